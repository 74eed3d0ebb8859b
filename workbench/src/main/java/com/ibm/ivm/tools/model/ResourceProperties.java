package com.ibm.ivm.tools.model;

import org.w3c.dom.Element;

/**
 * Properties associated with a Server/repository Document resource.
 */
public class ResourceProperties {

	/** The copyright statement */
	private static final String copyright = "Licensed Material - Property of Example Corp \nExample Integrator"
			+ " Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000"
			+ " - All Rights Reserved. \nUS Government Users Restricted Rights"
			+ " - Use, duplication or disclosure \nrestricted by GSA ADP"
			+ " Schedule Contract with Example Corp.";

	/** Does this Document have metadata? */
	protected boolean m_hasMetadata;

	/** The name of the icon used for an instance of this Document */
	protected String m_iconName;

	/** The label associated with the Document */
	protected String m_label;

	/** XML element containing metadata associated with the Document */
	protected Element m_metadata;

	/** XLink */
	protected XLink m_xlink;

	/** Default constructor */
	protected ResourceProperties() {
	}

	/**
	 * Create ResourceProperties instance.
	 * @param xLink The XLink
	 * @param label The Label for the Document.
	 * @param iconName The name of the icon.
	 * @param metadata Metadata associated with the Document. May be null.
	 */
	public ResourceProperties(XLink xLink, String label, String iconName, Element metadata) {
		// Fields are set once here and have no setters. Metadata may be null.
		m_xlink = xLink;
		m_label = label;
		m_iconName = iconName;
		m_metadata = metadata;

		// hasMetadata is fixed here by whether metadata was given. The protected constructor
		// leaves it false and every other field null.
		m_hasMetadata = (m_metadata != null);
	}

	/**
	 * Get the name of the icon used for an instance of this Document
	 * @return the icon name
	 */
	public String getIcon() {
		return m_iconName;
	}

	/**
	 * Get the label associated with the Document
	 * @return the Label
	 */
	public String getLabel() {
		return m_label;
	}

	/**
	 * Get XML element containing metadata associated with the Document.
	 * @return the metadata associated with the Document
	 */
	public Element getMetadata() {
		return m_metadata;
	}

	/**
	 * Get the UUID part of the XLink
	 * @return The UUID
	 */
	public String getUUID() {
		// Throws NullPointerException when the XLink is null, as it is after the protected
		// constructor.
		return m_xlink.getID();
	}

	/**
	 * Get the XLink
	 * @return the XLink
	 */
	public XLink getXlink() {
		return m_xlink;
	}

	/**
	 * Does this Document have metadata?
	 * @return true if the Document has metadata
	 */
	public boolean hasMetadata() {
		return m_hasMetadata;
	}

}
