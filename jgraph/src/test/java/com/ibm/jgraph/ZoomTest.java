package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;

import org.junit.jupiter.api.Test;

/** Zoom scales the view of the model, and hit tests follow the view. */
class ZoomTest {

    @Test
    void zoomScalesViewAndHitTest() throws Exception {
        // On the event thread, so that no paint lays the canvas out between the steps.
        javax.swing.SwingUtilities.invokeAndWait(this::zoom);
    }

    private void zoom() {
        GraphCanvas gc = new JScrollGraph().getGraphCanvas();
        RectObject r = new RectObject(new Point(100, 60), new Dimension(40, 20));
        gc.add(r, false);
        gc.setZoomFactor(2.0);

        assertEquals(80, r.getWidth());
        assertEquals(40, r.getHeight());
        assertEquals(new Point(100, 60), gc.transformToModel(r.getLocation()));
        Point inside = gc.transformToView(new Point(135, 75));
        assertSame(r, gc.getObjectAt(inside));
        assertNull(gc.getObjectAt(gc.transformToView(new Point(145, 75))));

        gc.setZoomFactor(0.5);
        assertEquals(20, r.getWidth());
        assertEquals(100, r.getModelX(), 0.001);
    }
}
