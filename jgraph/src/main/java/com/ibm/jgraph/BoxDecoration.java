package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A special decoration that draws little empty boxes on the corners and sides
 * of the object
 *
 */
public class BoxDecoration extends ResizableDecoration {

  //
  // private data members
  //
  private Color fillColor = Color.yellow;
  private Color borderColor = Color.black;
  private Dimension outsideSize = new Dimension(0,0);
  private Dimension boxSize;

  /**
   * constructor for the decoration class
   * The user specifies a dimension the size of the box decoration at each corner
   * and at each side.
   */
/** 
 * Construct the object.
 *
 * @param boxSize The horizontal and vertical dimensions
 * @param cornersOnly Boolean on the location of the boxes
 * either at the corners or at both the sides and corners
 */
  public BoxDecoration(Dimension boxSize, boolean cornersOnly) {
    // Keeps a private copy of the requested size. The boxes below receive the caller's Dimension
    // itself.
    this.boxSize = new Dimension(boxSize);
    // The top and bottom insets take the box height and the left and right insets take the box
    // width, leaving room for the handles around the object.
    setSelectionInsets(new Insets(boxSize.height, boxSize.width,
		boxSize.height, boxSize.width));
    setNorthWestBox(new EmptyBox(this, boxSize));	
    setNorthEastBox(new EmptyBox(this, boxSize));	
    setSouthWestBox(new EmptyBox(this, boxSize));	
    setSouthEastBox(new EmptyBox(this, boxSize));	
    // With cornersOnly set, the four side boxes are never created, so only the corner handles
    // appear.
    if(!cornersOnly) {
      setNorthBox(new EmptyBox(this, boxSize));	
      setSouthBox(new EmptyBox(this, boxSize));	
      setWestBox(new EmptyBox(this, boxSize));	
      setEastBox(new EmptyBox(this, boxSize));	
    }
  } 

/** 
 * Method:  getBorderColor
 *
 * @param in ignored
 *
 * @return the border color of the boxes
 */
  public Color getBorderColor(Color in) {
    return borderColor;
  }

/** 
 * Method:  getFillColor
 *
 * @param in ignored
 *
 * @return the fill color of the boxes
 */
  public Color getFillColor(Color in) {
    return fillColor;
  }

/** 
 * Method:  setBorderColor
 *
 * @param color IN set the border color of the boxes
 */
  public void setBorderColor(Color color) {
    borderColor = color;
  }

/** 
 * Method:  setFillColor
 *
 * @param color IN Set the fill color of the square boxes
 */
  public void setFillColor(Color color) {
    fillColor = color;
  }

  //
  // a simple class for drawing a little filled box with a border
  //
  static class EmptyBox extends JComponent {
    //
    // private data members
    //
    BoxDecoration boxDecoration;
    private Dimension minSize;
    private boolean isEnabled;

    /**
     * Each box is pinned to minSize as its preferred, minimum and current size. It has no colors
     * of its own and reads them from the owning decoration at paint time.
     */
    public EmptyBox(BoxDecoration boxDecoration, Dimension minSize) {
      this.boxDecoration = boxDecoration;
      this.isEnabled = true;
      this.minSize = minSize;
      this.setPreferredSize(minSize);
      this.setMinimumSize(minSize);
      this.setSize(minSize);
    }

    public void paintComponent(Graphics g) {
      Dimension size = this.getSize();
      g.setColor(boxDecoration.fillColor);
      // The fill is inset one pixel on each side so it sits inside the outline. drawRect covers
      // width+1 pixels, hence size-1. For an 8x8 box the fill is 6x6 at (1,1) and the outline
      // spans 0..7.
      g.fillRect(1, 1, size.width-2, size.height-2);
      g.setColor(boxDecoration.borderColor);
      g.drawRect(0, 0, size.width-1, size.height-1);
    }

  } // end of inner class EmptyBox

} // end of class BoxDecoration
