/*
 * Draws the feedback for dragging a point on a link. setObject must run first: it takes the link's
 * cached line points and location, then uses the rubberband anchor to find either the bend point
 * under it or the segment it lies on. drawLast and drawNext then draw two lines that join that
 * spot's neighbouring points to the last or stretched position.
 */
package com.ibm.jgraph;

/**
 A rubberband for dragging edge control points around.
 */
class RubberbandLinkDragObject extends Rubberband {
  private GraphicObject fromNode;
  private GraphicObject toNode;
  private java.util.Vector linePoints;
  private int dragLocation;
  private int bendPoint;
  private java.awt.Point linkLoc;

  public RubberbandLinkDragObject(GraphCanvas parent) {
    super(parent);
  }

  /**
   Draw the last state of the rubberband
   */
  public void drawLast(java.awt.Graphics g) {
    drawLines(g, last);
  }

  private void drawLines(java.awt.Graphics g, java.awt.Point p) {
    if (bendPoint == -1) {
        // Only the segment whose index equals dragLocation is drawn, so an index outside 0..size-2
        // draws nothing.
        for (int i = 0; i < linePoints.size() - 1; i++) {
            if (i != dragLocation)
                continue;
            java.awt.Point p0 = (java.awt.Point) linePoints.elementAt(i);
            java.awt.Point p1 = (java.awt.Point) linePoints.elementAt(i + 1);
            // Cached points are relative to the link location, so linkLoc is added, while p is
            // used as is.
            g.drawLine(p0.x + linkLoc.x, p0.y + linkLoc.y, p.x, p.y);
            g.drawLine(p.x, p.y, p1.x + linkLoc.x, p1.y + linkLoc.y);
        }
    } else {
        // bendPoint is not -1 here, so it needs a point on each side: the lines skip it and join
        // its two neighbours to p.
        java.awt.Point p0 = (java.awt.Point) linePoints.elementAt(bendPoint - 1);
        java.awt.Point p1 = (java.awt.Point) linePoints.elementAt(bendPoint + 1);
        g.drawLine(p0.x + linkLoc.x, p0.y + linkLoc.y, p.x, p.y);
        g.drawLine(p.x, p.y, p1.x + linkLoc.x, p1.y + linkLoc.y);
        return;
    }
  }

  /**
    Draw the path in its current stretched form.
   */
  public void drawNext(java.awt.Graphics g) {
      drawLines(g, stretched);
  }

  /**
   * Set the LinkObject for this Rubberband to "track".
   */
  public void setObject (GraphicObject obj) {
    if (obj instanceof LinkObject) {
      LinkObject lo = (LinkObject)obj;
      linePoints = lo.getLinePointsCache();
      linkLoc = lo.getLocation();
      java.awt.Point pos = getAnchor();
      bendPoint = lo.isBendPoint(pos.x, pos.y);
      dragLocation = lo.getPointLocation (pos);
    }
  }
}
