package com.ibm.jgraph;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * A node whose icon and text label are laid out relative to each other inside insets. When expand
 * boxes are on, it also carries parent and child boxes above and below the content.
 */
public class IconNodeObject extends NodeObject {

	/**
	 * Text can be aligned with the left of the icon.
	 * 
	 * @see #setAlignment
	 */
	public static final int LEFT = 1;

	/** Text can be aligned with the center of the icon. */
	public static final int CENTER = 2;

	/** Text can be aligned with the right of the icon. */
	public static final int RIGHT = 3;

	/** Text can be aligned with the top of the icon. */
	public static final int TOP = 4;

	/** Text can be aligned with the bottom of the icon. */
	public static final int BOTTOM = 5;

	/** The icon can be located at the top of the label. */
	public static final int ICON_TOP = 1;

	/** The icon can be located to the left of the label. */
	public static final int ICON_LEFT = 2;

	/** The icon can be located at the bottom of the label. */
	public static final int ICON_BOTTOM = 3;

	/** The icon can be located to the right of the label. */
	public static final int ICON_RIGHT = 4;
	/**
	 * In updateCache this value takes the fallback branches. The content area must fit both sizes
	 * added in each direction, and an icon without a label is centered.
	 */
	public static final int ICON_CENTER = 5;

	/** The default text alignment with respect to the icon. */
	private static int defaultAlignment = LEFT;

	/** The default location for the icon within a node entity. */
	private static int defaultIconLocation = ICON_LEFT;

	/**
	 * The insets within the rectangle of this node object to use for the insets
	 * of the label text (embedded in a StringObject).
	 */
	private static Insets defaultLabelInsets = new Insets(3, 3, 3, 3);

	/** The insets within the rectangle of this node object to use for the insets of the icon. */
	private static Insets defaultIconInsets = new Insets(3, 3, 3, 3);

	/** The icon embedded in the IconObject. */
	private IconObject iconObj;

	/** The rectangle 'container' of this node object. */
	private RectObject rObj = null;

	/**
	 * The text alignment with respect to the icon. Values allowed are LEFT,
	 * CENTER, RIGHT, TOP, or BOTTOM.
	 * 
	 * @see #setAlignment
	 */
	private int alignment = defaultAlignment;

	/**
	 * The location of this node object's icon within the node object's
	 * rectangle. Values allowed are ICON_LEFT, ICON_TOP, ICON_RIGHT, or
	 * ICON_BOTTOM.
	 * 
	 * @see #setIconLocation
	 */
	private int iconLocation = defaultIconLocation;

	// Cache stuff
	/** The zoom factor along the X axis last recorded. */
	private double lastZoomX = 1.0;
	/** The zoom factor along the Y axis last recorded. */
	private double lastZoomY = 1.0;
	/**
	 * This icon node object's intended model width, which is also used for its
	 * bounding rectangle.
	 */
	private int modelWidth = 0;
	/**
	 * This icon node object's intended model height, which is also used for its
	 * bounding rectangle.
	 */
	private int modelHeight = 0;
	/**
	 * The string embedded in this icon node object for use in the StringObject.
	 */
	private String label;

	/**
	 * Set while updateCache changes the model size itself, so that the nested
	 * updateCache call returns at once.
	 */
	boolean isReturn = false;

	/**
	 * Creates a new icon node object with the specified text label and icon.
	 * 
	 * @param label
	 *            the text label to be embedded in this node object's StringObject.
	 * @param icon
	 *            the icon to be embedded in this node object's IconObject.
	 */
	public IconNodeObject(String label, Icon icon) {
		// Kept to decide the layout in updateCache. A null label selects the icon-only placement.
		this.label = label;
		labelObj = new StringObject(label);
		labelObj.setModelPaddings(defaultLabelInsets);
		iconObj = new IconObject(icon);
		iconObj.setModelPaddings(defaultIconInsets);
		// rObj and both boxes exist only when isExpandBox is set. updateCache touches them only
		// under the same flag.
		if (isExpandBox) {
			parentBox = new ExpandStateObject(boxSize, boxInsets);
			childBox = new ExpandStateObject(boxSize, boxInsets);
			rObj = new RectObject(null, null);
		}
		// Any exception from add is swallowed, so a child that fails to be added is simply left
		// out.
		try {
			add(iconObj);
			add(labelObj);
			if (isExpandBox)
				add(parentBox);
			if (isExpandBox)
				add(childBox);
			if (isExpandBox)
				add(rObj);
		} catch (Exception e) {
		}

		enableParentBox(false);
		enableChildBox(false);
	}

