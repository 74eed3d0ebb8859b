// Stands in for the outside UI framework's TaskIndicator: the progress bar of a status line.
package com.ibm.ivb.jface.parts;

import javax.swing.JProgressBar;

public class TaskIndicator extends JProgressBar
{
	/** Bar only. */
	public static final int STYLE_BAR = 0;
	/** Bar with the value and the postfix text written on it. */
	public static final int STYLE_TEXT = 4;

	protected int m_Style = STYLE_BAR;
	protected String m_PostfixText = "";

	public TaskIndicator()
	{
		setVisible(false);
	}

	public void setStyle(int style)
	{
		m_Style = style;
		setStringPainted(style == STYLE_TEXT);
	}

	public int getStyle()
	{
		return m_Style;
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

	public boolean isActive()
	{
		return isVisible();
	}

	public String getString()
	{
		return getValue() + m_PostfixText;
	}
}
