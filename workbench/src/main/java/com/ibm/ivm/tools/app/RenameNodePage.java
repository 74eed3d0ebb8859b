package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.common.TextFieldWithoutEnterKeymap;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import java.awt.Dialog;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**
 * Rename page: a single text field pre-filled with the node's current display name, plus a notice
 * row when the node is locked.
 */
public class RenameNodePage extends BasePage implements IUIConstants{

	static final private String copyright =
		 Copyright.copyrightSourceCode;
	
	protected Tool m_Tool;
	protected Element m_Element, m_Entity;
	protected IBaseModel m_Model;
	
	protected String m_helpElementName;

	protected TextFieldWithoutEnterKeymap m_TextField;
    
    
	public RenameNodePage(SmartGuide sg, Tool tool, IBaseModel model, Element elem) {
		super(sg);

		m_Tool = tool;
		m_Model = model;
		m_Element = elem;		
		
		ToolkitApplication toolApp= ToolkitApplication.getToolkitApplication();
		Application application = m_Tool.getApplication();

        // Retrieve tagname of node that will be renamed
        // For references we need the tagname of the entity element
        if (ToolsModelUtil.isReference(elem)) {
        	m_helpElementName = ToolsModelUtil.getEntityFromReference(elem);
        } else {
        	m_helpElementName = elem.getTagName();
        }

		String tagName = m_Element.getTagName();
		String elemLabel = m_Model.getElementDisplayName(m_Element);
				
		// It is possible to rename the label of references, but not the
		// properties of the entity that are referenced.
		// Change the SG title and displayed text accordingly.
		if (ToolsModelUtil.isReference(m_Element)) {
			// For a reference, the banner and the pre-filled label come from the resolved entity.
			// m_Entity stays null for ordinary nodes.
			m_Entity = m_Model.resolveReference(m_Element);
			tagName = m_Entity.getTagName();
			elemLabel = m_Model.getElementDisplayName(m_Entity);
		}

		TagNamesBundle tnb = TagNamesBundle.getInstance();
		Object[] args = { tnb.getString(tagName) };
		// Set title of SmartGuide dialog
		((Dialog)sg).setTitle(new MessageFormat(application.getString("c3ml.sg.RenameBanner")).format(args));
		
		JLabel label = new JLabel(application.getString("c3ml.sg.RenamePrompt"));
        
        m_TextField = new TextFieldWithoutEnterKeymap(elemLabel);
        
        // A non-null lock message disables the field below, so editing cannot make the page
        // complete.
        String lockMessage = toolApp.getLockingMessage(model, elem);
        
		m_TextField.getDocument().addDocumentListener(
			new DefaultTextListener(this));
		
        int nRow = 1;
		addToCell(label, 1, nRow, 1, 1, 0, 0);
		// nRow++ moves the optional locking label to the next row, where it spans both columns.
		addToCell(m_TextField, 2, nRow++, 1, 1, 1, 0);
      
        if (lockMessage != null) {
            JLabel lockingLabel = new JLabel(lockMessage);
            addToCell(lockingLabel,        1, nRow++, 2, 1, 1, 0);
            m_TextField.setEnabled(false);
		}

		// The page starts incomplete even though the field is filled, so the unchanged name cannot
		// be submitted without an edit.
		setPageComplete(false);
	}
	

	/**
	 * Returns false and keeps the guide open when a sibling of the same node type already has the
	 * trimmed name. Otherwise returns the rename action's result.
	 */
	protected boolean done() {

		String text = m_TextField.getText().trim();
        // The cast assumes the node's parent is an Element, not the Document.
        Element parentElem = (Element) m_Element.getParentNode();


        String tagName;
        
        // In order to check for duplicate names we need the actual type of node,
        // for references the type of the corresponding entity
        if (ToolsModelUtil.isReference(m_Element)) {
        	tagName = ToolsModelUtil.getEntityFromReference(m_Element);
        } else {
        	tagName = m_Element.getTagName();
        }
 

        // Test for duplicate names under the parent node
        if (m_Model.hasDuplicateName(parentElem, tagName, text)) {
            Application application = ToolkitApplication.getToolkitApplication().getApplication();
            String msg = MessageFormat.format(application.getString("c3ml.msg.NameInUse"), new Object[] {text});
            String[] dialogChoices = {application.getString("c3ml.dlg.OkButton")};
            // Only one button label is passed, so the dialog shows a single OK button despite
            // YES_NO_OPTION. The choice is ignored.
            JOptionPane.showOptionDialog(m_SmartGuide, 
                                         msg,
                                         application.getString("c3ml.dlg.ErrorTitle"), 
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         dialogChoices,
                                         dialogChoices[0]);
                                         
                                         
			return false;
		}
        // do the actual rename
		SGRenameAction sgRenameAction = getSGRenameAction(m_SmartGuide, m_Model, m_Element, text);
		return sgRenameAction.run();
	}
    
    protected String getHelpElementName() {
        return m_helpElementName;
    }
	
    /**
     * Obtain the action for this SmartGuide
     * Derived Classes can override for more specialized behaviour
     */
    protected SGRenameAction getSGRenameAction(SmartGuide sg, IBaseModel model, Element element, String text) {
        return new SGRenameAction(sg, model, element, text);
    }

	/**
	 * A name made only of whitespace counts as empty, matching the trim in done().
	 */
	protected void setPageCompleteStatus(){
		boolean bComplete = true;
		
		if (m_TextField.getText().trim().length() == 0) {
			bComplete = false;
		}

		setPageComplete(bComplete);

		return;
	}
    
}
