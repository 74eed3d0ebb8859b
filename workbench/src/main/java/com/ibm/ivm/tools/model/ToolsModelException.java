package com.ibm.ivm.tools.model;

/**
 * Unchecked exception for model and repository failures; its message is ready to show.
 */
public class ToolsModelException extends RuntimeException {

	public ToolsModelException(String s) {
		super(s);
	}
}
