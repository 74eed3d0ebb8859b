package com.ibm.jgraph;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The overview window: a frame holding one <code>OVCanvas</code> for the
 * given GraphCanvas. It shows itself on construction.
 */
class OVFrame extends JFrame {
    OVCanvas ovCanvas;

    public OVFrame(Point loc, String name, GraphCanvas g) {
        super("Overview - " + name);
        final GraphCanvas graph = g;
        ovCanvas = new OVCanvas(this, g) {
            // The canvas paints itself into this window. Buffered, it would go through the
            // repaint manager, which paints it into the buffer of its own window instead.
            public synchronized void paintComponent(Graphics gr) {
                boolean buffered = graph.isDoubleBuffered();
                graph.setDoubleBuffered(false);
                super.paintComponent(gr);
                graph.setDoubleBuffered(buffered);
            }
        };
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(ovCanvas, BorderLayout.CENTER);
        // Escape only disposes the frame, so a closed overview is unregistered here as well;
        // otherwise the canvas would keep refusing its text field.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if (graph.ovCanvas == ovCanvas) {
                    graph.setOvCanvas(null);
                    graph.setOvFrame(null);
                }
            }
        });
        setSize(240, 200);
        if (loc != null)
            setLocation(loc);
        setVisible(true);
    }
}
