package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Provides a way for users to define selection decorations or other dynamic feedback visuals for graph
 * objects using Java Components as building blocks. Instances of SelectionDecoration should not have any
 * mouse or focus listeners attached to them. Instances of this class have no visual appearance of their own;
 * their child components are drawn by drawMe().
 */
public class SelectionDecoration extends JComponent
{
  // You can specify the space between your decorations and the graph object's selection bounds...
  // for now the default is no space between them
  private Insets insets = new Insets(0, 0, 0, 0);
  private GraphicObject target = null;
  Rectangle oldBounds;

  /**
   * Override to provide your own containment determination. The default semantics is to return true
   * if any of the components of this SelectionDecoration contain the point specified. The semantics of
   * the parameters are the same as for contains() on Java Components.
   */
  public boolean contains(int x, int y)
  {
    GraphCanvas canvas = null;
    int cnt;
    Component sb;

    GraphicObject obj = getTarget();
    if (obj != null)
      canvas = obj.getGraphCanvas();

    // Returns false if the decoration is hidden or its target has no canvas.
    if ((isVisible() == false) || (canvas == null))
      return false;

    Rectangle bounds = getBounds();
    // Points outside this decoration's bounds are rejected before any child is asked.
    if (bounds.contains(x, y) == false)
      return false;

    cnt = getComponentCount();
    for (int i = 0; i < cnt; i++)
    {
      sb = getComponent(i);
      Point loc = sb.getLocation();
      // Each child tests the point in its own coordinates; gaps between children do not count as
      // inside.
      if (sb.contains(x - loc.x, y - loc.y) == true)
        return true;
    }

    return false;
  }

  public boolean contains(Point p)
  {
    return contains(p.x, p.y);
  }

  /**
   * Override to provide your own drawing for your selection decoration. The default paints each
   * child component, translated by its location relative to the bounds of this decoration.
   */
  public void drawMe(Graphics mainPaintG)
  {
    int cnt, i;
    Rectangle bounds;
    Component b;
    Point loc;

    // Delegate drawing to all of the subcomponents

    cnt = getComponentCount();
    for (i = 0; i < cnt; i++)
    {
      b = getComponent(i);

      loc = b.getLocation();
      bounds = getBounds();
      // Shifts the origin to the child's place within the bounds, for example 10 for a child at
      // 110 with bounds.x = 100. It is undone after painting so the next child starts from the
      // same origin.
      mainPaintG.translate(loc.x - bounds.x, loc.y - bounds.y);
      b.paint(mainPaintG);
      mainPaintG.translate(-(loc.x - bounds.x), -(loc.y - bounds.y));
    }
  }

  /**
   * Get the Insets used to define the bounds of this SelectionDecoration relative to a graph
   * object's selection bounds. By default these are zero insets so that this SelectionDecoration
   * covers the area of the target graph objects's selection bounds. Positive insets make this
   * decoration extend beyond the target's bounds, negative ones make it smaller. When the canvas
   * is zoomed, the insets are scaled by its zoom factors.
   */
  public Insets getSelectionInsets()
  {
    // Returns a copy; the setter also copies fields, so callers cannot change the insets by side
    // effect.
    return new Insets(insets.top, insets.left, insets.bottom, insets.right);
  }

  public GraphicObject getTarget()
  {
    return target;
  }

  /**
   * Final for JComponent.paint()... the real rendering is done in drawMe().
   */
  public final void paint(Graphics g)
  {
  }

  /**
   * Passes mouse events on to the default JComponent processing.
   */
  protected void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    super.processMouseMotionEvent(e);
  }

  /**
   * Set the Insets used to define the bounds of this SelectionDecoration relative to a graph
   * object's selection bounds.
   */
  public void setSelectionInsets(Insets insets)
  {
    // This does not call validate, so the bounds pick up new insets on the next validate or a
    // setTarget that is not skipped.
    this.insets.top = insets.top;
    this.insets.left = insets.left;
    this.insets.bottom = insets.bottom;
    this.insets.right = insets.right;
  }

  /**
   * Used to associate selection decorations with their GraphicObject owner.
   */
  void setTarget(GraphicObject target)
  {
    // The target must not be null. Nothing is recomputed when the same target keeps the same
    // bounds.
    if ((oldBounds != null) &&
        (oldBounds.equals(target.getBounds() )) &&
        (this.target == target))
      return;
    oldBounds = target.getBounds();
    this.target = target;
    validate();
  }

  public void validate()
  {
    super.validate();

    Rectangle r;
    if (target != null)
    {
      r = target.getBounds();
      int leftPad = insets.left;
      int rightPad = insets.right;
      int topPad = insets.top;
      int bottomPad = insets.bottom;

      GraphCanvas canvas = null;
      GraphicObject obj = getTarget();
      if (obj != null)
        canvas = obj.getGraphCanvas();

      if (canvas != null)
      {

        if (!canvas.isMainPaint)    // This is Zoom Paint
        {                           // We scale decoration on top of the small graphic
          double scaleX = canvas.getZoomFactorX();
          double scaleY = canvas.getZoomFactorY();

          // Scale all the offsets
          leftPad = ((int) (leftPad * scaleX)) + 1;
          rightPad = ((int) (rightPad * scaleX)) + 1;
          topPad = ((int) (topPad * scaleY)) + 1;
          bottomPad = ((int) (bottomPad * scaleY)) + 1;
        }
      }
      // Grows the target's bounds by the pads; negative insets shrink them.
      setBounds(new Rectangle(r.x - leftPad,
                              r.y - topPad,
                              r.width + leftPad + rightPad,
                              r.height + topPad + bottomPad));
    }
  }
}
