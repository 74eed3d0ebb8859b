package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.util.Profile;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.mqao.mqab.app.IAppConstants;

/**
 * 
 * This class stores the message view settings for preference menu.
 *
 */
public class MessagesViewSettings implements IAppConstants, MRConstants
{
  private static final String copyright =
    "Licensed Material - Property of IBM \n" +
    "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  // The single instance of the preferences may be used
  static private MessagesViewSettings m_settings = null;  
  /**
   * Static and assigned only by the private constructor, so it stays null until getInstance has
   * been called once. Instance methods can only run after that call.
   */
  static private Profile m_profile = null;
  
  // Prevent the constructor from being used 
  private MessagesViewSettings()
  {
	  ToolkitApplication toolkit = ToolkitApplication.getToolkitApplication();
    m_profile = toolkit.getApplication().getProfile();
  }

  /**
    * This getInstance method is used to return the current instance
    * of this object so that consistent preferences may be used
    * accross all perspectives.
    *
    *  @return the single MessagesViewSettings object instance.
    */
  static public MessagesViewSettings getInstance()
  {
    // Created on the first call. Every later call returns the same object, so all views share one
    // set of layer settings.
    if (m_settings == null)
    {
      m_settings = new MessagesViewSettings();
    }
    return m_settings;
  }

  public boolean isAdaptersLayer()
  { 
    // A missing key counts as true, so every layer is shown until the user turns it off.
    // getBoolean is reached only when a value has been stored.
    if(m_profile.get("Messages.Preference.AdaptersLayer") == null) {
      return true;
    }
    return m_profile.getBoolean("Messages.Preference.AdaptersLayer");
  }

  public boolean isHistoryLayer()
  { 
    if(m_profile.get("Messages.Preference.HistoryLayer") == null) {
      return true;
    }
    return m_profile.getBoolean("Messages.Preference.HistoryLayer");
  }

  public boolean isLanguageLayer()
  { 
    if(m_profile.get("Messages.Preference.LanguageLayer") == null) {
      return true;
    }
    return m_profile.getBoolean("Messages.Preference.LanguageLayer");
  }

  public boolean isXMLLayer()
  { 
    if(m_profile.get("Messages.Preference.XMLLayer") == null) {
      return true;
    }
    return m_profile.getBoolean("Messages.Preference.XMLLayer");
  }

  /**
   * The setters write the same keys the getters read, so a change is visible to the next
   * is...Layer call.
   */
  public void setAdaptersLayer(boolean layer){
    m_profile.setValue("Messages.Preference.AdaptersLayer", layer);
  }
  public void setHistoryLayer(boolean layer){
    m_profile.setValue("Messages.Preference.HistoryLayer", layer);
  }
  public void setLanguageLayer(boolean layer){
    m_profile.setValue("Messages.Preference.LanguageLayer", layer);
  }
  public void setXMLLayer(boolean layer){
    m_profile.setValue("Messages.Preference.XMLLayer", layer);
  }
}
