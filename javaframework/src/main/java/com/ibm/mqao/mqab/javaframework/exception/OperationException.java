package com.ibm.mqao.mqab.javaframework.exception;

/**
 * Thrown when a node cannot carry out its operation; wraps the cause.
 */
public class OperationException extends Exception {
	
	public OperationException(Throwable cause) {
		super(cause);
	}
}
