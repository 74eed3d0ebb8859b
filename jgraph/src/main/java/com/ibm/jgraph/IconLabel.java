package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label consisting of a text string and an icon.
 * 
 */
public class IconLabel extends GraphicObject {

	/**
	 * Not read anywhere in this class.
	 */
	private static final String kCBIBMCopyright = "(c) Copyright Acme Widgets 1998";

	/** Align the text at the left side of the label */
	public static final int LEFT = 1;
	/** Center the text within the label */
	public static final int CENTER = 2;
	/** Align the text at the right side of the label */
	public static final int RIGHT = 3;
	public static final int ICON_TOP = 1;
	public static final int ICON_LEFT = 2;
	public static final int ICON_BOTTOM = 3;
	public static final int ICON_RIGHT = 4;

	private String labelText;
	private Icon labelIcon;
	/**
	 * Copied from the static default when the label is built, so later changes to the default
	 * affect only labels created afterwards.
	 */
	private int alignment = defaultAlignment;
	private int iconLocation = defaultIconLocation;
	private Dimension minimumSize = new Dimension(0, 0);
	private boolean isOpaque = isDefaultOpaque;

	private Color labelColor = defaultLabelColor;
	private Color selectedLabelColor = defaultSelectedLabelColor;

	private boolean isMinimumSizeEnabled = false;
	private int modelWidth = 0;
	private int modelHeight = 0;
	private double lastZoomX = 1.0;
	private double lastZoomY = 1.0;

	private static Color defaultLabelColor = Color.black;
	private static Color defaultSelectedLabelColor = Color.black;

	private static boolean isDefaultOpaque = true;

	/**
	 * The JLabel instance which is used to paint this object.
	 */
	private static JLabel sharedLabel = new JLabel();

	/**
	 * These static defaults are declared below the instance fields that copy them. That is fine
	 * because static fields are set before any instance exists.
	 */
	private static int defaultAlignment = LEFT;
	private static int defaultIconLocation = ICON_LEFT;

	/**
	 * Constructs a new IconLabel object with an empty text label and no icon.
	 */
	public IconLabel() {
		// Starts with an empty string rather than null, so drawing and getText never see null
		// text.
		labelText = new String("");
	}

	/**
	 * Constructs a new IconLabel object with the specified text label and no
	 * icon.
	 * 
	 * @param label
	 *            the text of the label
	 */
	public IconLabel(String label) {
		this(label, null);
	}

	/**
	 * Constructs a new IconLabel object with the specified text label and the
	 * specified icon.
	 * 
	 * @param label
	 *            the text of the label
	 * @param icon
	 *            the icon of the label
	 */
	public IconLabel(String label, Icon icon) {
		// A null label throws NullPointerException here. The text is kept as its own String
		// instance.
		labelText = new String(label);
		setIcon(icon);
	}

	/**
	 * Draws the IconLabel on the specified graphics device.
	 * 
	 * @param aGraphics
	 *            the graphics device on which to draw the label
	 */
	public void drawMe(Graphics aGraphics) {
		// If the label hasn't been initialized, exit
		if (!initSharedLabel())
			return;
		// If the size hasn't been set, then set it here
		if (!isSizeSet) {
			// The flag is raised before setSize, so the size is taken only on the first draw.
			// Later text or icon changes do not resize the label.
			isSizeSet = true;
			// initSharedLabel has just run, so this preferred size reflects this label's text,
			// icon and the canvas font.
			Dimension preferredSize = sharedLabel.getPreferredSize();
			// Pad the size that the label prefers by three pixels
			preferredSize.width += 3;
			// For example, a preferred size of 40x16 becomes 43x19.
			preferredSize.height += 3;
			// setSize is overridden below. With the minimum size enabled, the padded size is
			// dropped and the unpadded preferred size is used.
			setSize(preferredSize);
		}

		// Get the graphic object bounds and set up the shared label
		Rectangle drawBounds = getBounds();
		// All labels share one JLabel, so its bounds are reset to this object's bounds before
		// every paint.
		sharedLabel.setLocation(drawBounds.x, drawBounds.y);
		sharedLabel.setSize(drawBounds.width, drawBounds.height);

		// If the object intersects the clipping area, then paint it
		Rectangle clipBounds = aGraphics.getClipBounds();
		// Paints only when the label overlaps the area being redrawn.
		if (drawBounds.intersects(clipBounds)) {
			Rectangle its = drawBounds.intersection(clipBounds);
			// Narrows the clip to the overlap, so the shared label cannot paint outside this
			// object's bounds.
			aGraphics.setClip(its.x, its.y, its.width, its.height);

			// JLabel.paint draws at its own origin, so the graphics are moved to the bounds'
			// corner. The two translations must cancel, or later drawing on the same Graphics is
			// shifted.
			aGraphics.translate(drawBounds.x, drawBounds.y);
			sharedLabel.paint(aGraphics);
			aGraphics.translate(-drawBounds.x, -drawBounds.y);

			// Restores the caller's clip for the objects drawn after this one.
			aGraphics.setClip(clipBounds.x, clipBounds.y, clipBounds.width,
					clipBounds.height);
		} // drawBounds.intersects(clipBounds)

	}

