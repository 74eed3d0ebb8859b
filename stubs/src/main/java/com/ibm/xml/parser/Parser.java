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

public class Parser {

	private String m_Name;
	private String m_Error;

	public Parser(String name) {
		m_Name = name;
	}

	public TXDocument readStream(InputStream is) {
		return parse(new InputSource(is));
	}

	public TXDocument readStream(Reader r) {
		return parse(new InputSource(r));
	}

	public String getErrorMessage() {
		return m_Error;
	}

	private TXDocument parse(InputSource in) {
		m_Error = null;
		in.setSystemId(m_Name);
		try {
			DOMParser p = new DOMParser();
			p.setFeature("http://xml.org/sax/features/namespaces", false);
			p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			p.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			p.setProperty("http://apache.org/xml/properties/dom/document-class-name",
					TXDocument.class.getName());
			p.setErrorHandler(new ErrorHandler() {
				public void warning(SAXParseException e) {
				}

				public void error(SAXParseException e) {
					addError("line " + e.getLineNumber() + ": " + e.getMessage());
				}

				public void fatalError(SAXParseException e) {
					addError("line " + e.getLineNumber() + ": " + e.getMessage());
				}
			});
			p.parse(in);
			TXDocument doc = (TXDocument) p.getDocument();
			if (m_Error == null && doc != null) {
				stripSpace(doc);
				return doc;
			}
		} catch (Exception e) {
			addError(e.getMessage());
		}
		return new TXDocument();
	}

	/** Drops the whitespace-only text between elements, which the callers never expect. */
	private static void stripSpace(Node n) {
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

	private void addError(String msg) {
		if (m_Error == null)
			m_Error = m_Name + ": " + msg;
	}
}
