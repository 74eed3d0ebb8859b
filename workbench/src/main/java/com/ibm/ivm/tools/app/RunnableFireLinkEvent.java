/*
 * Runnable that fires a link event for the tool's first selected element. It fires only if the
 * current selection still matches a snapshot taken earlier: same non-zero size and an equal first
 * element.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.ElementVector;

import org.w3c.dom.Element;

public class RunnableFireLinkEvent implements Runnable {
	
	static final private String copyright =
         Copyright.copyrightSourceCode;
	
	protected C3MLTool m_tool;

    protected ElementVector m_selectionBeforeFocusGained;
    
    
	
	public RunnableFireLinkEvent(C3MLTool tool, ElementVector selectionBeforeFocusGained) {
		m_tool = tool;
        m_selectionBeforeFocusGained = selectionBeforeFocusGained;
	}

	
	public void run() {
		
        ElementVector selection = m_tool.getSelection();
        // For example, a two-element snapshot and a three-element current selection fire nothing.
        if (selection.size() > 0 && selection.size() == m_selectionBeforeFocusGained.size()) {
            Element elem = selection.item(0);
                                                                                                                                     
            // Only the first elements are compared; the other elements are not checked.
            if (elem.equals(m_selectionBeforeFocusGained.item(0))) {

                // The cast requires the C3MLTool instance to be a Tool at runtime.
                LinkEvent event = m_tool.getSelectedEvent(elem);
                ((Tool)m_tool).fireLinkEvent(event);
            }
        }
	}
}
