package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * A resizable decoration allows cells to resized by dragging any of the eight corners.
 */
public class ResizableDecoration 
extends SelectionDecoration 
{

    /**
     * North-West direction = 0
     */
    public final static int NORTHWEST  = 0;
    /**
     * North direction = 1
     */
    public final static int NORTH      = 1;
    /**
     * North-East direction = 2
     */
    public final static int NORTHEAST  = 2;
    /**
     * West direction = 3
     */
    public final static int WEST       = 3;
    /**
     * East direction = 4
     */
    public final static int EAST       = 4;
    /**
     * South-West direction = 5
     */
    public final static int SOUTHWEST  = 5;
    /**
     * South direction = 6
     */
    public final static int SOUTH      = 6;
    /**
     * South-East direction = 7
     */
    public final static int SOUTHEAST  = 7;

    /**
     * Each handle field holds the box added by its setter. The mouse handlers compare the box
     * under the pointer to these fields by identity to choose a direction. A null field places no
     * box and never matches.
     */
    private JComponent northWest;
    private JComponent north;
    private JComponent northEast;
    private JComponent southWest;
    private JComponent south;
    private JComponent southEast;
    private JComponent west;
    private JComponent east;
    private LocalMouseAdapter mouseAdapter;

    private boolean isWidthResizingEnabled = true;
    private boolean isHeightResizingEnabled = true;

    private Color outlineColor = Color.black;
    private boolean isOutline = false;


     /**
     * Describes a resizable decoration for a graphic object
     * @see GraphicObject
     * @see SelectionDecoration
     */

    public ResizableDecoration() {
 
      // One adapter receives both the button and the motion events, so the isResizing flag set on
      // a press is seen by the later drag and release.
      mouseAdapter = new LocalMouseAdapter(this);
      addMouseListener(mouseAdapter);
      addMouseMotionListener(mouseAdapter);
    }


    public void drawMe(Graphics g) {

	// The outline is drawn inside the selection insets, between the handles. One pixel is taken
	// off each size because drawRect covers width+1 by height+1 pixels. For example, size 100x60
	// with insets of 5 on every side gives drawRect(5,5,89,49).
	if (isOutline) {
            Dimension size = getSize();
    	    g.setColor(outlineColor);
            Insets insets = getSelectionInsets();
    	    g.drawRect(insets.left,insets.top,
            		size.width-1-(insets.left+insets.right),
            		size.height-1-(insets.top+insets.bottom));
	}	

 	// The superclass paints after the outline, so its drawing can cover it.
 	super.drawMe(g);
    }

    /**
     * Returns the outline color (default is black). The argument is ignored.
     * The outline color is only used when outlining of the selection box
     * has been set to true.
     */
    public Color getOutlineColor(Color defaultColor) {
	return outlineColor;
    }

    /**
     * validate() places the boxes at offsets that include this decoration's own bounds origin. The
     * event point gets the same offset before the hit test. Right and bottom edges are exclusive.
     * On overlap, the first box added wins. Returns null when no box contains the point.
     */
    private JComponent getSource(int x,int y) {
        Rectangle bounds = getBounds();
        x += bounds.x;
        y += bounds.y;
        for (int i=0; i<getComponentCount(); i++) {
            // Every child is cast to JComponent, so only JComponents may be added to this
            // decoration.
            JComponent comp = (JComponent)getComponent(i);
            Rectangle bounds2 = comp.getBounds();
            int dx = x-bounds2.x;
            int dy = y-bounds2.y;
            if (dx >= 0 && dx < bounds2.width && dy >= 0 && dy < bounds2.height)
                return comp;
        }
        return null;
    }

    /**
     * A predicate return true if you are able to resize the object vertically
     * (top to bottom).
     */
    public boolean isHeightResizingEnabled() {
        return isHeightResizingEnabled;
    }


    /**
     * A predicate return true if the outline around the selection is drawn.
     */
    public boolean isOutline() {
	return isOutline;
    }

    /**
     * A predicate return true if you are able to resize the object horizontally
     * (left to right).
     */
    public boolean isWidthResizingEnabled() {
         return isWidthResizingEnabled;
    }


    /**
     * Boxes become children of this decoration. validate() sizes and places every child, and
     * getSource() hit-tests them.
     */
    private void setBox(JComponent comp) {
        add(comp);
    }


    /**
     * Sets the box at the east. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setEastBox(JComponent comp) {
    	east = comp;
	setBox(comp);
    }

    /**
     * Enables or disables resizing the object vertically (top to bottom).
     * By default, resizing the height is enabled.
     */
    public void setHeightResizingEnabled(boolean tf) {
        isHeightResizingEnabled = tf;
    }


    /**
     * Sets the box at the north. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setNorthBox(JComponent comp) {
    	north = comp;
	setBox(comp);
    }

    /**
     * Sets the box at the north-east. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setNorthEastBox(JComponent comp) {
    	northEast = comp;
	setBox(comp);
    }

    /**
     * Set the box at the north-west. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setNorthWestBox(JComponent comp) {
    	northWest = comp;
	setBox(comp);
    }

    /**
     * Sets whether an outline box is drawn around the selection, inside the
     * decorators. By default, this value is set to false.
     */
    public void setOutline(boolean tf) {
    	isOutline = tf;
    }

    /**
     * Set the outline color which is used only if the outline has been 
     * set to true.
     */
    public void setOutlineColor(Color color) {
    	outlineColor = color;
    }

    /**
     * Sets the box at the south. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setSouthBox(JComponent comp) {
        south = comp;
        setBox(comp);
    }

    /**
     * Sets the box at the south-east. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setSouthEastBox(JComponent comp) {
        southEast = comp;
        setBox(comp);
    }

    /**
     * Sets the box at the south-west. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setSouthWestBox(JComponent comp) {
        southWest = comp;
        setBox(comp);
    }

    /**
     * Sets the box at the west. A box can be any JComponent.
     * @see JButton
     * @see JComponent
     */
    public void setWestBox(JComponent comp) {
        west = comp;
        setBox(comp);
    }

    /**
     * Enables or disables resizing the object horizontally (left to right).
     * By default, resizing the width is enabled.
     */
    public void setWidthResizingEnabled(boolean tf) {
        isWidthResizingEnabled = tf;
    }


    /**
     * Boxes are sized first and placed afterwards, because placement subtracts each box's current
     * size from the decoration bounds.
     */
    public void validate() {
        super.validate();
        Rectangle bounds = getBounds();

	GraphCanvas	graph = null;
	GraphicObject gObj = getTarget();
	if (gObj != null)
		graph = gObj.getGraphCanvas();

	// With no target or no canvas, box sizes are left as they are and the boxes are only
	// repositioned.
	if (graph != null)
	{
		// Away from the main paint, each box is scaled by the zoom factors and given one extra
		// pixel, so it never shrinks to zero. For example, a preferred 6x6 box at zoom 1.5 becomes
		// 10x10, and at zoom 0.4 becomes (int)2.4+1 = 3.
		if (graph.isMainPaint == false)
		{
			// not the main paint: scale the boxes by the zoom factors
			double zoomX = graph.getZoomFactorX();
			double zoomY = graph.getZoomFactorY();

			for (int i=0; i<getComponentCount(); i++)
			{
	            		Component	comp = getComponent(i);
              			Dimension	preferredSize = comp.getPreferredSize();
            			int xx = (int)(preferredSize.width*zoomX);
            			int yy = (int)(preferredSize.height*zoomY);
            			comp.setSize(xx+1,yy+1);
			}
        	}
		else
			// otherwise have normal sizing
			for (int i=0; i<getComponentCount(); i++)
			{
	            		Component comp = getComponent(i);
            			comp.setSize(comp.getPreferredSize());
        		}
	}

        // Corner boxes sit flush inside their corners and side boxes are centered on their edge.
        // For example, bounds (10,20,100,60) with a 6x6 north box place it at x = 10+(100-6)/2 =
        // 57, y = 20.
        if (northWest != null)
            northWest.setLocation(bounds.x, bounds.y);
        if (north != null)
            north.setLocation(bounds.x+(bounds.width-(north.getSize()).width)/2, bounds.y);
        if (northEast != null)
            northEast.setLocation(bounds.x+bounds.width-(northEast.getSize()).width, bounds.y);
        if (southWest != null)
            southWest.setLocation(bounds.x, bounds.y+bounds.height-(southWest.getSize()).height);
        if (south != null)
            south.setLocation(bounds.x+(bounds.width-(south.getSize()).width)/2, bounds.y+bounds.height-(south.getSize()).height);
        if (southEast != null)
            southEast.setLocation(bounds.x+bounds.width-(southEast.getSize()).width, bounds.y+bounds.height-(southEast.getSize()).height);
        if (west != null)
            west.setLocation(bounds.x, bounds.y+(bounds.height-(west.getSize()).height)/2);
        if (east != null)
            east.setLocation(bounds.x+bounds.width-(east.getSize()).width, bounds.y+(bounds.height-(east.getSize()).height)/2);
    }


	/**
	 * Turns a press, drag and release on a handle into startResizing, continueResizing and
	 * endResizing calls on the target. It also swaps the canvas cursor when the pointer enters
	 * over a handle.
	 */
	static class LocalMouseAdapter
	extends MouseAdapter
	implements MouseMotionListener
	{
	        ResizableDecoration decoration;
	        /**
	         * Set by a press on an enabled box. Drags and releases act only while it is true, and
	         * the release clears it.
	         */
	        boolean isResizing;
	        /**
	         * Saves the previous cursor of the component.
	         */
	        Cursor oldCursor;

	        public void mousePressed(MouseEvent e) {

        	    GraphicObject gObj = decoration.getTarget();

		    	GraphCanvas	graph = null;
			if (gObj != null)
				graph = gObj.getGraphCanvas();
		    if (graph == null)
			    return;

		    // Focus moves to the canvas before the button check, so it moves even when the press
		    // is ignored.
		    graph.requestFocus();

		    // see that this is the button supported
		    boolean	ok = true;
		    // When the canvas eventButton is 19, only a press with button 1 held counts. Any other
		    // value accepts every button.
		    if (graph.eventButton == 19)
		    {
			int modifiers = e.getModifiers();
			if (( modifiers & InputEvent.BUTTON1_MASK)==0)
				ok = false;
		    }

		    if (ok)
		    {
	            	Component source = decoration.getSource(e.getX(),e.getY());
	
	            	if (source != null && source.isEnabled()) {

	            		// The flag is set before the direction is chosen, so it is true even when
	            		// a disabled axis means no startResizing call is made.
	            		isResizing = true;
	
	            		if (source == decoration.northWest)
	            		{
	                		// A corner falls back to the single enabled axis: its horizontal side
	                		// when only width is enabled, its vertical side when only height is.
	                		// With both axes disabled no call is made.
	                		if (decoration.isWidthResizingEnabled() && 
	                		    decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(NORTHWEST);
	                		else if (decoration.isWidthResizingEnabled())
	                    			gObj.startResizing(WEST);
	                		else if (decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(NORTH);
	
		            	} 
		            	else if (source == decoration.north)
		            	{
		            		// Side boxes start a resize only when their own axis is enabled.
		            		if (decoration.isHeightResizingEnabled()) 
		            		{
	                    			gObj.startResizing(NORTH);
					}
				} 
				else if (source == decoration.northEast) 
		            	{
	                		if (decoration.isWidthResizingEnabled() && 
	                	    		decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(NORTHEAST);
	                		else if (decoration.isWidthResizingEnabled())
	                    			gObj.startResizing(EAST);
	                		else if (decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(NORTH);
	
				}
		            	else if (source == decoration.west)
		            	{
	                		if (decoration.isWidthResizingEnabled()) 
	                    			gObj.startResizing(WEST);
				}
			    	else if (source == decoration.east)
			    	{
	                		if (decoration.isWidthResizingEnabled()) 
	                    			gObj.startResizing(EAST);
			    	} 
			    	else if (source == decoration.southWest)
				{
	                		if (decoration.isWidthResizingEnabled() && 
	                		    decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(SOUTHWEST);
	                		else if (decoration.isWidthResizingEnabled())
	                    			gObj.startResizing(WEST);
	                		else if (decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(SOUTH);
	
				}
				else if (source == decoration.south)
				{
		    			if (decoration.isHeightResizingEnabled()) 
		    			{
	                    			gObj.startResizing(SOUTH);
		    			}
		    		} 
		    		else if (source == decoration.southEast)
				{	
	                		if (decoration.isWidthResizingEnabled() && 
	                		decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(SOUTHEAST);
	                		else if (decoration.isWidthResizingEnabled())
	                    			gObj.startResizing(EAST);
	                		else if (decoration.isHeightResizingEnabled())
	                    			gObj.startResizing(SOUTH);
				}
	            	}
	        }}


	        public void mouseReleased(MouseEvent e)
		{
        	    GraphicObject gObj = decoration.getTarget();
		    GraphCanvas	graph = null;
		    if (gObj != null)
				graph = gObj.getGraphCanvas();
		    if (graph == null)
			    return;

		    // see that this is the button supported
		    boolean	ok = true;
		    if (graph.eventButton == 19)
		    {
				int modifiers = e.getModifiers();
				if (( modifiers & InputEvent.BUTTON1_MASK)==0)
					ok = false;
		    }
		    if (ok==false)
				return;

		    if (isResizing) 
		    {
		        // Event points are relative to the decoration. Adding its location converts them
		        // to the coordinates handed to the target.
		        Point location = e.getPoint();
		        Point pos = decoration.getLocation();
		        location.x += pos.x;
		        location.y += pos.y;
		        gObj.endResizing(location);
		        isResizing = false;
		    }
		}


	        public void mouseEntered(MouseEvent e) 
		{
	            	// With both axes disabled the cursor is left alone and oldCursor keeps its
	            	// earlier value.
	            	if ((!decoration.isWidthResizingEnabled())&&(!decoration.isHeightResizingEnabled()))
			    return;

		    	GraphicObject gObj = decoration.getTarget();
		    	Component graph = null;
		    	if (gObj != null)
		    	{
				graph = gObj.getGraphCanvas();        		
		    	}
		    	if (graph == null)
		    		return;
		
		    	Component source = decoration.getSource(e.getX(),e.getY());
		    	// The canvas cursor is saved on every enter, before the box is checked, so
		    	// mouseExited can restore it.
		    	oldCursor = graph.getCursor();
		
		    	if (source != null && source.isEnabled()) 
			{
		
				if (source == decoration.northWest) 
				{
		    			if (decoration.isWidthResizingEnabled() && 
		                    	    decoration.isHeightResizingEnabled())
		    				graph.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		    			else if (decoration.isWidthResizingEnabled())
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		    			else if (decoration.isHeightResizingEnabled())
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				} 
				else if (source == decoration.north) 
				{
		    			// A side box whose axis is disabled shows the default cursor. A corner box
		    			// with both axes disabled leaves the cursor unchanged.
		    			if (decoration.isHeightResizingEnabled()) 
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		    			else
						graph.setCursor(Cursor.getDefaultCursor());
				} 
				else if (source == decoration.northEast) 
				{
		    			if (decoration.isWidthResizingEnabled() && 
		                	    decoration.isHeightResizingEnabled())
		    				graph.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		    			else if (decoration.isWidthResizingEnabled())
		    				graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		    			else if (decoration.isHeightResizingEnabled())
		    				graph.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				} 
				else if (source == decoration.west) 
				{
		    			if (decoration.isWidthResizingEnabled()) 
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		    			else
						graph.setCursor(Cursor.getDefaultCursor());
				} 
		                else if (source == decoration.east) 
				{
		    			if (decoration.isWidthResizingEnabled()) 
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		    			else
						graph.setCursor(Cursor.getDefaultCursor());
				} 
				else if (source == decoration.southWest) 
				{
		    			if (decoration.isWidthResizingEnabled() && decoration.isHeightResizingEnabled())
		    			{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
					}
		    			else if (decoration.isWidthResizingEnabled())
		    			{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
					}
		    			else if (decoration.isHeightResizingEnabled())
		    			{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
					}
				} 
				else if (source == decoration.south) 
				{
	    			if (decoration.isHeightResizingEnabled())
					graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
	    			else
					graph.setCursor(Cursor.getDefaultCursor());
				}
				else if (source == decoration.southEast) 
				{
		    			if (decoration.isWidthResizingEnabled() &&
					    decoration.isHeightResizingEnabled())
		    			{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
					}
					else if (decoration.isWidthResizingEnabled())
					{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
					}
					else if (decoration.isHeightResizingEnabled())
					{
						graph.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
					}
				} 
	        	}
	    	}

	
	        public void mouseExited(MouseEvent e) 
		{
		    	GraphicObject gObj = decoration.getTarget();
        		Component graph = null;
	        	if (gObj != null)
		    	{
				graph = gObj.getGraphCanvas();        		
		    	}
		    	if (graph == null)
		    		return;
			// Uses the default cursor when none was ever saved.
			if (oldCursor != null)
				 graph.setCursor(oldCursor);
			else
			 	graph.setCursor(Cursor.getDefaultCursor());
	    	}


	        public void mouseDragged(MouseEvent e) 
		{
		    	GraphicObject gObj = decoration.getTarget();
		    	GraphCanvas	graph = null;
		    	if (gObj != null)
				graph = gObj.getGraphCanvas();
		    	if (graph == null)
			    return;

		    	// Drags that did not begin with a press on an enabled box are ignored.
		    	if (isResizing) 
		    	{
	                	// Same conversion to target coordinates as on release.
	                	Point location = e.getPoint();
	                	Point pos = decoration.getLocation();
	                	location.x += pos.x;
	                	location.y += pos.y;
	                	gObj.continueResizing(location);
	            	}
	    	}		

		/**
		 * Left empty, so moving within the decoration never changes the cursor; only entering and
		 * exiting do.
		 */
		public void mouseMoved(MouseEvent e)
		{
		}


	        LocalMouseAdapter(ResizableDecoration dec)
		{
	            	decoration = dec;
	            	isResizing = false;
	   	}

	} // class LocalMouseAdapter
}
