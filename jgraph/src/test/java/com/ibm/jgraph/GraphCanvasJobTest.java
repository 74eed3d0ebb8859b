/*
 * Drives a GraphCanvas with synthetic mouse events sent straight to its nodes, while two listeners
 * play the host: the select listener applies each request and the move listener shifts the dragged
 * node by the pointer offset. Both listeners log their events into one Vector that the assertions
 * count.
 */
package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The job through the canvas: add and link nodes, then select and drag one as a host does. */
class GraphCanvasJobTest {

    /**
     * Converts a canvas point into the object's own coordinates: an object at (40, 20) and point
     * (43, 37) give (3, 17), sent as a single left-button event.
     */
    static void mouse(GraphicObject o, int id, Point canvasPoint) {
        o.dispatchEvent(new MouseEvent(o, id, 0, InputEvent.BUTTON1_MASK,
            canvasPoint.x - o.getX(), canvasPoint.y - o.getY(), 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void selectAndMoveANode() {
        final GraphCanvas gc = new JScrollGraph().getGraphCanvas();
        NodeObject a = new NodeObject("a");
        NodeObject b = new NodeObject("b");
        gc.add(a, false);
        gc.add(b, false);
        LinkObject link = (LinkObject)gc.add(new LinkObject(a, b));
        // Layout gives the nodes positions and the link its line points before any click.
        gc.layoutGraph();

        final Vector events = new Vector();
        gc.addSelectListener(new SelectListener() {
            public void selectStateChanged(SelectEvent e) {
                events.addElement(e);
                gc.selectObjects(e.getItems());
            }
        });
        // start[0] is the pointer and start[1] the node location at STARTED.
        final Point[] start = new Point[2];
        gc.addMoveListener(new MoveListener() {
            public void moveStateChanged(MoveEvent e) {
                events.addElement(e);
                if (e.getEventType() == MoveEvent.STARTED) {
                    start[0] = e.getLocation();
                    start[1] = e.getItems()[0].getLocation();
                } else {
                    Point p = e.getLocation();
                    e.getItems()[0].setLocation(new Point(start[1].x + p.x - start[0].x, start[1].y + p.y - start[0].y));
                }
            }
        });

        // Three pixels inside the left edge, halfway down the node.
        Point p = new Point(a.getX() + 3, a.getY() + a.getHeight() / 2);
        mouse(a, MouseEvent.MOUSE_PRESSED, p);
        mouse(a, MouseEvent.MOUSE_RELEASED, p);
        assertTrue(a.isSelected());
        assertEquals(1, gc.getSelectedObjects().length);

        double x = a.getModelX(), y = a.getModelY();
        // Copied, so the later comparison is against the value before the drag even if the cached
        // point is reused.
        Point end = new Point((Point)link.getLinePointsCache().elementAt(0));
        mouse(a, MouseEvent.MOUSE_PRESSED, p);
        mouse(a, MouseEvent.MOUSE_DRAGGED, new Point(p.x + 30, p.y + 20));
        mouse(a, MouseEvent.MOUSE_RELEASED, new Point(p.x + 30, p.y + 20));

        int moves = 0;
        for (int i = 0; i < events.size(); i++)
            if (events.elementAt(i) instanceof MoveEvent)
                moves++;
        // The drag must produce a start, at least one continue and an end.
        assertTrue(moves >= 3, "started, continued and ended expected, got " + moves);
        // The 30 by 20 pointer offset must reach the model position within half a unit.
        assertEquals(x + 30, a.getModelX(), 0.5);
        assertEquals(y + 20, a.getModelY(), 0.5);
        // The link's first line point must have moved with the node.
        assertNotEquals(end, link.getLinePointsCache().elementAt(0));
    }
}
