package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.MenuContribution;
import com.ibm.ivb.jface.Tool;

/**
 * The menu entries of a toolkit view: Save and Save As in File, the Edit, View and Selected
 * menus from the create hooks that views override.
 */
public class C3MLMenuContribution extends MenuContribution
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLMenuContribution(Tool tool)
	{
		super(tool);
	}

	protected MenuData createFileMenuData()
	{
		MenuData menu = new MenuData();
		MenuItemData item = m_Tool.getApplication().getMenuItemData("c3ml.cmd.Save");
		item.setShared(true);
		item.setAction(new SaveAction(m_Tool));
		menu.add(item);
		item = m_Tool.getApplication().getMenuItemData("c3ml.cmd.SaveAs");
		item.setShared(true);
		item.setAction(new SaveAsAction(m_Tool));
		menu.add(item);
		return menu;
	}

	protected C3MLBaseMenuData createEditMenuData()
	{
		return new C3MLEditMenuData(m_Tool);
	}

	protected C3MLBaseMenuData createSelectedMenuData()
	{
		return new C3MLSelectedMenuData(m_Tool);
	}

	protected C3MLBaseMenuData createViewMenuData()
	{
		return new C3MLViewMenuData(m_Tool);
	}
}
