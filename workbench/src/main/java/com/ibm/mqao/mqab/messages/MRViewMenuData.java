package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.CheckBoxMenuItemData;
import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.mqao.mqab.app.DevelopmentViewMenuData;
import com.ibm.mqao.mqab.app.IAppActionCommands;

/**
 * 
 * This class is the view menu for the messages tab.
 * 
 * 
 */

public class MRViewMenuData extends DevelopmentViewMenuData
                              implements IAppActionCommands, MRConstants
{
  private static final String copyright =
    "Licensed Material - Property of IBM \n" +
    "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * MRViewMenuData constructor
   *
   *
   *  @param t - the tool
   *
   */
  public MRViewMenuData (Tool t)
  {
    super (t);

  }

  /**
   * Called to create the Adapters layer settings menu item.
   *
   *  @return menu item - the created menu item or null
   */
  protected MenuItemData createAdaptersLayerSettingsMenuItem ()
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;

    m_Tool.getName();
    // The key passed here must be one of the four names that MessagesViewSettingsAction.run tests,
    // or toggling stores nothing. The current stored value seeds the check state.
    Action action =
      createMessagesViewSettingsAction("Messages.Preference.AdaptersLayer",
      MessagesViewSettings.getInstance().isAdaptersLayer());

    if (action != null) {
        // A check-box item, unlike the plain items used elsewhere, because each layer setting is
        // on or off.
        menuItem = new CheckBoxMenuItemData(a.getString("Messages.Preference.AdaptersLayer"));
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  /**
   * Called to create the History Layer settings menu item.
   *
   *  @return menu item - the created menu item or null
   */
  protected MenuItemData createHistoryLayerSettingsMenuItem ()
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;

    m_Tool.getName();
    // Same pattern as the other layer items, keyed on the history layer setting.
    Action action =
      createMessagesViewSettingsAction("Messages.Preference.HistoryLayer",
      MessagesViewSettings.getInstance().isHistoryLayer());

    if (action != null) {
        menuItem = new CheckBoxMenuItemData(a.getString("Messages.Preference.HistoryLayer"));
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  /**
    * Called to create the Language layer settings menu item.
    *
    *  @return menu item - the created menu item or null
    */
  protected MenuItemData createLanguageLayerSettingsMenuItem ()
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;

    m_Tool.getName();
    Action action =
      createMessagesViewSettingsAction("Messages.Preference.LanguageLayer",
      MessagesViewSettings.getInstance().isLanguageLayer());

    if (action != null) {
        menuItem = new CheckBoxMenuItemData(a.getString("Messages.Preference.LanguageLayer"));
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  protected C3MLMenuAction createMessagesViewSettingsAction (String menuName, boolean defaultState)
  {
    return new MessagesViewSettingsAction (m_Tool, menuName, defaultState);
  }

  /**
   * Called to create the XML layer settings menu item.
   *
   *  @return menu item - the created menu item or null
   */
  protected MenuItemData createXMLLayerSettingsMenuItem ()
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;

    m_Tool.getName();
    Action action =
      createMessagesViewSettingsAction("Messages.Preference.XMLLayer",
      MessagesViewSettings.getInstance().isXMLLayer());

    if (action != null) {
        menuItem = new CheckBoxMenuItemData(a.getString("Messages.Preference.XMLLayer"));
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
  	return menuItem;
  }

  /*
  * Create menu items for the view menu
  */
  public void populateMenu ()
  {
    // One separator instance is reused. It is added only after an item that was actually created,
    // so a separator never follows a missing history or refresh item.
    MenuComponentData sep = new MenuComponentData(1);
    MenuItemData menuItem = createXMLLayerSettingsMenuItem();
    if (menuItem != null)
    {
      this.add(menuItem);
    }

    menuItem = createAdaptersLayerSettingsMenuItem();
    if (menuItem != null)
    {
      this.add(menuItem);
    }

    menuItem = createLanguageLayerSettingsMenuItem();
    if (menuItem != null)
    {
      this.add(menuItem);
    }

    menuItem = createHistoryLayerSettingsMenuItem();
    if (menuItem != null)
    {
      this.add(menuItem);
      // Closes the group of four layer toggles before the refresh item.
      this.add(sep);
    }
    
    menuItem = createRefreshMenuItem();
    if (menuItem != null)
    {
      this.add(menuItem);
      this.add(sep);
    }
  }
}
