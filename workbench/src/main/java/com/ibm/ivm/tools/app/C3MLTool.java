package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivm.tools.model.ElementVector;

import org.w3c.dom.Element;

/**
 * A view of the toolkit: its selected elements and the event that selects one of them.
 */
public interface C3MLTool
{
	public ElementVector getSelection();

	public LinkEvent getSelectedEvent(Element elem);
}
