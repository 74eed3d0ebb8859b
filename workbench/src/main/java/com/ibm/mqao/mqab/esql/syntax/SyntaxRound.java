/*
 * Type-checks a ROUND call during the syntax pass. The value and the decimal-places operands are
 * evaluated in that order with the shared error Vector, and each non-null result must be Numeric.
 * If neither check fails, the result is a new INT node with value 0 spanning this call's tokens.
 * That node is stored with setUserObject and returned; otherwise the result is null.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.Round;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* Implements the Round() function for ESQL                 */
/*                                                          */
/************************************************************/

public class SyntaxRound extends Round
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxRound(Expression round, Expression dp,
                          int tokenStart, int tokenEnd)
    {
        super(round, dp, tokenStart, tokenEnd);
    }

    /**
     * The Object overload only casts, so passing anything but a Vector throws ClassCastException.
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

        if (getRound() != null) {
            src = getRound().evaluate(args);
            // A null operand result neither reports an error nor sets skip, so ROUND still yields
            // INT when an operand is absent or evaluated to null.
            if (src != null  && !(src instanceof Numeric)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getRound(), msg));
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
            // The result is INT whichever Numeric types the operands have.
            sn = new INT(0L, getTokenStart(), getTokenEnd());
        }

        setUserObject(sn);
        return sn;
    }

}
