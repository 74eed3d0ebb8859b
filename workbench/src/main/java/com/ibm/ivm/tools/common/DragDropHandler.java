package com.ibm.ivm.tools.common;

import java.awt.Component;
import java.awt.Point;

/**
 * A view that takes part in drag and drop through the DragHelper.
 */
public interface DragDropHandler
{
	/** true if the object under pt in target may be dragged */
	public boolean canDrag(Component target, Point pt);

	/** true if the handler offers objects to drag */
	public boolean isDragSource();
}
