package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for clicks on the expand boxes of the nodes of a <code>GraphCanvas</code>.
 */
public interface ExpandListener extends EventListener {
    void expandStateChanged(ExpandEvent e);
}
