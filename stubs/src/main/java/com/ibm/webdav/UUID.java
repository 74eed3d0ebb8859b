// Stands in for the WebDAV library's UUID: a new unique identifier, printed as text.
package com.ibm.webdav;

public class UUID {

	private String m_Value;

	public UUID() {
		m_Value = java.util.UUID.randomUUID().toString();
	}

	public String toString() {
		return m_Value;
	}
}
