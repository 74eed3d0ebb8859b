/*
 * Parse-tree node for a less-than comparison, holding left and right operand expressions and the
 * source span given to Expression. getPropertyGetters builds, once per class, a Method array
 * listing getLhs then getRhs. It resolves the class by name on first use and caches it in
 * lessThanClass. Callers that walk the tree by reflection rely on that order.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class LessThan extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression lhs;

    protected Expression rhs;

    public LessThan(Expression lhs, Expression rhs, int startIndex, int endIndex)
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

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                // Index 0 is the left operand and index 1 the right, matching the comparison lhs <
                // rhs.
                properties = new Method[2];
                properties[0] = (lessThanClass != null
                                 ? lessThanClass
                                 : (lessThanClass = classForName
( "com.ibm.ivm.tools.sql.LessThan"))).getMethod
                    ("getLhs",null);
                properties[1] = (lessThanClass != null
                                 ? lessThanClass
                                 : (lessThanClass = classForName
( "com.ibm.ivm.tools.sql.LessThan"))).getMethod
                    ("getRhs",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class lessThanClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrown as an Error so that it is not swallowed by the catch of Exception in
            // getPropertyGetters.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
