package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;

/**
 * The View menu of a tool; the base holds only the refresh item that subclasses supply.
 */
public class C3MLViewMenuData extends C3MLBaseMenuData
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLViewMenuData(Tool tool)
	{
		super(tool);
		populateMenu();
	}

	public void populateMenu()
	{
		MenuItemData menuItem = createRefreshMenuItem();
		if (menuItem != null)
			add(menuItem);
	}

	protected MenuItemData createRefreshMenuItem()
	{
		return null;
	}
}
