/*
 * Holds four parts: a symmetry String, the tested Expression and the lower and upper bound
 * Expressions, plus the row and column handed to Expression. getPropertyGetters returns reflective
 * handles for these four getters, built once into a static array that every Between instance
 * shares. Each lookup tests betweenClass, so the class name is resolved only on the first one.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Between extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Kept as a raw String; the class does not check its content or whether it is null.
	 */
	protected String     symmetry;
	protected Expression testExpr;
	protected Expression lower;
	protected Expression upper;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class betweenClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public Between(
        String     sym,
        Expression test,
        Expression l,
        Expression u,
        int row, int col)
    {
		// Row and column go to Expression before the four parts are stored.
		super(row,col);

        symmetry = sym;
        testExpr = test;
        lower    = l;
        upper    = u;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Expression getLower() {
		return lower;
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// Four slots, in the order symmetry, testExpr, lower, upper; this differs from the
				// order the getters are declared in, so code reading the array by index must
				// follow these assignments.
				properties = new Method[4]; 
				properties[0] = (betweenClass != null ? betweenClass :
						(betweenClass = loadClass ("com.ibm.ivm.tools.sql.Between")))
							.getMethod ("getSymmetry", null);
				properties[1] = (betweenClass != null ? betweenClass :
						(betweenClass = loadClass ("com.ibm.ivm.tools.sql.Between")))
							.getMethod ("getTestExpr", null);
				properties[2] = (betweenClass != null ? betweenClass :
						(betweenClass = loadClass ("com.ibm.ivm.tools.sql.Between")))
							.getMethod ("getLower", null);
				properties[3] = (betweenClass != null ? betweenClass :
						(betweenClass = loadClass ("com.ibm.ivm.tools.sql.Between")))
							.getMethod ("getUpper", null);
			} catch (Exception e) {
				// If, say, getUpper could not be found, slots 0 to 2 stay filled and slot 3 stays
				// null, and that array is what later calls return.
				e.printStackTrace ();
			}
		}
		return  properties;
	}

	public String getSymmetry() {
		return symmetry;
	}

	public Expression getTestExpr() {
		return testExpr;
	}

	public Expression getUpper() {
		return upper;
	}

}
