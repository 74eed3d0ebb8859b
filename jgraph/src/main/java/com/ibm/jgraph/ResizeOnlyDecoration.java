package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A resizable decoration allows objects to be resized by dragging a small box surrounding the object.
 */
public class ResizeOnlyDecoration
extends ResizableDecoration
{
    private Color fillColor = Color.yellow;
    private Color borderColor = Color.black;
    private Color disabledColor = Color.lightGray;
    private Dimension outsideSize = new Dimension(0,0);

    /**
     * Describes a "resize only" decoration for a graphic object; only the
     * south, east and south-east boxes are enabled.
     * @see GraphicObject
     * @see SelectionDecoration
     */

    public ResizeOnlyDecoration(Dimension size)
     {
        // Insets equal the box size on every side, so the selection area lies inside the ring of
        // boxes.
        setSelectionInsets(new Insets(size.height,size.width,size.height,size.width));

        // All eight boxes are created so the ring looks complete. Only south, east and south-east
        // are enabled. getSource() still finds disabled boxes, but the adapter ignores them.
        JComponent comp = new EmptyBox(this, size);
        comp.setEnabled(false);
        setNorthWestBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(false);
        setNorthEastBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(false);
        setSouthWestBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(true);
        setSouthEastBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(false);
        setNorthBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(true);
        setSouthBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(false);
        setWestBox(comp);

        comp = new EmptyBox(this, size);
        comp.setEnabled(true);
        setEastBox(comp);
    }

    /**
     * Returns the color of the border of the resizing box (default is black).
     * The argument is ignored.
     */
    public Color getBorderColor(Color defaultColor)
    {
          return borderColor;
    }

    /**
     * Returns the disabled color of the resizing box (default is lightgray).
     * The argument is ignored.
     */
    public Color getDisabledBoxColor(Color defaultColor)
    {
          return disabledColor;
    }

    /**
     * Returns the fill color of the resizing box (default is yellow).
     * The argument is ignored.
     */
    public Color getFillColor(Color defaultColor)
    {
          return fillColor;
    }

    /**
     * Set the border color of the box
     */
    public void setBorderColor(Color color)
    {
          borderColor = color;
    }

    /**
     * Set the disabled color of the box 
     */
    public void setDisabledBoxColor(Color color)
    {
          disabledColor = color;
    }

    /**
     * Set the fill color of the box 
     */
    public void setFillColor(Color color)
    {
          fillColor = color;
    }


	static class EmptyBox
	extends JComponent
	{
	        ResizeOnlyDecoration decoration;
	        private Dimension minSize;
	        private boolean isEnabled;
	
		public EmptyBox(ResizeOnlyDecoration dec, Dimension size)
		{
			decoration = dec;
	        	isEnabled = true;
			minSize = size;
	        	// validate() either restores the preferred size or scales it by the zoom factors.
	        	setPreferredSize(size);
	        	setMinimumSize(minSize);
	        	setSize(size);
		}
	
	        /**
	         * Enabled boxes use fillColor inside and borderColor at the edge; disabled boxes use
	         * disabledColor for both. The fill is inset one pixel and the border is drawn over it.
	         * A 6x6 box gets fillRect(1,1,4,4) inside drawRect(0,0,5,5).
	         */
	        public void paintComponent(Graphics g) 
		{
	            	Dimension size = getSize();
	
	            	if (isEnabled())
	                	g.setColor(decoration.fillColor);
	            	else
	                	g.setColor(decoration.disabledColor);
	            	g.fillRect(1,1,size.width-2,size.height-2);
	
	            	if (isEnabled())
	                	g.setColor(decoration.borderColor);
	            	else
	                	g.setColor(decoration.disabledColor);
	            	g.drawRect(0,0,size.width-1,size.height-1);
	    	}
	}
}