	/**
	 * Returns the text alignment of the label. The value will be either LEFT,
	 * RIGHT or CENTER.
	 * 
	 * @return the alignment of the label
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * Returns the default text alignment of the label. The value will be either
	 * LEFT, RIGHT or CENTER.
	 * 
	 * @return the default alignment of the label
	 */
	public static int getDefaultAlignment() {
		return defaultAlignment;
	}

	/**
	 * Returns the default icon location for the label. The value will be either
	 * ICON_TOP, ICON_LEFT, ICON_BOTTOM or ICON_RIGHT.
	 * 
	 * @return the default icon location of the label
	 */
	public static int getDefaultIconLocation() {
		return defaultIconLocation;
	}

	/**
	 * Returns the default color which will be used to draw the text of
	 * unselected label objects.
	 * 
	 * @return the default color of the label
	 * @see #setDefaultLabelColor
	 */
	public static Color getDefaultLabelColor() {
		return defaultLabelColor;
	}

	/**
	 * Returns the default color which will be used to draw the text of selected
	 * label objects.
	 * 
	 * @return the default selected color of the label
	 */
	public static Color getDefaultSelectedLabelColor() {
		return defaultSelectedLabelColor;
	}

	/**
	 * Returns the label's icon.
	 * 
	 * @return the icon for this label
	 * @see #setIcon
	 */
	public Icon getIcon() {
		return labelIcon;
	}

	/**
	 * Returns the location of the icon relative to the text, from the available
	 * choices ICON_TOP, ICON_LEFT, ICON_BOTTOM or ICON_RIGHT.
	 * 
	 * @return the location of the icon
	 */
	public int getIconLocation() {
		return iconLocation;
	}

	/**
	 * Returns the color of the label's text.
	 * 
	 * @return the color of the label's text
	 */
	public Color getLabelColor() {
		return labelColor;
	}

	/**
	 * Returns the object's model height.
	 * 
	 * @return the minimum model height if the minimum model size is explicitly
	 *         enabled; otherwise, the current object model height
	 */
	public double getModelHeight() {
		// The stored size comes from updateCache and stays 0 until updateCache has run with a
		// canvas.
		if (isMinimumSizeEnabled) {
			return modelHeight;
		}
		return super.getModelHeight();
	}

	/**
	 * Returns the object's model width.
	 * 
	 * @return the minimum model width if the minimum model size is explicitly
	 *         enabled; otherwise, the current object model width
	 */
	public double getModelWidth() {
		if (isMinimumSizeEnabled) {
			return modelWidth;
		}
		return super.getModelWidth();
	}

	/**
	 * Returns the color which will be used to draw the text of this label
	 * instance if it is currently selected.
	 * 
	 * @return the selected label color
	 */
	public Color getSelectedLabelColor() {
		return selectedLabelColor;
	}

	/**
	 * Returns a String containing the label text.
	 * 
	 * @return the label's text
	 */
	public String getText() {
		return labelText;
	}

