/*
 * Hosts a GraphCanvas in a Swing scroll pane and serves as its ParentGraph. Construction registers
 * the pane as the canvas's parent, places the canvas in the viewport and hooks resize and
 * scrollbar events. Each scrollbar adjustment calls doneEntering(true) on the canvas, repaints the
 * viewport, then calls scrollTo(null).
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JScrollGraph extends JScrollPane implements ParentGraph {
    
    JScrollBar hBar, vBar;

    static class LocalComponentAdapter extends ComponentAdapter {
        JScrollGraph owner;
        LocalComponentAdapter(JScrollGraph parentGraph) {
            owner = parentGraph;
        }
        /**
         * Revalidates the pane before passing the resize to the canvas.
         */
        public void componentResized(ComponentEvent e) {
            owner.revalidate();
            owner.graph.componentResized(e);
        }
    }


    private GraphCanvas graph;

    public JScrollGraph() {
        this(new GraphCanvas(Color.white, new Font("SansSerif", Font.PLAIN, 14)));
    }

    public JScrollGraph(GraphCanvas gc) {
        super();
        graph = gc;
        graph.setParentGraphCanvas(this);
        getViewport().add(graph);
        addComponentListener(new LocalComponentAdapter(this));
	hBar = getHorizontalScrollBar();
	hBar.addAdjustmentListener(
			new AdjustmentListener() {
			    public void adjustmentValueChanged(AdjustmentEvent ae) {
				graph.doneEntering(true);
				getViewport().repaint();
				graph.scrollTo(null);
			    }
			});
	vBar = getVerticalScrollBar();
	vBar.addAdjustmentListener(
			new AdjustmentListener() {
			    public void adjustmentValueChanged(AdjustmentEvent ae) {
				graph.doneEntering(true);
				getViewport().repaint();
				graph.scrollTo(null);
			    }
			});
      }

    public JScrollGraph(Color color, Font defaultFont) {
        this(new GraphCanvas(color, defaultFont));
    }

    public GraphCanvas getGraphCanvas() {
        return graph;
    }

    public Dimension getGraphCanvasSize() {
        // Reports the visible viewport extent, not the canvas's full preferred size.
        return getViewport().getExtentSize();
    }

    public void resetScrollbars() {
	Dimension size = getGraphCanvasSize();

	// A block increment that differs from the extent width marks the increments as stale; for
	// example, a 500x300 extent gives horizontal unit 100 and block 500, and vertical unit 60 and
	// block 300.
	if (hBar.getBlockIncrement() != size.width) {
		hBar.setUnitIncrement(size.width/5);
		hBar.setBlockIncrement(size.width);
		vBar.setUnitIncrement(size.height/5);
		vBar.setBlockIncrement(size.height);
	}
        revalidate();
    }

    public void updateScrollbars() {
    }

    /**
     * Removes the old canvas before adding the new one, so the viewport holds only the
     * replacement, which is then bound to this pane.
     */
    public void setGraphCanvas(GraphCanvas gc) {
        getViewport().remove(graph);
        getViewport().add(gc);
        graph = gc;
        graph.setParentGraphCanvas(this);
    }

}
