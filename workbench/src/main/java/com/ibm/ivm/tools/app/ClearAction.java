package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Edit > Clear: empties the selected element of the references it lists (the items of a
 * collection), leaving its own attributes and groups; one undoable edit.
 */
public class ClearAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public ClearAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		IBaseModel model = getModel();
		if (elem == null || !isEditable(model, elem))
			return;
		C3MLUndoManager um = getUndoManager();
		CompoundEdit edit = new CompoundEdit();
		Node child = elem.getFirstChild();
		while (child != null)
		{
			Node next = child.getNextSibling();
			if (child instanceof Element && ToolsModelUtil.isReference((Element) child))
			{
				elem.removeChild(child);
				edit.addEdit(um.createRemoveEdit(elem, child, next));
			}
			child = next;
		}
		edit.end();
		if (edit.isSignificant())
		{
			um.addEdit(edit);
			C3MLUndoManager.refreshViews(elem);
		}
	}
}
