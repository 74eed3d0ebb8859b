package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.AbstractApplication;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.HelpHandler;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.parts.StandardFrame;
import com.ibm.ivb.jface.parts.StatusLine;
import com.ibm.ivb.jface.parts.TaskIndicator;
import com.ibm.ivb.sguides.SmartGuideManager;
import com.ibm.ivm.tools.common.C3MLUtil;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.IMessageKey;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.propertysheet.PropertyDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.beans.Customizer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public abstract class ToolkitApplication implements AbstractApplication, IUIConstants, IMessageKey
{
    private final static String copyright =

        "Licensed Material - Property of Example Corp. \n"  +
        "Example Integrator Version 2.0.1 - 5648-C63 \n"  +
        "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"  +
        "US Government Users Restricted Rights - Use, duplication or disclosure \n"  +
        "restricted by GSA ADP Schedule Contract with Example Corp.";

	protected static ToolkitApplication m_toolkit;
	
	protected String m_AppKey;
	protected BrowserFrame m_Frame;
	protected File m_ModelFile;
	protected LocalClipboard m_Clipboard;
	
	protected PropertyDialog m_propertyDialog = null;
	
	//container for the splash screen
	protected RunnableSplashScreen m_splashScreen;
	
	protected String m_WorkspaceDirectory = null;
	
	/**
	 * XML Element indentifier in the clipboard.
	 */
	public static final String CLIPBOARD_NAME = "XML Element";

	public static final String CLIPBOARD_CLASS  = "org.w3c.dom.Element";

        protected C3MLUndoManager m_UndoManager = new C3MLUndoManager(); 

	/** name of the default working directory under the install directory */
	protected static final String m_userWkspDir = "working";
    
       /**
        * The external progress indictor
        */
       private static String m_progressPercentage;
       private StatusLine m_progressStatus;
       private TaskIndicator m_progressTask;

	/**
	 * ToolkitApplication constructor.
	 *
         */
        public ToolkitApplication() 
        {
            this(null);
        }
	
	/**
	 * ToolkitApplication constructor.
	 *
         */
	 public ToolkitApplication(String args[]) 
	{
		//goto the parent path of the toolkit bin directory, ie. {core_install_dir}
		String classPath = new File(".").getAbsolutePath();
		// getAbsolutePath of "." ends in a separator and a dot, so cutting two characters leaves
		// the current directory without a trailing separator, e.g. "/opt/tk/bin/." becomes
		// "/opt/tk/bin". This directory is put in front of the existing class path.
		classPath = classPath.substring(0, classPath.length() -2);
		
		Properties prop = System.getProperties();
		prop.put("java.class.path", classPath + System.getProperty("path.separator") + System.getProperty("java.class.path"));
		System.setProperties(prop);

		// save it for static access
	    	m_toolkit = this;  	

	    	// find the workspace directory the user has specified
		initializeWorkspaceDirectory();
	}

	/**
	 * This is the factory method to create the descriptor frame
	 */
	 abstract public BrowserFrame createApplicationFrame();
	 
	/**
	 * Logs the message and shows it in a message box on the event thread.
	 */
	private void createMessage(Component parent, String message, int messageType) 
	{		
        Trace.getTraceObject().logNamedTraceData(this, "createMessage", message, Integer.toString(messageType));

		// Queued on the event thread, so the caller returns before the box is shown or dismissed.
		Runnable dm = new RunnableMessageBox(parent, message, messageType);
		SwingUtilities.invokeLater(dm);
	}
	/**
	 * Converts input ToolsModelException to a string and displays the error.
	 * @param parent Component
	 * @param error ToolsModelException
	 */
	public void displayError(Component parent, ToolsModelException error)
	{			
			try
			{
				// Convert errors to strings.
	
				String errorMessage	= error.getMessage();
		
				createMessage(parent, errorMessage, JOptionPane.ERROR_MESSAGE);
			}
			catch (Exception e)
			{
				// e is an Exception, so this calls the Throwable overload, not this method again.
				displayError(parent, e);
			}
	}
	/**
	 * Shows the error alert.
	 * @param parent Component the parent component on which to show the alert
	 * @param message String the formatted message to be shown.
	 */
    public void displayError(Component parent, String message) 
		{
		displayError(parent, message, true);
	}
	/**
	 * Shows the error alert.
	 * @param parent Component the parent component on which to show the alert
	 * @param message String the formatted message to be shown.
	 * @param translate boolean true if the message is a resource key 
	 * and false if it is not.
	 */
    public void displayError(Component parent, String message, boolean translate) 
		{
			if (translate)
			{
				Application app = getApplication();
				createMessage(parent, app.getString(message), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				createMessage(parent, message, JOptionPane.ERROR_MESSAGE);
			}
	}
	/**
	 * Shows the type and message of the throwable as an error.
	 */
	 public void displayError(Component parent, Throwable t) 
	{
        ModelMessages messages = ModelMessages.getInstance();
        String exceptionTypeName = t.getClass().getName();
        String exceptionMessage = t.getMessage();
        String messageString;
        
        // A null or empty message selects the message that names only the exception type.
        if ((exceptionMessage == null) || exceptionMessage.equals(""))
        {
            messageString = messages.getString("C3ML0068", exceptionTypeName, exceptionTypeName);
        }
        else
        {
            messageString = messages.getString("C3ML0067", exceptionTypeName, exceptionTypeName, exceptionMessage);           
        }

        Trace.getTraceObject().logStackTrace(this,"displayError", t);
		createMessage(parent, messageString, JOptionPane.ERROR_MESSAGE);
        
	}
	
	/**
	 * Shows an information message.
	 */
	public void displayInfo(Component parent, String message)
	{
		createMessage(parent, message, JOptionPane.INFORMATION_MESSAGE);
	}
	
	
	/**
	 * After the application main frame is created
	 **/	 
	 protected void frameCreated()
	 {
		 //obtain the percentage string for the external progress indictor
                m_progressPercentage =
                    getApplication().getString("c3ml.Progress.Percent");
	            // With no status line, the progress fields stay null and both progress setters do
	            // nothing.
	            m_progressStatus = ((StandardFrame) m_Frame).getStatusLine();
                    if (m_progressStatus != null) 
		    {
			m_progressTask = m_progressStatus.getTaskIndicator();
    		    }
	 } 	
	
	public Application getApplication()
	{
		// A null key selects the default application.
		if (m_AppKey == null)
			return Application.getApplication();
		else
			return Application.getApplication(m_AppKey);
	}
	
	protected abstract String getApplicationFilestem();
	protected HelpHandler getApplicationHelpHandler()
	{
		return null;
	}

	public String getApplicationKey()
	{
		return m_AppKey;
	}


	public LocalClipboard getClipboard()
	{
		return m_Clipboard;
	}

	/**
	 * Builds "<package>.<type>Customizer". The type comes from the type element's xmi.label, or
	 * else the entity's node name. The package comes from the type's "package" attribute, or else
	 * the extension package, or else none. For example, type "Order" with package "com.x" gives
	 * "com.x.OrderCustomizer".
	 */
	public String getCustomizerFQClassName(IBaseModel model, Element entity)
	{
		Element ent = entity;
		
		// A reference is resolved first, so the type is looked up on the referenced element.
		if (ToolsModelUtil.isReference(ent))
		  ent = model.resolveReference(ent);
		  
		String pkgname = null;
		String type = null;
		String fqcustName = null;
		String custName = "Customizer";
		int typeid = 0;
		
		Element e = model.getType(ent);
		if (null != e)
		{
		  // Get the package name and type name from the entity.
		  // Customizer class must be located in the same package 
		  // as the descriptor class.
		  type = e.getAttribute("xmi.label");
		  pkgname = e.getAttribute("package");
		}
		  
		if ( (null == type) || type.equals("") )
		  type = ent.getNodeName();
		  
		if ( (null == pkgname) || 	pkgname.equals("") )
		{
		  pkgname=getExtensionPackage();
		  if ( (null == pkgname) || pkgname.equals("") ) 
		    fqcustName = type + custName;
		  else
		    fqcustName = pkgname + "." + type + custName;
		}
		else
		  fqcustName = pkgname + "." + type + custName;

		return fqcustName;
	}
	
	public abstract String getExtensionPackage();
	
	public Frame getFrame()
	{
		return m_Frame;
	}
	
	protected Rectangle getFrameDefaultBounds()
	{
		return new Rectangle(100,100,800,600);
	}
	
	/**
	 * Returns the message to show when the document of the entity is
	 * not editable, or null if it is.
	 */
	public String getLockingMessage(IBaseModel model, Element entity)
	{
		
		if (model.isUsingWebRepository())
		{
			Element e = entity;
			if (!ToolsModelUtil.isReference(entity))
			{
				// A plain element is judged by its document root. If the root is not identifiable,
				// the entity counts as editable and null is returned.
				e = entity.getOwnerDocument().getDocumentElement();
				if (!model.isIdentifiableElement(e))
					return null;
				else
					e = model.createReference(e);
			}
			
			if 	(!model.isEntityEditable(e))
			{
			  String entName = model.getElementDisplayName(e);

			  if (model.isLocked(e))
			  {
				String lockingUser[] = model.getLockingUser(e);
	            // {0} is the entity's display name and {1} the first locking user. getLockingUser
	            // must return at least one entry.
	            return new MessageFormat(Application.getApplication().
										 getString("c3ml.msg.DocumentLocked")).format(new String[] {entName, lockingUser[0]});
			  }
			  else
			  {
	            return new MessageFormat(Application.getApplication().
										 getString("c3ml.msg.DocumentNotCheckedOut")).format(new String[] {entName});
			  }
			}
		}
		
		return null;
	}
	
	public File getModelFile()
	{
		return m_ModelFile;
	}
	
	/**
	 * Returns the persistent model for this application
	 */
	public abstract IBaseModel getPersistentModel();
	
	/**
	 * Returns the preferred on-screen bounds of the frame
	 */
	private Rectangle getPreferredBounds(Properties profile) 
	{
		Rectangle defaultBounds = getFrameDefaultBounds();
		
		String id = m_Frame.getID();
		String bounds = profile.getProperty("Frame." + id);
		
        if (bounds == null) 
		{
            return defaultBounds;
        }
		
		// The profile entry "Frame.<id>" must hold at least four whitespace-separated tokens. With
		// fewer, nextToken throws NoSuchElementException, which is not caught here.
		StringTokenizer tk = new StringTokenizer(bounds);
		
        String xx = tk.nextToken();
		String yy = tk.nextToken();
		String ww = tk.nextToken();
		String hh = tk.nextToken();

		int x = defaultBounds.x;
		int y = defaultBounds.y;
		int h = defaultBounds.height;
		int w = defaultBounds.width;
		// Values are parsed in the order x, y, w, h, and parsing stops at the first bad one. "10
		// 20 abc 400" keeps x=10 and y=20, but w and h stay at the defaults, giving
		// (10,20,800,600).
		try 
		{
			x = Integer.parseInt(xx);
			y = Integer.parseInt(yy);
			w = Integer.parseInt(ww);
			h = Integer.parseInt(hh);
		} 
		catch (NumberFormatException nfe) 
		{
		}
					
		return new Rectangle(x,y,w,h);
	}

	public PropertyDialog getPropertyDialog()
	{
		// Created on first use and shared by all later callers.
		if ( null == m_propertyDialog )
			m_propertyDialog = new PropertyDialog();
		return m_propertyDialog;
	}

	protected RunnableSplashScreen getSplashScreen()
	{
		return null;
	}	

	protected RunnableSplashScreen getSplashScreen(Frame parent)
	{
		return null;
	}
	
	public String getTitle()
	{
		String s = "";
		if (m_ModelFile != null)
			s = m_ModelFile.getAbsolutePath();
		return s;
	}

	/** Return the instance created for the toolkit application. */
	public static ToolkitApplication getToolkitApplication() 
	{
		return m_toolkit;
	}

	/**
	 * Returns the trace manager for this application
	 */
	protected Trace getTraceManager()
	{
       return new Trace();
	}
	
        public C3MLUndoManager getUndoManager()
        {
	    return m_UndoManager;
	}
       
	public String getUserExtensionPackagePath()
	{
	  // getExtensionPackage must be non-null and return the same value on both calls. Dots become
	  // backslashes, e.g. "com.x.ext" becomes "com\x\ext".
	  StringBuffer path = new StringBuffer(getExtensionPackage());
	  String p = getExtensionPackage();
	  int i = p.indexOf(".",0);
	  
	  // turn all the "." to "\"
	  while (i!=-1)
	  {
	    path.setCharAt(i, '\\');
	    i = p.indexOf(".",i+1);
	  }
	  
	  return path.toString();
	}

	public String getWorkspaceDirectory()
	{
		// Computed once and then cached. A profile value naming a directory that does not exist
		// falls back to user.dir.
		if ( null == m_WorkspaceDirectory )
  		{
  			Properties p = getApplication().getProfile();
  			// if workspaceDir not defined, use the current user directory
  			String defaultDir = System.getProperty("user.dir");
  			m_WorkspaceDirectory = p.getProperty("preference.workspaceDir", defaultDir);
			
			// check if the workdir exist, if not, go back to default
			File f = new File(m_WorkspaceDirectory);
			if ( !f.exists() )
				m_WorkspaceDirectory = defaultDir;
  		}
  		
  		return m_WorkspaceDirectory;
	} 
	
	private static void initSGButton(SmartGuideManager mgr, String resource, 
		String t, String m)
	{
		Object[] vals = new Object[3];
		Application.getApplication().parseMenuResource(resource, vals);
		mgr.putProperty(t, (String)vals[0]);
    	// A mnemonic is stored only when the resource yields a letter. vals[1] is expected to be a
    	// Character.
    	if (vals[1]!=null && Character.isLetter(((Character)vals[1]).charValue())) 
		{
    		mgr.putProperty(m, (Character)vals[1]);
		}
	}
	/**
	 * Initializes the SmartGuide manager as appropriate for the application
	 */
	protected void initSGManager()
	{
		SmartGuideManager mgr = SmartGuideManager.getManager();
		mgr.initialize(true);
		mgr.setLookAndFeel("com.ibm.ivb.sguides.cb.CBLookAndFeel");
		
		initSGButton(mgr, "c3ml.sg.Help", "HelpButtonText", "HelpButtonM");
		initSGButton(mgr, "c3ml.sg.Finish", "FinishButtonText", "FinishButtonM");
		initSGButton(mgr, "c3ml.sg.Cancel", "CancelButtonText", "CancelButtonM");
		initSGButton(mgr, "c3ml.sg.Next", "NextButtonText", "NextButtonM");
		initSGButton(mgr, "c3ml.sg.Back", "BackButtonText", "BackButtonM");
	}

	/**
	 * Initialization method for the application
	 */
	protected void initialize()
	{
		//create and initialize the Application
		Application app = getApplication();
		
		Properties sysProp = new Properties();
		String sysProfileName = app.getSystemProfileName();
				
		try (FileInputStream sysIn = new FileInputStream (sysProfileName))
		{
			// A missing or unreadable system profile is ignored. The logo is then shown and the
			// frame uses its default bounds.
			sysProp.load (sysIn);
		}catch (FileNotFoundException fnfe) { }
		catch (IOException ioe) { }
		
		// Any value other than exactly "true" hides the logo.
		boolean showLogo =
			("true".equals(sysProp.getProperty("_JFaceGeneralShowLogo", "true"))) ? true : false;
			
		String appName = getApplicationFilestem();
		
		if ((appName != null) && !appName.equals(""))
		{
			// The resource file and configuration must be set before app.initialize() reads them.
			app.setResourceFileName(appName);
			app.setCurrentConfiguration(appName,true);
		}
		
		app.initialize();

		//create and initialize the trace file
		Trace trace = getTraceManager();
		// Installed as the global trace before anything logs through Trace.getTraceObject().
		Trace.setTraceObject(trace);
		trace.initializeTrace();
        Trace.getTraceObject().logNamedTrace(this, "initialize", "Trace starting");

		HelpHandler hh = getApplicationHelpHandler();
		if (hh != null)
			app.setHelpHandler(hh);

		Tool.setGlobalSynchronousDispatch(true);
		m_splashScreen = getSplashScreen();

		if (showLogo && m_splashScreen != null)
			SwingUtilities.invokeLater(m_splashScreen);
			
		//setup the class to handle the configuration
		MenusConfiguration.getInstance();
		
		// Create the main frame
		m_Frame=createApplicationFrame();
		
		// Frame bounds come from the system profile, not the user profile.
		Rectangle bounds = getPreferredBounds(sysProp);
		((Component)m_Frame).setBounds(bounds);
		
        // Must follow the assignment of m_Frame, which has to be a StandardFrame for the status
        // line lookup.
        frameCreated();
		
		initSGManager();
		
		// The frame's controller must be a DefaultController.
		m_Clipboard = new LocalClipboard((DefaultController)m_Frame.getController());
		
		//hide the look and feel selection
		app.setLAFSelectionVisible(false);
	
		((Component)m_Frame).setVisible(true);
		
		//try to force a redraw of the frame controller
		((JFrame)m_Frame).getContentPane().repaint();
		// Both runnables are queued after the frame is shown. invokeLater runs them in order, so
		// the splash closes after the startup event.
		SwingUtilities.invokeLater(new XMLStartupEvent(m_Frame));
		SwingUtilities.invokeLater(new CloseSplashScreenRunnable(m_splashScreen));
	}
	
	// find out what's the workspace diretory(workspaceDir) user defined
	protected void initializeWorkspaceDirectory()
	{	
		String userDefinedWkspDir = null;	
		// go through the user profile to find workspaceDir
		Properties p = new Properties();
		String prefFileName = getApplication().getProfileName();	
		try (FileInputStream prefIn = new FileInputStream (prefFileName))
		{
			p.load (prefIn);
			userDefinedWkspDir = p.getProperty("preference.workspaceDir");
		}catch (FileNotFoundException fnfe) {}
		catch (IOException ioe) {}
		
		// verify user's wksp dir exist?
		if ( null != userDefinedWkspDir && new File(userDefinedWkspDir).exists())
			m_WorkspaceDirectory = userDefinedWkspDir;
		else
		{			
			// derive the default wksp dir from the current directory
			String installDir = new File(".").getAbsolutePath();
			// Unlike the constructor, only the dot is cut and the trailing separator is kept, so
			// "/opt/tk/bin/." plus "working" gives "/opt/tk/bin/working".
			installDir = installDir.substring(0, installDir.length() -1);
		
			File f = new File(installDir + m_userWkspDir);
			if ( !(f.exists()) ) // workdir not exist
			{
				// create one
				if (f.mkdir() ) // successful
				{
					m_WorkspaceDirectory = f.getAbsolutePath();
				}
				else // failed to create
					m_WorkspaceDirectory = installDir; 			
			}
			else // the working dir exists
				m_WorkspaceDirectory = f.getAbsolutePath();		
		}	
	}
	/**
	 * Returns true if a customizer can be created for the entity,
	 * or, when there is no customizer class, if the entity has attributes.
	 */
	public boolean isCustomizable(IBaseModel model, Element entity)
	{
		String className = getCustomizerFQClassName(model, entity);
		Customizer customizer = null;
                boolean isValid = false;
        	ModelMessages messages = ModelMessages.getInstance();
                        
		// The created customizer is not kept; this only checks that the class loads and
		// instantiates. Instantiation or access failures show an error and return false.
		try
		{
                    if (C3MLUtil.isClassNameValid(className))
                    {
			Class x = Class.forName(className);
			customizer = (Customizer)(x.newInstance());
                        isValid = true;
                    }
                    else                        
                       isValid = model.hasAttributes(entity);
		}
		catch (ClassNotFoundException e)
		{
		  // With no customizer class, the entity is customizable only if it has attributes.
		  isValid = model.hasAttributes(entity);
		}
		catch (InstantiationException e)
		{
			String message = messages.getString("C3ML0019", className);
			displayError(null, message, false);
		}
		catch (IllegalAccessException e)
		{
			String message = messages.getString("C3ML0020", className);
			displayError(null, message, false);
		}
        return isValid;
	}
	
        private void paintProgressIndictorImmediately()
       {
		Dimension d = ((Component)m_progressStatus).getSize();
		((JComponent)m_progressStatus).paintImmediately
			(0, 0, d.width, d.height);
       }
       
	/**
	 * Asks the user whether to save the workspace and saves it if requested.
	 * Returns false if the user cancelled or the save failed.
	 */
	public boolean promptAndSave(Tool tool)
	{
		Application app = tool.getApplication();
		boolean ok = false;
		
		// Prompt user whether to save the workspace and save if requested

		File modelFile = getModelFile();
									
		String message;
		
		if (modelFile == null)
		{
			message = app.getString("c3ml.msg.PromptToSave1");
		}
		else
		{
			Format format = new MessageFormat(app.getString("c3ml.msg.PromptToSave"));
			String fileName = modelFile.getAbsolutePath();
			message = format.format(new String[] {fileName});
		}

		String[] options = { 	app.getString("c3ml.dlg.YesButton"),
								app.getString("c3ml.dlg.NoButton"),
								app.getString("c3ml.dlg.CancelButton")};
		   
		// Closing the dialog returns CLOSED_OPTION, which matches no case, so ok stays false, the
		// same as Cancel.
		int response = JOptionPane.showOptionDialog(getFrame(), message, getTitle(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);   
								  				
		switch (response)
		{
			case JOptionPane.YES_OPTION:
				Trace.getTraceObject().logNamedTrace(this, "promptAndSave", "Saving workspace");
			
				// With no model file yet there is nothing to overwrite, so the user is asked for a
				// name.
				if (modelFile == null)
					ok = (new SaveAsAction(tool)).saveAs();
				else
					ok = (new SaveAction(tool)).save();
				break;
			case JOptionPane.NO_OPTION:
				Trace.getTraceObject().logNamedTrace(this, "promptAndSave", "Not saving workspace");
				//assume OK because user has no interest in wanting to save anything
				
				ok = true;
				break;
			case JOptionPane.CANCEL_OPTION:
				Trace.getTraceObject().logNamedTrace(this, "promptAndSave", "Cancelled");
				ok = false;
				break;
		}
		return ok;
	}

	public void refreshTitle()
	{
		m_Frame.setTitle(getTitle());
	}
	
	public void setApplicationKey(String applicationKey)
	{
		m_AppKey = applicationKey;
	}
	
	public void setModelFile(File mbFile)
	{
		m_ModelFile = mbFile;
	}

       /**
        * Display external progress report at bottom of main frame.
        * The value is a percentage
        **/
       public void setProgressIndicatorProgress( int percentage )
       {
              if ( m_progressStatus != null)
              {
			m_progressTask.setValue(percentage);
			// Painted at once instead of waiting for a repaint, so progress shows while the caller
			// still holds the event thread.
			paintProgressIndictorImmediately();
              }
       }
       
       /**
        * Set the status displayed in the external progress panel*
	*/
	public void setProgressIndicatorStatus( IProgressEventData progressData )
	{
		if ( m_progressStatus != null )
              	{
              		if (progressData.isStartProgressReport())
                	{
                		
				m_progressStatus.setMessage(progressData.getStatus());
			        m_progressStatus.setStatusIcon(StatusLine.waitIcon);

			//activate the task indicator

			TaskIndicator taskIndicator =   m_progressStatus.getTaskIndicator();
			
			taskIndicator.setStyle(4);
			// Range 0 to 100 with start 0 matches the percentages passed to
			// setProgressIndicatorProgress.
			taskIndicator.initializeProgress(0, 100, 0);
			taskIndicator.setPostfixText(m_progressPercentage);                
                	}
		else
                   	{
		        // History is turned off before the final message.
		        m_progressStatus.setMessageHistoryEnabled(false);		        
			m_progressStatus.setMessage(progressData.getStatus());
	       	        m_progressStatus.setStatusIcon(StatusLine.okIcon);
			m_progressTask.setActive(false);
	      	}
		paintProgressIndictorImmediately();
              }
                	
       }      
	
	/*
	 * present the new workspace directory which user defines
	 */
	public void setWorkspaceDirectory(String location)
	{
		// The profile is updated under the same key that initializeWorkspaceDirectory and
		// getWorkspaceDirectory read.
		m_WorkspaceDirectory = location;
		
		//store the workspace location in the user profile
		getApplication().getProfile().setValue("preference.workspaceDir", m_WorkspaceDirectory);
	
	}
}
