package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.ToolBarButtonData;

/**
 * The view buttons of a tool's tool bar; the base holds only the refresh button that
 * subclasses supply.
 */
public class C3MLViewToolbarData extends C3MLBaseToolbarData
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLViewToolbarData(Tool tool)
	{
		super(tool);
		populateMenu();
	}

	public void populateMenu()
	{
		ToolBarButtonData button = createRefreshToolBarButton();
		if (button != null)
			addElement(button);
	}

	protected ToolBarButtonData createRefreshToolBarButton()
	{
		return null;
	}
}
