package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This object represents the line tool.  A line starts out as a single
 * straight segment between two end points and can carry up to two text
 * labels placed around its middle.  Bend points can be added between the
 * end points, and end points and bend points can be moved.
 */

public class LineObject extends CompositeObject {

    // default values
    private static Color lineDefaultColor = Color.black;
    private static Color textDefaultColor = Color.black;
    private static Color selectionDefaultColor = Color.blue;

    private Vector     bendPoints;
    private Vector     bendPointsCache;
    private boolean    hasFocus    = false;
    private int        margin      = 5;

    private Color      highlightingColor;
    private boolean    isHiglighted = false;

    Color        lineColor      = lineDefaultColor;
    Color        textColor      = textDefaultColor;
    Color        selectionColor = selectionDefaultColor;

    private int        fontKey        = -1;
    private int        lineThickness  = 1;
    StringObject textString_1;
    StringObject textString_2;

    private double		upperLeftX	   = 0.0;
    private double		upperLeftY	   = 0.0;
    private double		lowerRightX	   = 0.0;
    private double		lowerRightY	   = 0.0;

    boolean			isViewDirty = true;

    private static final int SIZEFOUR = 4;

    /**
     * Creates a line whose two end points are both at the origin.
     */

    public LineObject () {

	this (new Point(0, 0), new Point (0, 0));
	
    }
    
    public LineObject (Point startingBendPoint, Point endingBendPoint) {

	// initialze super().  but with empty string
	super ("", new Point (0, 0));

	bendPoints = new Vector();
	bendPoints.addElement (startingBendPoint);
	bendPoints.addElement (endingBendPoint);

	bendPointsCache = new Vector();
	bendPointsCache.addElement (new Point (startingBendPoint));
	bendPointsCache.addElement (new Point (endingBendPoint));

	lineThickness = 1;
    }

    /**
    * Insert a bend point right before the last end point.
    */

    public void addBendPoint (Point bendPoint) {

	// add the bendpoint assumes it will be inserted before the last point
	bendPoints.insertElementAt (bendPoint, bendPoints.size() - 1);
    }

    /**
     * 
     * Overides CompositeObject.contains so we can act the same way
     * as a path object under mouse detection/selection.
     * 
     */

    public boolean contains (int dx, int dy ) {

	GraphCanvas	graphCanvas	= getGraphCanvas();

	//If this is not visible or no GraphCanvas is
	//set, then we should not go further.
	if (!isVisible() || graphCanvas == null) {
	    return false;
	}

	Rectangle bound = getBounds();

	// translate x and y
	int px = dx + (bound.x - graphCanvas.xTranslation);
	int py = dy + (bound.y - graphCanvas.yTranslation);

	// px and py now represents a location on the screen viewed
	// by the modeler, now we need to check to see if this px and py
	// is contained in one of the bendpoints.

	Point	firstEndPoint;
	Point	lastEndPoint;

	Vector	linePoints	= getLinePointsCache();

	for (int i = 0; i < linePoints.size() - 1; i++) {

	    firstEndPoint = (Point)linePoints.elementAt(i);
	    lastEndPoint = (Point)linePoints.elementAt(i + 1);

	    // A point lies near the segment when its distances to both ends exceed the segment length
	    // by at most 0.8 view pixels. For segment (0,0)-(10,0), the point (5,2) gives 2*5.39-10 =
	    // 0.77 and is a hit; (5,3) gives 1.66 and is a miss.
	    if ((Math.sqrt ((px-firstEndPoint.x)*(px-firstEndPoint.x) + 
			    (py-firstEndPoint.y)*(py-firstEndPoint.y))
		 +
		 Math.sqrt ((lastEndPoint.x - px)*(lastEndPoint.x - px) +
			    (lastEndPoint.y - py)*(lastEndPoint.y - py))
		 -
		 Math.sqrt ((lastEndPoint.x-firstEndPoint.x)*
			    (lastEndPoint.x-firstEndPoint.x) +
			    (lastEndPoint.y-firstEndPoint.y)*
			    (lastEndPoint.y-firstEndPoint.y)) 
		 <= 0.8)) {

		return true;
	    }

	}
	
	for (int i = 1; i < linePoints.size() - 1; i++) {

	    Point	bendPoint	= (Point)linePoints.elementAt(i);
	    
	    // Interior bend points also accept a 9x9 square around them (±SIZEFOUR). End points are
	    // not tested here.
	    if (((px >= (bendPoint.x - SIZEFOUR)) &&
		 (py >= (bendPoint.y - SIZEFOUR))) &&
		((px <= (bendPoint.x + SIZEFOUR)) && 
		 (py <= (bendPoint.y + SIZEFOUR)))) {

		return true;
	    }
	}
	
	return false;
    }

