// Stands in for the WebDAV library's CollectionMember: one member of a collection with its name.
package com.ibm.webdav;

public class CollectionMember {

	protected Resource m_Resource;
	protected String m_Name;

	public CollectionMember(Resource resource, String name) {
		m_Resource = resource;
		m_Name = name;
	}

	public Resource getResource() {
		return m_Resource;
	}

	public String getName() {
		return m_Name;
	}
}
