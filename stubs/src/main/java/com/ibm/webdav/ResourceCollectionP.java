// Stands in for the WebDAV library's ResourceCollectionP, the collection class opened by URL;
// here it is a store folder like ResourceCollection.
package com.ibm.webdav;

import java.net.URL;

public class ResourceCollectionP extends ResourceCollection {

	public ResourceCollectionP(URL url) throws WebDAVException {
		super(url);
	}
}
