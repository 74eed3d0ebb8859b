package com.ibm.ivm.tools.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One entry of a server log, read from its XML element: the message is the element's
 * "message" attribute, or else the text of its "message" child, or else its whole text.
 */
public class LogEntry {

	protected String m_message;

	public LogEntry(Element entry) {
		m_message = entry.getAttribute("message"); //$NON-NLS-1$
		if (m_message.length() == 0) {
			NodeList nl = entry.getElementsByTagName("message"); //$NON-NLS-1$
			m_message = (nl.getLength() > 0 ? nl.item(0) : entry).getTextContent().trim();
		}
	}

	public String getMessage() {
		return m_message;
	}
}
