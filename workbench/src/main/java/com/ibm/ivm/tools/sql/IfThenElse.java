/*
 * Holds a conditional node: a condition expression plus two statement lists, each exposed through
 * a plain getter. getPropertyGetters looks those getters up by reflection once. It caches the
 * Method array and the Class object in static fields shared by every instance, so callers can read
 * the children generically in the fixed order condition, ifs, elses.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents IfThenElse statements
 */
public class IfThenElse extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected Expression expr;
	protected StatementList ifs;
	protected StatementList elses;

    /**
     * Construct an IfThenElse object
     */
    public IfThenElse(Expression expr, StatementList ifs, StatementList elses, int startPos, int endPos) {
        super(startPos, endPos);
        this.expr = expr;
        this.ifs = ifs;
        this.elses = elses;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // NoClassDefFoundError is an Error, not an Exception, so it escapes the catch in
            // getPropertyGetters instead of being printed there.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Filled on the first lookup by the ternary in getPropertyGetters and reused afterwards, so
	 * the class is resolved by name only once.
	 */
	static Class ifThenElseClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // The array is stored before the lookups run, so every later call sees it non-null
		        // and returns this same array without repeating the lookups.
		        properties = new Method[3];
				// Passing null as the parameter types asks for a method with no parameters; slots
				// 0 to 2 fix the order in which callers receive the properties.
				properties[0] = (ifThenElseClass==null?(ifThenElseClass = loadClass("com.ibm.ivm.tools.sql.IfThenElse")):ifThenElseClass).getMethod("getExpr", null);
				properties[1] = (ifThenElseClass==null?(ifThenElseClass = loadClass("com.ibm.ivm.tools.sql.IfThenElse")):ifThenElseClass).getMethod("getIfs", null);
				properties[2] = (ifThenElseClass==null?(ifThenElseClass = loadClass("com.ibm.ivm.tools.sql.IfThenElse")):ifThenElseClass).getMethod("getElses", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get the elses statement list
     */
    public StatementList getElses() {
            return elses;
    }

    /**
     * Get the condition expression
     */
    public Expression getExpr() {
            return expr;
    }

    /**
     * Get the ifs statement list
     */
    public StatementList getIfs() {
            return ifs;
    }
}
