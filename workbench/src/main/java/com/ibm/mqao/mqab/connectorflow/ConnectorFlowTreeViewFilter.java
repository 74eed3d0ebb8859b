/*
 * Decides which workspace elements appear in the connector-flow tree. It hands its base class a
 * list of tag names from getFilterTags and a type value from getFilterType, and allowsChildren
 * says which elements may hold child nodes. The tag list depends on the CICS switch that
 * ConnectorFlowTreeView reads from the system properties. The filter copies that switch once when
 * it is built, so the view must run initializeTreeSwitch before constructing it, as its
 * constructor does.
 */
package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.tree.AbstractInOutTagFilter;

import org.w3c.dom.Element;

public class ConnectorFlowTreeViewFilter extends AbstractInOutTagFilter
{
  
	private static final String copyright = 
    "Licensed Material - Property of Example Corp \n" +
    "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
    "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
       "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
       "restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Constructor for ConnectorFlowTreeViewFilter
	 */
	public ConnectorFlowTreeViewFilter()
	{
		// Reads the static flag after the field initializer has set it to false, so a filter built
		// before any ConnectorFlowTreeView exists keeps CICS off.
		super();
        // Check whether CICS has been enabled on the tree
        m_cicsEnabled = ConnectorFlowTreeView.isCICSEnabled();
	}
	
	/**
	 * getFilterTags
	 * @return String[]
	 */
	public String[] getFilterTags() 
	{
	    // The two lists share most tags. Without CICS the list holds MQCICSAdapterRef and
	    // MQCICSAdapterGroup plus the source and target adapter collections. With CICS it adds
	    // MQCICSAdapterCollection and drops the source and target adapter collections. A new array
	    // is built on each call.
	    if (!m_cicsEnabled)
            return new String[] 
               { "CommandFCTypeRef",
	                "CommandFCTypeGroup",
	                "CommandFCTypeCollection",
	                "DataContextFCTypeRef",
			      "DataContextFCTypeGroup",
			      "DataContextFCTypeCollection",
                     "DecisionFCTypeRef",
                     "DecisionFCTypeGroup",
                     "DecisionFCTypeCollection",
	                "IterationFCTypeRef",
	                "IterationFCTypeGroup",
	                "IterationFCTypeCollection",
                     "MapFCTypeRef",
	                "MapFCTypeCollection",
                     "MQCICSAdapterRef",
                     "MQCICSAdapterGroup",
                     "MQSourceAdapterRef",
                     "MQSourceAdapterGroup",
                     "MQSourceAdapterCollection",
                     "MQTargetAdapterRef",
                     "MQTargetAdapterGroup",
                     "MQTargetAdapterCollection",
	                "NavigatorTypeRef",
	                "NavigatorTypeGroup",
	                "NavigatorTypeCollection",
                     "MessageProcessingNodeTypeRef",
                     "InTerminalTypeRef",
                     "OutTerminalTypeRef"
                };
        else
            return new String[] 
               { "CommandFCTypeRef",
	                "CommandFCTypeGroup",
	                "CommandFCTypeCollection",
	                "DataContextFCTypeRef",
			      "DataContextFCTypeGroup",
			      "DataContextFCTypeCollection",
                     "DecisionFCTypeRef",
                     "DecisionFCTypeGroup",
                     "DecisionFCTypeCollection",
	                "IterationFCTypeRef",
	                "IterationFCTypeGroup",
	                "IterationFCTypeCollection",
                     "MapFCTypeRef",
	                "MapFCTypeCollection",

                     "MQCICSAdapterRef",                  // CICS is allowed
                     "MQCICSAdapterGroup",
                     "MQCICSAdapterCollection",
                     "MQSourceAdapterRef",
                     "MQSourceAdapterGroup",
                     "MQTargetAdapterRef",
                     "MQTargetAdapterGroup",

	                "NavigatorTypeRef",
	                "NavigatorTypeGroup",
	                "NavigatorTypeCollection",
                     "MessageProcessingNodeTypeRef",
                     "InTerminalTypeRef",
                     "OutTerminalTypeRef"
                };
	}

	public int getFilterType() 
	{
		// The same value is returned whether or not CICS is enabled; only the tag list changes
		// with the switch.
		return 0;
	}

   /**
    * Set only in the constructor within this class, so later changes to the view's static flag do
    * not reach a filter that already exists.
    */
   protected boolean m_cicsEnabled = false;

   public boolean allowsChildren(IBaseModel model, Element el) 
   {
      boolean ret = false;
      String tag = el.getNodeName();
      // Only Workspace and the Collection and Group tags listed here may have children, so a
      // NavigatorTypeGroup node can expand while a NavigatorTypeRef or terminal node is a leaf.
      // Map types appear only as a Collection. el must not be null, because its node name is read
      // first.
      if (tag.equals("Workspace")             ||
            tag.equals("NavigatorTypeCollection")        ||
            tag.equals("NavigatorTypeGroup")      ||
            tag.equals("DecisionFCTypeCollection")         ||
            tag.equals("DecisionFCTypeGroup")         ||
            tag.equals("DataContextFCTypeCollection")         ||          
            tag.equals("DataContextFCTypeGroup")         ||          
            tag.equals("IterationFCTypeCollection")         ||          
            tag.equals("IterationFCTypeGroup")         ||          
            tag.equals("CommandFCTypeCollection")         ||          
            tag.equals("CommandFCTypeGroup")         ||          
            tag.equals("MapFCTypeCollection")         ||          
            tag.equals("MQCICSAdapterCollection")       ||
            tag.equals("MQCICSAdapterGroup")       ||
            tag.equals("MQSourceAdapterCollection")       ||
            tag.equals("MQSourceAdapterGroup")       ||
            tag.equals("MQTargetAdapterCollection")       ||
            tag.equals("MQTargetAdapterGroup")       )
         ret = true;
      return ret;
   }


     
}
