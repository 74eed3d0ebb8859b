/*
 * Turns presses and releases on the overview canvas into changes of the main graph view. A press
 * on an edge or corner of the view rectangle starts a resize, drawn as an XOR outline, and a press
 * inside it anchors a move. The release turns the final outline into a new zoom factor and scroll
 * position, or into a shifted position. State is shared with OVMouseMotionCommand through canvas
 * fields: the side set on mouse move, draggingOn, startRectangle, prevRectangle and the rubberband
 * rectangle. The press has to come before any drag, since it sets startRectangle and draws the
 * outline that later XOR redraws erase.
 */
package com.ibm.jgraph;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** The mouse listener class for the overview window.  Handles
    resizing and repositioning of the overview rectangle. */
class OVMouseCommand implements MouseListener
{
    /**
     * The overview canvas; nearly all state this listener reads and writes is held in its public
     * fields.
     */
    private OVCanvas canvas = null;

    public OVMouseCommand(OVCanvas canvas) 
    {
	this.canvas = canvas;
    }

    public void mouseClicked(MouseEvent e) 
    {	
    }

    public void mouseEntered(MouseEvent e) 
    {	
    }

    public void mouseExited(MouseEvent e) 
    {	
    }

    public void mousePressed(MouseEvent e) 
    {	
	// Cleared on every press, before the button and bounds checks, so even an ignored press resets
	// it.
	canvas.token = false;
	Point currPoint;
	// Only presses whose event coordinates fall inside this bounds rectangle, edges included, do
	// anything more.
	Rectangle myRect = canvas.getBounds();
	if((e.getX() >= myRect.x && e.getX() <= (myRect.x + myRect.width)) &&
			(e.getY() >= myRect.y && e.getY() <= (myRect.y + myRect.height))){
	
	// Cursor type that OVMouseMotionCommand.mouseMoved stored; it decides whether this press
	// resizes, moves or is ignored.
	int mySide = canvas.getSide();

	// Middle-button and right-button presses return here without starting a resize or a move.
	if((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
	    return;
	}
	
	if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
	    return;
	}
	else
	    {
		/* This is the beginning of a resize cycle. */
		switch(mySide)
		    {
		    case Cursor.SW_RESIZE_CURSOR:
		    case Cursor.SE_RESIZE_CURSOR:
		    case Cursor.NW_RESIZE_CURSOR:
		    case Cursor.NE_RESIZE_CURSOR:
		    case Cursor.N_RESIZE_CURSOR:
		    case Cursor.S_RESIZE_CURSOR:
		    case Cursor.W_RESIZE_CURSOR:
		    case Cursor.E_RESIZE_CURSOR:

			// draggingOn is set by mouseDragged and cleared on release, so a press during a drag
			// does not restart the resize cycle.
			if(!canvas.draggingOn)
			    {
				canvas.graph.setOvResizingOn(true);
				currPoint = new Point(e.getX(),e.getY());
				canvas.setPrevPoint(currPoint);
				// A copy of the current view rectangle, so later in-place edits to prevRectangle
				// leave the canvas's rectangle untouched.
				canvas.prevRectangle = new Rectangle(canvas.getRectCordinates());

				/* initialize the rectangle origin and extent. */
				canvas.startRectangle.x = canvas.prevRectangle.x;
				// startRectangle stays fixed for the whole drag; mouseDragged measures every
				// pointer offset from its edges.
				canvas.startRectangle.y = canvas.prevRectangle.y;
				canvas.startRectangle.width = canvas.prevRectangle.width;
				canvas.startRectangle.height = canvas.prevRectangle.height;
				Graphics g = canvas.getGraphics();
				// In XOR mode, drawing the same rectangle twice erases it; mouseDragged and
				// mouseReleased erase this first outline that way.
				g.setXORMode(canvas.xorColor);
				RubberbandNodeObject.drawRect(g,
							      canvas.prevRectangle.x, 
							      canvas.prevRectangle.y,
							      canvas.prevRectangle.width, 
							      canvas.prevRectangle.height);
				// Frees the Graphics that getGraphics created for this one drawing.
				g.dispose();
			    }
			break;
		    case Cursor.MOVE_CURSOR:
			// A move is armed only while the pointer is over the canvas; OVRectangleDrag tells the
			// drag and release handlers that a move is under way, and the anchor is the start
			// point of that move.
			if(!canvas.mouseExited){
			    canvas.OVRectangle.OVRectangleDrag = true;
			    canvas.rubberbandRect.anchor(new Point(e.getX(), e.getY()));
			}
			break;
		    default:
			/* Do nothing. */
			break;
		    }	
	    }
	}
    }