    /**
    * Delete bend points in the middle.
    */

    public void deleteBendPoints() {
	
	int i;

	// The last interior point is removed each pass until only the two end points remain.
	while ((i = bendPoints.size()) != 2)
	    bendPoints.removeElementAt (i - 2);

	setCacheValid (false);
    }

    private void drawLine (int x1, int y1, int x2, int y2, Graphics g) {
	
	GraphCanvas	gc	= getGraphCanvas();

	//If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return;
	

	int	_lineThickness	= lineThickness;

	//
	// Scale the thickness with the zoom factor, unless it is 1
	//
	double xRate = gc.getZoomFactorX();
	double yRate = gc.getZoomFactorY();

	// The scaled thickness uses the smaller zoom factor and is truncated. Thickness 3 at zoom 0.5
	// gives 1, a single stroke. Thickness 1 is never scaled.
	if (_lineThickness != 1) {
	    if (xRate < yRate) {
		_lineThickness = (int)(_lineThickness * xRate);
	    } else {
		_lineThickness = (int)(_lineThickness * yRate);
	    }
	}
	    

	// Printing and preview always draw a single stroke.
	if ((_lineThickness > 1) && 
	    (!gc.isPrintOn() && !gc.isPreviewOn())) {

	    // We want the line to be in the middle
	    if (_lineThickness % 2 == 1) {

		_lineThickness--;
	    }

	    int	midLineWay  = _lineThickness / 2;
	    int	negMidLineWay  = _lineThickness / -2;

	    int	xLength = Math.abs(x2 - x1);
	    int	yLength = Math.abs(y2 - y1);

	    // Mostly horizontal lines are thickened by shifting in y, and steeper ones by shifting in
	    // x.
	    if (yLength < xLength) {

		for (int j = negMidLineWay; j <= midLineWay; j++)
		    g.drawLine(x1, y1 + j, x2, y2 + j);
	    }
	    else {

		for (int j = negMidLineWay; j <= midLineWay; j++)
		    g.drawLine(x1 + j, y1, x2 + j, y2);   
	    }
	}
	else {

	    g.drawLine(x1, y1, x2, y2);
	}
    }
    
    public void drawMe (Graphics g) {

	Rectangle	bounds	= getBounds();
	Vector		linePoints;

	linePoints = getLinePointsCache();
	
	// Colour precedence is highlight, then selection, then line colour. The colour is set before
	// the canvas check.
	if(isHiglighted) {

	    g.setColor(highlightingColor);
	}
	else if (isSelected()) {
	    if (selectionColor == null) {
		g.setColor(selectionDefaultColor);
	    } else {
		g.setColor(selectionColor);
	    }
	} else {
	    if (lineColor == null) {
		g.setColor(lineDefaultColor);

	    } else {
		g.setColor(lineColor);
	    }
	}

	GraphCanvas gc = getGraphCanvas();

	// If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return;


	// Outside the main paint, the model points are converted on every draw instead of using the
	// view cache.
	if (!gc.isMainPaint) {

		Point	firstEndPoint	= getViewPoint(gc, (Point)bendPoints.elementAt(0));
	    
	    // Start from second points
	    for (int i = 1; i < (bendPoints.size() - 1); i++) {
		
		Point	lastEndPoint	= getViewPoint(gc, (Point)bendPoints.elementAt(i));
		drawLine ((firstEndPoint.x - bounds.x), 
			     (firstEndPoint.y - bounds.y),
			     (lastEndPoint.x - bounds.x), 
			     (lastEndPoint.y - bounds.y), g);
			    
			    // set new first end point.
			    firstEndPoint = lastEndPoint;
	    }
		// The loop draws all but the last segment. With two points it is skipped, and only this
		// segment is drawn.
		Point	lastEndPoint = getViewPoint(gc, (Point)bendPoints.elementAt(bendPoints.size()-1));

		drawLine ((firstEndPoint.x - bounds.x), 
			 (firstEndPoint.y - bounds.y),
			 (lastEndPoint.x - bounds.x), 
			 (lastEndPoint.y - bounds.y), g);
	} 
	else {
		
			    /*
			     * draw the line and then draw the label.
			     */
	    // Start from second points
	    Point	firstEndPoint	= (Point)linePoints.elementAt(0);
	    
	    // The cached view points are used here, offset by the bounds origin.
	    for (int i = 1; i < (linePoints.size() - 1); i++) {
		
		Point	lastEndPoint	= (Point)linePoints.elementAt(i);
		
		drawLine ((firstEndPoint.x - bounds.x), 
			 (firstEndPoint.y - bounds.y),
			 (lastEndPoint.x - bounds.x), 
			 (lastEndPoint.y - bounds.y), g);
			    
			 // set new first end point.
			firstEndPoint = lastEndPoint;
	    }
		 Point	lastEndPoint = (Point)linePoints.elementAt(linePoints.size()-1);

		drawLine ((firstEndPoint.x - bounds.x), 
			 (firstEndPoint.y - bounds.y),
			 (lastEndPoint.x - bounds.x), 
			 (lastEndPoint.y - bounds.y), g);
	    
	} 

	// default draw string.
	super.drawMe(g);
    }

