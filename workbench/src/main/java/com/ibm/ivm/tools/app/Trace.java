/*
 * Writes trace lines of the form "KIND class.method: text" to one stream that initializeTrace
 * picks. Before that call, or when no target is named, each log call returns at once. One shared
 * instance serves the application through getTraceObject, and the debug methods log only when the
 * debug flag was set.
 */
package com.ibm.ivm.tools.app;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * The trace of the application. Tracing is off unless the system property "c3ml.trace" names
 * a file, or "stderr"; "c3ml.trace.debug=true" adds the debug entries.
 */
public class Trace
{
	private static Trace m_TraceObject = new Trace();

	/**
	 * Null while tracing is off; log tests it on each call.
	 */
	protected PrintStream m_Out = null;
	protected boolean m_Debug = false;

	public Trace()
	{
	}

	public static Trace getTraceObject()
	{
		return m_TraceObject;
	}

	public static void setTraceObject(Trace trace)
	{
		m_TraceObject = trace;
	}

	/**
	 * Opens the trace output named by the system properties.
	 */
	public void initializeTrace()
	{
		String target = System.getProperty("c3ml.trace");
		m_Debug = "true".equals(System.getProperty("c3ml.trace.debug"));
		if (target == null || target.length() == 0)
			return;
		if (target.equals("stderr"))
			m_Out = System.err;
		else
		{
			try
			{
				// Appends to the file and flushes each line, so a crash loses no entry.
				m_Out = new PrintStream(new FileOutputStream(target, true), true);
			}
			catch (IOException e)
			{
				// A file that cannot be opened sends the trace to stderr.
				m_Out = System.err;
			}
		}
		log("TRACE", this, "initializeTrace", new Date().toString());
	}

	/**
	 * Synchronized so lines from different threads do not mix.
	 */
	protected synchronized void log(String kind, Object source, String method, String text)
	{
		if (m_Out == null)
			return;
		// A Class source gives its own name, so static code can pass the class: Trace.class with
		// method "init" and no text prints "TRACE com.ibm.ivm.tools.app.Trace.init".
		String cls = (source == null) ? "" : (source instanceof Class ? ((Class)source).getName() : source.getClass().getName());
		m_Out.println(kind + " " + cls + "." + method + (text == null ? "" : ": " + text));
	}

	public void logNamedTrace(Object source, String method, String text)
	{
		log("TRACE", source, method, text);
	}

	public void logNamedTraceData(Object source, String method, String text, String data)
	{
		log("TRACE", source, method, text + " [" + data + "]");
	}

	public void logNamedEntryData(Object source, String method, String data)
	{
		log("ENTRY", source, method, data);
	}

	public void logNamedExit(Object source, String method)
	{
		log("EXIT ", source, method, null);
	}

	public void logStackTrace(Object source, String method, Throwable t)
	{
		log("ERROR", source, method, String.valueOf(t));
		if (m_Out != null)
			t.printStackTrace(m_Out);
	}

	public void logNamedDebugEntry(Object source, String method)
	{
		if (m_Debug)
			log("ENTRY", source, method, null);
	}

	public void logNamedDebugExit(Object source, String method)
	{
		if (m_Debug)
			log("EXIT ", source, method, null);
	}

	public void logNamedDebugTrace(Object source, String method, String text)
	{
		if (m_Debug)
			log("DEBUG", source, method, text);
	}
}
