// Stands in for the outside UI framework's Action: a command with enabled and selected state, run by menu items and tool-bar buttons.
package com.ibm.ivb.jface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Action
{
	private boolean m_Enabled = true;
	private boolean m_Selected = false;
	private PropertyChangeSupport m_Support = new PropertyChangeSupport(this);

	public abstract void run();

	boolean isEnabled()
	{
		return m_Enabled;
	}

	public void setEnabled(boolean enabled)
	{
		boolean old = m_Enabled;
		m_Enabled = enabled;
		m_Support.firePropertyChange("enabled", old, enabled);
	}

	public boolean isSelected()
	{
		return m_Selected;
	}

	public void setSelected(boolean selected)
	{
		boolean old = m_Selected;
		m_Selected = selected;
		m_Support.firePropertyChange("selected", old, selected);
	}

	void addPropertyChangeListener(PropertyChangeListener l)
	{
		m_Support.addPropertyChangeListener(l);
	}

	void removePropertyChangeListener(PropertyChangeListener l)
	{
		m_Support.removePropertyChangeListener(l);
	}
}
