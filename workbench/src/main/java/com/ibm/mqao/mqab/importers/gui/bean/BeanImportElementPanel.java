/*
 * Builds a Swing wizard page where the user moves bean types between an available list and a
 * selected list, then hands the newly chosen ones to the parent dialog's import action.
 * updateAvailList rebuilds the available list from the parent's elements. It moves any type that
 * already has an operation straight into the selected list and filters the rest by five checkboxes
 * and the filter text. The Add and Remove buttons shift items between the two DefaultListModels
 * and keep the _selectedXMLTypes table in step, while selection changes in the selected list
 * enable or disable Remove. forwardMove resets the selection and rebuilds the list when the page
 * is entered, and processNext passes only types whose operation-exists value is 0 to
 * processMethods before running the superclass step.
 */
package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.importers.bean.BeanType;
import com.ibm.mqao.mqab.importers.gui.ImportDialog;

import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Element;

public class BeanImportElementPanel extends com.ibm.mqao.mqab.importers.gui.bean.BeanImportPanel 
implements java.awt.event.ActionListener, java.awt.event.KeyListener, javax.swing.event.ListSelectionListener {
	static private final String copyright = "Licensed Material - Property of Example Corp \n"
								+"Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
								+"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
								+"US Government Users Restricted Rights - Use, duplication or disclosure \n"
								+"restricted by GSA ADP Schedule Contract with Example Corp.";

private javax.swing.JButton ivjAddButton = null;
private JLabel ivjHeaderLabel = null;
/**
 * Shared by all instances; every button, label and checkbox text, and the panel name returned by
 * getName, is looked up in this bundle.
 */
private static ResourceBundle resXMLImport = ResourceBundle.getBundle("com.ibm.mqao.mqab.importers.bean.BeanImport");
private JLabel ivjAvailLabel = null;
private JLabel ivjFilterLabel = null;
private JPanel ivjJPanel1 = null;

private JLabel ivjSelectedLabel = null;
private JList ivjAvailList = null;
private JTextField ivjFilterField = null;
private JButton ivjRemoveButton = null;
private JList ivjSelectList = null;
/**
 * Backs the available list; entries are BeanType objects, so contains and removeElement on both
 * models rely on BeanType's equals.
 */
private DefaultListModel availListModel = new DefaultListModel();
private DefaultListModel selectedListModel = new DefaultListModel();	
private Hashtable funcTable = new Hashtable();
/**
 * Filled by updateAvailList with each type it lists, keyed by unique name; this class never
 * removes entries from it.
 */
private Hashtable _xmlTypes = new Hashtable();
/**
 * Selected types keyed by string: updateAvailList uses getUniqueName while addToSelected and
 * removeFromSelected use toString, and processNext reads only the values.
 */
private Hashtable _selectedXMLTypes = new Hashtable();

private JScrollPane ivjSelectScrollPane = null;
private JScrollPane ivjAvailScrollPane = null;
private JCheckBox ivjJCheckBox1 = null;
private JCheckBox ivjJCheckBox2 = null;
private JCheckBox ivjJCheckBox3 = null;
private JCheckBox ivjJCheckBox4 = null;
private JCheckBox ivjJCheckBox5 = null;
private JPanel ivjJPanelx = null;

/**
 * BeanImportElementPanel() constructor
 */
public BeanImportElementPanel() {
	
	// Builds the layout and registers every listener; the three constructors below only pass their
	// arguments to the superclass and do not call this.
	initialize();
}
public BeanImportElementPanel(LayoutManager layout) {
	super(layout);
}
public BeanImportElementPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout,isDoubleBuffered);
}
public BeanImportElementPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Routes the events registered in initialize: Add and Remove move items between the lists, and any
 * of the five checkboxes rebuilds the available list so the new flag set takes effect at once.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	Object source = e.getSource();
	if (source == getAddButton()) {
			addToSelected();
	}
	if (source == getJCheckBox1()) {
		updateAvailList();
	}
	if (source == getJCheckBox2()) {
		updateAvailList();
	}
	if (source == getJCheckBox3()) {
		updateAvailList();
	}
	if (source == getJCheckBox4()) {
		updateAvailList();
	}
	if (source == getJCheckBox5()) {
		updateAvailList();
	}
	if (source == getRemoveButton()) {
		removeFromSelected();
	}
	if (source == getFilterField()) {
		System.out.println("Halt");
	}
}
/**
 * Moves each highlighted available item that is not already selected into the selected list and
 * records it under its toString key. For example, highlighting two items where one is already
 * selected moves only the other, and the duplicate stays in the available list.
 */
