package com.ibm.jgraph;

import java.awt.Point;
import java.util.EventObject;

/**
 * This class represents an event that is created when
 * a user is trying to create a link.
 */

public class LinkCreateEvent extends EventObject {
	public static final int START_LINK = 1;
	public static final int END_LINK   = 2;

	private GraphicObject nodeItem;
	private Point newLoc = new Point(0,0);
	private int eventType;

	/**
	 * The event type uses the values START_LINK and END_LINK
	 */
	public LinkCreateEvent(GraphCanvas source, 
			 GraphicObject node,
			 Point location,
			 int eventType) {

		    super(source);
		    // The coordinates are copied, so later changes to the caller's Point do not affect the
		    // event.
		    nodeItem = node;
		    newLoc.x = location.x;
		    newLoc.y = location.y; 
		    // eventType is stored as given and is not checked against START_LINK or END_LINK.
		    this.eventType = eventType;
		 }


	 /**
	  * Call for the type of event just activated
	  * @return the type of the event 
	  */
	 public int getEventType() {
		    return eventType;
		 }


	 /**
	  * Call to get the object this event refers to
	  * @return the graphicObject of this event
	  */
	 public GraphicObject getItem() {
		    return nodeItem;
	    }

	 /**
	  * Call to get the location of the event
	  * @return a copy of newLoc
	  * @see java.awt.Point
	  */
	 public Point getLocation() {
		    // Returns a copy, so callers cannot change the stored location.
		    return new Point(newLoc);
		}
}
