/*
 * The parser calls this factory to build expression nodes. Each override returns a layer class
 * whose evaluate computes and stores a type. Anything not matched by name, or by name and argument
 * count, goes to ExpressionFactory. typeOf turns a type name into a prototype node for casts and
 * identifiers.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.ExpressionFactory;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.TIMESTAMP;

import java.math.BigDecimal;

/**
 * Makes the type-checking nodes of the ESQL layer in place of the plain ones.
 */
public class SyntaxFactory extends ExpressionFactory
{
    /**
     * The prototype of a type named as in a CAST or by ESQLTools.getElementType, or null.
     */
    public static SyntaxNode typeOf(String name, int start, int end)
    {
        // The prototypes carry their type by class, not by value, because SyntaxOperation checks
        // operands with instanceof and getClass. An unknown name returns null, which that check
        // accepts as untyped.
        if (name.equals("INTEGER") || name.equals("INT"))
            return new SyntaxINT(0L, start, end);
        if (name.equals("FLOAT"))
            return new SyntaxFLOAT(0.0, start, end);
        if (name.equals("DECIMAL"))
            return new SyntaxDECIMAL(new BigDecimal(0), 1, 0, start, end);
        if (name.equals("CHAR") || name.equals("STRING"))
            return new SyntaxCHAR("CHAR", start, end);
        if (name.equals("BOOL") || name.equals("BOOLEAN"))
            return new BOOL(1, start, end);
        // The TIMESTAMP prototype keeps the name it was asked for, such as DATE, even though all
        // four names share one class.
        if (name.equals("TIMESTAMP") || name.equals("TIME") || name.equals("DATE") || name.equals("DATETIME"))
            return new TIMESTAMP(name, start, end);
        return null;
    }

    public Expression createBinary(String op, Expression l, Expression r, int start, int end)
    {
        return new SyntaxOperation(op, l, r, start, end);
    }

    public Expression createUnary(String op, Expression x, int start, int end)
    {
        // Minus and plus get their own node classes, and IS NULL and IS NOT NULL type as BOOLEAN.
        // Any other unary operator, such as NOT, becomes a SyntaxOperation with a null rhs.
        if (op.equals("-"))
            return new SyntaxUnaryMinus(x, start, end);
        if (op.equals("+"))
            return new SyntaxUnaryPlus(x, start, end);
        if (op.equals("IS NULL"))
            return new SyntaxIsNull(x, start, end);
        if (op.equals("IS NOT NULL"))
            return new SyntaxIsNotNull(x, start, end);
        return new SyntaxOperation(op, x, null, start, end);
    }

    public Expression createFunction(String name, Expression[] a, int start, int end)
    {
        // The argument count is part of the match: CEIL with two arguments is not a SyntaxCeiling
        // and goes to the parent.
        if (a.length == 1 && (name.equals("CEIL") || name.equals("CEILING")))
            return new SyntaxCeiling(a[0], start, end);
        if (a.length == 1 && name.equals("FLOOR"))
            return new SyntaxFloor(a[0], start, end);
        if (a.length == 1 && name.equals("LENGTH"))
            return new SyntaxLength(a[0], start, end);
        if (a.length == 2 && name.equals("POSITION"))
            return new SyntaxPosition(a[0], a[1], start, end);
        if (a.length == 2 && name.equals("ROUND"))
            return new SyntaxRound(a[0], a[1], start, end);
        if (a.length == 2 && name.equals("TRUNCATE"))
            return new SyntaxTruncate(a[0], a[1], start, end);
        if (a.length == 4 && name.equals("OVERLAY"))
            return new SyntaxOverlay(a[0], a[1], a[2], a[3], start, end);
        return super.createFunction(name, a, start, end);
    }

    public Expression createCast(Expression x, DataType dt, int start, int end)
    {
        return new SyntaxCast(x, dt, start, end);
    }

    public Expression createCurrent(String name, int start, int end)
    {
        // Only CURRENT_TIMESTAMP is typed here; other CURRENT names use the parent's nodes.
        if (name.equals("CURRENT_TIMESTAMP"))
            return new SyntaxCurrentTimestamp(start, end);
        return super.createCurrent(name, start, end);
    }

    public Identifier createIdentifier(String id, int start, int end)
    {
        return new SyntaxIdentifier(id, start, end);
    }

    public LeftValue createLeftValue(Identifier id, PathComponentList terms, int start, int end)
    {
        return new SyntaxLeftValue(id, terms, start, end);
    }

    /**
     * Literals are their own type prototypes, so SyntaxOperation.typeOf returns the node itself.
     */
    public Expression createINT(long val, int start, int end)
    {
        return new SyntaxINT(val, start, end);
    }

    public Expression createFLOAT(double val, int start, int end)
    {
        return new SyntaxFLOAT(val, start, end);
    }

    public Expression createDECIMAL(BigDecimal val, int precision, int scale, int start, int end)
    {
        return new SyntaxDECIMAL(val, precision, scale, start, end);
    }

    public Expression createCHAR(String val, int start, int end)
    {
        // The literal keeps its raw value and prints it unchanged, whereas the Java factory stores
        // a quoted, escaped form.
        return new SyntaxCHAR(val, start, end);
    }

    public Expression createAssignment(LeftValue lval, Expression x, int start, int end)
    {
        return new SyntaxAssignment(lval, x, start, end);
    }
}
