package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Edit > Paste: inserts a copy of the clipboard element. On an element of the same tag it goes
 * right after it, as a sibling; otherwise it becomes the last child of the selected element.
 * A name taken under the new parent is made unique.
 */
public class PasteAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public PasteAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element target = getSelectedElement();
		Element clip = ToolkitApplication.getToolkitApplication().getClipboard().getContents();
		IBaseModel model = getModel();
		if (target == null || clip == null)
			return;
		Node parent = target;
		Node before = null;
		if (target.getTagName().equals(clip.getTagName()) && target.getParentNode() instanceof Element)
		{
			parent = target.getParentNode();
			before = target.getNextSibling();
		}
		if (!isEditable(model, (Element) parent))
			return;
		Element copy = (Element) target.getOwnerDocument().importNode(clip, true);
		DuplicateAction.insert(getUndoManager(), model, (Element) parent, copy, before);
	}
}
