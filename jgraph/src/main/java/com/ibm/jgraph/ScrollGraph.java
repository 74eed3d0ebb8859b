package com.ibm.jgraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.LineBorder;

/**
 a <code>JPanel</code> containing a <code>GraphCanvas</code> surrounded on the south and the east sides by a
 scrollBar to move the graph view <font face="Helvetica, Arial, sans-serif"><br>
Panel
 implements interface <font face="Helvetica, Arial, sans-serif"><br>
ParentGraph, a
 <code>GraphCanvas</code> can know its parent and this is
 used for the notification of the selected and positions of the ScrollBars
 */
class ScrollGraph extends JPanel implements ParentGraph {

  GraphCanvas graph;
  JScrollBar hBar;
  JScrollBar vBar;
  HBarAdjustmentListener hBarListener;
  VBarAdjustmentListener vBarListener;
  ScrollBarMouseCommand hBarMouseListener;
  ScrollBarMouseCommand vBarMouseListener;
  private int borderThickness = 2;
  private boolean hBarShown = true;
  private boolean vBarShown = true;

  /**
     Put all together with a <code>GraphCanvas</code> an a white
     background
   */
   public ScrollGraph()
   {
     this(Color.white, new java.awt.Font ("SansSerif", java.awt.Font.PLAIN, 14));
   }


  public ScrollGraph (GraphCanvas canvas) {
    graph = canvas;
    // The canvas reports back to this panel as its ParentGraph.
    graph.setParentGraphCanvas (this);
    // The canvas receives this panel's resize events.
    addComponentListener (graph);
    hBar = new JScrollBar (JScrollBar.HORIZONTAL);
    vBar = new JScrollBar (JScrollBar.VERTICAL);
    hBarListener = new HBarAdjustmentListener();
    vBarListener = new VBarAdjustmentListener();
    hBar.addAdjustmentListener (hBarListener);
    vBar.addAdjustmentListener (vBarListener);
    hBarMouseListener = new ScrollBarMouseCommand(hBar);
    vBarMouseListener = new ScrollBarMouseCommand(vBar);
    setBorder (new LineBorder (Color.black, borderThickness));
    setLayout (new BorderLayout());
    add ("East", vBar);
    add ("South", hBar);
    add ("Center", graph);
  }


  /**
     Put together a <code>GraphCanvas</code> with an
     background
   */
   public ScrollGraph(Color background, java.awt.Font font)
   {
     this (new GraphCanvas (background, font));
   }


  /**  return the <code>GraphCanvas</code>
   *   associated with this panel
   */
  public GraphCanvas getGraphCanvas() {
    return graph;
  }


  /**  Determine the size of the Canvas within the ScrollGraph,
   *  excluding the border and any shown scrollbars.
   */
  public java.awt.Dimension getGraphCanvasSize()
  {
    // getSize returns a new Dimension, so subtracting here leaves the panel as it is. For a
    // 400-wide panel with a 16-wide vertical bar and border 2, the width is 400 - 16 - 4 = 380.
    java.awt.Dimension d = getSize();
    // Make the horizontal space smaller if there is room for a vertical scrollbar
    if (vBar != null && vBarShown)
      d.width -= vBar.getSize().width+2*borderThickness;
    else
      d.width -= 2*borderThickness;

    // Make the vertical space smaller if there is room for a horizontal scrollbar
    if (hBar != null && hBarShown)
      d.height -= hBar.getSize().height+2*borderThickness;
    else
      d.height -= 2*borderThickness;

    return d;

  }


  /**
   * If this is returns true, clicking in the scroll bar moves right away. Otherwise, the
   * move happens when the scroll bar is unclicked.
   */
  public boolean isImmediateScrollType()
  {
    return isImmediateScroll;
  }


  /** show or hide the scroll bars to fit the graph bounds and
   *  adjust the window position accordingly
   */
	public void resetScrollbars() {
		java.awt.Rectangle bounds = graph.getGraphBounds();

		//Hide the scrollbars if the window is bigger then the bounds of the
		// drawable area in that dimension.
		hBarShown = false;
		vBarShown = false;
		java.awt.Dimension graphSize = getGraphCanvasSize();
		if (bounds.width <= graphSize.width) {
			hBarShown = false;
		}
		else {
			hBarShown = true;
		}
		graphSize = getGraphCanvasSize();
		if (bounds.height <= graphSize.height) {
			vBarShown = false;
		}
		else {
			vBarShown = true;
		}

		// Get size after hidden dependencies are determined.
		graphSize = getGraphCanvasSize();
		if (bounds.width <= graphSize.width) {
			hBarShown = false;
		}
		else {
			hBarShown = true;
		}

		// Check the current position of the window to see if
		// this is off the map at the ends of the dimensions that
		// have scroll bars that are now hidden.
		java.awt.Point winPos = graph.getWindowPosition();
		graphSize = getGraphCanvasSize();

		// On an axis without a bar the graph fits, so the view is moved to keep all of it in
		// sight. With bounds x = 0, width 300, a view of 380 and winPos.x = 50, newPosX becomes 0.
		int newPosX = winPos.x;
		int newPosY = winPos.y;
		if (!hBarShown) {
			if (newPosX > bounds.x) {
				newPosX = bounds.x;
			}
			if (newPosX + graphSize.width < bounds.x + bounds.width) {
				newPosX = bounds.x + bounds.width - graphSize.width;
			}
		}
		if (!vBarShown) {
			if (newPosY > bounds.y) {
				newPosY = bounds.y;
			}
			if (newPosY + graphSize.height < bounds.y + bounds.height) {
				newPosY = bounds.y + bounds.height - graphSize.height;
			}
		}

		if (hBarShown)
		  hBar.setVisible (true);
	 	else
		  hBar.setVisible (false);

		if (vBarShown)
		  vBar.setVisible (true);

		else
	 	  vBar.setVisible (false);

		// The layout must catch up with the new bar visibility before the window position is set.
		invalidate();
		validate();

		graph.setWindowPosition(new java.awt.Point(newPosX, newPosY));

	}


