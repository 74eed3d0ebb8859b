package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.FLOAT;

/**
 * An FLOAT literal, also the prototype of the FLOAT type. Prints its value.
 */
public class SyntaxFLOAT extends FLOAT implements Numeric
{
    public SyntaxFLOAT(double val, int tokenStart, int tokenEnd)
    {
        super(val, tokenStart, tokenEnd);
    }

    public String toString()
    {
        return String.valueOf(val);
    }
}
