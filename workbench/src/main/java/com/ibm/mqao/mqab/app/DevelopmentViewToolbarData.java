package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.ToolBarButtonData;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLViewToolbarData;
import com.ibm.ivm.tools.app.ToolkitApplication;

import javax.swing.ImageIcon;

/**
 * Development view toolbar data class
 */
public class DevelopmentViewToolbarData extends C3MLViewToolbarData 
	implements IAppConstants, IAppActionCommands
{
	// Copyright notice
	private static final String copyright = 
	   "Licensed Material - Property of IBM \n" +
	   "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	   "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
	   "restricted by GSA ADP Schedule Contract with IBM Corp.";
	   
	 /**
	 Constructor for a toolbar data instance
	 <p>
	 @param tool The tool that will own the toolbar menu items</br>
	 */
	public DevelopmentViewToolbarData(Tool tool)
	{
		super(tool);
	}
	
	/**
	Create the toolbar action
	@return A Refresh from Shared action 
	*/
	protected C3MLMenuAction createRefreshAction()
	{
		 return new RefreshFromSharedAction(m_Tool);
	}
	
	/**
	 * Create refresh viewtoolbar button
	@return The toolbar data created for the tool
	 */
	protected ToolBarButtonData createRefreshToolBarButton()
	{
		ToolBarButtonData tbDesc = null;
		C3MLMenuAction refreshAction = createRefreshAction();
		
		if(refreshAction != null)
		{
		   	Application app = m_Tool.getApplication(); 
		   	ToolkitApplication.getToolkitApplication();
		    // This is the toolbar label key "mqi.cmd.tb.UpdateFromShared". It is not the action
		    // command set further down.
		    String menuName = app.getString("mqi.cmd.tb.UpdateFromShared");
		    
		   	// The icon is a class resource, so it is found whatever the working directory.
		   	ImageIcon defIcon = new ImageIcon(DevelopmentViewToolbarData.class.getResource("/com/ibm/ivm/tools/common/images/Refresh.gif"));
		   	tbDesc = new ToolBarButtonData(menuName,false,defIcon,
										app.getString(TOOLTIP_UPDATE_FROM_SHARED));
			// The button starts disabled, unlike the menu item for the same command, which is
			// enabled when it is created.
			refreshAction.disable();
			tbDesc.setShared(true);
			tbDesc.setAction(refreshAction);
		   			
			// Marks this button as the first of a toolbar group.
			tbDesc.setGroupLeader(true);
		    // This uses the same command id as the menu item in DevelopmentViewMenuData, so both
		    // entries refer to one command.
		    tbDesc.setActionCommand("mqi.cmd.UpdateFromShared");
		}
		return tbDesc;
	}
}
