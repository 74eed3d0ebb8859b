package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A click on a child box posts the event; the host's collapse and expand run on the next paint. */
class ExpandCollapseTest {

    @Test
    void collapseAndExpandChildren() {
        NodeObject.enableExpandBox(true);
        final GraphCanvas gc = new JScrollGraph().getGraphCanvas();
        NodeObject a = new NodeObject("a"), b = new NodeObject("b"), c = new NodeObject("c");
        gc.add(a, false);
        gc.add(b, false);
        gc.add(c, false);
        gc.add(new LinkObject(a, b));
        gc.add(new LinkObject(b, c));
        gc.layoutGraph();
        gc.addExpandListener(new ExpandListener() {
            public void expandStateChanged(ExpandEvent e) {
                if (e.getEventType() == ExpandEvent.COLLAPSE_CHILDREN)
                    gc.collapseChildren(e.getItem());
                else if (e.getEventType() == ExpandEvent.EXPAND_CHILDREN)
                    gc.expandChildren(e.getItem());
            }
        });
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);

        Rectangle box = a.getChildBox().getBounds();
        Point p = new Point(a.getX() + box.x + box.width / 2, a.getY() + box.y + box.height / 2);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_PRESSED, p);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_RELEASED, p);
        gc.paint(img.getGraphics());
        assertFalse(b.isVisible());
        assertFalse(c.isVisible());
        assertEquals(1, a.getChildState());
        assertEquals(1, gc.getVisibleNodes().size());

        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_PRESSED, p);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_RELEASED, p);
        gc.paint(img.getGraphics());
        assertTrue(b.isVisible());
        assertEquals(2, a.getChildState());
        // Only the direct children come back; b's own children stay collapsed.
        assertFalse(c.isVisible());
        assertEquals(1, b.getChildState());
        assertTrue(b.getModelY() > a.getModelY());
    }
}
