/*
 * On evaluation, gives CURRENT_TIMESTAMP the TIMESTAMP type and stores it as the node's user
 * object, where operations and printers read it. There is no operand to check.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.CurrentTimestamp;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.TIMESTAMP;

/**
 * CURRENT_TIMESTAMP, which has the TIMESTAMP type.
 */
public class SyntaxCurrentTimestamp extends CurrentTimestamp
{
    public SyntaxCurrentTimestamp(int tokenStart, int tokenEnd)
    {
        super(tokenStart, tokenEnd);
    }

    public SyntaxNode evaluate(Object args)
    {
        SyntaxNode type = new TIMESTAMP("TIMESTAMP", getTokenStart(), getTokenEnd());
        setUserObject(type);
        return type;
    }
}
