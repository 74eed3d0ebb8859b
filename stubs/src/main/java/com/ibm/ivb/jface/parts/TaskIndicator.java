// Stands in for the outside UI framework's TaskIndicator: the progress bar of a status line.
package com.ibm.ivb.jface.parts;

import javax.swing.JProgressBar;

public class TaskIndicator extends JProgressBar
{
	/** Bar with the value and the postfix text written on it; any other style is the bar only. */
	private static final int STYLE_TEXT = 4;

	private String m_PostfixText = "";

	TaskIndicator()
	{
		setVisible(false);
	}

	public void setStyle(int style)
	{
		setStringPainted(style == STYLE_TEXT);
	}

	public void setPostfixText(String text)
	{
		m_PostfixText = (text == null) ? "" : text;
		repaint();
	}

	/** Sets the range and the value and shows the indicator. */
	public void initializeProgress(int min, int max, int value)
	{
		setMinimum(min);
		setMaximum(max);
		setValue(value);
		setActive(true);
	}

	public void setActive(boolean active)
	{
		setVisible(active);
	}

	public String getString()
	{
		return getValue() + m_PostfixText;
	}
}
