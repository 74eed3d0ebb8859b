package com.ibm.mqao.mqab.javaframework;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An XML element: a tag, attributes in the order they were added, and child elements.
 * toXML writes the tree as XML text.
 */
public class XMLRecord {
	
	private String tag;
	private Vector attrNames = new Vector();
	private Hashtable attrValues = new Hashtable();
	private Vector children = new Vector();
	
	public XMLRecord(String tag) {
		this.tag = tag;
	}
	
	public void addAttribute(String name, String value) {
		if (!attrValues.containsKey(name)) {
			attrNames.addElement(name);
		}
		attrValues.put(name, value == null ? "" : value);
	}
	
	/** Returns the attribute value, or null if the element has no such attribute. */
	public String getAttribute(String name) {
		return (String)attrValues.get(name);
	}
	
	public void addChild(XMLRecord child) {
		children.addElement(child);
	}
	
	/** Returns the first child with the given tag, or null. */
	public XMLRecord get(String childTag) {
		Vector v = getAll(childTag);
		return v.isEmpty() ? null : (XMLRecord)v.firstElement();
	}
	
	/** Returns all children with the given tag, in order. */
	public Vector getAll(String childTag) {
		Vector v = new Vector();
		for (Enumeration e = children.elements(); e.hasMoreElements();) {
			XMLRecord child = (XMLRecord)e.nextElement();
			if (child.tag.equals(childTag)) {
				v.addElement(child);
			}
		}
		return v;
	}
	
	public String toXML() {
		StringBuffer sb = new StringBuffer();
		write(sb, "");
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}
	
	private void write(StringBuffer sb, String indent) {
		sb.append(indent).append('<').append(tag);
		for (int i = 0; i < attrNames.size(); i++) {
			String name = (String)attrNames.elementAt(i);
			sb.append(' ').append(name).append("=\"").append(escape((String)attrValues.get(name))).append('"');
		}
		if (children.size() == 0) {
			sb.append("/>\n");
			return;
		}
		sb.append(">\n");
		for (int i = 0; i < children.size(); i++) {
			((XMLRecord)children.elementAt(i)).write(sb, indent + "  ");
		}
		sb.append(indent).append("</").append(tag).append(">\n");
	}
	
	private static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
