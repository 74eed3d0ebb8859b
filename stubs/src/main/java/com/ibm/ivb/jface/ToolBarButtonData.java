// Stands in for the outside UI framework's ToolBarButtonData: a tool-bar button description whose press runs its Action.
package com.ibm.ivb.jface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

public class ToolBarButtonData
{
	protected String m_Label;
	protected boolean m_Toggle;
	protected ImageIcon m_Icon;
	protected String m_ToolTip;
	protected boolean m_Shared = false;
	protected boolean m_GroupLeader = false;
	protected Action m_Action;
	protected String m_ActionCommand;

	/** toggle makes a button that stays pressed while its action is selected. */
	public ToolBarButtonData(String label, boolean toggle, ImageIcon icon, String toolTip)
	{
		m_Label = label;
		m_Toggle = toggle;
		m_Icon = icon;
		m_ToolTip = toolTip;
	}

	public String getLabel()
	{
		return m_Label;
	}

	public ImageIcon getIcon()
	{
		return m_Icon;
	}

	public String getToolTipText()
	{
		return m_ToolTip;
	}

	public boolean isToggle()
	{
		return m_Toggle;
	}

	public boolean isShared()
	{
		return m_Shared;
	}

	public void setShared(boolean shared)
	{
		m_Shared = shared;
	}

	public boolean isGroupLeader()
	{
		return m_GroupLeader;
	}

	public void setGroupLeader(boolean leader)
	{
		m_GroupLeader = leader;
	}

	public Action getAction()
	{
		return m_Action;
	}

	public void setAction(Action action)
	{
		m_Action = action;
	}

	public String getActionCommand()
	{
		return m_ActionCommand;
	}

	public void setActionCommand(String command)
	{
		m_ActionCommand = command;
	}

	/**
	 * Creates the button; it follows its action's state until unbind(button) is called. An icon
	 * that failed to load is replaced by the label.
	 */
	public AbstractButton createButton()
	{
		final AbstractButton b = m_Toggle ? (AbstractButton) new JToggleButton() : new JButton();
		if (m_Icon != null && m_Icon.getIconWidth() > 0)
			b.setIcon(m_Icon);
		else
			b.setText(m_Label);
		b.setToolTipText(m_ToolTip != null ? m_ToolTip : m_Label);
		b.setActionCommand(m_ActionCommand);
		b.setFocusable(false);
		b.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (m_Action == null || !m_Action.isEnabled())
					return;
				if (m_Toggle)
					m_Action.setSelected(b.isSelected());
				m_Action.run();
			}
		});
		if (m_Action != null)
		{
			PropertyChangeListener l = new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					b.setEnabled(m_Action.isEnabled());
					if (m_Toggle)
						b.setSelected(m_Action.isSelected());
				}
			};
			l.propertyChange(null);
			m_Action.addPropertyChangeListener(l);
			b.putClientProperty(ToolBarButtonData.class, l);
		}
		else
			b.setEnabled(false);
		return b;
	}

	/** Stops the button made by createButton from following the action. */
	public void unbind(AbstractButton b)
	{
		Object l = b.getClientProperty(ToolBarButtonData.class);
		if (m_Action != null && l instanceof PropertyChangeListener)
			m_Action.removePropertyChangeListener((PropertyChangeListener) l);
	}
}
