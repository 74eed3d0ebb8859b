/*
 * Modal dialog, owned by the toolkit frame, that shows the properties of one element. The
 * constructor builds a content panel above a right-aligned OK button. showProperties fills that
 * panel with the customizer or the shared PropertySheet, then titles, sizes and places the dialog.
 * It then blocks in setVisible until OK hides it.
 */
package com.ibm.ivm.tools.propertysheet;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * The modal Properties dialog: a customizer of the element, or else a PropertySheet of its
 * properties.
 */
public class PropertyDialog extends JDialog
{
	private static final String copyright = "Licensed Material - Property of Example Corp. \n"
		+ "(C) Copyright Example Corp. 2000 - All Rights Reserved.";

	protected PropertySheet m_Sheet = new PropertySheet();
	protected JPanel m_Content = new JPanel(new BorderLayout());

	public PropertyDialog()
	{
		// The owner is null when no toolkit application exists; JDialog accepts a null owner
		// frame.
		super(getOwnerFrame(), true);
		Application app = Application.getApplication();
		JButton close = new JButton(app.getString("c3ml.dlg.OkButton"));
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Text typed into a cell stays in its editor until the edit stops; stopping it
				// first commits the value through the table model before the dialog hides.
				if (m_Sheet.getTable().isEditing())
					m_Sheet.getTable().getCellEditor().stopCellEditing();
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(m_Content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(close);
	}

	private static Frame getOwnerFrame()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		return (app != null) ? app.getFrame() : null;
	}

	/**
	 * Shows the element's properties, in the customizer when one is given, until the user
	 * closes the dialog.
	 */
	public void showProperties(IBaseModel model, Element elem, Component customizer, boolean editable)
	{
		// Clearing first lets the same instance show another element without stacking components
		// in CENTER.
		m_Content.removeAll();
		if (customizer != null)
			m_Content.add(customizer, BorderLayout.CENTER);
		else
		{
			m_Sheet.setElement(model, elem, editable);
			m_Content.add(m_Sheet, BorderLayout.CENTER);
		}
		String name = (model != null) ? model.getElementDisplayName(elem) : elem.getTagName();
		setTitle(MessageFormat.format(Application.getApplication().getString("c3ml.dlg.PropertiesTitle"), new Object[] {name}));
		pack();
		// pack() gives the preferred size, then each side is raised to at least 420 by 300; a
		// packed 350 by 500 becomes 420 by 500.
		setSize(Math.max(getWidth(), 420), Math.max(getHeight(), 300));
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
