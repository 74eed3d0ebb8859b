package com.ibm.mqao.mqab.app;

import com.ibm.ivm.tools.app.C3MLHelpHandler;

/**
 * Specialized help handler for MQAO.
 */
public class MQAOHelpHandler extends C3MLHelpHandler
{
	// Copyright notice
	private static final String copyright = 
	   "Licensed Material - Property of IBM \n" +
	   "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	   "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
	   "restricted by GSA ADP Schedule Contract with IBM Corp.";
		
    /*
     * Protected default constructor
     */
     protected MQAOHelpHandler()
     {
     	super();
	    // This runs right after the base constructor, so it replaces whatever browser setting the
	    // base starts with.
	    setExternalBrowser(false);
     }
	
	/**
     * Returns application help file name minus any extension. For example if file is
     * is called mytool.zip then the file name returned MUST be only mytool. NOTE: Do not
     * include a full pathname - simply the name MINUS ANY EXTENSIONS.
     * @return Application help file name minus any extension.
     */
    public String getAppHelpFileName()
	{
		// Give only the bare name, with no path and no extension. For example, mytool.zip becomes
		// "mytool".
		return "MQAdapterHelp";
	}
	
	/**
	 * Get the name of the chm file to be used for compressed html help
	 * @return Name of CHM file
	 */
	public String getChmFile()
	{
	      // This is the same literal as IAppConstants.HELP_CHM_FILE. Change both together.
	      return "AQMHLPAW.chm";
	}
	
	/**
	 * Get the name of the default startup html file held within CHM file
	 * @return Name of default startup html file
	 */
	public String getDefaultHtmInChm()
	{
	   // This must name a page inside the CHM file returned by getChmFile. It matches
	   // IAppConstants.HELP_DEFAULT_HTML_FILE_IN_CHM.
	   return "MQSIHlpA.htm";
	}
	
	/**
	 * Get the name of the installation path under which help files are stored
	 * @return Name of the path
	 */
	public String getInstallPath()
	{
		// This is a relative path with no separator at either end.
		return "help";
	}
	
	/** 
	 * Return the name of the help window. Java help window name if using dynamic java help
	 * or CHM file window name is using CHM.
	 * @return Name of help window
	 */
	public String getWindowName()
	{
		// This matches IAppConstants.HELP_CHM_WINDOW_NAME. Change both together.
		return "MQAOHelp";
	}            
}
