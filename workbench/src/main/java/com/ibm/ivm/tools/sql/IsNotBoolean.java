package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents IS NOT (TRUE|FALSE|UNKNOWN)
*/
public class IsNotBoolean extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;
	protected BOOL bool;

    /**
     * Construct an IS NOT BOOL object
     */
    public IsNotBoolean(Expression expr, BOOL bool, int startPos, int endPos) {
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
            // Being an Error, this passes through the catch of Exception in getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * Shared by every IsNotBoolean and built once; slot 0 holds the expression getter, slot 1 the
	 * BOOL getter.
	 */
	private static Method[] properties=null;

	static Class isNotBooleanClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[2];
				properties[0] = (isNotBooleanClass==null?(isNotBooleanClass = loadClass("com.ibm.ivm.tools.sql.IsNotBoolean")):isNotBooleanClass).getMethod("getExpr", null);
				// Looks up getBoolean, not a method named after the bool field; a name mismatch is
				// only printed, not thrown.
				properties[1] = (isNotBooleanClass==null?(isNotBooleanClass = loadClass("com.ibm.ivm.tools.sql.IsNotBoolean")):isNotBooleanClass).getMethod("getBoolean", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get boolean, ie.(TRUE|FALSE|UNKNOWN)
     */
    public BOOL getBoolean() {
        return bool;
    }

    /**
     * Get expression, ie,.the first argument
     */
    public Expression getExpr() {
        return expr;
    }
}
