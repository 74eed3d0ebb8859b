/*
 * Draws the feedback for dragging one end of a link. setObject records the link's cached points
 * and location, which end is moving and a cursor offset. drawLast and drawNext then draw one line
 * from the offset drag position to the point next to that end.
 */
package com.ibm.jgraph;

/**
 A rubberband for dragging link end points around.
 */
class RubberbandNodeLinkDragObject extends Rubberband {
  private java.util.Vector linePoints;
  private java.awt.Point linkLoc;
  private int objNumber;
  private int xCursor;
  private int yCursor;

  public RubberbandNodeLinkDragObject(GraphCanvas parent) {
    super(parent);
  }

  /**
   Draw the last state of the rubberband
   */
  public void drawLast(java.awt.Graphics g) {
    drawLines(g, last);
  }

  private void drawLines(java.awt.Graphics g, java.awt.Point p) {
    if (objNumber == 1) {
        java.awt.Point p1 = (java.awt.Point) linePoints.elementAt(1);
        g.drawLine(p.x + xCursor, p.y + yCursor, p1.x + linkLoc.x, p1.y + linkLoc.y);
    } else if (objNumber == 2) {
        // For the target end, the neighbour is the second-to-last cached point; with exactly two
        // points this is the source end.
        java.awt.Point p1 = (java.awt.Point) linePoints.elementAt(linePoints.size() - 2);
        g.drawLine(p.x + xCursor, p.y + yCursor, p1.x + linkLoc.x, p1.y + linkLoc.y);
    }
  }

  /**
    Draw the path in its current stretched form.
   */
  public void drawNext(java.awt.Graphics g) {
      drawLines(g, stretched);
  }

  public void setObject (GraphicObject obj, GraphicObject node, int xloc, int yloc) {
    if (obj instanceof LinkObject) {
      LinkObject lo = (LinkObject)obj;
      linePoints = lo.getLinePointsCache();
      linkLoc = lo.getLocation();
      // Any node other than the source, including null, selects the target end (2).
      if (node == lo.getSourceNode())
        objNumber = 1;
      else
        objNumber =2;
      xCursor = xloc;
      yCursor = yloc;
    }
  }
}