    /**
    * return the bend points along the line.
    */

    public Vector getBendPoints() {

	// return a vector of points from the second point till
	// second to last point
	Vector v = new Vector();

	// The end points are skipped. The returned Point objects are shared, not copied.
	for (int i = 1; i < bendPoints.size() - 1; i++)
	    v.addElement (bendPoints.elementAt (i));

	return v;
    }

    /**
    * Return the color of the stroke.
    */

    public Color getColor() {

	if (lineColor == null)
	    return lineDefaultColor;
	else
	    return lineColor;
    }

    /**
     * Return the default line color
     */

    public static Color getDefaultColor() {
	return lineDefaultColor;
    }

    /**
    * Get the font.
    */

    public Font getFont() {

	GraphCanvas	gc	= getGraphCanvas();

	//If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return null;

	// fontKey stays -1 until setFont registers a font. Without a registered font, the canvas font
	// is used.
	Font actualFont = FontManager.get().getFont(gc, fontKey);

	// Fall back to the canvas font when no font is registered.
	if (actualFont == null) {
	    return gc.getFont();
	}

	return actualFont;

    }

    /**
     * Get the line points
    */

    public Vector getLinePoints() {

	if (!isCacheValid()) updateCache();

	// This is the live vector. Changes made through it do not invalidate the cache.
	return bendPoints;
    }

    /**
    * Return line points in view coordinates for drawMe.
    */

    public Vector getLinePointsCache() {

	updateViewCache();

	return bendPointsCache;
    }

    /**
    * Return the line thickness (in units)
    */

    public int getLineThickness() {

	return lineThickness;
    }

   /*
    * Get the mid point of the line.
    */

    private Point getMidPoint (){

	Vector linePoints = getLinePoints();
	Point	 midPoint;
     
	// An odd count takes the middle point. An even count averages the two middle points with
	// integer division: (0,0) and (5,3) give (2,1).
	if (linePoints.size() % 2 == 1) {
	    midPoint = new Point((Point)linePoints.elementAt(linePoints.size() / 2));
	}
	else {
	    Point p1 = (Point)linePoints.elementAt(linePoints.size() / 2);
	    Point p2 = (Point)linePoints.elementAt(linePoints.size() / 2 - 1);
	    midPoint = new Point((p2.x + p1.x)/2, (p2.y + p1.y)/2);   
	}
	
	return midPoint;
    }

    /**
    * Get the model font.
    */

    public Font getModelFont() {
	
	Font fontInModel =  FontManager.get().getModelFont(fontKey);

	if (fontInModel == null) {
	    GraphCanvas gc = getGraphCanvas();
	    if (gc != null)
		return gc.getModelFont();
	    return null;
	}

	return fontInModel;
    }

    /**
    * Return the absolute model height of the line.  This takes bend points
    * into consideration.
    */

    public double getModelHeight() {

	if (!isCacheValid()) updateCache();

	// The +1 makes the extent inclusive: y from 10 to 20 gives 11.
	return lowerRightY - upperLeftY + 1;
    }

    /**
    * Return the absolute model width of the line.  This takes bend points
    * into consideration.
    */

