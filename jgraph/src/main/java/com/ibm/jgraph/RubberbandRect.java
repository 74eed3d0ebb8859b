package com.ibm.jgraph;

import java.awt.Point;

/**
   Rub a rectangle rubber-band over the object of focus in the miniature view
 */
class RubberbandRect extends Rubberband {
  // the mini view object of focus
  private GraphicObject object;
  // the canvas providing the dimensions of the mini view rectangle of focus
  private OVCanvas moCanvas;
  // and the point of focus
   private Point myStretched = new Point(0,0);

  public RubberbandRect (javax.swing.JComponent parent, GraphicObject obj) {
    // No GraphCanvas is given; the parent must be an OVCanvas, or the cast below throws
    // ClassCastException.
    super(null, parent);
    moCanvas = (OVCanvas)parent;
    object = obj;
  }

  /**
   Draw the last state of the rubberband
   */
  public void drawLast(java.awt.Graphics g) {
    java.awt.Rectangle r = moCanvas.getRectCordinates();
    // dx keeps the grab offset: r.x = 20 with anchor.x = 35 gives dx = 15, so stretched.x = 60
    // draws the rectangle at 45.
    int dx = anchor.x - r.x;
    int dy = anchor.y - r.y;
    RubberbandNodeObject.drawRect(g, last.x-dx, last.y-dy, r.width, r.height);
  }

  /**
    Draw the next state of the rubberband
   */
  public void drawNext(java.awt.Graphics g) {
    java.awt.Rectangle r = moCanvas.getRectCordinates();
    int dx = anchor.x - r.x;
    int dy = anchor.y - r.y;
    RubberbandNodeObject.drawRect(g, stretched.x-dx, stretched.y-dy, r.width, r.height);
  }

  /**
   *  Get a copy of the stored stretched position.
   */

   public Point getMyStretched()
   {
     return new Point(myStretched);
   }

  /**
   *  Set the stored stretched position.
   */

   public void setMyStretched(Point myStretched)
   {
     // Copies the coordinates, so the caller's Point is never kept.
     this.myStretched.x = myStretched.x;
     this.myStretched.y = myStretched.y;
   }
}
