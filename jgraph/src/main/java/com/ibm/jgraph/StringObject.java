package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An object that draws a string on the canvas. If the string is too long
 * for the bounds of the object, a shortened string, followed by "..." will
 * be displayed.
 */
public class StringObject extends GraphicObject
		implements JustifiableObject {
	/**
	 * The label is drawn in this color; null is accepted by the constructor and passed to
	 * Graphics.setColor as is.
	 */
	private Color labelColor = Color.black;
	/**
	 * A value of -1 makes drawMe and getAscent use the canvas font; the width and height helpers
	 * use the canvas metrics when the font manager returns null.
	 */
	private int fontKey = -1;
	/**
	 * 0 is left, 2 centered, any other value right justified; see drawMe.
	 */
	private int justified = 0;
	private String text = null;
	private boolean isDynamic = false;
	/**
	 * When true, the minimum model width is the full label width; otherwise the superclass minimum
	 * applies.
	 */
	private boolean isShowFullString = true;

	public StringObject(String text) {
		this(text, null, null, null);
	}

	/**
	 * Parameters can all be null.
	 */
	public StringObject(String text, Point modelLocation, Color color,
						Font font) {
		super(text, modelLocation, null);
		labelColor = color;
		fontKey = FontManager.get().addFont(font);
		this.text = text;
		// Must follow the two assignments above: the height uses the metrics for fontKey and is 0
		// when text is null.
		setModelHeight(getModelMinimumHeight());
	}

	public void drawMe(Graphics g) {
		GraphCanvas graphCanvas = getGraphCanvas();
		if (graphCanvas == null)
			return;
		Font f;

		if (fontKey == -1) {
			f = graphCanvas.getFont();
		} else {
			f = FontManager.get().getFont(graphCanvas, fontKey);
		}
		g.setColor(labelColor);
		g.setFont(f);
		int ascent = getAscent();
		Rectangle bounds = getBounds();
		// Drawing is in local coordinates, so only the size of the bounds is used.
		bounds.y = 0;
		bounds.x = 0;
		if (graphCanvas.isPrintOn() || graphCanvas.isPreviewOn()) {
			graphCanvas.getPrintZoomFactorX();
			graphCanvas.getPrintZoomFactorY();
		} else { // Current Zoom Factors
			graphCanvas.getZoomFactorX();
			graphCanvas.getZoomFactorY();
		}

		Insets insets = getInsets();

		bounds.width -= (insets.left + insets.right);
		bounds.height -= (insets.top + insets.bottom);

		String s = getStringToPaint();

		int stringW = getStringWidth(s);
		int stringH = getStringHeight(s);
		int x = 0;
		// The baseline is the ascent plus half the spare height, centering the text vertically.
		// E.g. inner height 20, string height 14 and ascent 11 give y = 11 + 3 = 14.
		int y = ascent + (bounds.height - stringH) / 2;

		// 0 is left justified, 2 centered, anything else right justified
		if (getJustification() != 0) {
			if (getJustification() == 2) {
				int xShift = (bounds.width - stringW) / 2;

				// A string wider than the inner area is not shifted, so it still starts at the
				// left inset.
				if (xShift > 0)
					x += xShift;
			} else {
				int xShift = bounds.width - (stringW);

				if (xShift > 0)
					x += xShift;
			}
		}

		// Shifts the origin to the inner area so x and y are measured inside the insets; the
		// reverse translate restores the origin for later drawing.
		g.translate(insets.left, insets.top);
		g.drawString(s, x, y);
		g.translate(-insets.left, -insets.top);
	}

	// Ascent for presently set font.
	private int getAscent() {
		GraphCanvas graphCanvas = getGraphCanvas();
		if (graphCanvas == null)
			return -1;

		FontMetrics aFM;

		if (fontKey == -1)
			aFM = graphCanvas.getFontMetrics();
		else
			aFM = FontManager.get().getFontMetrics(graphCanvas, fontKey);

		return aFM.getAscent();
	}

	/**
	 * @return the label color
	 */
	public Color getColor() {
		return labelColor;
	}

	/**
	 * Returns font in Screen coordinates.
	 *
	 * @return the screen font
	 */
	public Font getFont() {
		GraphCanvas graphCanvas = getGraphCanvas();
		if (graphCanvas == null)
			return null;

		// If the font manager gives no font for this key, the canvas font is used.
		Font f = FontManager.get().getFont(graphCanvas, fontKey);

		if (f == null)
			f = graphCanvas.getFont();
		return f;
	}

	public int getJustification() {
		return justified;
	}

	private int getModelAscent() {
		// First check font references
		FontMetrics aFM;
		aFM = FontManager.get().getModelFontMetrics(fontKey);
		// Default to current canvas font value
		if (aFM == null) {
			GraphCanvas graphCanvas = getGraphCanvas();
			if (graphCanvas == null)
				return -1;
			aFM = graphCanvas.getModelFontMetrics();
		}
		return aFM.getAscent();
	}

	/**
	 * Return font in Model (points) coordinates.
	 *
	 * @return the model font
	 */
	public Font getModelFont() {
		Font f = FontManager.get().getModelFont(fontKey);

		if (f == null) {
			GraphCanvas graphCanvas = getGraphCanvas();
			if (graphCanvas == null)
				return null;

			f = graphCanvas.getModelFont();
		}
		return f;
	}

	/**
	 * Gets the modelMinimumHeight attribute of the StringObject object
	 *
	 * @return The modelMinimumHeight value
	 */
	public double getModelMinimumHeight() {
		if (getLabel() == null)
			return 0.0;

		FontMetrics aFM;

		aFM = FontManager.get().getModelFontMetrics(fontKey);
		if (aFM == null) {
			GraphCanvas graphCanvas = getGraphCanvas();
			if (graphCanvas == null)
				return -1;

			aFM = graphCanvas.getModelFontMetrics();
		}
		int fontHeight = (aFM.getAscent() + aFM.getDescent());

		double superMHeight = super.getModelMinimumHeight();
		// The result is never smaller than the superclass minimum.
		return (superMHeight > fontHeight) ? superMHeight : fontHeight;
	}

	public double getModelMinimumWidth() {
		if (isShowFullString) {
			String theLabel = getLabel();
			if (theLabel == null)
				return 0.0;

			FontMetrics aFM;

			aFM = FontManager.get().getModelFontMetrics(fontKey);
			if (aFM == null) {
				GraphCanvas graphCanvas = getGraphCanvas();
				if (graphCanvas == null)
					return -1;

				aFM = graphCanvas.getModelFontMetrics();
			}
			return aFM.stringWidth(theLabel);
		}
		// Another mode (autocrop) must have been set.
		return super.getModelMinimumWidth();
	}

	private int getStringHeight(String someString) {
		if (someString == null)
			return 0;

		GraphCanvas graphCanvas = getGraphCanvas();

		if (graphCanvas == null)
			return -1;

		FontMetrics aFM = FontManager.get().getFontMetrics(graphCanvas, fontKey);

		if (aFM == null)
			aFM =
					graphCanvas.getFontMetrics();
		return (aFM.getAscent() + aFM.getDescent());
	}

	private String getStringToPaint() {
		String s = (getLabel() == null) ? "" : getLabel();
		int thisW = getStringWidth(s);
		Insets insets = getInsets();
		int maxW = getWidth() - (insets.left + insets.right);

		// Only a non-empty label wider than the inner width is shortened.
		if ((thisW > maxW) && (s.length() != 0)) {
			String shortString = "...";

			// Drops one trailing character per step until the prefix plus "..." fits. E.g. an
			// overlong "Hello" tries "Hell...", "Hel..." and so on down to "...".
			for (int i = s.length() - 1; i >= 0; i--) {
				shortString = new StringBuffer(s.substring(0, i)).append("...").toString();
				if (getStringWidth(shortString) <= maxW)
					return shortString;
			}
			// Reached only when even "..." is too wide; "..." is returned anyway.
			return shortString;
		}
		return s;
	}

	private int getStringWidth(String someString) {
		GraphCanvas graphCanvas = getGraphCanvas();

		if (graphCanvas == null)
			return -1;

		FontMetrics aFM = FontManager.get().getFontMetrics(graphCanvas, fontKey);

		if (aFM == null)
			aFM =
					graphCanvas.getFontMetrics();
		return aFM.stringWidth(someString);
	}

	public boolean isDynamic() {
		return isDynamic;
	}

	public boolean isFullMode() {
		return isShowFullString;
	}

	/**
	 * Sets the color attribute of the StringObject object
	 *
	 * @param c The new color value
	 */
	public void setColor(Color c) {
		labelColor = c;
	}

	/**
	 * Sets the dynamic attribute of the StringObject object.
	 *
	 * @param dynamic The new dynamic value
	 */
	public void setDynamic(boolean dynamic) {
		isDynamic = dynamic;
	}

	/**
	 * Sets the font attribute of the StringObject object
	 *
	 * @param newFont The new font value
	 */
	public void setFont(Font newFont) {
		// Have to update top view.
		fontKey = FontManager.get().addFont(newFont);
		// Container sizes depend on the font, so their caches are invalidated and the top-level
		// object rebuilds its cache.
		setParentCachesValid(false);
		GraphicObject topObject = getTopLevelObject();
		if (topObject != null)
			topObject.updateCache();
	}

	/**
	 * Changes the font without invalidating caches or updating the top-level object.
	 */
	void setFontOnly(Font newFont) {
		fontKey = FontManager.get().addFont(newFont);
	}

	public void setFullMode(boolean isFullMode) {
		isShowFullString = isFullMode;
	}

	/**
	 * Sets the text justification.
	 *
	 * @param justify The new justification
	 */
	public void setJustification(int justify) {
		justified = justify;
		setParentCachesValid(false);
		GraphicObject topObject = getTopLevelObject();
		if (topObject != null)
			topObject.updateCache();
	}

	/**
	 * Sets the label attribute of the StringObject object
	 *
	 * @param newLabel The new label value
	 */
	public void setLabel(String newLabel) {
		super.setLabel(newLabel);
		// Have to inform the containing view that size has changed.
		GraphicObject topObject = getTopLevelObject();
		if (topObject != null) {
			topObject.setChildCachesValid(false);
			Dimension topObjectSize = topObject.getSize();
			// Tell top view that item changed.
			topObject.setSize(topObjectSize);

			// The top-level layout must be a ColumnLayout or null; any other layout makes this
			// cast fail.
			ColumnLayout cl = (ColumnLayout) topObject.getLayout();
			if (cl != null)
				cl.layoutContainer(topObject);
			else
				topObject.updateCache();

			// The layout runs twice: first at the current size, then at width 5 with the same
			// height.
			topObject.setSize(new Dimension(5, topObjectSize.height));

			if (cl != null)
				cl.layoutContainer(topObject);
			else
				topObject.updateCache();
		}
	}
}
