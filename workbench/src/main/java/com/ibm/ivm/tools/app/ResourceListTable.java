/*
 * Table that sorts its data by label once at construction and shows it through
 * ResourceListTableModel. Rows cannot be selected, and no grid is drawn. Every cell is drawn by
 * ResourceListTableCellRenderer, and getTablePane wraps the table in a scroll pane with a lowered
 * bevel border.
 */
package com.ibm.ivm.tools.app;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

public class ResourceListTable extends JTable {

    private static final String copyright =
        Copyright.copyrightSourceCode;
	
    /**
     * The class is looked up once and cached; a failed lookup becomes a NoClassDefFoundError.
     */
    static Class resourceListItemDataClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	public ResourceListTable(ResourceListTableData data) {
		super();
        this.setRowSelectionAllowed(false);
		this.setPreferredScrollableViewportSize(new Dimension(500, 125));
		this.setShowGrid(false);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// The model uses this same Vector, so sorting first fixes the row order shown.
		data.sort();
		ResourceListTableModel rsListModel = new ResourceListTableModel(data);
		setModel(rsListModel);	
		
		ResourceListTableCellRenderer rlListTableCellRenderer =
			new ResourceListTableCellRenderer();
		// The model reports this class for every column, so this renderer draws all cells.
		this.setDefaultRenderer(resourceListItemDataClass != null ? resourceListItemDataClass : (resourceListItemDataClass =
			classForName("com.ibm.ivm.tools.app.ResourceListItemData")), rlListTableCellRenderer);
	}

	/**
	 * 	Returns a JScrollPane that contains this table.
     */
	public JScrollPane getTablePane() {
		JScrollPane scrollPane = new JScrollPane(this);
		scrollPane.setViewportBorder(new BevelBorder(BevelBorder.LOWERED));

		return scrollPane;
	}
}
