package com.ibm.ivm.tools.propertysheet;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import java.awt.BorderLayout;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A two-column table of the properties of an entity: its descendant elements that carry a
 * "value" attribute (the Attribute elements of its AttributeGroups and the single-valued
 * children), references left out. Each value is edited through a WrapperPropertyEditor, which
 * writes it back with setNodeAttributeValue.
 */
public class PropertySheet extends JPanel
{
	private static final String copyright = "Licensed Material - Property of Example Corp. \n"
		+ "(C) Copyright Example Corp. 2000 - All Rights Reserved.";

	protected Vector m_Properties = new Vector();
	protected Vector m_Editors = new Vector();
	protected boolean m_Editable = true;
	protected PropertyTableModel m_TableModel = new PropertyTableModel();
	protected JTable m_Table = new JTable(m_TableModel);

	public PropertySheet()
	{
		super(new BorderLayout());
		add(new JScrollPane(m_Table), BorderLayout.CENTER);
	}

	/** Shows the properties of the element (of the entity, for a reference). */
	public void setElement(IBaseModel model, Element elem, boolean editable)
	{
		m_Editable = editable;
		m_Properties.removeAllElements();
		m_Editors.removeAllElements();
		Element entity = (model != null && ToolsModelUtil.isReference(elem)) ? model.resolveReference(elem) : elem;
		if (entity != null)
			collect(entity);
		m_TableModel.fireTableDataChanged();
	}

	private void collect(Element parent)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || ToolsModelUtil.isReference((Element) n))
				continue;
			Element e = (Element) n;
			if (e.hasAttribute("value"))
			{
				PropertyEditorSupport pe = new PropertyEditorSupport();
				pe.setValue(getNodeAttributeValue(e));
				m_Properties.addElement(e);
				m_Editors.addElement(new WrapperPropertyEditor(e, pe));
			}
			collect(e);
		}
	}

	public int getPropertyCount()
	{
		return m_Properties.size();
	}

	/** The label of a property: "<group> - <label>" inside an attribute group. */
	public String getPropertyName(int row)
	{
		Element e = (Element) m_Properties.elementAt(row);
		String name = e.getAttribute("xmi.label");
		if (name.length() == 0)
			name = e.getTagName();
		Node p = e.getParentNode();
		if (p instanceof Element && ((Element) p).getTagName().equals("AttributeGroup"))
			name = ((Element) p).getAttribute("xmi.label") + " - " + name;
		return name;
	}

	public PropertyEditor getPropertyEditor(int row)
	{
		return (PropertyEditor) m_Editors.elementAt(row);
	}

	public JTable getTable()
	{
		return m_Table;
	}

	public static String getNodeAttributeValue(Element e)
	{
		return e.getAttribute("value");
	}

	/**
	 * Writes the value of a property element; a change is undoable, marks the model changed and
	 * refreshes the views.
	 */
	public static void setNodeAttributeValue(Element e, String value)
	{
		String old = e.getAttribute("value");
		if (value == null || value.equals(old))
			return;
		e.setAttribute("value", value);
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		if (app != null)
			app.getUndoManager().attributeChanged(e, "value", old);
		C3MLUndoManager.refreshViews(e);
	}

	class PropertyTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return m_Properties.size();
		}

		public int getColumnCount()
		{
			return 2;
		}

		public Object getValueAt(int row, int col)
		{
			return (col == 0) ? getPropertyName(row) : getNodeAttributeValue((Element) m_Properties.elementAt(row));
		}

		public String getColumnName(int col)
		{
			return Application.getApplication().getString((col == 0) ? "c3ml.prop.Name" : "c3ml.prop.Value");
		}

		public boolean isCellEditable(int row, int col)
		{
			return m_Editable && col == 1;
		}

		public void setValueAt(Object value, int row, int col)
		{
			try
			{
				getPropertyEditor(row).setAsText(String.valueOf(value));
			}
			catch (IllegalArgumentException e)
			{
				ToolkitApplication app = ToolkitApplication.getToolkitApplication();
				if (app != null)
					app.displayError(PropertySheet.this, e);
			}
			fireTableCellUpdated(row, col);
		}
	}
}
