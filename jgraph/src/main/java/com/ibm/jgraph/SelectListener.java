package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for selection requests of a <code>GraphCanvas</code>. While at
 * least one is registered, dragging on the background draws a marquee.
 */
public interface SelectListener extends EventListener {
    void selectStateChanged(SelectEvent e);
}
