/*
 * Draws a scaled preview of a GraphCanvas inside a JPanel. paint records the graph's zoom and
 * positions, puts the graph into preview and print state, and calls paintAllShade. paintAllShade
 * fills the background, maps the graph's model bounds onto this panel's size, paints the graph's
 * children into this panel's Graphics, then restores the graph rectangle. calculatePosition builds
 * evenly spaced division points for a grid of columns and rows, then repaints.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

/** Class to handle the drawing of a GraphCanvas preview into a JPanel.
 */
class PreviewCanvas extends JPanel{
  /**
   * Preferred size, and the size of the border drawn in paint; set by the constructor.
   */
  private int canvasWidth = 10;
  private int canvasHeight = 10;
  private Color backgroundColor = Color.white;
  /**
   * These and the position fields below are a snapshot of the graph's view, taken on each paint.
   */
  private double oldZoomFactorX, oldZoomFactorY;					
  /*** Preview Stuff. ****/
  private double previewAllZoomFactor, previewViewAreaZoomFactor, previewSelectionAreaZoomFactor;   
  private Dimension offscreenSize;

  private GraphCanvas graphCanvas;
  private Point relativePosition, windowPosition, graphPosition;
  private Dimension windowSize;

  private Vector horPoints = new Vector();
  private Vector verPoints = new Vector();
  private Point horPoint = new Point(0,0);
  private Point verPoint = new Point(0,0);
  private int xPos, yPos;
  private int rWidth, rHeight;
  private boolean shouldPaint = true;
  private int type = -1;
  /** Create an instance of this class. */
  public PreviewCanvas(GraphCanvas graphCanvas, int width, int height) {
    canvasWidth = width;
    canvasHeight = height;
    this.graphCanvas = graphCanvas;
    shouldPaint = true;
  }

  /**
   * Builds numCols-1 and numRows-1 interior division points. Example: width 300 and 3 columns give
   * x values 100 and 200; one column or fewer gives none.
   */
  protected void calculatePosition(int numCols, int numRows, int type){
      xPos = 0;
      yPos = 0;
      rWidth = getSize().width;
      rHeight = getSize().height;
      horPoints = new Vector();
      verPoints = new Vector();
      int i;
      for(i = 1; i < numCols; i++){
          horPoint = new Point(0,0);
          horPoint.x = (int)(xPos + (double)i*rWidth/numCols);
          horPoint.y = (int)(yPos);
          horPoints.addElement(horPoint);
      }        
      for(i = 1; i < numRows; i++){                        
          verPoint = new Point(0,0);
          verPoint.x = (int)(xPos);
          verPoint.y = (int)(yPos + (double)i*rHeight/numRows);
          verPoints.addElement(verPoint);
      }                
      this.type = type;
      repaint();              
  }

  public Dimension getPreferredSize() {
      return new Dimension(canvasWidth, canvasHeight);
  }                  
  /**
   * Panel width divided by graph width. Example: 200/800 = 0.25.
   */
  private double getPreviewZoom(){
    double stupidVar = 0.0;
    Rectangle gBounds = graphCanvas.getGraphBounds();
    double graphWidth = gBounds.width;
    double graphHeight = gBounds.height;          
    
    return (((double)(getSize().width))/graphWidth);           
  }        

  public void paint(Graphics g) {	
    setBackground(Color.white);
    g.setColor(Color.black);
    // Minus one keeps the right and bottom border lines inside the preferred size.
    g.drawRect(0,0,canvasWidth-1, canvasHeight-1);
    oldZoomFactorX = graphCanvas.getZoomFactorX();				
    oldZoomFactorY = graphCanvas.getZoomFactorY();		
    Rectangle gBounds = graphCanvas.getGraphBounds();
    relativePosition = graphCanvas.getRelativePosition();
    windowPosition = graphCanvas.getWindowPosition();  
    graphPosition = new Point(gBounds.x,gBounds.y);
    windowSize = graphCanvas.getWindowSize();  
    graphCanvas.setPreviewOn(true);
    graphCanvas.setPrintState(true);                
    paintAllShade(g);
  }

  private void paintAllShade(Graphics g){  
    g.setColor(backgroundColor);                 
    Dimension d = getSize();
	g.fillRect(0, 0, d.width, d.height);  	 
    // This must be paired with restoreGraphRect after painting, so that the graph's own view goes
    // back to its normal mapping.
    graphCanvas.setGraphRect(graphCanvas.getGraphModelBounds(), getSize());           
    graphCanvas.paintChildren(g);        
    graphCanvas.restoreGraphRect();                 
  }
}
