package com.ibm.ivm.tools.app;

/**
 * An action that the menu and tool-bar data enable and disable together.
 */
public interface IC3MLMenuAction
{
	public void enable();

	public void disable();
}
