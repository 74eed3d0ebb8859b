/*
 * Wraps one Expression operand, stored as rhs, with the row and column handed to Expression, and
 * exposes it through getRhs. getPropertyGetters returns a one-element array holding the reflective
 * handle for getRhs, built into a static field shared by all instances. The Class used for that
 * lookup is cached in bitNotClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class BitNot extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * The lone operand is named rhs; there is no lhs field, so the array has one getter where
	 * BitAnd, BitOr and BitXor have two.
	 */
	protected Expression rhs;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class bitNotClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public BitNot(Expression e1, int row, int col)
    {
		super(row,col);

        rhs   = e1;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// Sized for the single rhs property.
				properties = new Method[1]; 
				properties[0] = (bitNotClass != null ? bitNotClass :
						(bitNotClass = loadClass ("com.ibm.ivm.tools.sql.BitNot")))
							.getMethod ("getRhs", null);
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		return  properties;
	}

	public Expression getRhs() {
		return rhs;
	}

}
