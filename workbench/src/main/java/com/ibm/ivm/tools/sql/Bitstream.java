/*
 * Wraps one LeftValue, with the row and column handed to Expression, and exposes it through
 * getLval. getPropertyGetters returns a one-element array holding the reflective handle for
 * getLval, kept in a static field shared by all instances. The Class used for that lookup is
 * cached in bitstreamClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Bitstream extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Typed as LeftValue, not Expression, so only a LeftValue can be wrapped.
	 */
	protected LeftValue lval;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class bitstreamClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public Bitstream(LeftValue e1, int row, int col)
    {
		super(row,col);


        lval = e1;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public LeftValue getLval() {
		return lval;
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// One slot, for getLval; invoking it reflectively returns the stored LeftValue.
				properties = new Method[1]; 
				properties[0] = (bitstreamClass != null ? bitstreamClass :
						(bitstreamClass = loadClass ("com.ibm.ivm.tools.sql.Bitstream")))
							.getMethod ("getLval", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}

}
