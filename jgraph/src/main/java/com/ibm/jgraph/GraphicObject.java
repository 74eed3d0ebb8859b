/*
 * Abstract Swing component for objects placed on a graph canvas. It stores position, size, minimum
 * size, paddings and insets in model coordinates, and derives view coordinates from the canvas
 * transform each time getX, getY, getWidth or getHeight is called; during a main paint it writes
 * the result back into the Swing bounds. A top-level object has a GraphCanvas as its parent, while
 * nested parts are child GraphicObjects; selection, visibility, font and tooltip setters recurse
 * down to those parts. Model setters invalidate ancestor caches and call syncModelView, which for
 * top-level objects updates the Swing bounds and notifies the canvas. The inner mouse listeners
 * forward events from nested parts to the top-level object and drive selecting, moving, link
 * creation and a delayed text edit through the canvas's listener manager; resizing must run as
 * startResizing, then continueResizing, then endResizing.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Timer;

/**
 * Subclasses draw themselves by overriding drawMe. paintComponent is final and adds the selection
 * decoration after drawMe has run.
 */
public abstract class GraphicObject extends JComponent {

	/**
	 * Offset that child parts add, multiplied by the canvas zoom factor, in transformToViewX/Y and
	 * subtract in transformToModelX/Y when this object is their parent.
	 */
	protected double	xTransform = 0;
	protected double	yTransform = 0;

	private String			label = "";

	/**
	 * Raw model geometry. The width and height getters clamp to the minimum on read, so
	 * heightModel can hold less than getModelHeight returns.
	 */
	private double			xPosModel = 0;
	private double			yPosModel = 0;
	private double			widthModel = 0;
	private double			heightModel = 0;

	/**
	 * When false, every model getter calls updateCache first. The base updateCache only sets this
	 * flag back to true.
	 */
	private boolean			validModelCache = false;

	/**
	 * Model-space minimums. setModelWidth/Height clamp writes to them, and getModelWidth/Height
	 * clamp reads to them.
	 */
	private double			minWidth = 0;
	private double			minHeight = 0;
	
	private	double			xCursor = 0;
	private	double			yCursor = 0;
	private	double			xVisCursor = 0;
	private	double			yVisCursor = 0;

	/**
	 * getLast returns this same Point and setLast copies into it, so a caller holding the
	 * reference sees later updates. anchor, by contrast, is copied on read.
	 */
	private Point			lastPoint = new Point(0,0);
	private	Point			anchor = new Point(0,0);
	private	boolean			isSnapped = false;
	private int				id = 0;

	private	boolean			isSelected = false;

	/**
	 * LinkObjects attached to this node. Every read casts its elements to LinkObject, so only
	 * links may be added.
	 */
	private Vector			links = new Vector();

	/**
	 * Copied from the static default when the object is constructed, so later changes to the
	 * default do not reach existing objects.
	 */
	private Color			color = defaultColor;
	private	Color			selectedColor = defaultSelectedColor;

	private static Color 	defaultColor  = Color.lightGray;
	private static Color 	defaultSelectedColor = Color.lightGray;

	/**
	 * Reentrancy guard. While a getter pushes a computed value into super.setLocation or
	 * super.setSize, nested getter calls see it set and skip their own write-back.
	 */
	private boolean			isSync = false;

	private Vector mouseListeners		= new Vector();
	private Vector mouseMotionListeners	= new Vector();

	private static final double MINZOOM = .01;

	/**
	 * Drawn by paintComponent whenever this object or any of its parts is selected.
	 */
	SelectionDecoration selectionDecoration;
	/**
	 * Set to true by every size setter in this class.
	 */
	boolean             isSizeSet = false;

	/**
	 * Instantiated reflectively by createToolTip, so the class needs an accessible no-argument
	 * constructor and must produce a JToolTip.
	 */
	private Class classCustomToolTip = null;

	int				level;
	double			x = 0, y = 0;
	boolean			fixedY = false;
	boolean			fixed = false;
	boolean			isVisited;
	/**
	 * resizingIsOn gates continueResizing and endResizing. oldRect holds the last rectangle
	 * posted, so that unchanged rectangles are not posted again.
	 */
	private boolean resizingIsOn = false;
	private Rectangle oldRect;

	/**
	 * Paddings and insets are kept in model units. getPaddings and getContainerInsets scale them
	 * by the transform diagonal.
	 */
	private int				topPadding = 0;
	private int				leftPadding = 0;
	private int				bottomPadding = 0;
	private int				rightPadding = 0;

	private int				topInset = 0;
	private int				leftInset = 0;
	private int				bottomInset = 0;
	private int				rightInset = 0;

    // -- --------------------------------------------------------------------

	public GraphicObject() {
		// Null arguments leave the empty label and zero origin and size.
		this(null, null, null);
	}

    // -- --------------------------------------------------------------------

	public GraphicObject(String label, Point origin, Dimension size) {
		
		// A null label keeps the default empty string. A null origin or size leaves the
		// coordinates at zero.
		if (label != null)
			this.label = label;
		if (origin != null) {
			xPosModel = origin.x;
			yPosModel = origin.y;
		}
		if (size != null) {
			widthModel = size.width;
			heightModel = size.height;
		}

		// Each listener is given thisObj so that, when this object is a nested part, it can find
		// the top-level object and reroute the event to it.
		GraphicObjectMouseCommand mouseCommand =
			new GraphicObjectMouseCommand();
		GraphicObjectMouseMotionCommand mouseMotionCommand =
			new GraphicObjectMouseMotionCommand();
		mouseCommand.thisObj = this;
		mouseMotionCommand.thisObj = this;
		super.addMouseListener(mouseCommand);
		super.addMouseMotionListener(mouseMotionCommand);
	}

    // -- --------------------------------------------------------------------

	void addLink(LinkObject link) {
		// No duplicate check is made, so adding the same link twice stores it twice and removeLink
		// takes out only one copy.
		links.addElement(link);
	}

    // -- --------------------------------------------------------------------

	public boolean contains(int x, int y) {
		// A hidden object or one not attached to a canvas never contains a point.
		GraphCanvas c = getGraphCanvas();
		if (!isVisible() || c == null)
			return false;
		Dimension size = getSize();
		// The canvas translation is removed before testing against the size. For example, with
		// translation (10,5) and size 40x20, the point (12,7) becomes (2,2) and is inside.
		x -= c.xTranslation;
		y -= c.yTranslation;
		if ((x >= 0 && x < size.width) && (y >= 0 && y < size.height))
			return true;
		else
			return false;
	}

    // -- --------------------------------------------------------------------

	public boolean contains(Point point) {
		return contains(point.x, point.y);
	}

    // -- --------------------------------------------------------------------

	public void continueResizing(Point p) {
		// Does nothing unless startResizing has opened a resize session.
		if(!resizingIsOn) return;
		GraphCanvas c = getGraphCanvas();
		if(c == null) return;
		c.rubberbandRectangle.stretch(p);
		Point upper = c.rubberbandRectangle.getUpperLeft();
		if (upper == null)
			return;
		Point lower = c.rubberbandRectangle.getLowerRight();
		if (lower == null)
			return;
		// The rectangle spans the rubberband's two corners in the canvas's coordinates.
		Rectangle rect = new Rectangle(upper.x, upper.y, lower.x-upper.x,
			lower.y-upper.y);
		// Repeated drags to the same rectangle post nothing, so listeners receive only changes.
		if(oldRect != null && oldRect.equals(rect)) return;
		oldRect = rect;
		// The last argument is 0 in startResizing, 1 here and 2 in endResizing, marking the phase
		// of one resize.
		c.listenerManager.postGraphicObjectEvent(this, rect, 2, 1);
	}

    // -- --------------------------------------------------------------------

	public JToolTip createToolTip() {
		// Any failure to create the custom tooltip, including a class that is not a JToolTip, is
		// swallowed, and the default tooltip is used.
		if (classCustomToolTip != null) {
			try {
				return (JToolTip) classCustomToolTip.newInstance();
			} 
			catch (Exception ex) {} 
			return super.createToolTip();
		}
		else {
			return super.createToolTip();
		}
	}

    // -- --------------------------------------------------------------------

