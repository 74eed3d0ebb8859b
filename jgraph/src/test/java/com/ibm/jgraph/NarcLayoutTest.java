package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The default layered layout: layers follow the links, long links bend once per crossed layer.
 * Each case runs on the event thread, as Swing wants, so that the toolkit's start-up cannot change
 * the label sizes while the nodes are laid out.
 */
class NarcLayoutTest {
    GraphCanvas gc = new GraphCanvas();

    NodeObject node(String label) {
        NodeObject n = new NodeObject(label);
        gc.add(n, false);
        return n;
    }

    double cy(GraphicObject o) { return o.getModelY() + o.getModelHeight() / 2; }
    double cx(GraphicObject o) { return o.getModelX() + o.getModelWidth() / 2; }

    @Test
    void longLinkBendsInTheMiddleLayer() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            NodeObject a = node("a"), b = node("b"), c = node("c");
            gc.add(new LinkObject(a, b));
            gc.add(new LinkObject(b, c));
            LinkObject ac = (LinkObject)gc.add(new LinkObject(a, c));
            gc.layoutGraph();

            assertTrue(a.getModelY() + a.getModelHeight() + gc.getVgap() <= b.getModelY() + 0.5);
            assertTrue(b.getModelY() + b.getModelHeight() + gc.getVgap() <= c.getModelY() + 0.5);
            Vector bends = ac.getBendPoints();
            assertEquals(1, bends.size());
            Point p = (Point)bends.elementAt(0);
            assertEquals(cy(b), p.y, 1);
            // The bend keeps its gap from b, which shares its layer.
            assertTrue(Math.abs(p.x - cx(b)) >= b.getModelWidth() / 2 + gc.getHgap() - 1);
        });
    }

    @Test
    void leftToRightRunsAlongX() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            NodeObject a = node("a"), b = node("b"), c = node("c");
            gc.add(new LinkObject(a, b));
            gc.add(new LinkObject(a, c));
            gc.setGraphOrientation(GraphCanvas.LEFT_TO_RIGHT);
            gc.layoutGraph();
            assertTrue(a.getModelX() + a.getModelWidth() < b.getModelX());
            assertEquals(b.getModelX(), c.getModelX(), 0.5);
            // Siblings share a layer without overlapping.
            assertTrue(Math.abs(cy(b) - cy(c)) >= b.getModelHeight());
        });
    }

    @Test
    void cycleIsLaidOutInLayers() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            NodeObject a = node("a"), b = node("b"), c = node("c");
            gc.add(new LinkObject(a, b));
            gc.add(new LinkObject(b, c));
            gc.add(new LinkObject(c, a));
            gc.layoutGraph();
            assertTrue(a.getModelY() < b.getModelY() && b.getModelY() < c.getModelY());
        });
    }
}
