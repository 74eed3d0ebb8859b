/*
 * Holds an interval qualifier as a single string and exposes it through getQualifier.
 * getPropertyGetters finds that getter by reflection on its first call and caches a one-element
 * Method array in a static field, so every instance returns the same array.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents IntervalQualifier
 */
public class IntervalQualifier extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected String qualifier;

    /**
     * Construct an IntervalQualifier object
     */
    public IntervalQualifier(String qualifier, int startPos, int endPos) {
        super(startPos, endPos);
        this.qualifier = qualifier;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Converted to an Error, which the catch(Exception) in getPropertyGetters lets pass.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	static Class intervalQualifierClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		// Only the first call does the reflective lookup; the array is assigned before it, so any
		// later call returns the stored array directly.
		if(properties==null) {
		    try {
		        properties = new Method[1];
				// The Class object is resolved and cached in intervalQualifierClass on first use;
				// null parameter types select the no-argument getter.
				properties[0] = (intervalQualifierClass==null?(intervalQualifierClass = loadClass("com.ibm.ivm.tools.sql.IntervalQualifier")):intervalQualifierClass).getMethod("getQualifier", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get the qualifier
     */
    public String getQualifier() {
        return qualifier;
    }
}
