/*
 * Holds several alternative child views and passes drawing, hit testing, bounds, model size and
 * position, and part lookup to just one of them, the current view indexed by currView. When
 * currView is at or past the child count these methods fall back to child 0, and with no children
 * most return empty or zero values. The add method assigns plain and focused indices unless they
 * were fixed explicitly, and setSelected switches currView between the two.
 */
package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A composite that holds several views of an object, of which only the
 * current one is drawn and queried. A plain view and a focused view are
 * tracked by index and switched between by setSelected.
 */
public class ViewObject
		extends CompositeObject {
	// View indicator (points to index in array of this object).
	private int currView;
	/**
	 * An index of -1 marks the plain or focused view as not yet chosen; add replaces it on the
	 * first insertion.
	 */
	private int plainView = -1;
	private int focusedView = -1;
	/**
	 * Set once setPlainIndex or setSelectedIndex picks an index, after which add stops assigning
	 * that role.
	 */
	private boolean plainWasSet = false;
	private boolean focusedWasSet = false;

	public ViewObject(String label, Point p) {
		super(label, p);
	}

	/**
	 * Adds a view. Unless set explicitly, the first view added becomes the
	 * plain view and the second the focused view.
	 */
	public GraphicObject add(GraphicObject go)
			throws Exception {
		// If both objects added incrementally, make good choice.
		if (!plainWasSet && plainView == -1) {
			// Indices are assigned before super.add and name the slot the child will take: the
			// first add gives plain 0, focused 0 and current 0; the second moves focused to 1;
			// later adds change neither.
			plainView = 0;
			currView = plainView;
		}
		if (!focusedWasSet) {
			if (focusedView == -1) {
				focusedView = 0;
			} else if (focusedView == 0) {
				focusedView = 1;
			}
		}

		super.add(go);
		return go;
	}

	public boolean contains(int x, int y) {
		if (!isVisible())
			return false;

		if (getComponentCount() == 0)
			return false;

		// A currView at or past the child count falls back to child 0; the other delegating
		// methods follow the same rule.
		if (currView < getComponentCount()) {
			return getComponent(currView).contains(x, y);
		} else {
			return getComponent(0).contains(x, y);
		}

	}

	public void drawMe(Graphics g) {
		if (getComponentCount() == 0)
			return;

		if (!isVisible())
			return;

		Object o;
		if (currView < getComponentCount()) {
			o = getComponent(currView);
			if (o instanceof GraphicObject)
				((GraphicObject) o).drawMe(g);
		} else {
			o = getComponent(0);
			if (o instanceof GraphicObject)
				((GraphicObject) o).drawMe(g);
		}
	}

	public Vector getAllParts() {
		if (getComponentCount() == 0)
			return new Vector();

		Component c;
		if (currView < getComponentCount())
			c = getComponent(currView);
		else
			c = getComponent(0);

		if (c instanceof GraphicObject)
			return ((GraphicObject) c).getAllParts();

		return new Vector();
	}

	/**
	 * Get bounds of current view.
	 */
	public Rectangle getBounds() {
		return getBounds(currView);
	}

	private Rectangle getBounds(int n) {
		if (getComponentCount() == 0)
			return new Rectangle(0, 0, 0, 0);

		if (n < getComponentCount()) {
			Object o;
			o = getComponent(n);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getBounds();
		} else {
			Object o;
			o = getComponent(0);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getBounds();
		}
		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * Returns the children of the current view, not the views themselves, so callers walking
	 * components see only that view's parts.
	 */
	public Component[] getComponents() {
		if (getComponentCount() == 0)
			return new Component[]{ };

		Component c;
		if (currView < getComponentCount())
			c = getComponent(currView);
		else
			c = getComponent(0);

		if (c instanceof GraphicObject)
			return ((GraphicObject) c).getComponents();

		return new Component[]{ };
	}

	public int getCurrentView() {
		return currView;
	}

	// Get modelBounds for current view.
	public double getModelHeight() {
		return getModelHeight(currView);
	}

	private double getModelHeight(int n) {
		if (getComponentCount() == 0)
			return 0.0;

		if (n < getComponentCount()) {
			Object o;
			o = getComponent(n);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getModelHeight();
		} else {
			Object o;
			o = getComponent(0);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getModelHeight();
		}
		return 0.0;
	}

	public double getModelWidth() {
		return getModelWidth(currView);
	}

	private double getModelWidth(int n) {
		if (getComponentCount() == 0)
			return 0.0;

		if (n < getComponentCount()) {
			Object o;
			o = getComponent(n);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getModelWidth();
		} else {
			Object o;
			o = getComponent(0);
			if (o instanceof GraphicObject)
				return ((GraphicObject) o).getModelWidth();
		}
		return 0.0;
	}

	public double getModelX() {
		if (getComponentCount() == 0)
			return 0.0;

		int n;
		Object o;
		if (currView < getComponentCount())
			n = currView;
		else n = 0;
		o = getComponent(n);
		if (o instanceof GraphicObject)
			return ((GraphicObject) o).getModelX();

		return 0.0;
	}

	public double getModelY() {
		if (getComponentCount() == 0)
			return 0.0;

		int n;
		Object o;
		if (currView < getComponentCount())
			n = currView;
		else n = 0;
		o = getComponent(n);
		if (o instanceof GraphicObject)
			return ((GraphicObject) o).getModelY();

		return 0.0;
	}

	public Vector getPartsAt(Point p) {
		GraphCanvas graphCanvas = getGraphCanvas();
		if (graphCanvas == null)
			return null;

		// Converts the screen point to model coordinates before searching, and returns null rather
		// than an empty Vector when the object is not on a canvas.
		return getPartsAtModelPoint(graphCanvas.transformToModel(p));
	}

	public Vector getPartsAtModelPoint(Point p) {
		if (getComponentCount() == 0)
			return new Vector();

		Component c;
		if (currView < getComponentCount())
			c = getComponent(currView);
		else
			c = getComponent(0);

		if (c instanceof GraphicObject)
			return ((GraphicObject) c).getPartsAtModelPoint(p);

		return new Vector();
	}

	int getPlainIndex() {
		return plainView;
	}

	GraphicObject getPlainObject() {
		// Returns null while no plain view is assigned or when that slot does not hold a
		// GraphicObject.
		if (plainView == -1 || !(getComponent(plainView) instanceof GraphicObject))
			return null;
		return (GraphicObject) getComponent(plainView);
	}

	int getSelectedIndex() {
		return focusedView;
	}

	GraphicObject getSelectedObject() {
		if (focusedView == -1 || !(getComponent(focusedView) instanceof GraphicObject))
			return null;
		return (GraphicObject) getComponent(focusedView);
	}

	/**
	 * Selected means only that the current view differs from the plain one, so setCurrentView to
	 * any other index also counts; with one child, plain and focused are both 0 and this stays
	 * false.
	 */
	public boolean isSelected() {
		if (currView != plainView)
			return true;
		else
			return false;
	}

	/**
	 * Out-of-range indices are ignored, leaving the current view unchanged.
	 */
	public void setCurrentView(int n) {
		if (n < 0 || n >= getComponentCount())
			return;

		currView = n;
		return;
	}

	void setPlainIndex(int n) {
		// Only an existing child index is accepted, so call this after the views are added; any
		// other value prints a message and ends the process through System.exit.
		if (n < getComponentCount() && n > -1) {
			plainView = n;
			plainWasSet = true;
		} else {
			System.out.println("Error: attempt to set plainView outside container size");
			System.exit(0);
		}
	}

	/**
	 * Returns early when already in the requested state; otherwise currView is set straight to the
	 * stored focused or plain index.
	 */
	public void setSelected(boolean b) {
		if (isSelected() == b)
			return;

		if (b)
			currView = focusedView;
		else
			currView = plainView;
	}

	void setSelectedIndex(int n) {
		if (n < getComponentCount() && n > -1) {
			focusedView = n;
			focusedWasSet = true;
		} else {
			System.out.println("Error: attempt to set focusedView outside container size");
			System.exit(0);
		}
	}
}
