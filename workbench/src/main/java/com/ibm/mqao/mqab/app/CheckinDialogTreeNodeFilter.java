package com.ibm.mqao.mqab.app;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.tree.AbstractInOutTagFilter;

import org.w3c.dom.Element;

/**
 Class that controls which nodes are shown in the checkin dialog.<br>
 The filter derives from AbstractInOutTagFilter and has a public no-argument constructor:<br>
 <pre><code>
 public CheckinDialogTreeNodeFilter()
 </code></pre>
 getFilterType() returns the kind of filtering applied to the tags.<br>
 getFilterTags() returns an array of string tag names which will be included/excluded<br>
 from the model view<br>
 allowsChildren() returns false if a parent element is to be shown without children.
 */
public class CheckinDialogTreeNodeFilter
	   extends AbstractInOutTagFilter
{
	// Copyright notice
	private static final String copyright = 
	   "Licensed Material - Property of IBM \n" +
	   "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	   "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
	   "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	  /**
	   * Tags handled by this filter
	   */
	  private static final String[] elementFilter =
		 {  "CommandFCTypeRef",
			"CommandFCTypeCollection",
			"ControlConnectionTypeRef",
			"DataConnectionTypeRef",
			"DataContextFCTypeRef",
			"DataContextFCTypeCollection",
			"DecisionFCTypeRef",
			"DecisionFCTypeCollection",
			"InTerminalTypeRef",
			"IterationFCTypeRef",
			"IterationFCTypeCollection",
			"MQCICSAdapterRef",
			"MQCICSAdapterCollection",
			"MQSourceAdapterRef",
			"MQSourceAdapterCollection",
			"MQTargetAdapterRef",
			"MQTargetAdapterCollection",
			"MRCategoryCollection",
			"MRCompoundRef",
			"MRContextTagRef",
			"MRContextTagCollection",
			"MRElementRef",
			"MRElementCollection",
			"MRLengthRef",
			"MRLengthCollection",
			"MRMessageCategoryRef",
			"MRMessageCollection",
			"MRMessageRef",
			"MRProjectCollection",
			"MRSimpleRef",
			"MRTransactionCategoryRef",
			"MRTransactionCollection",
			"MRTransactionRef",
			"MRTypeCollection",
			"MRValidValueCollection",
			"MRValidValueRef",
			"MRWksProject",
			"MapFCTypeRef",
			"NavigatorTypeRef",
			"NavigatorTypeCollection",
			"OutTerminalTypeRef"
		 };
	  
   /**
 	Default constructor
 	*/
 	public CheckinDialogTreeNodeFilter()
 	{
 	}
 
 	/**
 	Get the filter type.
 	* @return 0 - the filter type used for the tag list
 	*/
 	public int getFilterType()
 	{
 		// What 0 means (include list or exclude list) is decided by AbstractInOutTagFilter.
 		// Changing it changes how every tag in elementFilter is applied.
 		return 0;
 	}
 	
 	/**
 	Returns the list of element tags to be included/excluded, depending on
 	getFilterType().
 
 	* @return String[] Array of element tags
 	*/
 	public String[] getFilterTags()
 	{
 		// This is the shared static array itself, not a copy. Writing into the returned array
 		// changes the filter for every instance.
 		return elementFilter;
 	}
 
    /** 
    Returns false if a parent element is to be
    treated as a leaf node
    
    */
    public boolean allowsChildren(IBaseModel model, Element parent)
  	{
  		// parent must not be null. Tag names are matched exactly and are case-sensitive.
  		String tag = parent.getTagName();
  		// Only the collection tags, MRWksProject and Workspace may be expanded. Every "...Ref"
  		// tag, and any tag missing from this list, is shown as a leaf. A collection tag added to
  		// elementFilter must also be added here, or it appears with no children.
  		if(tag.equals("CommandFCTypeCollection") ||
   			tag.equals("DataContextFCTypeCollection") ||
    			tag.equals("DecisionFCTypeCollection") ||
     			tag.equals("IterationFCTypeCollection") ||
      			tag.equals("MQCICSAdapterCollection")  ||
      			tag.equals("MQSourceAdapterCollection") ||
       			tag.equals("MQTargetAdapterCollection") ||
        			tag.equals("MRCategoryCollection") ||
         			tag.equals("MRContextTagCollection")  ||
          			tag.equals("MRElementCollection") ||
           			tag.equals("MRLengthCollection") ||
            		tag.equals("MRMessageCollection") ||
             		tag.equals("MRProjectCollection") ||
              		tag.equals("MRTransactionCollection") ||
                		tag.equals("MRTypeCollection") ||
              			tag.equals("MRValidValueCollection") ||
                		 tag.equals("MRWksProject") || 
                		 tag.equals("NavigatorTypeCollection") ||
                		 tag.equals("Workspace")
                		 )
  		{  
   			return true;
 		}
   		// Unknown tags, including ones not in elementFilter, also end here and are shown as
   		// leaves.
   		return false;
  	}
}
