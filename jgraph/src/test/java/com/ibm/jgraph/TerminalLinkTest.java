/*
 * Builds two boxes, each with an in and an out port, on a canvas whose link-create listener makes
 * plain links, then drives link creation with synthetic mouse events. A press on a box body must
 * make no link. A drag from a's out port to b's in port must make exactly one link, whose nodes
 * and terminals run from a to b.
 */
package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Dragging from an out terminal to an in terminal links the two owners in that direction. */
class TerminalLinkTest {

    /**
     * A 10 by 10 terminal that names its owner as the link end and is in or out according to its
     * flag.
     */
    static class Port extends RectObject implements LinkTerminalObject {
        boolean in;
        ObjectWithTerminals owner;
        Port(ObjectWithTerminals owner, boolean in, Point p) {
            super(p, new Dimension(10, 10));
            this.owner = owner;
            this.in = in;
        }
        public ObjectWithTerminals getLinkEndObject() { return owner; }
        public boolean isInTerminal() { return in; }
        public boolean isOutTerminal() { return !in; }
    }

    /**
     * An 80 by 30 body with the in port to its left at (-10, 10) and the out port to its right at
     * (80, 10), both relative to the box origin.
     */
    static class Box extends CompositeObject implements ObjectWithTerminals {
        Port in, out;
        Box(Point origin) {
            super("box", origin);
            add(new RectObject(new Point(0, 0), new Dimension(80, 30)));
            add(in = new Port(this, true, new Point(-10, 10)));
            add(out = new Port(this, false, new Point(80, 10)));
        }
        public boolean isTerminal(GraphicObject o) { return o == in || o == out; }
        public Vector getTerminals() { return null; }
        public GraphicObject getTerminalAt(Point p) { return null; }
    }

    /**
     * Adds the top-level object's location to the centre of the part's bounds: with a at (20, 20),
     * a.out gives (105, 35); with b at (220, 20), b.in gives (215, 35).
     */
    static Point center(GraphCanvas gc, GraphicObject part) {
        Rectangle r = part.getBounds();
        Point o = part.getTopLevelObject().getLocation();
        return new Point(o.x + r.x + r.width / 2, o.y + r.y + r.height / 2);
    }

    @Test
    void linkRunsFromOutTerminalToInTerminal() throws Exception {
        // On the event thread, as Swing wants, so that no timer of the canvas runs between the steps.
        SwingUtilities.invokeAndWait(this::linkOutToIn);
    }

    void linkOutToIn() {
        GraphCanvas gc = new JScrollGraph().getGraphCanvas();
        Box a = new Box(new Point(20, 20));
        Box b = new Box(new Point(220, 20));
        gc.add(a, false);
        gc.add(b, false);
        gc.addLinkCreateListener(new TerminalLinkCreateMonitor(new LinkObjectFactory() {
            public LinkObject createLink(GraphicObject source, GraphicObject target) {
                return new LinkObject(source, target);
            }
        }));

        // A press beside the terminals is vetoed and makes no link.
        gc.createLink();
        // (40, 25) lies inside a's body, clear of both ports.
        Point body = new Point(a.getX() + 20, a.getY() + 5);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_PRESSED, body);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_RELEASED, center(gc, b.in));
        assertEquals(0, gc.getAllLinks().size());

        gc.createLink();
        Point from = center(gc, a.out);
        Point to = center(gc, b.in);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_PRESSED, from);
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_DRAGGED, new Point(from.x + 50, from.y));
        GraphCanvasJobTest.mouse(a, MouseEvent.MOUSE_RELEASED, to);

        assertEquals(1, gc.getAllLinks().size());
        LinkObject link = (LinkObject)gc.getAllLinks().elementAt(0);
        assertSame(a, link.getSourceNode());
        assertSame(b, link.getTargetNode());
        assertSame(a.out, link.getSourceTerminal());
        assertSame(b.in, link.getTargetTerminal());
    }
}
