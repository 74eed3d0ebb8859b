package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.ToolBarContribution;

import java.util.Vector;

/**
 * The tool-bar buttons of a toolkit view: the Edit buttons, then the view buttons.
 */
public class C3MLToolBarContribution extends ToolBarContribution
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLToolBarContribution(Tool tool)
	{
		super(tool);
	}

	protected Vector createToolBarButtons()
	{
		Vector buttons = new Vector();
		C3MLBaseToolbarData data = createEditToolbarData();
		if (data != null)
			buttons.addAll(data);
		data = createViewToolbarData();
		if (data != null)
		{
			// The view buttons start disabled; they are enabled once shown for the active tool.
			data.enableActions();
			buttons.addAll(data);
		}
		return buttons;
	}

	protected C3MLBaseToolbarData createEditToolbarData()
	{
		return new C3MLEditToolbarData(m_Tool);
	}

	protected C3MLBaseToolbarData createViewToolbarData()
	{
		return new C3MLViewToolbarData(m_Tool);
	}
}
