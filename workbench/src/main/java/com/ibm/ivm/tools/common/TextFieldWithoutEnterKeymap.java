package com.ibm.ivm.tools.common;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A text field that leaves the Enter key to its dialog (default button).
 */
public class TextFieldWithoutEnterKeymap extends JTextField
{
	public TextFieldWithoutEnterKeymap(String text)
	{
		super(text);
		// an unbound action name lets the key pass on to the root pane
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
	}
}
