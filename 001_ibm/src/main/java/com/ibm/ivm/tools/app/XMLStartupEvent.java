package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.IBaseModel;

/**
 * Run on the event thread once the frame is shown: tells all tools that the model is loaded,
 * so the views build their trees from the Workspace, and shows the model in the title.
 */
public class XMLStartupEvent implements Runnable
{
	static final private String copyright = Copyright.copyrightSourceCode;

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
			IBaseModel model = app.getPersistentModel();
			DefaultController ctl = (DefaultController) m_Frame.getController();
			ctl.fireLinkEventToAllTools(new XMLNodeEvent(ctl, XMLNodeEvent.LOADED, "Workspace", model.getElementByTagName("Workspace")));
			app.refreshTitle();
		}
		catch (Exception e)
		{
			app.displayError(m_Frame, e);
		}
	}
}
