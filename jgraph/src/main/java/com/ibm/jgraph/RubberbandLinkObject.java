package com.ibm.jgraph;

/**
 A rubberband line from the start of a link to the pointer, drawn while a
 link is being created.
 */
class RubberbandLinkObject extends Rubberband {
  private java.awt.Point winPos = new java.awt.Point (0,0);

  public RubberbandLinkObject(GraphCanvas parent) {
    super(parent);
  }

  public void drawLast(java.awt.Graphics g) {
    g.drawLine(anchor.x, anchor.y, last.x, last.y);
  }

  public void drawNext(java.awt.Graphics g) {
    g.drawLine(anchor.x, anchor.y, stretched.x, stretched.y);
  }

  public void setWinPos (java.awt.Point pos) {
    winPos.x = pos.x;
    winPos.y = pos.y;
  }
}
