package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents IS (TRUE|FALSE|UNKNOWN)
*/
public class IsBoolean extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;
	protected BOOL bool;

    /**
     * Construct an IS BOOL object
     */
    public IsBoolean(Expression expr, BOOL bool, int startPos, int endPos) {
        super(startPos, endPos);
        this.expr = expr;
        this.bool = bool;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // An Error, which the catch of Exception in getPropertyGetters does not stop.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * Shared by every IsBoolean and built on the first call; index 0 is the expression, index 1
	 * the BOOL value.
	 */
	private static Method[] properties=null;

	static Class isBooleanClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[2];
				properties[0] = (isBooleanClass==null?(isBooleanClass = loadClass("com.ibm.ivm.tools.sql.IsBoolean")):isBooleanClass).getMethod("getExpr", null);
				// The getter is getBoolean, not getBool; the name passed here must match the
				// method below or the lookup fails and is only printed.
				properties[1] = (isBooleanClass==null?(isBooleanClass = loadClass("com.ibm.ivm.tools.sql.IsBoolean")):isBooleanClass).getMethod("getBoolean", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get boolean, i.e. (TRUE|FALSE|UNKNOWN)
     */
    public BOOL getBoolean() {
            return bool;
    }

    /**
     * Get expression, i.e. the first argument
     */
    public Expression getExpr() {
            return expr;
    }
}
