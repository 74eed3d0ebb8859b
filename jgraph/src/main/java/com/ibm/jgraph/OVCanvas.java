/*
 * Panel of the overview window that paints the whole graph scaled to fit and overlays an XOR
 * rectangle marking the part shown in the main canvas. Its zoom is panel size divided by the
 * graph's model bounds. paintComponent borrows the shared GraphCanvas, setting its zoom, position
 * and isMainPaint to paint into this panel, then restores them. scrollMe erases the old rectangle
 * by redrawing it in XOR mode and draws the new one. As an Observer it repaints on graph changes
 * while holding the canvas token.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The OV Canvas represents the overview window. This is a JFrame 
 * which contains this single OVCanvas.
 *
 */

class OVCanvas extends JPanel implements Observer {

	private JFrame frame;
	Color backgroundColor = Color.white;
	Color xorColor = Color.lightGray;
	GraphCanvas graph;
	OVCanvasRect OVRectangle;
	RubberbandRect rubberbandRect;
	/**
	 * Model bounds of the graph, refreshed on every paint; the zoom getters read it.
	 */
	Rectangle graphBounds =  new Rectangle(0, 0, 0, 0);
	/**
	 * Visible window origin and size in model units, set by paintComponent and scrollMe.
	 */
	Point wPos; int wWidth, wHeight;
	double graphZoomX, graphZoomY; // zoom factors of graph
	double ovZoomX,    ovZoomY;    // zoom factors of this OV canvas
	GraphCanvas gph;
	private OVMouseMotionCommand mouseMotionCmd;
	private OVMouseCommand mouseCmd;
	private OVKeyCommand keyCmd;
	private int side = -1;
	private Point prevPoint = new Point(0,0);
	OVWindowCommand winCmd;
	public boolean mouseExited = false;
	public Rectangle startRectangle = new Rectangle(0, 0, 0, 0);
	public Rectangle prevRectangle = new Rectangle(0, 0, 0, 0);
	public Rectangle currRectangle  = new Rectangle(0, 0, 0, 0);
	public boolean draggingOn = false;

	boolean token = false; 

	/**
	 * constructs the overview canvas  
	 */
	public OVCanvas(JFrame frame, GraphCanvas graph) {
		this.frame = frame;
		this.graph = graph;
		this.OVRectangle = new OVCanvasRect(this);
		winCmd = new OVWindowCommand(this.frame, this);
		mouseMotionCmd = new OVMouseMotionCommand(this);
		this.addMouseMotionListener(mouseMotionCmd);
		this.frame.addWindowListener(winCmd);
		mouseCmd = new OVMouseCommand(this);
		this.addMouseListener(mouseCmd);
		keyCmd = new OVKeyCommand(this.frame, this);
		this.addKeyListener(keyCmd);
		this.frame.addKeyListener(keyCmd);
	}

	/**
	 * Panel width over graph model width: 200 over 1000 gives 0.2. A zero model width yields an
	 * infinite or NaN double, not an exception.
	 */
	double getOVZoomFactorX() { 
		Dimension d =  getSize();
		if (graphBounds == null) graphBounds = graph.getGraphModelBounds();
		return  (double)d.width/(double)graphBounds.width;  
	}

	double getOVZoomFactorY() { 
		Dimension d =  getSize();
		if (graphBounds == null) graphBounds = graph.getGraphModelBounds();
		return (double)d.height/(double)graphBounds.height;  
	}

	public Point getPrevPoint(){
		return prevPoint;
	}

	/**
	 * Maps the visible window into panel coordinates. With scrolling, wPos is already a model
	 * offset; otherwise the negated position is offset by the bounds origin. Example: bounds.x 0,
	 * wPos.x -300, zoom 0.2 gives x 60.
	 */
	Rectangle getRectCordinates() {
		double zWindowToOV_X = this.getOVZoomFactorX();
		double zWindowToOV_Y = this.getOVZoomFactorY();
		Rectangle r = new Rectangle(0,0,0,0);
		// Before the first paint wPos is null, so an empty rectangle is returned.
		if (wPos == null) return r;
		if (graph.isJScroll()) {
			r.x      = (int)(wPos.x * zWindowToOV_X);
			r.y      = (int)(wPos.y * zWindowToOV_Y);
		}
		else {
			r.x      = (int)((-graphBounds.x-wPos.x) * zWindowToOV_X);
			r.y      = (int)((-graphBounds.y-wPos.y) * zWindowToOV_Y);
		}
		r.width  = (int)(wWidth * zWindowToOV_X);
		r.height = (int)(wHeight * zWindowToOV_Y);
		return r;
	}

