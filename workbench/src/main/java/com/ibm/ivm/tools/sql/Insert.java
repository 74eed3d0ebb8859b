/*
 * Holds an insert node: a target left value, a column name list and a list of value expressions.
 * getPropertyGetters turns the three getters into a Method array in the order target, columns,
 * values. The array is built once by reflection and shared by all Insert instances through static
 * fields, so generic code can walk the node without knowing its type.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * This represents the insert statements
 */
public class Insert extends Expression {
	private static final String copyright=
                                      "Licensed Material - Property of Example Corp \n"
                                      +"Example Corp MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
                                      +"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
                                      +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                      +"restricted by GSA ADP Schedule Contract with Example Corp.";

	protected LeftValue lval;
	protected ColumnNameList nameList;
	protected CommaSepExprList exprList;

    /**
     * Construct an Insert object
     */
    public Insert(LeftValue lval, ColumnNameList nameList, CommaSepExprList exprList, int startPos, int endPos) {
        super(startPos, endPos);
        this.lval = lval;
        this.nameList = nameList;
        this.exprList = exprList;
    }

    /**
     * Load a class by name, turning a missing class into an error
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Wraps the missing-class case in an unchecked Error, so it propagates out of
            // getPropertyGetters rather than reaching its catch block.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	private static Method[] properties=null;

	/**
	 * Cached Class object; the ternary on each lookup line loads it on first need and reuses it
	 * for the remaining lookups.
	 */
	static Class insertClass;

    /**
     * Get the getter method of properties for this object
     */
	public Method[] getPropertyGetters() {
		if(properties==null) {
		    try {
		        // Assigned before the lookups, so later calls skip this block and share the one
		        // array.
		        properties = new Method[3];
				// A null parameter-type array means the getter takes no arguments; the index
				// chosen here is the order callers see.
				properties[0] = (insertClass==null?(insertClass = loadClass("com.ibm.ivm.tools.sql.Insert")):insertClass).getMethod("getLval", null);
				properties[1] = (insertClass==null?(insertClass = loadClass("com.ibm.ivm.tools.sql.Insert")):insertClass).getMethod("getNameList", null);
				properties[2] = (insertClass==null?(insertClass = loadClass("com.ibm.ivm.tools.sql.Insert")):insertClass).getMethod("getExprList", null);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties;
	}

    /**
     * Get expression list
     */
    public CommaSepExprList getExprList() {
            return exprList;
    }

    /**
     * Get left value
     */
    public LeftValue getLval() {
            return lval;
    }

    /**
     * Get the column name list
     */
    public ColumnNameList getNameList() {
            return nameList;
    }
}
