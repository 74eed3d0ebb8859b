package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.DECIMAL;

import java.math.BigDecimal;

/**
 * A DECIMAL literal, also the prototype of the DECIMAL type. Prints its value.
 */
public class SyntaxDECIMAL extends DECIMAL implements Numeric
{
    public SyntaxDECIMAL(BigDecimal val, int precision, int scale, int tokenStart, int tokenEnd)
    {
        super(val, precision, scale, tokenStart, tokenEnd);
    }

    public String toString()
    {
        return val.toString();
    }
}
