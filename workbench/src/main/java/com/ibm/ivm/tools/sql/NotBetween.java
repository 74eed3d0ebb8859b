/*
 * Holds a NOT BETWEEN predicate: a symmetry string, the expression under test, and lower and upper
 * bound expressions, with the source span passed to Expression. getPropertyGetters reflects over
 * four getters in the order symmetry, test expression, lower, upper, whatever their position in
 * the class. It builds the array once and shares it among instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class NotBetween extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Stored as given to the constructor; nothing here interprets its content.
     */
    protected String symmetry;

    protected Expression testExpr;

    protected Expression lower;

    protected Expression upper;

    public NotBetween(String symmetry,
                      Expression testExpr,
                      Expression lower,
                      Expression upper,
                      int startIndex,
                      int endIndex)
    {
        super(startIndex, endIndex);
        this.symmetry = symmetry;
        this.testExpr = testExpr;
        this.lower = lower;
        this.upper = upper;
    }

    public Expression getLower()
    {
        return lower;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                // There are four slots, one per getter below; for x NOT BETWEEN 1 AND 5 they would
                // give the symmetry string, x, 1 and 5.
                properties = new Method[4];
                properties[0] = (notBetweenClass != null
                                 ? notBetweenClass
                                 : (notBetweenClass = classForName
( "com.ibm.ivm.tools.sql.NotBetween"))).getMethod
                    ("getSymmetry",null);
                properties[1] = (notBetweenClass != null
                                 ? notBetweenClass
                                 : (notBetweenClass = classForName
( "com.ibm.ivm.tools.sql.NotBetween"))).getMethod
                    ("getTestExpr",null);
                properties[2] = (notBetweenClass != null
                                 ? notBetweenClass
                                 : (notBetweenClass = classForName
( "com.ibm.ivm.tools.sql.NotBetween"))).getMethod
                    ("getLower",null);
                // getUpper is declared after this method, which works because getMethod searches
                // the class's public methods regardless of source order.
                properties[3] = (notBetweenClass != null
                                 ? notBetweenClass
                                 : (notBetweenClass = classForName
( "com.ibm.ivm.tools.sql.NotBetween"))).getMethod
                    ("getUpper",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class notBetweenClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // The Error is not caught by the catch of Exception in getPropertyGetters, so a
            // missing class stops that method instead of being printed.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public String getSymmetry()
    {
        return symmetry;
    }

    public Expression getTestExpr()
    {
        return testExpr;
    }

    public Expression getUpper()
    {
        return upper;
    }
}
