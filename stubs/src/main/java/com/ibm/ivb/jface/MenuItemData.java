// Stands in for the outside UI framework's MenuItemData: a menu item description whose selection runs its Action.
package com.ibm.ivb.jface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

public class MenuItemData extends MenuComponentData
{
	private Action m_Action;
	private String m_Description;
	private String m_ActionCommand;

	public MenuItemData(String text)
	{
		super(ITEM);
		setText(text);
	}

	public Action getAction()
	{
		return m_Action;
	}

	public void setAction(Action action)
	{
		m_Action = action;
	}

	public void setDescription(String description)
	{
		m_Description = description;
	}

	public String getActionCommand()
	{
		return m_ActionCommand;
	}

	void setActionCommand(String command)
	{
		m_ActionCommand = command;
	}

	JMenuItem createItem()
	{
		return new JMenuItem();
	}

	Component createMenuComponent()
	{
		final JMenuItem item = createItem();
		item.setText(m_Label);
		if (m_Mnemonic != null)
			item.setMnemonic(Character.toUpperCase(m_Mnemonic.charValue()));
		if (m_Accelerator != null)
			item.setAccelerator(m_Accelerator);
		if (m_Description != null)
			item.setToolTipText(m_Description);
		if (m_ActionCommand != null)
			item.setActionCommand(m_ActionCommand);
		item.putClientProperty(MenuItemData.class, this);
		updateState(item);
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				perform(item);
			}
		});
		return item;
	}

	/** Copies the action's enabled and selected state to the item. */
	void updateState(AbstractButton item)
	{
		item.setEnabled(m_Action != null && m_Action.isEnabled());
		if (m_Action != null && item.getModel() instanceof javax.swing.JToggleButton.ToggleButtonModel)
			item.setSelected(m_Action.isSelected());
	}

	/** Runs the action for the item; a check item first hands its new state to the action. */
	private void perform(AbstractButton item)
	{
		// An accelerator reaches here even while the action is disabled.
		if (m_Action == null || !m_Action.isEnabled())
			return;
		if (item.getModel() instanceof javax.swing.JToggleButton.ToggleButtonModel)
			m_Action.setSelected(item.isSelected());
		m_Action.run();
	}
}
