package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A <code>LinkDecorationObject</code> is a representation of a line decoration.
 * A decoration is placed at the source or target end of a <code>LinkObject</code>.
 * Standard decorations are circles, diamonds, triangles, boxes and arrows,
 * drawn either filled (<code>SOLID</code>) or outlined (<code>EMPTY</code>).
 * You can also provide your own decoration shape with
 * <code>setPoints(Point[], boolean)</code>.
 * <p>
 * Up to two text labels can be attached to a decoration; they are placed
 * beside the point where the link enters the decoration.</p>
 * <p>
 * Default values for color and size are class-wide (static). They are in
 * effect until you change them with the appropriate static set method, for
 * example, <code>setDefaultColor(Color.blue)</code>. To change the values only
 * for a particular instance, use the appropriate instance method, for example,
 * <code>setColor(Color)</code>.</p>
 * <p>
 * The bounding box for the <code>LinkDecorationObject</code> is determined by
 * the points that outline the decoration and by its labels, and is kept in
 * model coordinates.</p>
 * @see LinkDecorationObject#setType(int)
 * @see LinkDecorationObject#getType()
 * @see LinkDecorationObject#setFillType(int)
 * @see LinkDecorationObject#getFillType()
 * @see LinkDecorationObject#setColor(Color)
 * @see LinkDecorationObject#getColor()
 * @see LinkDecorationObject#setSelectionColor(Color)
 * @see LinkDecorationObject#getSelectionColor()
 * @see LinkDecorationObject#setDefaultColor(Color)
 * @see LinkDecorationObject#getDefaultColor()
 * @see LinkDecorationObject#setSelectionDefaultColor(Color)
 * @see LinkDecorationObject#getSelectionDefaultColor()
 * @see LinkDecorationObject#setDefaultSize(Dimension)
 * @see LinkDecorationObject#getDefaultSize()
 * @see LinkDecorationObject#setDecorationSize(Dimension)
 * @see LinkDecorationObject#getDecorationSize()
 */
public class LinkDecorationObject extends CompositeObject {
    /**
     * Fill type: the decoration shape is filled
     */

    public static final int SOLID = 0;
    /**
     * Fill type: only the outline of the decoration shape is drawn
     */
    public static final int EMPTY = 1;
    /**
     * Indicates that the decoration is a standard circle
     */
    public static final int CIRCLE = 2;
    /**
     * Indicates that the decoration is a standard diamond
     */
    public static final int DIAMOND = 3;
    /**
     * Indicates that the decoration is a standard triangle
     */
    public static final int TRIANGLE = 4;
    /**
     * Indicates that the decoration is a standard box
     */
    public static final int BOX = 5;
    /**
     * Indicates that the decoration is a standard open arrow
     */
    public static final int ARROW = 6;
    /**
     * Indicates that the decoration is an invisible placeholder.
     */
    public static final int NONE = 7;
    /**
     * Indicates that the decoration is user defined
     */
    public static final int USER_DEFINED = 8;
    /**
     * Indicates that the decoration should be placed at the source of the
     * <code>LinkObject</code>
     */
    public static final int SOURCE = 9;
    /**
     * Indicates that the decoration should be placed at the target of the
     * <code>LinkObject</code>
     */
    public static final int TARGET = 10;
    /**
     * Shape kind: one of CIRCLE through USER_DEFINED. setPoints(int) switches on it to build the
     * built-in shapes.
     */
    private int decorationType;
    private int fillType;
    private int linkEnd;
    private LinkObject linkObj;
    /**
     * Gaps in model units between the link entry point and the labels. marginX is used along a
     * mostly horizontal link, marginY in every other direction.
     */
    private int marginX = 15;
    private int marginY = 5;
    private boolean hasFocus = false;
    //class-wide defaults, used by every instance until it sets its own colors
    private static Color lineDefaultColor = Color.black;
    private static Color textDefaultColor = Color.black;
    private static Color selectionDefaultColor = Color.blue;
    private Color lineColor;
    private Color textColor;
    private Color selectionColor;
    private StringObject textString_1;
    private StringObject textString_2;
    /**
     * Stays -1 until setFont registers a font. getFont and getModelFont fall back to the canvas
     * font when the manager returns nothing for the key.
     */
    private int fontKey = -1;
    //class-wide size dimension
    private static Dimension defaultSize = new Dimension(8,16);
    private Dimension decorationSize;//per-instance size, falls back to defaultSize
    /**
     * Shape points in unit coordinates, scaled by half the decoration width (x) and half the
     * height (y). Local y runs from the link end along the link, so y=0 touches the end; x runs
     * across the link.
     */
    private int xPts[];
    private int yPts[];

