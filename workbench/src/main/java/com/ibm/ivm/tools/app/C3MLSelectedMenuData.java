package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.C3MLUtil;
import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.model.ElementVector;

import org.w3c.dom.Element;

/**
 * The Selected menu (and pop-up) of a tool: items that act on the selected element. The
 * definition-driven items come from MenusConfiguration ("create", "add", "addWks",
 * "launch"); the actions come from hooks that return null in this base, which leaves the item
 * out.
 */
public class C3MLSelectedMenuData extends C3MLBaseMenuData
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLSelectedMenuData(Tool tool)
	{
		super(tool);
		populateMenu();
	}

	protected void populateMenu()
	{
		insertAtTop();
		addMenu(createDefinitionMenuData("c3ml.cmd.New", "create"));
		addMenu(createDefinitionMenuData("c3ml.cmd.Add", "add"));
		addMenu(createDefinitionMenuData("c3ml.cmd.AddToWorkspace", "addWks"));
		addItem("c3ml.cmd.Rename", createRenameAction(), false);
		insertBeforeTransfer();
		addItem("c3ml.cmd.CheckIn", createCheckInAction(), true);
		addItem("c3ml.cmd.CheckOut", createCheckOutAction(), false);
		addItem("c3ml.cmd.Unlock", createUnlockAction(), false);
		MenuData launch = createLaunchMenuData();
		if (launch != null && launch.getMenuItemCount() > 0)
		{
			addSeparator();
			add(launch);
		}
	}

	/** Hook: items put at the top of the menu. */
	public void insertAtTop()
	{
	}

	/** Hook: items put before the repository (check-in/out) items. */
	protected void insertBeforeTransfer()
	{
	}

	private void addSeparator()
	{
		if (getMenuItemCount() > 0)
			add(new MenuComponentData(MenuComponentData.SEPARATOR));
	}

	private void addMenu(MenuData menu)
	{
		if (menu != null && menu.getMenuItemCount() > 0)
			add(menu);
	}

	private void addItem(String key, Action action, boolean separate)
	{
		if (action == null)
			return;
		if (separate)
			addSeparator();
		MenuItemData item = m_Tool.getApplication().getMenuItemData(key);
		item.setAction(action);
		m_Actions.addElement(action);
		add(item);
	}

	/**
	 * A submenu with one item per definition of the kind for this tool, labelled
	 * "c3ml.tag.label.menu.<element>" (a "launch" item by its menulabelkey).
	 */
	protected MenuData createDefinitionMenuData(String menuKey, String kind)
	{
		Application app = m_Tool.getApplication();
		MenuData menu = app.getMenuData(menuKey);
		ElementVector nodes = MenusConfiguration.getInstance().getDefinitionNodes(m_Tool.getName(), kind);
		for (int n = 0; n < nodes.getLength(); n++)
		{
			Element def = nodes.item(n);
			String label = "c3ml.tag.label.menu." + def.getAttribute("element");
			Action action = null;
			if (kind.equals("launch"))
			{
				action = createLaunchAction(def);
				label = def.getAttribute("menulabelkey");
			}
			else if (kind.equals("create"))
				action = createCreateAction(def);
			else if (kind.equals("add"))
				action = createAddAction(def);
			else
				action = createAddWksAction(def);
			if (action != null)
			{
				MenuItemData item = app.getMenuItemData(label);
				item.setAction(action);
				m_Actions.addElement(action);
				menu.add(item);
			}
		}
		return menu;
	}

	/** The Launch submenu: one item per "launch" definition. */
	protected MenuData createLaunchMenuData()
	{
		return createDefinitionMenuData("c3ml.cmd.Launch", "launch");
	}

	/**
	 * An action that creates the class named by the definition's "class" attribute and runs it
	 * as an ILaunchAction on the selected element (as getLaunchElement gives it), when its tag
	 * is one of the definition's "element" tags; null when that class cannot be loaded.
	 */
	protected Action createLaunchAction(Element def)
	{
		final String className = def.getAttribute("class");
		final String tags = " " + def.getAttribute("element") + " ";
		if (!C3MLUtil.isClassNameValid(className))
			return null;
		try
		{
			Class.forName(className);
		}
		catch (Throwable t)
		{
			Trace.getTraceObject().logNamedTrace(this, "createLaunchAction", "no class " + className);
			return null;
		}
		return new C3MLMenuAction(m_Tool)
		{
			public void run()
			{
				ToolkitApplication app = ToolkitApplication.getToolkitApplication();
				Element selected = getLaunchElement(getSelectedElement());
				if (selected == null || tags.indexOf(" " + selected.getTagName() + " ") < 0)
					return;
				try
				{
					ILaunchAction launch = (ILaunchAction) Class.forName(className).getDeclaredConstructor().newInstance();
					launch.execute(getModel(), selected, app.getFrame());
					C3MLUndoManager.refreshViews(selected);
				}
				catch (Exception e)
				{
					app.displayError(app.getFrame(), e);
				}
			}
		};
	}

	/** Hook: the element a launch runs on when this one is selected; the selection itself here. */
	protected Element getLaunchElement(Element selected)
	{
		return selected;
	}

	protected C3MLMenuAction createAddAction(Element def)
	{
		return null;
	}

	protected C3MLMenuAction createAddWksAction(Element def)
	{
		return null;
	}

	protected C3MLMenuAction createCheckInAction()
	{
		return null;
	}

	protected C3MLMenuAction createCheckOutAction()
	{
		return null;
	}

	protected C3MLMenuAction createCreateAction(Element def)
	{
		return null;
	}

	protected C3MLMenuAction createRenameAction()
	{
		return null;
	}

	protected C3MLMenuAction createUnlockAction()
	{
		return null;
	}
}
