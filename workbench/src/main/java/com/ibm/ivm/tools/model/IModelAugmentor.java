package com.ibm.ivm.tools.model;

import com.ibm.xml.parser.TXDocument;

import org.w3c.dom.Element;

/**
 * What an importer needs to add new nodes to a model document.
 */
public interface IModelAugmentor {

	/**
	 * Create a node of the given tag in the document, filled from the model's template for the
	 * tag.
	 */
	Element createNode(TXDocument doc, String tag);
}