    /**
     * False draws the points as an open polyline, as for ARROW; fill type is then ignored.
     */
    private boolean isClosed = true;
    /**
     * Model caches are filled by updateCache, view caches by updateViewCache. Both must have the
     * same length as xPts, since they are indexed together.
     */
    private double xModelCache[];
    private double yModelCache[];
    private int xViewCache[];
    private int yViewCache[];
    /**
     * Point where the link line meets the decoration, in model coordinates. updateCache overwrites
     * its fields in place.
     */
    private Point linkEntry = new Point (0, 0);

    /**
     * Box around the shape points and the labels, padded by 5 on each side, in model coordinates.
     */
    private double upperLeftX = 0, upperLeftY = 0, lowerRightX = 0, lowerRightY = 0;
    /**
     * Rotation plus translation that maps local shape coordinates onto the link end. Only rows 0
     * and 1 are rewritten by updateCache; row 2 stays 0,0,1.
     */
    private double TR[][] = new double[3][3];

    /**
     * Creates a <code>LinkDecorationObject</code> with a decoration
     * of type <code>USER_DEFINED</code> and the specified fill type
     * @param fillType The new fill type. One of:<p></p>
     * <ul compact><code>{SOLID, EMPTY}</code></p></ul>
     */

    public LinkDecorationObject(int fillType) {
        this(USER_DEFINED, fillType);
    }
    /**
     * Creates a <code>LinkDecorationObject</code> with the specified decoration
     * type and fill type
     * <p>
     * @param type The new decoration type. One of:<p></p>
     * <ul compact><code>
     * {CIRCLE, DIAMOND, TRIANGLE, BOX, ARROW, NONE, USER_DEFINED}</code></p></ul>
     * <p>@param fillType The new fill type. One of:<p></p>
     * <ul compact><code>{SOLID, EMPTY}</code></p></ul>
     */

    public LinkDecorationObject(int type, int fillType) {
        super("", new Point(0,0));

        this.fillType = fillType;
        this.decorationType = type;

        // Identity until updateCache aligns the shape with a link.
        TR[0][0] = 1.0; TR[0][1] = 0.0; TR[0][2] = 0.0;
        TR[1][0] = 0.0; TR[1][1] = 1.0; TR[1][2] = 0.0;
        TR[2][0] = 0.0; TR[2][1] = 0.0; TR[2][2] = 1.0;

        // For NONE and USER_DEFINED the switch builds no points. Here the point and cache arrays
        // are still null, so nothing is drawn until setPoints(Point[], boolean) is called.
        setPoints(type);

    }
    /**
     * Creates a <code>LinkDecorationObject</code> with the decoration type and
     * fill type of the specified decoration. If that decoration is of type
     * <code>USER_DEFINED</code>, its points are copied as well. Otherwise the
     * points are given by the decoration type.
     * <p>@param nd The LinkDecorationObject from which to create a new
     * LinkDecorationObject</p>
     * @see LinkDecorationObject#setPoints(Point[], boolean)
     */

    public LinkDecorationObject(LinkDecorationObject nd) {
        // The delegated constructor builds no points for USER_DEFINED, so they are copied from the
        // source decoration.
        this(nd.getType(), nd.getFillType());
                if (nd.getType() == LinkDecorationObject.USER_DEFINED) 
                    if (nd.getPoints() != null)
                        setPoints(nd.getPoints(), nd.isClosed);
    }

    /**
     * Returns true if the point is within the bounds of the decoration shape.
     * Circle decorations never report a hit.
     * @param x X coordinate of the point to test
     * @param y Y coordinate of the point to test
     * @return Boolean, true if point is inside the shape
     */

    public boolean contains(int x, int y) {
        GraphCanvas canvas = getGraphCanvas();
        if (!isVisible() || canvas == null) {
            return false;
        }
        Rectangle bounds = getBounds();
        // Moves the test point into the frame of xViewCache. drawMe draws at xViewCache -
        // bounds.x, so bounds.x is added back, and the canvas translation is taken off.
        int newX = x + (bounds.x - canvas.xTranslation);
        int newY = y + (bounds.y - canvas.yTranslation);
        if (xViewCache != null) {
            if (decorationType == CIRCLE) {
                return false;
            }
            // xViewCache is refreshed only in drawMe, so hit testing uses the shape as last drawn.
            Polygon pl = new Polygon(xViewCache, yViewCache, xViewCache.length);
            return pl.contains(newX, newY);
        }
        return false;
    }

    /**
     * Draws the <code>LinkDecorationObject</code>. This method is called by
     * <code>GraphCanvas</code> when the decoration needs to be drawn. The
     * decoration is drawn in view coordinates, then the labels, if any, are
     * drawn.
     * <p>
     * @param g A Graphics object representing the graphics class
     * @see LinkDecorationObject#setType(int)
     * @see LinkDecorationObject#setFillType(int)
     * @see LinkDecorationObject#setColor(Color)
     */

