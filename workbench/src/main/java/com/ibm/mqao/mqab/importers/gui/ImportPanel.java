package com.ibm.mqao.mqab.importers.gui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * One page of an ImportDialog; its getName() is the page title.
 */
public abstract class ImportPanel extends JPanel
{
	public ImportPanel()
	{
		super();
	}

	public ImportPanel(LayoutManager layout)
	{
		super(layout);
	}

	public ImportPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public ImportPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	/**
	 * Called when the page is entered going forward.
	 */
	protected void forwardMove(ImportDialog importer)
	{
	}

	/**
	 * Does the work of Next (or Finish) on this page.
	 * @return true to stay on the page
	 */
	public boolean processNext()
	{
		return false;
	}

	/**
	 * @return whether the page holds what Next needs
	 */
	public boolean isComplete()
	{
		return true;
	}
}
