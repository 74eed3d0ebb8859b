package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.common.IObjectComparer;
import com.ibm.ivm.tools.common.ObjectSorter;

import java.util.Vector;

public class ResourceListTableData {

    private static final String copyright =
        Copyright.copyrightSourceCode;
	
	protected Vector m_items;
	protected String[] m_columnNames;

    /**
     * Basic Constructor
     */
	public ResourceListTableData() {
		m_items = new Vector();
		// With no column names, the table model reports zero columns until setColumnNames is
		// called.
		m_columnNames = new String[0];
	}

    /**
     * Another Constructor which takes a Vector in
     */
	public ResourceListTableData(Vector items) {
		// Keeps the given Vector itself. Changes made through either reference are shared.
		m_items = items;
		m_columnNames = new String[0];
	}

    /**
     * Constructor which takes the items and the column names
     */
	public ResourceListTableData(Vector items, String[] columnNames) {
		m_items = items;
		m_columnNames = columnNames;
	}
	
    /**
     * Appends the items of the given data
     */
	public void append(ResourceListTableData addData) {
		if (addData != null ) {
			// A null argument is ignored. Column names are not touched.
			m_items.addAll(addData.getTableItems());
		}	
	}

	public String[] getColumnNames() {
		return m_columnNames;
	}

	public int getNumberOfItems() {
		return m_items.size();
	}

	public Vector getTableItems() {
		return m_items;
	}

	public void setColumnNames(String[] columnNames) {
		m_columnNames = columnNames;
	}
	
    /**
     * Sorts the items by their label
     */
	public void sort() {
		// Refills the same Vector rather than replacing it, so a table model already holding it
		// sees the sorted order.
		Object items[] = m_items.toArray();
		IObjectComparer sorter = new ResourceListSortComparer();
		ObjectSorter sortEngine = new ObjectSorter(items, sorter, 1);
		sortEngine.sort();

		m_items.removeAllElements();
		for (int i=0; i < items.length; i++) {
			m_items.addElement(items[i]);
		}
	}
}