    public void drawMe(Graphics g) {
        // Recomputes the model cache first if needed, so a link that moved since the last paint is
        // followed.
        updateViewCache();

        if (isSelected()) {
            if (selectionColor == null) {
                g.setColor(selectionDefaultColor);
            } else {
                g.setColor(selectionColor);
            }
        } else {
            if(lineColor == null) {
                g.setColor(lineDefaultColor);
            } else {
                g.setColor(lineColor);
            }
        }

        // Selection color takes precedence over the line color; either falls back to the
        // class-wide default when unset.
        Dimension decorSize;

        if (decorationSize == null) {
            decorSize = defaultSize;
        } else {
            decorSize = decorationSize;
        }

        Rectangle bounds = getBounds();

        if (xViewCache != null) {
            if (decorationType != CIRCLE) {
                int pixelXPts[] = new int[xViewCache.length];
                int pixelYPts[] = new int[xViewCache.length];
                for (int i = 0; i < xViewCache.length; i++) {
                    // The Graphics origin is taken as the upper-left corner of this object's
                    // bounds, so view points are shifted by it.
                    pixelXPts[i] = xViewCache[i] - bounds.x;
                    pixelYPts[i] = yViewCache[i] - bounds.y;
                }
                if (isClosed) {
                    if (fillType == SOLID) {
                        g.fillPolygon(pixelXPts, pixelYPts, xViewCache.length);
                    } else {
                        g.drawPolygon(pixelXPts, pixelYPts, xViewCache.length);
                    }
                } else {
                    g.drawPolyline(pixelXPts, pixelYPts, xViewCache.length);
                }
            }
            else { //circle centered on its single point
                // Integer halving rounds an odd height down. Height 15 gives d = 14, the same
                // distance updateCache uses for the link entry, so the circle spans from the link
                // end to the entry point.
                int d = (decorSize.height/2)*2; /* diameter */
                if (fillType == SOLID) {
                    g.fillOval(xViewCache[0] - ((d/2) + bounds.x), yViewCache[0] - ((d/2) + bounds.y), d, d);
                } else {
                    g.drawOval(xViewCache[0] - ((d/2) + bounds.x), yViewCache[0] - ((d/2) + bounds.y), d, d);
                }
            }
       }
       // Labels are drawn after the shape, so they appear on top of it.
       super.drawMe(g);
   }
  
    /**
     * Retrieves the current color of the decoration.
     * <p>Returns the current color as <code>Color</code>, or the default
     * color if none has been set</p>
     * @see LinkDecorationObject#setColor(Color)
     * @see LinkDecorationObject#getDefaultColor()
     */
    
    public Color getColor() {
        if(lineColor == null) {
            return lineDefaultColor;
        } else {
            return lineColor;
        }
    }

    /**
     * Retrieves the current decoration size
     * <p>
     * @return A new Dimension object representing the current decoration size
     * @see LinkDecorationObject#setDecorationSize(Dimension)
     */

    public Dimension getDecorationSize() {
        if (decorationSize == null) {
            // Returns a copy, so callers cannot change the stored or the shared default size
            // through it.
            return new Dimension(defaultSize);
        }
        return new Dimension(decorationSize);
    }

    /**
     * Retrieves the default decoration color
     * @return The default color as <code>Color</code>
     * @see LinkDecorationObject#setDefaultColor(Color)
     */
    
    public static Color getDefaultColor() {
        return lineDefaultColor;
    }

    /**
     * Retrieves the default decoration size
     * @return A copy of the default decoration size
     * @see LinkDecorationObject#setDefaultSize(Dimension)
     */

    public static Dimension getDefaultSize() {
        return new Dimension(defaultSize);
    }

    /**
     * Retrieves the current decoration fill type.
     * @return The fill type. Valid values are:<p></p>
     * <ul compact><code>{SOLID, EMPTY}</code></p></ul>
     * @see LinkDecorationObject#setFillType(int)
     */

    public int getFillType() {
        return fillType;
    }
    /**
     * Retrieves the font currently used to draw the text associated with
     * this object.
     * <p>Returns the font, the canvas font if none has been set, or null if
     * the object is not on a canvas</p>
     */

    public Font getFont() {
        GraphCanvas canvas = getGraphCanvas();
        if (canvas == null) {
            return null;
        }
        // An unregistered key (-1) or a font unknown to this canvas yields the canvas font.
        Font result = FontManager.get().getFont(canvas, fontKey);
        if (result == null) { //fall back to the canvas font
            return canvas.getFont();
        }
        return result;
    }

    /**
     * Retrieves the specified end of a <code>LinkObject</code> that the decoration
     * should be placed on
     * @return The end of the <code>LinkObject</code> to place the decoration on.
     * Valid values are:<p></p>
     * <ul compact><code>{SOURCE, TARGET}</code></ul>
     */

    public int getLinkEnd() {
        return linkEnd;
    }
    /**
     * Retrieves the point at which the <code>LinkObject</code> enters the
     * decoration in view coordinates.
     * @return A new Point object representing the <code>LinkObject</code> entry
     * point
     */

