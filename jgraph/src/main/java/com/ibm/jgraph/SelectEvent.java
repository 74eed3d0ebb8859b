package com.ibm.jgraph;

import java.util.EventObject;

/**
 * A notification that the user asked to change the selection. The canvas
 * selects nothing itself; the listener applies the request through
 * <code>selectObjects</code> or <code>addToSelectedObjects</code>. The
 * source of the event is the <code>GraphCanvas</code>.
 */
public class SelectEvent extends EventObject {
    /**
     * The items replace the current selection; an empty array clears it.
     */
    public static final int SELECT = 1;
    /**
     * The items are toggled into or out of the current selection (Ctrl).
     */
    public static final int CUMULATIVE_SELECT = 2;

    private int eventType;
    private GraphicObject[] items;

    /**
     * The item array is kept as given, not copied.
     */
    public SelectEvent(GraphCanvas canvas, int type, GraphicObject[] items) {
        super(canvas);
        eventType = type;
        this.items = items;
    }

    /**
     * @return <code>SELECT</code> or <code>CUMULATIVE_SELECT</code>.
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * @return the objects under the click or inside the marquee, maybe none.
     */
    public GraphicObject[] getItems() {
        return items;
    }
}
