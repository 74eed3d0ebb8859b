/*
 * Parse-tree node for a length operation over one source expression, keeping that operand and the
 * source span handed to Expression. getPropertyGetters exposes the operand through a one-element
 * Method array, built by reflection on the first call and shared by all instances afterwards.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Length extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression sourceString;

    public Length(Expression sourceString, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.sourceString = sourceString;
    }

    public Expression getSourceString()
    {
        return sourceString;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                // The array is stored before it is filled, so if getMethod throws, later calls
                // return it with the slot still null and make no second attempt.
                properties = new Method[1];
                properties[0] = (lengthClass != null
                                 ? lengthClass
                                 : (lengthClass = classForName
( "com.ibm.ivm.tools.sql.Length"))).getMethod
                    ("getSourceString",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class lengthClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
