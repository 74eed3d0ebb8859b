package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents LIST expression
 */
public class LIST extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected CommaSepExprList argList;

    /**
     * Construct an LIST object
     */
    public LIST(CommaSepExprList argList, int startPos, int endPos) {
        super(startPos, endPos);
        this.argList = argList;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // An Error, so the catch of Exception in getPropertyGetters does not stop it.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * Shared by every LIST object and built once, on the first getPropertyGetters call.
	 */
	private static Method[] properties=null;

	static Class listClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[1];
				// The name string must be the full upper-case class name LIST; getArgList must
				// stay public with no parameters.
				properties[0] = (listClass==null?(listClass = loadClass("com.ibm.ivm.tools.sql.LIST")):listClass).getMethod("getArgList", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get the argument list
     */
    public CommaSepExprList getArgList() {
            return argList;
    }
}
