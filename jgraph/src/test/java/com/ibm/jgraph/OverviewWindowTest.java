/*
 * Shows an overview window beside a visible frame and checks that the overview learned its canvas
 * and holds a rubberband rectangle. It then closes that window and checks that the canvas drops
 * its overview and can open a label editor.
 */
package com.ibm.jgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The overview hears of the canvas; once disposed it stops blocking the label editor. Needs a display. */
class OverviewWindowTest {

    @Test
    void overviewRegistersAndUnregisters() throws Exception {
        // Skips rather than fails where no display exists, since frames cannot be created there.
        if (GraphicsEnvironment.isHeadless())
            return;
        final JFrame frame = new JFrame();
        final JScrollGraph sg = new JScrollGraph();
        final GraphCanvas gc = sg.getGraphCanvas();
        final NodeObject a = new NodeObject("a");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.getContentPane().add(sg);
                frame.setSize(300, 200);
                frame.setVisible(true);
                gc.add(a, false);
                gc.showOverviewWindow(new Point(320, 0), "test", frame);
            }
        });
        try {
            assertNotNull(gc.ovCanvas);
            // The notification reached the overview, which now knows its canvas.
            assertSame(gc, gc.ovCanvas.gph);
            assertNotNull(gc.ovCanvas.rubberbandRect);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ((JFrame)SwingUtilities.getWindowAncestor(gc.ovCanvas)).dispose();
                }
            });
            // A task of its own, queued after the events the dispose posts, so the canvas has
            // heard of the closing before the editor is asked for.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    gc.setTextField(a, "a");
                }
            });
            assertNull(gc.ovCanvas);
            assertNotNull(gc.textField);
        } finally {
            // Closes the main frame even when an assertion fails.
            frame.dispose();
        }
    }
}
