package com.ibm.ivm.tools.model;

import com.ibm.webdav.WebDAVException;

/**
 * A failed WebDAV operation on a repository, with the resource, the server URL and the operation.
 */
public class WebRepositoryException extends ToolsModelException {

	protected WebDAVException m_exception;
	protected String m_attr;
	protected String m_url;
	protected String m_op;

	protected WebRepositoryException(WebDAVException e, String attr, String url, String op) {
		super(ModelMessages.getInstance().getString("C3ML0015", attr, e.getMessage())); //$NON-NLS-1$
		m_exception = e;
		m_attr = attr;
		m_url = url;
		m_op = op;
	}

	public static WebRepositoryException createException(WebDAVException e, String attr) {
		return new WebRepositoryException(e, attr, null, null);
	}

	public String getMessage() {
		return ModelMessages.getInstance().getString("C3ML0015", m_attr, m_exception.getMessage()); //$NON-NLS-1$
	}
}
