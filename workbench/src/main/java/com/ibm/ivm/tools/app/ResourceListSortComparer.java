/*
 * Orders ResourceListItemData objects by the labels of their resource properties using the default
 * locale's Collator, so labels sort by locale rules instead of raw character codes.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.common.IObjectComparer;

import java.text.Collator;

public class ResourceListSortComparer implements IObjectComparer {

    public static final String copyright =
        Copyright.copyrightSourceCode;

  	private Collator m_collator = null;
  	 
  	public ResourceListSortComparer() {
	    m_collator = Collator.getInstance();
  	}
  	
	//
	//  IObjectComparer implementation
	//
	public int compare(Object o1, Object o2) {
		// Casts throw ClassCastException for any other element type.
		ResourceListItemData item1 = (ResourceListItemData)o1;
		ResourceListItemData item2 = (ResourceListItemData)o2;

		String label1 = item1.getResourceProperties().getLabel();
		String label2 = item2.getResourceProperties().getLabel();
		
		return m_collator.compare(label1, label2);
	}	
}
