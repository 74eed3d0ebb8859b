package com.ibm.jgraph;

/**
   a rubberband for moving nodes around.
 */
class RubberbandNodeObject extends Rubberband {

  private java.awt.Rectangle moveRect = new java.awt.Rectangle (0,0,0,0);
  /**
   * The arrays and polygon are static, so every instance and RubberbandRect share them. Each call
   * overwrites them, and calls must not overlap.
   */
  private static int[] xpoints = new int[4];
  private static int[] ypoints = new int[4];
  private static java.awt.Polygon polygon;

  public RubberbandNodeObject(GraphCanvas parent) {
    super(parent);
  }

  /**
   Anchor the rubberband at an initial point.
   */
  public void anchor(java.awt.Point p) {
    super.anchor(p);
  }

  /**
   Draw the last state of the rubberband
   */
  public void drawLast(java.awt.Graphics g) {
    // moveRect holds offsets from the pointer: moveRect.x = -10 with last.x = 50 draws the outline
    // at x = 40.
    drawRect(g, moveRect.x + last.x, moveRect.y + last.y, moveRect.width, moveRect.height);
  }

  /**
   Draw the next state of the rubberband
   */
  public void drawNext(java.awt.Graphics g) {
    drawRect(g, moveRect.x + stretched.x, moveRect.y + stretched.y, moveRect.width, moveRect.height);
  }

  /**
   Draw the outline of a rectangle with the given dimensions
   */
  static void drawRect(java.awt.Graphics g, int x, int y, int width, int height) {
    xpoints[0] = x;
    xpoints[1] = x+width;
    xpoints[2] = x+width;
    xpoints[3] = x;
    ypoints[0] = y;
    ypoints[1] = y;
    ypoints[2] = y+height;
    ypoints[3] = y+height;
    polygon = new java.awt.Polygon(xpoints, ypoints, 4);
    g.drawPolygon(polygon);
  }

  /**
   * Call before dragging; the values are offsets from the drag point, not absolute positions.
   */
  public void setup (int x, int y, int width, int height) {
    moveRect.x = x;
    moveRect.y = y;
    moveRect.width = width;
    moveRect.height = height;
  }
}
