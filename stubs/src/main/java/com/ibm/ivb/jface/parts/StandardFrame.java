// Stands in for the outside UI framework's StandardFrame: a frame with menu bar, tool bar, work area and status line.
package com.ibm.ivb.jface.parts;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class StandardFrame extends JFrame
{
	protected JToolBar m_ToolBar = new JToolBar();
	private StatusLine m_StatusLine = new StatusLine();
	private JPanel m_WorkArea = new JPanel(new BorderLayout());

	public StandardFrame()
	{
		m_ToolBar.setFloatable(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_ToolBar, BorderLayout.NORTH);
		getContentPane().add(m_WorkArea, BorderLayout.CENTER);
		getContentPane().add(m_StatusLine, BorderLayout.SOUTH);
	}

	public StatusLine getStatusLine()
	{
		return m_StatusLine;
	}

	/** Puts the component into the frame's work area, replacing what was there. */
	protected void setWorkArea(Component c)
	{
		m_WorkArea.removeAll();
		if (c != null)
			m_WorkArea.add(c, BorderLayout.CENTER);
		m_WorkArea.revalidate();
	}
}
