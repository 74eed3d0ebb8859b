/*
 * Viewport rectangle in the overview. Each call recomputes its coordinates from
 * OVCanvas.getRectCordinates, so it keeps no geometry of its own. drawMe fills it, and isOn sorts
 * a point into corner, edge, interior or outside codes for mouse handling.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * class OVCanvasRect: shows us what is visible in the Application GraphCanvas
 */
class OVCanvasRect extends GraphicObject {
    private OVCanvas ovc;
	boolean OVRectangleDrag;

	public OVCanvasRect(OVCanvas canvas) {
		this.ovc = canvas;
	}

	public boolean contains(int x, int y) {
	    return (ovc.getRectCordinates().contains(x, y));
	}

	public void drawMe(Graphics g) {

		Rectangle r = this.ovc.getRectCordinates();

		int graphx      = 0;
		int graphy      = 0;
		int graphwidth  = 0;
		int graphheight = 0;

		graphx      = r.x;
		graphy      = r.y;
		graphwidth  = r.width;
		graphheight = r.height;

		// draw window grid
		g.setColor(new Color(0xaaaaff));
		// The caller sets XOR mode, so this fill toggles on and off.
		g.fillRect(graphx, graphy, graphwidth, graphheight);
	}

	public boolean isInside(Point pos, Point Edge1, Point Edge2){
			double seg1 = Math.sqrt(Math.pow(pos.x-Edge1.x,2) + 
									Math.pow(pos.y - Edge1.y,2));
			double seg2 = Math.sqrt(Math.pow(Edge2.x-pos.x,2) + 
									Math.pow(Edge2.y - pos.y,2));
			double edge = Math.sqrt(Math.pow(Edge2.x-Edge1.x,2) + Math.pow(Edge2.y-Edge1.y,2));

			// A point is on the segment when its distances to both ends exceed the segment length
			// by at most 0.8. For (0,0)-(10,0): (5,2) gives 10.770-10=0.770, true; (5,3) gives
			// 11.662-10, false. The tolerance narrows toward the ends.
			double a = (seg1+seg2)-edge;
			if (a<=0.8){
				return true;
			}
			return false;
	}

	/**
	 * Returns corner codes 4 to 7 within a 4-pixel box, edge codes 8 to 11, 13 inside and 0
	 * otherwise. Corners are tested first because corner points also lie on edges.
	 */
	public int isOn(int x, int y) {
		// check borders first
		Rectangle r = ovc.getRectCordinates();
		int graphx      = 0;
		int graphy      = 0;
		int graphwidth  = 0;
		int graphheight = 0;

		graphx      = r.x;
		graphy      = r.y;
		graphwidth  = r.width;
		graphheight = r.height;
		//Top Left  
        if (Math.abs(x - graphx) <= 4 && 
			Math.abs(y - graphy) <=4)         
			return 6;
  
        // Bottom Left  
        if (Math.abs(x - graphx) <= 4 && 
			Math.abs((y - graphy) - graphheight) <= 4)
		   return 4; 

        // Bottom Right 
        if (Math.abs((x - graphx) - graphwidth) <= 4 && 
			Math.abs((y - graphy) - 
					 graphheight) <=4)
            return 5; 

        // Top Right 
        if (Math.abs((x - graphx) - graphwidth) <= 4 && 
			Math.abs(y - graphy) <=4)
            return 7;

        // Top
        if (this.isInside(new Point(x,y), new Point(graphx,graphy), 
						  new Point(graphx+graphwidth, graphy)))
            return 8;

        // Right
		if (this.isInside(new Point(x,y), new Point(graphx+graphwidth, graphy),new Point(graphx+graphwidth, graphy+graphheight)))
            return 11;

        // Left
        if (this.isInside(new Point(x,y), new Point(graphx,graphy), new Point(graphx, graphy+graphheight)))
            return 10;

        // Bottom
        if (this.isInside(new Point(x,y), new Point(graphx, graphy+graphheight), new Point(graphx+graphwidth,graphy+graphheight)))
            return 9;

        // Move
        if (this.contains(x, y))
            return 13;

		return 0;
	}

}
