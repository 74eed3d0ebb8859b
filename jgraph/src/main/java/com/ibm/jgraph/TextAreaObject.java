/*
 * A multi-line Swing text area that, when it loses focus, hides itself and copies its text into
 * the label of the object given to setTargetObject.
 */
package com.ibm.jgraph;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

/**
 * This is the multiple line text entry class.
 */
class TextAreaObject
		extends JTextArea implements FocusListener {
	private GraphicObject targetObject;

	public TextAreaObject() {
		addFocusListener(this);
	}

	public TextAreaObject(int rows, int columns) {
		super(rows, columns);
		addFocusListener(this);
	}

	public TextAreaObject(String text, int rows, int columns) {
		super(text, rows, columns);
		addFocusListener(this);
	}

	/**
	 * setTargetObject must be called before focus is lost; the isVisible check means only the
	 * first call after showing writes the label.
	 */
	void done() {
		if (isVisible()) {
			setVisible(false);
			targetObject.setLabel(getText());
		}
	}

	public void focusGained(FocusEvent fe) {
	}

	public void focusLost(FocusEvent fe) {
		done();
	}

	public void setTargetObject(GraphicObject go) {
		targetObject = go;
	}
}
