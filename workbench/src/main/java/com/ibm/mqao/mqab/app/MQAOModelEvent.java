package com.ibm.mqao.mqab.app;

import com.ibm.ivb.jface.LinkEvent;

/**
 * Link event telling the views that the workspace model changed, so they repaint.
 */
public class MQAOModelEvent extends LinkEvent
{
	public MQAOModelEvent(Object source, int type, String path, Object item)
	{
		super(source, type, path, item);
	}
}
