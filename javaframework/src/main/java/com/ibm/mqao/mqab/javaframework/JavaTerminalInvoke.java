package com.ibm.mqao.mqab.javaframework;

/**
 * Describes one Java call: a constructor when the method name equals the simple class name,
 * otherwise a method call on getInstance (or on the object the node keeps).
 */
public interface JavaTerminalInvoke {
	
	String getClassName();
	String getMethodName();
	Object[] getArgv();
	Class[] getArgd();
	void setReturn(Object obj);
	Object getInstance();
	void setInstance(Object obj);
}
