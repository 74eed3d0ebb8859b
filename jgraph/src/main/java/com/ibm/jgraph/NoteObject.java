/*
 * Draws a note as a rectangle with a folded top-right corner and keeps its text as child views.
 * The constructor puts one hidden rectangle into component slots 0 and 1. setLabel splits the text
 * into rows and builds pView, which holds the text view and an inset base rectangle. It installs
 * pView as slots 2 and 3, the plain and focused views. edit points the views back at slots 0 and 1
 * and sizes the rectangle to the canvas text area; expand and collapse swap the text view inside
 * pView.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * class NoteObject defines a graphic object that shows a note view and 
 * lets the user edit the text. It also provides the applications methods
 * to set the font and colors.
 */
class NoteObject extends NodeObject
{
	private Color noteColor, textColor, selectionColor, borderColor; 
	private int textMargin, selectionMargin, dogEar;
	private boolean isEdit=false;
	/**
	 * Key returned by FontManager.addFont, used to look up this note's font and model font
	 * metrics.
	 */
	private int fontKey;
	private CompositeObject pView;
	/**
	 * The text view currently in slot 0 of pView, either expandedObj or collapsedObj; isExpanded
	 * compares against it by identity.
	 */
	private GraphicObject textObj;
	private CompositeObject expandedObj; 
	private StringObject   collapsedObj;
	private RectObject     baseObj;
	/**
	 * Hidden rectangle that edit resizes to the text area plus margins and dog-ear, in model
	 * units.
	 */
	private RectObject     rObj;

	public NoteObject(String label, Point location, 
					  Color noteColor, Color borderColor,
					  Color selectionColor, Color textColor, 
					  int selectionMargin, int textMargin, 
					  int dogEar, Font font,
					  GraphCanvas graphCanvas) 
	{
		super(label, location, null);
		this.noteColor         = noteColor;
		this.textColor         = textColor;
		this.borderColor       = borderColor;
		this.selectionColor    = selectionColor;
		this.selectionMargin   = selectionMargin;
		this.textMargin        = textMargin;
		this.dogEar            = dogEar;
		fontKey = FontManager.get().addFont(font);

		// create generic view patterns
		rObj = new RectObject(new Point(0,0), new Dimension(0,0));
		rObj.setColor(noteColor);
		rObj.setVisible(false);

		// The same rectangle fills both slots 0 and 1; an exception from add is ignored.
		try { add(rObj); add(rObj); }  // two views: plain and focused
		catch (Exception ex) { }
		
	}

	/**
	 * collapses this note object
	 */
	void collapse() throws Exception {
		isEdit = false;
		textObj = collapsedObj;
		// Needs setLabel to have built pView and collapsedObj; slot 1 of pView, the base
		// rectangle, stays in place.
		pView.remove(0);
		pView.add(textObj,0);
		getGraphCanvas().paintObjects();
	}

							  
	public void drawMe(Graphics g) {
		Rectangle r = this.getBounds();
		GraphCanvas graphCanvas =  this.getGraphCanvas();
		double z;
		// The smaller zoom factor scales the dog-ear, so the fold stays square; with zoom 2.0 by
		// 1.5 and dogEar 10 the fold is 15 pixels.
		if (graphCanvas.getZoomFactorX() < graphCanvas.getZoomFactorY())
			z = graphCanvas.getZoomFactorX();
		else
			z = graphCanvas.getZoomFactorY();
		int       dogEar = (int)(this.dogEar * z);
		// The selection halo is drawn only when selected and the focused view index is not 0.
		if (this.isSelected() && this.getFocusedView()!=0) {
			// draw selection indicator
			Polygon pg = new Polygon();
			// sel is 70 percent of the margin, truncated: a margin of 5 gives 3. It shifts the
			// halo's cut corner outward along the fold diagonal.
			int    sel = (int)(this.selectionMargin * 0.7);
			pg.addPoint(r.x+r.width-dogEar+sel,
						r.y-this.selectionMargin);
			pg.addPoint(r.x-this.selectionMargin, 
						r.y-this.selectionMargin );
			pg.addPoint(r.x-this.selectionMargin, 
						r.y+r.height+this.selectionMargin+1);
			pg.addPoint(r.x+r.width+this.selectionMargin+1,
						r.y+r.height+this.selectionMargin+1);
			pg.addPoint(r.x+r.width+this.selectionMargin+1,
						r.y+dogEar-sel);
			g.setColor(this.selectionColor);
			g.fillPolygon(pg);
		}
		// The note body is a five-point polygon that cuts dogEar pixels off the top-right corner
		// in both directions.
		Polygon  p = new Polygon();
		p.addPoint(r.x, r.y);
		p.addPoint(r.x+r.width-dogEar, r.y);
		p.addPoint(r.x+r.width, r.y+dogEar);
		p.addPoint(r.x+r.width, r.y+r.height);
		p.addPoint(r.x, r.y+r.height);
		g.setColor(this.noteColor);
		g.fillPolygon(p);
		// Children are painted over the fill and under the border lines.
		super.drawMe(g);
		g.setColor(this.borderColor);
		g.drawLine(r.x, r.y, r.x+r.width-dogEar, r.y);
		g.drawLine(r.x, r.y, r.x, r.y+r.height);
		g.drawLine(r.x, r.y+r.height, r.x+r.width, r.y+r.height);
		g.drawLine(r.x+r.width, r.y+r.height, r.x+r.width, r.y+dogEar);
		// The fold diagonal, then the two legs of the fold triangle.
		g.drawLine(r.x+r.width-dogEar, r.y, r.x+r.width, r.y+dogEar);
		g.drawLine(r.x+r.width-dogEar, r.y, r.x+r.width-dogEar, r.y+dogEar);
		g.drawLine(r.x+r.width-dogEar, r.y+dogEar, r.x+r.width, r.y+dogEar);
	}
	
