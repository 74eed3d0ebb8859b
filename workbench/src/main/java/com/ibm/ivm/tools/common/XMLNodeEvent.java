package com.ibm.ivm.tools.common;

import com.ibm.ivb.jface.LinkEvent;

import org.w3c.dom.Node;

/**
 * A link event about an XML node of the model: its selection (type 1), a change under it
 * (type 2, the views rebuild the node's subtree) or a load of the whole model (type 3, the
 * views rebuild from their root).
 */
public class XMLNodeEvent extends LinkEvent
{
	public static final int SELECTED = 1;
	public static final int CHANGED = 2;
	public static final int LOADED = 3;

	public XMLNodeEvent(Object source, int type, String path, Node node)
	{
		super(source, type, path, node);
	}
}
