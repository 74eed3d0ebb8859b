/*
 * Scrollbar reset and update calls, plus the canvas size, that a graph's container supplies.
 */
package com.ibm.jgraph;

import java.awt.Dimension;

public interface ParentGraph{
    void resetScrollbars();
    void updateScrollbars();
    Dimension getGraphCanvasSize();


}