	private void distributeToTopObject(MouseEvent e, GraphicObject topObject){
		/* Normalize the event coordinates to the new object coordinates */
		Point thisLocation  = getTopLevelLocation();
		// The offset from the top object's location to this part's top-level location moves the
		// event into the top object's space. For example, a part at (50,30) under a top object at
		// (40,20) shifts an event at (3,4) to (13,14).
		Point thatLocation  = topObject.getLocation();
		int id = e.getID();
		// Motion events are shifted in place and then shifted back, so that the same event object
		// reaches its remaining listeners unchanged.
		if ((id == MouseEvent.MOUSE_DRAGGED) ||
			(id == MouseEvent.MOUSE_MOVED)){
			// Translate for mouse motion events
			e.translatePoint(
				thisLocation.x-thatLocation.x,
				thisLocation.y-thatLocation.y);
			topObject.processMouseMotionEvent(e);
			e.translatePoint(
				-(thisLocation.x-thatLocation.x),
				-(thisLocation.y-thatLocation.y));
		}
		else{
			// Create a new mouse event for mouse button events.
			MouseEvent newEvent = new MouseEvent(
				topObject,
				e.getID(),
				e.getWhen(),
				e.getModifiers(),
				e.getX()+thisLocation.x-thatLocation.x,
				e.getY()+thisLocation.y-thatLocation.y,
				e.getClickCount(),
				e.isPopupTrigger()
				);
			// Button events are rebuilt with the top object as their source, so its listeners see
			// themselves as the target.
			topObject.processMouseEvent(newEvent);
		}
	}

    // -- --------------------------------------------------------------------

	public void drawMe (Graphics g) {}

    // -- --------------------------------------------------------------------

	public void endResizing(Point p) {
		// Does nothing unless a resize session is open.
		if(!resizingIsOn) return;
		GraphCanvas c = getGraphCanvas();
		if(c == null) return;
		c.rubberbandRectangle.end(p);
		// The session is closed before the corners are read, so it ends even when a corner is
		// missing and nothing is posted.
		resizingIsOn = false;
		Point upper = c.rubberbandRectangle.getUpperLeft();
		if (upper == null)
			return;
		Point lower = c.rubberbandRectangle.getLowerRight();
		if (lower == null)
			return;
		Rectangle rect = new Rectangle(upper.x, upper.y, lower.x-upper.x,
			lower.y-upper.y);
		// Posts the final phase of the resize and repaints the whole graph.
		c.listenerManager.postGraphicObjectEvent(this, rect, 2, 2);
		c.paintGraph();
	}

    // -- --------------------------------------------------------------------

