// Stands in for the outside UI framework's BrowserFrame: an application frame whose controller, tools and
// menus come from the application's configuration.
package com.ibm.ivb.jface;

import com.ibm.ivb.jface.parts.StandardFrame;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Configuration keys read here (see Application):
 *   controller=class (public constructor taking the BrowserFrame; default WorkbookController)
 *   tool.NAME=class of a tool (public no-argument constructor)
 *   menubar=menu ids, left to right
 *   menu.ID=string key of the menu label
 *   menu.ID.items=entries: "-" separator, "*" the active tool's entries for menu ID, a menu id
 *     (submenu), or an item id
 *   item.ID=string key of the label [Action class with a (Tool) constructor]; without a
 *     class, ID is a frame command: MiClose, MiExit or MiHelpTopics
 * Frame menus: MLookAndFeel (shown while the application shows the look-and-feel selection).
 * removePredefinedMenu(id) leaves the menu or item with that id out of the menu bar.
 */
public class BrowserFrame extends StandardFrame
{
	private String m_AppKey;
	private WorkbookController m_Controller;
	private Vector m_RemovedMenus = new Vector();
	private Vector m_Buttons = new Vector();
	private Hashtable m_Actions = new Hashtable();
	boolean m_Activated = false;

	public BrowserFrame()
	{
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});
		getApplication().addFrame(this);
	}

	public void setApplicationKey(String key)
	{
		getApplication().removeFrame(this);
		m_AppKey = key;
		getApplication().addFrame(this);
	}

	public Application getApplication()
	{
		return (m_AppKey == null) ? Application.getApplication() : Application.getApplication(m_AppKey);
	}

	/** The frame's id (its configuration's name), used as the key of its saved bounds. */
	public String getID()
	{
		String id = getApplication().getCurrentConfiguration();
		return (id != null) ? id : getClass().getName();
	}

	public WorkbookController getController()
	{
		if (m_Controller == null)
			m_Controller = createController();
		return m_Controller;
	}

	private WorkbookController createController()
	{
		String name = getApplication().getConfigurationValue("controller");
		if (name == null)
			return new WorkbookController(this);
		return (WorkbookController) Application.newInstance(name, BrowserFrame.class, this);
	}

	/** Makes the configured tool NAME and adds it to the controller. */
	Tool createTool(String name)
	{
		String className = getApplication().getConfigurationValue("tool." + name);
		if (className == null)
			throw new IllegalStateException("No class configured for tool " + name);
		Tool tool = (Tool) Application.newInstance(className, null, null);
		tool.initialize(this, name);
		getController().addTool(tool);
		return tool;
	}

	/** The tool the user works in: here the first tool. */
	Tool getCurrentTool()
	{
		Vector tools = getController().getTools();
		return tools.isEmpty() ? null : (Tool) tools.elementAt(0);
	}

	public void removePredefinedMenu(String id)
	{
		if (!m_RemovedMenus.contains(id))
			m_RemovedMenus.addElement(id);
	}

	private boolean isMenuRemoved(String id)
	{
		return m_RemovedMenus.contains(id);
	}

	/** Calls every tool's activate hook, then follows the current tool. */
	public void activateAll()
	{
		Vector tools = getController().getTools();
		for (int i = 0; i < tools.size(); i++)
			((Tool) tools.elementAt(i)).activate();
		m_Activated = true;
		getController().toolActive();
	}

	/** (Re)builds the menu bar from the configuration and the active tool's menu entries. */
	public void buildMenuBar()
	{
		JMenuBar bar = new JMenuBar();
		Vector ids = getApplication().getConfigurationList("menubar");
		for (int i = 0; i < ids.size(); i++)
		{
			String id = (String) ids.elementAt(i);
			if (isMenuRemoved(id))
				continue;
			MenuData md = buildMenuData(id);
			if (md != null && md.getMenuItemCount() > 0)
				bar.add((Component) md.createMenuComponent());
		}
		setJMenuBar(bar);
		bar.revalidate();
		bar.repaint();
	}

	/** (Re)builds the tool bar from the active tool's buttons. */
	public void buildToolBar()
	{
		for (int i = 0; i < m_Buttons.size(); i++)
		{
			Object[] pair = (Object[]) m_Buttons.elementAt(i);
			((ToolBarButtonData) pair[0]).unbind((AbstractButton) pair[1]);
		}
		m_Buttons.removeAllElements();
		m_ToolBar.removeAll();
		Tool tool = getController().getActiveTool();
		ToolBarContribution tbc = (tool != null) ? tool.getToolBarContribution() : null;
		if (tbc != null)
		{
			Vector data = tbc.getToolBarButtons();
			for (int i = 0; i < data.size(); i++)
			{
				if (!(data.elementAt(i) instanceof ToolBarButtonData))
					continue;
				ToolBarButtonData d = (ToolBarButtonData) data.elementAt(i);
				if (d.isGroupLeader() && m_ToolBar.getComponentCount() > 0)
					m_ToolBar.addSeparator();
				AbstractButton b = d.createButton();
				m_Buttons.addElement(new Object[] { d, b });
				m_ToolBar.add(b);
			}
		}
		m_ToolBar.setVisible(m_ToolBar.getComponentCount() > 0);
		m_ToolBar.revalidate();
		m_ToolBar.repaint();
	}

	private MenuData buildMenuData(String id)
	{
		Application app = getApplication();
		String key = app.getConfigurationValue("menu." + id);
		MenuData md = app.getMenuData(key != null ? key : id);
		if (fillFrameMenu(id, md))
			return md;
		Tool tool = getController().getActiveTool();
		Vector entries = app.getConfigurationList("menu." + id + ".items");
		for (int i = 0; i < entries.size(); i++)
		{
			String e = (String) entries.elementAt(i);
			if (e.equals("-"))
				md.add(new MenuComponentData(MenuComponentData.SEPARATOR));
			else if (e.equals("*"))
			{
				MenuContribution mc = (tool != null) ? tool.getMenuContribution() : null;
				MenuData part = (mc != null) ? mc.getMenuData(id) : null;
				for (int j = 0; part != null && j < part.getMenuItemCount(); j++)
					md.add(part.getMenuItem(j));
			}
			else if (isMenuRemoved(e))
				continue;
			else if (app.getConfigurationValue("menu." + e) != null)
			{
				MenuData sub = buildMenuData(e);
				if (sub.getMenuItemCount() > 0)
					md.add(sub);
			}
			else
			{
				MenuItemData item = buildMenuItemData(e, tool);
				if (item != null)
					md.add(item);
			}
		}
		return md;
	}

	private MenuItemData buildMenuItemData(String id, Tool tool)
	{
		Vector words = getApplication().getConfigurationList("item." + id);
		if (words.isEmpty())
			return null;
		MenuItemData item = getApplication().getMenuItemData((String) words.elementAt(0));
		String actionKey = id + "@" + System.identityHashCode(tool);
		Action action = (Action) m_Actions.get(actionKey);
		if (action == null)
		{
			if (words.size() > 1)
				action = (Action) Application.newInstance((String) words.elementAt(1), Tool.class, tool);
			else
				action = createFrameAction(id);
			if (action == null)
				return null;
			m_Actions.put(actionKey, action);
		}
		item.setAction(action);
		return item;
	}

	/** The frame's own commands. */
	private Action createFrameAction(String id)
	{
		if (id.equals("MiClose") || id.equals("MiExit"))
		{
			return new Action()
			{
				public void run()
				{
					exit();
				}
			};
		}
		if (id.equals("MiHelpTopics"))
		{
			return new Action()
			{
				public void run()
				{
					HelpHandler hh = getApplication().getHelpHandler();
					if (hh != null)
						hh.displayHelp(getID());
				}
			};
		}
		return null;
	}

	/** Fills the frame's own menus; false for a configured menu. */
	boolean fillFrameMenu(String id, MenuData md)
	{
		if (!id.equals("MLookAndFeel"))
			return false;
		if (!getApplication().isLAFSelectionVisible())
			return true;
		UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
		String current = UIManager.getLookAndFeel().getClass().getName();
		for (int i = 0; i < lafs.length; i++)
		{
			final String className = lafs[i].getClassName();
			CheckBoxMenuItemData item = new CheckBoxMenuItemData(lafs[i].getName());
			Action a = new Action()
			{
				public void run()
				{
					try
					{
						UIManager.setLookAndFeel(className);
						SwingUtilities.updateComponentTreeUI(BrowserFrame.this);
						buildMenuBar();
					}
					catch (Exception e)
					{
						System.err.println("Look and feel " + className + ": " + e);
					}
				}
			};
			a.setSelected(className.equals(current));
			item.setAction(a);
			md.add(item);
		}
		return true;
	}

	/** Closes the frame unless the controller objects, keeping its bounds in the system profile. */
	private void exit()
	{
		if (!getController().canClose())
			return;
		Rectangle r = getBounds();
		getApplication().getSystemProfile().setValue("Frame." + getID(), r.x + " " + r.y + " " + r.width + " " + r.height);
		getApplication().removeFrame(this);
		dispose();
		System.exit(0);
	}
}
