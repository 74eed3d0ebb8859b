package com.ibm.ivm.tools.model;

/**
 * Link to a Document of a repository: "<collection>/<tag>/<id>" or just a document name.
 */
public class XLink {

	protected String m_href;

	public XLink(String href) {
		m_href = href;
	}

	public String getHref() {
		return m_href;
	}

	/** The last part of the link, the document's id. */
	public String getID() {
		return m_href.substring(m_href.lastIndexOf('/') + 1);
	}

	/** The part before the id, the tag of the document's root; "" for a bare name. */
	public String getTagname() {
		int last = m_href.lastIndexOf('/');
		if (last < 0)
			return ""; //$NON-NLS-1$
		return m_href.substring(m_href.lastIndexOf('/', last - 1) + 1, last);
	}

	public String toString() {
		return m_href;
	}
}