private void addToSelected() {
	Object selected[] = this.getAvailList().getSelectedValues();
	int count=selected.length;
	for (int i=0;i<count;i++) {
		if (!selectedListModel.contains(selected[i])) {
			// Appending keeps the selected list in the order items were moved across.
			selectedListModel.addElement(selected[i]);
			availListModel.removeElement(selected[i]);
			BeanType type=(BeanType)selected[i];
			_selectedXMLTypes.put(type.toString(),type);
		}
	}
}
/**
 * Returns false when the type carries any flag whose checkbox is clear: box2 object, box4 super,
 * box5 local, box1 event, box3 both getter and setter. With the defaults (only 4 and 5 ticked) a
 * getter that is also super is hidden because box3 is clear, while a type with none of the six
 * flags always passes.
 */
private boolean filterList(BeanType bt) {
	if (bt.isObject() && (!getJCheckBox2().isSelected())) return false;
	if (bt.isSuper() && (!getJCheckBox4().isSelected())) return false;
	if (bt.isLocal() && (!getJCheckBox5().isSelected())) return false;
	if (bt.isEvent() && (!getJCheckBox1().isSelected())) return false;
	if (bt.isGetter() && (!getJCheckBox3().isSelected())) return false;
	if (bt.isSetter() && (!getJCheckBox3().isSelected())) return false;
	
	return true;
	
}
/**
 * Runs the superclass step first, then empties both the selected model and its table before
 * rebuilding, so updateAvailList starts from no selection and re-adds only types that already have
 * an operation.
 */
protected void forwardMove(ImportDialog Parent) {
	super.forwardMove(Parent);
	selectedListModel.removeAllElements();
	_selectedXMLTypes.clear();
	updateAvailList();
}
/**
 * Return the AddButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getAddButton() {
	// Each getter builds its component on the first call and returns the cached field afterwards,
	// so a component is created once however often its getter runs.
	if (ivjAddButton == null) {
		try {
			ivjAddButton = new javax.swing.JButton();
			ivjAddButton.setName("AddButton");
			// A missing bundle key throws MissingResourceException, which the catch passes to
			// handleException, leaving the button built but without text.
			ivjAddButton.setText(resXMLImport.getString("AddButton"));
			ivjAddButton.setActionCommand("Add");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAddButton;
}
/**
 * Return the AvailLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getAvailLabel() {
	if (ivjAvailLabel == null) {
		try {
			ivjAvailLabel = new JLabel();
			ivjAvailLabel.setName("AvailLabel");
			ivjAvailLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjAvailLabel.setText(resXMLImport.getString("AvailFuncLabel"));
			ivjAvailLabel.setForeground(SystemColor.textText);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAvailLabel;
}
/**
 * Return the AvailList property value.
 * @return javax.swing.JList
 */
