// Stands in for the old XML parser's element class: a served DOM element that, like the old
// parser, accepts a child made by another document (it is adopted into this one first).
package com.ibm.xml.parser;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TXElement extends ElementImpl {

	TXElement(CoreDocumentImpl doc, String name) {
		super(doc, name);
	}

	public Node insertBefore(Node newChild, Node refChild) throws DOMException {
		return super.insertBefore(adopt(newChild), refChild);
	}

	public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
		return super.replaceChild(adopt(newChild), oldChild);
	}

	private Node adopt(Node n) {
		Document d = getOwnerDocument();
		if (n != null && n.getOwnerDocument() != d && n.getNodeType() != Node.DOCUMENT_FRAGMENT_NODE) {
			Node a = d.adoptNode(n);
			if (a == null)
				a = d.importNode(n, true);
			return a;
		}
		return n;
	}
}
