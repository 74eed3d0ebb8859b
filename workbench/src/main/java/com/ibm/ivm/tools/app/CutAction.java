package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * Edit > Cut: puts a copy of the selected element on the local clipboard and removes it.
 */
public class CutAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public CutAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		IBaseModel model = getModel();
		if (elem == null || !(elem.getParentNode() instanceof Element) || !isEditable(model, elem))
			return;
		ToolkitApplication.getToolkitApplication().getClipboard().setContents(elem);
		RemoveAction.remove(getUndoManager(), elem);
	}
}
