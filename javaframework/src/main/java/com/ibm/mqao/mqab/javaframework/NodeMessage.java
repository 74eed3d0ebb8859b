package com.ibm.mqao.mqab.javaframework;

/**
 * The message handed to a node; param carries the data, for a command node a JavaTerminalInvoke.
 */
public class NodeMessage {
	
	public Object param = null;
}
