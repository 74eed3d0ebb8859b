package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class implements the node representation in a JGraph graph.
 * The node is made up of string objects encapsulated by rectangles.
 * A node entity can represent something that has a name, attributes
 * and methods.
 */

public class DveNodeObject extends NodeObject
{
   static final public int NONE        = 0;
   static final public int ATTRIBUTES  = 1;
   static final public int METHODS     = 2;
   static final public int ALL         = 3;

	private boolean isMethodsShown     = false;
	private boolean isAttributesShown  = false;
	private RectObject rectMethods     = new RectObject(null, null);
	private RectObject rectAttributes;

   // Define the default view for a node with methods and attributes.
	private static int    rectMethodsShape    =  RectObject.RECT;
	private static Color  rectMethodsColor    =  Color.black;
	private static int    rectMethodsArcWidth =  5;
	private static int    rectMethodsArcHeight=  5;
	private static Insets rectMethodsInsets   =  new Insets(3, 5, 3, 5);

	private static int    rectAttributesShape    =  RectObject.RECT;
	private static Color  rectAttributesColor    =  Color.black;
	private static int    rectAttributesArcWidth =  5;
	private static int    rectAttributesArcHeight=  5;
	private static Insets rectAttributesInsets   =  new Insets(3, 5, 3, 5);

	private static Color textMethodsColor     =  Color.black;
	private static Color textAttributesColor  =  Color.black;


	/**
	 * Constructs a Node with the specified object as its name.
	 *
	 * @param name the name of the object
	 * <BR><B>Side Effects:</B> none
	 */
    public DveNodeObject(String name)
    {
        this(name, null, null);
    }

	/**
	 * Constructs a DveNodeObject
	 *
	 * @param name   the name of the object
	 * @param loc    the position in the graph
	 * @param size   the size of the object
	 */
	public DveNodeObject(String name, Point loc, Dimension size)
	{
        // The defaults are read only here, so changing a static default affects nodes built
        // afterwards, not existing ones.
        super(name, loc, size);
        rectMethods.setLabel("rectMethods");
		rectMethods.setFill(RectObject.EMPTY);
		rectMethods.setShape(rectMethodsShape);
		rectMethods.setColor(rectMethodsColor);
		rectMethods.setArcWidth(rectMethodsArcWidth);
		rectMethods.setArcHeight(rectMethodsArcHeight);
		rectMethods.setContainerInsets(rectMethodsInsets);
		rectMethods.setFillWidth(true);

        rectAttributes = new RectObject(null, null);
		rectAttributes.setLabel("rectAttributes");
		rectAttributes.setFill(RectObject.EMPTY);
		rectAttributes.setShape(rectAttributesShape);
		rectAttributes.setColor(rectAttributesColor);
		rectAttributes.setArcWidth(rectAttributesArcWidth);
		rectAttributes.setArcHeight(rectAttributesArcHeight);
		rectAttributes.setContainerInsets(rectAttributesInsets);
		rectAttributes.setFillWidth(true);

		// With an expand box, each compartment is inserted at index count-1, ahead of whatever
		// child is currently last, so that child stays last. Methods come before attributes in
		// both branches.
		try {
			if (isExpandBox)
			{
				add(rectMethods, (getComponentCount()-1));
				add(rectAttributes, (getComponentCount()-1));
			}
			else
			{
				add(rectMethods);
				add(rectAttributes);
			}
		} catch(Exception e) { }
		// Both compartments start hidden, which matches the false shown flags and an expand type
		// of NONE.
		rectMethods.setVisible(false);
		rectAttributes.setVisible(false);
	}

	/**
	 * Add a attribute entry to the node.
	 *
	 * @param str
	 * @throws Exception
	 */
	public void addAttribute(StringObject str) throws Exception
	{
		// Adding refreshes the node even while the compartment is hidden, so cached sizes stay
		// current for when it is shown.
		rectAttributes.add(str);
		refresh();
	}

	/**
	 * Add a method entry to the node.
	 *
	 * @param str
	 * @throws Exception
	 */
	public void addMethod(StringObject str) throws Exception
	{
		rectMethods.add(str);
		refresh();
	}

	/**
	 * Remove a entry from the node.
	 * @param str
	 * @throws Exception
	 */
	public void deleteString(StringObject str) throws Exception
	{
		// Matching is by identity, not equals. Only the first match is removed, and methods are
		// searched before attributes. If nothing matches, nothing changes and no refresh happens.
		int i;

		for (i=0; i<rectMethods.getComponentCount(); i++)
		{
			if (rectMethods.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectMethods.getComponent(i);

				// if found, then remove from list and repaint.
				if ( obj == str)
				{
					rectMethods.remove(i);
					refresh();
					return;
				}
			}
		}

		for (i=0; i<rectAttributes.getComponentCount(); i++)
		{
			if (rectAttributes.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectAttributes.getComponent(i);

				// if found, then remove from list and repaint.
				if ( obj == str)
				{
					rectAttributes.remove(i);
					refresh();
					return;
				}
			}
		}
	}

