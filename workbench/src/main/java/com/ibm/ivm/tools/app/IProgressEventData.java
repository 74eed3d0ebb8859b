package com.ibm.ivm.tools.app;

/**
 * A progress report for the status line: the start of a task or its end, with a status text.
 */
public interface IProgressEventData
{
	public boolean isStartProgressReport();

	public String getStatus();
}
