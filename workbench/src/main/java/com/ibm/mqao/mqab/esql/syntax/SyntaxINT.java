package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.INT;

/**
 * An INTEGER literal, also the prototype of the INTEGER type. Prints its value.
 */
public class SyntaxINT extends INT implements Numeric
{
    public SyntaxINT(long val, int tokenStart, int tokenEnd)
    {
        super(val, tokenStart, tokenEnd);
    }

    public String toString()
    {
        return String.valueOf(val);
    }
}
