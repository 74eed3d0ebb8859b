package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.ITransfer;
import com.ibm.ivm.tools.model.AbstractApplicationModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * Base of the toolkit's menu and tool-bar actions: the owning tool, its model and selection.
 */
public class C3MLMenuAction extends Action implements IC3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	protected Tool m_Tool;

	public C3MLMenuAction(Tool tool)
	{
		m_Tool = tool;
	}

	public void enable()
	{
		setEnabled(true);
	}

	public void disable()
	{
		setEnabled(false);
	}

	public Tool getTool()
	{
		return m_Tool;
	}

	public void run()
	{
	}

	/**
	 * The model the tool shows: its entry in the application model, else the persistent model.
	 */
	protected IBaseModel getModel()
	{
		Object m = (m_Tool == null) ? null : m_Tool.getDefaultModel();
		if (m instanceof AbstractApplicationModel)
			m = ((AbstractApplicationModel) m).getModel(m_Tool);
		if (m instanceof IBaseModel)
			return (IBaseModel) m;
		return ToolkitApplication.getToolkitApplication().getPersistentModel();
	}

	/** The elements selected in the tool; empty when it has no selection. */
	protected ElementVector getSelection()
	{
		ElementVector sel = null;
		if (m_Tool instanceof C3MLTool)
			sel = ((C3MLTool) m_Tool).getSelection();
		else if (m_Tool instanceof ITransfer)
			sel = ((ITransfer) m_Tool).getSelection();
		return (sel == null) ? new ElementVector() : sel;
	}

	/** The first selected element, or null. */
	protected Element getSelectedElement()
	{
		ElementVector sel = getSelection();
		return (sel.size() > 0) ? sel.item(0) : null;
	}

	/**
	 * False, after showing why, when the element's document may not be changed (locked or not
	 * checked out).
	 */
	protected boolean isEditable(IBaseModel model, Element elem)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		String msg = app.getLockingMessage(model, elem);
		if (msg == null)
			return true;
		app.displayError(app.getFrame(), msg, false);
		return false;
	}

	protected C3MLUndoManager getUndoManager()
	{
		return ToolkitApplication.getToolkitApplication().getUndoManager();
	}
}
