package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for drags of objects on a <code>GraphCanvas</code>. The canvas
 * moves nothing itself; the listener moves the items of the event.
 */
public interface MoveListener extends EventListener {
    void moveStateChanged(MoveEvent e);
}
