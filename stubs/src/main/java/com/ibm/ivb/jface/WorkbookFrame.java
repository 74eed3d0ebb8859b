// Stands in for the outside UI framework's WorkbookFrame: a frame whose work area is a workbook with one
// page per configured tool.
package com.ibm.ivb.jface;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Configuration keys read here, besides those of BrowserFrame:
 *   tools=tool names, one page each, in order
 *   tool.NAME.label=string key of the page title (default NAME)
 * Frame menu: MWindows (one entry per page).
 */
public class WorkbookFrame extends BrowserFrame
{
	private JTabbedPane m_Workbook = new JTabbedPane();
	private Vector m_Pages = new Vector();

	public WorkbookFrame()
	{
		super();
		setWorkArea(m_Workbook);
		m_Workbook.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (m_Activated)
					getController().toolActive();
			}
		});
	}

	/** Makes the configured tools and gives each a page. */
	public void buildWorkbook()
	{
		Vector names = getApplication().getConfigurationList("tools");
		for (int i = 0; i < names.size(); i++)
			addPage(createTool((String) names.elementAt(i)));
	}

	private void addPage(Tool tool)
	{
		String key = getApplication().getConfigurationValue("tool." + tool.getName() + ".label");
		String title = (key != null) ? getApplication().getString(key) : tool.getName();
		m_Pages.addElement(tool);
		m_Workbook.addTab(title, tool.getComponent());
		tool.customize();
	}

	Tool getCurrentTool()
	{
		int i = m_Workbook.getSelectedIndex();
		return (i >= 0 && i < m_Pages.size()) ? (Tool) m_Pages.elementAt(i) : super.getCurrentTool();
	}

	/** Shows the page of the tool. */
	private void showPage(Tool tool)
	{
		int i = m_Pages.indexOf(tool);
		if (i >= 0)
			m_Workbook.setSelectedIndex(i);
	}

	boolean fillFrameMenu(String id, MenuData md)
	{
		if (!id.equals("MWindows"))
			return super.fillFrameMenu(id, md);
		for (int i = 0; i < m_Pages.size(); i++)
		{
			final Tool tool = (Tool) m_Pages.elementAt(i);
			CheckBoxMenuItemData item = new CheckBoxMenuItemData(m_Workbook.getTitleAt(i));
			Action a = new Action()
			{
				public void run()
				{
					showPage(tool);
					setSelected(true);
				}
			};
			a.setSelected(tool == getCurrentTool());
			item.setAction(a);
			md.add(item);
		}
		return true;
	}
}