	public Vector getAllParts() {
		// Collects all descendant parts depth-first, each child followed by its own parts, without
		// including this object. Components that are not GraphicObjects are skipped together with
		// everything beneath them.
		Vector v = new Vector();
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				GraphicObject o = (GraphicObject)getComponent(i);
				v.addElement(o);
				Vector allParts  = o.getAllParts();
				for (int j=0;j<allParts.size();j++) {
					v.addElement(allParts.elementAt(j));
				}
			}
		}
		return v;
	}

    // -- --------------------------------------------------------------------

	Point getAnchor() {
		// Returns a copy, so callers cannot move the stored anchor.
		return new Point(anchor);
	}

    // -- --------------------------------------------------------------------

	public Rectangle getBounds() {
		// Built from the overridden getLocation and getSize, so it reflects the model and the
		// current transform rather than Swing's stored bounds, which superGetBounds returns.
		return new Rectangle(getLocation(), getSize());
	}

    // -- --------------------------------------------------------------------

	public Point getCenterLocation () {
		// Integer division rounds down for positive sizes. For example, x 10 with width 25 gives a
		// centre x of 22.
		int x = getX();
		int y = getY();
		int width = getWidth();
		int height = getHeight();

		return new Point(x+width/2, y+height/2);
	}

    // -- --------------------------------------------------------------------
	
    public int getChildCount(){
        // Counts directed, visible links that start at this node and whose target is absent or
        // visible. This filter must stay identical to getChildLinks so that the count equals that
        // vector's size.
        LinkObject linkObject = null;
        GraphicObject srcObject = null;
        Component sinkObject = null;

        int count = 0;
        for (int i = 0; i < links.size(); i++){
            linkObject = (LinkObject)links.elementAt(i);
            srcObject = linkObject.getSourceNode();
            sinkObject = linkObject.getTargetNode();
            if(linkObject.isDirectionEnabled() && srcObject == this &&
				linkObject.isVisible() &&
                (sinkObject == null || sinkObject.isVisible()))
                count++;
        }
        return count;
    }

    // -- --------------------------------------------------------------------

	public Vector getChildLinks(){
		// Same filter as getChildCount, returning the matching links instead of counting them.
		LinkObject linkObject = null;
		GraphicObject srcObject = null;
		Component sinkObject = null;
		Vector childLinks = new Vector();
		for (int i = 0; i < links.size(); i++){
			linkObject = (LinkObject)links.elementAt(i);
			srcObject = linkObject.getSourceNode();
			sinkObject = linkObject.getTargetNode();
			if(linkObject.isDirectionEnabled() && srcObject == this &&
				linkObject.isVisible() &&
				(sinkObject == null || sinkObject.isVisible()))
				childLinks.addElement(linkObject);
		}
		return childLinks;
	}

    // -- --------------------------------------------------------------------

	public Color getColor() {
		return color;
	}

    // -- --------------------------------------------------------------------

	public Insets getContainerInsets() {
		// Scales the model insets by the transform diagonal only. Without a canvas the scale is 1.
		// For example, topInset 4 with rm[1][1] of 1.5 gives 6.
		double resx = 1;
		double resy = 1;

		GraphCanvas gc = getGraphCanvas();

		if (gc != null)  {
			// Row 0 of the transform yields view x and row 1 yields view y. Column 2 holds the
			// translation, which the transform helpers apply only to top-level objects.
			double[][] rm = gc.getTransform();
			resx = rm[0][0];
			resy = rm[1][1];
		}

		return new Insets(
			(int)Math.round(topInset*resy),
			(int)Math.round(leftInset*resx),
			(int)Math.round(bottomInset*resy),
			(int)Math.round(rightInset*resx));
	}

    // -- --------------------------------------------------------------------

	Point getCursorPosition()  {
		return new Point((int)xCursor,(int) yCursor);
	}

    // -- --------------------------------------------------------------------

	Point getCursorVisiblePosition()  {
		return new Point((int)xVisCursor,(int) yVisCursor);
	}

    // -- --------------------------------------------------------------------

	public Class getCustomToolTipClass()  {
		return classCustomToolTip;
	}

    // -- --------------------------------------------------------------------

	public static Color getDefaultColor() {
		return defaultColor;
	}

    // -- --------------------------------------------------------------------

	public static Color getDefaultSelectedColor() {
		return defaultSelectedColor;
	}

    // -- --------------------------------------------------------------------

	int getFocusedView() {
		// Only the first CompositeObject child is asked; 1 is returned when there is none.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof CompositeObject) {
				return ((CompositeObject)getComponent(i)).getFocusedView();
			}
		}
		return 1;
	}

    // -- --------------------------------------------------------------------

	public GraphCanvas getGraphCanvas() {
		// Walks up to the top-level object, so every geometry method that calls this pays for a
		// parent-chain walk. Returns null for objects not attached to a canvas.
		Component t = getTopLevelObject();
		if (t == null || !(t.getParent() instanceof GraphCanvas))
			return null;
		else
			return (GraphCanvas)t.getParent();
	}

    // -- --------------------------------------------------------------------

	public int getHeight() {
		// Returns Integer.MIN_VALUE when not attached to a canvas.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return Integer.MIN_VALUE;
		if (!isCacheValid())
			updateCache();
		double[][] rm = gc.getTransform();
		double x1, y1, x2, y2;
		x1 = getModelX();
		x2 = getModelX()+getModelWidth();
		y1 = getModelY();
		y2 = getModelY()+getModelHeight();
		// Height is the difference between the transformed y of the two model corners, so the
		// translation column cancels out. For example, rm[1][1]=2, rm[1][0]=0, y=10 and height 15
		// give new_y 20 and new_h 50-20=30.
		int new_y = (int)Math.round(rm[1][0]*x1+rm[1][1]*y1);
		int new_h = (int)Math.round(rm[1][0]*x2+rm[1][1]*y2)-new_y;
		// The Swing size is brought into line only during the canvas's main paint. isSync stops
		// the getWidth call below from writing as well.
		if ((super.getHeight()!=new_h) && !isSync && gc.isMainPaint) {
			isSync = true;
			super.setSize(getWidth(), new_h);
			isSync = false;
		}
		return new_h;
	}

    // -- --------------------------------------------------------------------

	int getId () {
		return id;
	}

    // -- --------------------------------------------------------------------

	public String getLabel () {
		return label;
	}

    // -- --------------------------------------------------------------------

	Point getLast() {
		// Returns the stored Point itself, not a copy.
		return lastPoint;
	}

    // -- --------------------------------------------------------------------

	Vector getLinks() {
		// Returns the live vector, so changes made by the caller alter this node's links.
		return links;
	}

    // -- --------------------------------------------------------------------

	public Point getLocation() {
		// Each coordinate getter may also sync the Swing location during a main paint.
		return new Point(getX(),getY());
	}

    // -- --------------------------------------------------------------------

	public Dimension getMaximumSize() {
		// Layout managers are always told the current transformed size, never a range.
		return getSize();
	}

    // -- --------------------------------------------------------------------

	public Dimension getMinimumSize() {
		// Scales the model minimum by the zoom factors rather than the full transform. For
		// example, a model minimum of 25 at zoom 2 gives 50. Returns Integer.MIN_VALUE in both
		// dimensions when not attached to a canvas.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
		double zoomX = gc.getZoomFactorX();
		double zoomY = gc.getZoomFactorY();
		return new Dimension((int)Math.round(getModelMinimumWidth()*zoomX),
			(int)Math.round(getModelMinimumHeight()*zoomY));
	}

    // -- --------------------------------------------------------------------

	public int getModelBottomPadding() {
		return bottomPadding;
	}

    // -- --------------------------------------------------------------------

	public Rectangle getModelBounds() {
		return new Rectangle(getModelLocation(),getModelSize());
	}

    // -- --------------------------------------------------------------------

	public Point getModelCenterLocation () {
		// Rounds the double centre. getModelWidth/Height already apply the minimum size.
		return new Point((int) Math.round (getModelCenterX ()),
			(int) Math.round (getModelCenterY ()));
	}
 
	public double getModelCenterX () {
		return getModelX () + getModelWidth () / 2;
	}
 
	public double getModelCenterY () {
		return getModelY () + getModelHeight () / 2;
	}

    // -- --------------------------------------------------------------------

	public double getModelHeight () {


		// Never reports less than the current minimum, even when the minimum was raised after the
		// height was set. For example, heightModel 10 with minHeight 20 yields 20.
		if (!isCacheValid( ))
			updateCache( );

		if (heightModel >= getModelMinimumHeight( ))
			return heightModel;
		else
			return getModelMinimumHeight( );
	}

    // -- --------------------------------------------------------------------

	public int getModelLeftPadding() {
		return leftPadding;
	}

    // -- --------------------------------------------------------------------

	public Point getModelLocation() {
		return new Point((int)Math.round(getModelX()), (int)Math.round(getModelY()));
	}

    // -- --------------------------------------------------------------------

	public double getModelMinimumHeight() {
		return minHeight;
	}

    // -- --------------------------------------------------------------------

	public double getModelMinimumWidth() {
		return minWidth;
	}

    // -- --------------------------------------------------------------------

	public Insets getModelModelContainer() {
		// Returns the insets in raw model units, unlike getContainerInsets, which scales them.
		return new Insets((int)Math.round(topInset), (int)Math.round(leftInset),
		 (int)Math.round(bottomInset), (int)Math.round(rightInset));
	}

    // -- --------------------------------------------------------------------

	public Point getModelOriginLocation() {
		// Truncates, while getModelLocation rounds; 3.6 becomes 3 here but 4 there. It also skips
		// the cache refresh.
		return new Point ((int)xPosModel,(int) yPosModel);
	}

    // -- --------------------------------------------------------------------

	public double getModelOriginX() {

		// The origin getters read the fields directly without calling updateCache, unlike
		// getModelX/Y.
		return xPosModel;
	}

    // -- --------------------------------------------------------------------

	public double getModelOriginY () {

		return yPosModel;
	}

    // -- --------------------------------------------------------------------

	public Insets getModelPaddings() {
		return new Insets((int)Math.round(topPadding), (int)Math.round(leftPadding),
		 (int)Math.round(bottomPadding), (int)Math.round(rightPadding));
	}

    // -- --------------------------------------------------------------------

	public int getModelRightPadding() {
		return rightPadding;
	}

    // -- --------------------------------------------------------------------

	public Dimension getModelSize () {
		return new Dimension((int)Math.round(getModelWidth()), (int)Math.round(getModelHeight()));
	}

    // -- --------------------------------------------------------------------

	public int getModelTopPadding() {
		return topPadding;
	}

    // -- --------------------------------------------------------------------

	public double getModelWidth () {

		if (!isCacheValid())
			updateCache();

		if (widthModel >= getModelMinimumWidth())
			return widthModel;
		else
			return getModelMinimumWidth();
	}

    // -- --------------------------------------------------------------------

	public double getModelX() {
		// Refreshes the cache first when it is invalid, then returns the stored position.
		if (!isCacheValid())
			updateCache();
		return xPosModel;
	}

    // -- --------------------------------------------------------------------

	double getModelXOnly() {
		// Raw read that bypasses the cache check.
		return xPosModel;
	}

    // -- --------------------------------------------------------------------

	public double getModelY () {
		if (!isCacheValid ())
			updateCache ();

		return yPosModel;
	}

    // -- --------------------------------------------------------------------

	double getModelYOnly () {

		return yPosModel;
	}

    // -- --------------------------------------------------------------------

	public Vector getNonDirectionalLinks(){
		// Unlike the directed filters, this checks only the link's own visibility, not its
		// endpoints'.
		LinkObject linkObject = null;
		Vector nonDirectionals = new Vector();
		for (int i = 0; i < links.size(); i++){
			linkObject = (LinkObject)links.elementAt(i);
			if(!linkObject.isDirectionEnabled() && linkObject.isVisible())
			nonDirectionals.addElement(linkObject);
		}
		return nonDirectionals;
	}

    // -- --------------------------------------------------------------------

	public int getNonDirectionalLinksCount(){
		LinkObject linkObject = null;
		int count = 0;
		for (int i = 0; i < links.size(); i++){
			linkObject = (LinkObject)links.elementAt(i);
			if(!linkObject.isDirectionEnabled() && linkObject.isVisible())
				count++;
		}
		return count;
	}

    // -- --------------------------------------------------------------------

	public Point getOriginLocation() {
		return getLocation();
	}

    // -- --------------------------------------------------------------------

	public Insets getPaddings() {
		// Same diagonal scaling as getContainerInsets, applied to the paddings.
		double resx = 1;
		double resy = 1;

		GraphCanvas gc = getGraphCanvas();
		if (gc != null)  {
			double[][] rm = gc.getTransform();
			resx = rm[0][0];
			resy = rm[1][1];
		}

		return new Insets(
			(int)Math.round(topPadding*resy),
			(int)Math.round(leftPadding*resx),
			(int)Math.round(bottomPadding*resy),
			(int)Math.round(rightPadding*resx)
			);
	}

    // -- --------------------------------------------------------------------

	public int getParentCount(){
		// Counts directed, visible links that end at this node and whose source is visible. Unlike
		// getChildCount, the other end is dereferenced without a null check, so every such link
		// needs a source.
		LinkObject linkObject = null;
		GraphicObject sinkObject = null;
		GraphicObject srcObject  = null;

		int count = 0;
		for (int i = 0; i < links.size(); i++){
			linkObject = (LinkObject)links.elementAt(i);
			srcObject = (GraphicObject)linkObject.getSourceNode();
			sinkObject = linkObject.getTargetNode();
			if(linkObject.isDirectionEnabled() && sinkObject == this &&
				linkObject.isVisible() && srcObject.isVisible())
				count++;
		}
		return count;
	}

    // -- --------------------------------------------------------------------

	public Vector getParentLinks(){
		// Same filter as getParentCount, returning the matching links.
		LinkObject linkObject = null;
		GraphicObject sinkObject = null;
		GraphicObject srcObject  = null;
		Vector parentLinks = new Vector();
		for (int i = 0; i < links.size(); i++){
			linkObject = (LinkObject)links.elementAt(i);
			srcObject = (GraphicObject)linkObject.getSourceNode();
			sinkObject = linkObject.getTargetNode();
			if(linkObject.isDirectionEnabled() && sinkObject == this &&
				linkObject.isVisible() && srcObject.isVisible())
				parentLinks.addElement(linkObject);
		}
		return parentLinks;
	}

    // -- --------------------------------------------------------------------

	public Vector getPartsAt(Point p) {
		// p is in canvas view coordinates. Only direct children are tested, and the result is
		// empty when not attached to a canvas.
		Vector part_v = new Vector();
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return part_v;
		Rectangle old_r = getBounds();
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				GraphicObject c = (GraphicObject)getComponent(i);
				Rectangle r = c.getBounds();
				// Converts p into the child's local space. The translation is added back because
				// the child's contains subtracts it. For example, with zero translation, this
				// object at (100,50) and the child at (10,5), p (115,60) becomes (5,5).
				if (c.contains(p.x-r.x+gc.xTranslation-old_r.x,
						p.y-r.y+gc.yTranslation-old_r.y)
				) {
					part_v.addElement(c);
				}
			}
		}
		return part_v;
	}

    // -- --------------------------------------------------------------------

	public Vector getPartsAtModelPoint (Point p) {
		// Returns null when not attached to a canvas, whereas getPartsAt returns an empty vector.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return null;
		return getPartsAt (gc.transformToView (p));
	}

    // -- --------------------------------------------------------------------

	int getPlainView() {
		// Reads the first CompositeObject child only; 0 is returned when there is none.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof CompositeObject) {
				return ((CompositeObject)getComponent(i)).getPlainView();
			}
		}
		return 0;
	}

    // -- --------------------------------------------------------------------

	public Dimension getPreferredSize() {
		return getSize();
	}

    // -- --------------------------------------------------------------------

	public Color getSelectedColor() {
		return selectedColor;
	}

    // -- --------------------------------------------------------------------

	public SelectionDecoration getSelectionDecoration() {
		return selectionDecoration;
	}

    // -- --------------------------------------------------------------------

	public Dimension getSize() {
		return new Dimension(getWidth(), getHeight());
	}

    // -- --------------------------------------------------------------------

	Point getTopLevelLocation() {

		// Sums the locations up the parent chain. Returns null if the chain hits a parent that is
		// neither a canvas nor a GraphicObject.
		if(isTopLevelObject()) {
			return getLocation();
		}

		if (getParent() instanceof GraphicObject) {
			Point p = getLocation();
			Point boxPosition =
				((GraphicObject)getParent()).getTopLevelLocation();
			p.x += boxPosition.x;
			p.y += boxPosition.y;
			return p;
		}
		return null;
	}

    // -- --------------------------------------------------------------------

	Point getTopLevelModelLocation() {

		// Adds the parent's accumulated origin location, which truncates, to this part's rounded
		// model location.
		if(isTopLevelObject()) {
			return getModelLocation();
		}

		if (getParent() instanceof GraphicObject) {
			Point p = getModelLocation();
			Point boxPosition =
				((GraphicObject)getParent()).getTopLevelModelOriginLocation();
			p.x += boxPosition.x;
			p.y += boxPosition.y;
			return p;
		}
		return null;
	}

    // -- --------------------------------------------------------------------

	Point getTopLevelModelOriginLocation()  {

		if(isTopLevelObject()) {
			return getModelOriginLocation();
		}

		if (getParent() instanceof GraphicObject) {
			Point p = getModelOriginLocation();
			Point boxPosition = ((GraphicObject)getParent()).getTopLevelModelOriginLocation();
			p.x += boxPosition.x;
			p.y += boxPosition.y;
			return p;
		}
		return null;
	}

    // -- --------------------------------------------------------------------

	double getTopLevelModelOriginX () {

		if(isTopLevelObject()) {
			return getModelOriginX();
		}

		if (getParent() instanceof GraphicObject) {
			return getModelOriginX() + ((GraphicObject)getParent()).getTopLevelModelOriginX();
		}
		// Double.MIN_VALUE is the smallest positive double, and it is returned when the parent
		// chain does not reach a canvas.
		return Double.MIN_VALUE;
	}

    // -- --------------------------------------------------------------------

	double getTopLevelModelOriginY () {

		if(isTopLevelObject()) {
			return getModelOriginY();
		}

		if (getParent() instanceof GraphicObject) {
			return getModelOriginY() + ((GraphicObject)getParent()).getTopLevelModelOriginY();
		}
		return Double.MIN_VALUE;
	}

    // -- --------------------------------------------------------------------

	double getTopLevelModelX() {

		if(isTopLevelObject()) {
			return getModelX();
		}

		if (getParent() instanceof GraphicObject) {
			// This part's own model x plus the parent's accumulated origin x.
			return getModelX() + ((GraphicObject)getParent()).getTopLevelModelOriginX();	
		}
		return Double.MIN_VALUE;
	}

    // -- --------------------------------------------------------------------

	double getTopLevelModelY() {

		if(isTopLevelObject()) {
			return getModelY();
		}

		if (getParent() instanceof GraphicObject) {
			return getModelY() + ((GraphicObject)getParent()).getTopLevelModelOriginY();
		}
		return Double.MIN_VALUE;
	}

    // -- --------------------------------------------------------------------

	public GraphicObject getTopLevelObject() {
		// Returns null when some ancestor is neither a GraphicObject nor a GraphCanvas.
		if (isTopLevelObject())
			return this;
		if (getParent() instanceof GraphicObject) {
			return (GraphicObject)((GraphicObject)getParent()).getTopLevelObject();
		}
		return null;
	}

    // -- --------------------------------------------------------------------

	public Object getUserObject(){
		// The user object lives in the Swing client properties under the key "UserObject".
		return getClientProperty("UserObject");
	}

    // -- --------------------------------------------------------------------

	Vector getVisibleLinks(){
		LinkObject o = null;
		Vector visibleLinks = new Vector();
		for (int i = 0; i < links.size(); i++){
			o = (LinkObject)links.elementAt(i);
			if(o.isVisible())
				visibleLinks.addElement(o);
		}
		return visibleLinks;
	}

    // -- --------------------------------------------------------------------

	public Rectangle getVisibleRect() {
		// Always the full transformed bounds, whatever clipping or scrolling applies.
		return getBounds();
	}

    // -- --------------------------------------------------------------------

	public int getWidth () {
		// Returns Integer.MIN_VALUE when not attached to a canvas.
		GraphCanvas gc = getGraphCanvas();

		if (gc == null)	{
			return Integer.MIN_VALUE;
		}

		if (!isCacheValid( )) {
			updateCache( );
		}

		double rm [][] = gc.getTransform ();
		double x1, y1, x2, y2;
		x1 = getModelX ();
		x2 = getModelX () + getModelWidth ();
		y1 = getModelY ();
		y2 = getModelY () + getModelHeight ();
		// A nonzero rm[0][1] lets the height add to the width. For example, a row of (1, 0.5), x
		// 0, y 10, width 20 and height 4 gives new_x 5, a right edge of 27 and new_w 22.
		int new_x = (int) Math.round (rm [0][0] * x1 + rm [0][1] * y1);
		int new_w = (int) Math.round (rm [0][0] * x2 + rm [0][1] * y2) - new_x;
		// Syncs the Swing size only during the main paint, guarded by isSync in the same way as
		// getHeight.
		if ((super.getWidth () != new_w) && !isSync && gc.isMainPaint) {
			isSync = true;
			super.setSize (new_w, getHeight ());
			isSync = false;
		}
		return new_w;
	}

    // -- --------------------------------------------------------------------

	public int getX() {
		// When not attached to a canvas, transformToViewX returns Integer.MIN_VALUE and no
		// write-back happens.
		int new_x = transformToViewX(getModelX(), getModelY());
		int old_x = super.getX();
		GraphCanvas gc = getGraphCanvas();
		if (old_x != new_x && !isSync && gc != null && gc.isMainPaint) {
			isSync = true;
			super.setLocation(new_x, getY());
			isSync = false;
		}
		return new_x;
	}

    // -- --------------------------------------------------------------------

	public int getY() {
		int new_y = transformToViewY(getModelX(), getModelY());
		int old_y = super.getY();
		GraphCanvas gc = getGraphCanvas();
		if (old_y != new_y && !isSync && gc != null && gc.isMainPaint) {
			isSync = true;
			// isSync is already true here, so the getX call inside returns the computed x without
			// writing the location itself.
			super.setLocation(getX(), new_y);
			isSync = false;
		}
		return new_y;
	}

    // -- --------------------------------------------------------------------

	protected boolean isCacheValid () {
		return validModelCache;
	}

    // -- --------------------------------------------------------------------

	static boolean isPopupTrigger (MouseEvent e) {
		// The popup is bound to the meta (right button) modifier
		if ((e.getModifiers() & MouseEvent.META_MASK) != 0)
			return true;
		else
			return false;
	}

    // -- --------------------------------------------------------------------

	public boolean isSelected () {
		// True if this object or any descendant part is selected, checked recursively.
		if (isSelected)
			return true;
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject &&
					((GraphicObject)getComponent(i)).isSelected())
				return true;
		}
		return false;
	}

    // -- --------------------------------------------------------------------

	boolean isSnapped() {
		return this.isSnapped;
	}

    // -- --------------------------------------------------------------------

	public boolean isTopLevelObject() {
		// Top-level means the direct parent is the canvas. Nested parts have GraphicObject
		// parents.
		if (getParent() instanceof GraphCanvas)
			return true;
		else
			return false;
	}

    // -- --------------------------------------------------------------------

	public final void paintComponent( Graphics g ) {
		// Hidden objects still get Swing's background painting but no drawing of their own.
		super.paintComponent (g);
		if(!isVisible()) return;

		drawMe(g);

		if (isSelected ()) {

			GraphCanvas gc = getGraphCanvas();
			SelectionDecoration sd = getSelectionDecoration();

			// The decoration is skipped when it is absent, when the object is not attached to a
			// canvas, or when the canvas has no newClip, even outside a main paint.
			if (sd == null || gc == null || gc.newClip == null)
				return;
			Point location = getLocation ();
			Rectangle clip = g.getClipBounds ();
			// Moving the origin back by this object's location puts g in the same space as the
			// decoration's bounds.
			g.translate (-location.x, -location.y);
			sd.setTarget (GraphicObject.this);

			Rectangle bounds = sd.getBounds ();
			// During a main paint the decoration is clipped to its overlap with the canvas's
			// newClip and skipped if there is no overlap. Otherwise it is drawn unclipped.
			if (gc.isMainPaint) {
				if (bounds.intersects (gc.newClip)) {
					Rectangle r = bounds.intersection (gc.newClip);
					g.setClip (r.x, r.y, r.width, r.height);
					g.translate (bounds.x, bounds.y);
					sd.drawMe (g);
					g.translate (-bounds.x, -bounds.y);
				}
			}
			else {
				g.translate (bounds.x, bounds.y);
				sd.drawMe (g);
				g.translate (-bounds.x, -bounds.y);
			}
			// Restores the translation and clip so that painting after this method is unaffected.
			g.translate (location.x, location.y);
			g.setClip (clip.x, clip.y, clip.width, clip.height);
		}
	}

    // -- --------------------------------------------------------------------

  	protected void processMouseEvent(MouseEvent e) {
  		GraphCanvas gc = getGraphCanvas();
  		if(gc == null) return;
  		// Listeners see coordinates with the canvas translation removed. The shift is undone
  		// afterwards so that the event object is left as it came. Events reaching an object not
  		// attached to a canvas are dropped entirely.
  		e.translatePoint(-gc.xTranslation, -gc.yTranslation);
  		super.processMouseEvent(e);
  		e.translatePoint(gc.xTranslation, gc.yTranslation);
  	}

    // -- --------------------------------------------------------------------

    protected void processMouseMotionEvent(MouseEvent e) {
  		GraphCanvas gc = getGraphCanvas();
  		if(gc == null) return;
  		// Same shift and restore as processMouseEvent, for drag and move events.
  		e.translatePoint(-gc.xTranslation, -gc.yTranslation);
  		super.processMouseMotionEvent(e);
  		e.translatePoint(gc.xTranslation, gc.yTranslation);
  	}

    // -- --------------------------------------------------------------------

	void removeHighlighting() {
		// Here it only recurses into child parts.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				((GraphicObject)getComponent(i)).removeHighlighting();
			}
		}
	}

    // -- --------------------------------------------------------------------

	void removeLink(LinkObject linkObject) {
		// Removes only the first matching entry.
		links.removeElement(linkObject);
	}

    // -- --------------------------------------------------------------------

	void resetLinks() {
		// Invalidates the child caches of this node's links, then recurses so that links on nested
		// parts are invalidated too. syncModelView runs this on every model change.
		for (int i=0;i<links.size();i++) {
			((LinkObject)links.elementAt(i)).setChildCachesValid(false);
		}
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				((GraphicObject)getComponent(i)).resetLinks();
			}
		}
	}

    // -- --------------------------------------------------------------------

	void restoreNodeColors() {
		// Only direct NodeObject and CompositeObject children are reached. Other GraphicObject
		// children, and their subtrees, are not visited.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				GraphicObject gc = (GraphicObject)getComponent(i);
				if (gc instanceof NodeObject) {
					((NodeObject)gc).restoreNodeColors();
				}
				else if (gc instanceof CompositeObject) {
					((CompositeObject)gc).restoreNodeColors();
				}
			}
		}
	}

    // -- --------------------------------------------------------------------

	void setAnchor(Point anchor) {
		// Copies into the existing point instead of keeping the caller's object.
		this.anchor.x = anchor.x;
		this.anchor.y = anchor.y;
	}

    // -- --------------------------------------------------------------------

	public void setBounds(Rectangle bounds){
		// Both halves are converted into model values and each sync on their own, so syncModelView
		// runs several times.
		setLocation(bounds.getLocation());
		setSize(bounds.getSize());
	}

   // --------------------------------------------------------------------

   protected void setCacheValid (boolean b) {
      validModelCache = b;
   }

    // -- --------------------------------------------------------------------

   public void setCenterLocation(Point point) {
		// obtain the center point
		int x = point.x;
		// Integer division places the corner. For example, centre (100,50) with size 25x10 gives
		// the corner (88,45).
		int y = point.y;

		// obtain width and height
		int width = getWidth();
		int height = getHeight();

		// determine the upper left corner
	   point = new Point(x-width/2, y-height/2);

	   // The corner is converted to model coordinates through setLocation.
	   setLocation(point);
	}

    // -- --------------------------------------------------------------------

	protected void setChildCachesValid(boolean vf) {
		// Marks this object and every descendant, unlike setParentCachesValid, which walks up the
		// tree.
		setCacheValid(vf);
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof GraphicObject) {
				((GraphicObject)getComponent(i)).setChildCachesValid(vf);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setColor(Color color) {
		this.color = color;
	}

    // -- --------------------------------------------------------------------

	public void setContainerInsets(Insets insets) {
		// Converts view insets into model units by dividing by the transform diagonal. If either
		// diagonal entry is 0, the scale stays at 1 to avoid dividing by zero. For example, an
		// inset of 6 with rm[1][1] of 1.5 stores 4.
		double resx = 1;
		double resy = 1;

		GraphCanvas gc = getGraphCanvas();
		if (gc != null)  {
			double[][] rm = gc.getTransform();
			if (rm[0][0]!=0 && rm[1][1]!=0) {
				resx = rm[0][0];
				resy = rm[1][1];
			}
		}

		topInset = (int) Math.round(insets.top/resy);
		leftInset = (int) Math.round(insets.left/resx);
		bottomInset = (int) Math.round(insets.bottom/resy);
		rightInset = (int) Math.round(insets.right/resx);
	}

    // -- --------------------------------------------------------------------

	void setCursorPosition(Point cursor) {
		xCursor = cursor.x;
		yCursor = cursor.y;
	}

    // -- --------------------------------------------------------------------

	void setCursorVisiblePosition(Point cursor) {
		xVisCursor = cursor.x;
		yVisCursor = cursor.y;
	}

    // -- --------------------------------------------------------------------

	public void setCustomToolTipClass (Class className) {
		// Applies the class to this object and every descendant part.
		classCustomToolTip = className;
		for(int i = 0; i < getComponentCount ();i++){
			if(getComponent(i) instanceof GraphicObject){
				GraphicObject gr = (GraphicObject)getComponent(i);
				gr.setCustomToolTipClass(className);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public static void setDefaultColor (Color color) {
		// Affects only objects constructed afterwards, because each instance copies the default
		// once.
		defaultColor = color;
	}

    // -- --------------------------------------------------------------------

	public static void setDefaultSelectedColor (Color color) {
		defaultSelectedColor = color;
	}

    // -- --------------------------------------------------------------------

	void setFocusedView(int view) {
		// Sets every direct CompositeObject child, whereas getFocusedView reads only the first
		// one.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof CompositeObject) {
				((CompositeObject)getComponent(i)).setFocusedView(view);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setFont (Font font) {
		// Pushes the font down to every descendant part.
		super.setFont (font);
		for(int i=0; i<getComponentCount();i++){
			if(getComponent(i) instanceof GraphicObject){
				GraphicObject g = (GraphicObject)getComponent(i);
				g.setFont (font);
			}
		}
	}

    // -- --------------------------------------------------------------------

	void setHighlightingColor(Color color) {
		// Here it only recurses into child parts.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
           			((GraphicObject) getComponent(i)).setHighlightingColor(color);
			}
		}
	}

    // -- --------------------------------------------------------------------

	void setId(int id) {
		this.id = id;
	}

    // -- --------------------------------------------------------------------

	public void setLabel(String label) {
		// Accepts null, unlike the constructor, which keeps the empty default for a null label.
		this.label = label;
	}

    // -- --------------------------------------------------------------------

	void setLast(Point last) {
		// Copies into the shared point, so references obtained from getLast observe the change.
		lastPoint.x = last.x;
		lastPoint.y = last.y;
	}

    // -- --------------------------------------------------------------------

	public void setLocation(Point newPosition) {
		// Converts the view corner into model coordinates. Each setter syncs separately. When not
		// attached to a canvas, both conversions return Double.MIN_VALUE and that value is stored.
		double x1 = transformToModelX(newPosition.x, newPosition.y);
		double y1 = transformToModelY(newPosition.x, newPosition.y);
		setModelX(x1);
		setModelY(y1);
	}

    // -- --------------------------------------------------------------------

	public void setMaximumSize(Dimension max) {
		// The argument is ignored, and the current transformed size is recorded instead.
		super.setMaximumSize(getSize());
	}

    // -- --------------------------------------------------------------------

	public void setMinimumSize(Dimension min) {
		// Does nothing when not attached to a canvas.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)	   return;
		super.setMinimumSize(min);

		double zoomX = gc.getZoomFactorX();
		double zoomY = gc.getZoomFactorY();
		// Divides by zoom to get model units. For example, a minimum of 50 at zoom 2 stores 25.
		setModelMinimumWidth(min.width/zoomX);
		setModelMinimumHeight(min.height/zoomY);
	}

    // -- --------------------------------------------------------------------

	public void setModelBottomPadding(int bp) {
		bottomPadding = bp;
	}

    // -- --------------------------------------------------------------------

	void setModelCenterLocation (Point p) {
		// X is set before Y, and each uses the clamped model size.
		setModelCenterX (p.x);
		setModelCenterY (p.y);
	}
 
	void setModelCenterX (double x) {
		// For example, centre 100 with width 30 sets x to 85.
		setModelX (x - getModelWidth () / 2);
	}
 
	void setModelCenterY (double y) {
		setModelY(y - getModelHeight () / 2);
	}

   // -- --------------------------------------------------------------------

	public void setModelContainerInsets(Insets insets) {
		// Stores the insets in model units directly, without scaling.
		topInset = insets.top;
		leftInset = insets.left;
		bottomInset = insets.bottom;
		rightInset = insets.right;
	}

   // --------------------------------------------------------------------

	public void setModelHeight (double newHeight) {

		// Clamps to the minimum. For example, 5 with a minimum of 12 stores 12. Passing true also
		// clears this object's own cache before syncing.
		if (newHeight >= getModelMinimumHeight())
			heightModel = newHeight;
		else
			heightModel = getModelMinimumHeight();
		syncModelView(true);
		isSizeSet = true;
	}

    // -- --------------------------------------------------------------------

	public void setModelLeftPadding(int lp) {
		leftPadding = lp;
	}

    // -- --------------------------------------------------------------------

    public void setModelLocation(Point newModelLocation) {
        // Compares against the truncated current position, so a stored 3.7 counts as equal to 3
        // and is left unchanged.
        if ((newModelLocation.x == (int) xPosModel) &&
            (newModelLocation.y == (int) yPosModel))
            return;

        xPosModel = newModelLocation.x;
        yPosModel = newModelLocation.y;
	// A move invalidates the ancestors' caches but not this object's own cache, since false is
	// passed to syncModelView.
	setParentCachesValid(false);

	syncModelView(false);
    }

    // -- --------------------------------------------------------------------

    public void setModelMinimumHeight(double h) {

        // The existing size is not changed. The new minimum takes effect on the next read through
        // getModelHeight.
        minHeight = h;
    }

    // -- --------------------------------------------------------------------

    public void setModelMinimumWidth(double w) {

        // The existing size is not changed. The new minimum takes effect on the next read through
        // getModelWidth.
        minWidth = w;
    }

    // -- --------------------------------------------------------------------

	public void setModelOriginLocation(Point newModelOriginLocation) {

		// The origin setters are plain aliases of the model location setters.
		setModelLocation (newModelOriginLocation);
	}

    // -- --------------------------------------------------------------------

	public void setModelOriginX (double x) {

		setModelX (x);
	}

    // -- --------------------------------------------------------------------

	public void setModelOriginY(double y) {

		setModelY (y);
	}

    // -- --------------------------------------------------------------------

	public void setModelPaddings(Insets insets) {
		// Stores the paddings in model units directly, without scaling.
		topPadding = insets.top;
		leftPadding = insets.left;
		bottomPadding = insets.bottom;
		rightPadding = insets.right;
	}

    // -- --------------------------------------------------------------------

	public void setModelRightPadding(int rp) {
		rightPadding = rp;
	}

    // -- --------------------------------------------------------------------

	public void setModelSize (Dimension size) {

		// Width and height each sync on their own, so one call syncs twice.
		setModelWidth (size.width);
		setModelHeight (size.height);
	}

    // -- --------------------------------------------------------------------

	public void setModelTopPadding(int tp) {
		topPadding = tp;
	}

    // -- --------------------------------------------------------------------

	public void setModelWidth (double newWidth) {
		// Clamps to the minimum width, clears this object's cache and syncs, in the same way as
		// setModelHeight.
		if (newWidth >= getModelMinimumWidth())
			widthModel = newWidth;
		else
			widthModel = getModelMinimumWidth();
		syncModelView(true);
		isSizeSet = true;
	}

    // -- --------------------------------------------------------------------

    public void setModelX(double newModelX) {
        // Changes smaller than 1e-5 are ignored, so writing the same x again triggers no sync. For
        // example, 10.000001 over 10 is a no-op.
        if((Math.abs(newModelX - xPosModel) < 1e-5)) return;
        xPosModel = newModelX;
	setParentCachesValid(false);
	syncModelView(false);
    }

    // -- --------------------------------------------------------------------

    public void setModelY(double newModelY) {
        // Same tolerance as setModelX, applied to y.
        if((Math.abs(newModelY - yPosModel) < 1e-5)) return;
        yPosModel = newModelY;
	setParentCachesValid(false);
	syncModelView(false);
    }

    // -- --------------------------------------------------------------------

	public void setPaddings(Insets insets) {
		// Inverse of getPaddings: divides by the transform diagonal, with the same guard against
		// zero.
		double resx = 1;
		double resy = 1;

		GraphCanvas gc = getGraphCanvas();
		if (gc != null)  {
			double[][] rm = gc.getTransform();
			if (rm[0][0]!=0 && rm[1][1]!=0) {
				resx = rm[0][0];
				resy = rm[1][1];
			}
		}

		topPadding = (int) Math.round(insets.top/resy);
		leftPadding = (int) Math.round(insets.left/resx);
		bottomPadding = (int) Math.round(insets.bottom/resy);
		rightPadding = (int) Math.round(insets.right/resx);
	}

    // -- --------------------------------------------------------------------

	protected void setParentCachesValid(boolean vf){
		// Starts at the parent, leaving this object's own flag untouched. The helper then marks
		// each ancestor in turn until it reaches a parent that is not a GraphicObject.
		Component obj = getParent();
		if (obj instanceof GraphicObject)
			((GraphicObject)obj).setParentCachesValidHelper(vf);
	}

    // -- --------------------------------------------------------------------

	private void setParentCachesValidHelper(boolean vf) {
		setCacheValid(vf);

		Component obj = getParent();
		if (obj instanceof GraphicObject)
			((GraphicObject)obj).setParentCachesValidHelper(vf);
	}

    // -- --------------------------------------------------------------------

	void setPlainView(int view) {
		// Applies the view to every direct CompositeObject child.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof CompositeObject) {
				((CompositeObject)getComponent(i)).setPlainView(view);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setPreferredSize(Dimension pref) {
		// The argument is ignored, and the current transformed size is recorded instead.
		super.setPreferredSize(getSize());
	}

    // -- --------------------------------------------------------------------

	void setPrintNodeColor(Color color) {
		// Only direct NodeObject and CompositeObject children are reached.
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				GraphicObject gc = (GraphicObject)getComponent(i);
				if (gc instanceof NodeObject) {
					((NodeObject)gc).setPrintNodeColor(color);
				}
				else if (gc instanceof CompositeObject) {
					((CompositeObject)gc).setPrintNodeColor(color);
				}
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setSelected(boolean select) {
		// Selection propagates to all descendant parts.
		isSelected = select;
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				((GraphicObject)getComponent(i)).setSelected(select);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setSelectionDecoration (SelectionDecoration sel) {
		selectionDecoration = sel;
	}

    // -- --------------------------------------------------------------------

	public void setSize(Dimension size) {

        // Converts the two view corners into model space and stores the difference. For example,
        // with scale 2, location (20,10) and size 30x8, the model size is 15x4, then clamped to
        // the minimum.
        Point upperLeft = getLocation();
        Point lowerRight =
            new Point(upperLeft.x + size.width, upperLeft.y +
            size.height);
        double x1 = transformToModelX(upperLeft.x, upperLeft.y);
        double y1 = transformToModelY(upperLeft.x, upperLeft.y);
        double x2 = transformToModelX(lowerRight.x, lowerRight.y);
        double y2 = transformToModelY(lowerRight.x, lowerRight.y);
        setModelWidth(x2-x1);
        setModelHeight(y2-y1);
	isSizeSet = true;
	}

    // -- --------------------------------------------------------------------

	void setSnapped(boolean isSnapped) {
		this.isSnapped = isSnapped;
	}

    // -- --------------------------------------------------------------------

	public void setToolTipText(String text) {
		// Gives every descendant part the same tooltip text.
		super.setToolTipText(text);

		for(int i = 0; i < getComponentCount ();i++){
			if(getComponent(i) instanceof GraphicObject){
				GraphicObject gr = (GraphicObject)getComponent(i);
				gr.setToolTipText(text);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void setUserObject(Object value){
		putClientProperty("UserObject", value);
	}

    // -- --------------------------------------------------------------------

	public void setVisible(boolean show) {
		// Hides or shows all descendant parts together with this object.
		super.setVisible(show);
		for (int i=0;i<getComponentCount();i++) {
			if (getComponent(i) instanceof GraphicObject) {
				((GraphicObject)getComponent(i)).setVisible(show);
			}
		}
	}

    // -- --------------------------------------------------------------------

	public void startResizing(int quad){
		// Ignored when not attached to a canvas. Otherwise it opens the session that
		// continueResizing and endResizing require.
		GraphCanvas c = getGraphCanvas();
		if(c == null) return;
		resizingIsOn = true;
		Point p = getLocation();
		int w = getWidth();
		int h = getHeight();
		// The anchor starts at the top-left corner. Quads 0, 1 and 2 move it to the bottom edge
		// and quads 0, 3 and 5 to the right edge. For example, location (10,20), size 30x40 and
		// quad 0 give the anchor (40,60).
		if(quad == 1 ||
		   quad == 0 ||
		   quad == 2)
		  p.y += h;
		if(quad == 3 ||
		   quad == 0 ||
		   quad == 5)
		  p.x += w;
		c.rubberbandRectangle.anchor(p);
		// Posts the start phase with the bounds as they were before resizing.
		c.listenerManager.postGraphicObjectEvent(this, getBounds(), 2, 0);
		// Quads 1 and 6 keep the width fixed, and quads 3 and 4 keep the height fixed, while
		// stretching.
		if(quad == 1 || quad == 6){
		  c.rubberbandRectangle.setConstantWidth(w);
		}
		if(quad == 3 || quad == 4){
		  c.rubberbandRectangle.setConstantHeight(h);
		}
		c.rubberbandRectangle.setGridRubberbandingEnabled(
							c.isSnapToGridEnabled());
		// Clearing oldRect lets the first continueResizing call always post.
		oldRect = null;
	}

    // -- --------------------------------------------------------------------

	Rectangle superGetBounds() {
		// These bypass the model overrides and reach Swing's stored bounds directly.
		return super.getBounds();
	}

    // -- --------------------------------------------------------------------

	void superSetBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	}

    // -- --------------------------------------------------------------------

	void superSetBounds(Rectangle r) {
		super.setBounds(r);
	}

    // -- --------------------------------------------------------------------

	private void syncModelView(boolean clearCache) {
        	// Invalidates links first, then optionally this object's cache, then the ancestors'
        	// caches. Parts not attached to a canvas stop after the invalidation.
        	resetLinks();
        	if (clearCache)
            		setCacheValid(false);
		setParentCachesValid(false);

		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return;

		if (isTopLevelObject()) {
			Rectangle r = getBounds();
			// The Swing bounds are written explicitly because the getters only sync during a main
			// paint.
			superSetBounds(r.x, r.y, r.width, r.height);
			gc.adjustField((GraphicObject) this, true);
			// The canvas receives a copy of the link list, which is cleared right after the call,
			// so updateInverseTable must use its contents during that call.
			Vector objects = new Vector();
			for (int i = 0; i < links.size(); i++)
				objects.addElement(links.elementAt(i));
			gc.updateInverseTable(objects);
			objects.removeAllElements();
		}
	}

    // -- --------------------------------------------------------------------

	double transformToModelX(int x, int y) {
		// Inverts only the diagonal scale and the offset. For example, with scale 2 and offset 10,
		// view x 50 gives model x 20. A nested part subtracts its parent's xTransform scaled by
		// zoom instead of the matrix offset.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return Double.MIN_VALUE;
		double[][] rm = gc.getTransform();
		double res_x = Double.MIN_VALUE;
		if (isTopLevelObject())
			res_x = (x-rm[0][2])/rm[0][0];
		else if (getParent() instanceof GraphicObject) {
			GraphicObject gr = (GraphicObject)getParent();
			double zoom = gc.getZoomFactorX();
			res_x = (x-gr.xTransform*zoom)/rm[0][0];
		}
		else
			res_x = x/rm[0][0];
		return res_x;
	}

    // -- --------------------------------------------------------------------

	double transformToModelY(int x, int y) {
		// Same as transformToModelX, using row 1 and the parent's yTransform.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return Double.MIN_VALUE;
		double[][] rm = gc.getTransform();
		double res_y = Double.MIN_VALUE;
		if (isTopLevelObject())
			res_y = (y-rm[1][2])/rm[1][1];
		else if (getParent() instanceof GraphicObject) {
			GraphicObject gr = (GraphicObject)getParent();
			double zoom = gc.getZoomFactorY();
			res_y = (y-gr.yTransform*zoom)/rm[1][1];
		}
		else
			res_y = y/rm[1][1];
		return res_y;
	}

    // -- --------------------------------------------------------------------

	public Point transformToView(Point p) {
		// p is treated as a model point and mapped to view coordinates.
		return new Point(transformToViewX(p.x, p.y),
			transformToViewY(p.x, p.y));
	}

    // -- --------------------------------------------------------------------

	int transformToViewX (double x, double y) {
		// Top-level objects use the full affine row; for example, a row of (2,0,10) maps x 20 to
		// 50. Nested parts replace the matrix offset with the parent's xTransform times the zoom.
		// Returns Integer.MIN_VALUE when not attached to a canvas.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return Integer.MIN_VALUE;
		double[][] rm = gc.getTransform();
		int res_x = Integer.MIN_VALUE;
		if (isTopLevelObject())
			res_x = (int)Math.round(rm[0][0]*x+rm[0][1]*y+rm[0][2]);
		else if (getParent() instanceof GraphicObject) {
			GraphicObject gr = (GraphicObject)getParent();
			double zoom = gc.getZoomFactorX();
			res_x = (int)Math.round(rm[0][0]*x+rm[0][1]*y+gr.xTransform*zoom);
		}
		else
			res_x = (int)Math.round(rm[0][0]*x+rm[0][1]*y);
		return res_x;
	}

    // -- --------------------------------------------------------------------

	int transformToViewY (double x, double y) {
		// Same as transformToViewX, using row 1 and the parent's yTransform.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return Integer.MIN_VALUE;
		double[][] rm = gc.getTransform();
		int res_y = Integer.MIN_VALUE;
		if (isTopLevelObject())
			res_y = (int)Math.round(rm[1][0]*x+rm[1][1]*y+rm[1][2]);
		else if (getParent() instanceof GraphicObject) {
			GraphicObject gr = (GraphicObject)getParent();
			double zoom = gc.getZoomFactorY();
			res_y = (int)Math.round(rm[1][0]*x+rm[1][1]*y+gr.yTransform*zoom);
		}
		else
			res_y = (int)Math.round(rm[1][0]*x+rm[1][1]*y);
		return res_y;
	}

    // -- --------------------------------------------------------------------

	protected void updateCache() {
		// Only marks the cache valid.
		setCacheValid(true);
	}

    // -- --------------------------------------------------------------------

	class GraphicObjectMouseCommand implements MouseListener {
		/**
		 * Selection state captured at press time. On release it decides whether a click on an
		 * already selected object starts a delayed text edit.
		 */
		private boolean wasSelected = false;
 		GraphicObject thisObj;
 		/**
 		 * Created lazily on the first qualifying release, then reused.
 		 */
 		private Dispatcher dispatcher;

		public void mousePressed(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
			mousePressedHelper(e, c);
		}

		private void mousePressedHelper(MouseEvent e, GraphCanvas c){
			// Focus goes to the canvas even when the event is then rerouted to the top-level
			// object.
			c.requestFocus();

			GraphicObject topObj = thisObj.getTopLevelObject();
			if(thisObj != topObj){
				distributeToTopObject(e, topObj);
				return;
			}
		
			// Adds this object's view location to turn event coordinates into canvas view
			// coordinates.
			Point p = new Point(e.getX()+getX(), e.getY()+getY());
			wasSelected = isSelected();			

			// When the canvas's eventButton is 19, only presses with button 1 proceed. Otherwise
			// every button does.
			boolean B19Trigger = true;
			if (c.eventButton == 19)
				B19Trigger = (e.getModifiers()&MouseEvent.BUTTON1_MASK)!=0;
			if (!B19Trigger) 
				return;
			// These are set before the mode branch, so they hold even when link creation returns
			// early.
			c.listenerManager.anchorPoint = p;
			c.isRubberbandingEnabled = true;
			if(c.listenerManager.isLinkCreation){
				int i = c.listenerManager.getLinkCreateListeners().size();
				// Returns early when nobody listens for link creation or when the press lands on a
				// link itself.
				if(i == 0 || topObj instanceof LinkObject) return; 
				LinkCreateEvent  lce =
                        		new LinkCreateEvent(c, topObj, p, 1);
				c.listenerManager.postEvent(lce);
				// A link-create listener can clear isRubberbandingEnabled to stop the drag from
				// starting.
				if(!c.isRubberbandingEnabled) return;
				c.startDragging(p, topObj, 2);
			}
			else{
				int i = c.listenerManager.getMoveListeners().size();
				if(i != 0){
					boolean canceled = true;
					GraphicObject[] objects = null;
					// If the pressed object is selected and the selection contains at least one
					// non-link, the whole selection moves, links included. Otherwise only the
					// pressed object moves.
					if(topObj.isSelected()){
						objects = c.getSelectedObjects();
						for(int j = 0; j < objects.length; j++){
							if(!(objects[j] instanceof LinkObject)){
								canceled = false;
								break;
							}
						}
					}
					if(canceled){
						objects = new GraphicObject[1];
						objects[0] = topObj;
					}
					// Phase 0 opens a move; mouseDraggedHelper posts phase 1 and
					// mouseReleasedHelper posts phase 2.
					c.listenerManager.postMove(p, 0, objects);
					// The drag threshold and the end of the move are measured from here.
					c.dragAnchor = p;
				}
				// With selectionTrigger 17, selection happens on press. notReady is set so that
				// the drag handler posts no move events while it stays true.
				if(c.selectionTrigger == 17){
					if((e.getModifiers()&MouseEvent.CTRL_MASK)!= 0){ 
						c.notReady = true;	
						c.listenerManager.postSelect(topObj, 2);
					}
					else if(!topObj.isSelected()){
						c.notReady = true;
						c.listenerManager.postSelect
							(topObj, 1);
					}
				}
			}
		}

		public void mouseReleased(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
			mouseReleasedHelper(e, c);
		}

	        public void mouseReleasedHelper(MouseEvent e, GraphCanvas c){
			GraphicObject topObj = thisObj.getTopLevelObject();
			if(thisObj != topObj){
				distributeToTopObject(e, topObj);
				return;
			}

			// Same conversion to canvas view coordinates as on press.
			Point p = new Point(e.getX()+getX(), e.getY()+getY());

		        boolean B19Trigger = true;
		        if (c.eventButton == 19)
				B19Trigger = (e.getModifiers()&MouseEvent.BUTTON1_MASK)!=0;
		        if (!B19Trigger) 
		                return;

			if(c.getNotifier() != null)
				c.getNotifier().notifyObservers(c);
			// Link creation finishes on release at whatever object lies under the point. In single
			// mode, creation is then cancelled, and the drag state is cleared in either case.
			if(c.listenerManager.isLinkCreation){
				GraphicObject destination = c.getObjectAt(p);
        			c.listenerManager.postLinkCreate(destination, p);
        			if(c.listenerManager.isSingle)
        				c.listenerManager.cancelCreation();
				c.setDraggedObject(null);
        			c.dragAnchor = null;
        			c.isRubberbanding = false;
				return;
			}

			c.setAutoScrolling(false);
			c.transformToModel(p);
			// No drag happened, so the release counts as a click. A true return from postExpand
			// consumes it.
			if (!c.isRubberbanding) {
				if(c.listenerManager.postExpand(topObj, p)){
					c.isRubberbandingEnabled = false;
					return;
				}		
				if(c.selectionTrigger == 17){
					// A plain single click on an object that was already selected at press time
					// arms a 500 ms one-shot timer that opens the text field. A second click
					// within that time sets isAllowed to false, so a double click never opens the
					// editor.
					if(wasSelected && !isPopupTrigger(e) &&
					(e.getModifiers()&MouseEvent.CTRL_MASK) == 0){
						if(dispatcher == null)
							dispatcher = new Dispatcher(c);
						if(e.getClickCount() == 1){
							dispatcher.topObj = topObj;
							dispatcher.point = p;
							// The edit is allowed only when the canvas has no text field open.
							if(c.textField == null)
								dispatcher.isAllowed = true;
							else
								dispatcher.isAllowed = false;
							Timer t = 
							new Timer(500, dispatcher);
							t.setRepeats(false);
							t.setCoalesce(true);
							t.start();
						}
						else
							dispatcher.isAllowed = false;
						c.isRubberbandingEnabled = false;
						return;
					}
				}
				else if(isSelected() && !isPopupTrigger(e) &&
					(e.getModifiers()&MouseEvent.CTRL_MASK) == 0){
					if(dispatcher == null)
						dispatcher = new Dispatcher(c);
					if(e.getClickCount() == 1){
						dispatcher.topObj = topObj;
						dispatcher.point = p;
						if(c.textField == null)
						dispatcher.isAllowed = true;
						else
  						dispatcher.isAllowed = false;
						Timer t = new Timer(500, dispatcher);
						t.setRepeats(false);
						t.setCoalesce(true);
						t.start();
					}
					else
					dispatcher.isAllowed = false;
					c.isRubberbandingEnabled = false;
					return;
				}
			}
			else {
				// After a drag, phase 2 ends the move and the drag state is reset. The code then
				// falls through to selection.
				c.listenerManager.postMove(p, 2,
                                    null);
				c.setDraggedObject(null);
				c.dragAnchor = null;
				c.isRubberbanding = false;
			}
			// With selectionTrigger 16, selection happens on release, after a drag or after a
			// click that did not start an edit.
			if(c.selectionTrigger == 16){
				if((e.getModifiers()&MouseEvent.CTRL_MASK) != 0){
					c.listenerManager.postSelect(topObj, 2);
				}
				else if(!topObj.isSelected()){
					c.listenerManager.postSelect(topObj, 1);
				}
			}
			c.isRubberbandingEnabled = false;
		}

		public void mouseEntered(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
			c.setMouseInside(true);
		}

		public void mouseExited(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
		}

		/**
		 * Clicks are only rerouted from nested parts; the top-level object does nothing with them.
		 */
		public void mouseClicked(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
			GraphicObject topObj = thisObj.getTopLevelObject();
			if(thisObj != topObj){
				distributeToTopObject(e, topObj);
				return;
			}
		}

		/**
		 * Fired by the one-shot timer. isAllowed is cleared after posting, so each arming opens
		 * the text field at most once.
		 */
		class Dispatcher implements ActionListener{
			private GraphCanvas graph;
			GraphicObject topObj;
			Point point;
			boolean isAllowed = true;

			public Dispatcher(GraphCanvas graph){
				this.graph = graph;
			}

			public void actionPerformed(ActionEvent evt){
				if(isAllowed){
					graph.listenerManager.postTextField(topObj,
									    point);
					isAllowed = false;
				}
			}
		}
	}

    // -- --------------------------------------------------------------------

	class GraphicObjectMouseMotionCommand
			implements MouseMotionListener {
		/**
		 * A single point, updated on each drag and handed to the listeners, so they receive the
		 * same object every time. dragSens is the threshold in pixels before a press turns into a
		 * drag.
		 */
		private Point dragPoint = new Point(0,0);
		private int dragSens = 4;
 		GraphicObject thisObj;

		public void mouseDragged(MouseEvent e) {
			GraphCanvas c = getGraphCanvas();
			if(c == null) return;
			mouseDraggedHelper(e, c);
		}

		public void mouseDraggedHelper(MouseEvent e, GraphCanvas c){
			// Drags are ignored unless the press enabled rubberbanding.
			if(!c.isRubberbandingEnabled) return;
			GraphicObject topObj = thisObj.getTopLevelObject();

			if(thisObj != topObj){
				distributeToTopObject(e, topObj);
				return;
			}

			dragPoint.x = e.getX()+getX();
			dragPoint.y = e.getY()+getY();
			// Without a drag anchor there is nothing to measure the threshold from, so the drag is
			// ignored.
			if(c.dragAnchor == null){
				return;
			}
			// Once rubberbanding has started every later drag continues; before that, the pointer
			// must move at least dragSens on one axis. For example, from anchor (100,100),
			// (102,103) is ignored but (104,100) starts the drag.
			if(c.isRubberbanding || Math.abs(c.dragAnchor.x-dragPoint.x)
						>= dragSens ||
				Math.abs(c.dragAnchor.y-dragPoint.y)
						>= dragSens){
				c.isRubberbanding = true;
				// In move mode, notReady suppresses move posting even though isRubberbanding is
				// already set.
				if(!c.listenerManager.isLinkCreation && c.notReady)
					return;
				if(!c.listenerManager.isLinkCreation)
					c.listenerManager.postMove(dragPoint,
                                            1, null);
				else
					c.continueDragging(dragPoint);
			}
		}

		public void mouseMoved(MouseEvent e) {
			if(getGraphCanvas() == null) return;
		}
	}
}
