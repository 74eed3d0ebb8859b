package com.ibm.jgraph;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.Icon;

/**
 * A graph particle derived from the GraphicObject class, whose primary concern
 * is the displaying of an Icon.
 * 
 */
public class IconObject extends GraphicObject {

	/** The icon to display. */
	private Icon icon;

	/**
	 * If the graph zoom value is below this value, then the icon will not be
	 * drawn.
	 */
	private double minZoom = 1.0;

	/**
	 * Creates a new icon object with the specified icon.
	 * 
	 * @param udefIcon
	 *            the icon to be displayed in this icon object
	 */
	public IconObject(Icon udefIcon) {
		this(udefIcon, null);
	}

	/**
	 * Creates a new icon object with the specified icon and base position.
	 * 
	 * @param udefIcon
	 *            the icon to be displayed in this icon object
	 * @param location
	 *            the base position of this icon object in model coordinates
	 */
	public IconObject(Icon udefIcon, Point location) {
		// The location may be null, as passed in by the one-argument constructor.
		super("", location, null);
		// Calls the superclass method because this class's own setModelSize does nothing. A null
		// icon leaves the model size unset.
		if (udefIcon != null)
			super.setModelSize(new Dimension(udefIcon.getIconWidth(),
					udefIcon.getIconHeight()));
		icon = udefIcon;
	}

	/**
	 * Returns true if either zoom factor of the canvas is below the minimum
	 * zoom, in which case the icon is hidden.
	 */
	private boolean checkZoom(GraphCanvas gc) {
		double currZoomX = gc.getZoomFactorX();
		double currZoomY = gc.getZoomFactorY();
		// The icon is hidden when either axis is more than .001 below minZoom. With the default of
		// 1.0, any zoom-out hides it, but 0.9995 still shows it.
		if (((Math.abs(currZoomX - minZoom) > .001) && (currZoomX < minZoom))
				|| ((Math.abs(currZoomY - minZoom) > .001) && (currZoomY < minZoom)))
			return true;
		return false;
	}

	/**
	 * Draws the icon within the graph using the specified graphics device.
	 * 
	 * @param aGraphics
	 *            the graphics device on which to draw the icon
	 */
	public void drawMe(Graphics aGraphics) {
		GraphCanvas gc = getGraphCanvas();
		if ((icon == null) || (gc == null))
			return;
		if (checkZoom(gc))
			return;
		Insets paddings = getPaddings();
		// Drawn at the padding offset, so the paddings sit between the object's corner and the
		// icon.
		icon.paintIcon(this, aGraphics, paddings.left, paddings.top);
		return;
	}

	/**
	 * Returns the height of this icon object in view coordinates.
	 * 
	 * @return the height of this icon object's icon (though 0 if there is no
	 *         icon or if it is too small to be displayed)
	 */
	public int getHeight() {
		// View size uses the view paddings, while the model getters below use the model paddings.
		GraphCanvas gc = getGraphCanvas();
		if ((icon == null) || (gc == null))
			return 0;
		if (checkZoom(gc))
			return 0;
		Insets paddings = getPaddings();
		// While hidden this returns 0, so the node layout leaves no room for the icon.
		return icon.getIconHeight() + paddings.top + paddings.bottom;
	}

	/**
	 * Returns the icon associated with this icon object.
	 * 
	 * @return the icon associated with this icon object.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Returns the minimum zoom for the drawing of the icon.
	 * 
	 * @see IconNodeObject#getMinZoom()
	 */
	public double getMinZoom() {
		return minZoom;
	}

	/**
	 * Returns this icon object's intended model height.
	 * 
	 * @return this icon object's intended model height (though 0 if there
	 *         is no icon or if it is too small to be displayed).
	 */
	public double getModelHeight() {
		// The model size is always computed from the current icon, not from the size stored at
		// construction.
		GraphCanvas gc = getGraphCanvas();
		if ((icon == null) || (gc == null))
			return 0;
		if (checkZoom(gc))
			return 0;
		Insets paddings = getModelPaddings();
		return icon.getIconHeight() + paddings.top + paddings.bottom;
	}

	public double getModelWidth() {
		GraphCanvas gc = getGraphCanvas();
		if ((icon == null) || (gc == null))
			return 0;
		if (checkZoom(gc))
			return 0;
		Insets paddings = getModelPaddings();
		return icon.getIconWidth() + paddings.left + paddings.right;
	}

	/**
	 * Returns the width of this icon object in view coordinates.
	 * 
	 * @return the width of this icon object's icon (though 0 if there is no
	 *         icon or if it is too small to be displayed).
	 */
	public int getWidth() {
		GraphCanvas gc = getGraphCanvas();
		if ((icon == null) || (gc == null))
			return 0;
		if (checkZoom(gc))
			return 0;
		Insets paddings = getPaddings();
		return icon.getIconWidth() + paddings.left + paddings.right;
	}

	/**
	 * Sets the icon associated with the icon object.
	 */
	public void setIcon(Icon aIcon) {
		// The model size is not updated here. The model size getters read the icon directly.
		icon = aIcon;
	}

	/**
	 * Sets the minimum zoom for display of the icon.
	 * 
	 * @see IconNodeObject#setMinZoom(double)
	 */
	public void setMinZoom(double minZoom) {
		this.minZoom = minZoom;
	}

	/**
	 * Sets the vertical size of this icon object in model coordinates. The
	 * base location (the location of the icon object's top left corner) is not
	 * affected. This is a no-op!
	 */
	public void setModelHeight(double aHeight) {
	}

	/**
	 * Sets the size of this icon object in model coordinates. The base location
	 * (the location of the icon object's top left corner) is not affected. This
	 * is a no-op!
	 */
	public void setModelSize(Dimension aSize) {
	}

	/**
	 * Sets the horizontal size of this icon object in model coordinates. The
	 * base location (the location of the icon object's top left corner) is not
	 * affected. This is a no-op!
	 */
	public void setModelWidth(double aWidth) {
	}

	/**
	 * Sets the size of this icon object in view coordinates. The base location
	 * (the location of the icon object's top left corner) is not affected. This
	 * is a no-op!
	 */
	public void setSize(Dimension aSize) {
	}

} // class IconObject
