/*
 * Parse-tree node for an inequality comparison, holding left and right operand expressions and the
 * source span passed to Expression. getPropertyGetters returns getLhs and getRhs as reflected
 * methods, built on the first call and cached in a static array. notEqualClass caches the Class
 * found by name.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class NotEqual extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression lhs;

    protected Expression rhs;

    public NotEqual(Expression lhs, Expression rhs, int startIndex, int endIndex)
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
                // Fixed at two because the node has two operands; index 0 is the left side and
                // index 1 the right.
                properties = new Method[2];
                properties[0] = (notEqualClass != null
                                 ? notEqualClass
                                 : (notEqualClass = classForName
( "com.ibm.ivm.tools.sql.NotEqual"))).getMethod
                    ("getLhs",null);
                properties[1] = (notEqualClass != null
                                 ? notEqualClass
                                 : (notEqualClass = classForName
( "com.ibm.ivm.tools.sql.NotEqual"))).getMethod
                    ("getRhs",null);
            } catch (Exception ex) {
                // Any reflection failure is printed and swallowed, so callers may receive an array
                // containing null entries.
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class notEqualClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
