package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * A layout manager for objects stacked one on top of the other (i.e.,
 * in a single column).
 *
 */
public class ColumnLayout implements LayoutManager {
  /**
   * Adds the specified component with the specified name to the layout.
   * @param name the component name
   * @param comp the component to be added
   */
  public void addLayoutComponent(String name, Component comp) {}


  //
  // a helper function that computes the aggregate preferred or minimum
  // size of all the child components
  //
/**
 *
 * @param parent IN container whose child components are measured
 * @param calcPreferred Boolean on calculating preferred dimensions
 */
  private Dimension getSize(Container parent, boolean calcPreferred) {
    // The result is the union of each visible child's location and its preferred or minimum size,
    // plus the insets. Invisible children are ignored. With no visible child the result is just
    // the insets.
    Insets insets = parent.getInsets();
    Dimension dim = new Dimension(0, 0);
    int ncomponents = parent.getComponentCount();
    // A zero-sized rectangle at the origin is not negative, so Rectangle.union keeps (0,0) inside
    // the extent and the size reaches from the origin to the farthest child corner.
    Rectangle extent = new Rectangle(0, 0);

    for(int i=0; i<ncomponents; i++) {
      Component c = parent.getComponent(i);
      if(c.isVisible()) {
	Dimension d;
	if(calcPreferred)
	  d = c.getPreferredSize();
        else
	  d = c.getMinimumSize();
	Rectangle tRect = new Rectangle(c.getLocation());
	tRect.width = d.width;
	tRect.height = d.height;
	extent = extent.union(tRect); 
      }
    }

    dim.width = extent.width + insets.left + insets.right;
    dim.height = extent.height + insets.top + insets.bottom;
    return dim;
  }

  /**
   * Lays out the container in the specified panel.
   * @param parent the component which needs to be laid out
   */
/** 
 * Method:  layoutContainer
 *
 * @param parent INOUT the container whose children are laid out
 */
  public void layoutContainer(Container parent) {
    // Minimum sizes are recomputed recursively only from the top-level object, so the whole tree
    // is measured once per layout of the root.
    if(parent instanceof GraphicObject) {
	GraphicObject go = (GraphicObject)parent;

	//
	// this is the top of the object tree, so do the special
	// set minimum sizes
	//
	if(go.isTopLevelObject())
	  setMinSizes(parent);
    }
    count++;
    Insets cInsets;
    // Containers that are not GraphicObjects get zero container insets.
    if(parent instanceof GraphicObject)
      cInsets = ((GraphicObject)parent).getContainerInsets();
    else
      cInsets = new Insets(0,0,0,0);

    Insets insets = parent.getInsets();
    // getSize returns a copy, so shrinking it below leaves the parent unchanged.
    Dimension size = parent.getSize();
    //
    // subtract the insets from the available width and height
    //
    size.width -= insets.left + insets.right + 
	cInsets.left + cInsets.right;

    size.height -= insets.top + insets.bottom + 
	cInsets.top + cInsets.bottom;
    
    int ncomponents = parent.getComponentCount();

    //
    // first compute the aggregate height of all the children
    //
    int newheight = 0;
    for(int i=0; i<ncomponents; i++) {
      Component c = parent.getComponent(i);
      if(c.isVisible()) {
	// This is a copy too, so adding the padding does not resize the child.
	Dimension d = c.getSize();
	if(c instanceof GraphicObject) {
	    Insets padding = ((GraphicObject)c).getPaddings();
	    d.height += padding.top + padding.bottom;
	}
	// Each child counts one pixel short, so neighbours overlap by one pixel and share a border
	// line. The increment after the loop restores the last pixel. Heights 20, 30 and 10 sum to
	// 19+29+9+1 = 58.
	newheight += d.height - 1;
      }
    }
    newheight++; // for the last time
    
    // This centres the column vertically. For an available height of 100 and a content height of
    // 58, ytop is 21. When the content is taller, ytop goes negative and the column overflows both
    // top and bottom.
    int ytop = (size.height - newheight) / 2;

    //
    // now lay out each component one directly below the other
    //
    Rectangle tRect = new Rectangle(0,0,0,0);
    for(int i=0; i<ncomponents; i++) {
      Component c = parent.getComponent(i);
      if(c.isVisible()) {
	  Rectangle extent = c.getBounds();
	  Insets padding;
	  if(c instanceof GraphicObject) 
	    padding = ((GraphicObject)c).getPaddings();
	  else
	    padding = new Insets(0,0,0,0);

	  int ltx = insets.left + cInsets.left + padding.left; 
	  int lty = insets.top + cInsets.top + padding.top + ytop ; 
	  // Every visible child is stretched to the full inner width less its own horizontal padding.
	  // Its current height is kept.
	  int xsize = size.width - (padding.left + padding.right);
	  //
	  // use the extent height so that we don't have
	  // to recompute the minimum size
	  //
	  tRect.height = extent.height;
	  tRect.x = ltx; 
	  tRect.y = lty; 
	  tRect.width = xsize;
	  c.setBounds(tRect);
	  // invalidate followed by validate makes a child container lay out its own children at the
	  // new bounds right away.
	  c.invalidate();
	  c.validate();
	  // The advance uses the same one-pixel overlap as the height sum above, so the total run
	  // matches newheight.
	  ytop += (extent.height + padding.top + padding.bottom - 1);
      }
      else
	// hide the children that are invisible
	c.setBounds(Integer.MIN_VALUE,Integer.MIN_VALUE,0,0); 

    }
  }

