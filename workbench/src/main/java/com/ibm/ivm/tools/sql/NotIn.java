/*
 * Represents a NOT IN predicate: an expression to test and a comma-separated list of candidate
 * expressions, plus the source span passed to Expression. getPropertyGetters reports the test
 * expression first and the list second through reflection. It creates the Method array once and
 * shares it among all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class NotIn extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression testExpr;

    /**
     * The candidates are held as one list node rather than an array, so the whole list counts as a
     * single property.
     */
    protected CommaSepExprList exprList;

    public NotIn(Expression testExpr, CommaSepExprList exprList, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.testExpr = testExpr;
        this.exprList = exprList;
    }

    public CommaSepExprList getExprList()
    {
        return exprList;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                properties = new Method[2];
                // getTestExpr is declared at the end of the class, and getMethod finds it by name
                // regardless of source position.
                properties[0] = (notInClass != null
                                 ? notInClass
                                 : (notInClass = classForName
( "com.ibm.ivm.tools.sql.NotIn"))).getMethod
                    ("getTestExpr",null);
                properties[1] = (notInClass != null
                                 ? notInClass
                                 : (notInClass = classForName
( "com.ibm.ivm.tools.sql.NotIn"))).getMethod
                    ("getExprList",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class notInClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // An Error thrown here escapes the catch of Exception in getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public Expression getTestExpr()
    {
        return testExpr;
    }
}