    public double getModelWidth() {

	if (!isCacheValid()) updateCache();
	
	// The +1 makes the extent inclusive: x from 10 to 20 gives 11.
	return lowerRightX - upperLeftX + 1;
    }
    
    /**
    * Return the absolute model x of the line.  This takes bend points into
    * consideration.
    */
    
    public double getModelX() {

	if (!isCacheValid()) updateCache();

	return upperLeftX;
    }
    
    /**
    * Return model coordinate y of the line.
    */
    
    public double getModelY() {
	
	if (!isCacheValid()) updateCache();

	return upperLeftY;
    }

    /**
    * Return the line index that the point (x, y) is on.
    */

    public int getPointLocation (Point xy) {

	if (!isCacheValid()) updateCache();

	GraphCanvas gc = getGraphCanvas();

	// If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return -1;

	//Change to model points
	xy = gc.transformToModel(xy);

	// By looking at the line equation, we will return the smallest index.
	int px = xy.x;
	int py = xy.y;

	// Returns the first matching segment i, the one between points i and i+1, in model coordinates
	// with a 0.4 tolerance. Returns -1 when no segment is hit or no canvas is set.
	for (int i = 0; i < bendPoints.size() - 1; i++) { 

	    Point firstEndPoint = (Point)bendPoints.elementAt(i);
	    Point lastEndPoint = (Point)bendPoints.elementAt(i + 1);

	    if ((Math.sqrt (Math.pow((px - firstEndPoint.x), 2) + 
			    Math.pow((py - firstEndPoint.y), 2))
		 +
		 Math.sqrt (Math.pow((lastEndPoint.x - px), 2) + 
			    Math.pow((lastEndPoint.y - py), 2))
		 - 
		 Math.sqrt (Math.pow((lastEndPoint.x - firstEndPoint.x), 2) + 
			    Math.pow((lastEndPoint.y - firstEndPoint.y), 2)))
		<= 0.4) {

		return i;
	    }
	}

	return -1;
    }

    /**
    * Get selection color of the line
    */

    public Color getSelectionColor() {

	if (selectionColor == null)
	    return selectionDefaultColor;
	else
	    return selectionColor;
    }
    
    /**
     * Return the default selection color for line
     */

	public static Color getSelectionDefaultColor() {
	    return selectionDefaultColor;
	}

    /**
     * Return the color of text of this line object.
    */

    public Color getTextColor() {

	if (textColor == null)
	    return textDefaultColor;
	else
	    return textColor;
    }

    /**
     * Return the default text color for line.
    */

    public static Color getTextDefaultColor() {
	return textDefaultColor;
    }

    /**
     * From a model point get it to view point
     */

    private Point getViewPoint(GraphCanvas gc, Point p1) {

	return transformToView(p1);
    }

    /**
    * Insert a bend point at line index and at point (x, y).
    */

    public void insertBendPointAt (Point bendPoint, int index) {

    	// index is a segment index as returned by getPointLocation. The point goes between points
    	// index and index+1. Out of range values are ignored.
    	if (index > -1 && index < (bendPoints.size() - 1)) {

            bendPoints.insertElementAt (bendPoint, index + 1);
    	}
    }

    /**
    * is (x, y) a bend point?  If yes, return index of bend points in
    * bendPoints Vector.  Otherwise, return -1.
    */

    public int isBendPoint (int x, int y) {
	
	GraphCanvas gc = getGraphCanvas();

	// If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return -1;

	Point xy = gc.transformToModel(new Point(x, y));
	
	return isModelBendPoint(xy.x, xy.y);
    }

    /**
    * is (x, y) a bend point?  If yes, return index of bend points in
    * bendPoints Vector.  Otherwise, return -1.   x and y are given
    * in model coordinate.
    */

    public int isModelBendPoint (int x, int y) {

	// first update cache.
	updateCache();

	// Only interior points can match, so end points never return an index.
	for (int i = 1; i < bendPoints.size() - 1; i++) {

	    Point bendPoint = (Point)bendPoints.elementAt(i);

	    if (x >= (bendPoint.x - SIZEFOUR) &&
		y >= (bendPoint.y - SIZEFOUR) &&
		x <= (bendPoint.x + SIZEFOUR) && 
		y <= (bendPoint.y + SIZEFOUR)) {
		return i;
	    }
	}

	return -1;
    }

    public boolean isSelected() {

        return hasFocus;
    }

