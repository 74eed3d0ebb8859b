package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLViewMenuData;

public class DevelopmentViewMenuData extends C3MLViewMenuData
	implements IAppActionCommands
{
	// Copyright notice
	private static final String copyright = 
	   "Licensed Material - Property of IBM \n" +
	   "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	   "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
	   "restricted by GSA ADP Schedule Contract with IBM Corp.";
	   
	 /**
	 Constructor
	 */
	 public DevelopmentViewMenuData(Tool tool)
	 {
	 	super(tool);
	 }
	 
    /**
	 Create the "update from shared" menu item for the view menu.<br>
	 The refresh action is enabled and registered with the view's actions.
	 @return The menu item data, or null if no refresh action was created
	 */
	protected MenuItemData createRefreshMenuItem()
	{
 		Application theApp = m_Tool.getApplication();
 		MenuItemData md = null;
 	
    	Action act = createRefreshAction();
  		if(act != null)
  		{
   			// md is used without a null check. If no menu item data is registered under
   			// "mqi.cmd.UpdateFromShared", the next lines throw NullPointerException.
   			md = theApp.getMenuItemData("mqi.cmd.UpdateFromShared");
    			// The menu entry starts enabled, while the toolbar button for the same action
    			// starts disabled.
    			act.setEnabled(true);
     			md.setAction(act);
	 		m_Actions.addElement(act);
	  	}
	  			
		// This is null only when createRefreshAction returns null, which this class's override
		// never does.
		return md;
	}
	
	/**
	Create the menu action for this tool view
	*/
	protected C3MLMenuAction createRefreshAction()
	{
		// The toolbar data creates its own RefreshFromSharedAction, so the menu and the toolbar
		// each hold a separate action instance.
		return new RefreshFromSharedAction(m_Tool);
	}
}
