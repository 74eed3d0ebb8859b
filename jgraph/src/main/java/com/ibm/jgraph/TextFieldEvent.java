package com.ibm.jgraph;

import java.awt.Point;
import java.util.EventObject;

/**
 * A notification about label editing on a <code>GraphCanvas</code>.
 * <code>EDIT_REQUESTED</code> asks the listener to open an editor
 * (<code>setTextField</code>); <code>ENDED</code> (Enter) and
 * <code>INTERRUPTED</code> (focus loss, scroll, zoom) carry the entered text,
 * which the listener writes into the item.
 */
public class TextFieldEvent extends EventObject {
    public static final int EDIT_REQUESTED = 1;
    public static final int ENDED = 2;
    public static final int INTERRUPTED = 3;

    private int eventType;
    private GraphicObject item;
    private Point loc;
    private String text;

    /**
     * The location is copied; it is null for the end events.
     */
    public TextFieldEvent(GraphCanvas canvas, int type, GraphicObject item, Point loc, String text) {
        super(canvas);
        eventType = type;
        this.item = item;
        if (loc != null)
            this.loc = new Point(loc);
        this.text = text;
    }

    public int getEventType() {
        return eventType;
    }

    public GraphicObject getItem() {
        return item;
    }

    /**
     * @return a copy of the click point in view coordinates, or null.
     */
    public Point getLocation() {
        if (loc == null)
            return null;
        return new Point(loc);
    }

    /**
     * @return the text of the editor, null for <code>EDIT_REQUESTED</code>.
     */
    public String getText() {
        return text;
    }
}
