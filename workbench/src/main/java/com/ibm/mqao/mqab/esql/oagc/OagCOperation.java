package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.DECIMAL;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.TIMESTAMP;
import com.ibm.mqao.mqab.esql.syntax.SyntaxOperation;

/**
 * Generates C calls on the runtime stack for an operator: the operands' code pushes their values,
 * then one call replaces them with the result, e.g.
 * stack -> binaryOperation_Int(stack, GT);
 */
public class OagCOperation extends SyntaxOperation
{
	static final String[] OPS = { "AND", "OR", "NOT", "=", "<>", "<", "<=", ">", ">=",
		"+", "-", "*", "/", "||", "IS NULL", "IS NOT NULL" };
	static final String[] CODES = { "AND", "OR", "NOT", "EQ", "NE", "LT", "LE", "GT", "GE",
		"ADD", "SUBTRACT", "MULTIPLY", "DIVIDE", "CONCAT", "ISNULL", "ISNOTNULL" };

public OagCOperation(String op, Expression lhs, Expression rhs, int line, int column)
{
	super(op, lhs, rhs, line, column);
}
/**
 * The C code that pushes an operand: a literal's constant, else the operand's own code.
 */
public static String push(Expression x)
{
	String call;
	if (x instanceof INT)
		call = "pushConstant_Int(stack, " + ((INT)x).getVal() + ")";
	else if (x instanceof FLOAT)
		call = "pushConstant_Float(stack, " + ((FLOAT)x).getVal() + ")";
	else if (x instanceof DECIMAL)
		call = "pushConstant_Float(stack, " + ((DECIMAL)x).getVal() + ")";
	else if (x instanceof CHAR)
		call = "pushConstant_String(stack, \"" + escape(((CHAR)x).getVal()) + "\")";
	else if (x instanceof BOOL)
		call = "pushConstant_Boolean(stack, " + ((BOOL)x).getVal() + ")";
	else
		return x.toString();
	return "stack -> " + call + ";" + System.getProperty("line.separator");
}
public static String escape(String s)
{
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < s.length(); i++)
	{
		char c = s.charAt(i);
		if (c == '"' || c == '\\')
			buf.append('\\');
		buf.append(c);
	}
	return buf.toString();
}
/**
 * The stack type of an operand: Int, Float, String, Boolean, Timestamp, or null when untyped.
 */
static String stackType(Expression x)
{
	SyntaxNode t = typeOf(x);
	if (t instanceof INT) return "Int";
	if (t instanceof FLOAT || t instanceof DECIMAL) return "Float";
	if (t instanceof BOOL) return "Boolean";
	if (t instanceof TIMESTAMP) return "Timestamp";
	if (t instanceof CHAR) return "String";
	return null;
}
public String toString()
{
	if (op.equals("+") && rhs == null)
		return push(lhs);
	String code = (rhs == null && op.equals("-")) ? "NEGATE" : null;
	for (int i = 0; code == null; i++)
		if (OPS[i].equals(op))
			code = CODES[i];
	// the left operand's type names the call; an untyped one (a name not in the dictionary) takes
	// the right operand's
	String type = isLogical() ? "Boolean" : stackType(lhs);
	if (type == null && rhs != null)
		type = stackType(rhs);
	return push(lhs) + (rhs == null ? "" : push(rhs)) +
		"stack -> " + (rhs == null ? "unaryOperation_" : "binaryOperation_") +
		(type == null ? "String" : type) + "(stack, " + code + ");" + System.getProperty("line.separator");
}
}
