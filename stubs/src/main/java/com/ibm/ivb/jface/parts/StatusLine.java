// Stands in for the outside UI framework's StatusLine: message, status icon and task indicator at the foot of a frame.
package com.ibm.ivb.jface.parts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusLine extends JPanel
{
	public static final Icon waitIcon = new StatusIcon(Color.orange);
	public static final Icon okIcon = new StatusIcon(new Color(0, 160, 0));
	private static final int HISTORY_SIZE = 10;

	private JLabel m_Message = new JLabel(" ");
	private TaskIndicator m_TaskIndicator = new TaskIndicator();
	private boolean m_HistoryEnabled = true;
	private Vector m_History = new Vector();

	StatusLine()
	{
		super(new BorderLayout(4, 0));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(1, 4, 1, 4)));
		add(m_Message, BorderLayout.CENTER);
		add(m_TaskIndicator, BorderLayout.EAST);
	}

	public TaskIndicator getTaskIndicator()
	{
		return m_TaskIndicator;
	}

	/** Shows the message; with the history on, earlier messages are kept for the tool tip. */
	public void setMessage(String message)
	{
		if (m_HistoryEnabled && message != null && message.length() > 0)
		{
			m_History.addElement(message);
			if (m_History.size() > HISTORY_SIZE)
				m_History.removeElementAt(0);
			StringBuffer tip = new StringBuffer("<html>");
			for (int i = m_History.size() - 1; i >= 0; i--)
				tip.append(m_History.elementAt(i)).append("<br>");
			m_Message.setToolTipText(tip.toString());
		}
		m_Message.setText((message == null || message.length() == 0) ? " " : message);
	}

	public void setStatusIcon(Icon icon)
	{
		m_Message.setIcon(icon);
	}

	public void setMessageHistoryEnabled(boolean enabled)
	{
		m_HistoryEnabled = enabled;
		if (!enabled)
		{
			m_History.removeAllElements();
			m_Message.setToolTipText(null);
		}
	}

	static class StatusIcon implements Icon
	{
		private Color m_Color;

		StatusIcon(Color c)
		{
			m_Color = c;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(m_Color);
			g.fillOval(x + 1, y + 1, 10, 10);
			g.setColor(Color.darkGray);
			g.drawOval(x + 1, y + 1, 10, 10);
		}

		public int getIconWidth()
		{
			return 12;
		}

		public int getIconHeight()
		{
			return 12;
		}
	}
}
