package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** A canvas put into a scroll panel in place of another reports to the panel and hears its resizes. */
class ScrollGraphTest {

    @Test
    void replacingTheCanvasJoinsTheNewOneToThePanel() {
        ScrollGraph sg = new ScrollGraph();
        GraphCanvas old = sg.getGraphCanvas();
        GraphCanvas gc = new GraphCanvas(Color.white, new Font("SansSerif", Font.PLAIN, 14));
        sg.setGraphCanvas(gc);
        // an overview needs the canvas's parent
        JFrame f = new JFrame();
        assertNotNull(gc.showOverview(f));
        f.dispose();
        List listeners = Arrays.asList(sg.getComponentListeners());
        assertTrue(listeners.contains(gc));
        assertFalse(listeners.contains(old));
    }
}
