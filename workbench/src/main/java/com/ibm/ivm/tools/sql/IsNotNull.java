package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents IS NOT NULL
*/
public class IsNotNull extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;

    /**
     * Construct an IsNotNull object
     */
    public IsNotNull(Expression expr, int startPos, int endPos) {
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
            // An Error, so it is not absorbed by the catch of Exception below.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * One array for all IsNotNull objects, built on the first getPropertyGetters call and reused
	 * after.
	 */
	private static Method[] properties=null;

	static Class isNotNullClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[1];
				// A null parameter list asks for the no-argument getExpr; the class name string
				// must follow any rename or move of this class.
				properties[0] = (isNotNullClass==null?(isNotNullClass = loadClass("com.ibm.ivm.tools.sql.IsNotNull")):isNotNullClass).getMethod("getExpr", null);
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
