/*
 * Pairs a resource's properties with a free text value and a flag for one table row; the cell
 * renderer shows the text in column 2 and the flag as a check mark in column 3.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.model.ResourceProperties;

public class ResourceListItemData {

    public static final String copyright =
            Copyright.copyrightSourceCode;

	private ResourceProperties m_resProp = null;
	/**
	 * The shorter constructors keep these defaults: empty text and a set flag, so a check mark
	 * shows.
	 */
	private String m_text = new String();
	private boolean m_boolean = true;

	public ResourceListItemData(ResourceProperties resProp) {
		m_resProp = resProp;
	}

	public ResourceListItemData(ResourceProperties resProp, String text) {
		m_resProp = resProp;
		m_text = text;
	}

	public ResourceListItemData(ResourceProperties resProp, String text, boolean flag) {
		m_resProp = resProp;
		m_text = text;
		m_boolean = flag;
	}

	public ResourceProperties getResourceProperties() {
		return m_resProp;
	}

	public String getTextInfo() {
		return m_text;
	}

	public boolean isBooleanFlagSet() {
		return m_boolean;
	}

	public void setTextInfo(String txt) {
		m_text = txt;
	}
}
