package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * Syntactic representation of the local time zone value.
 */
public class LocalTimeZone extends Expression
{

    public LocalTimeZone(int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
    }

    /**
     * No child properties, so callers get null, not an empty array.
     */
    public static final Method[] properties = null;
    public Method[] getPropertyGetters()
    {
        return properties;
    }
}
