/*
 * Evaluates an IS NULL test and stores a new BOOLEAN node as the node's user object.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.IsNull;
import com.ibm.ivm.tools.sql.SyntaxNode;

/**
 * A test of IS NULL, which is BOOLEAN whatever its operand.
 */
public class SyntaxIsNull extends IsNull
{
    public SyntaxIsNull(Expression expr, int tokenStart, int tokenEnd)
    {
        super(expr, tokenStart, tokenEnd);
    }

    public SyntaxNode evaluate(Object args)
    {
        // The operand is evaluated only so that its names bind and its errors are recorded. Its
        // type is discarded, so any operand type is accepted.
        if (getExpr() != null)
            getExpr().evaluate(args);
        SyntaxNode type = new BOOL(1, getTokenStart(), getTokenEnd());
        setUserObject(type);
        return type;
    }
}
