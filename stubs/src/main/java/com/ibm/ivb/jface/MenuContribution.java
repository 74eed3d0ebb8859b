// Stands in for the outside UI framework's MenuContribution: the menu entries a tool adds to its frame's menus.
package com.ibm.ivb.jface;

import java.util.Hashtable;

/**
 * The frame asks for the entries of each configured menu by its id (getMenuData); this class
 * maps the ids MFile, MEdit, MView and MSelected to the create hooks and keeps the results.
 */
public class MenuContribution
{
	protected Tool m_Tool;
	private Hashtable m_Menus = new Hashtable();

	public MenuContribution(Tool tool)
	{
		m_Tool = tool;
	}

	/** The tool's entries for the menu, made once; null when it has none. */
	MenuData getMenuData(String menuId)
	{
		MenuData md = (MenuData) m_Menus.get(menuId);
		if (md == null)
		{
			md = createMenuData(menuId);
			if (md != null)
				m_Menus.put(menuId, md);
		}
		return md;
	}

	private MenuData createMenuData(String menuId)
	{
		if ("MFile".equals(menuId))
			return createFileMenuData();
		if ("MEdit".equals(menuId))
			return createEditMenuData();
		if ("MView".equals(menuId))
			return createViewMenuData();
		if ("MSelected".equals(menuId))
			return createSelectedMenuData();
		return null;
	}

	protected MenuData createFileMenuData()
	{
		return null;
	}

	protected MenuData createEditMenuData()
	{
		return null;
	}

	protected MenuData createViewMenuData()
	{
		return null;
	}

	protected MenuData createSelectedMenuData()
	{
		return null;
	}
}
