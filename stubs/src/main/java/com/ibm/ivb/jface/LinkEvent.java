// Stands in for the outside UI framework's LinkEvent: the event one tool sends to the other tools of a frame.
package com.ibm.ivb.jface;

import java.util.EventObject;

public class LinkEvent extends EventObject
{
	private int m_Type;
	private Object m_Item;

	public LinkEvent(Object source, int type, String path, Object item)
	{
		super(source);
		m_Type = type;
		m_Item = item;
	}

	public int getEventType()
	{
		return m_Type;
	}

	public Object getItem()
	{
		return m_Item;
	}
}
