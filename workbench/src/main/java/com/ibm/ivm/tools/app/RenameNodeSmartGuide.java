/*
 * Builds a modal rename guide with one RenameNodePage, adds it and shows it centered, all from the
 * constructor. On finish, done() shows a wait cursor on the main frame, validates the page and
 * lets the page check the name and run the rename. A ToolsModelException is reported in an error
 * dialog and makes done() return false.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.BaseSmartGuide;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;

import java.awt.Cursor;
import java.awt.Window;

import org.w3c.dom.Element;

public class RenameNodeSmartGuide extends BaseSmartGuide {

	
	static final private String copyright =
		 Copyright.copyrightSourceCode;

	private RenameNodePage m_CustomizerPage;

public RenameNodeSmartGuide(Tool tool, IBaseModel baseModel, Element elem) {

	super(tool, baseModel, null, elem);

    // createPage is called from the constructor, so an override runs before the subclass's own
    // field initializers.
    m_CustomizerPage = createPage(tool, m_model, elem);

	addPage(m_CustomizerPage);

	setModal(true);
	showCentered();
    }

    protected RenameNodePage createPage(Tool tool, IBaseModel model, Element elem) {
        return new RenameNodePage(this, tool, model, elem);
    }

	protected boolean done() {

		ToolkitApplication toolApp = ToolkitApplication.getToolkitApplication();
		Window modalParent = (BrowserFrame) toolApp.getFrame();
		
		modalParent.setCursor(Cursor.getPredefinedCursor(
			Cursor.WAIT_CURSOR));
		boolean bOK = false;
		try {
			// Validate the page and do the actual rename
			m_CustomizerPage.validate();
			// False when the trimmed name is already used under the parent element; otherwise the
			// result of the rename action.
			bOK = m_CustomizerPage.done();

		}
		catch (ToolsModelException e) {
			toolApp.displayError(modalParent, e);
		} finally {
			// The cursor is reset here even if the page throws something other than a
			// ToolsModelException.
			modalParent.setCursor(Cursor.getDefaultCursor());
		}
		return bOK;
	}
}