	/**
	 * Returns the text alignment with respect to the icon. The value will be one
	 * of the following: LEFT, CENTER, RIGHT, TOP or BOTTOM.
	 * 
	 * @return the alignment of the text with respect to the icon.
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * Returns the default text alignment with respect to the icon. The value
	 * will be one of the following: LEFT, CENTER, RIGHT, TOP or BOTTOM.
	 * 
	 * @return the default alignment of the text with respect to the icon.
	 */
	public static int getDefaultAlignment() {
		return defaultAlignment;
	}

	/**
	 * Returns the default icon insets for new icon node objects.
	 * 
	 * @return the default icon insets.
	 */
	public static Insets getDefaultIconInsets() {
		return defaultIconInsets;
	}

	/**
	 * Returns the default location of icon node objects. The value will be one
	 * of the following: ICON_TOP, ICON_LEFT, ICON_BOTTOM, or ICON_RIGHT.
	 * 
	 * @return the default icon location.
	 */
	public static int getDefaultIconLocation() {
		return defaultIconLocation;
	}

	public static Insets getDefaultLabelInsets() {
		return defaultLabelInsets;
	}

	/**
	 * Returns the bounding rectangle for the string particle associated with
	 * this icon node object which is inside its container rectangle.
	 * 
	 * @return the rectangle of the string particle associated with this icon
	 *         node object.
	 */
	public Rectangle getEntryBounds(StringObject obj) {
		getBounds();
		Rectangle entryBounds = obj.getBounds();
		int offsetX = (int) Math.round(obj.getTopLevelModelX());
		int offsetY = (int) Math.round(obj.getTopLevelModelY());
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return null;
		// Converts the label's top-level model position to view coordinates.
		Point driverPoint = gc.transformToView(new Point(offsetX, offsetY));
		// Without an icon, the string entry is taken from the base node object. Without a canvas,
		// null is returned first even then.
		if (iconObj.getIcon() == null)
			return getStringEntry(obj);
		return new Rectangle(driverPoint.x, driverPoint.y, entryBounds.width, entryBounds.height);
	}

	/**
	 * Returns the icon associated with this icon node object.
	 * 
	 * @return the icon associated with this icon node object.
	 */
	public Icon getIcon() {
		return iconObj.getIcon();
	}

	/**
	 * Returns this icon node object's icon insets.
	 * 
	 * @return the insets used by this icon node object's IconObject.
	 */
	public Insets getIconInsets() {
		return iconObj.getInsets();
	}

	/**
	 * Returns the location of the icon with respect to the text in this node
	 * object. The value will be one of the following: ICON_TOP, ICON_LEFT,
	 * ICON_RIGHT, or ICON_BOTTOM.
	 * 
	 * @return the location of the icon relative to the text.
	 */
	public int getIconLocation() {
		return iconLocation;
	}

	/**
	 * Returns this icon node object's label insets.
	 * 
	 * @return the label insets used by this icon node object's StringObject.
	 */
	public Insets getLabelInsets() {
		return labelObj.getInsets();
	}

	/**
	 * Returns this icon node object's minimum zoom value.
	 * 
	 * @see NodeObject#getMinZoom
	 */
	public double getMinZoom() {
		return iconObj.getMinZoom();
	}

	/**
	 * @see NodeObject#getStringAtModel(Point)
	 */
	public StringObject getStringAtModel(Point modelPt) {
		// Note: modelPt is in model space
		Rectangle bounds = getStringEntryModel(labelObj);
		// Both the point and the rectangle are in model space.
		if (bounds.contains(modelPt.x, modelPt.y)) {
			return labelObj;
		}
		return null;
	}

	/**
	 * Sets the text alignment of icon node objects. The assigned value should
	 * be one of the following: LEFT, CENTER, RIGHT, TOP or BOTTOM.
	 * 
	 * @param alignment
	 *            an integer representing the text alignment
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * Sets the default text alignment of icon node objects. The assigned value
	 * should be one of the following: LEFT, CENTER, RIGHT, TOP or BOTTOM.
	 * 
	 * @param alignment
	 *            an integer representing the default text alignment
	 */
	public static void setDefaultAlignment(int alignment) {
		defaultAlignment = alignment;
	}

	/**
	 * Sets the default icon insets for new icon node objects.
	 * 
	 * @param insets
	 *            the icon insets for new icon node objects.
	 */
	public static void setDefaultIconInsets(Insets insets) {
		defaultIconInsets = insets;
	}

	/**
	 * Sets the default location of the icon relative to the text of the icon
	 * node object.
	 * 
	 * @param location
	 *            an integer representing the default icon location
	 */
	public static void setDefaultIconLocation(int location) {
		defaultIconLocation = location;
	}

	/**
	 * Sets the default label insets for new icon node objects.
	 * 
	 * @param insets
	 *            the label insets for new icon node objects.
	 */
	public static void setDefaultLabelInsets(Insets insets) {
		defaultLabelInsets = insets;
	}

