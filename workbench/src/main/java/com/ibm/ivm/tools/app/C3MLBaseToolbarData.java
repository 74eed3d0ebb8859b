/*
 * Holds toolbar buttons directly as the elements of this Vector, tied to a Tool that subclasses
 * use when they fill it. enableActions and disableActions walk every element and toggle only those
 * buttons whose action implements IC3MLMenuAction; other buttons stay as they are.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.ToolBarButtonData;
import com.ibm.ivm.tools.common.IActionCommands;

import java.util.Vector;

public abstract class C3MLBaseToolbarData extends Vector implements IActionCommands {

	/********************************************************************
	 * INSTANCE VARIABLES
	 *******************************************************************/
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Product Version 2.0.1 - 0000-X00 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

	protected Tool m_Tool;

	/********************************************************************
	 * CONSTRUCTORS
	 *******************************************************************/

	protected C3MLBaseToolbarData() {
	}

	/**
	 *
	 * @param tool
	 *            Tool
	 */
	public C3MLBaseToolbarData(Tool tool) {
		m_Tool = tool;

	}

	/********************************************************************
	 * PUBLIC METHODDS
	 *******************************************************************/
	/**
	 * Disables the actions of all buttons whose action implements
	 * IC3MLMenuAction
	 */
	public void disableActions() {
		// size() is read on each pass, and an empty toolbar does nothing.
		for (int index = 0; index < size(); index++) {
			IC3MLMenuAction action = getAction(index);
			if (action != null) {
				action.disable();
			}
		}
	}

	/**
	 * Enables the actions of all buttons whose action implements
	 * IC3MLMenuAction
	 */
	public void enableActions() {
		for (int index = 0; index < size(); index++) {
			IC3MLMenuAction action = getAction(index);
			if (action != null) {
				action.enable();
			}
		}
	}

	/********************************************************************
	 * PRIVATE METHODDS
	 *******************************************************************/
	/**
	 * @param index
	 *            int
	 */
	private IC3MLMenuAction getAction(int index) {
		// Every element must be a ToolBarButtonData, or this cast throws ClassCastException. A
		// button with no action yields null, because instanceof is false for null, and the callers
		// skip it.
		Action action = ((ToolBarButtonData) elementAt(index)).getAction();
		if (action instanceof IC3MLMenuAction) {
			return (IC3MLMenuAction) action;
		} else {
			return null;
		}
	}
}