	/**
	 * Initializes the shared JLabel object with the appropriate style, text,
	 * and icon. The icon is left out when zoomed below 1.0. If there is no
	 * appropriate GraphCanvas, then false is returned.
	 * 
	 * @return whether or not the shared JLabel object is properly initialized
	 */
	private boolean initSharedLabel() {
		// Without a canvas nothing is set, and the shared label keeps the settings of whichever
		// label was configured last.
		GraphCanvas gc = getGraphCanvas();
		if (gc == null) {
			return false;
		}

		// Don't draw the icon if it's too small
		Icon icon = labelIcon;
		double zoomX = gc.getZoomFactorX();
		double zoomY = gc.getZoomFactorY();
		// The icon is dropped only when zoomed out. The tolerance keeps it at zoom 0.9995, which
		// counts as 1.0.
		if ((Math.abs(zoomX - 1) > .001) && zoomX < 1.0) {
			icon = null;
		}
		if ((Math.abs(zoomY - 1) > .001) && zoomY < 1.0) {
			icon = null;
		}

		// Every property of the shared JLabel must be set on each call. Otherwise values left by
		// the previously drawn label would show through.
		sharedLabel.setFont(gc.getFont());
		sharedLabel.setText(labelText);
		sharedLabel.setIcon(icon);
		sharedLabel.setOpaque(isOpaque());
		sharedLabel.setBackground(isSelected() ? getSelectedColor() : getColor());
		sharedLabel.setForeground(isSelected() ? getSelectedLabelColor() : getLabelColor());
		// Any alignment value other than LEFT or RIGHT is treated as CENTER.
		sharedLabel.setHorizontalAlignment(
				(alignment == LEFT) ? JLabel.LEFT
						: (alignment == RIGHT) ? JLabel.RIGHT : JLabel.CENTER);
		sharedLabel.setVerticalAlignment(JLabel.CENTER);
		// JLabel positions the text, not the icon, so the text goes on the opposite side.
		// ICON_LEFT puts the text to the right. Unknown locations center the text.
		sharedLabel
				.setHorizontalTextPosition((iconLocation == ICON_LEFT) ? JLabel.RIGHT
						: (iconLocation == ICON_RIGHT) ? JLabel.LEFT : JLabel.CENTER);
		sharedLabel
				.setVerticalTextPosition((iconLocation == ICON_TOP) ? JLabel.BOTTOM
						: (iconLocation == ICON_BOTTOM) ? JLabel.TOP : JLabel.CENTER);
		return true;
	}

	/**
	 * Returns whether or not the default opaqueness for labels is set or not.
	 */
	public static boolean isDefaultOpaque() {
		return isDefaultOpaque;
	}

	/**
	 * Returns whether or not the minimum model size has been explicitly
	 * enabled.
	 * 
	 * @return whether or not the minimum model size is explicitly set
	 * @see #setMinimumSizeEnabled
	 */
	public boolean isMinimumSizeEnabled() {
		return isMinimumSizeEnabled;
	}

	/**
	 * Returns whether or not this label has a background. If so, the default
	 * background color changes based on the item's selection state.
	 * 
	 * @return whether or not the label is opaque or not
	 */
	public boolean isOpaque() {
		return isOpaque;
	}

	/**
	 * Sets the text alignment of the label. The assigned value should be one of
	 * the following: LEFT, CENTER or RIGHT.
	 * 
	 * @param alignment
	 *            an integer representing the text alignment
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * Sets the default text alignment of the label. The assigned value should
	 * be one of the following: LEFT, CENTER or RIGHT.
	 * 
	 * @param alignment
	 *            an integer representing the default text alignment
	 */
	public static void setDefaultAlignment(int alignment) {
		defaultAlignment = alignment;
	}

	/**
	 * Sets the default location of the icon relative to the text of the label.
	 * 
	 * @param location
	 *            an integer representing the default icon location
	 */
	public static void setDefaultIconLocation(int location) {
		defaultIconLocation = location;
	}

	/**
	 * Sets the default color which will be used to draw the text of new label
	 * objects. It is only applied during label object initialization.
	 * 
	 * @param aColor
	 *            the default color of the label text of new label objects
	 */
	public static void setDefaultLabelColor(Color aColor) {
		defaultLabelColor = aColor;
	}

