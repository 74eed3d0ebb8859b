// Stands in for the outside UI framework's Tool: one view of a frame, with its component, menu and tool-bar
// contributions, and link events to and from the other tools.
package com.ibm.ivb.jface;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The frame makes a tool with its no-argument constructor, then calls initialize(frame, name),
 * getComponent() (which calls the createComponent hook once) and customize(). A link event is
 * handed to the public handleLinkEvent method whose parameter type is nearest to the event's class.
 */
public class Tool
{
	private static boolean xSynchronousDispatch = false;

	private BrowserFrame m_Frame;
	private String m_Name;
	private Component m_Component;
	private MenuContribution m_MenuContribution;
	private ToolBarContribution m_ToolBarContribution;
	private boolean m_ContributionsMade = false;

	public Tool()
	{
	}

	public static void setGlobalSynchronousDispatch(boolean sync)
	{
		xSynchronousDispatch = sync;
	}

	public void initialize(BrowserFrame frame, String name)
	{
		m_Frame = frame;
		m_Name = name;
	}

	public String getName()
	{
		return m_Name;
	}

	public Application getApplication()
	{
		return (m_Frame != null) ? m_Frame.getApplication() : Application.getApplication();
	}

	private WorkbookController getController()
	{
		return (m_Frame != null) ? m_Frame.getController() : null;
	}

	public Object getDefaultModel()
	{
		return getApplication().getDefaultModel();
	}

	/** The component shown in the frame for this tool, made once by createComponent. */
	Component getComponent()
	{
		if (m_Component == null)
		{
			m_Component = createComponent();
			if (m_Component == null)
				m_Component = new JPanel();
		}
		return m_Component;
	}

	/** Hook: the tool's component. */
	protected Component createComponent()
	{
		return null;
	}

	/** Hook: called once after the component is made. */
	public void customize()
	{
	}

	/** Hook: called by the frame's activateAll once all tools are in place. */
	public void activate()
	{
	}

	/** Hook: the tool's menu entries, or null. */
	protected MenuContribution createMenuContribution()
	{
		return null;
	}

	/** Hook: the tool's tool-bar buttons, or null. */
	protected ToolBarContribution createToolBarContribution()
	{
		return null;
	}

	MenuContribution getMenuContribution()
	{
		makeContributions();
		return m_MenuContribution;
	}

	ToolBarContribution getToolBarContribution()
	{
		makeContributions();
		return m_ToolBarContribution;
	}

	private void makeContributions()
	{
		if (!m_ContributionsMade)
		{
			m_ContributionsMade = true;
			m_MenuContribution = createMenuContribution();
			m_ToolBarContribution = createToolBarContribution();
		}
	}

	/** Sends the event to the other tools of the frame. */
	public void fireLinkEvent(LinkEvent event)
	{
		WorkbookController c = getController();
		if (c != null)
			c.fireLinkEvent(this, event);
	}

	/** Delivers the event now or, without synchronous dispatch, later on the event thread. */
	void receiveLinkEvent(final LinkEvent event)
	{
		if (xSynchronousDispatch)
			dispatchLinkEvent(event);
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dispatchLinkEvent(event);
				}
			});
		}
	}

	protected void dispatchLinkEvent(LinkEvent event)
	{
		for (Class c = event.getClass(); c != null && LinkEvent.class.isAssignableFrom(c); c = c.getSuperclass())
		{
			Method m;
			try
			{
				m = getClass().getMethod("handleLinkEvent", new Class[] { c });
			}
			catch (NoSuchMethodException e)
			{
				continue;
			}
			try
			{
				m.setAccessible(true);
				m.invoke(this, new Object[] { event });
			}
			catch (InvocationTargetException e)
			{
				Throwable t = e.getTargetException();
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				if (t instanceof Error)
					throw (Error) t;
				throw new RuntimeException(t);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
			return;
		}
	}
}
