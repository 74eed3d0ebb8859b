package com.ibm.jgraph;

/**
 * Marks the host object kept with a <code>GraphCanvas</code> through
 * <code>setGraphCanvasClient</code>. The canvas only stores it.
 */
public interface GraphCanvasClient {
}
