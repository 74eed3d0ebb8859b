/*
 * Holds the left and right expressions of a LIKE predicate and an escape expression, along with
 * the source span passed to Expression. getPropertyGetters reports them in the order lhs, rhs,
 * escape, which differs from the order the getters are declared. The Method array is built once by
 * reflection and shared by every instance.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * like predicate
 */
public class Like extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression lhs;

    protected Expression rhs;

    /**
     * Reported third by getPropertyGetters, after both operands.
     */
    protected Expression escExpr;

    public Like(Expression lhs,
                Expression rhs,
                Expression escExpr,
                int startIndex,
                int endIndex)
    {
        super(startIndex, endIndex);
        this.lhs = lhs;
        this.rhs = rhs;
        this.escExpr = escExpr;
    }

    public Expression getEscExpr()
    {
        return escExpr;
    }

    public Expression getLhs()
    {
        return lhs;
    }

    public Expression getRhs()
    {
        return rhs;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                properties = new Method[3];
                properties[0] = (likeClass != null
                                 ? likeClass
                                 : (likeClass = classForName
( "com.ibm.ivm.tools.sql.Like"))).getMethod
                    ("getLhs",null);
                properties[1] = (likeClass != null
                                 ? likeClass
                                 : (likeClass = classForName
( "com.ibm.ivm.tools.sql.Like"))).getMethod
                    ("getRhs",null);
                // The escape getter goes last even though getEscExpr is declared first, so
                // consumers indexing the array see the operands at 0 and 1.
                properties[2] = (likeClass != null
                                 ? likeClass
                                 : (likeClass = classForName
( "com.ibm.ivm.tools.sql.Like"))).getMethod
                    ("getEscExpr",null);
            } catch (Exception ex) {
                // Exceptions from getMethod, such as a missing getter, are only printed; the
                // partially filled array is still returned and kept for later calls.
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class likeClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
