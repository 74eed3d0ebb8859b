/*
 * Type-checks a LENGTH call during the syntax pass and yields its result type. The source string
 * is evaluated with the shared error Vector. A CHAR result is replaced by a new SyntaxINT spanning
 * this call's tokens, while a wrong type is reported and turned into null. The outcome is stored
 * with setUserObject and returned, so a parent sees null whenever the operand failed or was
 * absent.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.Length;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* Implements the function LENGTH                           */
/*                                                          */
/************************************************************/

public class SyntaxLength extends Length
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxLength(Expression sString, int tokenStart, int tokenEnd)
    {
        super(sString, tokenStart, tokenEnd);
    }

    /**
     * Casts the argument to Vector, so a ClassCastException follows for any other type.
     */
    public SyntaxNode evaluate(Object args)
    {
        return evaluate((Vector)args);
    }
    public SyntaxNode evaluate(Vector args)
    {
        SyntaxNode sn = null;
        String msg = null;

        if (getSourceString() != null) {
            sn = getSourceString().evaluate(args);
        }

        // The operand must evaluate to CHAR, and the length is an INTEGER. A null result passes
        // through with no error added.
        if (sn != null &&
            !(sn instanceof CHAR)) {
            msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
            args.addElement(new ParseError(getSourceString(), msg));
            // Clearing sn means the parent receives null instead of the mistyped operand node.
            sn = null;
        } else if (sn != null)
            sn = new SyntaxINT(0L, getTokenStart(), getTokenEnd());

        setUserObject(sn);
        return sn;

    }

}
