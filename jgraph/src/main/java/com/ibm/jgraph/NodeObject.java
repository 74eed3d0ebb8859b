/*
 * Models a graph node drawn as a shape that holds a label rectangle, which in turn holds a
 * StringObject label, optionally flanked by two expand boxes. Class-wide static defaults (shape,
 * fill, arcs, paddings, sizes, box settings) are read when a node is constructed, so reassigning
 * one through its setter changes only nodes built afterwards. Label colour follows selection
 * state: setSelected, setVisible and the colour setters switch the label between its normal and
 * selected colours. The traverse methods show or hide chains of nodes and links reached through
 * getLinks, using an isVisited flag that the two package-level entry points clear on every canvas
 * node before recursing.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The nodeObject for jgraph
 * 
 */
public class NodeObject extends RectObject {
/**
 * Label text shown in the node; it lives inside labelRectObj, not directly in the node.
 */
StringObject labelObj;

/**
 * Empty-fill rectangle built with the constructor's size; it holds labelObj and sits between the
 * two expand boxes in this node's child order.
 */
RectObject labelRectObj;

/**
 * A single static decoration given to every node by the constructor, so while it stays in place,
 * recolouring it through setSelectionBorderColor changes the selection border of all nodes that
 * share it.
 */
private static BorderDecoration decor = new BorderDecoration(Color.blue, 2);

ExpandStateObject parentBox;

ExpandStateObject childBox;

boolean isParentExpand = false;

boolean isChildExpand = false;

private Color labelColor = defaultLabelColor;

private Color selectedLabelColor = defaultSelectedLabelColor;

private static int coreShape = RECT;

private static int coreFill = SOLID;

private static int coreArcWidth = 10;

private static int coreArcHeight = 10;

static Insets coreInsets = new Insets(10, 10, 10, 10);

private static Color defaultLabelColor = Color.black;

private static Color defaultSelectedLabelColor = Color.black;

private static Dimension minSize = new Dimension(0, 0);

/**
 * Read only in the three-argument constructor: enableExpandBox(true) must run before nodes are
 * created, otherwise parentBox and childBox stay null and the box methods return -1 or false or do
 * nothing.
 */
static boolean isExpandBox = false;

static Dimension boxSize = new Dimension(9, 9);

static Insets boxInsets = new Insets(1, 1, 1, 1);

/**
 * Checked on every enable call, so it must be set before construction to override the
 * constructor's initial disabling of the boxes.
 */
private static boolean isAlwaysEnableExpand = false;

/**
 * Builds only the node shape; labelObj, labelRectObj and both boxes stay null, so getLabel returns
 * null and setLabel does nothing.
 */
public NodeObject() {
	super(null, null);
	setLayout(null);
	setFill(coreFill);
	setShape(coreShape);
	setArcWidth(coreArcWidth);
	setArcHeight(coreArcHeight);
	setContainerInsets(coreInsets);
	setFillWidth(true);
}

public NodeObject(String label) {
	this(label, null, minSize);
}

public NodeObject(String label, Point newLoc, Dimension newSize) {
	super(newLoc, newSize);
	// NodeObject(String) passes the shared static minimum size here; it is read, not changed.

	setSelectionDecoration(decor);
	setBorder(Color.black);
	// The label rectangle gets the same size as the node, including the shared minimum size when
	// called from NodeObject(String).
	labelRectObj = new RectObject(new Point(0, 0), newSize);
	labelRectObj.setLabel("labelRectObj");
	labelRectObj.setFill(EMPTY);
	labelRectObj.setShape(coreShape);
	labelRectObj.setColor(labelColor);
	labelRectObj.setArcWidth(coreArcWidth);
	labelRectObj.setArcHeight(coreArcHeight);
	labelRectObj.setFillWidth(true);
    
	setFill(coreFill);
	setShape(coreShape);
	setArcWidth(coreArcWidth);
	setArcHeight(coreArcHeight);
	setFillWidth(true);

	labelObj = new StringObject(label);
	labelObj.setModelPaddings(coreInsets);
	labelObj.setJustification(2);

	if (isExpandBox) {
		labelRectObj.setShape(RECT);
		parentBox = new ExpandStateObject(boxSize, boxInsets);
		parentBox.setDynamic(true);

		childBox = new ExpandStateObject(boxSize, boxInsets);
		childBox.setDynamic(true);
	}

	// Children are added in the order parent box, label rectangle, child box; any exception from
	// add is ignored and construction continues.
	try {
		labelRectObj.add(labelObj);
		if (isExpandBox)
			add(parentBox);
		add(labelRectObj);
		if (isExpandBox)
			add(childBox);
	} catch (Exception e) {
	}

	// Both boxes start disabled unless isAlwaysEnableExpand is set.
	enableParentBox(false);
	enableChildBox(false);
}

public void enableChildBox(boolean isEnabled) {
	if (childBox != null) {
		if (isAlwaysEnableExpand)
			childBox.enableBox(true);
		else
			childBox.enableBox(isEnabled);
	}
}

public static void enableExpandBox(boolean isEnabled) {
	isExpandBox = isEnabled;
}

public void enableParentBox(boolean isEnabled) {
	if (parentBox != null) {
		if (isAlwaysEnableExpand)
			parentBox.enableBox(true);
		else
			parentBox.enableBox(isEnabled);
	}
}

public ExpandStateObject getChildBox() {
	return childBox;
}

/**
 * Keeps only links whose source is this node; a link from the node to itself would appear both
 * here and in getParentLinksAll.
 */
Vector getChildLinksAll() {
	Vector links = getLinks();
	Vector childLinks = new Vector();

	for (int i = 0; i < links.size(); i++) {
		LinkObject link = (LinkObject) links.elementAt(i);
		if (link.getSourceNode() == this)
			childLinks.addElement(link);
	}
	return childLinks;
}

/**
 * Returns -1 when the node was built without expand boxes.
 */
public int getChildState() {
	if (childBox != null)
		return childBox.getState();
	else
		return -1;
}

public static Color getDefaultLabelColor() {
	return defaultLabelColor;
}

public static Insets getDefaultLabelPaddings() {
	return coreInsets;
}

public static Dimension getDefaultMinimumSize() {
	return minSize;
}

public static int getDefaultNodeArcHeight() {
	return coreArcHeight;
}

public static int getDefaultNodeArcWidth() {
	return coreArcWidth;
}

public static int getDefaultNodeFill() {
	return coreFill;
}

public static int getDefaultNodeShape() {
	return coreShape;
}

public static Color getDefaultSelectedLabelColor() {
	return defaultSelectedLabelColor;
}

public Rectangle getEntryBounds() {
	return getBounds();
}

/**
 * Only this node's own label matches, and the answer is the whole node's bounds rather than the
 * label's.
 */
public Rectangle getEntryBounds(StringObject stringObj) {
	if (labelObj == stringObj)
		return getBounds();
	else return null;
}

public static Insets getExpandBoxInsets() {
	return boxInsets;
}

public static Dimension getExpandBoxSize() {
	return boxSize;
}

public String getLabel() {
	if (labelObj != null)
		return labelObj.getLabel();
	else
		return null;
}

public Color getLabelColor() {
	return labelColor;
}

public int getLabelJustification() {
	return labelObj.getJustification();
}

public Font getLabelModelFont() {
	return labelObj.getModelFont();
}

public Insets getLabelPaddings() {
	return labelObj.getPaddings();
}

public int getNodeArcHeight() {
	return getArcHeight();
}

public int getNodeArcWidth() {
	return getArcWidth();
}

public int getNodeFill() {
	return getFill();
}

public int getNodeShape() {
	return getShape();
}

public ExpandStateObject getParentBox() {
	return parentBox;
}

Vector getParentLinksAll() {
	Vector links = getLinks();
	Vector parentLinks = new Vector();

	for (int i = 0; i < links.size(); i++) {
		LinkObject link = (LinkObject) links.elementAt(i);
		if (link.getTargetNode() == this)
			parentLinks.addElement(link);
	}
	return parentLinks;
}

public int getParentState() {
	if (parentBox != null)
		return parentBox.getState();
	else
		return -1;
}

public Color getSelectedLabelColor() {
	return selectedLabelColor;
}

/**
 * Works in view coordinates: the hit area spans the node's full width and the label's height.
 */
public StringObject getStringAt(Point p) {
	Rectangle stringBounds = getStringEntry(labelObj);
	// no canvas yet, so there is no view position to hit
	if (stringBounds == null)
		return null;
	if (stringBounds.contains(p.x, p.y)) {
		return labelObj;
	}
	return null;
}

/**
 * Model-coordinate counterpart; getStringEntryModel always builds a rectangle, so no null check is
 * needed here.
 */
public StringObject getStringAtModel(Point modelPt) {
	Rectangle stringBounds = getStringEntryModel(labelObj);
	if (stringBounds.contains(modelPt.x, modelPt.y)) {
	  return labelObj;
	}
	return null;
}

/**
 * Takes x and width from the node, y from the label's top-level location transformed into the
 * view, and height from the label; for a node at x=40 with width 120 and a label at view y=75 with
 * height 20 the result is (40, 75, 120, 20).
 */
Rectangle getStringEntry(GraphicObject obj) {
	Rectangle bounds = getBounds();
	Rectangle objBounds = obj.getBounds();
	Point top = obj.getTopLevelLocation();
	Rectangle rect = null;
	GraphCanvas view = getGraphCanvas();

	if (view == null)
		return rect;
	Point viewPoint = view.transformToView(top);
	rect = new Rectangle(bounds.x, viewPoint.y, bounds.width,
			objBounds.height);
	return rect;
}

/**
 * Rounds the model doubles to ints, so a model x of 12.6 becomes 13; the rectangle again spans the
 * node's width and the label's height.
 */
Rectangle getStringEntryModel(GraphicObject obj) {
        Rectangle rect = null;
        int x = (int) Math.round(getModelX());
        int width = (int) Math.round(getModelWidth());
        int height = (int) Math.round(obj.getModelHeight());
        int y = (int) Math.round(obj.getTopLevelModelY());

        rect = new Rectangle(x, y, width, height);
        return rect;
}

/**
 * Converts the point to box-local coordinates by subtracting the node origin plus the box offset:
 * origin (100,50), box at (5,4) and point (108,57) test contains(3,3). An absent or disabled box
 * never reports a hit.
 */
public boolean isInsideChildBox(int x, int y) {

	if(childBox==null|| !childBox.isEnabled())
		return false;
	Point loc=getOriginLocation();
	Rectangle rect = childBox.getBounds();
	return childBox.contains(x - (loc.x+rect.x), y - (loc.y+rect.y));
}

public boolean isInsideParentBox(int x, int y) {
	if(parentBox==null|| !parentBox.isEnabled())
		return false;
	Point loc=getOriginLocation();
	Rectangle rect = parentBox.getBounds();
	return parentBox.contains(x - (loc.x+rect.x), y - (loc.y+rect.y));
}

public static void setAlwaysEnableExpand(boolean isEnabled) {
	isAlwaysEnableExpand = isEnabled;
}

public void setBorderColor(Color borderColor) {
	// Decided by this node's own fill. With EMPTY fill the border colour becomes the node colour.
	if (getFill() == EMPTY)
		setColor(borderColor);
	else
		super.setBorder(borderColor);
}

public void setChildState(int state) {
	if (childBox != null)
		childBox.setState(state);
}

public static void setDefaultLabelColor(Color c) {
	defaultLabelColor = c;
}

public static void setDefaultLabelPaddings(Insets p) {
	coreInsets = p;
}

public static void setDefaultMinimumSize(Dimension d) {
	minSize = d;
}

public static void setDefaultNodeArcHeight(int h) {
	coreArcHeight = h;
}

public static void setDefaultNodeArcWidth(int w) {
	coreArcWidth = w;
}

public static void setDefaultNodeFill(int f) {
	coreFill = f;
}

public static void setDefaultNodeShape(int s) {
	coreShape = s;
}

public static void setDefaultSelectedLabelColor(Color c) {
	defaultSelectedLabelColor = c;
}

public static void setExpandBoxInsets(Insets insets) {
	boxInsets = insets;
}

public static void setExpandBoxSize(Dimension d) {
	boxSize = d;
}

public void setLabel(String label) {
	if (labelObj != null)
		labelObj.setLabel(label);
}

/**
 * While the node is selected the new colour is only stored; it is shown once setSelected(false)
 * runs.
 */
public void setLabelColor(Color labelClr) {
	labelColor = labelClr;
	if (labelObj != null && isSelected() == false)
		labelObj.setColor(labelColor);
}

public void setLabelFont(Font f) {
	labelObj.setFont(f);
}

public void setLabelJustification(int just) {
	labelObj.setJustification(just);
}

public void setLabelPaddings(Insets insets) {
	labelObj.setPaddings(insets);
}

public void setNodeArcHeight(int h) {
	setArcHeight(h);
}

public void setNodeArcWidth(int w) {
	setArcWidth(w);
}

public void setNodeFill(int f) {
	setFill(f);
}

public void setNodeShape(int s) {
	setShape(s);
}

public void setParentState(int state) {
	if (parentBox != null)
		parentBox.setState(state);
}

/**
 * After the superclass changes selection, the label is recoloured to match the new state.
 */
public void setSelected(boolean isSelected) {
	super.setSelected(isSelected);
	if (labelObj != null) {
		if (isSelected())
			labelObj.setColor(selectedLabelColor);
		else
			labelObj.setColor(labelColor);
	}
}

/**
 * Takes effect on screen immediately only when the node is already selected.
 */
public void setSelectedLabelColor(Color labelClr) {
	selectedLabelColor = labelClr;
	if (isSelected())
		labelObj.setColor(selectedLabelColor);
}

public void setSelectionBorderColor(Color borderClr) {
	SelectionDecoration selObj = getSelectionDecoration();
	if (selObj instanceof BorderDecoration) {
		((BorderDecoration) selObj).setColor(borderClr);
	}
}

/**
 * Calling setSelected with the current state reapplies the label colour after visibility changes.
 */
public void setVisible(boolean isVisible) {
	super.setVisible(isVisible);
	setSelected(isSelected());
}

/**
 * Depth-first walk downwards: the isVisited guard stops cycles and repeat visits; when hiding,
 * incoming links are hidden too so no visible link points at a hidden node.
 */
private void traverseChild(boolean isVisible)
{
		if (isVisited) return;
	isVisited = true;
	// set the node itself visible and, when hiding, its parent links too
	setVisible(isVisible);
	if (!isVisible) {
		Vector parentLinks = getParentLinksAll();
		for (int i = 0; i < parentLinks.size(); i++) {
			LinkObject link = (LinkObject) parentLinks.elementAt(i);
			link.setVisible(isVisible);
		}
	}
	 
	// traverse the children links recursively
	Vector children = getChildLinksAll();
	for (int j = 0; j < children.size(); j++) {
		LinkObject link = (LinkObject) children.elementAt(j);
		link.setVisible(isVisible);
		GraphicObject c = link.getTargetNode();
	
		if (c instanceof NodeObject) {
			((NodeObject) c).traverseChild(isVisible);
		}
	}
	
}


/**
 * Entry point for descendants; needs a canvas to reach every node and clear its flag, then marks
 * this node visited so a cycle cannot reach it. Showing is one level only: with A→B→C,
 * A.traverseChildren(false) hides both links, B and C, while a following traverseChildren(true)
 * shows A→B and B but leaves C hidden.
 */
void traverseChildren(boolean isVisible) {
	GraphCanvas view = getGraphCanvas();
	if (view == null) return;
		 
	Vector nodeObjects=view.getAllNodes();

	//set visited false
	for(int i=0;i<nodeObjects.size();i++){
		if(nodeObjects.elementAt(i) instanceof NodeObject){
			NodeObject node=(NodeObject)(nodeObjects.elementAt(i));
			node.isVisited=false;
		}
	}

	
	isVisited = true;
		 
	// traverse the children links recursively
	Vector children = getChildLinksAll();		
	// A node with no outgoing links leaves everything unchanged.
	if(children.size()==0) return;
		
	for (int j = 0; j < children.size(); j++) {
		LinkObject link = (LinkObject) children.elementAt(j);
		link.setVisible(isVisible);
		GraphicObject c = link.getTargetNode();
	
		if (c instanceof NodeObject) {
			if(isVisible==true){
				c.setVisible(isVisible);
			}else
			((NodeObject) c).traverseChild(isVisible);
		}
	}
	
}

/**
 * Upward mirror of traverseChild; when hiding, each ancestor's outgoing subtrees are hidden as
 * well, which also hides branches beside the starting one.
 */
private void traverseParent(boolean isVisible) {
		 
		 
	if (isVisited) return;
	isVisited = true;
	// set the node itself visible and, when hiding, its child subtrees too
	setVisible(isVisible);
	if (!isVisible) {
		Vector children = getChildLinksAll();
		for (int i = 0; i < children.size(); i++) {
			LinkObject link = (LinkObject) children.elementAt(i);
			link.setVisible(isVisible);
			GraphicObject c = link.getTargetNode();
		
			if (c instanceof NodeObject) {
				((NodeObject) c).traverseChild(isVisible);
			}
		}
		
	}
	 
	// traverse the parent links recursively
	Vector parents = getParentLinksAll();
	for (int j = 0; j < parents.size(); j++) {
		LinkObject link = (LinkObject) parents.elementAt(j);
		link.setVisible(isVisible);
		// The link is shown or hidden first; a link without a target node is then skipped instead
		// of following its source.
		if(link.getTargetNode()==null) continue;
		GraphicObject c = link.getSourceNode();
		// call recursively
		if (c instanceof NodeObject) {
			((NodeObject) c).traverseParent(isVisible);
		}

	}
}

/**
 * Entry point for ancestors, mirroring traverseChildren: showing reveals only direct parents and
 * their links, while hiding recurses through all ancestors.
 */
void traverseParents(boolean isVisible) {
	GraphCanvas view = getGraphCanvas();
	if (view == null) return;
		 
	Vector nodeObjects=view.getAllNodes();

	//set visited false
	for(int i=0;i<nodeObjects.size();i++){
		if(nodeObjects.elementAt(i) instanceof NodeObject){
			NodeObject node=(NodeObject)(nodeObjects.elementAt(i));
			node.isVisited=false;
		}
	}

	isVisited = true;
		 
	// traverse the parent links
	Vector parents = getParentLinksAll();		
	if(parents.size()==0) return;
		
	for (int j = 0; j < parents.size(); j++) {
		LinkObject link = (LinkObject) parents.elementAt(j);
		link.setVisible(isVisible);
		if(link.getTargetNode()==null) continue;
		GraphicObject c = link.getSourceNode();
	
		if (c instanceof NodeObject) {
			if(isVisible==true){
				c.setVisible(isVisible);
			}else
			((NodeObject) c).traverseParent(isVisible);
		}
	}
	

	 
	
}
   
}
