// Stands in for the outside UI framework's MenuComponentData: one entry of a menu description (type 1 is a separator).
package com.ibm.ivb.jface;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class MenuComponentData
{
	static final int ITEM = 0;
	public static final int SEPARATOR = 1;
	static final int MENU = 2;

	private int m_Type;
	String m_Label = "";
	Character m_Mnemonic;
	KeyStroke m_Accelerator;

	public MenuComponentData(int type)
	{
		m_Type = type;
	}

	boolean isSeparator()
	{
		return m_Type == SEPARATOR;
	}

	/** Menus are rebuilt for each active tool, so an entry shared between tools needs nothing more. */
	public void setShared(boolean shared)
	{
	}

	public String getLabel()
	{
		return m_Label;
	}

	/** Sets label, mnemonic and accelerator from a menu text such as "Cu&t\tctrl X". */
	void setText(String text)
	{
		Object[] vals = new Object[3];
		parseText(text, vals);
		m_Label = (String) vals[0];
		m_Mnemonic = (Character) vals[1];
		m_Accelerator = (KeyStroke) vals[2];
	}

	/**
	 * Splits a menu text: [0] the label without markers, [1] the Character after a single '&'
	 * (or null), [2] the KeyStroke after a tab (or null; only if vals has 3 slots). "&&" is a
	 * literal '&'.
	 */
	static void parseText(String text, Object[] vals)
	{
		if (text == null)
			text = "";
		String accel = null;
		int tab = text.indexOf('\t');
		if (tab >= 0)
		{
			accel = text.substring(tab + 1).trim();
			text = text.substring(0, tab);
		}
		StringBuffer label = new StringBuffer();
		Character mnemonic = null;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '&' && i + 1 < text.length())
			{
				c = text.charAt(++i);
				if (c != '&' && mnemonic == null)
					mnemonic = new Character(c);
			}
			label.append(c);
		}
		vals[0] = label.toString();
		if (vals.length > 1)
			vals[1] = mnemonic;
		if (vals.length > 2)
			vals[2] = (accel == null || accel.length() == 0) ? null : KeyStroke.getKeyStroke(accel);
	}

	/** Creates the Swing component of this entry; a plain entry is a separator. */
	Component createMenuComponent()
	{
		return new JPopupMenu.Separator();
	}
}
