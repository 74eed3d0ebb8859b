// Stands in for the WebDAV library's Resource: a document or folder of the store, reached by URL.
package com.ibm.webdav;

import java.io.File;
import java.net.URL;
import java.rmi.NotBoundException;

public class Resource {

	URL m_URL;
	File m_File;

	public Resource(URL url) throws WebDAVException {
		m_URL = url;
		m_File = ResourceFactory.getFile(url);
	}

	public boolean exists() throws WebDAVException, NotBoundException {
		return m_File.exists();
	}

	public boolean isCollection() throws WebDAVException, NotBoundException {
		return m_File.isDirectory() || (!m_File.exists() && m_URL.getPath().endsWith("/"));
	}
}