    public Point getLinkEntry() {
        return transformToView(getLinkModelEntry());
    }
    /**
     * Retrieves the point at which the <code>LinkObject</code> enters the
     * decoration in model coordinates.
     * @return The Point object representing the <code>LinkObject</code> entry
     * point
     */

    public Point getLinkModelEntry() {
        // Returns the cached Point itself, not a copy; later updates change it in place.
        if (!isCacheValid()) {
            updateCache();
        }
        return linkEntry;
    }
    /**
     * Retrieves the font used for the labels in model coordinates. If no font
     * has been set, the model font of the canvas is returned.
     * <p>Returns the model font, or null if none is available</p>
     */

    public Font getModelFont() {
        Font result = FontManager.get().getModelFont(fontKey);
        if (result == null) {
            GraphCanvas canvas = getGraphCanvas();
            if (canvas != null) {
                result = canvas.getModelFont();
            }
        }
        return result;
    }

    /**
     * These model getters recompute the cache lazily, so they require setLink to have been called
     * (updateCache dereferences linkObj). Width and height include the label area and the 5-unit
     * padding.
     */
    public double getModelHeight() {
        if (!isCacheValid()) {
            updateCache();
        }
        return (lowerRightY-upperLeftY);
    }

    public double getModelWidth() {
        if (!isCacheValid()) {
            updateCache();
        }
        return (lowerRightX-upperLeftX);
    }

    public double getModelX() {
        if (!isCacheValid()) {
            updateCache();
        }
        return upperLeftX;
    }

    public double getModelY() {
        if (!isCacheValid()) {
            updateCache();
        }
        return upperLeftY;
    }

   /**
    * Returns a copy of the points that describe the shape.
    */

    public Point[] getPoints() {
        if (xPts == null) {
            return null;
        }
        Point points[] = new Point[xPts.length];
        for (int i=0; i < xPts.length; i++) {
            points[i] = new Point(xPts[i], yPts[i]);
        }
        return points;
   }

    /**
     * Retrieves the current color of the selection indicators.
     * <p>Returns the current selection color as <code>Color</code></p>
     * @see LinkDecorationObject#setSelectionColor(Color)
     * @see LinkDecorationObject#setSelectionDefaultColor(Color)
     */

    public Color getSelectionColor() {
        if (selectionColor == null) {
            return selectionDefaultColor;
        } else {
            return selectionColor;
        }
    }
    /**
     * Retrieves the default color of the selection indicators.
     * <p>Returns the default selection color as <code>Color</code></p>
     * @see LinkDecorationObject#setSelectionDefaultColor(Color)
     */

    public static Color getSelectionDefaultColor() {
        return selectionDefaultColor;
    }
    
    /**
     * Retrieves the current color of the label text.
     * <p>Returns the current text color as <code>Color</code></p>
     * @see LinkDecorationObject#setTextColor(Color)
     * @see LinkDecorationObject#getTextDefaultColor()
     */
    
    public Color getTextColor() {
        if(textColor == null) {
            return textDefaultColor;
        } else {
            return textColor;
        }
    }
    /**
     * Retrieves the default color of the label text.
     * <p>Returns the default text color as <code>Color</code></p>
     * @see LinkDecorationObject#setTextDefaultColor(Color)
     */

    public static Color getTextDefaultColor() {
        return textDefaultColor;
    }

    /**
     * Retrieves the current decoration type
     * <p>Returns the current <code>LinkDecorationObject</code> type</p>
     * @see LinkDecorationObject#setType(int)
     */
    
    public int getType() {
        return decorationType;
    }

    /**
     * Indicates whether the decoration is currently selected
     * @return True or false, depending on whether the decoration is selected
     */

    public boolean isSelected() {
        return hasFocus;
    }

   /**
    * Clears the text of the specified label (0 or 1).
    */

    public void removeText(int label) {
        if(label == 0 && textString_1 != null) {
            textString_1.setLabel("");
        } else if(label == 1 && textString_2 != null) {
            textString_2.setLabel("");
        }
   }

    /**
     * Sets the current decoration color. A null color is ignored.
     * <p>@param col The new line color as <code>Color</code></p>
     * @see LinkDecorationObject#setDefaultColor(Color)
     * @see LinkDecorationObject#setSelectionColor(Color)
     * @see LinkDecorationObject#getColor()
     */
    
    public void setColor(Color col) {
        if(col != null) {
            lineColor = col;
        }
    }

    /**
     *  Sets the decoration size to the size specified in the passed in Dimension
     *  object.
     *  <p>@param dim The Dimension object to set the current size to</p>
     */

