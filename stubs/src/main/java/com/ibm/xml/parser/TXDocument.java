// Stands in for the old XML parser's document class: a served DOM document (xercesImpl
// DocumentImpl) whose elements take in nodes of other documents when inserted.
package com.ibm.xml.parser;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class TXDocument extends DocumentImpl {

	public TXDocument() {
		super();
	}

	public Element createElement(String tagName) throws DOMException {
		if (errorChecking && !isXMLName(tagName, false))
			throw new DOMException(DOMException.INVALID_CHARACTER_ERR, tagName);
		return new TXElement(this, tagName);
	}
}
