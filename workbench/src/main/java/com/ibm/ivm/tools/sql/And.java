/*
 * Holds a left and a right Expression operand, plus the row and column handed to Expression.
 * getPropertyGetters exposes them as reflective handles for getLhs and getRhs, built into a static
 * array that every And instance shares. The Class object used for those lookups is also cached in
 * a static field.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class And extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	protected Expression lhs;
	protected Expression rhs;

 	// Property getters, built on first request

	private static Method [] properties = null;

	/**
	 * Both lookups in getPropertyGetters test this field; the first one assigns it through
	 * loadClass and the second reuses it, so the name is resolved once.
	 */
	static Class andClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public And(Expression e1, Expression e2, int row, int col)
    {
		super(row,col);

        lhs   = e1;
        rhs   = e2;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error, which the catch of Exception in getPropertyGetters does not
			// intercept, so a missing class escapes to the caller.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Expression getLhs() {
		return lhs;
	}
	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// Index 0 is the left operand and index 1 the right, so code walking the array
				// sees lhs before rhs.
				properties = new Method[2];
				properties[0] = (andClass != null ? andClass :
						(andClass = loadClass ("com.ibm.ivm.tools.sql.And")))
							.getMethod ("getLhs", null);
				properties[1] = (andClass != null ? andClass :
						(andClass = loadClass ("com.ibm.ivm.tools.sql.And")))
							.getMethod ("getRhs", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}
	public Expression getRhs() {
		return rhs;
	}

}
