package com.ibm.ivm.tools.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Retrieves display names of XML tags from a resource bundle.
 * <p>
 * Keys that are not found in the bundle are returned unchanged.
 */
public class TagNamesBundle implements IMessageKey {

	/** The copyright statement */
	private static final String copyright = "Licensed Material - Property of Example Corp \nExample Integrator"
			+ " Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000"
			+ " - All Rights Reserved. \nUS Government Users Restricted Rights"
			+ " - Use, duplication or disclosure \nrestricted by GSA ADP"
			+ " Schedule Contract with Example Corp.";

	/** ClassName */
	private static String m_ClassName = "com.ibm.ivm.tools.model.TagNamesBundle"; //$NON-NLS-1$

	/** Instance */
	private static TagNamesBundle m_instance = null;

	/** Resource Bundle */
	private static ResourceBundle m_resource = null;

	/**
	 * Prevent instances of this class from being created except through getInstance() method
	 */
	private TagNamesBundle() {
		ModelMessages messages = ModelMessages.getInstance();
		try {
			// Initialize the message resource
			m_resource = ResourceBundle.getBundle(m_ClassName);
		} catch (MissingResourceException exc) {
			String msg = messages.getString("C3ML0027", m_ClassName); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Get handle on TagNamesBundle instance
	 * @return The TagNamesBundle instance
	 */
	public static TagNamesBundle getInstance() {
		// Created on first use, without synchronization.
		if (m_instance == null) {
			m_instance = new TagNamesBundle();
		}
		return m_instance;
	}

	/**
	 * Get the tag name for use by the UI
	 * @param taglocation the key of the tag name
	 * @return String the resource tag name, or the key if none is found
	 */
	public final String getString(String taglocation) {
		String ret = null;
		try {
			ret = m_resource.getString(taglocation);
		} catch (MissingResourceException exc) {
			// A missing key yields the key itself, so a tag without a display name shows its raw
			// name instead of failing.
			ret = taglocation;
		}
		return ret;
	}

}
