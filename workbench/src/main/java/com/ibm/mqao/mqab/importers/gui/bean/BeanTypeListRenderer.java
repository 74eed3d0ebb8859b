package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.mqao.mqab.importers.bean.BeanType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a method (BeanType) by its unique name, greyed when it is already an operation.
 */
public class BeanTypeListRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setEnabled(!(value instanceof BeanType) || ((BeanType)value).getOperationExists() == 0);
		return this;
	}
}
