package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.AppSavingEvent;
import com.ibm.ivm.tools.app.C3MLSignificantMenuAction;
import com.ibm.ivm.tools.app.DefaultController;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;

import java.awt.Cursor;
import java.awt.Window;
import java.io.File;

/**
 * An action that reloads the persistent model from its model file,
 * offering to save pending changes first.
 */
public class RefreshFromSharedAction extends C3MLSignificantMenuAction implements IUIConstants
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40"
        + " \n" + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";    

    // persistent model, obtained from the application on first run
    private IBaseModel m_model = null;

    /**
     * Construct the action for the given tool.
     */
    public RefreshFromSharedAction(Tool owner)
    {
	super(owner);
    }

    /**
     * Load the Model from a file
     */
    @Override
    public boolean execute()
    {
	// Returns false after any failure; the error has already been shown to the user.
	boolean bSuccess = false;
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();

	try
	{
	    File modelFile = app.getModelFile();
	    // With no model file there is nothing to reload from. The model is emptied and the title
	    // refreshed to the unsaved form.
	    if (modelFile == null)
	    {
		// Uses m_model as obtained in run.
		m_model.loadEmptyModel();
		app.setModelFile(null);
		app.refreshTitle();
	    }
	    else
	    {
		m_model.load(modelFile);
	    }
	    bSuccess = true;
	}
	catch (ToolsModelException ex)
	{
	    app.displayError(null, ex);
	}
	catch (Exception ex)
	{
	    app.displayError(null, ex);
	}
	return bSuccess;
    }

    /**
     * Save pending changes if the user agrees, then run the action.
     */
    @Override
    public void run()
    {
	ToolkitApplication app = ToolkitApplication.getToolkitApplication();
	BrowserFrame frame = (BrowserFrame) app.getFrame();

	// obtain the persistent model on first use
	if (m_model == null)
	{
	    // Fetched once and kept for the life of this action; later runs reuse this instance.
	    m_model = app.getPersistentModel();
	}

	DefaultController controller = (DefaultController) frame.getController();
	// Every tool gets the saving event before the change flag is read, so the check below sees
	// whatever the tools do in response.
	controller.fireLinkEventToAllTools(new AppSavingEvent(controller, 0, "", m_model));

	// Check the model's change flag to see if a save should be done
	boolean saveok = true;
	if (m_model.hasChanged())
	{
	    saveok = app.promptAndSave(this.getTool());
	}

	// If the save prompt is refused or fails, the reload does not run and unsaved changes are
	// kept.
	if (saveok == true)
	{
	    ((Window) frame).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    // The wait cursor is shown only while the base action runs.
	    super.run();
	    ((Window) frame).setCursor(Cursor.getDefaultCursor());
	}
    }
}