    /**
     * Finishes whatever mousePressed started: on a resize it turns the last outline into a zoom
     * change and repositions the view, and on a move it shifts the view rectangle by the pointer's
     * travel and repositions the view.
     */
    public void mouseReleased(MouseEvent e) 
    {
	double newZoomX; 
	double newZoomY;
	Dimension allsize;
	canvas.token = false;
	int mySide = canvas.getSide();

	if(((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
	   || ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)){
	    // A middle or right release only clears the resizing flag and leaves draggingOn as it is.
	    canvas.graph.setOvResizingOn(false);
	    return;
	}

	// Ends any drag, so the next press can start a new resize.
	canvas.draggingOn = false;

	/* Fix the size of the rectangle. */

	switch(mySide)
	    {
	    case Cursor.SW_RESIZE_CURSOR:
	    case Cursor.SE_RESIZE_CURSOR:
	    case Cursor.NW_RESIZE_CURSOR:
	    case Cursor.NE_RESIZE_CURSOR:
	    case Cursor.N_RESIZE_CURSOR:
	    case Cursor.S_RESIZE_CURSOR:
	    case Cursor.W_RESIZE_CURSOR:
	    case Cursor.E_RESIZE_CURSOR:
		Graphics g = canvas.getGraphics();
		g.setXORMode(canvas.xorColor);
		// Redrawing the last outline in XOR mode erases it before the view changes.
		RubberbandNodeObject.drawRect(g,
				      canvas.prevRectangle.x,
				      canvas.prevRectangle.y,
				      canvas.prevRectangle.width,
				      canvas.prevRectangle.height);
		g.dispose();
		double ovzoomx = canvas.getOVZoomFactorX();
		double ovzoomy = canvas.getOVZoomFactorY();
		allsize = new Dimension((int)(canvas.graphBounds.width*ovzoomx),(int)(canvas.graphBounds.height*ovzoomy));
		// The new zoom is the window size divided by the outline size, times the overview factor.
		// Example: a window 800 wide, an outline 200 wide and an overview factor of 0.25 give
		// 800/200*0.25 = 1.0.
		newZoomX = canvas.graph.getWindowSize().width/(double)canvas.prevRectangle.width*canvas.getOVZoomFactorX();
		newZoomY = canvas.graph.getWindowSize().height/(double)canvas.prevRectangle.height*canvas.getOVZoomFactorY();
		canvas.graph.setOVZoomFactor(newZoomX, newZoomY);
		// Once the zoom changes, the view scrolls so that the outline's origin becomes its
		// top-left corner.
		setWindowPosition(canvas.prevRectangle);
		canvas.graph.setOvResizingOn(false);
		break;
	    case Cursor.MOVE_CURSOR:
		if(!canvas.mouseExited){
		    if(canvas.OVRectangle.OVRectangleDrag){
			canvas.OVRectangle.OVRectangleDrag = false;	
			canvas.rubberbandRect.end(new Point(e.getX(), e.getY()));
			Point anchor = canvas.rubberbandRect.getAnchor();
			Rectangle myR = canvas.getRectCordinates();
			// Shifts the rectangle by the pointer's travel since the anchor. Example: anchor
			// (50,40), release at (70,30) and rectangle at (10,10) give (30,0).
			myR.x = myR.x + (e.getX() - anchor.x);
			myR.y = myR.y + (e.getY() - anchor.y);
			setWindowPosition(myR);
		    }
		}
		else{
		    // If the pointer left the canvas, the move is dropped and the view stays where it was.
		    if(canvas.OVRectangle.OVRectangleDrag)
			canvas.OVRectangle.OVRectangleDrag = false;
		}
		break;
	    default:
		break;
	    }	
	// Reached on every left-button path, so the resizing flag never stays on after a release.
	canvas.graph.setOvResizingOn(false);
    }


    /**
     * Maps an overview-space rectangle to a graph position and scrolls the main view there. The
     * view is moved through the JScrollPane viewport when the graph scrolls with Swing; otherwise
     * the graph's own position is set.
     */
    private void setWindowPosition(Rectangle myRect){
	Rectangle ovRect = myRect;
	double ovzoomx = canvas.getOVZoomFactorX();
	double ovzoomy = canvas.getOVZoomFactorY();
	// Whole graph size in overview pixels. Example: a graph 2000 wide at an overview factor of 0.1
	// is 200.
	Dimension allsize = new Dimension((int)(canvas.graphBounds.width*ovzoomx),(int)(canvas.graphBounds.height*ovzoomy));
	Dimension gcsize = canvas.graph.getWindowSize();
	double graphZoomX = canvas.graph.getZoomFactorX();
	double graphZoomY = canvas.graph.getZoomFactorY();
	// How many graph units fit in the window at the current graph zoom. Example: 800/2.0 = 400.
	int maxPosX = (int)(gcsize.width/graphZoomX);
	int maxPosY = (int)(gcsize.height/graphZoomY);
	Point graphPosition;
	int newPosX, newPosY;
	if( canvas.graph.isJScroll() ){
	    // If the graph is wider than the rectangle, the rectangle's x is scaled back to graph
	    // units; otherwise the view is centred, and the centring offset is negative when the
	    // window is wider than the graph.
	    if(allsize.width > ovRect.width){
		newPosX = (int)(ovRect.x/ovzoomx);
	    }
	    else{
		newPosX = (canvas.graphBounds.width - maxPosX)/2;
	    }
	    if(allsize.height > ovRect.height){
		newPosY = (int)(ovRect.y/ovzoomy);
	    }
	    else
		newPosY = (canvas.graphBounds.height - maxPosY)/2;
	    Object c = canvas.graph.getParentGraphCanvas(); 
	    if(c != null){
		// The cast requires the parent canvas to be a JScrollPane.
		JScrollPane sp = (JScrollPane)c;
		JViewport jvp = sp.getViewport();
		// Converts back to view pixels at the graph zoom, then clamps into the range 0 to viewSize
		// minus extent. Example: view 1000, extent 400 and x 700 give 600.
		graphPosition = new Point((int)(newPosX*graphZoomX),(int)(newPosY*graphZoomY));
		Dimension viewportSize = jvp.getExtentSize();
		Dimension viewSize = jvp.getViewSize();
		if(graphPosition.x < 0){
		    graphPosition.x = 0;
		}
		else if((graphPosition.x + viewportSize.width) > viewSize.width) {
		    graphPosition.x = viewSize.width - viewportSize.width;
		}
		if(graphPosition.y < 0){
		    graphPosition.y = 0;
		}
		else if((graphPosition.y + viewportSize.height) > viewSize.height) {
		    graphPosition.y = viewSize.height - viewportSize.height;
		}
		jvp.setViewPosition(graphPosition);
		canvas.graph.adjustField(null, true);
	    }
	}
	else{
	    
	    // In this mode the graph position is stored as the negated graph-space origin of the view.
	    Point oldRelPosition = canvas.graph.getPosition();
	    int oldBoundsX = -oldRelPosition.x;
	    int oldBoundsY = -oldRelPosition.y;
	    if(allsize.width > ovRect.width){
		// Left of the overview snaps to the graph's left edge; past the right edge snaps to the
		// last position that still fills the window; otherwise the scaled x is offset by
		// graphBounds.x.
		if(ovRect.x < 0)
		    newPosX = canvas.graphBounds.x;
		else if((ovRect.x + ovRect.width) > allsize.width){

		    newPosX = canvas.graphBounds.x + canvas.graphBounds.width - maxPosX;
		}
		else
		    newPosX = (int)(canvas.graphBounds.x + (ovRect.x)/ovzoomx);
	    }
	    else{
		// When the whole graph width fits in the rectangle, the window is centred on the graph.
		newPosX = canvas.graphBounds.x + (canvas.graphBounds.width - maxPosX)/2;
	    }
	    if(allsize.height > ovRect.height){
		if(ovRect.y < 0)
		    newPosY = canvas.graphBounds.y;
		else if((ovRect.y + ovRect.height) > allsize.height){
		    newPosY = canvas.graphBounds.y + canvas.graphBounds.height - maxPosY;
		}
		else
		    newPosY = (int)(canvas.graphBounds.y + (ovRect.y)/ovzoomy);	
	    }
	    else{
		newPosY = canvas.graphBounds.y + (canvas.graphBounds.height - maxPosY)/2;
	    }
	    // Negated to match the negative-offset form read at getPosition above.
	    canvas.graph.setPosition(new Point(-newPosX, -newPosY));	
	    canvas.graph.adjustField(null, true);
	}
    }
}
