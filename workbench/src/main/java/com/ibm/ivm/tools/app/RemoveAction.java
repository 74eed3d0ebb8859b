package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Edit > Remove: takes the selected element out of its parent (undoable). The root of a
 * document is never removed.
 */
public class RemoveAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public RemoveAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		IBaseModel model = getModel();
		if (elem != null && isEditable(model, elem))
			remove(getUndoManager(), elem);
	}

	/** Removes the element, records the edit and refreshes the views; false for a root. */
	static boolean remove(C3MLUndoManager um, Element elem)
	{
		Node parent = elem.getParentNode();
		if (!(parent instanceof Element))
			return false;
		Node next = elem.getNextSibling();
		parent.removeChild(elem);
		um.nodeRemoved(parent, elem, next);
		C3MLUndoManager.refreshViews(parent);
		return true;
	}
}