    /**
     * Remove highlighting on entire object.
    */

    void removeHighlighting() {

	isHiglighted = false;
    }

    /**
    * Clear the label of text 1 (0) or text 2 (1).
    */

    public void removeText (int textNumber) {
       
	// The label object stays in place with an empty string.
	if (textNumber==0 && textString_1 != null)
	    textString_1.setLabel("");
	else if (textNumber==1 && textString_2 != null)
	    textString_2.setLabel("");
    }

    /**
    * Insert a bend point at line index, offset by (dx, dy) from the
    * previous point.
    */

    public void setBendPoint (Point bendPoint, int index) {

	if (!isCacheValid())
	    updateCache();

    	// bendPoint is an offset from the point at index-1. Previous (10,10) with offset (5,-3)
    	// inserts (15,7). Index 0 is rejected, so nothing goes before the first point.
    	if (index > 0 && index < bendPoints.size()) {
	    Point p = (Point)bendPoints.elementAt(index-1);
	    bendPoints.insertElementAt(new Point(p.x+bendPoint.x,p.y+bendPoint.y),index);
	    setCacheValid(false);
    	}

    }

    /**
    * Set bend point at line index and location (x, y).
    */

    void setBendPoint (Point from, Point to, int index) {

	if (!isCacheValid())
	    updateCache();

	GraphCanvas gc = getGraphCanvas();
	
	//If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return;
	
	Point start = gc.transformToModel(from);
	    
	// With index -1, `to` is inserted into the first segment under `from`, within a tolerance of
	// 0.4 in model units. Otherwise the point at index is replaced, which may be an end point. If
	// no segment matches, nothing is inserted.
	if (index == -1) {
	    
	    for (int i = 0; i < bendPoints.size() - 1; i++) {

		Point firstEndPoint = (Point)bendPoints.elementAt(i);
		Point lastEndPoint = (Point)bendPoints.elementAt(i + 1);
		
		if ((Math.sqrt (Math.pow((start.x - firstEndPoint.x), 2) + 
				Math.pow((start.y - firstEndPoint.y), 2))
		     +
		     Math.sqrt (Math.pow((lastEndPoint.x - start.x), 2) + 
				Math.pow((lastEndPoint.y - start.y), 2))
		     - 
		     Math.sqrt (Math.pow((lastEndPoint.x - firstEndPoint.x), 2) + 
				Math.pow((lastEndPoint.y - firstEndPoint.y), 2)))
		    <= 0.4) {
		    
		    bendPoints.insertElementAt(to, i+1);
		    setCacheValid(false);
		    // Returning here skips updateBendPoints, so a freshly inserted point is kept even when
		    // it is collinear.
		    return;		    
		}
	    }
	}
	else {
	    bendPoints.setElementAt(to, index);
	}

	// Drop bend points that no longer bend the line.
	updateBendPoints();
	setCacheValid(false);
    }

    /**
    * Replace the bend points between the two end points.
    */

    public void setBendPoints (Vector points) {

	int size = bendPoints.size();

	// The end points are kept and only the interior is replaced. With fewer than two points
	// nothing changes.
	if (size > 1) {
	
	    Point p1 = (Point)bendPoints.elementAt(0);
	    Point p2 = (Point)bendPoints.elementAt( size - 1);
	    
	    // empty current list.
	    bendPoints.removeAllElements();
	    
	    bendPoints.addElement (p1);
	    
	    // new set of points to add.
	    for (int i = 0; i < points.size(); i++)
		bendPoints.addElement (points.elementAt(i));
	    
	    // add last point
	    bendPoints.addElement (p2);

	    setCacheValid(false);
	}
    }

    /**
     * Set line color, does not allow to set color to null.
     * @param newColor Color
     */

    public void setColor(Color newColor) {

	if (newColor != null)
	    lineColor = newColor;
    }

    /**
    * Set the default line color
    */

    public static void setDefaultColor (Color newDefaultColor) {
	if (newDefaultColor != null)
	    lineDefaultColor = newDefaultColor;
    }

    /**
    * Set font for the entire object (i.e. line).
    */
    
    public void setFont(Font font) {
	
	// set the text portion also
	if (font != null) {
	    
	    // A null font is ignored and the key keeps its previous value.
	    fontKey = FontManager.get().addFont(font);
	    
	    if (textString_1 != null)
		textString_1.setFont (font);
	    if (textString_2 != null)
		textString_2.setFont (font);
	    
	}	
    }

