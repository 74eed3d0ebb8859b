/*
 * Toggles one of the four Messages view layer preferences and then refreshes the messages tree.
 * The constructor takes the preference key as the menu name and sets the initial checked state
 * from the caller's default. run writes isSelected() for that key into the shared
 * MessagesViewSettings. If the tool is a MessagesView whose tree is a JTree, run then fires a link
 * event for the current selection so listeners redraw it.
 */
package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.ITransfer;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.AbstractApplicationModel;
import com.ibm.ivm.tools.model.IBaseModel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Node;

/** This action is used to change the Messages view settings.
 */
public class MessagesViewSettingsAction extends C3MLMenuAction implements MRConstants
{

  private static final String copyright =
    "Licensed Material - Property of IBM \n" +
    "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  /** A reference to the tool from which we were invoked */
  private Tool m_tool;
  protected IBaseModel m_model;

  private String m_menuName;

  /** Constructor
   *
   *
   * 	@param t the tool to which this action refers
   *
   */
  public MessagesViewSettingsAction (Tool t, String menuName, boolean defaultState)
  {
    super(t);
    m_tool = t;
    m_menuName = menuName;
    AbstractApplicationModel am = (AbstractApplicationModel) t.getDefaultModel();
    m_model = (IBaseModel) am.getModel(t);
    // The caller passes the stored preference here, so the check mark starts out matching the
    // saved value.
    setSelected(defaultState);
  }

  public void run ()
  {
    ToolkitApplication toolkit=ToolkitApplication.getToolkitApplication();
    toolkit.getFrame();
    m_tool.getApplication();
    MessagesViewSettings rp = MessagesViewSettings.getInstance();  	  	

    // Only the four layer keys are matched; any other menu name stores nothing but still goes on
    // to the refresh.
    if (m_menuName.equals("Messages.Preference.AdaptersLayer")){
      rp.setAdaptersLayer(isSelected());
          }else if (m_menuName.equals("Messages.Preference.XMLLayer")){
      rp.setXMLLayer(isSelected());

	  }else if (m_menuName.equals("Messages.Preference.LanguageLayer")){
		  rp.setLanguageLayer(isSelected());
	  }else if (m_menuName.equals("Messages.Preference.HistoryLayer")){
      rp.setHistoryLayer(isSelected());
    }
    
    // Refresh the messages tree at the current selection
    try{
      if(m_tool instanceof MessagesView) {
        MessagesView messageV = (MessagesView) m_tool;
        if(messageV.getTree() instanceof JTree) {
          // With no selection, tp is null, so the refresh ends in the empty catch below and no
          // event is fired.
          TreePath tp = ((JTree) messageV.getTree()).getSelectionModel().getSelectionPath();
          String currentFlow = tp.toString();
          ITransfer it = (ITransfer)m_tool;
          Node node = it.getSelection().item(0);
          int type = 1;
          // Only an MRElementRef selected on a path containing MRMessageRef gets the event that
          // carries the tree node itself. Every other selection gets a plain XMLNodeEvent carrying
          // the first selected DOM node.
          if (currentFlow.indexOf("MRMessageRef") != -1 && node.getNodeName().equals("MRElementRef")) {
            messageV.fireLinkEvent(new MRMsgElNodeEvent(messageV, type, currentFlow,
            (DefaultMutableTreeNode) tp.getLastPathComponent()));
          } else  {
            messageV.fireLinkEvent(new XMLNodeEvent(messageV, type, currentFlow, node));
          }
        }
      }
    } catch (Exception xx) { }
  }
}
