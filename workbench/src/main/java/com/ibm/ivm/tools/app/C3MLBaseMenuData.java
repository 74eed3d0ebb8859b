package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.IActionCommands;

import java.util.Vector;

/**
 * Base class for the menu data objects used in C3ML.
 */

public abstract class C3MLBaseMenuData extends MenuData implements IActionCommands {

	/********************************************************************
	 * INSTANCE VARIABLES
	 *******************************************************************/
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Product Version 2.0.1 - 0000-X00 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Set only by the constructors that take a Tool; it stays null after the no-argument
	 * constructor, and subclasses that build items from it need a tool.
	 */
	protected Tool m_Tool;
	/**
	 * Subclasses register the actions of their items here; enableActions and disableActions reach
	 * only the actions in this list.
	 */
	protected Vector m_Actions = new Vector();

	/********************************************************************
	 * CONSTRUCTORS
	 *******************************************************************/
	protected C3MLBaseMenuData() {
	}

	/**
	 *
	 * @param tool
	 *            Tool
	 */
	public C3MLBaseMenuData(Tool tool) {
		m_Tool = tool;

	}

	/**
	 *
	 * @param tool
	 *            Tool
	 * @param menu
	 *            String
	 */
	public C3MLBaseMenuData(Tool tool, String menu) {
		super(menu);
		m_Tool = tool;

	}

	/**
	 *
	 * @param menu
	 *            String
	 */
	private C3MLBaseMenuData(String menu) {
		super(menu);
	}

	/********************************************************************
	 * PUBLIC METHODDS
	 *******************************************************************/
	/**
	 * Disables every stored action that implements IC3MLMenuAction
	 */
	public void disableActions() {
		// Entries that do not implement IC3MLMenuAction are skipped, so the list may hold other
		// objects.
		for (int index = 0; index < m_Actions.size(); index++) {
			if (m_Actions.elementAt(index) instanceof IC3MLMenuAction) {
				((IC3MLMenuAction) m_Actions.elementAt(index)).disable();
			}
		}
	}

	/**
	 * Enables every stored action that implements IC3MLMenuAction
	 */
	public void enableActions() {
		for (int index = 0; index < m_Actions.size(); index++) {
			if (m_Actions.elementAt(index) instanceof IC3MLMenuAction) {
				((IC3MLMenuAction) m_Actions.elementAt(index)).enable();
			}
		}
	}
}