private JList getAvailList() {
	if (ivjAvailList == null) {
		try {
			ivjAvailList = new JList();
			ivjAvailList.setName("AvailList");
			// The list is backed by availListModel, so changes made by Add, Remove and
			// updateAvailList show without touching the JList itself.
			ivjAvailList = new JList(availListModel); 
			ivjAvailList.setName("AvailList");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAvailList;
}
/**
 * Return the AvailScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getAvailScrollPane() {
	if (ivjAvailScrollPane == null) {
		try {
			ivjAvailScrollPane = new javax.swing.JScrollPane();
			ivjAvailScrollPane.setName("AvailScrollPane");
			// ivjAvailScrollPane is already assigned at this point, so this inner getter call
			// returns the new pane rather than creating another.
			getAvailScrollPane().setViewportView(getAvailList());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAvailScrollPane;
}
/**
 * Return the FilterField property value.
 * @return javax.swing.JTextField
 */
private JTextField getFilterField() {
	if (ivjFilterField == null) {
		try {
			ivjFilterField = new javax.swing.JTextField();
			ivjFilterField.setName("FilterField");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFilterField;
}
/**
 * Return the FilterLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getFilterLabel() {
	if (ivjFilterLabel == null) {
		try {
			ivjFilterLabel = new JLabel();
			ivjFilterLabel.setName("FilterLabel");
			ivjFilterLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjFilterLabel.setText(resXMLImport.getString("FuncFilterLabel"));
			ivjFilterLabel.setForeground(SystemColor.textText);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFilterLabel;
}
/**
 * Return the HeaderLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getHeaderLabel() {
	if (ivjHeaderLabel == null) {
		try {
			ivjHeaderLabel = new JLabel();
			ivjHeaderLabel.setName("HeaderLabel");
			ivjHeaderLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjHeaderLabel.setText(resXMLImport.getString("FuncImportLabel"));
			ivjHeaderLabel.setForeground(SystemColor.textText);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHeaderLabel;
}
/**
 * Return the JCheckBox1 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox1() {
	if (ivjJCheckBox1 == null) {
		try {
			ivjJCheckBox1 = new javax.swing.JCheckBox();
			ivjJCheckBox1.setName("JCheckBox1");
			ivjJCheckBox1.setSelected(false);
			ivjJCheckBox1.setText(resXMLImport.getString("CheckBoxEvents"));
			// These bounds only take effect inside getJPanelx's null layout; under the
			// GridBagLayout used by initialize, the layout manager sets position and size.
			ivjJCheckBox1.setBounds(7, 49, 63, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox1;
}
/**
 * Return the JCheckBox2 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox2() {
	if (ivjJCheckBox2 == null) {
		try {
			ivjJCheckBox2 = new javax.swing.JCheckBox();
			ivjJCheckBox2.setName("JCheckBox2");
			ivjJCheckBox2.setSelected(false);
			ivjJCheckBox2.setText(resXMLImport.getString("CheckBoxObject"));
			ivjJCheckBox2.setBounds(7, 87, 62, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox2;
}
/**
 * Return the JCheckBox3 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox3() {
	if (ivjJCheckBox3 == null) {
		try {
			ivjJCheckBox3 = new javax.swing.JCheckBox();
			ivjJCheckBox3.setName("JCheckBox3");
			ivjJCheckBox3.setSelected(false);
			ivjJCheckBox3.setText(resXMLImport.getString("CheckBoxProperties"));
			ivjJCheckBox3.setBounds(7, 68, 85, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox3;
}
/**
 * Return the JCheckBox4 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox4() {
	if (ivjJCheckBox4 == null) {
		try {
			ivjJCheckBox4 = new javax.swing.JCheckBox();
			ivjJCheckBox4.setName("JCheckBox4");
			// Super and local start ticked while events, object and properties start clear, so by
			// default filterList hides event, object, getter and setter types.
			ivjJCheckBox4.setSelected(true);
			ivjJCheckBox4.setText(resXMLImport.getString("CheckBoxSuper"));
			ivjJCheckBox4.setBounds(7, 28, 59, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox4;
}
/**
 * Return the JCheckBox5 property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBox5() {
	if (ivjJCheckBox5 == null) {
		try {
			ivjJCheckBox5 = new javax.swing.JCheckBox();
			ivjJCheckBox5.setName("JCheckBox5");
			ivjJCheckBox5.setSelected(true);
			ivjJCheckBox5.setText(resXMLImport.getString("CheckBoxLocal"));
			ivjJCheckBox5.setBounds(7, 8, 56, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBox5;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	// Lays out two lists side by side: the available pane in column 0 and the selected pane in
	// column 2 each span rows 1 and 2 with equal weight, the buttons sit in column 1, and the two
	// labels head row 0.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsAvailScrollPane = new java.awt.GridBagConstraints();
			constraintsAvailScrollPane.gridx = 0; constraintsAvailScrollPane.gridy = 1;
			constraintsAvailScrollPane.gridheight = 2;
			constraintsAvailScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsAvailScrollPane.weightx = 1.0;
			constraintsAvailScrollPane.weighty = 1.0;
			constraintsAvailScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
			// ivjJPanel1 is already set, so each getJPanel1 call inside this block returns the
			// panel under construction instead of building a new one.
			getJPanel1().add(getAvailScrollPane(), constraintsAvailScrollPane);

			java.awt.GridBagConstraints constraintsRemoveButton = new java.awt.GridBagConstraints();
			constraintsRemoveButton.gridx = 1; constraintsRemoveButton.gridy = 2;
			// Remove anchors NORTH in row 2 and Add anchors SOUTH in row 1; both rows get equal
			// extra height, so the two buttons meet near the vertical middle between the lists.
			constraintsRemoveButton.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsRemoveButton.weighty = 1.0;
			constraintsRemoveButton.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getRemoveButton(), constraintsRemoveButton);

			java.awt.GridBagConstraints constraintsAddButton = new java.awt.GridBagConstraints();
			constraintsAddButton.gridx = 1; constraintsAddButton.gridy = 1;
			constraintsAddButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsAddButton.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsAddButton.weighty = 1.0;
			constraintsAddButton.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getAddButton(), constraintsAddButton);

			java.awt.GridBagConstraints constraintsSelectScrollPane = new java.awt.GridBagConstraints();
			constraintsSelectScrollPane.gridx = 2; constraintsSelectScrollPane.gridy = 1;
			constraintsSelectScrollPane.gridheight = 2;
			constraintsSelectScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSelectScrollPane.weightx = 1.0;
			constraintsSelectScrollPane.weighty = 1.0;
			constraintsSelectScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getSelectScrollPane(), constraintsSelectScrollPane);

			java.awt.GridBagConstraints constraintsSelectedLabel = new java.awt.GridBagConstraints();
			constraintsSelectedLabel.gridx = 2; constraintsSelectedLabel.gridy = 0;
			constraintsSelectedLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsSelectedLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getSelectedLabel(), constraintsSelectedLabel);

			java.awt.GridBagConstraints constraintsAvailLabel = new java.awt.GridBagConstraints();
			constraintsAvailLabel.gridx = 0; constraintsAvailLabel.gridy = 0;
			constraintsAvailLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsAvailLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getAvailLabel(), constraintsAvailLabel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
private JPanel getJPanelx() {
	if (ivjJPanelx == null) {
		try {
			ivjJPanelx = new javax.swing.JPanel();
			ivjJPanelx.setName("JPanel1");
			// With a null layout each checkbox keeps the bounds set in its getter: from the top,
			// box5 at y 8, box4 at 28, box1 at 49, box3 at 68 and box2 at 87.
			ivjJPanelx.setLayout(null);
			ivjJPanelx.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			ivjJPanelx.setBounds(179, 103, 98, 116);
			getJPanelx().add(getJCheckBox1(), getJCheckBox1().getName());
			getJPanelx().add(getJCheckBox2(), getJCheckBox2().getName());
			getJPanelx().add(getJCheckBox3(), getJCheckBox3().getName());
			getJPanelx().add(getJCheckBox4(), getJCheckBox4().getName());
			getJPanelx().add(getJCheckBox5(), getJCheckBox5().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelx;
}
/**
 * Returns the localized name of this panel.
 */
public String getName() {
// This override ignores the name stored by setName in initialize, so it returns the bundle's
// ElementName text.
return resXMLImport.getString("ElementName");
}
/**
 * Return the RemoveButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getRemoveButton() {
	if (ivjRemoveButton == null) {
		try {
			ivjRemoveButton = new javax.swing.JButton();
			ivjRemoveButton.setName("RemoveButton");
			ivjRemoveButton.setText(resXMLImport.getString("RemoveButton"));
			ivjRemoveButton.setActionCommand("Remove");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRemoveButton;
}
/**
 * Return the SelectList property value.
 * @return javax.swing.JList
 */
private javax.swing.JList getSelectList() {
	if (ivjSelectList == null) {
		try {
			ivjSelectList = new javax.swing.JList(selectedListModel);
			ivjSelectList.setName("SelectList");
			// Only the selected list uses BeanTypeListRenderer, and it reports selection changes
			// to valueChanged so the Remove button can be enabled or disabled.
			ivjSelectList.setCellRenderer(new BeanTypeListRenderer());
			ivjSelectList.addListSelectionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectList;
}
/**
 * Return the SelectScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSelectScrollPane() {
	if (ivjSelectScrollPane == null) {
		try {
			ivjSelectScrollPane = new javax.swing.JScrollPane();
			ivjSelectScrollPane.setName("SelectScrollPane");
			getSelectScrollPane().setViewportView(getSelectList());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectScrollPane;
}
/**
 * Return the SelectedLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getSelectedLabel() {
	if (ivjSelectedLabel == null) {
		try {
			ivjSelectedLabel = new JLabel();
			ivjSelectedLabel.setName("SelectedLabel");
			ivjSelectedLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjSelectedLabel.setText(resXMLImport.getString("SelectedFuncLabel"));
			ivjSelectedLabel.setForeground(SystemColor.textText);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectedLabel;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Lays out the panel and registers the listeners.
 */
private void initialize() {
	// Places components on a GridBagLayout: row 0 has the header across three columns, row 1 the
	// filter label and field, rows 3 and 4 the five checkboxes, and row 5 the list panel, which
	// alone has weights and so takes all extra space; row 2 holds nothing.
	try {
		setName("CScanHeaderPanel");
		setLayout(new java.awt.GridBagLayout());
		setSize(612, 375);

		java.awt.GridBagConstraints constraintsFilterField = new java.awt.GridBagConstraints();
		constraintsFilterField.gridx = 1; constraintsFilterField.gridy = 1;
		constraintsFilterField.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// ipadx adds 150 pixels to the field's minimum width, since it has no fill to widen it.
		constraintsFilterField.ipadx = 150;
		constraintsFilterField.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getFilterField(), constraintsFilterField);

		java.awt.GridBagConstraints constraintsJCheckBox4 = new java.awt.GridBagConstraints();
		constraintsJCheckBox4.gridx = 0; constraintsJCheckBox4.gridy = 3;
		constraintsJCheckBox4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJCheckBox4.gridwidth = 1;
		constraintsJCheckBox4.gridheight = 1;
		constraintsJCheckBox4.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJCheckBox4(), constraintsJCheckBox4);

		java.awt.GridBagConstraints constraintsJCheckBox1 = new java.awt.GridBagConstraints();
		constraintsJCheckBox1.gridx = 1; constraintsJCheckBox1.gridy = 3;
		constraintsJCheckBox1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJCheckBox1.gridwidth = 1;
		constraintsJCheckBox1.gridheight = 1;
		constraintsJCheckBox1.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJCheckBox1(), constraintsJCheckBox1);

		java.awt.GridBagConstraints constraintsJCheckBox5 = new java.awt.GridBagConstraints();
		constraintsJCheckBox5.gridx = 2; constraintsJCheckBox5.gridy = 3;
		constraintsJCheckBox5.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJCheckBox5.insets = new java.awt.Insets(4, 4, 4, 4);
		constraintsJCheckBox5.gridwidth = 1;
		constraintsJCheckBox5.gridheight = 1;
		add(getJCheckBox5(), constraintsJCheckBox5);

		java.awt.GridBagConstraints constraintsJCheckBox2 = new java.awt.GridBagConstraints();
		constraintsJCheckBox2.gridx = 0; constraintsJCheckBox2.gridy = 4;
		constraintsJCheckBox2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJCheckBox2.insets = new java.awt.Insets(4, 4, 4, 4);
		constraintsJCheckBox2.gridwidth = 1;
		constraintsJCheckBox2.gridheight = 1;
		add(getJCheckBox2(), constraintsJCheckBox2);

		java.awt.GridBagConstraints constraintsJCheckBox3 = new java.awt.GridBagConstraints();
		constraintsJCheckBox3.gridx = 1; constraintsJCheckBox3.gridy = 4;
		constraintsJCheckBox3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsJCheckBox3.insets = new java.awt.Insets(4, 4, 4, 4);
		constraintsJCheckBox3.gridwidth = 1;
		constraintsJCheckBox3.gridheight = 1;
		add(getJCheckBox3(), constraintsJCheckBox3);

		java.awt.GridBagConstraints constraintsHeaderLabel = new java.awt.GridBagConstraints();
		constraintsHeaderLabel.gridx = 0; constraintsHeaderLabel.gridy = 0;
		constraintsHeaderLabel.gridwidth = 3;
		constraintsHeaderLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsHeaderLabel.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getHeaderLabel(), constraintsHeaderLabel);

		java.awt.GridBagConstraints constraintsFilterLabel = new java.awt.GridBagConstraints();
		constraintsFilterLabel.gridx = 0; constraintsFilterLabel.gridy = 1;
		constraintsFilterLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintsFilterLabel.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getFilterLabel(), constraintsFilterLabel);

		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 5;
		constraintsJPanel1.gridwidth = 3;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(4, 0, 4, 0);
		add(getJPanel1(), constraintsJPanel1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Listeners are registered after the try block, so they are attached even if building the
	// layout threw. The filter field gets a key listener rather than an action listener, so the
	// list is filtered while typing, without pressing Enter.
	getAddButton().addActionListener (this);
	getRemoveButton().addActionListener (this);
	getJCheckBox1().addActionListener (this);
	getJCheckBox2().addActionListener (this);
	getJCheckBox3().addActionListener (this);
	getJCheckBox4().addActionListener (this);
	getJCheckBox5().addActionListener (this);
	getFilterField().addKeyListener (this);
	
}
/**
 * Return true if this panel collects information that enables processing to continue.
 */
public boolean isComplete() {
	// Always true, so this page never blocks moving on, even with nothing selected.
	return true;
}
public void keyPressed(java.awt.event.KeyEvent e) {
}
public void keyReleased(java.awt.event.KeyEvent e) {
	// keyReleased fires after the typed character is in the field, so getText already includes it.
	if (e.getSource() == this.getFilterField()) {
		this.setFilterString(getFilterField().getText());
	}
}
public void keyTyped(java.awt.event.KeyEvent e) {
}
public boolean processNext() {
	// Collects only types with getOperationExists 0, the ones the user added here, because
	// updateAvailList marks types that already have an operation with 1 or 2. Hashtable
	// enumeration order is unspecified, so the vector's order need not match the selection order.
	Vector selElms = new Vector();
	Enumeration elms = _selectedXMLTypes.elements();
	while (elms.hasMoreElements()) {
		BeanType btd = (BeanType)elms.nextElement();
		if (btd.getOperationExists() == 0)
			selElms.addElement(btd);
	}
	try {
		xParent.getImportAction().processMethods(selElms);
	} 
	catch (ToolsModelException ex) {
		// Either failure is reported to the parent as an error flag plus the exception message,
		// and control still falls through to super.processNext.
		this.xParent.setErrors(true);
		xParent.setMessage(ex.getMessage());
	}
	 catch (ClassNotFoundException e){
	 	xParent.setErrors(true);
		this.xParent.setMessage(e.getMessage());
	}  
	return super.processNext();
}
/**
 * Moves each highlighted selected item to the end of the available list without applying
 * filterList or the filter text, so it stays listed until the next updateAvailList even if its
 * flags or name would hide it; the table entry is dropped by its toString key.
 */
private void removeFromSelected() {
	Object selected[] = this.getSelectList().getSelectedValues();
	int count=selected.length;
	for (int i=0;i<count;i++) {
		this.selectedListModel.removeElement(selected[i]);
		availListModel.addElement(selected[i]);
		_selectedXMLTypes.remove(selected[i].toString());
	}
}
private void setFilterString(String filter) {
	// The comparison is by reference, so only the identical String object skips the rebuild; equal
	// text held in a different String still triggers updateAvailList.
	if (filterString != filter) {
		filterString=filter;
		this.updateAvailList();
	}
}
/**
 * Enables Remove only if every highlighted item has getOperationExists 0; a single item marked 1
 * or 2 disables it, and an empty selection leaves it enabled because the loop never runs.
 */
private void setSelected() {
	Object selected[] = this.getSelectList().getSelectedValues();
	boolean selectable = true;
	for (int i=0;i<selected.length;i++) {
		BeanType bt = (BeanType)selected[i];
		if (bt.getOperationExists() != 0) selectable = false; 
	}
	this.getRemoveButton().setEnabled(selectable);
}
private void updateAvailList() {
	// fTable maps unique names to DOM Elements of existing operations; when it is null every type
	// goes through the filters below.
	Hashtable fTable = xParent.getOperations();
	Enumeration elms = xParent.getElements();
	// Returning here skips the clear, so a null element enumeration leaves the previous available
	// list in place.
	if (elms == null) return;
	
	availListModel.removeAllElements();
	while (elms.hasMoreElements()) {
		BeanType btd = (BeanType)elms.nextElement();
		String id = btd.getUniqueName();
		if (fTable != null && fTable.get(id) != null) {
			// A type with an existing operation is marked 2 when getAvailableMsg returns a message
			// and 1 otherwise, then forced into the selected list and table and never listed as
			// available; because these values are nonzero, processNext skips it and setSelected
			// disables Remove while it is highlighted.
			Element fd = (Element)fTable.get(id);
			String msg = xParent.getImportAction().getAvailableMsg(fd);
			btd.setOperationExists (msg != null ? 2 : 1);
			if (!selectedListModel.contains(btd)) selectedListModel.addElement(btd);
			_selectedXMLTypes.put(id,btd);
			continue;
		}
		// A type must not already be selected, and must pass both the checkbox flags and the filter text to be listed.
		if (!selectedListModel.contains(btd) && this.filterList(btd) && this.passesFilter(id)) {
			availListModel.addElement(btd);
			_xmlTypes.put(id, btd);
		}
	}
}
public void valueChanged(javax.swing.event.ListSelectionEvent lse) {
	// Only selection changes in the selected list are handled, since no selection listener is
	// registered on the available list.
	if (lse.getSource() == this.getSelectList()) this.setSelected();
}
}
