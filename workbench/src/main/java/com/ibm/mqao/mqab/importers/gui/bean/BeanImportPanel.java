package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.mqao.mqab.importers.gui.ImportDialog;
import com.ibm.mqao.mqab.importers.gui.ImportPanel;

import java.awt.LayoutManager;
import java.util.ResourceBundle;

/**
 * A page of the bean import wizard: it knows its dialog once entered and filters names.
 */
public abstract class BeanImportPanel extends ImportPanel
{
	protected static ResourceBundle resBeanImport = ResourceBundle.getBundle(BeanImportDialog.MQAO_BEAN_IMPORT_PROPERTIES);

	protected BeanImportDialog xParent = null;
	/** Text a listed name must contain (any case); empty or null lets every name pass */
	protected String filterString = null;

	public BeanImportPanel()
	{
		super();
	}

	public BeanImportPanel(LayoutManager layout)
	{
		super(layout);
	}

	public BeanImportPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public BeanImportPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	protected void forwardMove(ImportDialog importer)
	{
		xParent = (BeanImportDialog)importer;
	}

	protected boolean passesFilter(String name)
	{
		return filterString == null || name.toLowerCase().indexOf(filterString.toLowerCase()) >= 0;
	}
}
