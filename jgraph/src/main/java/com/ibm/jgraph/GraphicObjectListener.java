package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for interactive creation, removal and resizing of objects on a
 * <code>GraphCanvas</code>. A created object is not added by the canvas, and
 * a resize is only proposed; the listener applies both.
 */
public interface GraphicObjectListener extends EventListener {
    void objectCreated(GraphicObjectEvent e);
    void objectRemoved(GraphicObjectEvent e);
    void objectResized(GraphicObjectEvent e);
}