	/**
	 * switches this note into text editing mode
	 */
	void edit() {
		isEdit = true;
		// Slots 0 and 1 hold only the hidden rectangle, so the text views are no longer drawn
		// while editing.
		this.setPlainView(0);
		this.setFocusedView(1);
		this.setSelected(false);

		GraphCanvas graphCanvas = this.getGraphCanvas();
		// Without a canvas only the view indices and flags change.
		if (graphCanvas == null) return;
		double zoomX = graphCanvas.getZoomFactorX();
		double zoomY = graphCanvas.getZoomFactorY();
		
		Dimension d;
		graphCanvas.getTextArea().setBackground(Color.white);
		graphCanvas.getTextArea().setForeground(Color.black);
		Font f = FontManager.get().getFont(graphCanvas, fontKey);
		if (f==null) f = graphCanvas.getFont();
        graphCanvas.getTextArea().setFont(f);
		// The preferred size is in screen pixels. Zoomed margins and dog-ear are added, then the
		// result is divided by zoom to get model units. Example: 100x40, textMargin 4, dogEar 10,
		// zoom 2 gives width (100+36)/2=68 and height (40+16)/2=28.
		d = graphCanvas.getTextArea().getPreferredSize();
		d.width += (int)((2*textMargin+dogEar)*zoomX);
		d.height += (int)(2*textMargin*zoomY);
		d.width = (int)(d.width/zoomX);
		d.height = (int)(d.height/zoomY);
		rObj.setModelSize(d);
		// Parent caches are marked invalid after the resize, before repainting.
		this.setParentCachesValid(false);
		graphCanvas.paintObjects();

		// The text area is placed textMargin in from the note origin and loaded with the current
		// label.
		graphCanvas.setTextArea(this, this.getLabel(), new Point(textMargin, textMargin));
	}
	
	/**
	 * expands this note view
	 */
	void expand() throws Exception {
		isEdit  = false;
		// Same swap as collapse, installing the multi-row view instead.
		textObj = expandedObj;
		pView.remove(0);
		pView.add(textObj,0);
		getGraphCanvas().paintObjects();
	}

	
	/**
	 * isEdit reports true if the text is being edited. 
	 */
	boolean isEdit() {return isEdit;}

	/**
	 * returns true if the note view is expanded.
	 */
	boolean isExpanded() {
		if (textObj==expandedObj) return true;
		else return false;
	}

