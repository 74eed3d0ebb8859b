/*
 * Handles pointer motion on the overview canvas. mouseMoved asks the overview rectangle which
 * cursor applies under the pointer, shows it and stores it as the side. mouseDragged reads that
 * side and either resizes the XOR outline around startRectangle or stretches the rubberband
 * rectangle for a move. The resize keeps the outline's aspect ratio and its centre. It relies on
 * OVMouseCommand.mousePressed having set startRectangle and prevRectangle and drawn the first
 * outline, and it leaves prevRectangle holding the last outline for mouseReleased to erase and
 * apply.
 */
package com.ibm.jgraph;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** This class extends the MouseMotionListener class to handle mouse dragging
    and moving events.  It allows the detection of resize cursors
    over the rectangle corners, and the dragging of the rectangle itself. */
class OVMouseMotionCommand implements MouseMotionListener
{
    private OVCanvas canvas = null;

    public OVMouseMotionCommand(OVCanvas canvas) {this.canvas = canvas;}

    /*
      Returns true if the drag is valid, and false if not.
  */
     boolean isValidDrag(int mouseX, int mouseY){
	// Always true, so every drag that reaches the move branch stretches the rubberband.
	return true;
    }
    
    /* Handle mouse dragging. */
    public void mouseDragged(MouseEvent e) 
    {	
	double ratio;
	int side = canvas.getSide();
	int dxy = 0;
	int dx = 0;
	int dy = 0;
	Graphics g;
	Point currPoint = canvas.getPrevPoint();

	if((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
	    return;
	}
	
	if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
	    return;
	}
	// Set while dragging, so that mousePressed will not restart a resize partway through.
	canvas.draggingOn = true;

	/* Guard against a start rectangle with zero height. */
	
	ratio = 1.0;
	// Width-to-height ratio of the starting outline; with zero height it stays 1.0. Example:
	// 200x100 gives 2.0.
	if(canvas.startRectangle.height != 0)
	    ratio  = ((double)canvas.startRectangle.width)/((double)canvas.startRectangle.height);

	switch(side)
	    {
	    case Cursor.N_RESIZE_CURSOR:
		// For an edge, the offset is how far the pointer is outside the start edge, and the other
		// offset follows from the ratio. Example: with ratio 2 and the pointer 10 above the top,
		// dy is 10 and dx is 20.
		dy = canvas.startRectangle.y - e.getY();
		dx = (int)(dy*ratio);
		break;
	    case Cursor.S_RESIZE_CURSOR:
		dy = e.getY() - (canvas.startRectangle.y + canvas.startRectangle.height);
		dx = (int)(dy*ratio);
		break;
	    case Cursor.W_RESIZE_CURSOR:
		dx = canvas.startRectangle.x - e.getX();
		dy = (int)(dx/ratio);
		break;
	    case Cursor.E_RESIZE_CURSOR:
		dx = e.getX() - (canvas.startRectangle.x + canvas.startRectangle.width);
		dy = (int)(dx/ratio);
		break;

	    case Cursor.NW_RESIZE_CURSOR:
		dy = canvas.startRectangle.y - e.getY();
		dx = canvas.startRectangle.x - e.getX();
		// For a corner, the larger offset measured in width units wins and the other is derived
		// from it. Example: with ratio 2, dx 5 and dy 10, 5 > 20 fails, so dxy is 20, dy is 10 and
		// dx is 20.
		if(dx > dy*ratio)
		    dxy = dx;
		else
		    dxy = (int)(dy*ratio);
		dy = (int)(dxy/ratio);
		dx = dxy;
		break;
	    case Cursor.NE_RESIZE_CURSOR:
		dy = canvas.startRectangle.y - e.getY();
		dx = e.getX() - (canvas.startRectangle.x + canvas.startRectangle.width);
		if(dx > dy*ratio)
		    dxy = dx;
		else
		    dxy = (int)(dy*ratio);
		dy = (int)(dxy/ratio);
		dx = dxy;
		break;
	    case Cursor.SW_RESIZE_CURSOR:
		dy = e.getY() - (canvas.startRectangle.y + canvas.startRectangle.height);
		dx = canvas.startRectangle.x - e.getX();

		if(dx > dy*ratio)
		    dxy = dx;
		else 
		    dxy = (int)(dy*ratio);
		dy = (int)(dxy/ratio);
		dx = dxy;
		break;
	    case Cursor.SE_RESIZE_CURSOR:
		dy = e.getY() - (canvas.startRectangle.y + canvas.startRectangle.height);
		dx = e.getX() - (canvas.startRectangle.x + canvas.startRectangle.width);
		if(dx > dy*ratio)
		    dxy = dx;
		else 
		    dxy = (int)(dy*ratio);
		dy = (int)(dxy/ratio);
		dx = dxy;
		break;	
	    case Cursor.MOVE_CURSOR:
		if(canvas.OVRectangle.OVRectangleDrag){
		    if(!canvas.mouseExited){
			if(isValidDrag(e.getX(), e.getY())){
			    canvas.rubberbandRect.stretch(new Point(e.getX(), e.getY()));
			    canvas.rubberbandRect.setMyStretched(new Point(e.getX(), e.getY()));
			}
			else{
			    canvas.rubberbandRect.setMyStretched(new Point(e.getX(), e.getY()));
			}
		    }
		}
		break;
	    }
	if(side != Cursor.MOVE_CURSOR){
	    // Grows both opposite sides by the same offset, so the centre stays fixed. Example: x 50,
	    // width 200 and dx 20 give x 30 and width 240.
	    canvas.currRectangle.x = canvas.startRectangle.x - dx;
	    canvas.currRectangle.y = canvas.startRectangle.y - dy;
	    canvas.currRectangle.width = canvas.startRectangle.width + 2*dx;
	    canvas.currRectangle.height = canvas.startRectangle.height + 2*dy;
	    
	    currPoint.x = e.getX();					
	    currPoint.y = e.getY();					
	    canvas.setPrevPoint(currPoint);

	    g = canvas.getGraphics();
	    g.setXORMode(canvas.xorColor);

	    // The first XOR draw erases the previous outline and the second draws the new one.
	    RubberbandNodeObject.drawRect(g,canvas.prevRectangle.x, 
					  canvas.prevRectangle.y,
					  canvas.prevRectangle.width,
					  canvas.prevRectangle.height);
	    
	    g.setXORMode(canvas.xorColor);

	    RubberbandNodeObject.drawRect(g,canvas.currRectangle.x, 
					  canvas.currRectangle.y,
					  canvas.currRectangle.width,
					  canvas.currRectangle.height);
	    g.dispose();

	    // Fields are copied one by one so prevRectangle never shares an object with currRectangle.
	    canvas.prevRectangle.x = canvas.currRectangle.x;
	    canvas.prevRectangle.y = canvas.currRectangle.y;
	    canvas.prevRectangle.width = canvas.currRectangle.width;
	    canvas.prevRectangle.height = canvas.currRectangle.height;
	}
    }

    /** Change the cursor as necessary. */
    public void mouseMoved(MouseEvent e) 
    {	
	// isOn returns a Cursor type constant, which is used both as the shown cursor and as the
	// stored side.
	int side = canvas.OVRectangle.isOn(e.getX(), e.getY());
	canvas.setCursor(new Cursor(side));
	canvas.setSide(side);
    }
}