    public void setDecorationSize(Dimension dim) {
        if (decorationSize == null) {
            // The values are copied, so later changes to dim do not affect this decoration.
            decorationSize = new Dimension(dim);
        } else {
            decorationSize.width = dim.width;
            decorationSize.height = dim.height;
        }
        setCacheValid(false);
    }

    /**
     * Sets the default color used by all decorations that have no color of
     * their own. By default, decorations are drawn in black. A null color is
     * ignored.
     * <p>@param col The new default color as <code>Color</code></p>
     * @see LinkDecorationObject#setColor(Color)
     * @see LinkDecorationObject#getDefaultColor()
     */
    
    public static void setDefaultColor(Color col) {
        if(col != null) {
            lineDefaultColor = col;
        }
    }

    /**
     * Sets the default size used by all decorations that have no size of
     * their own. By default, the default size is 8,16.
     * <p>@param dim The Dimension object to set the default size to</p>
     */

    public static void setDefaultSize(Dimension dim) {
        // Mutates the shared Dimension. Every decoration without its own size picks up the change
        // at its next cache update.
        defaultSize.width = dim.width;
        defaultSize.height = dim.height;
    }

    /**
     *  Sets the fill type of the decoration.
     *  <p>@param type The fill type. One of: </p>
     *  <ul compact><code>{SOLID, EMPTY}</code></ul>
     *
     */

    public void setFillType(int type) {
        fillType = type;
    }

    /**
     * Sets the font used to draw the text associated with this object.
     * A null font is ignored.
     * <p>@param fn The new font</p>
     */

    public void setFont(Font fn) {
        if (fn != null) {
            // Only the key is kept; the font itself is looked up through FontManager on each use.
            fontKey = FontManager.get().addFont(fn);
        }
    }

    /**
     * Must be called before the decoration is drawn or measured, because updateCache reads the
     * link's points.
     */
    void setLink(LinkObject linkobj, int linkend) {
        linkObj = linkobj;
        linkEnd = linkend;
    }

    /**
     * Sets the end of the <code>LinkObject</code> that the decoration should be
     * placed on
     * <p>@param lend The end of the <code>LinkObject</code> to place the
     * decoration on. Valid values are:<p></p>
     * <ul compact><code>{SOURCE, TARGET}</code></ul>
     */

    public void setLinkEnd(int lend) {
        linkEnd = lend;
    }
    /**
     * Sets the points that describe the shape.
     */

    public void setPoints(Point[] points, boolean closed) {
        // Forces the next getter or paint to rebuild the model coordinates from the new points.
        setCacheValid(false);
        isClosed = closed;
        // A null array fails here with a NullPointerException.
        int size = points.length;
        xPts = new int[size];
        yPts = new int[size];
        for (int i=0; i < size; i++) {
            xPts[i] = points[i].x;
            yPts[i] = points[i].y;
        }
        // An empty array leaves the cache arrays as they were.
        if (size > 0) {
            xModelCache = new double[size];
            yModelCache = new double[size];
            xViewCache = new int[size];
            yViewCache = new int[size];
        }
    }

    private void setPoints(int type) {
        setCacheValid(false);
        int size = 0;
        switch(type) {
            // A single point, the center, at half the height along the link. isClosed is left
            // unchanged because drawMe draws circles separately.
            case CIRCLE : {
                size = 1;
                xPts = new int[size];
                xPts[0] = 0;
                yPts = new int[size];
                yPts[0] = 1;
                break;
            }
            case DIAMOND : {
                isClosed = true;
                size = 4;
                xPts = new int[size];
                xPts[0] = 0;
                xPts[1] = -1;
                xPts[2] = 0;
                xPts[3] = 1;
                yPts = new int[size];
                yPts[0] = 0;
                yPts[1] = 1;
                yPts[2] = 2;
                yPts[3] = 1;
                break;
            }
            // With the default size 8x16, the points scale to (-4,16), (0,0), (4,16), so the tip
            // sits on the link end.
            case TRIANGLE : {
                isClosed = true;
                size = 3;
                xPts = new int[size];
                xPts[0] = -1;
                xPts[1] = 0;
                xPts[2] = 1;
                yPts = new int[size];
                yPts[0] = 2;
                yPts[1] = 0;
                yPts[2] = 2;
                break;
            }
            case BOX : {
                isClosed = true;
                size = 4;
                xPts = new int[size];
                xPts[0] = -1;
                xPts[1] = -1;
                xPts[2] = 1;
                xPts[3] = 1;
                yPts = new int[size];
                yPts[0] = 2;
                yPts[1] = 0;
                yPts[2] = 0;
                yPts[3] = 2;
                break;
            }
            // Same points as TRIANGLE, but drawn open, so only the two arrow strokes appear.
            case ARROW : {
                isClosed = false;
                size = 3;
                xPts = new int[size];
                xPts[0] = -1;
                xPts[1] = 0;
                xPts[2] = 1;
                yPts = new int[size];
                yPts[0] = 2;
                yPts[1] = 0;
                yPts[2] = 2;
                break;
            }
        }
        // Only the built-in shapes reach here with points. NONE clears the arrays, and
        // USER_DEFINED keeps them.
        if (type == NONE) {
            xPts = null; yPts = null;
            xModelCache = null; yModelCache = null;
            xViewCache = null; yViewCache = null;
        }
        if (size > 0) {
            xModelCache = new double[size];
            yModelCache = new double[size];
            xViewCache = new int[size];
            yViewCache = new int[size];
        }
    }

