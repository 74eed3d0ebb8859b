// Stands in for the old XML parser's Parser: reads a stream into a TXDocument through the
// served xercesImpl DOM parser. A stream that cannot be parsed gives a document without a root
// element, which is what the callers test for.
package com.ibm.xml.parser;

import java.io.InputStream;
import java.io.Reader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class Parser implements ErrorHandler {

	protected String m_Name;
	protected int m_Errors;
	protected String m_Error;

	public Parser(String name) {
		m_Name = name;
	}

	public TXDocument readStream(InputStream is) {
		return parse(new InputSource(is));
	}

	public TXDocument readStream(Reader r) {
		return parse(new InputSource(r));
	}

	public int getNumberOfErrors() {
		return m_Errors;
	}

	public String getErrorMessage() {
		return m_Error;
	}

	protected TXDocument parse(InputSource in) {
		m_Errors = 0;
		m_Error = null;
		in.setSystemId(m_Name);
		try {
			DOMParser p = new DOMParser();
			p.setFeature("http://xml.org/sax/features/namespaces", false);
			p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			p.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			p.setProperty("http://apache.org/xml/properties/dom/document-class-name",
					TXDocument.class.getName());
			p.setErrorHandler(this);
			p.parse(in);
			TXDocument doc = (TXDocument) p.getDocument();
			if (m_Errors == 0 && doc != null) {
				stripSpace(doc);
				return doc;
			}
		} catch (Exception e) {
			error(e.getMessage());
		}
		return new TXDocument();
	}

	/** Drops the whitespace-only text between elements, which the callers never expect. */
	protected static void stripSpace(Node n) {
		Node c = n.getFirstChild();
		while (c != null) {
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
				n.removeChild(c);
			else if (c.getNodeType() == Node.ELEMENT_NODE)
				stripSpace(c);
			c = next;
		}
	}

	private void error(String msg) {
		if (m_Errors++ == 0)
			m_Error = m_Name + ": " + msg;
	}

	public void warning(SAXParseException e) {
	}

	public void error(SAXParseException e) {
		error("line " + e.getLineNumber() + ": " + e.getMessage());
	}

	public void fatalError(SAXParseException e) {
		error("line " + e.getLineNumber() + ": " + e.getMessage());
	}
}
