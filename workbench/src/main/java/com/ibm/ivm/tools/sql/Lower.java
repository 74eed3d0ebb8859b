/*
 * Parse-tree node wrapping one source expression for the LOWER function, plus the source span
 * given to Expression. The single getter, getSource, is looked up by name through reflection on
 * the first getPropertyGetters call. The result is cached in a static array shared by all
 * instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Lower extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression source;

    public Lower(Expression source, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.source = source;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                properties = new Method[1];
                // The name here must match the getSource method declared further down; a mismatch
                // makes getMethod throw, which is only printed and leaves this slot null.
                properties[0] = (lowerClass != null
                                 ? lowerClass
                                 : (lowerClass = classForName
( "com.ibm.ivm.tools.sql.Lower"))).getMethod
                    ("getSource",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class lowerClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public Expression getSource()
    {
        return source;
    }
}
