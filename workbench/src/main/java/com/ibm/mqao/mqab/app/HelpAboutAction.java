package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.parts.SplashScreen;
import com.ibm.ivb.jface.util.ImageUtil;
import com.ibm.ivm.tools.app.C3MLMenuAction;

/**
 Action that shows the splash screen as the about box
 */
 public class HelpAboutAction extends C3MLMenuAction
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
    * The field is static, so only one about box exists across all HelpAboutAction instances.
    */
   private static SplashScreen splashScreen = null;

   /**
    * Filled on the first run and reused after that, so the class lookup happens only once.
    */
   static Class mqAdapterClass;

	 /**
	 Constructor for about box
	 @param tool Pointer to the owning tool
	 */
	 public HelpAboutAction(Tool tool)
	 {
	 	super(tool);
	 }

    /**
	 Load a class by name
	 @param className Fully qualified name of the class
	 */
	 static Class classForName(String className)
	 {
        Class c = null;
	 	try
	 	{
            c = Class.forName(className);
	 	}
	 	catch(ClassNotFoundException cnf)
	 	{
	 	   // Shouldn't happen but convert so application can handle in a consistent manner
             throw new NoClassDefFoundError(cnf.getMessage());
	 	}
         return c;
	 }
	 
	public void run()
	{
      // Any earlier about box is hidden and disposed first, so repeated runs don't leave stacked
      // windows.
      if (splashScreen != null)
      {
		   splashScreen.setVisible(false);
         splashScreen.dispose();
      }
      splashScreen = new SplashScreen();
      // The splash image is loaded relative to the MQAdapter class. If that class is missing, this
      // throws NoClassDefFoundError rather than a checked exception.
      splashScreen.setIcon(ImageUtil.loadIcon((mqAdapterClass != null)?mqAdapterClass:(mqAdapterClass = classForName("com.ibm.mqao.mqab.app.MQAdapter")), "images/splash.gif"));
      splashScreen.setVisible(true);
	}
}
