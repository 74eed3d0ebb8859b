/*
 * Key listener added to both the overview panel and its frame; releasing Escape disposes the
 * frame, and other keys do nothing.
 */
package com.ibm.jgraph;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

/**
 * closes the OV window when Escape is released
 */
class OVKeyCommand implements KeyListener {
	private OVCanvas ovCanvas;
	private JFrame frame;
	
	public OVKeyCommand(JFrame gFrame, OVCanvas ovCanvas) {
		this.ovCanvas = ovCanvas;
		this.frame    = gFrame;
	}

    public void keyPressed(KeyEvent e) {
   }
    
    public void keyReleased(KeyEvent e) {
	   if (e.getKeyCode() == e.VK_ESCAPE){
		   this.frame.dispose();
	   }
	   else {
		   int keyChar = e.getKeyCode();
	   }

   }
    
    public void keyTyped(KeyEvent e) {
   }

}
