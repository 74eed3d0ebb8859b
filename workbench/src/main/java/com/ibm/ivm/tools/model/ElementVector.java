package com.ibm.ivm.tools.model;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A Vector of Elements that can also be read as a NodeList.
 */
public class ElementVector extends Vector implements NodeList {

	public ElementVector() {
		super();
	}

	public void append(Element e) {
		addElement(e);
	}

	public int getLength() {
		return size();
	}

	public Element item(int index) {
		return (index < 0 || index >= size()) ? null : (Element) elementAt(index);
	}
}
