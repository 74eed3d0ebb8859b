// Stands in for the outside UI framework's ToolBarContribution: the tool-bar buttons a tool adds to its frame.
package com.ibm.ivb.jface;

import java.util.Vector;

public class ToolBarContribution
{
	protected Tool m_Tool;
	private Vector m_Buttons;

	public ToolBarContribution(Tool tool)
	{
		m_Tool = tool;
	}

	/** The ToolBarButtonData elements, made once by createToolBarButtons. */
	Vector getToolBarButtons()
	{
		if (m_Buttons == null)
		{
			m_Buttons = createToolBarButtons();
			if (m_Buttons == null)
				m_Buttons = new Vector();
		}
		return m_Buttons;
	}

	/** Hook: a Vector of ToolBarButtonData; a group leader starts a new group. */
	protected Vector createToolBarButtons()
	{
		return new Vector();
	}
}
