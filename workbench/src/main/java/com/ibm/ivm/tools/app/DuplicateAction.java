package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Edit > Duplicate: inserts a copy of the selected element right after it, named
 * "<name>_<n>" with the first number not yet taken under the parent. For a reference the
 * entity is copied as a new entity (new xmi.uuid) and a reference to the copy is inserted.
 */
public class DuplicateAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public DuplicateAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		IBaseModel model = getModel();
		if (elem == null || !(elem.getParentNode() instanceof Element) || !isEditable(model, elem))
			return;
		Element parent = (Element) elem.getParentNode();
		Element copy = (Element) elem.cloneNode(true);
		if (ToolsModelUtil.isReference(elem) && model instanceof BaseModel)
		{
			BaseModel bm = (BaseModel) model;
			Element entity = bm.cloneEntity(parent, model.resolveReference(elem));
			entity.setAttribute("xmi.label", uniqueName(model, parent, entity.getTagName(), model.getElementDisplayName(elem)));
			bm.addEntity(null, entity);
			copy = (Element) parent.getOwnerDocument().importNode(bm.createReference(entity), true);
		}
		insert(getUndoManager(), model, parent, copy, elem.getNextSibling());
	}

	static String uniqueName(IBaseModel model, Element parent, String tag, String name)
	{
		String unique = name;
		for (int n = 2; model.hasDuplicateName(parent, tag, unique); n++)
			unique = name + "_" + n;
		return unique;
	}

	/**
	 * Inserts the new element before next (null: last), with a free name, records the edit and
	 * refreshes the views.
	 */
	static void insert(C3MLUndoManager um, IBaseModel model, Element parent, Element elem, Node next)
	{
		boolean ref = ToolsModelUtil.isReference(elem);
		String attr = ref ? "title" : "xmi.label";
		String name = elem.getAttribute(attr);
		if (name.length() > 0)
		{
			String tag = ref ? ToolsModelUtil.getEntityFromReference(elem) : elem.getTagName();
			elem.setAttribute(attr, uniqueName(model, parent, tag, name));
		}
		parent.insertBefore(elem, next);
		um.nodeInserted(parent, elem);
		C3MLUndoManager.refreshViews(parent);
	}
}
