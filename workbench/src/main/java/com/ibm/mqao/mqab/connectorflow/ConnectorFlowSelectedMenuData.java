package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLSelectedMenuData;
import com.ibm.ivm.tools.app.RenameNodeSmartGuide;
import com.ibm.ivm.tools.app.ToolkitApplication;

import org.w3c.dom.Element;

/**
 * The Selected menu of the connector flow tree: Rename and the launch entries (generators) of
 * the tool's "launch" definitions.
 */
public class ConnectorFlowSelectedMenuData extends C3MLSelectedMenuData
{
	public ConnectorFlowSelectedMenuData(Tool tool)
	{
		super(tool);
	}

	protected C3MLMenuAction createRenameAction()
	{
		return new C3MLMenuAction(m_Tool)
		{
			public void run()
			{
				Element e = getSelectedElement();
				if (e == null)
					return;
				try
				{
					new RenameNodeSmartGuide(m_Tool, getModel(), e);
				}
				catch (Exception ex)
				{
					ToolkitApplication app = ToolkitApplication.getToolkitApplication();
					app.displayError(app.getFrame(), ex);
				}
			}
		};
	}

	/** The launch action of a definition, for the pop-up menu. */
	Action getLaunchAction(Element def)
	{
		return createLaunchAction(def);
	}
}