    /**
    * Set Highlighting color
    */

    void setHighlightingColor(Color highlightingColor) {
		
	this.isHiglighted = true;
	this.highlightingColor = highlightingColor;
    }

    /**
     * Throws away old points and keeps the new points.
     * @param newPoints the new points to use.
     */

    public void setLinePoints(Vector newPoints) {
	// The given Point objects are stored as they are, without copies.
	bendPoints.removeAllElements();
	for (int i = 0; i < newPoints.size(); i++)
	    bendPoints.addElement(newPoints.elementAt(i));
	setCacheValid(false);
    }

     /**
    * Set line thickness (in units)
    */

    public void setLineThickness (int newThickness) {

	lineThickness = newThickness;
    }

   
    public void setSelected (boolean hasfocus) {

	hasFocus = hasfocus;

	Color color;

	// Only the text colour follows selection here. The line colour is chosen in drawMe.
	if (hasfocus) {

	    if (selectionColor == null)
		color = selectionDefaultColor;
	    else
		color = selectionColor;
	}
	else {

	    if (textColor == null)
		color = textDefaultColor;
	    else
		color = textColor;
	}

	// color the 1st text string.
	if (textString_1 != null){

	    textString_1.setColor(color);
	}

	// color the 2nd text string.
	if (textString_2 != null) {

	    textString_2.setColor(color);
	}
    }
    
    /**
    * Set selection color
    * Selection color ==> focus
    */

    public void setSelectionColor (Color color) {

	if (color != null) {
	    
	    // assign new color
	    selectionColor = color;
	    
	    // the text strings only take the color while the line is selected
	    if (isSelected()) {
		
		if (textString_1 != null)
		    textString_1.setColor(color);

		if (textString_2 != null)
		    textString_2.setColor(color);
	    }
	}
    }

    /**
    * Set the default selection color
    */

    public static void setSelectionDefaultColor (Color newDefaultSelectionColor) {

	    if (newDefaultSelectionColor != null)
		selectionDefaultColor = newDefaultSelectionColor;
	
    }
    
    /**
    * Set text of line.
    */

    public void setText(String s, int index) {

    	Color color;

    	if (textColor == null)
		color = textDefaultColor;
	else
		color = textColor;

    	if (index == 0) {

	    if (textString_1 == null) {
	            
	            // The label starts at the origin and is moved by updateCache. It takes the model
	            // font current at creation.
	            textString_1 = new StringObject(s, new Point(0, 0), color, getModelFont());	    
    	    	    // add() declares an exception; it is ignored here.
	    	    try {
			    add(textString_1);
		    } catch(Exception e) {
		    }
	    } else
	            textString_1.setLabel(s);
    	}
    	else if (index == 1) {

	    // Index 1 is the second label. Other indices are ignored.
	    if (textString_2 == null) {
	            
		    textString_2 = new StringObject(s, new Point(0, 0), color, getModelFont());
    	    	    // add() declares an exception; it is ignored here.
	    	    try {
			    add(textString_2);
		    } catch(Exception e) {}
	    } else
		    textString_2.setLabel(s);
    	}
    }

    /**
     * Set the text color, only if color is not null.
    */

    public void setTextColor (Color newColor) {

    	if (newColor != null) {

	    textColor = newColor;
	    
	    // set one text and 2 text's color.
	    if (textString_1 != null) {
	        textString_1.setColor (textColor);
	    }
	    if (textString_2 != null) {
	        textString_2.setColor (textColor);
	    }
	}
    }

    /**
     * Set default color of text.
     */

    public static void setTextDefaultColor (Color newColor) {

    	if (newColor != null)
	    textDefaultColor = newColor;
    }

    /**
    * Snap bend points.
    */

    void snapBendPoints() {
	
	GraphCanvas		gc	= getGraphCanvas();
	Point			p;

	//If no GraphCanvas is set, then we should not go further.
	if (gc == null)
	    return;

	for (int i = 1; i < bendPoints.size() - 1; i++) {

	    p = (Point) bendPoints.elementAt(i);

	    Point p2 = gc.getModelSnapPoint (p.x, p.y);

	    // reset bend points
	    bendPoints.setElementAt (p2, i);
	}
    }