  /**  set <code>GraphCanvas</code> associated with this panel
   */
  public void setGraphCanvas(GraphCanvas gc) {
    remove(graph);
    removeComponentListener (graph);
    graph = gc;
    graph.setParentGraphCanvas (this);
    addComponentListener (graph);
    add ("Center", graph);
    hBar.removeAdjustmentListener (hBarListener);
    vBar.removeAdjustmentListener (vBarListener);
    hBar.removeMouseListener(hBarMouseListener);
    vBar.removeMouseListener(vBarMouseListener);
    hBarListener = new HBarAdjustmentListener();
    vBarListener = new VBarAdjustmentListener();
    hBar.addAdjustmentListener (hBarListener);
    vBar.addAdjustmentListener (vBarListener);
    hBarMouseListener = new ScrollBarMouseCommand(hBar);
    vBarMouseListener = new ScrollBarMouseCommand(vBar);
    hBar.addMouseListener(hBarMouseListener);
    vBar.addMouseListener(vBarMouseListener);
  }


  /**
   * If this is set to true, clicking in the scroll bar moves right away. Otherwise, the
   * move happens when the scroll bar is unclicked.
   */
  public void setImmediateScrollType(boolean isImmediateScroll)
  {
    this.isImmediateScroll = isImmediateScroll;
  }



  /**  trigger update of scroll bars to reflect current position
   *   and dimensions of <code>GraphCanvas</code> and bounds
   */
  public void updateScrollbars() {
    java.awt.Point p = graph.getWindowPosition();
    java.awt.Rectangle bounds = graph.getGraphBounds();
    java.awt.Dimension graphSize = getGraphCanvasSize();
    if (hBarShown)
    {
      // Changing the model can fire the adjustment listeners below, which scroll the canvas. A
      // hidden bar keeps its previous model values.
      hBar.getModel().setRangeProperties (p.x, graphSize.width, bounds.x, bounds.x + bounds.width, true);
      // One unit is a fifth of the visible extent, for example 76 for 380; one block is a whole
      // view.
      hBar.setUnitIncrement (graphSize.width / 5);
      hBar.setBlockIncrement (graphSize.width);
    }

    if (vBarShown)
    {
      vBar.getModel().setRangeProperties (p.y, graphSize.height, bounds.y, bounds.y + bounds.height, true);
      vBar.setUnitIncrement (graphSize.height / 5);
      vBar.setBlockIncrement (graphSize.height);
    }
    graph.getLayout().layoutContainer (graph);
  }


  class HBarAdjustmentListener implements AdjustmentListener {
    public void adjustmentValueChanged (AdjustmentEvent ev) {
      // Pending text entry is closed before the view moves.
      graph.doneEntering(true);
      int x = hBar.getValue();
      // Only the scrolled axis changes; the other coordinate stays as the canvas has it.
      java.awt.Point winPos = graph.getWindowPosition();
      winPos.x = x;
      graph.scrollTo(winPos);
      graph.getLayout().layoutContainer(graph);
    }
  }


  class VBarAdjustmentListener implements AdjustmentListener {
    public void adjustmentValueChanged (AdjustmentEvent ev) {
      graph.doneEntering(true);
      int y = vBar.getValue();
      java.awt.Point winPos = graph.getWindowPosition();
      winPos.y = y;
      graph.scrollTo(winPos);
      graph.getLayout().layoutContainer(graph);
    }
  }
  /**
   * Both bars share mouseState, so the layout is only redone after a press that started on a bar.
   */
  private boolean isImmediateScroll = true;
  private int mouseState = 0;
  /**
   * Handles mouse events on the scroll bars.
   */
  class ScrollBarMouseCommand implements java.awt.event.MouseListener
  {
    private JScrollBar bar;
     public ScrollBarMouseCommand(JScrollBar bar)
    {
      this.bar = bar;
    }
    public void mouseClicked(MouseEvent e)
    {
    }
    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseExited(MouseEvent e)
    {
    }
    public void mousePressed(MouseEvent e)
    {
      mouseState = 1;
    }
    public void mouseReleased(MouseEvent e)
    {

      // In deferred mode the bar's value is applied to the canvas only on release.
      if ((!isImmediateScroll) && (mouseState == 1))
      {
        graph.doneEntering(true);
        int val = bar.getValue();
        java.awt.Point winPos = graph.getWindowPosition();
        if (bar.getOrientation() == JScrollBar.HORIZONTAL)
          winPos.x = val;
        else
          winPos.y = val;
        graph.scrollTo(winPos);

      }
      if (mouseState == 1)
        graph.getLayout().layoutContainer(graph);
      mouseState = 0;
    }
  }
}
