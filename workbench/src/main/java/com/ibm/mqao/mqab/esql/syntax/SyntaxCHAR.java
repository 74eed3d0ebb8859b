package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.CHAR;

/**
 * A character literal, also the prototype of the CHAR type (value "CHAR"). Prints its value.
 */
public class SyntaxCHAR extends CHAR
{
    public SyntaxCHAR(String val, int tokenStart, int tokenEnd)
    {
        super(val, tokenStart, tokenEnd);
    }

    public String toString()
    {
        return val;
    }
}
