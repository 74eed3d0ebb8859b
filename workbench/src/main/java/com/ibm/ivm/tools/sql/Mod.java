/*
 * Parse-tree node for a modulus, with a numerator and a divisor expression and the source span
 * passed to Expression. The getter array from getPropertyGetters lists the numerator first and the
 * divisor second, the reverse of their declaration order. It is built once by reflection and
 * shared across instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Mod extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Expression numerator;

    protected Expression divisor;

    public Mod(Expression numerator, Expression divisor, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.numerator = numerator;
        this.divisor = divisor;
    }

    public Expression getDivisor()
    {
        return divisor;
    }

    public Expression getNumerator()
    {
        return numerator;
    }

    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                // For a mod b the array yields getNumerator for a at index 0 and getDivisor for b
                // at index 1.
                properties = new Method[2];
                properties[0] = (modClass != null
                                 ? modClass
                                 : (modClass = classForName
( "com.ibm.ivm.tools.sql.Mod"))).getMethod
                    ("getNumerator",null);
                properties[1] = (modClass != null
                                 ? modClass
                                 : (modClass = classForName
( "com.ibm.ivm.tools.sql.Mod"))).getMethod
                    ("getDivisor",null);
            } catch (Exception ex) {
                // A failed lookup is only printed; the array keeps its null slots and is returned
                // as is on every later call.
                ex.printStackTrace();
            }
        }
        return properties;
    }
    static Class modClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
