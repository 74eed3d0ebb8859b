/*
 * Desktop application built on the toolkit base class, supplying the pieces it asks for: the
 * workbook main frame, splash screens, help handler, extension package, default frame bounds,
 * window title, persistent model and workspace directory. main creates the application and calls
 * initialize, which drives the overridden hooks. getPersistentModel reaches the model through the
 * frame's controller, so it only works once the frame exists. The workspace directory comes from
 * the profile's preference when that directory exists, otherwise from a "working" folder under the
 * WebDAV document root.
 */
package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.HelpHandler;
import com.ibm.ivb.jface.WorkbookController;
import com.ibm.ivb.jface.WorkbookFrame;
import com.ibm.ivb.jface.util.ImageUtil;
import com.ibm.ivm.tools.app.RunnableSplashScreen;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.DragHelper;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.webdav.ResourceFactory;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class MQAdapter extends ToolkitApplication implements IAppConstants
{
    private static final String copyright = "Licensed Material - Property of IBM \n" + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
	                                      + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
	                                      + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
	                                      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

        // cached class used to locate the image resources
        static Class mqAdapterClass;


        /**
         * Turns a missing class into an Error instead of a checked exception, so it can be called
         * inline when filling the mqAdapterClass cache.
         */
        static  Class loadClass(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch(ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

    @Override
    public BrowserFrame createApplicationFrame()
    {
	// The drag helper is bound to the window and the application key is set before the workbook,
	// menu bar and tool bar are built. Five predefined menu entries are removed before that build
	// as well.
	WorkbookFrame win = new WorkbookFrame();

	DragHelper.getInstance().initialize(win);


	win.setApplicationKey(getApplicationKey());

	win.removePredefinedMenu("MiClose");
	win.removePredefinedMenu("MiPaneDetach");
	win.removePredefinedMenu("MiPaneRestore");
	win.removePredefinedMenu("MiDetachPage");
	win.removePredefinedMenu("MWindows");

	win.buildWorkbook();
	win.buildMenuBar();
	win.buildToolBar();

	// The title here is only the application name; getTitle adds the model file name or the
	// unsaved marker.
	win.setTitle(getApplication().getString("MQAdapter"));
	
        // The brand icon is loaded relative to the MQAdapter class, which is cached in
        // mqAdapterClass after the first lookup.
        win.setIconImage(ImageUtil.loadImage(mqAdapterClass != null ? mqAdapterClass : (mqAdapterClass = loadClass("com.ibm.mqao.mqab.app.MQAdapter")), "images/MQAOBrand.gif"));
	// Activation comes last, after the title and icon are set.
	win.activateAll();
	return win;
    }

    @Override
    protected void frameCreated()
    {
	((WorkbookController) m_Frame.getController()).toolActive();
	// The workbook tool is activated through the frame's controller before the base class
	// continues its own frame handling.
	super.frameCreated();
    }

    @Override
    protected String getApplicationFilestem()
    {
	return "MQAdapter";
    }

    @Override
    protected HelpHandler getApplicationHelpHandler()
    {
	return new MQAOHelpHandler();
    }

    @Override
    public String getExtensionPackage()
    {
	return "com.ibm.mqao.mqab.extensions";
    }

    @Override
    protected Rectangle getFrameDefaultBounds()
    {
	// target frame size
	int width = 825;
	int height = 600;

	// The frame opens 100 pixels from the top left corner of the screen, 825 wide and 600 high.
	Rectangle bounds = new Rectangle(100, 100, width, height);
	return bounds;
    }

    /**
     * Returns the development model held by the application model.
     */
    @Override
    public IBaseModel getPersistentModel()
    {
	// The frame's controller must hold an ApplicationModel as its default model, otherwise this
	// cast throws ClassCastException. The development model is stored in it under the key
	// "Development".
	ApplicationModel appModel = (ApplicationModel) ((BrowserFrame) getFrame()).getController().getDefaultModel();

	IBaseModel persistentModel = (IBaseModel) appModel.getModel("Development");

	return persistentModel;
    }

    /*
     * Return the MQAO Splash screen.
     */
    @Override
    public RunnableSplashScreen getSplashScreen()
    {
	return new MQAOSplashScreen();
    }

    /*
     * Return the MQAO Splash screen.
     */
    public RunnableSplashScreen getSplashScreen(Frame parent)
    {
	return new MQAOSplashScreen(parent);
    }

    @Override
    public String getTitle()
    {
	String title = "";
	Application app = getApplication();

	// For a model file at "/work/flows.xml" the title becomes the localized application name, then
	// " - flows.xml". With no model file, the localized unsaved title is used.
	if (m_ModelFile != null)
	{
	    title = app.getString("MQAdapter") + " - " + m_ModelFile.getName();
	}
	else
	{
	    title = app.getString("MQAdapter") + " - " + app.getString("c3ml.dlg.UnsavedTitle");
	}
	return title;
    }

    @Override
    protected void initializeWorkspaceDirectory()
    {
	String dirName = null;

	Properties prop = new Properties();
	// The profile file named by the application is read as a properties file. A missing or
	// unreadable profile is ignored and leaves dirName null.
	String propertyFilename = this.getApplication().getProfileName();
	try
	{
	    try (FileInputStream in = new FileInputStream(propertyFilename))
	    {
		prop.load(in);
	    }

	    dirName = prop.getProperty("preference.workspaceDir");
	}
	catch (FileNotFoundException e)
	{
	    // non-fatal error
	}
	catch (IOException e)
	{
	    // non-fatal error
	}

	// Is the preference setting valid and the directory exist?
	File workingDir = null;
	// The preference is used only when it names a path that exists. An unset or stale value falls
	// through to the document root default.
	if (dirName == null || !(new File(dirName).exists()))
	{
	    // default to a working subdirectory off of the doc root.
	    String documentRoot = ResourceFactory.properties.getProperty("doc.root");

	    // documentRoot comes from the WebDAV resource properties. If "doc.root" is unset, the path
	    // begins with the text "null".
	    workingDir = new File(documentRoot + File.separator + "working");

	    // Does the directory exist
	    if (workingDir.exists() == false)
	    {
		// try to create one
		if (workingDir.mkdir())
		{
		    m_WorkspaceDirectory = workingDir.getAbsolutePath();
		}
		else
		{
		    // When the "working" folder cannot be created, the document root itself becomes the
		    // workspace.
		    m_WorkspaceDirectory = documentRoot;
		}
	    }
	    else
	    {
		m_WorkspaceDirectory = workingDir.getAbsolutePath();
	    }
	}
	else
	// default to the property file setting
	{
	    m_WorkspaceDirectory = dirName;
	}
    }

    //============================================================================
    // main()
    /*
     * Launches the MQAO application.
     */
    public static void main(String[] args)
    {
	MQAdapter mqao = null;

	try
	{
	    // A ToolsModelException is shown and the process keeps running. Any other exception is
	    // shown and then the process exits with status -1.
	    mqao = new MQAdapter();
	    mqao.initialize();
	}
	catch (ToolsModelException ex)
	{
	    mqao.displayError(null, ex);
	}

	catch (Exception ex)
	{
	    mqao.displayError(null, ex);
	    System.exit(-1);
	}
    }
}
