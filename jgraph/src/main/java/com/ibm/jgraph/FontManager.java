/*
 * Keeps one shared list of base fonts, each identified by its index, plus zoomed copies of those
 * fonts and their metrics for each GraphCanvas. addFont registers a font once and returns its
 * index. getFont and getFontMetrics look up the canvas's cached lists in static tables keyed by
 * the canvas, appending entries for fonts registered since the last build. changeFonts clears and
 * rebuilds both lists with the canvas's current zoom. The single instance comes from get().
 */
package com.ibm.jgraph;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

public class FontManager extends JComponent
{
    private Vector fontContainer = new Vector();
	private Vector fontMetricsContainer = new Vector();
	/**
	 * Each GraphCanvas maps to a Vector of scaled Fonts, and in the metrics table to a Vector of
	 * their FontMetrics, both in the same index order as fontContainer; this class never removes a
	 * key.
	 */
	private static Hashtable viewFontTable =
            new Hashtable(10, (float) 0.5);
	private static Hashtable viewMetricsTable =
            new Hashtable(10, (float) 0.5);
	private static FontManager fontManager;

	private FontManager()
    {
	}

	/**
	 * Adds a Font object.
	 */
	public int addFont(Font font)
    {
		if (font == null)
			return -1;

        int fontSize2Add = font.getSize();
        int fontStyle2Add= font.getStyle();
        String fontName2Add= font.getName();

        // A font with equal size, style and name reuses the existing index, so adding Dialog bold
        // 12 twice returns the same number both times.
        for (int i = 0; i < fontContainer.size(); i++)
        {
            Font f = (Font) fontContainer.elementAt(i);
            int fontSize = f.getSize();
            int fontStyle= f.getStyle();
            String fontName= f.getName();
            if (fontSize == fontSize2Add &&
                fontStyle== fontStyle2Add &&
                fontName.equals(fontName2Add))
                return i;
        }
        // A new Font is stored with its unzoomed metrics at the same position, and the returned
        // index is the new size minus one; indices stay stable because nothing is removed.
        font= new Font(fontName2Add, fontStyle2Add, fontSize2Add);
        fontContainer.addElement(font);
        fontMetricsContainer.addElement(getFontMetrics(font));
        return (fontContainer.size() - 1);
	}

	void changeFonts(GraphCanvas g)
    {
		if (g == null)
			return;

        Vector localFonts= (Vector) viewFontTable.get(g);
		if (localFonts == null)
        {
			localFonts= new Vector();
			updateRelativeFonts(g, localFonts);
			viewFontTable.put(g,localFonts);
		}
        else
        {
			// The list must be emptied first, because updateRelativeFonts starts at the current
			// size and would otherwise keep entries scaled for the old zoom.
			localFonts.removeAllElements();
			updateRelativeFonts(g, localFonts);
		}

        Vector localMetrics= (Vector) viewMetricsTable.get(g);
		if (localMetrics == null)
        {
			localMetrics= new Vector();
			updateRelativeMetrics(g, localMetrics);
			viewMetricsTable.put(g,localMetrics);
		}
        else
        {
			localMetrics.removeAllElements();
			updateRelativeMetrics(g, localMetrics);
		}
	}


	/**
	 * The instance is created on the first call, and every caller then shares it and its font
	 * list.
	 */
	public static FontManager get() {
	    if (fontManager == null)
		   	fontManager = new FontManager();
		return fontManager;
	}

	/**
	 * Gets the font at the specified index.
	 */
	public Font getFont(GraphCanvas g, int index)
    {
		// Returns null while g.localCount is 0, before any font table is created for that canvas.
		if (g == null || g.localCount == 0)
			return null;

		if (index < 0 || index >= fontContainer.size())
			return null;

        Vector localFonts= (Vector) viewFontTable.get(g);
		if (localFonts == null)
        {
			localFonts= new Vector();
			updateRelativeFonts(g, localFonts);
			viewFontTable.put(g,localFonts);
		}
        else
        {
			// Only fonts registered since the last build are appended, so existing entries keep
			// their old scale until changeFonts runs.
			if (index >= localFonts.size())
            {
				updateRelativeFonts(g, localFonts);
			}
		}

		return (Font) localFonts.elementAt(index);
	}

	/**
	 * Gets the FontMetrics at the specified index.
	 */
	public FontMetrics getFontMetrics(GraphCanvas g, int index)
    {
		if (g == null)
			return null;

		if (index < 0 || index >= fontMetricsContainer.size())
			return null;

        Vector localMetrics= (Vector) viewMetricsTable.get(g);
		if (localMetrics == null)
        {
			localMetrics= new Vector();
			updateRelativeMetrics(g, localMetrics);
			viewMetricsTable.put(g,localMetrics);
		}
        else
        {
			if (index >= localMetrics.size())
            {
				updateRelativeMetrics(g, localMetrics);
			}
		}

		return (FontMetrics) localMetrics.elementAt(index);
	}

	/**
	 * Gets the unzoomed font at the specified index.
	 */
	public Font getModelFont(int index)
    {
		if (index < 0 || index >= fontContainer.size())
			return null;

		return (Font)fontContainer.elementAt(index);
	}

	public FontMetrics getModelFontMetrics(int index)
    {
		if (index < 0 || index >= fontMetricsContainer.size())
			return null;

		return (FontMetrics)fontMetricsContainer.elementAt(index);
	}

	private void updateRelativeFonts(GraphCanvas g, Vector  localFonts)
    {
        for (int i = localFonts.size(); i < fontContainer.size(); i++)
        {
           	Font font      = (Font) fontContainer.elementAt(i);
           	int fontSize   = font.getSize();
            int fontStyle  = font.getStyle();
			String fontName= font.getName();
			double zoomX   = g.getZoomFactorX();
			double zoomY   = g.getZoomFactorY();
			// The display size is the model size times the Y zoom, truncated, with a minimum of 1.
			// For example, 12 at zoom 1.5 gives 18, and 10 at zoom 0.05 gives 0.5, which truncates
			// to 0 and is raised to 1.
			int    displayFontSize= (int) (fontSize * zoomY);
			if (displayFontSize < 1) displayFontSize = 1;
        	Font f1 = new Font(fontName, fontStyle, displayFontSize);

			localFonts.addElement(f1);
        }
	}

	private void updateRelativeMetrics(GraphCanvas g, Vector localMetrics)
    {
        for (int i = localMetrics.size(); i < fontContainer.size(); i++)
        {
           	Font font    = (Font) fontContainer.elementAt(i);
           	int fontSize = font.getSize();
            int fontStyle= font.getStyle();
			String fontName = font.getName();
			double zoomX = g.getZoomFactorX();
			double zoomY = g.getZoomFactorY();
			int displayFontSize = (int) (fontSize * zoomY);
			if (displayFontSize < 1) displayFontSize = 1;
        	Font f1 =  new Font(fontName, fontStyle, displayFontSize);
			// The metrics are built for the scaled font, so they measure text at the canvas's zoom
			// rather than at model size.
			localMetrics.addElement(getFontMetrics(f1));
        }
	}
}
