package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivm.tools.app.MenusConfiguration;
import com.ibm.ivm.tools.model.ElementVector;

import org.w3c.dom.Element;

/**
 * The pop-up menu of a connector flow tree item: the launch entries defined for the item's tag,
 * then the Edit entries and Rename of the view's menus.
 */
public class ConnectorFlowTreePopupMenuData extends MenuData
{
	public ConnectorFlowTreePopupMenuData(ConnectorFlowTreeView view, Element treeItem)
	{
		super();
		Application app = view.getApplication();
		ConnectorFlowSelectedMenuData selected = new ConnectorFlowSelectedMenuData(view);

		// launch entries whose definition names the item's tag among its tags (or names none)
		ElementVector defs = MenusConfiguration.getInstance().getDefinitionNodes(view.getName(), "launch");
		for (int i = 0; i < defs.getLength(); i++)
		{
			Element def = defs.item(i);
			String tags = def.getAttribute("element").trim();
			if (tags.length() > 0 && (" " + tags + " ").indexOf(" " + treeItem.getTagName() + " ") == -1)
				continue;
			Action action = selected.getLaunchAction(def);
			if (action != null)
			{
				MenuItemData item = app.getMenuItemData(def.getAttribute("menulabelkey"));
				item.setAction(action);
				add(item);
			}
		}
		add(new MenuComponentData(MenuComponentData.SEPARATOR));
		MenuData edit = new ConnectorFlowEditMenuData(view);
		for (int i = 0; i < edit.getMenuItemCount(); i++)
			add(edit.getMenuItem(i));
		add(new MenuComponentData(MenuComponentData.SEPARATOR));
		for (int i = 0; i < selected.getMenuItemCount(); i++)
		{
			// Rename (the launch entries are above)
			MenuComponentData item = selected.getMenuItem(i);
			if (item instanceof MenuItemData && "c3ml.cmd.Rename".equals(((MenuItemData)item).getActionCommand()))
				add(item);
		}
	}
}