	/**
	 * overrides setLabel, builds the views every time the text changes.
	 */
	public void setLabel(String s){
		super.setLabel(s);

		// set up the view objects:
		// expanded view contains a composite of StringObjects to show
		// each row and a generic view
		// collapsed view contains just an empty String and a generic view

		GraphCanvas graphCanvas =  this.getGraphCanvas();

		Point   loc     = null;
		Vector  rows    = new Vector();
		int pos = 0;

		// break String into rows
		String t = s;
		// Splits on newline. "a\nb\n" gives rows "a", "b", ""; text without a newline gives a
		// single row.
		while(true) {
			pos = t.indexOf("\n");
			if (pos == -1) {
				rows.addElement(t); break;
			}
			rows.addElement(t.substring(0, pos));
			t = t.substring(pos+1);
		}

		expandedObj = new CompositeObject("expandedObj", new Point(0,0));
		GraphicObject tObj;
		pView = new CompositeObject("pView", new Point(0,0));
		// Takes metrics from FontManager by key, falling back to the canvas. With neither, it
		// returns without installing the new views.
		FontMetrics fm = FontManager.get().getModelFontMetrics(fontKey);
		if (fm==null) {
			GraphCanvas graphCanvas1 = this.getGraphCanvas();
			if (graphCanvas1==null) return;;
			fm = graphCanvas1.getModelFontMetrics();
		}
		Font  font = FontManager.get().getModelFont(fontKey);
		if (font==null){
			GraphCanvas graphCanvas1 = this.getGraphCanvas();
			if (graphCanvas1==null) return;;
			font = graphCanvas1.getModelFont();
		}
		// Row i is placed at y = height*i: a line height of 15 puts rows at 0, 15 and 30.
		int height = fm.getHeight(); // get current height
		for(int i=0; i<rows.size(); i++) {
			t = (String)rows.elementAt(i);
			tObj = (StringObject) new StringObject(t,
												   new Point(0,height*i), 
												   textColor, 
												   font);
			try { expandedObj.add(tObj); } catch (Exception ex) { }
		}
		
		// The collapsed view is an empty string in the border color, so only the note shape shows.
		collapsedObj = new StringObject("", new Point(0,0), 
										borderColor, 
										font); // create objects
		
		loc = new Point(textMargin, textMargin);
		// Painting is switched off while both text views get their origins at (textMargin,
		// textMargin), then restored to its previous state.
		boolean paintEnabled = graphCanvas.isPaintEnabled();
		graphCanvas.setPaintEnabled(false);
		expandedObj.setModelOriginX(loc.x);
		expandedObj.setModelOriginY(loc.y);
		collapsedObj.setModelOriginX(loc.x);
		collapsedObj.setModelOriginY(loc.y);
		graphCanvas.setPaintEnabled(paintEnabled);
		textObj = expandedObj;  
		// The right inset adds dogEar so the content area keeps clear of the folded corner.
		Insets ins = new Insets(textMargin, textMargin, textMargin, 
								textMargin+dogEar);

		try {
			this.baseObj = new RectObject(new Point(0,0), new Dimension(0,0));
			this.baseObj.setContainerInsets(ins);
			this.baseObj.setVisible(false);
			// Slot 0 of pView is the text view that expand and collapse replace; slot 1 is the
			// base rectangle.
			pView.add(this.textObj); 
			pView.add(this.baseObj);
			// drop the previous note views before adding the new ones
			if (this.getComponentCount()==4) {
				this.remove(3); this.remove(2);
			}
 			// One pView serves as both the plain view (2) and the focused view (3).
 			this.add(pView); this.add(pView);
			this.setPlainView(2);
 			this.setFocusedView(3);
			this.setSelected(false); 	
			// expand puts expandedObj back into slot 0, clears edit mode and repaints.
			this.expand(); 
		}
		catch (Exception ne) { }
	}
	
	void setNoteColors(Color noteColor,
					   Color borderColor,
					   Color selectionColor, 
					   Color textColor) {
		// A null argument leaves that color unchanged.
		if (noteColor!=null)      this.noteColor      = noteColor;
		if (textColor!=null)      this.textColor      = textColor;
		if (borderColor!=null)    this.borderColor    = borderColor;
		if (selectionColor!=null) this.selectionColor = selectionColor;
		getGraphCanvas().paintObjects();
	}

	void setNoteFont(Font font) {
		if (font == null) return;
		GraphCanvas graphCanvas =  this.getGraphCanvas();
		// Existing row objects get the new font in place; collapsedObj keeps its font, and row
		// offsets (height*i) are not recomputed.
		this.fontKey = FontManager.get().addFont(font);

		StringObject o;
		for(int i = 0; i<this.expandedObj.getComponentCount();i++) {
			o = (StringObject)this.expandedObj.getComponent(i);
			o.setFontOnly(font);
		}
		setParentCachesValid(false);
		graphCanvas.paintObjects();
	}
}
