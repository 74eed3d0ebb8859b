/*
 * Holds an IS NULL test around one operand expression. getPropertyGetters exposes that operand
 * through a one-element Method array for getExpr. The array is found by reflection once and kept
 * in static fields shared by all IsNull instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents IS NULL
*/
public class IsNull extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;

    /**
     * Construct an IsNull object
     */
    public IsNull(Expression expr, int startPos, int endPos) {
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
            // Because NoClassDefFoundError is an Error, a missing class escapes the catch block in
            // getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Loaded lazily by the ternary below; once set, later lookups reuse it.
	 */
	static Class isNullClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // The array is stored before the lookup, so this block runs at most once and later
		        // calls return the same array.
		        properties = new Method[1];
				// Null parameter types select the no-argument getExpr.
				properties[0] = (isNullClass==null?(isNullClass = loadClass("com.ibm.ivm.tools.sql.IsNull")):isNullClass).getMethod("getExpr", null);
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
