package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents item, that consists of an expression and a correlation
 */
public class Item extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;
	protected Correlation correlation;

    /**
     * Construct an item object
     */
    public Item(Expression expr, Correlation correlation, int startPos, int endPos) {
        super(startPos, endPos);
        this.expr = expr;
        this.correlation = correlation;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // An Error rather than an Exception, so getPropertyGetters does not catch it.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * Shared by every Item and built on first use; slot 0 is the expression getter, slot 1 the
	 * correlation getter.
	 */
	private static Method[] properties=null;

	static Class itemClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[2];
				// Both lookups reuse the class cached in itemClass after the first load; a null
				// parameter list selects the no-argument getter.
				properties[0] = (itemClass==null?(itemClass = loadClass("com.ibm.ivm.tools.sql.Item")):itemClass).getMethod("getExpr", null);
				properties[1] = (itemClass==null?(itemClass = loadClass("com.ibm.ivm.tools.sql.Item")):itemClass).getMethod("getCorrelation", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get correlation
     */
    public Correlation getCorrelation() {
            return correlation;
    }

    /**
     * Get expression
     */
    public Expression getExpr() {
            return expr;
    }
}
