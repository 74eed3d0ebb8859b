// Stands in for the WebDAV library's exception: a failed operation on a resource.
package com.ibm.webdav;

import java.io.IOException;

public class WebDAVException extends IOException {

	WebDAVException(String message) {
		super(message);
	}
}
