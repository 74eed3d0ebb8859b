package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;

/**
 * Base of the Edit menu: subclasses add their items in appendMenus, which the constructor calls.
 */
public abstract class C3MLMiniEditMenuData extends C3MLBaseMenuData
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLMiniEditMenuData(Tool tool)
	{
		super(tool);
		appendMenus();
	}

	protected abstract void appendMenus();
}
