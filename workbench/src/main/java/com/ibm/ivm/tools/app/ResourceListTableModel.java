/*
 * Read-only table model over the Vector and column-name array taken from a ResourceListTableData.
 * The model keeps the same Vector object, not a copy. Each row is one item, and the column count
 * comes from the names array, so an empty array gives zero columns.
 */
package com.ibm.ivm.tools.app;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ResourceListTableModel extends AbstractTableModel {

    private static final String copyright =
        Copyright.copyrightSourceCode;

	Vector m_data;
	String[] m_columns;

	public ResourceListTableModel(ResourceListTableData data) {
		m_data = data.getTableItems();
		m_columns = data.getColumnNames();
				
	}

	static Class resourceListItemDataClass;
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/**
	 * The column index is ignored, so every column reports the item class.
	 */
	public Class getColumnClass(int nCol) {
		return resourceListItemDataClass != null ? resourceListItemDataClass : (resourceListItemDataClass =
			classForName("com.ibm.ivm.tools.app.ResourceListItemData"));
	}

	//	
	//  TableModel Implementation
	//
	public int getColumnCount() {
		return m_columns.length;
	}

	public String getColumnName(int nCol) {
		return m_columns[nCol];
	}

	public int getRowCount() {
		return m_data.size();
	}

	public Object getValueAt(int nRow, int nCol) {
		// The whole row item is returned for every column, and the renderer picks the part to
		// draw.
		return m_data.elementAt(nRow);
	}
}
