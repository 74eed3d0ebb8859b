/*
 * Types a CAST by its target. The inner expression is still evaluated, so its errors and name
 * bindings are recorded, but the result is the prototype of the named type, or null for an unknown
 * name.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Cast;
import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SyntaxNode;

/**
 * A CAST, which has the type it casts to.
 */
public class SyntaxCast extends Cast
{
    public SyntaxCast(Expression castExpr, DataType dt, int tokenStart, int tokenEnd)
    {
        super(castExpr, dt, tokenStart, tokenEnd);
    }

    public SyntaxNode evaluate(Object args)
    {
        if (getCastExpr() != null)
            getCastExpr().evaluate(args);
        SyntaxNode type = (getDt() == null) ? null : SyntaxFactory.typeOf(getDt().toString(), getTokenStart(), getTokenEnd());
        setUserObject(type);
        return type;
    }
}
