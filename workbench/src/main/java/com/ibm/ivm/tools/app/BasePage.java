/*
 * Provides a wizard page base whose client area is a JPanel laid out by a GridBagLayout, both
 * built once in the constructor. Subclasses place components through addToCell, which reuses one
 * shared GridBagConstraints. They also supply done() and a help element name. displayHelp casts
 * the application's help handler to C3MLHelpHandler, so that handler must be one.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.ivb.sguides.SmartGuidePage;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public abstract class BasePage extends SmartGuidePage {
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Product Version 2.0.1 - 0000-X00 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

	protected SmartGuide m_SmartGuide;

	protected JPanel m_Panel;

	protected GridBagLayout m_Layout;

	protected GridBagConstraints m_Constraints;

	public BasePage(SmartGuide sg) {
		super(sg);
		m_SmartGuide = sg;

		m_Panel = new JPanel();
		m_Layout = new GridBagLayout();
		m_Constraints = new GridBagConstraints();

		m_Panel.setLayout(m_Layout);

		// These settings are never reset, so every component added later keeps the northwest
		// anchor, fills its cell both ways and gets a 2-pixel margin.
		m_Constraints.anchor = GridBagConstraints.NORTHWEST;
		m_Constraints.fill = GridBagConstraints.BOTH;
		m_Constraints.insets = new Insets(2, 2, 2, 2);

		setClient(m_Panel);
	}

	/**
	 * Only position, span and weight are overwritten. GridBagLayout.setConstraints copies the
	 * constraints, so reusing one object is fine. Integer weights widen to double: a field at
	 * (1,0) with weightx 1 beside a label with weight 0 takes all the extra width.
	 */
	protected void addToCell(Component component, int col, int row, int colSpan, int rowSpan, int weightx, int weighty) {
		m_Constraints.gridx = col;
		m_Constraints.gridy = row;
		m_Constraints.gridwidth = colSpan;
		m_Constraints.gridheight = rowSpan;
		m_Constraints.weightx = weightx;
		m_Constraints.weighty = weighty;
		m_Layout.setConstraints(component, m_Constraints);
		m_Panel.add(component);
	}

	protected abstract boolean done();

	public void displayHelp() {
		((C3MLHelpHandler) Application.getApplication().getHelpHandler()).displayHelp(getHelpElementName());
	}

	protected abstract String getHelpElementName();

	protected void setPageCompleteStatus() {
		setPageComplete(true);
	}

	protected void validate() {
	}
}
