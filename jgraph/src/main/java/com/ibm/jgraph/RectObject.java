package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/** RectObject is an object that is drawn as a rectangle. It supports
 *  rounded vs. square rectangles, empty or solid fill, and an optional
 *  border color. */
public class RectObject extends GraphicObject
{
    /**
     * Any shape other than ROUND_RECT is drawn square; any fill other than SOLID is drawn as
     * EMPTY.
     */
    public static final int ROUND_RECT = 1;
    public static final int RECT = 2;
  
    public static final int SOLID = 3;
    public static final int EMPTY = 4;

    /**
     * Arc sizes are in unzoomed units and are scaled by the zoom factors when drawn.
     */
    private int arcWidth = 5;
    private int arcHeight = 5;
    private int shape = RECT;
    private int fill = EMPTY;
    private boolean fillWidth = false;
    private boolean onTop = false;
    private String indStr;
    private Color borderColor = null;
    
    public boolean noLayout = false;
    private static int indent;

    /** Create an instance of this class with a
     * specific size at a location.<P>
     * @param location The location of the rectangle.
     * @param size The size of the rectangle.
     */
    public RectObject(Point location, Dimension size)
    {
	super("", location, size);
		
        // Children of the rectangle are arranged by a ColumnLayout.
        setLayout(new ColumnLayout());
    }

    /* Draw this Rectangle. */
    public void drawMe(Graphics g)
    {
	if(!isVisible())
	    return;
	
	GraphCanvas canvas = getGraphCanvas();
	double zoomFactorX = 1.0;
	double zoomFactorY = 1.0;
	if(canvas != null){
	    zoomFactorX = canvas.getZoomFactorX();	
	    zoomFactorY = canvas.getZoomFactorY();	
	}
	Rectangle bounds = getBounds();
	Insets insets = getInsets();
	// The shape is drawn inside the insets: its size shrinks by them here and the origin shifts by
	// left/top below.
	bounds.width -= insets.left + insets.right;
	bounds.height -= insets.top + insets.bottom;
	
	// use the selection color when this object is selected
	if(isSelected())
	    g.setColor(getSelectedColor());
	else
	    g.setColor(getColor());
	
	// When printing, the print zoom factors replace the screen ones for scaling the corner arcs.
	if((canvas != null)&&(canvas.isPrintOn())){
	    zoomFactorX = canvas.getPrintZoomFactorX();	
	    zoomFactorY = canvas.getPrintZoomFactorY();	
	}
	
	// The origin shift has to be undone at the end of the method, or later drawing on g would be
	// offset by the insets.
	g.translate(insets.left, insets.top);
	if(fill == SOLID){
	    if(shape == ROUND_RECT){
		// Fills use the full width and height. Outlines use width-1 and height-1 because drawRect
		// covers one pixel more than its width and height.
		g.fillRoundRect(0, 0, bounds.width, bounds.height,
				(int)(arcWidth * zoomFactorX),
				(int)(arcHeight * zoomFactorY));
	    }
	    else{
		g.fillRect(0, 0, bounds.width, bounds.height);
	    }
	    // A border is painted over the fill only when a border color has been set.
	    if(borderColor != null){
		g.setColor(borderColor);
		if(shape == ROUND_RECT){
		    g.drawRoundRect(0, 0, bounds.width-1, bounds.height-1,
				    (int)(arcWidth * zoomFactorX),
				    (int)(arcHeight * zoomFactorY));
		}
		else{
		    g.drawRect(0, 0, bounds.width-1, bounds.height-1);
		}
	    }
	}
	else{
	    // With EMPTY fill nothing is drawn unless a border color is set, and then only the
	    // outline.
	    if(borderColor != null){
		g.setColor(getColor());
		if(shape == ROUND_RECT){
		    g.drawRoundRect(0, 0, bounds.width-1, bounds.height-1,
				    (int)(arcWidth * zoomFactorX),
				    (int)(arcHeight * zoomFactorY));
		}
		else{
		    g.drawRect(0, 0, bounds.width-1, bounds.height-1);
		}
	    }
	}
	g.translate(-insets.left, -insets.top);
    }

