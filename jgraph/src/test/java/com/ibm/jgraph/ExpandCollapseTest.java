package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A click on a child box posts the event; the host's collapse and expand run on the next paint.
 * Needs a display: the canvas sits in a frame, so Swing measures the hidden nodes as it does on screen.
 */
class ExpandCollapseTest {

    @Test
    void collapseAndExpandChildren() throws Exception {
        // On the event thread, as Swing wants, so that no paint of the frame runs between the steps.
        SwingUtilities.invokeAndWait(() -> {
            collapseAndExpandChildren(GraphCanvas.TOP_TO_BOTTOM);
            collapseAndExpandChildren(GraphCanvas.LEFT_TO_RIGHT);
        });
    }

    static void click(NodeObject n) {
        Rectangle box = n.getChildBox().getBounds();
        Point p = new Point(n.getX() + box.x + box.width / 2, n.getY() + box.y + box.height / 2);
        GraphCanvasJobTest.mouse(n, MouseEvent.MOUSE_PRESSED, p);
        GraphCanvasJobTest.mouse(n, MouseEvent.MOUSE_RELEASED, p);
    }

    void collapseAndExpandChildren(int orientation) {
        NodeObject.enableExpandBox(true);
        JScrollGraph sg = new JScrollGraph();
        final GraphCanvas gc = sg.getGraphCanvas();
        gc.setGraphOrientation(orientation);
        JFrame frame = new JFrame();
        frame.getContentPane().add(sg);
        frame.pack();
        NodeObject a = new NodeObject("a"), b = new NodeObject("b"), c = new NodeObject("c"), d = new NodeObject("dd");
        gc.add(a, false);
        gc.add(b, false);
        gc.add(c, false);
        gc.add(d, false);
        gc.add(new LinkObject(a, b));
        gc.add(new LinkObject(b, c));
        gc.add(new LinkObject(a, d));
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

        click(a);
        gc.paint(img.getGraphics());
        assertFalse(b.isVisible());
        assertFalse(c.isVisible());
        assertEquals(1, a.getChildState());
        assertEquals(1, gc.getVisibleNodes().size());
        gc.validate();
        gc.paint(img.getGraphics());

        click(a);
        gc.paint(img.getGraphics());
        assertTrue(b.isVisible());
        assertEquals(2, a.getChildState());
        // Only the direct children come back; b's own children stay collapsed.
        assertFalse(c.isVisible());
        assertEquals(1, b.getChildState());
        // The children come back laid out with their real sizes, as Layout places them.
        Rectangle rb = b.getBounds(), rd = d.getBounds();
        assertFalse(rb.intersects(rd), rb + " " + rd);
        gc.layoutGraph();
        assertEquals(rb, b.getBounds());
        assertEquals(rd, d.getBounds());
        frame.dispose();
    }
}
