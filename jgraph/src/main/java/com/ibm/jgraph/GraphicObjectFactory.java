package com.ibm.jgraph;

import java.awt.Point;

/**
 * Makes the object for <code>GraphCanvas.createObject</code>. A null result
 * creates nothing.
 */
public interface GraphicObjectFactory {
    /**
     * @param modelPoint where the user clicked, in model coordinates.
     */
    GraphicObject createObject(Point modelPoint);
}
