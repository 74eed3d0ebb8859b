/*
 * Fills the Edit menu with Cut, Copy, Paste, Duplicate, Clear, Remove and Properties entries in
 * that order, each backed by an action from an overridable factory. For each action that is not
 * null, appendMenus fetches the item data by its command key from the tool's application and marks
 * it shared. It keeps the action in m_Actions and attaches it before adding the item. A subclass
 * drops an entry by having its factory return null.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivb.jface.Tool;

/**
 * Menu data for the Edit menu used in C3ML.
 */

public class C3MLEditMenuData extends C3MLMiniEditMenuData {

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
	public C3MLEditMenuData(Tool tool) {
		super(tool);
	}

	/**
	 * Append menus to the Edit Menu
	 */
	@Override
	protected void appendMenus() {
		// m_Tool must be non-null here, or this call throws NullPointerException.
		Application app = m_Tool.getApplication();

		MenuItemData menuItem;

		C3MLMenuAction cutAction = createCutAction();
		if (cutAction != null) {
			// The item data is used without a null check, so each command key must be known to the
			// application.
			menuItem = app.getMenuItemData("c3ml.cmd.Cut");
			menuItem.setShared(true);
			m_Actions.addElement(cutAction);
			menuItem.setAction(cutAction);
			add(menuItem);
		}

		C3MLMenuAction copyAction = createCopyAction();
		if (copyAction != null) {
			menuItem = app.getMenuItemData("c3ml.cmd.Copy");
			menuItem.setShared(true);
			m_Actions.addElement(copyAction);
			menuItem.setAction(copyAction);
			add(menuItem);
		}

		C3MLMenuAction pasteAction = createPasteAction();
		if (pasteAction != null) {
			menuItem = app.getMenuItemData("c3ml.cmd.Paste");
			menuItem.setShared(true);
			m_Actions.addElement(pasteAction);
			menuItem.setAction(pasteAction);
			add(menuItem);
		}

		C3MLMenuAction duplicateAction = createDuplicateAction();
		if (duplicateAction != null) {
			menuItem = app.getMenuItemData("c3ml.cmd.Duplicate");
			menuItem.setShared(true);
			m_Actions.addElement(duplicateAction);
			menuItem.setAction(duplicateAction);
			add(menuItem);
		}

		// This separator is added unconditionally, even when every action around it is null.
		MenuComponentData separatorMenuItem = new MenuComponentData(1);
		separatorMenuItem.setShared(true);
		add(separatorMenuItem);

		C3MLMenuAction clearAction = createClearAction();
		if (clearAction != null) {
			menuItem = app.getMenuItemData("c3ml.cmd.Clear");
			menuItem.setShared(true);
			m_Actions.addElement(clearAction);
			menuItem.setAction(clearAction);
			add(menuItem);
		}

		C3MLMenuAction removeAction = createRemoveAction();
		if (removeAction != null) {
			menuItem = app.getMenuItemData("c3ml.cmd.Remove");
			menuItem.setShared(true);
			m_Actions.addElement(removeAction);
			menuItem.setAction(removeAction);
			add(menuItem);
		}

		C3MLMenuAction propertiesAction = createPropertiesAction();
		// The second separator comes only with Properties, so there is no trailing separator
		// without it. For example, with createDuplicateAction and createPropertiesAction returning
		// null, the menu is Cut, Copy, Paste, separator, Clear, Remove.
		if (propertiesAction != null) {
			separatorMenuItem = new MenuComponentData(1);
			separatorMenuItem.setShared(true);
			add(separatorMenuItem);
			menuItem = app.getMenuItemData("c3ml.cmd.Properties");
			menuItem.setShared(true);
			m_Actions.addElement(propertiesAction);
			menuItem.setAction(propertiesAction);
			add(menuItem);
		}
	}

	/********************************************************************
	 * Non-ACCESSORS
	 *******************************************************************/
	protected C3MLMenuAction createClearAction() {
		// Each factory creates a new action bound to m_Tool on every call. Override one to
		// substitute a different action, or return null to omit its item.
		return new ClearAction(m_Tool);
	}

	protected C3MLMenuAction createCopyAction() {
		return new CopyAction(m_Tool);
	}

	protected C3MLMenuAction createCutAction() {
		return new CutAction(m_Tool);
	}

	protected C3MLMenuAction createDuplicateAction() {
		return new DuplicateAction(m_Tool);
	}

	protected C3MLMenuAction createPasteAction() {
		return new PasteAction(m_Tool);
	}

	protected C3MLMenuAction createPropertiesAction() {
		return new PropertiesAction(m_Tool);
	}

	protected C3MLMenuAction createRemoveAction() {
		return new RemoveAction(m_Tool);
	}
}
