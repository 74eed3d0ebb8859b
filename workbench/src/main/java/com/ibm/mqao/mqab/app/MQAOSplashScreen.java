/*
 * Splash screen for the application, whose icon is the image resource "images/splash.gif" looked
 * up relative to the MQAdapter class. Both constructors only pass through to the base splash
 * screen, so any parent frame handling comes from there.
 */
package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.util.ImageUtil;
import com.ibm.ivm.tools.app.RunnableSplashScreen;

import java.awt.Frame;

import javax.swing.Icon;

/**
 * The splashscreen of the MQAO application.
 */
public class MQAOSplashScreen extends RunnableSplashScreen
{
  private static final String copyright = "Licensed Material - Property of IBM \n"
      + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
      + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Default constructor.
   */
  public MQAOSplashScreen()
  {
    super();
  }
  
  /**
   * Constructor with the given frame as parent.
   */
  public MQAOSplashScreen(Frame parent)
  {
    super(parent);
  }


    // cached class used to locate the image resources
    static Class mqAdapterClass;
    

    /**
     * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so the call
     * can sit inside an expression without a try block.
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

  /* (non-Javadoc)
   * @see com.ibm.ivm.tools.app.RunnableSplashScreen#getIcon()
   */
    @Override
    public Icon getIcon()
    {
        // The class is looked up once and cached in mqAdapterClass, and later calls reuse it.
        return ImageUtil.loadIcon(mqAdapterClass != null ? mqAdapterClass : (mqAdapterClass = loadClass("com.ibm.mqao.mqab.app.MQAdapter")), "images/splash.gif");
    }
    }
