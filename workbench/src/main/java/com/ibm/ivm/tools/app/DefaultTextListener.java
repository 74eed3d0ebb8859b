package com.ibm.ivm.tools.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Updates the completion state of a smart guide page whenever its text changes.
 */
public class DefaultTextListener implements DocumentListener
{
	protected BasePage m_Page;

	public DefaultTextListener(BasePage page)
	{
		m_Page = page;
	}

	public void changedUpdate(DocumentEvent e)
	{
		m_Page.setPageCompleteStatus();
	}

	public void insertUpdate(DocumentEvent e)
	{
		m_Page.setPageCompleteStatus();
	}

	public void removeUpdate(DocumentEvent e)
	{
		m_Page.setPageCompleteStatus();
	}
}
