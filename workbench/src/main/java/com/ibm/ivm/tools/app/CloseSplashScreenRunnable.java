package com.ibm.ivm.tools.app;

/**
 * Closes the splash screen on the event thread; a splash never shown, or none, is accepted.
 */
public class CloseSplashScreenRunnable implements Runnable
{
	protected RunnableSplashScreen m_SplashScreen;

	public CloseSplashScreenRunnable(RunnableSplashScreen splash)
	{
		m_SplashScreen = splash;
	}

	public void run()
	{
		if (m_SplashScreen != null)
		{
			m_SplashScreen.setVisible(false);
			m_SplashScreen.dispose();
		}
	}
}