	public int getSide(){
		return side;
	}

	void init(GraphCanvas graph1) {
		this.rubberbandRect = new RubberbandRect(this, OVRectangle);
	}

	/**
	 * paints this OV canvas...
	 */
	public synchronized void paintComponent(Graphics g) {
		g.setColor(backgroundColor);
		Dimension d = this.getSize(); 
		g.fillRect(0, 0, d.width, d.height); 

		// Saved so the borrowed canvas can be put back after painting.
		Point oldWindowPos = graph.getWindowPosition();
		Point oldRelPos = graph.getRelativePosition();

		Dimension gsize = graph.getWindowSize();
		graphZoomX = graph.getZoomFactorX();
		graphZoomY = graph.getZoomFactorY();

		graphBounds =    graph.getGraphModelBounds();
		wPos = graph.getPosition();
		if (graph.isJScroll()) {
			 if (graph.getParentGraphCanvas()!=null) {
				 // The viewport position is in zoomed pixels; dividing by the zoom gives model
				 // units.
				 wPos = ((JScrollPane)graph.getParentGraphCanvas()).getViewport().getViewPosition();
				 wPos.x = (int)(wPos.x/graphZoomX); wPos.y = (int)(wPos.y/graphZoomY);
			 }
		}
		wWidth   = (int)((double)gsize.width/graphZoomX);
		wHeight  = (int)((double)gsize.height/graphZoomY);

		ovZoomX = this.getOVZoomFactorX();
		ovZoomY = this.getOVZoomFactorY();

		// scrollMe does nothing while isMainPaint is false.
		graph.isMainPaint = false;
		graph.setOVZoomFactorTemp(ovZoomX, ovZoomY);
		// Shifts the graph so its bounds origin lands at the panel's 0,0.
		graph.setPosition(new Point(-graphBounds.x, -graphBounds.y));
		graph.paint(g);
		// XOR mode lets a second draw of the same rectangle erase it, which scrollMe relies on.
		g.setXORMode(xorColor);
		OVRectangle.drawMe(g);

		// Restores zoom, position, isMainPaint and layout of the main canvas.
		graph.setOVZoomFactorTemp(graphZoomX, graphZoomY);
		if (!graph.isJScroll()) graph.setWindowPosition(oldWindowPos);
		else graph.setRelativePosition(oldRelPos);
		graph.isMainPaint = true;
		graph.getLayout().layoutContainer(graph); 

	}

	void scrollMe() {
		if (!graph.isMainPaint) return;
		Graphics g=this.getGraphics();
		// getGraphics returns null when the panel is not displayable.
		if (g==null) return;
		g.setXORMode(xorColor);
		// This first draw erases the rectangle at the old wPos; the second draw below paints it at
		// the new one.
		OVRectangle.drawMe(g);

		Dimension gsize = graph.getWindowSize();
		// The graph's zoom factors, used to turn window pixels into model units.
		double zWindowToOV_X = graph.getZoomFactorX();
		double zWindowToOV_Y = graph.getZoomFactorY();

		if (!graph.isJScroll()) wPos = graph.getPosition();
		else {
			if (graph.getParentGraphCanvas()!=null) {
				wPos = ((JScrollPane)graph.getParentGraphCanvas()).getViewport().getViewPosition();
				wPos.x = (int)(wPos.x/zWindowToOV_X); wPos.y = (int)(wPos.y/zWindowToOV_Y);
			}
			else wPos = graph.getPosition();
		}
		wWidth   = (int)((double)gsize.width/zWindowToOV_X);
		wHeight  = (int)((double)gsize.height/zWindowToOV_Y);
		OVRectangle.drawMe(g);
		g.dispose();
	}

	public void setPrevPoint(Point p){
		prevPoint.x = p.x;
		prevPoint.y = p.y;
	}

	public void setSide(int inSide){
		side = inSide;
	}
	  
	/**
	 * processes changes to the GraphCanvas gc...
	 */
	public void update(Observable obj, Object gc) {
		gph = (GraphCanvas) gc;
		// If the token is not acquired the update is skipped; repaint only schedules painting, so
		// the token is released right after.
		if (!gph.accuireToken()) return;
		this.init(gph); 
		this.repaint();
		gph.releaseToken();
	}
}