    /** Get the rounding radius of a rectangle's corner.<P>
     * @return The arcHeight of the rectangle's corners.
     * @see #setArcHeight
     * @see #getArcWidth
     */
    public int getArcHeight()
    {
	return arcHeight;
    }

    /** Get the rounding radius of a rectangle's corner.<P>
     * @return The arcWidth of the rectangle's corners.
     * @see #setArcWidth
     * @see #getArcHeight
     */
    public int getArcWidth()
    {
	return arcWidth;
    }

    /** Gets this rectangle's fill state. By default, a rectangle is
     * created in the EMPTY state, which leaves the center unpainted.
     * If this is set to SOLID, then the shape will be filled with
     * this Rectangle's color.<P>
     * @return The fill state of the rectangle.
     * @see #setFill
     * @see com.ibm.jgraph.RectObject#SOLID
     * @see com.ibm.jgraph.RectObject#EMPTY
     */

    public int getFill()
    {
	return fill;
    }

    /** Gets this rectangle's shape. By default, a rectangle is created
     * with shape RECT, which is a plain square rectangle. This may be set to
     * ROUND_RECT to draw a rounded rectangle instead.<P>
     * @return The rectangle's shape. 
     * @see #setShape
     * @see com.ibm.jgraph.RectObject#RECT
     * @see com.ibm.jgraph.RectObject#ROUND_RECT
     * @see getArcWidth
     * @see setArcWidth
     * @see getArcHeight
     * @see setArcHeight
     */

    public int getShape()
    {
	return shape;
    }
    
    public boolean isFillWidth(){
	return fillWidth;
    }

    /** Sets the rounding radius of a rectangle's corner.<P>
     * @param arcHeight the arc height of the rectangle's corners. 
     * @see com.ibm.jgraph.RectObject#getArcHeight
     * @see com.ibm.jgraph.RectObject#getArcWidth
     * @see com.ibm.jgraph.RectObject#setArcWidth
     */
    public void setArcHeight(int arcHeight)
    {
	this.arcHeight = arcHeight;
    }

    /** Set the rounding radius of a rectangle's corner.<P>
     * @param arcWidth The arcWidth of the rectangle's corners.
     * @see com.ibm.jgraph.RectObject#getArcHeight
     * @see com.ibm.jgraph.RectObject#getArcWidth
     * @see com.ibm.jgraph.RectObject#setArcHeight
     */
    public void setArcWidth(int arcWidth)
    {
	this.arcWidth = arcWidth;
    }

    /**
     * Null removes the border; together with EMPTY fill this leaves the rectangle undrawn.
     */
    public void setBorder(Color borderColor){
	this.borderColor = borderColor;
    }
    
    
    /** Set this rectangle's fill state. By default, a rectangle is
     * created in the "EMPTY" state, which leaves the center unpainted.
     * If this is set to "SOLID", then the shape will be filled with
     * this Rectangle's color.<P>
     * 
     * @param fill The new fill state for this rectangle.
     * @see com.ibm.jgraph.RectObject#getFill
     * @see com.ibm.jgraph.RectObject#SOLID
     * @see com.ibm.jgraph.RectObject#EMPTY
     */
    public void setFill(int fill)
    {
	this.fill = fill;
    }

    public void setFillWidth(boolean status){
	fillWidth = status;
    }
    
    /** Set this rectangle's shape. By default, a rectangle is created
     * with shape "RECT", which is a plain square rectangle. This may be set to
     * "ROUND_RECT" to draw a rounded rectangle instead.<P>
     * 
     * @param shape The new shape for this rectangle. 
     * @see com.ibm.jgraph.RectObject#getShape
     * @see com.ibm.jgraph.RectObject#RECT
     * @see com.ibm.jgraph.RectObject#ROUND_RECT
     * @see com.ibm.jgraph.RectObject#getArcWidth
     * @see com.ibm.jgraph.RectObject#setArcWidth
     * @see com.ibm.jgraph.RectObject#getArcHeight
     * @see com.ibm.jgraph.RectObject#setArcHeight
     */
    public void setShape(int shape)
    {
	this.shape = shape;
    }
}
