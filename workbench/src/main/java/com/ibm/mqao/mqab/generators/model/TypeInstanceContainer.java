package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;

import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides the root TypeInstance node for a given message instance.
 */
public class TypeInstanceContainer implements MQABExceptionNLSMessageKey {
  
  private static final String copyright = 
    "Licensed Material - Property of Example Corp \n" +
    "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
    "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Example Corp.";
  
  private NLSMessage xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");
  
  /**
   * Root node of the expanded message.
   */
  protected TypeInstance xRoot;
  
  /**
   * Data path hashtable for quick lookups based upon path values.
   */
  protected Hashtable xDataPath = new Hashtable(503);
  
  /**
   * Constructor.
   * @param yModel MRM input model.
   * @param yInstance Message instance.
   */
  public TypeInstanceContainer(IBaseModel yModel, MessageInstance yInstance) throws Exception {
    // Sets the model on TypeInstance itself rather than on this container, so building a second
    // container replaces it for every TypeInstance.
    TypeInstance.xModel = yModel;
    xRoot = new TypeInstance(yModel, this, yInstance.getMessageType());
    // assignMessagePathMembers only finds instances that are already in xDataPath, so it has to
    // run after the tree is built with this container passed in.
    xRoot.buildTypeTree(yModel, this, new Stack());
    
    assignMessagePathMembers(yModel, yInstance.getMessageType());
  } // end constructor


  /**
   * Constructor.
   * @param yModel MRM input model.
   * @param yMessage Message type definition.
   */
  public TypeInstanceContainer(IBaseModel yModel, Element yMessage) throws Exception {
    TypeInstance.xModel = yModel;
    xRoot = new TypeInstance(yModel, this, yMessage);
    xRoot.buildTypeTree(yModel, this, new Stack());
    
    assignMessagePathMembers(yModel, yMessage);
  } // end constructor

  /**
   * Adds the type instance to the local repository of type instances.  This
   * repository is used to quickly lookup type instances based upon their path
   * value.
   */
  public void addTypeInstance(TypeInstance yInstance) {
    // A second instance with the same path replaces the first one. Hashtable throws
    // NullPointerException if the path or the instance is null.
    xDataPath.put(yInstance.getPath(), yInstance);
  } // end addTypeInstance()


  /**
   * Links each MRMessagePathMember to the type instance at the same path. Only the first
   * MRMessagePathList found anywhere under yMessage is read. A message with no list leaves every
   * instance unlinked.
   */
  public void assignMessagePathMembers(IBaseModel yModel, Element yMessage) {
    // Get the message path list. If no list, just return.
    NodeList pathLists = yMessage.getElementsByTagName("MRMessagePathList");
    if (pathLists.getLength() == 0) {
      return;
    }
    
    // Create a StringBuffer and reuse it for all path lookups.
    StringBuffer path = new StringBuffer(1000);

    // Get the path list and iterate through the message paths and assign 
    // each path member to the corresponding type instance.
    NodeList pathMembers = ((Element)pathLists.item(0)).getElementsByTagName("MRMessagePathMember");
    for (int i=0; i<pathMembers.getLength(); i++) {
      Element pathMember = (Element)pathMembers.item(i);
      
      // Get the member links.
      NodeList links = ((Element)pathMember).getElementsByTagName("MRTypeMemberLink");
      
      // The buffer is shared by all members, so it is cleared before each path is built.
      path.setLength(0);
      
      // Build the path string.
      path.append("Root");
      for (int j=0; j<links.getLength(); j++) {
        // Links that refer to A and then B give the key "Root.A.B". A member with no links looks
        // up "Root" itself.
        path.append(new StringBuffer().append(".").append(((Element)links.item(j)).getAttribute("xmi.uuidRef")).toString());
      }
      
      // Get the Type Instance based upon the path. If the Type Instance
      // does not exist then the message definition is inconsistent.
      TypeInstance instance = (TypeInstance) xDataPath.get(path.toString());
      
      // One unmatched path stops the loop with an exception. Members earlier in the list keep the
      // links already assigned to them.
      if (instance == null) {
      	throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7302", new Object[] { yMessage.getAttribute("xmi.label")}));
      }
      
      // Assign the MessagePathMember to the structure.
      instance.xMessagePathMember = pathMember;
    }
  } // end assignMessagePathMembers


  /**
   * Get the root TypeInstance.
   * @return The root TypeInstance.
   */
  public TypeInstance getRoot() {
    return xRoot;
  }


  /**
   * Get a TypeInstance instance based upon its path.
   * @param yPath Path to a node.
   * @return The associated Type Instance node.
   */
  public TypeInstance getTypeInstance(String yPath) {
    // Returns null when no instance is registered under the path.
    return ((TypeInstance)xDataPath.get(yPath));
  }
  
  
  /**
   * Get a path which contains the list of all TypeInstance instances from the 
   * root to the yNode.
   * @param yNode End node.
   * @return Vector containing a path to the yNode.
   */
  public Vector getTypeInstancePath(TypeInstance yNode) {
    return getTypeInstancePath(yNode.getPath());
  } // end getTypeInstancePath()


  /**
   * Get a path which contains the list of all TypeInstance instances from the 
   * root to the yNode based upon the UUID path.
   * @param yPath UUID path to a node.
   * @return Vector containing a path to the yNode.
   */
  public Vector getTypeInstancePath(String yPath) {
    // For "Root.A.B" this looks up "Root", "Root.A" and "Root.A.B" and returns three entries. A
    // prefix with no instance adds a null entry, so the result always has one entry per token.
    // StringTokenizer skips empty tokens, so "Root..A" is treated as "Root.A".
    StringTokenizer tokens = new StringTokenizer(yPath, ".");
    StringBuffer key = new StringBuffer();
    
    Vector path = new Vector();
    while (tokens.hasMoreTokens()) {
      key.append(tokens.nextToken());
      path.addElement(xDataPath.get(key.toString()));
      key.append(".");
    }
    
    return path;
  } // end getTypeInstancePath()
} // end class TypeInstanceContainer
