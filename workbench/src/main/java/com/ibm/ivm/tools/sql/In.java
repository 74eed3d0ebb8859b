/*
 * Holds an IN test: the expression being tested and the comma-separated list it is compared
 * against. getPropertyGetters resolves getTestExpr and getExprList by reflection on its first
 * call. It caches them, test expression first, in a static array shared by all In instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents the In expression
 */
public class In extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression testExpr;
	protected CommaSepExprList exprList;

    /**
     * Construct an In object
     */
    public In(Expression testExpr, CommaSepExprList exprList, int startPos, int endPos) {
        super(startPos, endPos);
        this.testExpr = testExpr;
        this.exprList = exprList;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // The checked exception becomes an Error, which the catch(Exception) in
            // getPropertyGetters does not intercept.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Set by the first ternary below and reused by the second, so Class.forName runs at most once
	 * per successful load.
	 */
	static Class inClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // Stored before the lookups, so the null check fails on every later call and this
		        // array is returned as is.
		        properties = new Method[2];
				properties[0] = (inClass==null?(inClass = loadClass("com.ibm.ivm.tools.sql.In")):inClass).getMethod("getTestExpr", null);
				properties[1] = (inClass==null?(inClass = loadClass("com.ibm.ivm.tools.sql.In")):inClass).getMethod("getExprList", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get the list
     */
    public CommaSepExprList getExprList() {
            return exprList;
    }

    /**
     * Get testExpr
     */
    public Expression getTestExpr() {
            return testExpr;
    }
}
