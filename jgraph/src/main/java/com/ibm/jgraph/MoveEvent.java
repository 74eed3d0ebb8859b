package com.ibm.jgraph;

import java.awt.Point;
import java.util.EventObject;

/**
 * A notification object indicating that one or more nodes went through a move
 * state change. The event type indicates whether the move has started,
 * ended, or is in progress. The node array identifies the items that went
 * through this state change. The location of the move is available in view
 * and model coordinates. The source of the event is the
 * <code>GraphCanvas</code>.
 */
public class MoveEvent extends EventObject {
    /**
     * Indicates that the move has started.
     */
    public static final int STARTED = 0;
    /**
     * Indicates that the move is in progress.
     */
    public static final int CONTINUED = 1;
    /**
     * Indicates that the move has ended.
     */
    public static final int ENDED = 2;

    private int eventType;
    private GraphicObject[] nodeItems;
    private Point loc = new Point(0, 0);

    /**
     * The location is copied, so later changes to the caller's Point do not affect the event. A
     * null location leaves it at (0,0). The node array is kept as given, not copied.
     */
    public  MoveEvent(GraphCanvas canvas, int type, GraphicObject[] nodes, Point loc) {
        super(canvas);
        eventType = type;
        nodeItems = nodes;
        if (loc != null) {
            this.loc.x = loc.x;
            this.loc.y = loc.y;
        }
    }
    /**
     * Returns the reason that the listener received an <code>MoveEvent</code>
     * instance. Values include <code>STARTED</code>,
     * <code>CONTINUED</code>, and <code>ENDED</code>.
     *@return The <code>MoveEvent</code>type that this instance represents. One of:<p></p>
     * <ul compact><code>{STARTED, CONTINUED, ENDED}</code></ul>
     */
    public int getEventType() {
        return eventType;
    }
    /**
     * Returns the GraphicObject(s) that went through the state change
     * reported by this <code>MoveEvent</code>.
     * @return The elements that went through this state change, described
     * by a <code>MoveEvent</code> instance.
     */
    public GraphicObject[] getItems() {
        return nodeItems;
    }
    /**
     * Returns a copy of the point where the move occurred, in view coordinates.
     *@return the location point.
     */
    public Point getLocation() {
        return new Point(loc);
    }
    /**
     * Returns the point where the move occurred, expressed in model coordinates
     *@return the model coordinates for the movement.
     */
    public Point getModelLocation() {
        // The constructor always passes a GraphCanvas as the source, so this cast holds. Each call
        // converts again and returns a new point.
        return ((GraphCanvas)getSource()).transformToModel(loc);
    }
}
