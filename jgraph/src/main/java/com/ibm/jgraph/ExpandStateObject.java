package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class implements the collapsed/expanded state symbol.
 */

public class ExpandStateObject extends GraphicObject
                            implements JustifiableObject
{
    public static final int COLLAPSED = 1;
	public static final int EXPANDED  = 2;

    /**
     * The initial value 1 equals COLLAPSED.
     */
    private int          state = 1;
    private Dimension    size  = new Dimension(0, 0);
    private Insets       insets= new Insets(0, 0, 0, 0);

    private Color borderColor    = Color.gray;
    private Color backgroundColor= Color.white;
    private Color flagColor      = Color.black;
    private Insets flagInsets    = new Insets(2, 2, 2, 2);
    private boolean isEnabled    = true;
    private int justified        = 2;
    private boolean isDynamic    = false;

	/**
	 * Creates the symbol with the given box size and margin.
	 */
	public ExpandStateObject(Dimension size, Insets i)
	{
        // The object's size is the box plus margins. For example, a 9x9 box with insets of 2 all
        // round gives 13x13. Values are copied, so later changes to the arguments have no effect.
        super("ExpandStateObject", null,
            new Dimension(size.width + i.left + i.right,
                          size.height + i.top + i.bottom));
		this.size.width= size.width;
		this.size.height= size.height;
		this.insets.top= i.top;
		this.insets.bottom= i.bottom;
		this.insets.left= i.left;
		this.insets.right= i.right;
	}

	/**
	 * Determines if the specified location is contained within the boundary
	 * of the object.
	 *
	 * @param x    x location of the position to check
	 * @param y    y location of the position to check
	 *
	 * @return boolean     flag indicating if location is within boundary
	 */
	public boolean contains(int x, int y)
	{
		// Coordinates are taken relative to the object, not the canvas. The zoomed box is centred
		// in the bounds, and the test is half-open. For example, bounds width 20, box width 9 and
		// zoom 1 give cellx 5, so x from 5 to 13 hits.
		GraphCanvas g = getGraphCanvas();
		if (isVisible() && g != null)
		{
			double zoomx = g.getZoomFactorX();
			double zoomy = g.getZoomFactorY();
			Rectangle bounds = getBounds();
			int width  = (int)(size.width*zoomx);
			int height = (int)(size.height*zoomy);
			int cellx  = (bounds.width - width)/2;
			int celly  = (bounds.height - height)/2;

			if (x < cellx)
				return false;
			if (x >= cellx + width)
				return false;
			if (y < celly)
				return false;
			if (y >= celly + height)
				return false;

			return true;
		}
        return false;
	}

	/**
	 * Determines if the specified location is contained within the boundary
	 * of the object.
	 *
	 * @param p    the position to check
	 *
	 * @return boolean     flag indicating if location is within boundary
	 */
	public boolean contains(Point p)
	{
System.out.println(p);
		return super.contains(p);
	}

	/**
	 * Draws the state symbol on the Graphics.
	 *
	 * @param g    Graphics object to draw to
	 */
    public void drawMe(Graphics g)
    {
        if (!isVisible() || !isEnabled) return;

		Rectangle bounds = getBounds();
		// Drawing uses local coordinates, so the origin is reset to 0,0 while the width and height
		// are kept.
		bounds.y = 0;
		bounds.x = 0;
		GraphCanvas gc = getGraphCanvas();
		if (gc == null) return;
		double zoomx = gc.getZoomFactorX();
		double zoomy = gc.getZoomFactorY();
		int width  = (int) (size.width*zoomx);
		int height = (int) (size.height*zoomy);
		int cellx  = bounds.x + ((bounds.width - width)/2);
		int celly  = bounds.y + ((bounds.height - height)/2);

		g.setColor(backgroundColor);
		g.fillRect(cellx, celly, width, height);
		g.setColor(borderColor);
		// The border is drawn one pixel narrower and shorter so it falls inside the filled area.
		g.drawRect(cellx, celly, width-1, height-1);

		g.setColor(flagColor);
		g.drawLine(cellx+flagInsets.left, celly+height/2,
				   cellx+width-1-flagInsets.right, celly+height/2);
		// A horizontal bar is always drawn. The vertical bar, which makes a cross, appears only
		// when collapsed. Flag insets are not scaled by zoom.
		if (state == COLLAPSED)
		{
			g.drawLine(cellx+width/2, celly+flagInsets.top,
					   cellx+width/2, celly+height-1-flagInsets.bottom);
		}
    }

	/**
	 * En/Disable the box area.
	 * @param isEnable
	 */
	public void enableBox(boolean isEnable)
	{
		this.isEnabled = isEnable;
	}

	/**
	 * Returns the background of the box area.
	 */
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Returns the border color of the box area.
	 */
	public Color getBorderColor()
	{
		return borderColor;
	}

	/**
	 * Returns the size of the box area.
	 */
	public Dimension getBoxModelSize()
	{
		// Returns the internal Dimension. Changing it alters the box without updating the object's
		// size.
		return size;
	}

	/**
	 * Return the rectangular margin around the box.
	 */
	public Insets getInsets()
	{
		return insets;
	}

	public int getJustification()
	{
	    return justified;
	}

	/**
	 * Returns the color of the sign symbol.
	 */
	public Color getSignColor()
	{
		return flagColor;
	}

	/**
	 * Returns the current state of the symbol.
	 */
	public int getState()
	{
		return state;
	}

	public boolean isDynamic()
	{
	    return isDynamic;
	}
	/**
	 * Returns true if the default Box Draws in the node is enabled
	 * or not.
	 */
	public boolean isEnabled()
	{
		return isEnabled;
	}

	/**
	 * Sets the background color for the box area.
	 */
	public void setBackgroundColor(Color c)
	{
		this.backgroundColor = c;
	}

	/**
	 * Sets the border color for the box area.
	 */
	public void setBorderColor(Color c)
	{
		this.borderColor = c;
	}

	/**
	 * Sets the size of the box area only without insets.
	 */
	public void setBoxModelSize(Dimension s)
	{
		size.width  = s.width;
		size.height = s.height;
		super.setModelSize(new Dimension(size.width + insets.left + insets.right,
							 size.height + insets.top + insets.bottom));
	}

	public void setDynamic(boolean isDynamic)
	{
	    this.isDynamic = isDynamic;
	}

	/**
	 * Sets the insets for the box area.
	 */
	public void setInsets(Insets i)
	{
		// Keeps the caller's Insets object rather than copying it.
		this.insets=i;
		super.setModelSize(new Dimension(size.width + i.left + i.right,
						  size.height + i.top + i.bottom));
	}

	public void setJustification(int justify)
	{
	    this.justified = justify;
	    // Parent caches are invalidated first, and then the whole tree is rebuilt from the root,
	    // so the new justification takes effect in layout.
	    setParentCachesValid(false);
	    GraphicObject root = getTopLevelObject();
	    if (root != null)
	        root.updateCache();
	}

	/**
	 * Changes the sign color
	 */
	public void setSignColor(Color c)
	{
		this.flagColor = c;
	}

	/**
	 * Sets the state of the box symbol.
	 * @param newstate
	 */
	public void setState(int newstate)
	{
		// The value is not checked. Anything other than COLLAPSED draws only the horizontal bar.
		state = newstate;
	}
}
