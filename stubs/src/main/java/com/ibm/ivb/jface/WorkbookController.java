// Stands in for the outside UI framework's WorkbookController: keeps a frame's tools, the active one, and
// passes link events between them.
package com.ibm.ivb.jface;

import java.util.Vector;

/**
 * The frame makes its controller from the configuration's "controller" class through a public
 * constructor taking the BrowserFrame; a subclass overrides canClose() to veto closing.
 */
public class WorkbookController
{
	private BrowserFrame m_Frame;
	private Vector m_Tools = new Vector();
	private Tool m_ActiveTool;

	public WorkbookController(BrowserFrame frame)
	{
		m_Frame = frame;
	}

	public Object getDefaultModel()
	{
		return m_Frame.getApplication().getDefaultModel();
	}

	void addTool(Tool tool)
	{
		m_Tools.addElement(tool);
	}

	public Vector getTools()
	{
		return m_Tools;
	}

	public Tool getTool(String name)
	{
		for (int i = 0; i < m_Tools.size(); i++)
		{
			Tool t = (Tool) m_Tools.elementAt(i);
			if (name.equals(t.getName()))
				return t;
		}
		return null;
	}

	public Tool getActiveTool()
	{
		return m_ActiveTool;
	}

	/** Makes the frame's current tool the active one; the menus and tool bar follow it. */
	public void toolActive()
	{
		Tool tool = m_Frame.getCurrentTool();
		if (tool == m_ActiveTool)
			return;
		m_ActiveTool = tool;
		m_Frame.buildMenuBar();
		m_Frame.buildToolBar();
	}

	/** Hands the event to every tool but its sender. */
	public void fireLinkEvent(Tool source, LinkEvent event)
	{
		Vector tools = (Vector) m_Tools.clone();
		for (int i = 0; i < tools.size(); i++)
		{
			Tool t = (Tool) tools.elementAt(i);
			if (t != source)
				t.receiveLinkEvent(event);
		}
	}

	public void fireLinkEventToAllTools(LinkEvent event)
	{
		fireLinkEvent(null, event);
	}

	/** Hook: false keeps the frame open when the user closes it. */
	public boolean canClose()
	{
		return true;
	}
}