    /**
     * Sets the decoration to selected or not. The labels are recolored with
     * the selection color or the text color accordingly.
     * <p>@param status Boolean, true if decoration is selected</p>
     */

    public void setSelected(boolean status) {
        hasFocus = status;
        Color tmpColor;
        if(status) {
            if(selectionColor == null) {
                tmpColor = selectionDefaultColor;
            } else {
                tmpColor = selectionColor;
            }
        } else {
            if(textColor == null) {
                tmpColor = textDefaultColor;
            } else {
                tmpColor = textColor;
            }
        }
        if(textString_1 != null) {
            textString_1.setColor(tmpColor);
        }
        if(textString_2 != null) {
            textString_2.setColor(tmpColor);
        }
    }

    /**
     * Sets the current color of the selection indicators. A null color is
     * ignored.
     * @param selColor The new selection color as <code>Color</code>
     * @see LinkDecorationObject#setSelectionDefaultColor(Color)
     * @see LinkDecorationObject#getSelectionColor()
     * @see LinkDecorationObject#getSelectionDefaultColor()
     */

    public void setSelectionColor(Color selColor) {
        if(selColor != null) {
            selectionColor =selColor;
            // Labels show the selection color only while selected; otherwise they keep the text
            // color until setSelected(true).
            if(isSelected()) {
                if(textString_1 != null) {
                    textString_1.setColor(selColor);
                }
                if(textString_2 != null) {
                    textString_2.setColor(selColor);
                }
            }
        }
    }
    /**
     * Sets the default color of the selection indicators. A null color is
     * ignored.
     * @param selDefColor The new default selection color as <code>Color</code>
     * @see LinkDecorationObject#setSelectionColor(Color)
     */

    public static void setSelectionDefaultColor(Color selDefColor) {
        if(selDefColor != null) {
            selectionDefaultColor = selDefColor;
        }
    }
    
    /**
     * Sets the text of a label for the decoration.
     * <p>@param txt The label text</p>
     * <p>@param label The label to set, 0 or 1</p>
     * @see LinkDecorationObject#removeText(int)
     * @see LinkDecorationObject#setTextColor(Color)
     * @see LinkDecorationObject#setTextDefaultColor(Color)
     */

    public void setText(String txt, int label) {
        Color tmpColor = textColor;
        if (tmpColor == null) {
            tmpColor = textDefaultColor;
        }
        if(label == 0) {
            // Labels are created on first use with the current text color and model font, then
            // reused. Any label number other than 0 or 1 is ignored.
            if(textString_1 == null) {
                textString_1 = new StringObject(txt, new Point(0, 0), tmpColor, getModelFont());
                try {add(textString_1);} catch (Exception e) {}
            } else {
                textString_1.setLabel(txt);
            }
        } else if(label == 1) {
            if(textString_2 == null) {
                textString_2 = new StringObject(txt, new Point(0, 0), tmpColor, getModelFont());
                try {add(textString_2);} catch (Exception e) {}
            } else {
                textString_2.setLabel(txt);
            }
        }
    }
    /**
     *  Sets the text color of the labels. A null color is ignored.
     *  <p>@param tcolor The new text color as <code>Color</code></p>
     *  @see LinkDecorationObject#setText(String, int)
     * @see LinkDecorationObject#setTextDefaultColor(Color)
     * @see LinkDecorationObject#getTextColor()
     * @see LinkDecorationObject#getTextDefaultColor()
     */

    public void setTextColor(Color tcolor) {
        if(tcolor != null) {
            textColor = tcolor;
            if(textString_1 != null && !isSelected()) {
                textString_1.setColor(tcolor);
            }
            if (textString_2 != null && !isSelected()) {
                textString_2.setColor(tcolor);
            }
        }
    }
    /**
     *  Sets the default text color used by labels of decorations that have no
     *  text color of their own. It is applied to labels created afterwards.
     *  A null color is ignored.
     *  <p>@param tColor The new default text color as <code>Color</code></p>
     *  @see LinkDecorationObject#setText(String, int)
     * @see LinkDecorationObject#setTextColor(Color)
     * @see LinkDecorationObject#getTextDefaultColor()
     * @see LinkDecorationObject#getTextColor()
     */

