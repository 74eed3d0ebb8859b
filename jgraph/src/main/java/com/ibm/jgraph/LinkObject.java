/*
 * Models a connector between two graphic objects, or a loop from one object back to itself, drawn
 * as a polyline held in plainLine with an optional decoration object at each end. The constructors
 * register the link with its end objects and may seed bend points for self links or for parallel
 * links. They also update the expand state of NodeObject ends. Bend-point, text, node and
 * attachment setters forward to plainLine or a decoration and usually mark the cache invalid.
 * updateCache then recomputes both end points and writes them, or each decoration's entry point,
 * into the first and last line points before handing off to the superclass.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

public class LinkObject extends CompositeObject {
    /**
     * Codes 1 to 16 pick a point on an object's bounding box in getAttachmentPoint; codes 17 to 21
     * are link types read only by the three-argument constructor.
     */
    public static final int NORTH = 1;
    public static final int NORTHEAST = 2;
    public static final int NORTHWEST = 3;
    public static final int SOUTH = 4;
    public static final int SOUTHEAST = 5;
    public static final int SOUTHWEST = 6;
    public static final int WEST = 7;
    public static final int WESTNORTH = 8;
    public static final int WESTSOUTH = 9;
    public static final int EAST = 10;
    public static final int EASTNORTH = 11;
    public static final int EASTSOUTH = 12;
    public static final int NORTHEASTCORNER = 13;
    public static final int NORTHWESTCORNER = 14;
    public static final int SOUTHEASTCORNER = 15;
    public static final int SOUTHWESTCORNER = 16;
    public static final int INHERITANCE = 17;
    public static final int ASSOCIATION = 18;
    public static final int CONTAINMENT_BY_VALUE = 19;
    public static final int CONTAINMENT_BY_REFERENCE = 20;
    public static final int ARROW = 21;
    private Color selectionColor;
    private boolean notYetSet = true;
    private LinkDecorationObject sourceDecoration;
    private LinkDecorationObject targetDecoration;
    /**
     * Child object that owns the bend points, line text and line points; the first constructor
     * adds it as a child, and most bend and text calls forward to it.
     */
    LineObject plainLine = new LineObject();
    private Color lineColor;
    private Color lineSelectionColor;
    /**
     * When true, updateCache places both ends at the fixed box points given by
     * adjSourceOrientation and adjTargetOrientation instead of clipping against the end objects.
     */
    private boolean setAdjustment = false;
    private int adjSourceOrientation;
    private int adjTargetOrientation;
    private GraphicObject sourceObj;
    private GraphicObject targetObj;
    /**
     * An optional terminal replaces the node as the end object in updateCache, and its coordinates
     * are shifted by its parent's model origin.
     */
    private GraphicObject sourceTerminal;
    private GraphicObject targetTerminal;
    /**
     * Written only by updateCache; they stay null until it first runs, and the package getters
     * hand out copies.
     */
    private Point sourcePoint;
    private Point targetPoint;
    private boolean isDirectional = true;
    /**
     * Static, so one setting applies to every link built later; linkCreateHelper does nothing
     * while it is false.
     */
    private static boolean isSmartConstructor = false;

    /**
     * Builds a plain undecorated link: a null target or a target equal to the source yields a self
     * link with targetObj left null.
     */
    public LinkObject(GraphicObject source, GraphicObject target) {
        super("", new Point(0, 0));
        // Both helpers run before this link is registered with any node, so createSelfLink counts
        // only earlier self links and linkCreateHelper sees only earlier parallels.
        if (source != target && target != null) {
            linkCreateHelper(this, source, target);
        } else {
            createSelfLink(this, source, 25);
        }
        // A self link is registered once, on the source only, which is what makes isSelfLink and
        // createSelfLink's count work.
        if (source != target && target != null) {
            source.addLink(this);
            target.addLink(this);
            sourceObj = source;
            targetObj = target;
            setLabel((new StringBuffer(String.valueOf(source.getLabel()))).append(" - ").append(target.getLabel()).
                      toString());
        } else {
            source.addLink(this);
            sourceObj = source;
            targetObj = null;
            setLabel((new StringBuffer(String.valueOf(source.getLabel()))).append(" - ").append(source.getLabel()).
                      toString());
        }
        // The source's child box is enabled; the child state becomes 2 when getChildLinks and
        // getChildLinksAll have equal sizes, otherwise 1.
        if (source instanceof NodeObject) {
            NodeObject sourceNode = (NodeObject) source;
            ExpandStateObject childBox = sourceNode.getChildBox();
            if (childBox != null) {
                childBox.enableBox(true);
            }
            Vector childLinksAll = sourceNode.getChildLinksAll();
            if (sourceNode.getChildLinks().size() == childLinksAll.size()) {
                sourceNode.setChildState(2);
            } else {
                sourceNode.setChildState(1);
            }
        }
        // Same treatment on the target side through the parent box and parent link lists; a null
        // target is not a NodeObject, so self links skip this.
        if (target instanceof NodeObject) {
            NodeObject targetNode = (NodeObject) target;
            ExpandStateObject parentBox = targetNode.getParentBox();
            if (parentBox != null) {
                parentBox.enableBox(true);
            }
            Vector parentLinksAll = targetNode.getParentLinksAll();
            if (targetNode.getParentLinks().size() == parentLinksAll.size()) {
                targetNode.setParentState(2);
            } else {
                targetNode.setParentState(1);
            }
        }
        // A failure to add plainLine is swallowed, leaving the link without its line child.
        try {
            add(plainLine);
        } catch (Exception exception) {
        }
    }

    /**
     * Adds decorations chosen by linkType after the plain constructor has run. The target always
     * gets LinkDecorationObject(7, 1). INHERITANCE, ASSOCIATION, CONTAINMENT_BY_VALUE,
     * CONTAINMENT_BY_REFERENCE and ARROW each select a source decoration; any other value leaves
     * sourceDecor null, so no source decoration is attached.
     */
    public LinkObject(GraphicObject source, GraphicObject target, int linkType) {
        this(source, target);
        LinkDecorationObject sourceDecor = null;
        LinkDecorationObject targetDecor = new LinkDecorationObject(7, 1);
        if (linkType == 17) {
            sourceDecor = new LinkDecorationObject(4, 1);
        } else
        if (linkType == 18) {
            sourceDecor = new LinkDecorationObject(7, 1);
        } else
        if (linkType == 19) {
            sourceDecor = new LinkDecorationObject(3, 0);
        } else
        if (linkType == 20) {
            sourceDecor = new LinkDecorationObject(3, 1);
        } else
        if (linkType == 21) {
            sourceDecor = new LinkDecorationObject(6, 1);
        }
        // The source is set first; if it throws, the target decoration is skipped because both
        // calls share one try block.
        try {
            setSourceDecoration(sourceDecor);
            setTargetDecoration(targetDecor);
        } catch (Exception exception) {
        }
    }

    /**
     * Invalidating the cache makes the next updateCache re-clip the end points against the new
     * first or last bend.
     */
    public void addBendPoint(Point point) {
        plainLine.addBendPoint(point);
        setCacheValid(false);
    }

    // Routes a self link as a loop around the lower right corner, offset by the number of existing self links.
    static void createSelfLink(LinkObject link, GraphicObject node, int spacing) {
        // Counts links on the node whose target is null, meaning self links already registered;
        // every entry must be a LinkObject or the cast fails.
        Vector links = node.getLinks();
        int selfLinkCount = 0;
        for (int index = 0; index < links.size(); index++) {
            LinkObject other = (LinkObject) links.elementAt(index);
            if (other.getTargetNode() == null) {
                selfLinkCount++;
            }
        }

        int x = (int) Math.round(node.getModelX());
        int y = (int) Math.round(node.getModelY());
        int width = (int) Math.round(node.getModelWidth());
        int height = (int) Math.round(node.getModelHeight());
        // Each earlier self link pushes the loop out by another spacing. With bounds
        // (100,100,40,20), spacing 25 and no earlier loops, the bends are (165,110), (165,145) and
        // (120,145).
        Point rightPoint = new Point(x + width + (selfLinkCount + 1) * spacing, y + height / 2);
        Point cornerPoint = new Point(x + width + (selfLinkCount + 1) * spacing, y + height + (selfLinkCount + 1) * spacing);
        Point bottomPoint = new Point(x + width / 2, y + height + (selfLinkCount + 1) * spacing);
        link.addBendPoint(rightPoint);
        link.addBendPoint(cornerPoint);
        link.addBendPoint(bottomPoint);
    }

    public void deleteBendPoints() {
        setCacheValid(false);
        plainLine.deleteBendPoints();
    }

    /**
     * Maps an orientation code to a point on the object's model bounds, without any terminal
     * offset. Fractions are truncated by the int casts, and an unknown code returns (0,0).
     * Example: WESTNORTH on bounds (10,20,40,30) gives x 10 and y 20 plus 7, since 0.25 times 30
     * is 7.5, truncated to 7.
     */
    private Point getAttachmentPoint(GraphicObject object, int orientation) {
        Point point = new Point(0, 0);
        Dimension dimension = new Dimension(0, 0);
        point.x = (int) object.getModelX();
        point.y = (int) object.getModelY();
        dimension.width = (int) object.getModelWidth();
        dimension.height = (int) object.getModelHeight();
        int x = 0;
        int y = 0;
        // Case labels are the constants above: 7 WEST, 10 EAST, 1 NORTH, 4 SOUTH, 3 and 2 the
        // quarter points on the top edge, 6 and 5 on the bottom, 8, 11, 9 and 12 the quarter
        // points on the sides, and 13 to 16 the corners.
        switch (orientation) {
        case 7:
            x = point.x;
            y = point.y + (int) (0.5D * (double) dimension.height);
            break;

        case 10:
            x = point.x + dimension.width;
            y = point.y + (int) (0.5D * (double) dimension.height);
            break;

        case 1:
            x = point.x + (int) (0.5D * (double) dimension.width);
            y = point.y;
            break;

        case 4:
            x = point.x + (int) (0.5D * (double) dimension.width);
            y = point.y + dimension.height;
            break;

        case 3:
            x = point.x + (int) (0.25D * (double) dimension.width);
            y = point.y;
            break;

        case 2:
            x = point.x + (int) (0.75D * (double) dimension.width);
            y = point.y;
            break;

        case 6:
            x = point.x + (int) (0.25D * (double) dimension.width);
            y = point.y + dimension.height;
            break;

        case 5:
            x = point.x + (int) (0.75D * (double) dimension.width);
            y = point.y + dimension.height;
            break;

        case 8:
            x = point.x;
            y = point.y + (int) (0.25D * (double) dimension.height);
            break;

        case 11:
            x = point.x + dimension.width;
            y = point.y + (int) (0.25D * (double) dimension.height);
            break;

        case 9:
            x = point.x;
            y = point.y + (int) (0.75D * (double) dimension.height);
            break;

        case 12:
            x = point.x + dimension.width;
            y = point.y + (int) (0.75D * (double) dimension.height);
            break;

        case 13:
            x = point.x + dimension.width;
            y = point.y;
            break;

        case 14:
            x = point.x;
            y = point.y;
            break;

        case 15:
            x = point.x + dimension.width;
            y = point.y + dimension.height;
            break;

        case 16:
            x = point.x;
            y = point.y + dimension.height;
            break;
        }
        Point result = new Point(x, y);
        return result;
    }

    public Vector getBendPoints() {
        return plainLine.getBendPoints();
    }

    /**
     * Clips the ray from `from` toward `to` at the object's bounding box. A ray steeper than the
     * box diagonal exits through the top or bottom edge, otherwise through a side. Example: box
     * (0,0,100,50), from (50,25), to (250,75): box slope 0.5, ray slope 0.25, so x becomes 100 and
     * y is 25 plus 0.25 times 50, truncated to 37.
     */
    private Point getIntersectionPoint(GraphicObject object, Point from, Point to) {
        int x = (int) Math.round(object.getModelX());
        int y = (int) Math.round(object.getModelY());
        int width = (int) Math.round(object.getModelWidth());
        int height = (int) Math.round(object.getModelHeight());
        // Terminals live inside a parent, so their top-left is shifted into the same space as
        // `from`, which the caller has already shifted.
        if (sourceTerminal == object || targetTerminal == object) {
            Point topLeft = getTopLevelCoordinates(object, new Point(x, y));
            x = topLeft.x;
            y = topLeft.y;
        }
        // A zero-sized object has no edges to clip against, so its corner is the attachment point.
        if (width == 0 && height == 0) {
            return new Point(x, y);
        }
        double boxSlope = Math.abs((double) height / (double) width);
        // A vertical ray gets the largest double as its slope, so it always takes the top/bottom
        // branch.
        double lineSlope = 1.7976931348623157E+308D;
        if (to.x != from.x) {
            lineSlope = Math.abs((double) (to.y - from.y) / (double) (to.x - from.x));
        }
        Point result = new Point(0, 0);
        if (lineSlope > boxSlope) {
            if (to.y > from.y) {
                result.y = y + height;
            } else {
                result.y = y;
            }
            result.x = (int) ((double) from.x + (double) (to.x - from.x) / (double) (to.y - from.y) * (double) (result.y - from.y));
        } else {
            if (to.x > from.x) {
                result.x = x + width;
            } else {
                result.x = x;
            }
            result.y = (int) ((double) from.y + (double) (to.y - from.y) / (double) (to.x - from.x) * (double) (result.x - from.x));
        }
        return result;
    }

    /**
     * Gets the Vector of Points in the LinkObject.
     */
    public Vector getLinePoints() {
        return plainLine.getLinePoints();
    }

    /**
     * Gets the Vector of Points in the LinkObject from cache.
     */
    public Vector getLinePointsCache() {
        return plainLine.getLinePointsCache();
    }

    /**
     * Gets the thickness of the line for this LinkObject.
     */
    public int getLineThickness() {
        return plainLine.getLineThickness();
    }

    /**
     * The link reports its origin as zero and the matching setters ignore their input, so its line
     * points are plain model coordinates.
     */
    public Point getModelOriginLocation() {
        return new Point(0, 0);
    }

    public double getModelOriginX() {
        return 0.0D;
    }

    public double getModelOriginY() {
        return 0.0D;
    }

    /**
     * Attaches at the middle of the top edge, or of the bottom edge when `to` lies lower, ignoring
     * slope. When the canvas reports graph orientation 9 or 10, it uses the middle of the left or
     * right edge instead. Example: box (0,0,100,50) with `to` below gives (50,50).
     */
    private Point getNarcIntersectionPoint(GraphicObject object, Point from, Point to) {
        int x = (int) Math.round(object.getModelX());
        int y = (int) Math.round(object.getModelY());
        int width = (int) Math.round(object.getModelWidth());
        int height = (int) Math.round(object.getModelHeight());
        if (sourceTerminal == object || targetTerminal == object) {
            Point topLeft = getTopLevelCoordinates(object, new Point(x, y));
            x = topLeft.x;
            y = topLeft.y;
        }
        GraphCanvas graphCanvas = getGraphCanvas();
        if (graphCanvas != null) {
            int graphOrientation = graphCanvas.getGraphOrientation();
            if (graphOrientation == 9 || graphOrientation == 10) {
                Point sidePoint = new Point(0, y + height / 2);
                if (to.x > from.x) {
                    sidePoint.x = x + width;
                } else {
                    sidePoint.x = x;
                }
                return sidePoint;
            }
        }
        Point edgePoint = new Point(x + width / 2, 0);
        if (to.y > from.y) {
            edgePoint.y = y + height;
        } else {
            edgePoint.y = y;
        }
        return edgePoint;
    }

    /**
     * Gets the origin location for the LinkObject.
     */
    public Point getOriginLocation() {
        return new Point(0, 0);
    }

    /**
     * Treats the box as the centre of a 3x3 grid around `to`. If `to` is diagonal to the box, the
     * nearest corner is returned. If `to` is beside or above/below the box, the edge point in line
     * with `to` is returned. If `to` is inside the box, `from` is returned unchanged. Example: box
     * (0,0,100,50), `to` (300,20) gives (100,20).
     */
    private Point getOrthoIntersectionPoint(GraphicObject object, Point from, Point to) {
        int x = (int) Math.round(object.getModelX());
        int y = (int) Math.round(object.getModelY());
        int width = (int) Math.round(object.getModelWidth());
        int height = (int) Math.round(object.getModelHeight());
        if (sourceTerminal == object || targetTerminal == object) {
            Point topLeft = getTopLevelCoordinates(object, new Point(x, y));
            x = topLeft.x;
            y = topLeft.y;
        }
        Point result = new Point(from.x, from.y);
        if (to.x < x) {
            if (to.y < y) {
                result.x = x;
                result.y = y;
            } else
            if (to.y > y + height) {
                result.x = x;
                result.y = y + height;
            } else {
                result.x = x;
                result.y = to.y;
            }
        } else
        if (to.x > x + width) {
            if (to.y < y) {
                result.x = x + width;
                result.y = y;
            } else
            if (to.y > y + height) {
                result.x = x + width;
                result.y = y + height;
            } else {
                result.x = x + width;
                result.y = to.y;
            }
        } else
        if (to.y < y) {
            result.x = to.x;
            result.y = y;
        } else
        if (to.y > y + height) {
            result.x = to.x;
            result.y = y + height;
        }
        return result;
    }

    public int getPointLocation(Point point) {
        return plainLine.getPointLocation(point);
    }

    public LinkDecorationObject getSourceDecoration() {
        return sourceDecoration;
    }

    public GraphicObject getSourceNode() {
        return sourceObj;
    }

    /**
     * Returns a copy, so callers cannot move the cached point; it throws if updateCache has not
     * yet run.
     */
    Point getSourcePoint() {
        return new Point(sourcePoint);
    }

    public GraphicObject getSourceTerminal() {
        return sourceTerminal;
    }

    public LinkDecorationObject getTargetDecoration() {
        return targetDecoration;
    }

    public GraphicObject getTargetNode() {
        return targetObj;
    }

    Point getTargetPoint() {
        return new Point(targetPoint);
    }

    public GraphicObject getTargetTerminal() {
        return targetTerminal;
    }

    /**
     * Mutates and returns the given point, adding the origin of one parent level only when that
     * parent is a GraphicObject.
     */
    private Point getTopLevelCoordinates(GraphicObject object, Point point) {
        if (object.getParent() instanceof GraphicObject) {
            int originX = (int) Math.round(((GraphicObject) object.getParent()).getModelOriginX());
            int originY = (int) Math.round(((GraphicObject) object.getParent()).getModelOriginY());
            point.x = point.x + originX;
            point.y = point.y + originY;
        }
        return point;
    }

    public void insertBendPointAt(Point point, int index) {
        setCacheValid(false);
        plainLine.insertBendPointAt(point, index);
    }

    public int isBendPoint(int x, int y) {
        return plainLine.isBendPoint(x, y);
    }

    public boolean isDirectionEnabled() {
        return isDirectional;
    }

    /**
     * True exactly when targetObj is null, which the constructor sets for self links and
     * setTargetNode clears.
     */
    public boolean isSelfLink() {
        if (targetObj == null) {
            return true;
        } else {
            return false;
        }
    }

    // Spreads parallel links between the same two nodes apart with bend points around the midpoint.
    static void linkCreateHelper(LinkObject link, GraphicObject source, GraphicObject target) {
        // Runs only for a new link with no bends, a distinct non-null target, and the smart
        // constructor enabled.
        Vector links = source.getLinks();
        if (link.getBendPoints().size() != 0 || !isSmartConstructor || target == source || target == null) {
            return;
        }
        Vector parallelLinks = new Vector();
        for (int index = 0; index < links.size(); index++) {
            LinkObject other = (LinkObject) links.elementAt(index);
            // Parallels are links joining the same pair of nodes in either direction.
            if (other != link && (other.getSourceNode() == source && other.getTargetNode() == target || other.getSourceNode() == target && other.getTargetNode() == source)) {
                parallelLinks.addElement(other);
            }
        }

        if (parallelLinks.size() > 0) {
            int sourceX = (int) Math.round(source.getModelX());
            int sourceY = (int) Math.round(source.getModelY());
            int sourceWidth = (int) Math.round(source.getModelWidth());
            int sourceHeight = (int) Math.round(source.getModelHeight());
            int targetX = (int) Math.round(target.getModelX());
            int targetY = (int) Math.round(target.getModelY());
            int targetWidth = (int) Math.round(target.getModelWidth());
            int targetHeight = (int) Math.round(target.getModelHeight());
            // Midpoint of the two centres; offsets below move only along x and alternate sides.
            int midX = ((sourceX + sourceWidth / 2) + (targetX + targetWidth / 2)) / 2;
            int midY = ((sourceY + sourceHeight / 2) + (targetY + targetHeight / 2)) / 2;
            int side = 1;
            // Earlier parallels that already have bends keep them but still flip the side.
            // Example: midpoint (200,100) with two unbent parallels gives them (205,100) and
            // (190,100), and the new link gets (215,100).
            for (int index = 0; index < parallelLinks.size(); index++) {
                LinkObject other = (LinkObject) parallelLinks.elementAt(index);
                if (other.getBendPoints().size() == 0) {
                    other.addBendPoint(new Point(midX + 5 * (index + 1) * side, midY));
                }
                side = -side;
            }

            link.addBendPoint(new Point(midX + 5 * (parallelLinks.size() + 1) * side, midY));
        }
    }

    /**
     * Returns to automatic clipping; the stored orientations stay but are ignored until
     * setAttachmentPoint runs again.
     */
    public void removeAttachmentPoint() {
        setAdjustment = false;
        setCacheValid(false);
    }

    /**
     * Negative indexes are ignored; after a removal the canvas, if any, refreshes its inverse
     * table for this link.
     */
    public void removeLineText(int index) {
        if (index >= 0) {
            plainLine.removeText(index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    public void removeSourceText(int index) {
        if (index >= 0 && sourceDecoration != null) {
            sourceDecoration.removeText(index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    public void removeTargetText(int index) {
        if (index >= 0 && targetDecoration != null) {
            targetDecoration.removeText(index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    /**
     * Orientations should be the codes 1 to 16; other values put that end at (0,0) through
     * getAttachmentPoint.
     */
    public void setAttachmentPoint(int sourceOrientation, int targetOrientation) {
        setAdjustment = true;
        adjSourceOrientation = sourceOrientation;
        adjTargetOrientation = targetOrientation;
        setCacheValid(false);
    }

    public void setBendPoint(Point point, int index) {
        setCacheValid(false);
        plainLine.setBendPoint(point, index);
    }

    void setBendPoint(Point point, Point point1, int index) {
        setCacheValid(false);
        plainLine.setBendPoint(point, point1, index);
    }

    public void setBendPoints(Vector bendPoints) {
        setCacheValid(false);
        plainLine.setBendPoints(bendPoints);
    }

    /**
     * Colours go to whichever parts exist, the line and text colours being shared across parts,
     * followed by a canvas repaint when one is attached.
     */
    public void setColors(Color color, Color sourceColor, Color targetColor, Color textColor, Color selectColor) {
        lineColor = color;
        if (plainLine != null) {
            plainLine.setColor(color);
            plainLine.setTextColor(textColor);
            plainLine.setSelectionColor(selectColor);
        }
        if (sourceDecoration != null) {
            sourceDecoration.setColor(sourceColor);
            sourceDecoration.setTextColor(textColor);
            sourceDecoration.setSelectionColor(selectColor);
        }
        if (targetDecoration != null) {
            targetDecoration.setColor(targetColor);
            targetDecoration.setTextColor(textColor);
            targetDecoration.setSelectionColor(selectColor);
        }
        GraphCanvas graphCanvas = getGraphCanvas();
        if (graphCanvas != null) {
            graphCanvas.paintObjects();
        }
    }

    public void setDirectionEnabled(boolean enabled) {
        isDirectional = enabled;
    }

    /**
     * Fonts go to the line and to existing decorations only, followed by a canvas repaint.
     */
    public void setFonts(Font lineFont, Font sourceFont, Font targetFont) {
        plainLine.setFont(lineFont);
        if (sourceDecoration != null) {
            sourceDecoration.setFont(sourceFont);
        }
        if (targetDecoration != null) {
            targetDecoration.setFont(targetFont);
        }
        GraphCanvas graphCanvas = getGraphCanvas();
        if (graphCanvas != null) {
            graphCanvas.paintObjects();
        }
    }

    /**
     * Footer text is stored as target text.
     */
    public void setFooterText(String text) {
        setFooterText(text, 0);
    }

    public void setFooterText(String text, int index) {
        setTargetText(text, index);
    }

    /**
     * Header text is stored as source text.
     */
    public void setHeaderText(String text) {
        setHeaderText(text, 0);
    }

    public void setHeaderText(String text, int index) {
        setSourceText(text, index);
    }

    /**
     * Unlike the bend-point setters, this does not invalidate the cache.
     */
    public void setLinePoints(Vector linePoints) {
        plainLine.setLinePoints(linePoints);
    }

    public void setLineText(String text) {
        setLineText(text, 0);
    }

    public void setLineText(String text, int index) {
        if (index >= 0) {
            plainLine.setText(text, index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    public void setLineThickness(int thickness) {
        plainLine.setLineThickness(thickness);
    }

    public void setModelOriginLocation(Point point) {
    }

    public void setModelOriginX() {
    }

    public void setModelOriginY() {
    }

    public static void setSmartConstructorEnabled(boolean enabled) {
        isSmartConstructor = enabled;
    }

    /**
     * The new decoration is bound to this link before the old one is removed as a child. Passing
     * null just removes the current one. Exceptions from add or remove reach the caller.
     */
    public void setSourceDecoration(LinkDecorationObject decoration) throws Exception {
        if (decoration != null) {
            decoration.setLink(this, 9);
        }
        if (sourceDecoration != null) {
            remove(sourceDecoration);
        }
        sourceDecoration = decoration;
        if (decoration != null) {
            add(sourceDecoration);
        }
    }

    /**
     * Moves the registration from the old source to the new node; both must be non-null, and the
     * label is left unchanged.
     */
    public void setSourceNode(GraphicObject node) {
        sourceObj.removeLink(this);
        node.addLink(this);
        sourceObj = node;
        setCacheValid(false);
    }

    public void setSourceTerminal(GraphicObject terminal) {
        sourceTerminal = terminal;
    }

    public void setSourceText(String text) {
        setSourceText(text, 0);
    }

    /**
     * Lazily creates a default source decoration; if attaching it fails, the decoration stays null
     * and the text is dropped.
     */
    public void setSourceText(String text, int index) {
        if (sourceDecoration == null) {
            LinkDecorationObject decoration = new LinkDecorationObject(7, 1);
            try {
                setSourceDecoration(decoration);
            } catch (Exception exception) {
            }
        }
        if (index >= 0 && sourceDecoration != null) {
            sourceDecoration.setText(text, index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    public void setTargetDecoration(LinkDecorationObject decoration) throws Exception {
        if (decoration != null) {
            decoration.setLink(this, 10);
        }
        if (targetDecoration != null) {
            remove(targetDecoration);
        }
        targetDecoration = decoration;
        if (decoration != null) {
            add(targetDecoration);
        }
    }

    /**
     * For a self link, targetObj is null, so there is nothing to unregister, and the link becomes
     * an ordinary two-node link.
     */
    public void setTargetNode(GraphicObject node) {
        if (targetObj != null) {
            targetObj.removeLink(this);
        }
        node.addLink(this);
        targetObj = node;
        setCacheValid(false);
    }

    public void setTargetTerminal(GraphicObject terminal) {
        targetTerminal = terminal;
    }

    public void setTargetText(String text) {
        setTargetText(text, 0);
    }

    /**
     * Mirrors setSourceText for the target end, creating a default target decoration on first use.
     */
    public void setTargetText(String text, int index) {
        if (targetDecoration == null) {
            LinkDecorationObject decoration = new LinkDecorationObject(7, 1);
            try {
                setTargetDecoration(decoration);
            } catch (Exception exception) {
            }
        }
        if (index >= 0 && targetDecoration != null) {
            targetDecoration.setText(text, index);
            if (getGraphCanvas() != null) {
                getGraphCanvas().updateInverseTable(this);
            }
        }
    }

    void snapBendPoints() {
        plainLine.snapBendPoints();
    }

    public void updateBendPoints() {
        plainLine.updateBendPoints();
    }

    /**
     * Recomputes both end points and stores them at the ends of the line points, so it must run
     * after any bend or node change that cleared the cache.
     */
    protected void updateCache() {
        Vector linePoints = getLinePoints();
        int size = linePoints.size();
        if (setAdjustment) {
            sourcePoint = getAttachmentPoint(sourceObj, adjSourceOrientation);
            if (targetObj != null) {
                targetPoint = getAttachmentPoint(targetObj, adjTargetOrientation);
            } else {
                // A self link has no target, so both ends attach to the source at the two given
                // orientations.
                targetPoint = getAttachmentPoint(sourceObj, adjTargetOrientation);
            }
        } else {
            GraphicObject sourceEnd;
            Point sourceCenter;
            // A terminal replaces the node as the end object, and its centre is shifted by its
            // parent's origin so it matches unshifted node centres.
            if (sourceTerminal != null) {
                sourceEnd = sourceTerminal;
                sourceCenter = getTopLevelCoordinates(sourceEnd, sourceEnd.getModelCenterLocation());
            } else {
                sourceEnd = sourceObj;
                sourceCenter = sourceEnd.getModelCenterLocation();
            }
            GraphicObject targetEnd;
            Point targetCenter;
            if (targetTerminal != null) {
                targetEnd = targetTerminal;
                targetCenter = getTopLevelCoordinates(targetEnd, targetEnd.getModelCenterLocation());
            } else
            {
                if (targetObj != null) {
                    targetEnd = targetObj;
                } else {
                    targetEnd = sourceObj;
                }
                targetCenter = targetEnd.getModelCenterLocation();
            }
            GraphCanvas graphCanvas = getGraphCanvas();
            // The narc rule applies to two-node links when there is no canvas or the canvas
            // enables it; self links never use it.
            if (targetObj != null && (graphCanvas == null || graphCanvas.getNarcLinksEnabled())) {
                sourcePoint = getNarcIntersectionPoint(sourceEnd, sourceCenter, targetCenter);
                targetPoint = getNarcIntersectionPoint(targetEnd, targetCenter, sourceCenter);
                // Ends within 2 units on an axis are aligned, so a nearly straight link becomes
                // straight: source x 100 and target x 102 set the target x to 100.
                if (Math.abs(sourcePoint.x - targetPoint.x) <= 2) {
                    targetPoint.x = sourcePoint.x;
                }
                if (Math.abs(sourcePoint.y - targetPoint.y) <= 2) {
                    targetPoint.y = sourcePoint.y;
                }
            } else
            if (size == 2) {
                sourcePoint = getIntersectionPoint(sourceEnd, sourceCenter, targetCenter);
                targetPoint = getIntersectionPoint(targetEnd, targetCenter, sourceCenter);
            } else {
                // With bends, each end is clipped toward its neighbouring bend, the second point
                // or the second-to-last.
                sourcePoint = getOrthoIntersectionPoint(sourceEnd, sourceCenter, (Point) linePoints.elementAt(1));
                targetPoint = getOrthoIntersectionPoint(targetEnd, targetCenter, (Point) linePoints.elementAt(size - 2));
            }
        }
        // With a decoration, the line ends at the decoration's entry point rather than at the
        // clipped point, and the decoration is marked stale before that entry is read.
        if (sourceDecoration == null) {
            linePoints.setElementAt(sourcePoint, 0);
        } else {
            sourceDecoration.setCacheValid(false);
            linePoints.setElementAt(sourceDecoration.getLinkModelEntry(), 0);
        }
        if (targetDecoration == null) {
            linePoints.setElementAt(targetPoint, size - 1);
        } else {
            targetDecoration.setCacheValid(false);
            linePoints.setElementAt(targetDecoration.getLinkModelEntry(), size - 1);
        }
        plainLine.setCacheValid(false);
        if (sourceDecoration != null) {
            sourceDecoration.setCacheValid(false);
        }
        if (targetDecoration != null) {
            targetDecoration.setCacheValid(false);
        }
        // Children are refreshed through the superclass before the link marks itself valid.
        super.updateCache();
        setCacheValid(true);
    }

}
