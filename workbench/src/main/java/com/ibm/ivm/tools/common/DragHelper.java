/*
 * Shows the copy-drop cursor while the mouse drags from a spot that a registered view can drag.
 * initialize ties the shared instance to one frame and listens to all mouse events of the toolkit.
 * eventDispatched keeps the press point and the handler found on the first drag until the release
 * clears both.
 */
package com.ibm.ivm.tools.common;

import com.ibm.ivb.jface.BrowserFrame;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DragSource;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Watches the mouse in the application frame: a drag that starts on a component where a
 * registered handler can drag shows the copy-drop cursor until the button is released.
 */
public class DragHelper implements AWTEventListener
{
	private static DragHelper m_Instance;

	protected BrowserFrame m_Frame;
	/**
	 * Asked in registration order; the first handler that accepts wins.
	 */
	protected Vector m_Handlers = new Vector();
	protected DragDropHandler m_DragHandler;
	protected Point m_DragPoint;

	public static synchronized DragHelper getInstance()
	{
		if (m_Instance == null)
			m_Instance = new DragHelper();
		return m_Instance;
	}

	public void initialize(BrowserFrame frame)
	{
		m_Frame = frame;
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public void registerDragDropHandler(DragDropHandler handler)
	{
		if (!m_Handlers.contains(handler))
			m_Handlers.addElement(handler);
	}

	/** The handler that can drag at the point of the component, or null. */
	public DragDropHandler findDragHandler(Component c, Point pt)
	{
		for (int i = 0; i < m_Handlers.size(); i++)
		{
			DragDropHandler h = (DragDropHandler) m_Handlers.elementAt(i);
			if (h.isDragSource() && h.canDrag(c, pt))
				return h;
		}
		return null;
	}

	public void eventDispatched(AWTEvent event)
	{
		// The cast holds because only mouse and mouse-motion events are subscribed.
		MouseEvent e = (MouseEvent) event;
		Component c = e.getComponent();
		if (m_Frame == null || c == null || SwingUtilities.getWindowAncestor(c) != m_Frame)
			return;
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			m_DragPoint = e.getPoint();
		else if (e.getID() == MouseEvent.MOUSE_DRAGGED && m_DragHandler == null && m_DragPoint != null)
		{
			// Looked up once per gesture, at the press point rather than the current one.
			m_DragHandler = findDragHandler(c, m_DragPoint);
			// When none matches, the point is cleared so later drag events of the same gesture
			// skip the search.
			if (m_DragHandler != null)
				m_Frame.setCursor(DragSource.DefaultCopyDrop);
			else
				m_DragPoint = null;
		}
		else if (e.getID() == MouseEvent.MOUSE_RELEASED)
		{
			// The cursor is reset only if this gesture changed it.
			if (m_DragHandler != null)
				m_Frame.setCursor(Cursor.getDefaultCursor());
			m_DragHandler = null;
			m_DragPoint = null;
		}
	}
}
