/*
 * A single-line Swing text field that reports the end of editing to its GraphCanvas: losing focus
 * calls doneEntering(true), while pressing Enter calls doneEntering(false). The field only stores
 * its target object for callers to read back and never writes a label itself. Built with the
 * String constructor, it has no canvas and neither event reaches anything.
 */
package com.ibm.jgraph;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * This is the single line text entry class.
 */
class TextFieldObject
		extends JTextField implements KeyListener, FocusListener {
	private GraphicObject targetObject;
	private GraphCanvas graph;

	/**
	 * graph is set only by this constructor, and focusLost and keyPressed both call it when set.
	 */
	public TextFieldObject(GraphCanvas gc) {
		graph = gc;
		addKeyListener(this);
		addFocusListener(this);
	}

	public TextFieldObject(String s) {
		super(s);
		addKeyListener(this);
		addFocusListener(this);
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
		if (graph != null) {
			graph.doneEntering(true);
		}
	}

	/**
	 * Keeps the width the field was already given and takes only the height from the default
	 * preferred size.
	 */
	public Dimension getPreferredSize() {
		int myWidth = getSize().width;
		int prefHeight = super.getPreferredSize().height;
		return new Dimension(myWidth, prefHeight);
	}

	public GraphicObject getTargetObject() {
		return targetObject;
	}

	/**
	 * Only Enter is handled; every other key falls through to the empty default case.
	 */
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		switch (keyCode) {
		case KeyEvent.VK_ENTER:
			if (graph != null) {
				graph.doneEntering(false);
			}
			break;
		default:
			break;
		}
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void setTargetObject(GraphicObject go) {
		targetObject = go;
	}
}
