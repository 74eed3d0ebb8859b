/*
 * Stores the two operands of a subtraction and the source span passed to Expression.
 * getPropertyGetters lists getLhs then getRhs as reflected Method objects. It resolves the class
 * once through classForName and caches both the Class and the array in static fields, so later
 * calls and other instances reuse them.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * minus expression object
 */
public class Minus extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression lhs;

    protected Expression rhs;

    public Minus(Expression lhs, Expression rhs, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public Expression getLhs()
    {
        return lhs;
    }

    public Expression getRhs()
    {
        return rhs;
    }

    /**
     * Null means not yet built; after the first call it is never reset.
     */
    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                properties = new Method[2];
                // The left operand, the value subtracted from, comes before the right operand, the
                // amount subtracted.
                properties[0] = (minusClass != null
                                 ? minusClass
                                 : (minusClass = classForName
( "com.ibm.ivm.tools.sql.Minus"))).getMethod
                    ("getLhs",null);
                properties[1] = (minusClass != null
                                 ? minusClass
                                 : (minusClass = classForName
( "com.ibm.ivm.tools.sql.Minus"))).getMethod
                    ("getRhs",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class minusClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Wraps the checked exception in an Error that passes through the catch of Exception
            // in getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
