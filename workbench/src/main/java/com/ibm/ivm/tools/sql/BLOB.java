/*
 * Keeps the String passed to the constructor as hexits, with the row and column handed to
 * Expression, and exposes it through getHexits. getPropertyGetters returns a one-element array
 * holding the reflective handle for getHexits, built once into a static field that all instances
 * share. The Class object for the lookup is cached in blobClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class BLOB extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Neither validated nor converted; getHexits returns the very String reference the constructor
	 * received.
	 */
	protected String hexits;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class blobClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public BLOB(String bs, int row, int col)
    {
		super(row,col);

        hexits = bs;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public String getHexits() {
		return hexits;
	}
	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// Reflective invoke through this handle returns the same String reference the
				// field holds.
				properties = new Method[1]; 
				properties[0] = (blobClass != null ? blobClass :
						(blobClass = loadClass ("com.ibm.ivm.tools.sql.BLOB")))
							.getMethod ("getHexits", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}
}
