package com.ibm.ivm.tools.tree;

import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * Decides which model elements a tree view shows and which of them it expands.
 */
public interface TreeNodeFilter
{
	/**
	 * Returns true if the element is shown as a node of the tree.
	 */
	public boolean isNodeIncluded(IBaseModel model, Element el);

	/**
	 * Returns false if the element is shown as a leaf.
	 */
	public boolean allowsChildren(IBaseModel model, Element el);
}
