package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.Tool;

/**
 * An action whose work is done by execute(), which tells whether it succeeded; after a success
 * the tools are told that the model was loaded anew.
 */
public abstract class C3MLSignificantMenuAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLSignificantMenuAction(Tool tool)
	{
		super(tool);
	}

	public abstract boolean execute();

	public void run()
	{
		if (execute())
			XMLStartupEvent.modelLoaded((BrowserFrame) ToolkitApplication.getToolkitApplication().getFrame());
	}
}