	public int getAttributesArcHeight()
	{
	    return rectAttributes.getArcHeight();
	}

	public int getAttributesArcWidth()
	{
	    return rectAttributes.getArcWidth();
	}

	public Color getAttributesColor()
	{
	    return rectAttributes.getColor();
	}

	public Insets getAttributesInsets()
	{
	    return rectAttributes.getContainerInsets();
	}

	public int getAttributesShape()
	{
	    return rectAttributes.getShape();
	}


	/**
	 * Returns the arc height of the round rectangle
	 * for the Attributes compartment.
	 */
	public static int getDefaultAttributesArcHeight()
	{
		return rectAttributesArcHeight;
	}

	/**
	 * Returns the arc width of the round rectangle
	 * for the Attributes compartment.
	 */
	public static int getDefaultAttributesArcWidth()
	{
		return rectAttributesArcWidth;
	}

	/**
	 * Returns the color of the rectangle
	 * for the Attributes compartment.
	 */
	public static Color getDefaultAttributesColor()
	{
		return rectAttributesColor;
	}

	/**
	 * Returns the insets for the text string inside Attributes compartment.
	 */
	public static Insets getDefaultAttributesInsets()
	{
		return rectAttributesInsets;
	}

	/**
	 * Returns the shape of the box
	 * for the Attributes compartment.
	 */
	public static int getDefaultAttributesShape()
	{
		return rectAttributesShape;
	}

	/**
	 * Returns the arc height of the round rectangle
	 * for the Methods compartment.
	 */
	public static int getDefaultMethodsArcHeight()
	{
		return rectMethodsArcHeight;
	}

	/**
	 * Returns the arc width of the round rectangle
	 * for the Methods compartment.
	 */
	public static int getDefaultMethodsArcWidth()
	{
		return rectMethodsArcWidth;
	}

	/**
	 * Returns the color of the rectangle
	 * for the Methods compartment.
	 */
	public static Color getDefaultMethodsColor()
	{
		return rectMethodsColor;
	}

	/**
	 * Returns the insets for the text string inside Methods compartment.
	 */
	public static Insets getDefaultMethodsInsets()
	{
		return rectMethodsInsets;
	}

	/**
	 * Returns the shape of the box
	 * for the Methods compartment.
	 */
	public static int getDefaultMethodsShape()
	{
		return rectMethodsShape;
	}

	/**
	 * Returns the bounding rectangle inside the Node for
	 * the name entry.
	 */
	public Rectangle getEntryBounds()
	{
		// Converts the label's bounds to node coordinates. For example, a label at (4,2) with
		// origin (100,50) gives (104,52).
		Point p = getOriginLocation();
		Rectangle r = labelRectObj.getBounds();
		r.x += p.x;
		r.y += p.y;
		return r;
	}

	/**
	 * Returns the bounding box for the particular string
	 * inside the Node.
	 */
	public Rectangle getEntryBounds(StringObject s)
	{
		// Returns null when the string is neither the label nor a child of either compartment.
		// Lookup is by identity, methods first.
		int i;

		if (labelObj == s)
			return getEntryBounds();

		for (i=0; i<rectMethods.getComponentCount(); i++)
		{
			if (rectMethods.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectMethods.getComponent(i);
				if ( obj == s)
					return getStringEntry(obj);
			}
		}

		for (i=0; i<rectAttributes.getComponentCount(); i++)
		{
			if (rectAttributes.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectAttributes.getComponent(i);
				if ( obj == s)
					return getStringEntry(obj);
			}
		}
		return null;
	}

	public int getExpandType()
	{
        // These literals must stay in step with ALL, METHODS, ATTRIBUTES and NONE, because
        // setExpandType takes them back.
        if (isMethodsShown && isAttributesShown)
            return 3;
        else if (isMethodsShown)
            return 2;
        else if (isAttributesShown)
            return 1;
        else
            return 0;
	}

	public int getMethodsArcHeight()
	{
	    return rectMethods.getArcHeight();
	}

	public int getMethodsArcWidth()
	{
	    return rectMethods.getArcWidth();
	}

	public Color getMethodsColor()
	{
	    return rectMethods.getColor();
	}

	public Insets getMethodsInsets()
	{
	    return rectMethods.getContainerInsets();
	}

	public int getMethodsShape()
	{
	    return rectMethods.getShape();
	}

