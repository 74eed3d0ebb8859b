package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The Rubberband class allows you to display a graphic (hatched or 
 * drawn) which can be placed on top of graphic components to show 
 * selections of objects or where an object should be placed. This 
 * is an abstract class which needs to be extended to actually 
 * construct the object to display.
 */
abstract class Rubberband {
        /**
         * anchor is the fixed corner, stretched is the current point and last is the previous one.
         * Subclasses draw from these to erase the old band and draw the new one.
         */
        protected Point anchor		= new Point( 0, 0);
        protected Point stretched	= new Point( 0, 0);
        protected Point last		= new Point( 0, 0);
        protected Point end		= new Point( 0, 0);
        protected GraphCanvas graph;
    	private JComponent component;

    // Used to avoid drawing on first stretch
    private boolean firstStretch	= true;
    private boolean firstNodeStretch	= true;

    private Color color			= Color.gray;

    public Rubberband(GraphCanvas canvas) {
        graph = canvas;
    }

    public Rubberband(GraphCanvas canvas, JComponent c) {
        graph = canvas;
    	component = c;
    }

    /**
     * Resets both first-stretch flags so the next stretch draws without erasing first. last and
     * stretched start at the anchor.
     */
    public void anchor(Point point) {
        firstStretch = true;
        firstNodeStretch = true;
        anchor.x = point.x;
        anchor.y = point.y;
        last.x = stretched.x = anchor.x;
        last.y = stretched.y = anchor.y;
    }

    /**
     * Width and height are negative when the band is dragged above or left of the anchor. For
     * example, anchor (50,50) and stretched (30,70) give width -20 and height 20.
     */
    public Rectangle bounds() {
        return new Rectangle(anchor.x, anchor.y,
            (stretched.x - anchor.x), (stretched.y - anchor.y)
        );
    }

    public abstract void drawLast(Graphics g);
    public abstract void drawNext(Graphics g);

    /**
     * Calls only drawLast, so the previous band is erased and no new shape is drawn.
     */
    public void end(Point point) {
        last.x = stretched.x;
        last.y = stretched.y;
        stretched.x = point.x;
        stretched.y = point.y;
    	Graphics g;
    	Color background;
    	// Without a canvas, the component from the second constructor supplies the graphics and
    	// background.
    	if (graph != null) {
		g = graph.getGraphics();
        	background = graph.getBackground();
	}
	else {
		g = component.getGraphics();
        	background = component.getBackground();
	}
        if (g != null) {
	    if (graph != null)
	    {
              Insets inset = graph.getInsets();
              Rectangle bounds = graph.getBounds();
              // Drawing is shifted by the canvas translation and clipped to the area inside its
              // insets. Inside a scroll pane the clip is replaced by the visible window.
              g.translate(graph.xTranslation, graph.yTranslation);
              g.setClip(0, 0, bounds.width - inset.left - inset.right,
                        bounds.height - inset.top - inset.bottom);
  
              // special code to support clipping when in scroll pane
              if (graph.isJScroll() && 
		  	graph.getParentGraphCanvas()!=null)
              {
                JViewport	viewport;
                Point		winPos;
                Dimension	windowDim;

                viewport = ((JScrollPane)graph.
			getParentGraphCanvas()).getViewport();
                winPos = graph.getWindowPosition();

                windowDim = viewport.getExtentSize();

                g.setClip(  winPos.x,                      
                            winPos.y,                      
                            windowDim.width,
                            windowDim.height);
              }
	    }

            g.setColor(color);
            // In XOR mode, drawing the same shape twice restores the pixels, which is how the
            // previous band is erased.
            g.setXORMode(background);
            drawLast(g);
            g.dispose();
        }
    }

    /**
     * Returns a copy of the current achor position of the rubber band
     */
    public Point getAnchor() {
    	return new Point(anchor.x, anchor.y);
    }

    /**
     * Returns a reference (NOT a copy) to the current end of rubber band
     */
    public Point getEnd() {
        return end;
    }
    
    /**
     * Returns the firstNodeStretch boolean
     */
    public boolean getFirstNodeStretch() {
    	return this.firstNodeStretch;
    }
    
    /**
     * Returns a the firstStretch boolean
     */
    public boolean getFirstStretch() {
    	return this.firstStretch;
    }
    
    /**
     * Returns a reference (NOT a copy) to the last result of stretch()
     */
    public Point getLast() {
    	return last;
    }
    
    /**
     * Returns a copy of the current stretch position of the rubber band
     */
    public Point getStretched() {
    	return new Point(stretched.x, stretched.y);
    }

    public Rectangle lastBounds() {
        return new Rectangle(anchor.x, anchor.y,
            (last.x - anchor.x), (last.y - anchor.y)
        );
    }

    /**
     * Sets the firstNodeStretch boolean
     * @param setBool The new value
     */
    public void setFirstNodeStretch(boolean setBool) {
    	this.firstNodeStretch = setBool;
    }
    
    /**
     * Sets the firstStretch boolean
     * @param setBool The new value
     */
    public void setFirstStretch(boolean setBool) {
    	this.firstStretch = setBool;
    }

    /**
     * Sets the stretch position of the rubber band
     * @param stretch The stretch position of the rubber band
     */
    public void setStretched(Point stretch) {
        this.stretched.x = stretch.x;
        this.stretched.y = stretch.y;
    }

    /**
     * The old stretched point becomes last, the band drawn from it is erased, and the band for the
     * new point is drawn.
     */
    public void stretch(Point point) {
        last.x = stretched.x;
        last.y = stretched.y;
        stretched.x = point.x;
        stretched.y = point.y;
    	Graphics g;
    	Color background;
    	if (graph != null) {
		g = graph.getGraphics();
        	background = graph.getBackground();
	}
	else {
		g = component.getGraphics();
        	background = component.getBackground();
	}
        if (g != null) {
	    if (graph != null)
	    {
              Insets inset = graph.getInsets();
              Rectangle bounds = graph.getBounds();
              g.translate(graph.xTranslation, graph.yTranslation);
              g.setClip(0, 0, bounds.width - inset.left - inset.right,
                        bounds.height - inset.top - inset.bottom);
  
              // special code to support clipping when in scroll pane
              if (graph.isJScroll() && 
		  	graph.getParentGraphCanvas()!=null)
              {
                JViewport	viewport;
                Point		winPos;
                Dimension	windowDim;

                viewport = ((JScrollPane)graph.
			getParentGraphCanvas()).getViewport();
                winPos = graph.getWindowPosition();

                windowDim = viewport.getExtentSize();

                g.setClip(  winPos.x,                      
                            winPos.y,                      
                            windowDim.width,
                            windowDim.height);
              }
	    }

            g.setColor(color);
            g.setXORMode(background);
            // Right after anchor() nothing is on screen yet. Erasing here would leave a stray XOR
            // shape instead of removing one.
            if (firstStretch) {
                firstStretch = false;
            } else {
                drawLast(g);
            }
            drawNext(g);
            g.dispose();
        }
    }
}
