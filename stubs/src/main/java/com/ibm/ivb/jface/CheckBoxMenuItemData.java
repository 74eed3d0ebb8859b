// Stands in for the outside UI framework's CheckBoxMenuItemData: a check menu item whose state is its Action's selected state.
package com.ibm.ivb.jface;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class CheckBoxMenuItemData extends MenuItemData
{
	public CheckBoxMenuItemData(String text)
	{
		super(text);
	}

	JMenuItem createItem()
	{
		return new JCheckBoxMenuItem();
	}
}
