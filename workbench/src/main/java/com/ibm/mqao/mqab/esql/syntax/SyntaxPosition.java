/*
 * Type-checks a POSITION call during the syntax pass. The search string is evaluated first, then
 * the source string, each with the shared error Vector, and each must yield CHAR. When both do,
 * the result is a new INT node with value 1 spanning this call's tokens; otherwise it is null. The
 * result is stored with setUserObject and returned.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.Position;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* Implements the Position() function                       */
/*                                                          */
/************************************************************/

public class SyntaxPosition extends Position
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxPosition(Expression target, Expression source,
                          int tokenStart, int tokenEnd)
    {
        super(target, source, tokenStart, tokenEnd);
    }

    /**
     * Casts to Vector, so a non-Vector argument throws ClassCastException.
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

        String msg = null;

        if (getSearchString() != null) {
            tgt = getSearchString().evaluate(args);
            // Because instanceof is false for null, a null result from the search string is
            // reported with ESQL0047, just as a non-CHAR one is.
            if (!(tgt instanceof CHAR)) {
                    msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getSearchString(), msg));
            }
        }

        if (getSourceString() != null){
            src = getSourceString().evaluate(args);
            // The same holds for the source string: a null evaluation result also adds ESQL0047
            // here.
            if (!(src instanceof CHAR)) {
                    msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getSourceString(), msg));
            }
        }

        // An absent operand (a null getter) leaves its local null, so the result is null with no
        // message for that operand.
        if (src instanceof CHAR &&
            tgt instanceof CHAR) {
            sn = new INT(1L, getTokenStart(), getTokenEnd());
        }

        setUserObject(sn);
        return sn;
    }

}
