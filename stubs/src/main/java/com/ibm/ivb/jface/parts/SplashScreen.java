// Stands in for the outside UI framework's SplashScreen: an undecorated centred window showing an image; a click closes it.
package com.ibm.ivb.jface.parts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashScreen extends JWindow
{
	private Icon m_Icon;
	private JLabel m_Label = new JLabel();

	public SplashScreen()
	{
		this(null);
	}

	public SplashScreen(Frame owner)
	{
		super(owner);
		m_Label.setHorizontalAlignment(JLabel.CENTER);
		m_Label.setBorder(BorderFactory.createLineBorder(Color.darkGray));
		getContentPane().add(m_Label);
		m_Label.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				setVisible(false);
				dispose();
			}
		});
	}

	public Icon getIcon()
	{
		return m_Icon;
	}

	public void setIcon(Icon icon)
	{
		m_Icon = icon;
	}

	/** Showing takes the icon from getIcon(); without one the window is a blank box. */
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			Icon icon = getIcon();
			m_Label.setIcon(icon);
			if (icon != null)
				pack();
			else
				setSize(400, 250);
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		}
		super.setVisible(visible);
	}
}