  //
  // a counter of the number of calls to layoutContainer
  // -- useful only for debugging
  //
  private static int count = 0;

  /**
   * Returns the minimum dimensions needed to layout the components
   * contained in the specified panel.
   * @param parent the component which needs to be laid out 
   */
/** 
 * Method:  minimumLayoutSize
 *
 * @param parent IN
 *
 * @return the minimum size dimensions needed by the components while laying
 * them out in a column
 */
  public Dimension minimumLayoutSize(Container parent) {
    return getSize(parent, false);
  }

  /**
   * Returns the preferred dimensions for this layout given the components
   * in the specified panel.
   * @param parent the component which needs to be laid out 
   */
/** 
 * Method:  preferredLayoutSize
 *
 * @param parent IN
 *
 * @return the preferred size dimensions needed by the components while laying
 * them out in a column
 */
  public Dimension preferredLayoutSize(Container parent) {
      return getSize(parent, true);
  }

  /**
   * Removes the specified component from the layout.
   * @param comp the component to be removed
   */
/** 
 * Method:  removeLayoutComponent
 *
 * @param comp IN
 */
  public void removeLayoutComponent(Component comp) {}

  //
  // recursively sets each container's minimum size to be the aggregate height
  // of its children plus the maximum width of its children
  //
  private void setMinSizes(Container parent) {
    // Only GraphicObjects store a computed minimum size. Any other container ends the recursion.
    if(!(parent instanceof GraphicObject))
	return;

    int ncomponents = parent.getComponentCount();
    // An empty container keeps whatever minimum size it already had.
    if(ncomponents == 0)
	return;

    //
    // first compute the aggregate height of all the children
    // along with the maximum width
    //
    int totalHeight = 0;
    int maxWidth = 0;
    for(int i=0; i<ncomponents; i++) {
      Component c = parent.getComponent(i);
      if(c.isVisible()) {

	//
	// compute the minimum sizes of child containers before doing
	// the aggregate height and width of this container
	//
	if(c instanceof Container)
	  setMinSizes((Container)c);

	// This is read after the recursive call, so a child container's minimum already reflects its
	// own subtree.
	Dimension cMin = c.getMinimumSize();
	// Width uses the child's minimum while height uses its current size. This mirrors
	// layoutContainer, which keeps heights and stretches widths.
	int height = c.getSize().height;	// current heights
	int width = cMin.width;

	if(c instanceof GraphicObject) {
	    Insets padding = ((GraphicObject)c).getPaddings();
	    width += padding.left + padding.right;
	    height += padding.top + padding.bottom;
	}

      	if(maxWidth < width)
	  maxWidth = width; 

	// The same one-pixel overlap as in layoutContainer, so the stored minimum matches the height
	// the layout will use.
	totalHeight += height - 1;
	
      }
    }
    totalHeight++;

    Insets insets = parent.getInsets();
    // This cast is guarded by the instanceof check at the top.
    Insets cInsets = ((GraphicObject)parent).getContainerInsets();

    //
    // include the insets in the stored minimum size
    //
    Dimension mSize = new Dimension(maxWidth 
		+ insets.left + insets.right
		+ cInsets.left + cInsets.right,
		totalHeight 
		+ insets.top + insets.bottom
		+ cInsets.top + cInsets.bottom);

    ((GraphicObject)parent).setMinimumSize(mSize);
  }
} // end of class ColumnLayout
