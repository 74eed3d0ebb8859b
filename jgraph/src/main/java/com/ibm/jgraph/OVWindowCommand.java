/*
 * When the overview frame is closing, disposes it and, if the canvas has a graph, clears that
 * graph's references to the overview canvas and frame. All other window events are ignored.
 */
package com.ibm.jgraph;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/** Handles the closing of the overview window. */
class OVWindowCommand implements WindowListener
{
    JFrame frame = null;
    OVCanvas canvas = null;

    public OVWindowCommand(JFrame frame, OVCanvas canvas)
    {
	this.frame = frame;
	this.canvas = canvas;
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowClosing(WindowEvent e)
    {
	frame.dispose();
	// Guards against a canvas that has no graph attached.
	if(canvas.gph != null){
	    canvas.gph.setOvCanvas(null);
	    canvas.gph.setOvFrame(null);
	}
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
}
