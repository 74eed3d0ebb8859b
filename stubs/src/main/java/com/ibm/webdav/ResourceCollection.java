// Stands in for the WebDAV library's ResourceCollection: a folder of the store and its members.
package com.ibm.webdav;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.NotBoundException;
import java.util.Vector;

public class ResourceCollection extends Resource {

	public ResourceCollection(URL url) throws WebDAVException {
		super(url);
	}

	/** Members sorted by name; a sub-collection's name ends with "/". Property files (.wdp) are left out. */
	public Vector getMembers() throws WebDAVException, NotBoundException {
		if (!m_File.isDirectory())
			throw new WebDAVException(m_URL + " is not a collection");
		String[] names = m_File.list();
		java.util.Arrays.sort(names);
		Vector members = new Vector();
		try {
			String p = m_URL.toExternalForm();
			URL base = new URL(p.endsWith("/") ? p : p + "/");
			for (int i = 0; i < names.length; i++) {
				if (names[i].endsWith(".wdp"))
					continue;
				File f = new File(m_File, names[i]);
				String name = f.isDirectory() ? names[i] + "/" : names[i];
				URL u = new URL(base, name);
				Resource r = f.isDirectory() ? new ResourceCollection(u) : new Resource(u);
				members.addElement(new CollectionMember(r, name));
			}
		} catch (MalformedURLException e) {
			throw new WebDAVException(e.getMessage());
		}
		return members;
	}
}
