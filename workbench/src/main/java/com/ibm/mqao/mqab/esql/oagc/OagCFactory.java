/*
 * Overrides SyntaxFactory's node creation so that parsed decision conditions print as C calls on
 * the runtime stack. Binary and unary operators become OagCOperation, casts OagCCast, identifiers
 * OagCIdentifier, and timestamp literals OagCTIMESTAMP.
 */
package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.mqao.mqab.esql.syntax.SyntaxFactory;

/**
 * Makes the nodes whose toString() is C code for the runtime stack, for decision conditions.
 */
public class OagCFactory extends SyntaxFactory
{
public Expression createBinary(String op, Expression l, Expression r, int line, int column)
{
	return new OagCOperation(op, l, r, line, column);
}
public Expression createUnary(String op, Expression x, int line, int column)
{
	// A unary operator is an OagCOperation with a null right operand, which its toString reads as
	// a unary call: "-" becomes NEGATE, and "+" just pushes the operand.
	return new OagCOperation(op, x, null, line, column);
}
public Expression createCast(Expression x, DataType dt, int line, int column)
{
	return new OagCCast(x, dt, line, column);
}
public Expression createCurrent(String name, int line, int column)
{
	if (name.equals("CURRENT_TIMESTAMP"))
		return new OagCCurrentTimestamp(line, column);
	// Only CURRENT_TIMESTAMP has its own node; other CURRENT names keep the SyntaxFactory node.
	return super.createCurrent(name, line, column);
}
public Identifier createIdentifier(String id, int line, int column)
{
	return new OagCIdentifier(id, line, column);
}
public Expression createTIMESTAMP(String val, int line, int column)
{
	return new OagCTIMESTAMP(val, line, column);
}
}
