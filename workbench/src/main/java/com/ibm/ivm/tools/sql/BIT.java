/*
 * Keeps the String passed to the constructor as bits, with the row and column handed to
 * Expression, and exposes it through getBits. getPropertyGetters returns a one-element array
 * holding the reflective handle for getBits, stored statically and shared by every instance. The
 * Class used for that lookup is cached in bitClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class BIT extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Stored exactly as passed; neither its characters nor a null value are checked.
	 */
	protected String bits;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class bitClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public BIT(String bs, int row, int col)
    {
		super(row,col);

        bits = bs;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public String getBits() {
		return bits;
	}
	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// A single slot, since getBits is the only property.
				properties = new Method[1]; 
				properties[0] = (bitClass != null ? bitClass :
						(bitClass = loadClass ("com.ibm.ivm.tools.sql.BIT")))
							.getMethod ("getBits", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}
}
