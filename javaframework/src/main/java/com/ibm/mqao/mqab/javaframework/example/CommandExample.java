package com.ibm.mqao.mqab.javaframework.example;

import com.ibm.mqao.mqab.javaframework.JavaTerminalInvoke;
import com.ibm.mqao.mqab.javaframework.Node_Command;
import com.ibm.mqao.mqab.javaframework.cache.MQABCacheManager;
import com.ibm.mqao.mqab.javaframework.services.AdapterTrace;

/**
 * A command node builds a StringBuffer through its constructor, then calls append on it.
 */
public class CommandExample {
	
	/** The command node: the terminal data bean that reaches it is its parameter. */
	static class StringBufferCommand extends Node_Command {
		StringBufferCommand() {
			super("StringBufferCommand", new MQABCacheManager());
		}
		void run(JavaTerminalInvoke invoke) throws Exception {
			parameter.param = invoke;
			execute();
		}
	}
	
	/** Bean as generated for "StringBuffer(String)": a constructor, so no instance of its own. */
	static class NewStringBuffer implements JavaTerminalInvoke {
		String text;
		StringBuffer returns;
		public String getClassName() { return "java.lang.StringBuffer"; }
		public String getMethodName() { return "StringBuffer"; }
		public Object getInstance() { return null; }
		public void setInstance(Object arg) { }
		public void setReturn(Object obj) { returns = (StringBuffer)obj; }
		public Object[] getArgv() { return new Object[] {text}; }
		public Class[] getArgd() { return new Class[] {String.class}; }
	}
	
	/** Bean as generated for "append(String)" on a java.lang.StringBuffer object. */
	static class Append implements JavaTerminalInvoke {
		StringBuffer object;
		String str;
		StringBuffer returns;
		public String getClassName() { return "java.lang.StringBuffer"; }
		public String getMethodName() { return "append"; }
		public Object getInstance() { return object; }
		public void setInstance(Object arg) { object = (StringBuffer)arg; }
		public void setReturn(Object obj) { returns = (StringBuffer)obj; }
		public Object[] getArgv() { return new Object[] {str}; }
		public Class[] getArgd() { return new Class[] {String.class}; }
	}
	
	public static void main(String[] args) throws Exception {
		AdapterTrace.setTrace(128L | 256L | 512L, System.out);
		StringBufferCommand command = new StringBufferCommand();
		
		NewStringBuffer create = new NewStringBuffer();
		create.text = "Hello";
		command.run(create);
		
		// The append bean has no object yet, so the node uses the one it kept from the constructor.
		Append append = new Append();
		append.str = ", world";
		command.run(append);
		System.out.println("append returned: " + append.returns);
	}
}
