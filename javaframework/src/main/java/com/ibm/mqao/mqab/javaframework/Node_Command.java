/*
 * Runs one reflective Java call described by a JavaTerminalInvoke taken from the node's parameter.
 * When the method name equals the simple class name, execute constructs the class with the given
 * arguments. Otherwise it invokes the named method on an object taken from the invoke, from the
 * instance kept by an earlier run, or from a new no-argument construction. Lookup and reflection
 * failures are traced and rethrown as OperationException, while an exception thrown by the called
 * method itself is only stored for getException.
 */
package com.ibm.mqao.mqab.javaframework;

import com.ibm.mqao.mqab.javaframework.cache.MQABCacheManager;
import com.ibm.mqao.mqab.javaframework.exception.OperationException;
import com.ibm.mqao.mqab.javaframework.services.AdapterTrace;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Node_Command extends Node {
	
	protected JavaTerminalInvoke terminalInvoke = null;
	
	/**
	 * Set only when the invoked method itself throws; execute never resets it, so a value can
	 * remain from an earlier call.
	 */
	protected Throwable errorThrown = null;
	/**
	 * Object created or called on by the last execute, reused when the invoke carries no instance
	 * of its own.
	 */
	protected Object instance = null;
	
	public Node_Command(String uri, MQABCacheManager cacheManager) {
		super(uri, cacheManager);
	}
	
	public void execute()
	throws Exception
	{
		final boolean tracing = AdapterTrace.isTracing();
		
		// parameter.param must be a JavaTerminalInvoke, otherwise the cast throws
		// ClassCastException before any tracing.
		terminalInvoke = (JavaTerminalInvoke)parameter.param;
		
		if (tracing) {
			AdapterTrace.writeTrace(128L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5001", null);
			Class[] paramClasses = terminalInvoke.getArgd();
			Object[] paramObjects = terminalInvoke.getArgv();
			// Indexes argv by argd's length, so argv must have at least as many entries as argd.
			for (int i = 0; i < paramClasses.length; i++) {
				AdapterTrace.writeTrace(1L, terminalInvoke.getClassName(),
						terminalInvoke.getMethodName(), "AQM5003", new Object[]{paramClasses[i], paramObjects[i]});
			}
		}
		
		Object returnCode = null;
		String classname = terminalInvoke.getClassName();
		
		// For example "a.b.Foo" becomes "Foo"; a name without a dot is used unchanged.
		if (classname.lastIndexOf('.') != -1) {
			classname = classname.substring(classname.lastIndexOf('.') + 1);
		}
		// A method name equal to the simple class name denotes a constructor call
		if (classname.equals(terminalInvoke.getMethodName())) {
			try {
				AdapterTrace.writeTrace(1L, terminalInvoke.getClassName(),
						terminalInvoke.getMethodName(), "AQM5103", new Object[]{terminalInvoke.getClassName()});
				Class cls = Class.forName(terminalInvoke.getClassName());
				// getConstructor matches only public constructors whose parameter types equal argd
				// exactly.
				Constructor constructor = cls.getConstructor(terminalInvoke.getArgd());
				Object obj = constructor.newInstance(terminalInvoke.getArgv());
				terminalInvoke.setReturn(obj);
				terminalInvoke.setInstance(obj);
				this.instance = obj;
				// Returns before the exit trace, so no AQM5002 record is written for constructor
				// calls.
				return;
			} catch (Exception e) {
				AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
						terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
				throw new OperationException(e);
			}
		}
		Object object = terminalInvoke.getInstance();
		// The target object is chosen in this order: the invoke's instance, then the kept field,
		// then a new no-argument instance.
		if (object == null) {
			if (instance != null) {
				object = instance;
			}
			else {
				try {
					AdapterTrace.writeTrace(1L, terminalInvoke.getClassName(),
							terminalInvoke.getMethodName(), "AQM5103", new Object[]{terminalInvoke.getClassName()});
					Class cls = Class.forName(terminalInvoke.getClassName());
					Constructor constructor = cls.getConstructor();
					object = constructor.newInstance();
					terminalInvoke.setInstance(object);
				} catch (Exception e) {
					AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
							terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
					throw new OperationException(e);
				}
			}
		}
		Class cls = object.getClass();
		Method method = null;
		try {
			// Looks up public methods, inherited ones included, on the runtime class of the
			// object, which may differ from getClassName when a kept instance is reused.
			method = cls.getMethod(terminalInvoke.getMethodName(), terminalInvoke.getArgd());
		} catch (NoSuchMethodException e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		} catch (NoClassDefFoundError e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		} catch (SecurityException e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		}
		try {
			if (method != null) {
				returnCode = method.invoke(object, terminalInvoke.getArgv());
				terminalInvoke.setReturn(returnCode);
			}
		} catch (IllegalAccessException e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		} catch (IllegalArgumentException e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		} catch (ClassCastException e) {
			AdapterTrace.writeTrace(512L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{e.getClass().getName(), e.getMessage(), null});
			throw new OperationException(e);
		} catch (InvocationTargetException e) {
			// A failure inside the called method is traced and stored, not rethrown, so execute
			// completes normally and setReturn is not called.
			Throwable te = e.getTargetException();
			errorThrown = te;
			
			AdapterTrace.writeTrace(2L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5005", new Object[]{te.getClass().getName(), te.getMessage(), null});
		}
		// Kept even when the call failed, so the next execute can reuse the same object.
		this.instance = object;
		if (tracing) {
			AdapterTrace.writeTrace(256L, terminalInvoke.getClassName(),
					terminalInvoke.getMethodName(), "AQM5002", null);
			if (returnCode != null) {
				AdapterTrace.writeTrace(1L, terminalInvoke.getClassName(),
						terminalInvoke.getMethodName(), "AQM5003", new Object[]{returnCode.getClass().getName(), returnCode});
			}
		}
	}
	
	/**
	 * Returns null when no invoked method has thrown.
	 */
	public Throwable getException() {
		return this.errorThrown;
	}
}
