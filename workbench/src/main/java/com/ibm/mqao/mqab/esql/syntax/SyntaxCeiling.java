/*
 * Type-checks a CEILING call during the syntax pass. The operand is evaluated with the shared
 * error Vector, and a non-null result that is neither INT nor FLOAT adds an ESQL0047 error tied to
 * the operand. Evaluation then adds an ESQL9999 error tied to this node and returns null, without
 * calling setUserObject.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Ceiling;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* Implements the CEILING() function                        */
/*                                                          */
/************************************************************/

public class SyntaxCeiling extends Ceiling
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxCeiling(Expression expr, int tokenStart, int tokenEnd)
    {
        super(expr, tokenStart, tokenEnd);
    }

    /**
     * Casts to Vector, so callers must pass the error Vector or get a ClassCastException.
     */
    public SyntaxNode evaluate(Object args)
    {
        return evaluate((Vector)args);
    }
    public SyntaxNode evaluate(Vector args)
    {
        SyntaxNode sn = null;
        String msg = null;

        if (getExpr() != null)
        {
            sn = getExpr().evaluate(args);
        }

        // A null operand result, from an absent operand or one whose evaluation gave nothing, adds
        // no ESQL0047 here.
        if (sn != null &&
            !( (sn instanceof INT) ||
               (sn instanceof FLOAT)) ){
            msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
            args.addElement(new ParseError(getExpr(), msg));
        }

        msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL9999");
        args.addElement(new ParseError(this, msg));
        return null;

    }

}
