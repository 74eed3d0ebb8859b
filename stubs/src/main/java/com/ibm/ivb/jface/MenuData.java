// Stands in for the outside UI framework's MenuData: a menu (or submenu) description holding menu entries.
package com.ibm.ivb.jface;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MenuData extends MenuComponentData
{
	private Vector m_Items = new Vector();

	public MenuData()
	{
		super(MENU);
	}

	public MenuData(String text)
	{
		super(MENU);
		setText(text);
	}

	public void add(MenuComponentData item)
	{
		m_Items.addElement(item);
	}

	public int getMenuItemCount()
	{
		return m_Items.size();
	}

	public MenuComponentData getMenuItem(int index)
	{
		return (MenuComponentData) m_Items.elementAt(index);
	}

	Component createMenuComponent()
	{
		final JMenu menu = new JMenu(m_Label);
		if (m_Mnemonic != null)
			menu.setMnemonic(Character.toUpperCase(m_Mnemonic.charValue()));
		fill(menu);
		menu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				updateItems(menu.getPopupMenu());
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		});
		return menu;
	}

	/** Creates a popup menu of the entries, with the state of their actions. */
	public JPopupMenu createPopupMenu()
	{
		final JPopupMenu popup = new JPopupMenu(m_Label);
		fill(popup);
		popup.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				updateItems(popup);
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
			public void popupMenuCanceled(PopupMenuEvent e) {}
		});
		return popup;
	}

	/** Adds the entries, leaving out separators at the ends and doubled separators. */
	private void fill(Container c)
	{
		boolean sepPending = false;
		boolean any = false;
		for (int i = 0; i < m_Items.size(); i++)
		{
			MenuComponentData d = getMenuItem(i);
			if (d.isSeparator())
			{
				sepPending = any;
				continue;
			}
			if (d instanceof MenuData && ((MenuData) d).getMenuItemCount() == 0)
				continue;
			if (sepPending)
				c.add(new JPopupMenu.Separator());
			sepPending = false;
			c.add(d.createMenuComponent());
			any = true;
		}
	}

	private static void updateItems(JPopupMenu popup)
	{
		Component[] comps = popup.getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (!(comps[i] instanceof AbstractButton))
				continue;
			AbstractButton b = (AbstractButton) comps[i];
			Object d = b.getClientProperty(MenuItemData.class);
			if (d instanceof MenuItemData)
				((MenuItemData) d).updateState(b);
		}
	}
}
