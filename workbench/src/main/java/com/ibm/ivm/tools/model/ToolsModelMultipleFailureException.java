package com.ibm.ivm.tools.model;

/**
 * This is an exception class for throwing a compound of exceptions into a single
 * catchable entity.
 */
public class ToolsModelMultipleFailureException extends ToolsModelException {

	/** The copyright statement */
	private static final String copyright = "Licensed Material - Property of Example Corp \nExample Integrator"
			+ " Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000"
			+ " - All Rights Reserved. \nUS Government Users Restricted Rights"
			+ " - Use, duplication or disclosure \nrestricted by GSA ADP"
			+ " Schedule Contract with Example Corp.";

	/**
	 * The number of different failures of the wider transaction that these exceptions relate to. A
	 * value of -1 indicates that the total errors are unknown.
	 */
	private int m_numberOfFailures = -1;

	/**
	 * Create ToolsModelMultipleFailureException instance from given ToolsModelException.
	 * @param se The ToolsModelException
	 */
	public ToolsModelMultipleFailureException(ToolsModelException se) {
		// Wrapping one exception counts as exactly one failure. Only its message is carried over,
		// not the exception itself.
		super(se.getMessage());
		m_numberOfFailures = 1;
	}

	/**
	 * Create ToolsModelMultipleFailureException instance.
	 * @param s The error message
	 */
	public ToolsModelMultipleFailureException(String s) {
		// The count stays at -1, meaning unknown.
		super(s);
	}

	/**
	 * Create ToolsModelMultipleFailureException instance.
	 * @param s The error message
	 * @param numberOfFailures The number of failures
	 */
	public ToolsModelMultipleFailureException(String s, int numberOfFailures) {
		super(s);
		m_numberOfFailures = numberOfFailures;
	}

	/**
	 * Get the number of failures
	 * <p>
	 * @return The number of failures
	 */
	public int getNumberOfFailures() {
		return m_numberOfFailures;
	}

	/**
	 * Set the number of failures
	 * @param val The number of failures
	 */
	public void setNumberOfFailures(int val) {
		// Any value is accepted, and -1 keeps its meaning of unknown.
		m_numberOfFailures = val;
	}

}