	/**
	 * Sets the icon of the label.
	 * 
	 * @param icon
	 *            the icon associated with this icon node object.
	 */
	public void setIcon(Icon icon) {
		iconObj.setIcon(icon);
	}

	/**
	 * Sets this icon node object's icon insets.
	 * 
	 * @param insets
	 *            the insets used by this icon node object's IconObject.
	 */
	public void setIconInsets(Insets insets) {
		iconObj.setPaddings(insets);
	}

	/**
	 * Sets the location of the icon relative to the text of the icon node
	 * object.
	 * 
	 * @param location
	 *            an integer representing the icon location
	 */
	public void setIconLocation(int location) {
		iconLocation = location;
	}

	/**
	 * Sets this icon node object's label insets.
	 * 
	 * @param insets
	 *            the label insets used by this icon node object's StringObject.
	 */
	public void setLabelInsets(Insets insets) {
		labelObj.setPaddings(insets);
	}

	/**
	 * Sets this icon node object's minimum zoom value.
	 * 
	 * @see NodeObject#getMinZoom
	 */
	public void setMinZoom(double minZoom) {
		iconObj.setMinZoom(minZoom);
	}

	/**
	 * This method dynamically resizes the icon node object's size if necessary and
	 * lays out the icon and label within it.
	 */
	protected void updateCache() {
		// Set only while this method applies the new model size itself, which keeps the setters
		// from re-running the layout.
		if (isReturn)
			return;
		GraphCanvas gc = getGraphCanvas();
		if (gc == null)
			return;
		double currZoomX = gc.getZoomFactorX();
		double currZoomY = gc.getZoomFactorY();
		if (isCacheValid()
				&& ((Math.abs(currZoomX - lastZoomX) < .001) && (Math.abs(currZoomY - lastZoomY) < .001))) {
			return;
		}
		// Marked valid before the layout, so a call made while laying out does not redo the work.
		setCacheValid(true);
		lastZoomX = currZoomX;
		lastZoomY = currZoomY;

		// what are the icon and label bounds
		int iWidth = iconObj.getWidth();
		int iHeight = iconObj.getHeight();
		int sWidth = labelObj.getWidth();
		int sHeight = labelObj.getHeight();

		// define temp variables
		int width = (int) (getModelWidth() * currZoomX);
		int height = (int) (getModelHeight() * currZoomY);
		if (isExpandBox) {
			height -= parentBox.getHeight() + childBox.getHeight();
		}
		Insets insets = getContainerInsets();
		// Insets are scaled and truncated. An inset of 3 at zoom 1.5 becomes 4.
		int leftInset = (int) (insets.left * currZoomX);
		int rightInset = (int) (insets.right * currZoomX);
		int topInset = (int) (insets.top * currZoomY);
		int bottomInset = (int) (insets.bottom * currZoomY);
		int eWidth = width - (leftInset + rightInset);
		int eHeight = height - (topInset + bottomInset);

		// The content area only grows to fit, so a node is never shrunk below its current size. An
		// ICON_TOP node with a 60x15 label and a 32x32 icon needs at least 60x47.
		if ((iconLocation == IconNodeObject.ICON_TOP) || (iconLocation == IconNodeObject.ICON_BOTTOM)) {
			// Enough vertical space for both icon and label
			if (eWidth < sWidth) {
				eWidth = sWidth; // width of biggest element
			}
			if (eWidth < iWidth) {
				eWidth = iWidth;
			}
			if (eHeight < sHeight + iHeight) {
				eHeight = sHeight + iHeight; // sum since one on top of the
												// other
			}

		} else if ((iconLocation == IconNodeObject.ICON_LEFT) || (iconLocation == IconNodeObject.ICON_RIGHT)) {
			// Enough horizontal space for both icon and label
			if (eWidth < sWidth + iWidth) {
				eWidth = sWidth + iWidth; // sum if side by side with rows y-
											// aligned.
			}
			if (eHeight < sHeight) {
				eHeight = sHeight; // height of biggest one
			}
			if (eHeight < iHeight) {
				eHeight = iHeight;
			}
		} else {
			// Any other location: room for the sum of both in each direction
			if (eWidth < sWidth + iWidth) {
				eWidth = sWidth + iWidth; // add widths
			}
			if (eHeight < sHeight + iHeight) {
				eHeight = sHeight + iHeight; // add heights
			}
		}
		// calculate relative positions of label and icon
		int lx = 0, ly = 0, ix = 0, iy = 0;
		// With no label, the icon sits at the edge named by iconLocation and is centered along the
		// other axis.
		if (label == null) {
			if (iconLocation == ICON_TOP) {
				ix = (eWidth - iWidth) / 2;
				iy = 0;
			} else if (iconLocation == ICON_BOTTOM) {
				ix = (eWidth - iWidth) / 2;
				iy = eHeight - iHeight;
			} else if (iconLocation == ICON_RIGHT) {
				ix = eWidth - iWidth;
				iy = (eHeight - iHeight) / 2;
			} else if (iconLocation == ICON_LEFT) {
				ix = 0;
				iy = (eHeight - iHeight) / 2;
			} else {
				ix = (eWidth - iWidth) / 2;
				iy = (eHeight - iHeight) / 2;
			}
		} else {
			// With no icon, the label is placed by alignment, and any value other than TOP,
			// BOTTOM, RIGHT or LEFT centers it.
			if (iconObj.getIcon() == null) {
				if (alignment == TOP) {
					lx = (eWidth - sWidth) / 2;
					ly = 0;
				} else if (alignment == BOTTOM) {
					lx = (eWidth - sWidth) / 2;
					ly = eHeight - sHeight;
				} else if (alignment == RIGHT) {
					lx = eWidth - sWidth;
					ly = (eHeight - sHeight) / 2;
				} else if (alignment == LEFT) {
					lx = 0;
					ly = (eHeight - sHeight) / 2;
				} else {
					lx = (eWidth - sWidth) / 2;
					ly = (eHeight - sHeight) / 2;
				}
			} else {

				if (iconLocation == ICON_TOP) {
					// The icon and the label are stacked, and the pair is centered vertically.
					// With a height of 60, a 32-pixel icon and a 15-pixel label, iy is 6 and ly is
					// 38.
					iy = (eHeight - (sHeight + iHeight)) / 2;
					ly = iy + iHeight;
				} else if (iconLocation == ICON_BOTTOM) {
					ly = (eHeight - (sHeight + iHeight)) / 2;
					iy = ly + sHeight;
				} else {
					// Each item is centered vertically. TOP lines up the top edges. Every other
					// value except CENTER, including the default LEFT, lines up the bottom edges.
					iy = (eHeight - iHeight) / 2;
					ly = (eHeight - sHeight) / 2;
					if (alignment != CENTER) {
						if (alignment == TOP) {
							if (iHeight > sHeight)
								ly = iy;
							else
								iy = ly;
						} else {
							if (iHeight > sHeight)
								ly = iy + iHeight - sHeight;
							else
								iy = ly + sHeight - iHeight;
						}
					}
				}

				if (iconLocation == ICON_LEFT) {
					ix = (eWidth - (sWidth + iWidth)) / 2;
					lx = ix + iWidth;
				} else if (iconLocation == ICON_RIGHT) {
					lx = (eWidth - (sWidth + iWidth)) / 2;
					ix = lx + sWidth;
				} else {
					// Each item is centered horizontally. RIGHT lines up the right edges. Every
					// other value except CENTER lines up the left edges.
					ix = (eWidth - iWidth) / 2;
					lx = (eWidth - sWidth) / 2;
					if (alignment != CENTER) {
						if (alignment == RIGHT) {
							if (iWidth > sWidth)
								lx = ix + iWidth - sWidth;
							else
								ix = lx + sWidth - iWidth;
						} else {
							if (iWidth > sWidth)
								lx = ix;
							else
								ix = lx;
						}
					}
				}
			}
		}

		// Adds the scaled insets back to get the full view size of the container rectangle.
		int totalWidth = eWidth + leftInset + rightInset;
		int totalHeight = eHeight + topInset + bottomInset;
		if (isExpandBox) {
			// The container rectangle starts just below the parent box. Both boxes are centered
			// horizontally, and the child box sits directly under the rectangle.
			Point loc = new Point(0, 0 + parentBox.getHeight());
			Dimension siz = new Dimension(totalWidth, totalHeight);
			rObj.setLocation(loc);
			rObj.setSize(siz);
			totalHeight += parentBox.getHeight() + childBox.getHeight();
			parentBox.setLocation(new Point(0 + (totalWidth - parentBox.getWidth()) / 2, 0));
			iconObj.setLocation(new Point(loc.x + ix + leftInset, loc.y + iy + topInset));
			labelObj.setLocation(new Point(loc.x + lx + leftInset, loc.y + ly + topInset));
			childBox.setLocation(new Point(0 + (totalWidth - childBox.getWidth()) / 2, loc.y + siz.height));
		} else {
			iconObj.setLocation(new Point(ix + leftInset, iy + topInset));
			labelObj.setLocation(new Point(lx + leftInset, ly + topInset));
		}

		// Converts back to model units with truncation. A total width of 151 at zoom 2.0 gives 75.
		modelWidth = (int) (totalWidth / currZoomX);
		modelHeight = (int) (totalHeight / currZoomY);
		// Must be cleared afterwards, or every later updateCache would return at once and the
		// layout would never run again.
		isReturn = true;
		setModelWidth(modelWidth);
		setModelHeight(modelHeight);
		isReturn = false;
		setCacheValid(true);

	}

}
