// Stands in for the WebDAV library's CollectionMember: one member of a collection with its name.
package com.ibm.webdav;

public class CollectionMember {

	private Resource m_Resource;
	private String m_Name;

	CollectionMember(Resource resource, String name) {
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
