/*
 * Tests a command node that carries out a JavaTerminalInvoke bean. A call whose method name equals
 * the simple class name makes an object, which the node keeps, and later method calls run on that
 * object. An exception thrown by the called method is kept, not thrown, while a failed lookup
 * surfaces as OperationException. Trace lines are written at the levels chosen by the AdapterTrace
 * mask. Command hands each Call to execute through parameter.param, and Call records the return
 * value and instance that the node writes back.
 */
package com.ibm.mqao.mqab.javaframework;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.mqao.mqab.javaframework.exception.OperationException;
import com.ibm.mqao.mqab.javaframework.services.AdapterTrace;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NodeCommandTest {
	
	static class Command extends Node_Command {
		Command() { super("cmd", null); }
		/**
		 * Returns the same bean, so a test can read what execute set on it.
		 */
		Call run(Call c) throws Exception { parameter.param = c; execute(); return c; }
	}
	
	static class Call implements JavaTerminalInvoke {
		String cls, method; Object[] argv; Class[] argd; Object instance, ret;
		Call(String cls, String method, Object[] argv, Class[] argd) {
			this.cls = cls; this.method = method; this.argv = argv; this.argd = argd;
		}
		public String getClassName() { return cls; }
		public String getMethodName() { return method; }
		public Object[] getArgv() { return argv; }
		public Class[] getArgd() { return argd; }
		public void setReturn(Object obj) { ret = obj; }
		public Object getInstance() { return instance; }
		public void setInstance(Object obj) { instance = obj; }
	}
	
	static Call ctor(String text) {
		return new Call("java.lang.StringBuffer", "StringBuffer", new Object[] {text}, new Class[] {String.class});
	}
	
	/**
	 * The AdapterTrace mask and stream are static, so setting the mask back to 0 stops trace tests
	 * from writing into later tests; a null stream falls back to System.err.
	 */
	@AfterEach
	void traceOff() { AdapterTrace.setTrace(0L, null); }
	
	@Test
	void constructsThenCallsMethodOnKeptInstance() throws Exception {
		Command cmd = new Command();
		Call c = cmd.run(ctor("ab"));
		// The constructor result is both the bean's return value and the instance the node keeps.
		assertSame(c.ret, cmd.instance);
		Call m = cmd.run(new Call("java.lang.StringBuffer", "append", new Object[] {"cd"}, new Class[] {String.class}));
		assertEquals("abcd", m.ret.toString());
		// StringBuffer.append returns its receiver, so "ab" plus "cd" gives "abcd" on the kept
		// object itself.
		assertSame(c.ret, m.ret);
		assertNull(cmd.getException());
	}
	
	@Test
	void methodWithoutInstanceUsesNoArgConstructorAndRuntimeClass() throws Exception {
		// With no kept object and no bean instance, the node is expected to build a Vector with
		// its no-argument constructor, return TRUE from isEmpty and set the new Vector back on the
		// bean.
		Call m = new Command().run(new Call("java.util.Vector", "isEmpty", new Object[0], new Class[0]));
		assertEquals(Boolean.TRUE, m.ret);
		assertTrue(m.instance instanceof java.util.Vector);
		// The bean's own instance wins, and the method is found on its runtime class.
		Call own = new Call("java.lang.Object", "length", new Object[0], new Class[0]);
		own.instance = "four";
		// "four".length() gives 4, although java.lang.Object has no length method.
		assertEquals(Integer.valueOf(4), new Command().run(own).ret);
	}
	
	@Test
	void exceptionFromTargetIsKeptNotThrown() throws Exception {
		Command cmd = new Command();
		cmd.run(ctor("x"));
		// charAt(5) on the one-character "x" throws, so the test expects no return value and the
		// exception held by the node.
		Call bad = cmd.run(new Call("java.lang.StringBuffer", "charAt", new Object[] {Integer.valueOf(5)}, new Class[] {int.class}));
		assertNull(bad.ret);
		assertTrue(cmd.getException() instanceof IndexOutOfBoundsException);
		// The node keeps working after a kept exception: length of "x" is 1.
		Call ok = cmd.run(new Call("java.lang.StringBuffer", "length", new Object[0], new Class[0]));
		assertEquals(Integer.valueOf(1), ok.ret);
	}
	
	@Test
	void lookupFailuresThrowOperationException() {
		Command cmd = new Command();
		OperationException e = assertThrows(OperationException.class,
				() -> cmd.run(new Call("java.lang.StringBuffer", "nosuch", new Object[0], new Class[0])));
		assertTrue(e.getCause() instanceof NoSuchMethodException);
		// Unlike a failing method, a constructor that throws, here Integer("q"), is expected to
		// give OperationException, and no instance is kept.
		assertThrows(OperationException.class,
				() -> cmd.run(new Call("java.lang.Integer", "Integer", new Object[] {"q"}, new Class[] {String.class})));
		assertNull(cmd.instance);
	}
	
	@Test
	void tracingWritesEntryArgumentsExitAndReturn() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AdapterTrace.setTrace(1L | 2L | 128L | 256L | 512L, new PrintStream(out, true));
		Command cmd = new Command();
		cmd.run(ctor("ab"));
		cmd.run(new Call("java.lang.StringBuffer", "indexOf", new Object[] {"b"}, new Class[] {String.class}));
		// A constructor gets an entry line, its argument types and values, and its result class,
		// but no exit line; indexOf("b") in "ab" gives 1.
		assertEquals("128 AQM5001 java.lang.StringBuffer.StringBuffer\n"
				+ "1 AQM5003 java.lang.StringBuffer.StringBuffer class java.lang.String, ab\n"
				+ "1 AQM5103 java.lang.StringBuffer.StringBuffer java.lang.StringBuffer\n"
				+ "128 AQM5001 java.lang.StringBuffer.indexOf\n"
				+ "1 AQM5003 java.lang.StringBuffer.indexOf class java.lang.String, b\n"
				+ "256 AQM5002 java.lang.StringBuffer.indexOf\n"
				+ "1 AQM5003 java.lang.StringBuffer.indexOf java.lang.Integer, 1\n",
				out.toString().replace("\r", ""));
	}
	
	@Test
	void levelsOutsideTheMaskAreNotWritten() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only level 2 is in the mask, so the one expected line is the level 2 report of charAt(0)
		// failing on the empty buffer.
		AdapterTrace.setTrace(2L, new PrintStream(out, true));
		Command cmd = new Command();
		cmd.run(ctor(""));
		cmd.run(new Call("java.lang.StringBuffer", "charAt", new Object[] {Integer.valueOf(0)}, new Class[] {int.class}));
		String s = out.toString().trim();
		assertTrue(s.startsWith("2 AQM5005 java.lang.StringBuffer.charAt java.lang.StringIndexOutOfBoundsException"), s);
		assertEquals(1, s.split("\n").length);
	}
}
