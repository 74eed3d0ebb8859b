package com.ibm.ivm.tools.app;

import java.io.File;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.IBaseModel;

/**
 * Run on the event thread once the frame is shown: loads the workspace file of the workspace
 * directory if there is one, tells all tools that the model is loaded, so the views build their
 * trees from the Workspace, and shows the model in the title.
 */
public class XMLStartupEvent implements Runnable
{
	static final private String copyright = Copyright.copyrightSourceCode;

	/** The workspace file that is opened at start, in the workspace directory. */
	public static final String WORKSPACE_FILE = "Workspace.xml";

	protected BrowserFrame m_Frame;

	public XMLStartupEvent(BrowserFrame frame)
	{
		m_Frame = frame;
	}

	public void run()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		try
		{
			File wks = new File(app.getWorkspaceDirectory(), WORKSPACE_FILE);
			if (app.getModelFile() == null && wks.isFile())
			{
				app.getPersistentModel().load(wks);
				app.setModelFile(wks);
			}
			modelLoaded(m_Frame);
		}
		catch (Exception e)
		{
			app.displayError(m_Frame, e);
		}
	}

	/** Tells all tools that the model was (re)loaded and refreshes the title. */
	static void modelLoaded(BrowserFrame frame)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		IBaseModel model = app.getPersistentModel();
		DefaultController ctl = (DefaultController) frame.getController();
		ctl.fireLinkEventToAllTools(new XMLNodeEvent(ctl, XMLNodeEvent.LOADED, "Workspace", model.getElementByTagName("Workspace")));
		app.refreshTitle();
	}
}