	/**
	 * Looks through the node for a string
	 * that lies underneath the coordinates.
	 */
	public StringObject getStringAt(Point p)
	{
		int  i;
		Rectangle r;

		// Check the name entry first
		r = getStringEntry(labelObj);
		// The label's entry rectangle is assumed non-null here.
		if (r.contains(p.x, p.y))
			return labelObj;

		// This search ignores whether a compartment is shown, so hidden entries can still be hit.
		// getStringAtModel checks the shown flags.
		for (i=0; i<rectMethods.getComponentCount(); i++)
		{
			if (rectMethods.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject v = (GraphicObject) rectMethods.getComponent(i);
				r = getStringEntry(v);
				if (r.contains (p.x, p.y))
					return (StringObject) v;
			}
		}

		for (i=0; i<rectAttributes.getComponentCount(); i++)
		{
			if (rectAttributes.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject v = (GraphicObject) rectAttributes.getComponent(i);
				r = getStringEntry(v);
				if (r.contains (p.x, p.y))
					return (StringObject) v;
			}
		}
		return null;
	}

	/**
	 * Looks through the node for a string
	 * that lies underneath the coordinates.
	 */
	public StringObject getStringAtModel (Point p)
	{
		int i;
		Rectangle r;

		// Check the name entry first
		r = getStringEntryModel (labelObj);
		if (r.contains (p.x, p.y))
			return labelObj;

		// Only compartments currently shown are searched, so a point over a hidden entry yields
		// null.
		if (isMethodsShown)
		{
			for (i=0; i<rectMethods.getComponentCount(); i++)
			{
				if (rectMethods.getComponent(i) instanceof GraphicObject)
				{
					GraphicObject v = (GraphicObject) rectMethods.getComponent(i);
					r = getStringEntryModel (v);
					if (r.contains (p.x, p.y))
						return (StringObject) v;
				}
			}
		}

		if (isAttributesShown)
		{
			for (i=0; i<rectAttributes.getComponentCount(); i++)
			{
				if (rectAttributes.getComponent(i) instanceof GraphicObject)
				{
					GraphicObject v = (GraphicObject) rectAttributes.getComponent(i);
					r = getStringEntryModel (v);
					if (r.contains (p.x, p.y))
						return (StringObject) v;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * refresh the graph.
	 */
	private void refresh()
	{
		// Caches are invalidated and rebuilt before links are reset and the canvas repaints, so
		// both use the new sizes. A node not yet attached to a tree or canvas skips those steps
		// without error.
		GraphicObject g = getTopLevelObject();
		if (g != null)
		{
			g.setChildCachesValid(false);
			g.updateCache();
			g.resetLinks();
		}
		GraphCanvas graph = getGraphCanvas();
		if (graph != null)
		{
			if (g != null)
				graph.updateInverseTable(g);
			graph.paintGraph();
		}
	}

	/**
	 * Unlike addAttribute and showAttributes, the style setters do not call refresh.
	 */
	public void setAttributesArcHeight(int arcHeight)
	{
	    rectAttributes.setArcHeight(arcHeight);
	}

	public void setAttributesArcWidth(int arcWidth)
	{
	    rectAttributes.setArcWidth(arcWidth);
	}

	public void setAttributesColor(Color c)
	{
	    rectAttributes.setColor(c);
	}

	/**
	 * Only GraphicObject children get the font, and only those present now. Entries added later
	 * keep their own font.
	 */
	public void setAttributesFont(Font f)
	{
		int i;

		for (i=0; i<rectAttributes.getComponentCount(); i++)
		{
			if (rectAttributes.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectAttributes.getComponent(i);
				obj.setFont(f);
			}
		}
	}

	public void setAttributesInsets(Insets i)
	{
	    rectAttributes.setContainerInsets(i);
	}

	public void setAttributesShape(int shape)
	{
	    rectAttributes.setShape(shape);
	}
	public void setAttributesTextColor(Color c)
	{
		int i;

		for (i=0; i<rectAttributes.getComponentCount(); i++)
		{
			if (rectAttributes.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectAttributes.getComponent(i);
				obj.setColor(c);
			}
		}
	}



	/**
	 * Sets the arc height of the round rectangle
	 * for the Attributes compartment.
	 */
	public static void setDefaultAttributesArcHeight(int arcHeight)
	{
		rectAttributesArcHeight = arcHeight;
	}

	/**
	 * Sets the arc width of the round rectangle
	 * for the Attributes compartment.
	 */
	public static void setDefaultAttributesArcWidth(int arcWidth)
	{
		rectAttributesArcWidth = arcWidth;
	}

	/**
	 * Sets the color of the rectangle
	 * for the Attributes compartment.
	 */
	public static void setDefaultAttributesColor(Color c)
	{
		rectAttributesColor = c;
	}

	/**
	 * Sets the insets for the text string inside Attributes compartment.
	 */
	public static void setDefaultAttributesInsets(Insets i)
	{
		// The given Insets object itself becomes the default, and getDefaultAttributesInsets
		// returns it directly. Changing it later changes the default.
		rectAttributesInsets = i;
	}

	/**
	 * Sets the shape of the box
	 * for the Attributes compartment.
	 */
	public static void setDefaultAttributesShape(int shape)
	{
		rectAttributesShape = shape;
	}

	/**
	 * Sets the arc height of the round rectangle
	 * for the Methods compartment.
	 */
	public static void setDefaultMethodsArcHeight(int arcHeight)
	{
		rectMethodsArcHeight = arcHeight;
	}

	/**
	 * Sets the arc width of the round rectangle
	 * for the Methods compartment.
	 */
	public static void setDefaultMethodsArcWidth(int arcWidth)
	{
		rectMethodsArcWidth = arcWidth;
	}

	/**
	 * Sets the color of the rectangle
	 * for the Methods compartment.
	 */
	public static void setDefaultMethodsColor(Color c)
	{
		rectMethodsColor = c;
	}

	/**
	 * Sets the insets for the text string inside Methods compartment.
	 */
	public static void setDefaultMethodsInsets(Insets i)
	{
		rectMethodsInsets = i;
	}

	/**
	 * Sets the shape of the box
	 * for the Methods compartment.
	 */
	public static void setDefaultMethodsShape(int shape)
	{
		rectMethodsShape = shape;
	}

	/**
	 * If this node show methods or attributes
	 * then expand it to full view.
	 */
	public void setExpandType(int i)
	{
	    // NONE and any unrecognised value fall through to the collapse branch, hiding both
	    // compartments.
	    if (i == ATTRIBUTES)
	    {
			isMethodsShown= false;
			rectMethods.setVisible(false);
			isAttributesShown= true;
			rectAttributes.setVisible(true);
		}
	    else if (i == METHODS)
	    {
			isMethodsShown= true;
			rectMethods.setVisible(true);
			isAttributesShown= false;
			rectAttributes.setVisible(false);
		}
	    else if (i == ALL)
	    {
			isMethodsShown= true;
			rectMethods.setVisible(true);
			isAttributesShown= true;
			rectAttributes.setVisible(true);
		}
		else
		{
		    // set collapse mode
			isMethodsShown= false;
			rectMethods.setVisible(false);
			isAttributesShown= false;
			rectAttributes.setVisible(false);
		}
		// Refreshes once after both flags and visibilities are set, so layout sees the final
		// combination.
		refresh();
	}

	public void setMethodsArcHeight(int arcHeight)
	{
	    rectMethods.setArcHeight(arcHeight);
	}

	public void setMethodsArcWidth(int arcWidth)
	{
	    rectMethods.setArcWidth(arcWidth);
	}


	public void setMethodsColor(Color c)
	{
	    rectMethods.setColor(c);
	}

	public void setMethodsFont(Font f)
	{
		int i;

		for (i=0; i<rectMethods.getComponentCount(); i++)
		{
			if (rectMethods.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectMethods.getComponent(i);
				obj.setFont(f);
			}
		}
	}

	public void setMethodsInsets(Insets i)
	{
	    rectMethods.setContainerInsets(i);
	}

	public void setMethodsShape(int shape)
	{
	    rectMethods.setShape(shape);
	}
	public void setMethodsTextColor(Color c)
	{
		int i;

		for (i=0; i<rectMethods.getComponentCount(); i++)
		{
			if (rectMethods.getComponent(i) instanceof GraphicObject)
			{
				GraphicObject obj = (GraphicObject) rectMethods.getComponent(i);
				obj.setColor(c);
			}
		}
	}

	void setPrintNodeColor(Color c)
	{
            setColor(c);
	}

	/**
	 * Turn visibility on or off for node and all the
	 * other components it contains.
	 *
	 * @param visible
	 */
	public void setVisible(boolean visible)
	{
		// The compartments keep their own shown flags instead of taking the new value. Only
		// showMethods, showAttributes and setExpandType change those flags.
		super.setVisible(visible);
		rectMethods.setVisible(isMethodsShown);
		rectAttributes.setVisible(isAttributesShown);
	}

	/**
	 * Hide or show the attributes
	 *
	 * @param isShown
	 */
	public void showAttributes(boolean isShown)
	{
		// The flag is kept in step with visibility because getExpandType and getStringAtModel read
		// the flag, not the component.
		isAttributesShown = isShown;
		rectAttributes.setVisible(isShown);
		refresh();
	}

	/**
	 * hide or show the methods.
	 *
	 * @param isShown
	 */
	public void showMethods(boolean isShown)
	{
		isMethodsShown = isShown;
		rectMethods.setVisible(isShown);
		refresh();
	}
}
