package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * This class provides a simpler border around an object
 */
public class BorderDecoration extends SelectionDecoration {

  //
  // private data members
  //
  private static Color defaultColor = Color.blue;
  private static int defaultThickness = 1;

  private Color color = defaultColor;
  private int thickness = defaultThickness;

  /**
   * constructor which uses the default color and thickness
   */
/** 
 * Construct the object.
 *
 */
  public BorderDecoration() {
    this(defaultColor, defaultThickness);
  }

  /**
   * constructor which allows for a specification of color and and pixel
   * thicknes
   * @param color the color to make the border
   * @param thickness the number of pixels to make the border
   */
/** 
 * Construct the object.
 *
 * @param color IN the color to make the border
 * @param thickness IN the number of pixels to make the border
 */
  public BorderDecoration(Color color, int thickness) {
    this.color = color;
    this.thickness = thickness;
    // Insets equal the thickness on every side, so the decorated object keeps a margin exactly as
    // wide as the drawn frame.
    setSelectionInsets(new Insets(thickness, thickness, thickness, thickness));
  }

/** 
 * Method:  drawMe
 *
 * @param g IN into which the border is drawn
 */
  public void drawMe(Graphics g) {
    // The color is read at paint time, so a setColor call shows on the next repaint.
    g.setColor(color);
    Dimension size = getSize();
    g.fillRect(0, 0, size.width+2*thickness, thickness);
    g.fillRect(0, size.height-thickness, size.width+2*thickness, thickness);
    // The side strips start below the top strip and are two thicknesses shorter, so they never
    // overlap it. For thickness 2 and height 50 they run from y=2 with height 46.
    g.fillRect(0, thickness, thickness, size.height-2*thickness);
    g.fillRect(size.width-thickness, thickness, thickness, size.height-2*thickness);
  }

/** 
 * Method:  getColor
 *
 * @param color ignored
 *
 * @return the color of the border. 
 */
  public Color getColor(Color color) {
    return this.color;
  }

/** 
 * Method:  getThickness
 *
 * @return the border thickness
 */
  public int getThickness() {
    return thickness;
  }

/** 
 * Method:  setColor
 *
 * @param color IN sets the color of the border to be the specified
 * color
 */
  public void setColor(Color color) {
    this.color = color;
  }

/** 
 * Method:  setThickness
 *
 * @param thickness IN specifies the thickness of the border
 */
  public void setThickness(int thickness) {
    this.thickness = thickness;
  }

} // end of class BorderDecoration
