package com.ibm.jgraph;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * This event reports on events involving the creation and resizing
 * of GraphicObjects.
 */
public class GraphicObjectEvent extends EventObject {
    /**
     * Started.
     */
    public static final int STARTED = 0;

    /**
     * Continued.
     */
    public static final int CONTINUED = 1;

    /**
     * Ended.
     */
    public static final int ENDED = 2;

    /**
     * One of STARTED, CONTINUED or ENDED; the manager posts ENDED when an object is created.
     */
    private int eventType;

    private GraphicObject nodeItem;
    private Rectangle bounds = new Rectangle (0,0,0,0);

    /**
     * Constructs a graph object event.
     *
     * @param canvas The graph canvas that is the source of this event.
     * @param type The event type.
     * @param nodeItem The node item on which this event occurred.
     * @param bounds The bounds of the object.
     */
    public GraphicObjectEvent(GraphCanvas canvas, int type, GraphicObject nodeItem,
        Rectangle bounds) {
            super(canvas);
            eventType = type;
            this.nodeItem = nodeItem;
            // Copied field by field, so later changes to the caller's rectangle leave the event
            // unchanged. A null bounds throws NullPointerException.
            this.bounds.x = bounds.x;
            this.bounds.y = bounds.y;
            this.bounds.width = bounds.width;
            this.bounds.height = bounds.height;
    }

    /**
     * Obtains the bounds of the object.
     */
    public Rectangle getBounds() {
        // Returns a copy, so listeners cannot alter the stored bounds.
        return new Rectangle(bounds);
    }

    /**
     * Obtains the event type.
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * Obtains the item on which the event occurred.
     */
    public GraphicObject getItem() {
        return nodeItem;
    }
}
