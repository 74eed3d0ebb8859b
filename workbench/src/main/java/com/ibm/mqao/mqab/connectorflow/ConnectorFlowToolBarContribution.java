package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLBaseToolbarData;
import com.ibm.ivm.tools.app.C3MLToolBarContribution;
import com.ibm.mqao.mqab.app.DevelopmentViewToolbarData;

/**
 * The tool bar of the connector flow tree: the Edit buttons and Update from shared.
 */
public class ConnectorFlowToolBarContribution extends C3MLToolBarContribution
{
	public ConnectorFlowToolBarContribution(Tool tool)
	{
		super(tool);
	}

	protected C3MLBaseToolbarData createViewToolbarData()
	{
		return new DevelopmentViewToolbarData(m_Tool);
	}
}
