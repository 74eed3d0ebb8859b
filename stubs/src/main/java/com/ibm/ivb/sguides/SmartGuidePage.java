// Stands in for the outside UI framework's SmartGuidePage: one page of a smart guide, showing a client component.
package com.ibm.ivb.sguides;

import java.awt.Component;

public class SmartGuidePage
{
	private SmartGuide m_Guide;
	private Component m_Client;
	private boolean m_PageComplete = true;

	public SmartGuidePage(SmartGuide guide)
	{
		m_Guide = guide;
	}

	Component getClient()
	{
		return m_Client;
	}

	public void setClient(Component client)
	{
		m_Client = client;
	}

	boolean isPageComplete()
	{
		return m_PageComplete;
	}

	/** A complete page lets the guide go on; the guide's buttons follow at once. */
	public void setPageComplete(boolean complete)
	{
		m_PageComplete = complete;
		if (m_Guide != null)
			m_Guide.updateButtons();
	}

	/** Hook: the Help button of the page. */
	public void displayHelp()
	{
	}

	/** Hook: the page's part of Finish; false keeps the guide open. */
	protected boolean done()
	{
		return true;
	}
}
