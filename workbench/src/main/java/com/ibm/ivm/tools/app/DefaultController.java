package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.WorkbookController;
import com.ibm.ivm.tools.model.IBaseModel;

/**
 * The controller of the application frame (named as "controller" in the configuration). It
 * passes link events between the tools and asks to save a changed model before the frame closes.
 */
public class DefaultController extends WorkbookController
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public DefaultController(BrowserFrame frame)
	{
		super(frame);
	}

	/**
	 * The tools store their pending edits first; a changed model is then offered for saving.
	 */
	public boolean canClose()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		if (app == null || getTools().isEmpty())
			return true;
		IBaseModel model = app.getPersistentModel();
		fireLinkEventToAllTools(new AppSavingEvent(this, 0, "", model));
		if (!model.hasChanged())
			return true;
		Tool tool = (getActiveTool() != null) ? getActiveTool() : (Tool) getTools().elementAt(0);
		return app.promptAndSave(tool);
	}
}