    public static void setTextDefaultColor(Color tColor) {
        if(tColor != null) {
            textDefaultColor = tColor;
        }
    }
    /**
     * Sets the decoration type and the matching shape points.
     * <p>@param type The decoration type. One of: </p>
     * <ul compact><code>{CIRCLE, DIAMOND, TRIANGLE, BOX, ARROW, NONE, USER_DEFINED}</code></ul>
     * @see LinkDecorationObject#getType()
     */
    
    public void setType(int type) {
        // setPoints(int) must run after the type is stored, because drawMe and contains read
        // decorationType.
        decorationType = type;
        setPoints(decorationType);
    }

    /**
     * Rebuilds the model-space shape, link entry, label positions and bounding box from the
     * current link geometry. setLink must have been called first.
     */
    protected void updateCache() {
        //first, update transformation matrix
        Vector linePoints = linkObj.getLinePoints();
        Point sourcePoint = linkObj.getSourcePoint();
        Point targetPoint = linkObj.getTargetPoint();
        int size = linePoints.size();

        int dx, dy;
        int x1, y1, x2, y2;
        if (linkEnd == SOURCE) {
            x1 = sourcePoint.x;
            y1 = sourcePoint.y;
            // With more than two line points, the neighbour is the first or last bend, so the
            // decoration follows the segment next to its end rather than the straight
            // source-target line.
            if (size > 2) {
                x2 = ((Point)linePoints.elementAt(1)).x;
                y2 = ((Point)linePoints.elementAt(1)).y;
            } else {
                x2 = targetPoint.x;
                y2 = targetPoint.y;
            }
        } else {
            x1 = targetPoint.x;
            y1 = targetPoint.y;
            if (size > 2) {
                x2 = ((Point)linePoints.elementAt(size-2)).x;
                y2 = ((Point)linePoints.elementAt(size-2)).y;
            } else {
                x2 = sourcePoint.x;
                y2 = sourcePoint.y;
            }
        }
        // dx is negated so that local +y maps to the direction from the end toward its neighbour.
        // A link leaving to the right (x2 > x1, y2 = y1) gives sinTheta = -1 and cosTheta = 0, and
        // local (0,16) becomes (x1+16, y1).
        dx = -(x2 - x1);
        dy = (y2 - y1);

        // A zero-length segment gives length 0, and the sine and cosine become NaN.
        double length = Math.sqrt(dx*dx + dy*dy);
        double sinTheta, cosTheta;
        sinTheta = dx / length;
        cosTheta = dy / length;

        TR[0][0] = cosTheta;
        TR[0][1] = -sinTheta;
        TR[0][2] = x1;
        TR[1][0] = sinTheta;
        TR[1][1] = cosTheta;
        TR[1][2] = y1;

        Dimension tmpDim;
        if (decorationSize == null) {
            tmpDim = defaultSize;
        } else {
            tmpDim = decorationSize;
        }

        int newX, newY;
        if (xPts != null) {
            for (int i = 0; i < xPts.length; i++) {
                // Integer halving of the size: 8x16 gives factors 4 and 8, and 9x17 gives the
                // same.
                newX = xPts[i] * (tmpDim.width/2);
                newY = yPts[i] * (tmpDim.height/2);
                xModelCache[i] = ((TR[0][0]*newX) + (TR[0][1]*newY) + TR[0][2]);
                yModelCache[i] = ((TR[1][0]*newX) + (TR[1][1]*newY) + TR[1][2]);
            }
        }

        //linkEntry is where the link line meets the decoration, in local coordinates
        int entX = 0;
        int entY = 0;
        if (xPts != null) {
            // Without points the entry stays at the link end itself (local 0,0).
            entY = (tmpDim.height/2)*2; /* diameter if circle */
        }

        linkEntry.x = (int)((TR[0][0]*entX) + (TR[0][1]*entY) + TR[0][2]);
        linkEntry.y = (int)((TR[1][0]*entX) + (TR[1][1]*entY) + TR[1][2]);

        //second, update label positions
        Dimension txt1Size = new Dimension(0, 0);
        Dimension txt2Size = new Dimension(0, 0);
        if(textString_1 != null) {
            txt1Size = textString_1.getModelSize();
        }
        if(textString_2 != null) {
           txt2Size = textString_2.getModelSize();
        }
        Point txt1Pos, txt2Pos;
        double slope;
        // Equal x values give an infinite slope and so take the vertical branch.
        if (x1 != x2) {
            slope = Math.abs((y2 - y1)/(double)(x2 - x1));
        } else {
            slope = Double.MAX_VALUE;
        }
        // Steeper than 45 degrees counts as vertical, and exactly 45 as horizontal. Label 1 goes
        // left or above, label 2 right or below, both just beyond the entry point on the side away
        // from the link end.
        if (slope > 1.0) { //vertical line
          if (y2 > y1) { //down
            txt1Pos = new Point(linkEntry.x - txt1Size.width - marginY, linkEntry.y + marginY);
            txt2Pos = new Point(linkEntry.x + marginY, linkEntry.y + marginY);
          } else { //up
            txt1Pos = new Point(linkEntry.x - txt1Size.width - marginY, linkEntry.y - txt1Size.height - marginY);
            txt2Pos = new Point(linkEntry.x + marginY, linkEntry.y - txt2Size.height - marginY );
          }
        } else { //horizontal line
          if (x2 > x1) { //right
            txt1Pos = new Point(linkEntry.x + marginX, linkEntry.y - txt1Size.height - marginY);
            txt2Pos = new Point(linkEntry.x + marginX, linkEntry.y + marginY);
          } else { //left
            txt1Pos = new Point(linkEntry.x - txt1Size.width - marginX, linkEntry.y - txt1Size.height - marginY);
            txt2Pos = new Point(linkEntry.x - txt2Size.width - marginX, linkEntry.y + marginY);
          }
        }
        if(textString_1 != null) {
            textString_1.setModelX(txt1Pos.x);
            textString_1.setModelY(txt1Pos.y);
        }
        if(textString_2 != null) {
            textString_2.setModelX(txt2Pos.x);
            textString_2.setModelY(txt2Pos.y);
        }

        boolean firstTime = false;

        if (xPts != null) {
            for (int i = 0; i < xModelCache.length; i++) {
                if (!firstTime) {
                    // Coordinates are truncated to int. The lower-right corner is one past the
                    // point, so a single point still yields a 1x1 box.
                    upperLeftX = (int)xModelCache[i];
                    upperLeftY = (int)yModelCache[i];
                    lowerRightX = (int)xModelCache[i]+1;
                    lowerRightY = (int)yModelCache[i]+1;
                    firstTime = true;
                } else {
                    if ((int)xModelCache[i] < upperLeftX) {
                        upperLeftX = (int)xModelCache[i];
                    }
                    if ((int)yModelCache[i] < upperLeftY) {
                        upperLeftY = (int)yModelCache[i];
                    }
                    if ((int)xModelCache[i] > lowerRightX) {
                        lowerRightX = (int)xModelCache[i]+1;
                    }
                    if ((int)yModelCache[i] > lowerRightY) {
                        lowerRightY = (int)yModelCache[i]+1;
                    }
                }
            }
            if (firstTime) {
                // Pads the shape box by 5 on each side.
                upperLeftX = upperLeftX-5;
                upperLeftY = upperLeftY-5;
                lowerRightX = lowerRightX+5;
                lowerRightY = lowerRightY+5;
            }
        }

        //merge with the bounds computed by the superclass (CompositeObject), which cover the labels
          if (!super.isCacheValid()) {
            super.updateCache();
          }
          double xCordArr[] = new double[4];
          double yCordArr[] = new double[4];
          xCordArr[0] = getUpperLeftX();
          xCordArr[1] = getLowerRightX();
          xCordArr[2] = getLowerRightX();
          xCordArr[3] = getUpperLeftX();
          yCordArr[0] = getUpperLeftY();
          yCordArr[1] = getUpperLeftY();
          yCordArr[2] = getLowerRightY();
          yCordArr[3] = getLowerRightY();
          // The label box is merged unless it has both zero width and zero height. Without shape
          // points it becomes the whole box.
          if(xCordArr[0] != xCordArr[1] || yCordArr[0] != yCordArr[2]) {
              if (!firstTime) {
                  upperLeftX = xCordArr[0];
                  upperLeftY = yCordArr[0];
                  lowerRightX = xCordArr[1];
                  lowerRightY = yCordArr[2];
              } else {
                  if(xCordArr[0] < upperLeftX) {
                  upperLeftX = xCordArr[0];
                  }
                  if(yCordArr[0] < upperLeftY) {
                  upperLeftY = yCordArr[0];
                  }
                  if(xCordArr[1] > lowerRightX) {
                  lowerRightX = xCordArr[1];
                  }
                  if(yCordArr[2] > lowerRightY) {
                  lowerRightY = yCordArr[2];
                  }
              }
          }

        // Must follow the merge, so the offsets reflect the box including the labels.
        xTransform = -upperLeftX;
        yTransform = -upperLeftY;

        // Marked valid last, so the lazy getters never see a partly updated box.
        setCacheValid(true);
    }

    /**
     * Called only from drawMe, when the object is on a canvas; getGraphCanvas() is dereferenced
     * without a null check.
     */
    private void updateViewCache() {
        if (!isCacheValid()) {
            updateCache();
        }
        GraphCanvas graphCanvas = getGraphCanvas();
        graphCanvas.getTransform();
        if (xPts != null) {
            for (int i = 0; i < xModelCache.length; i++) {
                xViewCache[i] = transformToViewX(xModelCache[i], yModelCache[i]);
                yViewCache[i] = transformToViewY(xModelCache[i], yModelCache[i]);
            }
        }
    }
}
