/*
 * Holds an LTRIM call around one argument expression. getPropertyGetters returns a one-element
 * array holding the getExpr method. The array is built by reflection on the first call and cached
 * with the Class object in static fields shared by all LTrim instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents LTrim expression
 */
public class LTrim extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;

    /**
     * Construct an LTrim object
     */
    public LTrim(Expression expr, int startPos, int endPos) {
        super(startPos, endPos);
        this.expr = expr;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Surfaces a missing class as an Error, so it is not swallowed by the catch in
            // getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Cached by the ternary below so the class name is resolved only once.
	 */
	static Class lTrimClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // Stored before the lookup, so the reflective work happens at most once and every
		        // later call returns this array.
		        properties = new Method[1];
				properties[0] = (lTrimClass==null?(lTrimClass = loadClass("com.ibm.ivm.tools.sql.LTrim")):lTrimClass).getMethod("getExpr", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get the expression
     */
    public Expression getExpr() {
            return expr;
    }
}
