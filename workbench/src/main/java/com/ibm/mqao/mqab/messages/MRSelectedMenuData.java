package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLSelectedMenuData;
import com.ibm.ivm.tools.app.MenusConfiguration;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.mqao.mqab.app.IAppConstants;

import org.w3c.dom.Element;

/**
 * 
 * This class is the selected menu data. It has a number of creates for the 
 * actions that are on the items on the menu.
 * 
 */
 
public class MRSelectedMenuData extends C3MLSelectedMenuData
                          implements MRConstants, IAppConstants

{

  private static final String copyright =
    "Licensed Material - Property of IBM \n" +
    "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /** MRSelectedMenuData constructor
   *
   *
   *  @param t   the tool we're contributing menu items into
   *
   */
  public MRSelectedMenuData (Tool t)
  {
    super (t);

  }

  /**
   * Factory hooks that supply the MR action classes. Each action gets the tool and, where one is
   * passed, the XML definition node that describes it.
   */
  protected C3MLMenuAction createAddAction (Element e)
  {
    return new MRAddElementAction (m_Tool, e);  
  }

  protected C3MLMenuAction createAddWksAction(Element e)
  {
    return new MRAddToWorkspaceAction(m_Tool, e);
  }

  protected C3MLMenuAction createCheckInAction ()
  {
    return new MRCheckInAction(m_Tool);
  }

  protected C3MLMenuAction createCheckOutAction ()
  {
    return new MRCheckOutAction(m_Tool);
  }

  protected C3MLMenuAction createCreateAction (Element e)
  {
    return new MRCreateAction(m_Tool, e);  
  }

  /**
   * Builds the generate submenu from the tool's "launch" definitions. Definitions the item builder
   * rejects are skipped, so the submenu can come back with no items, and insertBeforeTransfer
   * checks for that.
   */
  protected MenuData createGenerateMenuData ()
  {
    Application a = m_Tool.getApplication();

    String toolName = m_Tool.getName();
    MenusConfiguration config = MenusConfiguration.getInstance();
    MenuData menu = a.getMenuData("Messages.cmd.GenerageLLMsg");

    // The same "launch" list also feeds both import submenus. Each item builder keeps only its own
    // element type, so one definition lands in at most one of the three submenus.
    ElementVector nodes = config.getDefinitionNodes(toolName, "launch");
    for (int n = 0; n < nodes.getLength(); n++)
    {
      MenuItemData item = createGenerateMenuItem(nodes.item(n));
      if (item != null)
        menu.add(item);
    }
    return menu;
  }
  /**
    * Create all of the menu items for messages toolkit.
    *
    * @param e the xml node for the menu items
    * @return menu item which is either a popup or pulldown menu item
    */
  protected MenuItemData createGenerateMenuItem (Element e)
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;
    String c3ml = e.getAttribute ("element");
    String label = e.getAttribute ("menulabelkey");

    Action action = createLaunchAction (e);
    // Only MRCompoundRef launch definitions belong under generate. Any other definition returns
    // null, and the caller drops it.
    if ((action != null) && (c3ml.equals("MRCompoundRef")))
    {
      menuItem = a.getMenuItemData (label);
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  protected MenuData createImportMsgMenuData ()
  {
    Application a = m_Tool.getApplication();

    String toolName = m_Tool.getName();
    MenusConfiguration config = MenusConfiguration.getInstance();
    MenuData menu = a.getMenuData("Messages.cmd.ImportMsg");
    ElementVector nodes = config.getDefinitionNodes(toolName, "launch");
    for (int n = 0; n < nodes.getLength(); n++)
    {
      MenuItemData item = createImportMsgMenuItem(nodes.item(n));
      if (item != null)
        menu.add(item);
    }
    return menu;
  }

  /**
    * Create all of the menu items for adding a message to another Message Set.
    *
    * @param e the xml node for the menu items
    * @return menu item which is either a popup or pulldown menu item
    */
  protected MenuItemData createImportMsgMenuItem (Element e)
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;
    String c3ml = e.getAttribute ("element");
    String label = e.getAttribute ("menulabelkey");
    Action action = createLaunchAction (e);
    // Only MRProjectRef definitions are accepted here, for importing into an existing message set.
    if ((action != null) && c3ml.equals("MRProjectRef"))
    {
      menuItem = a.getMenuItemData (label);
      action.setEnabled(true);
      menuItem.setAction(action);
      // The description key is the prefix, a dot, then the label key. A label key "K" reads
      // "Menu.Desc.Message.ImportToMsgSet.K".
      menuItem.setDescription(a.getString("Menu.Desc.Message.ImportToMsgSet" + "." + label));
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  protected MenuData createImportNewMsgMenuData ()
  {
    Application a = m_Tool.getApplication();

    String toolName = m_Tool.getName();
    MenusConfiguration config = MenusConfiguration.getInstance();
    MenuData menu = a.getMenuData("Messages.cmd.ImportNewMsg");
    ElementVector nodes = config.getDefinitionNodes(toolName, "launch");
    for (int n = 0; n < nodes.getLength(); n++)
    {
      MenuItemData item = createImportNewMsgMenuItem(nodes.item(n));
      if (item != null)
        menu.add(item);
    }
    return menu;
  }

  /**
    * Create all of the menu items for adding a message to a new Message Set.
    *
    * @param e the xml node for the menu items
    * @return menu item which is either a popup or pulldown menu item
    */
  protected MenuItemData createImportNewMsgMenuItem (Element e)
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;
    String c3ml = e.getAttribute ("element");
    String label = e.getAttribute ("menulabelkey");
    Action action = createLaunchAction (e);
    // Only MRProjectCollection definitions are accepted here, for importing into a new message
    // set.
    if ((action != null) && c3ml.equals("MRProjectCollection"))
    {
      menuItem = a.getMenuItemData (label);
      action.setEnabled(true);
      menuItem.setAction(action);
      menuItem.setDescription(a.getString("Menu.Desc.Message.ImportToNewMsgSet"  + "." + label));
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  /**
   * This class supplies no launch menu. The launch definitions are used only by the generate and
   * import submenus.
   */
  protected MenuData createLaunchMenuData ()
  {
    return null;
  }

  /**
   * A message set's top node in the workspace (MRWksProject) launches on the reference to the
   * set that it holds, as that reference's node does.
   */
  protected Element getLaunchElement (Element selected)
  {
    if (selected != null && selected.getTagName().equals(MR_WKS_PROJECT))
      return MRAddElementAction.child(selected, MR_PROJECT_REF);
    return selected;
  }

  protected C3MLMenuAction createQuickMessageAction (Element e)
  {
    return new MRQuickMessageAction (m_Tool, e);  
  }

  protected MenuData createQuickMessageMenuData ()
  {
    Application a = m_Tool.getApplication();

    String toolName = m_Tool.getName();
    MenusConfiguration config = MenusConfiguration.getInstance();
    MenuData menu = a.getMenuData("Messages.cmd.CreateSG");

    // Quick-message items come from the "createSG" definitions, not from "launch".
    ElementVector nodes = config.getDefinitionNodes(toolName, "createSG");
    for (int n = 0; n < nodes.getLength(); n++)
    {
      MenuItemData item = createQuickMessageMenuItem(nodes.item(n));
      if (item != null)
        menu.add(item);
    }
    return menu;
  }

  protected MenuItemData createQuickMessageMenuItem (Element e)
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;

    String tag = e.getAttribute("element");
    Action action = createQuickMessageAction(e);
    if (action != null) {
      // Both the label key and the description key are built from the element tag. A tag "T" reads
      // "c3ml.tag.label.menu.T" and "c3ml.create.tag.T".
      menuItem = a.getMenuItemData("c3ml.tag.label.menu." + tag);
      m_Actions.addElement(action);
      action.setEnabled(true);
      menuItem.setAction(action);	
      menuItem.setDescription(a.getString("c3ml.create.tag." + tag));
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  protected C3MLMenuAction createRenameAction ()
  {
    return new MRRenameAction(m_Tool);
  }

  protected C3MLMenuAction createReorderAction (Element e)
  {
    return new MRReorderAction(m_Tool,e);
  }

  protected MenuItemData createReorderMenuItem (Element e)
  {
    Application a = m_Tool.getApplication();

    MenuItemData menuItem = null;
    e.getAttribute("element");

    Action action = createReorderAction(e);
    if (action != null) {
      // The label comes from a fixed string key, not from the definition node, so every reorder
      // item reads the same.
      menuItem = new MenuItemData(a.getString("Messages.popup.Reorder"));
      m_Actions.addElement(action);
      action.setEnabled(true);
      menuItem.setAction(action);
      m_Actions.addElement(action);
    }
    return menuItem;
  }

  /**
    * Create unlock action and return it.
    */
  protected C3MLMenuAction createUnlockAction ()
  {
    return new MRUnlockAction(m_Tool);
  }

  /**
    * Insert the quick message popup menu at the top of the popup
    * menu.
    */
  public void insertAtTop ()
  {
    // The quick-message submenu is added only when it has items, so an empty submenu never
    // appears.
    MenuData quickMessageMenu = createQuickMessageMenuData();
    if (quickMessageMenu != null && quickMessageMenu.getMenuItemCount() > 0)
      this.add (quickMessageMenu);

    MenuItemData item = null;
    MenusConfiguration config = MenusConfiguration.getInstance();
    String toolName = m_Tool.getName();
    ElementVector nodes = config.getDefinitionNodes(toolName, "reorder");
    // Only the first "reorder" definition is used; any later ones are ignored.
    if (nodes != null && nodes.getLength() > 0)
    {
      Element e = nodes.item (0);
      item = createReorderMenuItem(e);
    }
    if (item != null)
    {
      this.add (item);
    }
  }

  /**
    * Insert the generate and import menus, preceded by a single separator
    * when the menu already has items.
    */
  protected void insertBeforeTransfer ()
  {
    // needSep allows at most one separator ahead of the three submenus. preCount is read before
    // anything is added, so the later checks still see the menu's original size. With preCount 3,
    // an empty generate submenu and a non-empty import-new submenu, the separator goes before
    // import-new and is not repeated before import.
    boolean needSep = true;
    int preCount = this.getMenuItemCount();
    // One separator instance, added at most once.
    MenuComponentData sep = new MenuComponentData (1);
    MenuData genMsgMenu =createGenerateMenuData();
    if (genMsgMenu != null && genMsgMenu.getMenuItemCount() > 0)
    {
      if (preCount > 0)
      {
        this.add (sep);
        needSep = false;
      }
   
      this.add (genMsgMenu);
    }
    genMsgMenu = createImportNewMsgMenuData();
    if (genMsgMenu != null && genMsgMenu.getMenuItemCount() > 0)
    {
      if (preCount > 0 && needSep)
      {
        this.add (sep);
        needSep = false;
      }
      this.add (genMsgMenu);
    }
    genMsgMenu = createImportMsgMenuData();
    if (genMsgMenu != null && genMsgMenu.getMenuItemCount() > 0)
    {
      if (preCount > 0 && needSep)
      {
        this.add (sep);
        needSep = false;
      }
      this.add (genMsgMenu);
    }
  }
}
