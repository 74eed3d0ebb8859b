/*
 * Holds an int val with the row and column handed to Expression, and exposes it through getVal.
 * The constants TRUE, FALSE and UNKNOWN name three values, but the constructor stores any int it
 * is given. getPropertyGetters returns one reflective handle, for getVal, in a static array shared
 * by all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class BOOL extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Three values: UNKNOWN (-1) sits beside TRUE (1) and FALSE (0); the constructor does not
	 * check v against them, so new BOOL(5, r, c) keeps 5.
	 */
	public static final int TRUE      = 1;
	public static final int FALSE     = 0;
	public static final int UNKNOWN   = -1;

	protected int val;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class boolClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public BOOL(int v, int row, int col)
    {
		super(row,col);

        val = v;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				properties = new Method[1]; 
				// getVal returns a primitive int, so Method.invoke through this handle yields the
				// value boxed as an Integer.
				properties[0] = (boolClass != null ? boolClass :
						(boolClass = loadClass ("com.ibm.ivm.tools.sql.BOOL")))
							.getMethod ("getVal", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}

	public int getVal() {
		return val;
	}
}
