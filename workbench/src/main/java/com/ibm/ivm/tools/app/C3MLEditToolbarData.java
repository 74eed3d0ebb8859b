/*
 * Builds the edit toolbar as Cut, Copy and Paste buttons. Each button has a label, tooltip and
 * class-resource icon taken from the application, plus an action from an overridable factory. A
 * factory returning null omits its button. The constructor fills the toolbar at once, so it is
 * complete when construction returns.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.ToolBarButtonData;
import com.ibm.ivm.tools.common.IUIConstants;

import javax.swing.ImageIcon;

public class C3MLEditToolbarData extends C3MLBaseToolbarData implements IUIConstants {
	/********************************************************************
	 * INSTANCE VARIABLES
	 *******************************************************************/
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Product Version 2.0.1 - 0000-X00 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

	/********************************************************************
	 * CONSTRUCTORS
	 *******************************************************************/

	/**
	 *
	 * @param tool
	 *            Tool
	 */
	public C3MLEditToolbarData(Tool tool) {
		super(tool);
		// populateMenu runs inside the constructor, after super(tool) has set m_Tool. Factory
		// overrides in subclasses therefore run before the subclass's own fields are initialised
		// and must not depend on them.
		populateMenu();
	}

	/**
	 * @return C3MLMenuAction
	 */
	protected C3MLMenuAction createCopyAction() {
		return new CopyAction(m_Tool);
	}

	/**
	 * @return C3MLMenuAction
	 */
	protected C3MLMenuAction createCutAction() {
		return new CutAction(m_Tool);
	}

	/**
	 * @return C3MLMenuAction
	 */
	protected C3MLMenuAction createPasteAction() {
		return new PasteAction(m_Tool);
	}

	/********************************************************************
	 * PUBLIC METHODDS
	 *******************************************************************/
	public void populateMenu() {
		Application app = m_Tool.getApplication();
		ToolkitApplication.getToolkitApplication();

		ToolBarButtonData menuItem;

		C3MLMenuAction cutAction = createCutAction();
		if (cutAction != null) {
			// The icons are class resources, so they are found whatever the working directory.
			menuItem = new ToolBarButtonData(app.getString("c3ml.cmd.tb.Cut"), false, new ImageIcon(C3MLEditToolbarData.class.getResource("/com/ibm/ivm/tools/common/images/Cut.gif")), app.getString("c3ml.tooltip.Cut"));
			menuItem.setShared(true);
			menuItem.setAction(cutAction);
			// Only the Cut button starts a group. If createCutAction returns null, Copy comes
			// first and no button is a group leader.
			menuItem.setGroupLeader(true);
			// The action command reuses the label's resource key, for example c3ml.cmd.tb.Cut for
			// the Cut button.
			menuItem.setActionCommand("c3ml.cmd.tb.Cut");
			addElement(menuItem);
		}
		C3MLMenuAction copyAction = createCopyAction();
		if (copyAction != null) {
			menuItem = new ToolBarButtonData(app.getString("c3ml.cmd.tb.Copy"), false, new ImageIcon(C3MLEditToolbarData.class.getResource("/com/ibm/ivm/tools/common/images/Copy.gif")), app.getString("c3ml.tooltip.Copy"));
			menuItem.setShared(true);
			menuItem.setAction(copyAction);
			menuItem.setActionCommand("c3ml.cmd.tb.Copy");
			addElement(menuItem);
		}

		C3MLMenuAction pasteAction = createPasteAction();
		if (pasteAction != null) {
			menuItem = new ToolBarButtonData(app.getString("c3ml.cmd.tb.Paste"), false, new ImageIcon(C3MLEditToolbarData.class.getResource("/com/ibm/ivm/tools/common/images/Paste.gif")), app.getString("c3ml.tooltip.Paste"));
			menuItem.setShared(true);
			menuItem.setAction(pasteAction);
			menuItem.setActionCommand("c3ml.cmd.tb.Paste");
			addElement(menuItem);
		}
	}
}
