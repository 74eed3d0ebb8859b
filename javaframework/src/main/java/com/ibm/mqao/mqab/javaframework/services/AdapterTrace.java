package com.ibm.mqao.mqab.javaframework.services;

import java.io.PrintStream;

/**
 * Run-time trace. A call is written when its level is in the mask set by setTrace;
 * levels: 1 info, 2 warning, 128 entry, 256 exit, 512 error.
 */
public class AdapterTrace {
	
	public static final long LEVEL_INFO = 1L;
	public static final long LEVEL_WARNING = 2L;
	
	private static long traceLevels = 0L;
	private static PrintStream traceStream = System.err;
	
	public static synchronized void setTrace(long levels, PrintStream out) {
		traceLevels = levels;
		traceStream = (out == null) ? System.err : out;
	}
	
	public static synchronized boolean isTracing() {
		return traceLevels != 0L;
	}
	
	public static synchronized void writeTrace(long level, String className, String methodName,
			String msgId, Object[] inserts)
	{
		if ((traceLevels & level) == 0L) {
			return;
		}
		StringBuffer line = new StringBuffer();
		line.append(level).append(' ').append(msgId).append(' ').append(className).append('.').append(methodName);
		if (inserts != null) {
			for (int i = 0; i < inserts.length; i++) {
				line.append(i == 0 ? " " : ", ").append(inserts[i]);
			}
		}
		traceStream.println(line.toString());
	}
}