	/**
	 * Toggles the default opaqueness of labels. When true, new labels will
	 * have backgrounds whose color changes based on selection state. When
	 * false, labels will have transparent backgrounds.
	 */
	public static void setDefaultOpaque(boolean default_opaque) {
		isDefaultOpaque = default_opaque;
	}

	/**
	 * Sets the default color which will be used to draw the text of new
	 * selected label objects. It is only applied during label object
	 * initialization.
	 * 
	 * @param aColor
	 *            the default color of the label text of new selected label
	 *            objects
	 */
	public static void setDefaultSelectedLabelColor(Color aColor) {
		defaultSelectedLabelColor = aColor;
	}

	/**
	 * Sets the icon of the label.
	 * 
	 * @param icon
	 *            the new icon for the label
	 */
	public void setIcon(Icon icon) {
		labelIcon = icon;
	}

	/**
	 * Sets the location of the icon relative to the text of the label.
	 * 
	 * @param location
	 *            an integer representing the icon location
	 */
	public void setIconLocation(int location) {
		iconLocation = location;
	}

	/**
	 * Sets the color which will be used to draw the text of unselected label
	 * objects.
	 * 
	 * @param aColor
	 *            the color of the label text of unselected label objects
	 */
	public void setLabelColor(Color aColor) {
		labelColor = aColor;
	}

	/**
	 * Enables this object's minimum model size.
	 * 
	 * @param isEnabled
	 *            whether or not to enable the minimum model size
	 */
	public void setMinimumSizeEnabled(boolean isEnabled) {
		isMinimumSizeEnabled = isEnabled;
	}

	/**
	 * Toggles the object's opaqueness. When true, labels will have backgrounds
	 * whose color changes based on selection state. When false, labels will
	 * have transparent backgrounds.
	 */
	public void setOpaque(boolean is_opaque) {
		isOpaque = is_opaque;
	}

	/**
	 * Sets the color which will be used to draw the text of selected label
	 * objects.
	 * 
	 * @param aColor
	 *            the color of the label text of selected label objects
	 */
	public void setSelectedLabelColor(Color aColor) {
		selectedLabelColor = aColor;
	}

	/**
	 * Sets the model size of the label. If the minimum model size is enabled,
	 * the label's preferred size is used instead of the given size.
	 * 
	 * @param aSize
	 *            the new size of the label
	 */
	public void setSize(Dimension aSize) {
		// With the minimum size enabled, aSize is ignored and the label takes exactly its
		// preferred size.
		if (isMinimumSizeEnabled) {
			initSharedLabel();
			super.setSize(sharedLabel.getPreferredSize());
		} else {
			super.setSize(aSize);
		}
	}

	/**
	 * Specifies the label's text. When the IconLabel is drawn, this is the text
	 * that will be displayed.
	 * 
	 * @param str
	 *            the text of the label
	 */
	public void setText(String str) {
		// A null string throws NullPointerException here.
		labelText = new String(str);
	}

	/**
	 * Updates the object's model size based on text and icon size. The cache is
	 * updated if necessary.
	 * 
	 * If nothing changed and the cache is clean, then do nothing
	 */
	protected void updateCache() {
		GraphCanvas gc = getGraphCanvas();
		if (gc == null) {
			return;
		}
		double currZoomX = gc.getZoomFactorX();
		double currZoomY = gc.getZoomFactorY();
		if (isCacheValid()
				&& ((Math.abs(currZoomX - lastZoomX) < .001) && (Math.abs(currZoomY
						- lastZoomY) < .001))) {
			return;
		}

		// Records the zoom the cached model size was computed for.
		lastZoomX = currZoomX;
		lastZoomY = currZoomY;

		// Pre-zoomed size...
		if (isMinimumSizeEnabled) {
			// Below zoom 1.0 the icon is dropped from the shared label, so the model size then
			// leaves room only for the text.
			initSharedLabel();
			Dimension pref = sharedLabel.getPreferredSize();
			// Converts the view size to model units. The +1 covers the truncation. A preferred
			// width of 50 gives 26 at zoom 2.0 and 101 at zoom 0.5.
			modelWidth = (int) (pref.width / currZoomX) + 1;
			modelHeight = (int) (pref.height / currZoomY) + 1;
		}

		setCacheValid(true);
	}

} // Class IconLabel