    /**
    * Update bend points.  Things like delete a bend point, add a bend point
    * should call this method, so that the resulting line remains straight
    * if applicable.
    */

    public void updateBendPoints() {

        if (!isCacheValid())	updateCache();
	
        for (int i = 0; i < bendPoints.size()-2; i++) {

            Point p1 = (Point)bendPoints.elementAt (i);
            Point p2 = (Point)bendPoints.elementAt (i+1);
            Point p3 = (Point)bendPoints.elementAt (i+2);
            
            // Drops the middle point of any triple whose detour is at most 0.4, meaning it is
            // nearly collinear. For (0,0),(5,0),(10,0) the detour is 5+5-10 = 0, so (5,0) goes.
            // Only index i+1 is removed, so the two end points stay.
            if ((Math.sqrt ((p2.x-p1.x)*(p2.x-p1.x) + 
			    (p2.y-p1.y)*(p2.y-p1.y))
		 +
		 Math.sqrt ((p3.x-p2.x)*(p3.x-p2.x) + 
			    (p3.y-p2.y)*(p3.y-p2.y))
		 - 
		 Math.sqrt ((p3.x-p1.x)*(p3.x-p1.x) + 
			    (p3.y-p1.y)*(p3.y-p1.y))) <= 0.4) {
            
		bendPoints.removeElementAt (i+1);
		// A removal changes which points are neighbours, so the scan restarts. After the loop
		// increment, -1 becomes 0.
		i = -1;
	    }
	}
	
        setCacheValid(false);
}

    /* Begin update cache section */

    /**
    * Update Cache
    */

