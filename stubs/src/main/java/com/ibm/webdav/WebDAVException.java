// Stands in for the WebDAV library's exception: a failed operation on a resource, with its status.
package com.ibm.webdav;

import java.io.IOException;

public class WebDAVException extends IOException {

	protected int m_StatusCode;

	public WebDAVException(int statusCode, String message) {
		super(message);
		m_StatusCode = statusCode;
	}

	public int getStatusCode() {
		return m_StatusCode;
	}
}
