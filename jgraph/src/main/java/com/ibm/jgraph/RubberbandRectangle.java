package com.ibm.jgraph;

/**
 A rubberband for selecting a group of objects
 */
class RubberbandRectangle extends Rubberband {
  private java.awt.Point winPos = new java.awt.Point (0,0);
  private int width = -1;
  private int height = -1;
  private java.awt.Point upperLeft;
  private java.awt.Point lowerRight;
  private boolean isGridRubberbandingEnabled = false;

  public RubberbandRectangle(GraphCanvas parent) {
    super(parent);
  }

  /**
   Anchor the rubberband at an initial point.
   */
  public void anchor(java.awt.Point p) {
    super.anchor(p);
    // Every new drag clears the constant size, the stored corners and grid snapping. Set these
    // constraints after anchoring.
    width = -1;
    height = -1;
    upperLeft = null;
    lowerRight = null;
    isGridRubberbandingEnabled = false;
  }

  /**
   Draw the last state of the rubberband
   */
  public void drawLast(java.awt.Graphics g) {
    drawRect (g, lastBounds());
  }

  /**
   Draw the next state of the rubberband
   */
  public void drawNext(java.awt.Graphics g) {
    drawRect (g, bounds());
  }


  private void drawRect (java.awt.Graphics g, java.awt.Rectangle bounds) {
    /* Snap the far corner of the rectangle to the grid when grid
     * rubberbanding is enabled and the canvas snaps to the grid */
     if (isGridRubberbandingEnabled && graph.getSnapType() == 6)
     {
        // This changes the passed bounds, so later steps and the stored corners use the snapped
        // far corner.
        java.awt.Point convertedEndPoint =
          graph.getSnapPoint (bounds.x + bounds.width, bounds.y + bounds.height);

        bounds.width = convertedEndPoint.x - bounds.x;
        bounds.height = convertedEndPoint.y - bounds.y;
     }

    int width = bounds.width;
    // -1 leaves that side free; any other value overrides the dragged extent.
    if (this.width != -1)
      width = this.width;
    int height = bounds.height;
    if (this.height != -1)
      height = this.height;

    // Only if isFixedSizeEnabled is set make the rectangle bounded by the GraphCanvas' bounds
    if (graph.isFixedSizeEnabled())
    {
        java.awt.Dimension parentSize = graph.getSize();
        java.awt.Insets parentInsets = graph.getInsets();

        // Only a free side is clamped, keeping its far edge within 0 and the inner size minus 1.
        // With a width of 200, insets of 2 and bounds.x = 150, a width of 80 becomes 46.
        if (this.width == -1)
        {
            if (bounds.x + width < 0)
                width = -bounds.x;
            if (bounds.x + width > parentSize.width - parentInsets.right - parentInsets.left - 1)
                width = parentSize.width - parentInsets.right - parentInsets.left - bounds.x - 1;
        }
        if (this.height == -1)
        {
            if (bounds.y + height < 0)
                height = -bounds.y;
            if (bounds.y + height > parentSize.height - parentInsets.bottom - parentInsets.top - 1)
                height = parentSize.height - parentInsets.bottom - parentInsets.top - bounds.y - 1;
        }
    }
    // A drag up or left gives a negative size. It is flipped so the corner becomes the top left: x
    // = 100 with width -30 becomes x = 70, width 30.
    if (width < 0)
    {
        bounds.x += width;
        width = -width;
    }
    if (height < 0)
    {
        bounds.y += height;
        height = -height;
    }
    // Both corners stay null until the first draw after anchor. Later draws reuse the same Point
    // objects, so getUpperLeft and getLowerRight hand out live values that follow the latest draw.
    if (upperLeft == null)
        upperLeft = new java.awt.Point (bounds.x, bounds.y);
    else
    {
        upperLeft.x = bounds.x;
        upperLeft.y = bounds.y;
    }
    if (lowerRight == null)
        lowerRight = new java.awt.Point (bounds.x + width, bounds.y + height);
    else
    {
        lowerRight.x = bounds.x + width;
        lowerRight.y = bounds.y + height;
    }

    java.awt.Polygon polygon = new java.awt.Polygon();
    polygon.addPoint (upperLeft.x, upperLeft.y);
    polygon.addPoint (lowerRight.x, upperLeft.y);
    polygon.addPoint (lowerRight.x, lowerRight.y);
    polygon.addPoint (upperLeft.x, lowerRight.y);
    g.drawPolygon(polygon);
  }


  public java.awt.Point getLowerRight()
  {
    return lowerRight;
  }


  public java.awt.Point getUpperLeft()
  {
    return upperLeft;
  }


  public java.awt.Point getWinPos() {
    // Returns a copy; setWinPos also copies, so no outside Point is shared.
    return new java.awt.Point (winPos.x, winPos.y);
  }

  /**
   * Constrain the height of the rubberband to a constant value. -1 implies not constrained.
   */
  public void setConstantHeight (int height)
  {
    this.height = height;
  }


  /**
   * Constrain the width of the rubberband to a constant value. -1 implies not constrained.
   */
  public void setConstantWidth (int width)
  {
    this.width = width;
  }


  /**
   * If this is set, the rubberband's far corner is snapped to the grid while rubberbanding
   * when the canvas snaps to the grid
   */
  public void setGridRubberbandingEnabled (boolean isGridRubberbandingEnabled)
  {
    this.isGridRubberbandingEnabled = isGridRubberbandingEnabled;
  }


  public void setWinPos (java.awt.Point pos) {
    winPos.x = pos.x;
    winPos.y = pos.y;
  }
}
