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
	private String m_Label;
	private boolean m_Toggle;
	private ImageIcon m_Icon;
	private String m_ToolTip;
	private boolean m_GroupLeader = false;
	private Action m_Action;
	private String m_ActionCommand;

	/** toggle makes a button that stays pressed while its action is selected. */
	public ToolBarButtonData(String label, boolean toggle, ImageIcon icon, String toolTip)
	{
		m_Label = label;
		m_Toggle = toggle;
		m_Icon = icon;
		m_ToolTip = toolTip;
	}

	/** The tool bar is rebuilt for each active tool, so a button shared between tools needs nothing more. */
	public void setShared(boolean shared)
	{
	}

	boolean isGroupLeader()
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

	public void setActionCommand(String command)
	{
		m_ActionCommand = command;
	}

	/**
	 * Creates the button; it follows its action's state until unbind(button) is called. An icon
	 * that failed to load is replaced by the label.
	 */
	AbstractButton createButton()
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
	void unbind(AbstractButton b)
	{
		Object l = b.getClientProperty(ToolBarButtonData.class);
		if (m_Action != null && l instanceof PropertyChangeListener)
			m_Action.removePropertyChangeListener((PropertyChangeListener) l);
	}
}
