/*
 * Draws each table cell from the whole ResourceListItemData row item, choosing the content by
 * column. Column 0 shows the resource label with its icon, and column 1 shows the display name of
 * the linked type's tag. Column 2 shows the item's text, and column 3 shows a centered check icon
 * when the flag is set. The same component is reused for all cells, so each handled column sets
 * both text and icon.
 */
package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.model.ResourceProperties;
import com.ibm.ivm.tools.model.TagNamesBundle;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/*
    Cell renderer for table in ResourceList customizer
 */
public class ResourceListTableCellRenderer
	extends DefaultTableCellRenderer {

    private static final String copyright =
        Copyright.copyrightSourceCode;
	
	private ToolkitApplication m_toolkit = ToolkitApplication.getToolkitApplication();
	private TagNamesBundle m_tagNameBundle = TagNamesBundle.getInstance();
	/**
	 * Loaded once per renderer from the classpath and shared by all column-3 cells.
	 */
	private Icon m_checkedIcon = new ImageIcon(ResourceListTableCellRenderer.class.getResource("/com/ibm/ivm/tools/common/images/Check.gif"));

	private Color unselectedForeground;
	private Color unselectedBackground;

	/**
	 * Table Cell Renderer for JTable
	 */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {

		if (isSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			// Uses the table's colors while no unselected color has been set.
			super.setForeground(
				(unselectedForeground != null)
					? unselectedForeground
					: table.getForeground());
			super.setBackground(
				(unselectedBackground != null)
					? unselectedBackground
					: table.getBackground());
		}

		setFont(table.getFont());

		// The plain border is used even for the focused cell, so focus is never outlined.
		setBorder(noFocusBorder);

		// The model returns the same item for every column, so the column index alone picks what
		// to show.
		ResourceListItemData rlItemData = (ResourceListItemData)value;
		ResourceProperties resProp = rlItemData.getResourceProperties();
		
		String cellText = null;
		Icon cellIcon = null;
		
		// Set alignment and left justify as default
		int alignment;
		alignment = SwingConstants.LEFT;
		
		switch (column) {
		case 0 :
			alignment = SwingConstants.LEFT;
			cellText = resProp.getLabel();
			// A new icon is built from the resource's image on each call.
			cellIcon = new ImageIcon(resProp.getIcon());
			break;
		case 1 :
		{
			alignment = SwingConstants.LEFT;

			// For example, the linked tag name is looked up in the bundle, and its display string
			// is shown.
			String typeTagname = resProp.getXlink().getTagname();
			cellText = m_tagNameBundle.getString(typeTagname);
			
			cellIcon = null;
			break;
		}
		case 2 :
			alignment = SwingConstants.LEFT;
			cellText = rlItemData.getTextInfo();
			cellIcon = null;
			break;
		case 3 :
			alignment = SwingConstants.CENTER;
			cellText = null;
			cellIcon = rlItemData.isBooleanFlagSet() ? m_checkedIcon : null;
			break;
		default:
			// other columns keep the current settings
			return this;
		}
		
		setHorizontalAlignment(alignment);
		
		// setValue turns null into an empty string, so column 3 shows the icon alone.
		setValue(cellText);
		setIcon(cellIcon);
		return this;
	}
}
