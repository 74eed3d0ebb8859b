/*
 * Builds the menu data for the connector-flow tree view, which creates this contribution with
 * itself as the tool. The edit and selected menus come from connector-flow classes and the view
 * menu from the shared DevelopmentViewMenuData, each given the inherited m_Tool cast back to Tool.
 */
package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLBaseMenuData;
import com.ibm.ivm.tools.app.C3MLMenuContribution;
import com.ibm.mqao.mqab.app.DevelopmentViewMenuData;

public class ConnectorFlowTreeViewMenuContribution extends C3MLMenuContribution 
{
  
private static final String copyright = "Licensed Material - Property of Example Corp \n" +
    "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
       "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
       "restricted by GSA ADP Schedule Contract with Example Corp.";
	
/**
 * ConnectorFlowTreeViewMenuContribution constructor.
 * @param tool com.ibm.ivb.jface.Tool
 */
public ConnectorFlowTreeViewMenuContribution(Tool tool)
{
	super(tool);
}

	/**
	 * Default implementation.
	 * 
	 * @return C3MLBaseMenuData
	 */
	protected C3MLBaseMenuData	createEditMenuData() 
	{
		// Each create method builds a new menu data object on every call rather than reusing one.
		return new ConnectorFlowEditMenuData( (Tool) this.m_Tool);
	} 
	/**
	 * Default implementation.
	 * 
	 * @return C3MLBaseMenuData
	 */
	protected C3MLBaseMenuData	createSelectedMenuData() 
	{
		return new ConnectorFlowSelectedMenuData( (Tool) this.m_Tool);
	}
	/**
	 * Default implementation.
	 * 
	 * @return C3MLBaseMenuData
	 */
	protected C3MLBaseMenuData	createViewMenuData() 
	{
		return new DevelopmentViewMenuData( (Tool) this.m_Tool);
	}

	
}