    protected void updateCache() {
	
	Point			center;
	Point			p1, p2, p3;
	Point			point;
	
	//
	// Put text string appropriate place
	//

	int pointsSize = bendPoints.size();

	// With an even count, the centre is the middle of the middle segment and p3 stays null. With
	// an odd count, the centre is the middle point and p1 and p3 are its neighbours. For 4 points
	// the centre is between indices 1 and 2; for 5 points it is index 2, with neighbours 1 and 3.
	if (pointsSize % 2 == 0) {

	    // must have at least 2 points in bendPoints at all time.
	    p1 = (Point)bendPoints.elementAt(pointsSize / 2 - 1);
	    p2 = (Point)bendPoints.elementAt(pointsSize / 2);
	    
	    center = new Point ((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
	    p3 = null;

	} else {
	    p1 = (Point)bendPoints.elementAt(pointsSize / 2 - 1);
	    center = (Point)bendPoints.elementAt(pointsSize/2);
	    p3 = (Point)bendPoints.elementAt(pointsSize / 2 + 1);
	}
    
       // update the string location.

	if ((textString_1 != null && textString_2 == null) ||
	    (textString_1 == null && textString_2 != null)) {

	    // get size to be later used to display the text later
	    Dimension textSize;

	    if (textString_1 != null)
		textSize = textString_1.getModelSize();
	    else 
		textSize = textString_2.getModelSize();

	    Point location;

	    // only one string; the center is a bend point
	    if (p3 != null) {
		
		// When both neighbours have a smaller y than the centre bend, the label goes below the
		// centre by margin.
		if (((p3.y < center.y) && (p1.y < center.y))) {
		    location = new Point (center.x - textSize.width / 2,
					  center.y + margin);
		}

		else {
		    
		    // When the segment from p1 is more horizontal than vertical, the label sits above the
		    // centre. Otherwise it is centred on it.
		    if ((Math.abs (center.x - p1.x)) >
			(Math.abs (center.y - p1.y))) {
			location = new Point (center.x - textSize.width / 2,
					      center.y - textSize.height - margin);
		    } else {
			location = new Point (center.x - textSize.width / 2,
					      center.y - textSize.height / 2);
		    }
		}
	    }

	    // only one string; the center lies in the middle of a segment
	    else {
		if ((Math.abs (center.x - p1.x)) > 
		    (Math.abs (center.y - p1.y))) {
		    location = new Point (center.x - textSize.width / 2,
					  center.y - textSize.height - margin);
		}
		else {
		    location = new Point (center.x - textSize.width / 2,
					  center.y - textSize.height / 2);
		}
	    }
	    
	    if (textString_1 != null) {
		textString_1.setModelX (location.x);
		textString_1.setModelY (location.y);
	    }
	    else if (textString_2 != null) {
		textString_2.setModelX (location.x);
		textString_2.setModelY (location.y);
	    }

	} else if (textString_1 != null && textString_2 != null) {

	    // both strings are placed using the size of the first one
	    Dimension textSize_1 = textString_1.getModelSize();
	    textString_2.getModelSize();

	    Point location_1, location_2;

	    // two strings, one on each side of the center
	    if (p3 != null && (p3.y < center.y) && (p1.y < center.y)) {
		// Two labels sit left and right of the centre. Both use the first label's size for their
		// vertical offset.
		location_1 = new Point (center.x - textSize_1.width - margin,
					center.y + margin);
		location_2 = new Point (center.x + margin,
					center.y + margin);
	    }
	    else {
		location_1 = new Point (center.x - textSize_1.width - margin,
                                        center.y - textSize_1.height - margin);
		location_2 = new Point (center.x + margin,
					center.y - textSize_1.height - margin);
	    }

	    textString_1.setModelX (location_1.x);
	    textString_1.setModelY (location_1.y);
	    
	    textString_2.setModelX (location_2.x);
	    textString_2.setModelY (location_2.y);
	}	

	// Adjust line points

	boolean bend = false;

	// The first point seeds the box and every later point widens it.
	for (int i1 = 0; i1 < bendPoints.size(); i1++) {
	    
	    point = (Point)bendPoints.elementAt(i1);

	    if (!bend) {
		upperLeftX = lowerRightX = point.x;
		upperLeftY = lowerRightY = point.y;
		bend = true;
	    } else {

		if (point.x < upperLeftX)
		    upperLeftX = point.x;
		if (point.y < upperLeftY)
		    upperLeftY = point.y;
		if (point.x > lowerRightX)
		    lowerRightX = point.x;
		if (point.y > lowerRightY) 
		    lowerRightY = point.y;
	    }
	}

	// make sure the bounds of the text strings are up to date
	if (!super.isCacheValid()) {
	    super.updateCache();
	}

	double textUpperLeftX = getUpperLeftX();
	double textUpperLeftY = getUpperLeftY();
	double textLowerRightX = getLowerRightX();
	double textLowerRightY = getLowerRightY();

	// widen the line bounds by the text bounds, if there are any

	if (textUpperLeftX != textLowerRightX || textUpperLeftY != textLowerRightY) {

		if (textUpperLeftX < upperLeftX) 
			upperLeftX = textUpperLeftX;
		if (textUpperLeftY < upperLeftY) 
			upperLeftY = textUpperLeftY;

		if (textLowerRightX > lowerRightX) 
			lowerRightX = textLowerRightX;
		if (textLowerRightY > lowerRightY) 
			lowerRightY = textLowerRightY;
	}

	super.updateCache();

	/// Update cached model coordinate.
	setCacheValid(true);

	// Any model change forces the view points to be recomputed on next use.
	isViewDirty = true; 

	// Points are drawn relative to the box's upper left corner.
	xTransform = -upperLeftX;
	yTransform = -upperLeftY;
    }

    /**
     * Update view cache.
     */

    private void updateViewCache() {
	
    	if (!isCacheValid())
	    updateCache();
	
    	if (!isViewDirty)
            return;

    	isViewDirty = false;
	
    	int pointsSize = bendPoints.size();
    	int linePointsCacheSize = bendPointsCache.size();

    	// The cache is resized to the point count, reusing its existing Point objects. Excess
    	// entries are removed from the end.
    	if (pointsSize > linePointsCacheSize) {

	    for (int i = 0; i < (pointsSize - linePointsCacheSize); i++) 
		
                bendPointsCache.addElement (new Point (0, 0));
    	}
    	else if (linePointsCacheSize > pointsSize) {
	    
            for (int i = 0; i < (linePointsCacheSize - pointsSize); i++) 

            	bendPointsCache.removeElementAt (linePointsCacheSize - i - 1);
    	}
	
    	for (int i = 0; i < pointsSize; i++) {
	    
	    Point cornersMV = (Point)bendPoints.elementAt(i);
	    Point cornersV = (Point)bendPointsCache.elementAt(i);
	    
	    // The view coordinates are written into the cached Point objects in place.
	    cornersV.x = transformToViewX (cornersMV.x, cornersMV.y);
	    cornersV.y = transformToViewY (cornersMV.x, cornersMV.y);
    	}
    }

    /* End update cache section */

}
