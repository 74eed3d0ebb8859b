/*
 * Pairs a LeftValue target with the Expression assigned to it, along with the row and column
 * handed to Expression. getPropertyGetters reports getLval and then getExpr as reflective Method
 * handles, held in a static array shared by all instances. The Class used for the lookups is
 * cached in assignmentClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Assignment extends Expression
{

	private static final String copyright =	"Licensed Material - Property of Acme \n" +
											"Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
											"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n" +
											"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
											"restricted by GSA ADP Schedule Contract with Acme Corp.";
	/**
	 * Typed as LeftValue rather than Expression, so the constructor only accepts a LeftValue as
	 * the target.
	 */
	protected LeftValue lval;
	protected Expression expr;

 	// Property getters, built on first request

	private static Method [] properties = null;

	static Class assignmentClass;

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------

    public Assignment(LeftValue e1, Expression e2, int row, int col)
    {
		super(row,col);

        lval = e1;
        expr = e2;
    }

	static Class loadClass (String className) {
		try {
			return  Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Expression getExpr() {
		return  expr;
	}

	public LeftValue getLval() {
		return  lval;
	}

	public Method[] getPropertyGetters() {
		if (properties == null) {
			try {
				// Slot 0 is the target (getLval) and slot 1 the assigned value (getExpr), matching
				// the constructor's argument order rather than the order the getters are declared
				// in.
				properties = new Method[2]; 
				properties[0] = (assignmentClass != null ? assignmentClass :
						(assignmentClass = loadClass ("com.ibm.ivm.tools.sql.Assignment")))
							.getMethod ("getLval", null);
				properties[1] = (assignmentClass != null ? assignmentClass :
						(assignmentClass = loadClass ("com.ibm.ivm.tools.sql.Assignment")))
							.getMethod ("getExpr", null);
			} catch (Exception e) {
				// A failed lookup is only printed; the array, already assigned, is still returned
				// and is never rebuilt.
				e.printStackTrace ();
			}
		}
		return  properties;
	}

}
