/*
 * Holds a reserved word as its text in one string field. getPropertyGetters resolves getKeyword
 * reflectively on first use. It caches the result in a static one-element Method array together
 * with the loaded Class, so all KeyWord instances share a single lookup.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents reserved key words.
*/
public class KeyWord extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

    protected String keyword;

    /**
     * Construct a KeyWord object
     */
    public KeyWord(String keyword, int startPos, int endPos) {
        super(startPos, endPos);
        this.keyword = keyword;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // The checked ClassNotFoundException turns into an Error here, which the
            // catch(Exception) in getPropertyGetters does not catch.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Null until the first lookup assigns it through the ternary.
	 */
	static Class keyWordClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // Assigned before getMethod runs, so later calls find it non-null and skip the
		        // lookup.
		        properties = new Method[1];
				// Null parameter types ask for the no-argument getKeyword.
				properties[0] = (keyWordClass==null?(keyWordClass = loadClass("com.ibm.ivm.tools.sql.KeyWord")):keyWordClass).getMethod("getKeyword", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get keyword
     */
    public String getKeyword() {
        return keyword;
    }
}
