package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;

/**
 * The short Edit menu: Cut, Copy and Paste. Subclasses append more items by overriding
 * appendMenus, which the constructor calls.
 */
public class C3MLMiniEditMenuData extends C3MLBaseMenuData
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLMiniEditMenuData(Tool tool)
	{
		super(tool);
		appendMenus();
	}

	protected void appendMenus()
	{
		addItem("c3ml.cmd.Cut", createCutAction());
		addItem("c3ml.cmd.Copy", createCopyAction());
		addItem("c3ml.cmd.Paste", createPasteAction());
	}

	/** Adds the shared item of the key for the action; a null action adds nothing. */
	protected void addItem(String key, C3MLMenuAction action)
	{
		if (action == null)
			return;
		Application app = m_Tool.getApplication();
		MenuItemData menuItem = app.getMenuItemData(key);
		menuItem.setShared(true);
		m_Actions.addElement(action);
		menuItem.setAction(action);
		add(menuItem);
	}

	protected C3MLMenuAction createCopyAction()
	{
		return new CopyAction(m_Tool);
	}

	protected C3MLMenuAction createCutAction()
	{
		return new CutAction(m_Tool);
	}

	protected C3MLMenuAction createPasteAction()
	{
		return new PasteAction(m_Tool);
	}
}
