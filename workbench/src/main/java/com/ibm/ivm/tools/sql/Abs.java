/*
 * Holds one Expression operand together with the row and column handed to Expression, and exposes
 * the operand through getExpr. getPropertyGetters returns a one-element array of reflective Method
 * handles, so callers can read the node's properties without knowing its type. Both the array and
 * the Class object it is looked up on are static, so every Abs instance shares them.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Abs extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	protected Expression expr;

 	// Property getters, built on first request

	private static Method [] properties = null;

	/**
	 * Filled by the first getPropertyGetters call through loadClass and reused afterwards.
	 */
	static Class absClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public Abs(Expression e1, int row, int col)
    {
		super(row,col);

        expr = e1;
    }

	static Class loadClass (String className) {
		try {
			// Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
			// the ternary expressions in getPropertyGetters can call it without their own try
			// block.
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Expression getExpr() {
		return  expr;
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// The array is stored in the static field before it is filled, so if getMethod
				// throws, the partly filled array is returned now and on every later call, because
				// the null check no longer passes.
				properties = new Method[1]; 
				properties[0] = (absClass != null ? absClass :
						(absClass = loadClass ("com.ibm.ivm.tools.sql.Abs")))
							.getMethod ("getExpr", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}

}
