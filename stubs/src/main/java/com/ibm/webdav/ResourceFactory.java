// Stands in for the WebDAV library's ResourceFactory: holds the store settings. They are read
// from the file named by the system property "webdav.properties" (default:
// <user.home>/.webdav/ResourceFactory.properties, used only if present); "doc.root", the folder
// of the store, defaults to <user.home>/webdav and is created when missing.
package com.ibm.webdav;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ResourceFactory {

	public static Properties properties = new Properties();

	static {
		String home = System.getProperty("user.home");
		String name = System.getProperty("webdav.properties",
				home + File.separator + ".webdav" + File.separator + "ResourceFactory.properties");
		File f = new File(name);
		if (f.isFile()) {
			try {
				InputStream in = new FileInputStream(f);
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				System.err.println("ResourceFactory: cannot read " + f + ": " + e.getMessage());
			}
		}
		if (properties.getProperty("doc.root") == null)
			properties.setProperty("doc.root", home + File.separator + "webdav");
		new File(properties.getProperty("doc.root")).mkdirs();
	}

	/** The file of a resource URL: a file: URL names it, any other URL's path lies under doc.root. */
	static File getFile(java.net.URL url) {
		if ("file".equals(url.getProtocol()))
			try {
				return new File(url.toURI().getPath());
			} catch (java.net.URISyntaxException e) {
				return new File(url.getPath());
			}
		return new File(properties.getProperty("doc.root"), url.getPath());
	}
}
