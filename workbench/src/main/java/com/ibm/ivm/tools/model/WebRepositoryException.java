/*
 * Wraps a WebDAV failure in the model's exception type: the message is looked up with the
 * attribute name and the WebDAV message as its arguments, and the WebDAV exception itself is kept.
 */
package com.ibm.ivm.tools.model;

import com.ibm.webdav.WebDAVException;

/**
 * A failed WebDAV operation on a repository resource.
 */
public class WebRepositoryException extends ToolsModelException {

	protected WebDAVException m_exception;

	protected WebRepositoryException(WebDAVException e, String attr, String url, String op) {
		super(ModelMessages.getInstance().getString("C3ML0015", attr, e.getMessage())); //$NON-NLS-1$
		m_exception = e;
	}

	public static WebRepositoryException createException(WebDAVException e, String attr) {
		return new WebRepositoryException(e, attr, null, null);
	}
}
