package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;

import org.w3c.dom.Element;

/**
 * Edit > Copy: puts a copy of the selected element on the local clipboard.
 */
public class CopyAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public CopyAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		if (elem != null)
			ToolkitApplication.getToolkitApplication().getClipboard().setContents(elem);
	}
}
