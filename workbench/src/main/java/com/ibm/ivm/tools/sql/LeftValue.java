/*
 * Represents a reference made of an identifier, optionally followed by a path of components, plus
 * a value slot that callers fill after construction. The constructor records id, terms and the
 * source span passed to Expression. toString joins the parts with a dot. getPropertyGetters
 * reflects over getId, getTerms and getValue in that order and caches the Method array once for
 * all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class LeftValue extends Expression
{
    private static final String copyright = "Licensed Material - Property of Example Corp \nMQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

    protected Identifier id;
    protected PathComponentList terms;
    /**
     * The constructor does not set this, so it stays null until setValue is called.
     */
    protected Object value;

    public LeftValue(Identifier id, PathComponentList terms, int startIndex, int endIndex)
    {
        super(startIndex, endIndex);
        this.id = id;
        this.terms = terms;
    }

    public Identifier getId()
    {
        return id;
    }

    public PathComponentList getTerms()
    {
        return terms;
    }
    
    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append(id.toString());
        // With no path terms only the identifier is printed; otherwise an identifier printing as x
        // and terms printing as y.z give x.y.z.
        if (terms != null)
        {
            terms.size();
            result.append('.');
            result.append(terms.toString());
        }
        return result.toString();
    }

    /**
     * Shared by all instances and filled on the first call to getPropertyGetters.
     */
    private static Method[] properties = null;

    public Method[] getPropertyGetters()
    {
        if (properties == null) {
            try {
                properties = new Method[3];
                properties[0] = (leftValueClass != null
                                 ? leftValueClass
                                 : (leftValueClass = classForName
( "com.ibm.ivm.tools.sql.LeftValue"))).getMethod
                    ("getId",null);
                properties[1] = (leftValueClass != null
                                 ? leftValueClass
                                 : (leftValueClass = classForName
( "com.ibm.ivm.tools.sql.LeftValue"))).getMethod
                    ("getTerms",null);
                properties[2] = (leftValueClass != null
                                 ? leftValueClass
                                 : (leftValueClass = classForName
( "com.ibm.ivm.tools.sql.LeftValue"))).getMethod
                    ("getValue",null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return properties;
    }
    /**
     * Holds the Class looked up by name, so each getMethod call after the first skips
     * Class.forName.
     */
    static Class leftValueClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // NoClassDefFoundError is an Error, so it escapes the catch of Exception in
            // getPropertyGetters instead of being printed.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
