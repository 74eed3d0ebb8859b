/*
 * Leaf node for a NULL literal carrying only its source span; getPropertyGetters returns null
 * rather than an empty array.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class NULL extends Expression
{

    public NULL(int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
    }

    public static final Method[] properties = null;
    public Method[] getPropertyGetters()
    {
        return properties;
    }

}
