package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
* This represents identifiers.
*/
public class Identifier extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected String id;

    /**
     * Create an Identifier object
     */
    public Identifier(String id, int startPos, int endPos) {
        super(startPos, endPos);
		this.id = id;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // An Error, not an Exception, so the catch in getPropertyGetters lets it through.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	* Get identifier name
	*/
	public String getId() {
		return id;
	}

	/**
	 * Shared by every Identifier and built once, on the first getPropertyGetters call; later calls
	 * return the same array.
	 */
	private static Method[] properties=null;

	static Class identifierClass;

    /**
     * Get the getter method of properties for this object
     */
    public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        properties = new Method[1];
				// A null parameter list means a no-argument method; the name must match getId
				// exactly or the lookup fails.
				properties[0] = (identifierClass==null?(identifierClass = loadClass("com.ibm.ivm.tools.sql.Identifier")):identifierClass).getMethod("getId", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * produce the identifier name
     */
    public String toString() {
        return id;
    }
}
