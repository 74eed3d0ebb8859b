/*
 * Type-checks a TRUNCATE call during the syntax pass. The truncated value is evaluated first and
 * the decimal places second, both with the shared error Vector. Any non-null result that is not
 * Numeric adds an ESQL0047 error against its operand and sets skip. With skip still false, the
 * method builds a new INT of value 0 over this call's tokens, records the outcome with
 * setUserObject and returns it.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.Truncate;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* implements the TRUNCATE() function                       */
/*                                                          */
/************************************************************/

public class SyntaxTruncate extends Truncate
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxTruncate(Expression t, Expression dp,
                          int tokenStart, int tokenEnd)
    {
        super(t, dp, tokenStart, tokenEnd);
    }

    /**
     * Casts to Vector, so the caller must supply the error Vector or face a ClassCastException.
     */
    public SyntaxNode evaluate(Object args)
    {
        return evaluate((Vector)args);
    }
    public SyntaxNode evaluate(Vector args)
    {
        INT sn = null;
        SyntaxNode src = null;
        SyntaxNode tgt = null;
        boolean skip = false;

        String msg = null;

        if (getTrunc() != null) {
            src = getTrunc().evaluate(args);
            // Null results are let through: they add no message and leave skip false, so an absent
            // or null-valued operand still gives an INT result.
            if (src != null && !(src instanceof Numeric)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getTrunc(), msg));
                skip = true;
            }
        }

        if (getDecimalPlaces() != null) {
            tgt = getDecimalPlaces().evaluate(args);
            if (tgt != null && !(tgt instanceof Numeric)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getDecimalPlaces(), msg));
                skip = true;
            }
        }

        if (!skip) {
            // Both checks share skip, so a bad operand in either position alone makes the result
            // null. For example, a non-Numeric value with Numeric decimal places adds one error
            // and returns null.
            sn = new INT(0L, getTokenStart(), getTokenEnd());
        }
        setUserObject(sn);
        return sn;
    }

}
