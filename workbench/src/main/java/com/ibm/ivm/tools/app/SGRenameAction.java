/*
 * Applies a name entered in a smart guide to an element and makes the change undoable. run sets
 * each attribute through setAttribute, which keeps the old value in an undo edit. It collects
 * those edits in one CompoundEdit, hands that to the application's undo manager and refreshes the
 * views.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;

/**
 * The rename done by the rename smart guide: the element's xmi.label becomes the new name; for
 * a reference, the entity's xmi.label and the reference's title. One undoable edit.
 */
public class SGRenameAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	protected SmartGuide m_SmartGuide;
	protected IBaseModel m_Model;
	protected Element m_Element;
	protected String m_Name;

	public SGRenameAction(SmartGuide sg, IBaseModel model, Element elem, String name)
	{
		m_SmartGuide = sg;
		m_Model = model;
		m_Element = elem;
		m_Name = name;
	}

	public boolean run()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		C3MLUndoManager um = app.getUndoManager();
		CompoundEdit edit = new CompoundEdit();
		Element entity = m_Element;
		if (ToolsModelUtil.isReference(m_Element))
		{
			edit.addEdit(setAttribute(um, m_Element, "title"));
			entity = m_Model.resolveReference(m_Element);
		}
		// A null entity leaves only the reference's title renamed.
		if (entity != null)
			edit.addEdit(setAttribute(um, entity, "xmi.label"));
		// Ending the compound first makes it undo and redo as one step.
		edit.end();
		um.addEdit(edit);
		C3MLUndoManager.refreshViews(m_Element);
		return true;
	}

	private UndoableEdit setAttribute(C3MLUndoManager um, Element e, String attr)
	{
		// Read before the change so the edit can put it back.
		String old = e.getAttribute(attr);
		e.setAttribute(attr, m_Name);
		return um.createAttributeEdit(e, attr, old);
	}
}
