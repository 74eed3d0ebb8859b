package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.NULL;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/**
 * An operator of the layer, binary (AND, OR, comparisons, + - * /, ||) or, with rhs null, unary
 * (NOT, -, +, IS NULL, IS NOT NULL). Logical operands must be BOOLEAN, arithmetic ones Numeric,
 * compared ones of one type; the result is BOOLEAN, CHAR for ||, else the operand's type.
 */
public class SyntaxOperation extends Expression
{
    protected String op;
    protected Expression lhs;
    protected Expression rhs;

    public SyntaxOperation(String op, Expression lhs, Expression rhs, int tokenStart, int tokenEnd)
    {
        super(tokenStart, tokenEnd);
        this.op = op;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public boolean isLogical()
    {
        return op.equals("AND") || op.equals("OR") || op.equals("NOT");
    }

    public boolean isComparison()
    {
        return " = <> < <= > >= IS NULL IS NOT NULL ".indexOf(" " + op + " ") >= 0;
    }

    /**
     * The type of an evaluated operand: its user object, or the node itself for a literal.
     */
    public static SyntaxNode typeOf(Expression x)
    {
        if (x == null)
            return null;
        return (x.getUserObject() instanceof SyntaxNode) ? (SyntaxNode) x.getUserObject() : x;
    }

    public SyntaxNode evaluate(Object args)
    {
        SyntaxNode l = lhs.evaluate(args);
        SyntaxNode r = (rhs == null) ? null : rhs.evaluate(args);
        SyntaxNode type;
        boolean ok;
        if (isLogical() || isComparison())
        {
            type = new BOOL(1, getTokenStart(), getTokenEnd());
            if (isLogical())
                ok = (l == null || l instanceof BOOL) && (r == null || r instanceof BOOL);
            else
                ok = l == null || r == null || l instanceof NULL || r instanceof NULL ||
                     (l instanceof Numeric && r instanceof Numeric) ||
                     l.getClass().isInstance(r) || r.getClass().isInstance(l);
        }
        else if (op.equals("||"))
        {
            type = new SyntaxCHAR("CHAR", getTokenStart(), getTokenEnd());
            ok = true;
        }
        else
        {
            type = (l != null) ? l : r;
            ok = (l == null || l instanceof Numeric) && (r == null || r instanceof Numeric);
        }
        if (!ok)
        {
            ((Vector) args).addElement(new ParseError(this, ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047")));
            type = null;
        }
        setUserObject(type);
        return type;
    }
}
