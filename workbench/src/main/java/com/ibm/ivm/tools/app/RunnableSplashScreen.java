package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.parts.SplashScreen;

import java.awt.Frame;

import javax.swing.Icon;

/**
 * A splash screen shown when run on the event thread; subclasses give the image.
 */
public class RunnableSplashScreen extends SplashScreen implements Runnable
{
	public RunnableSplashScreen()
	{
		super();
	}

	public RunnableSplashScreen(Frame parent)
	{
		super(parent);
	}

	/** the image of the splash screen, or null for none */
	public Icon getIcon()
	{
		return null;
	}

	public void run()
	{
		Icon icon = getIcon();
		if (icon != null)
			setIcon(icon);
		setVisible(true);
	}
}
