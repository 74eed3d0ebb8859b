/*
 * Type-checks an ESQL assignment during the syntax pass. The left value and the expression are
 * each evaluated into result-type nodes, and the assignment yields the left node when the two are
 * compatible. Errors go into the Vector passed to evaluate, which every child evaluate also
 * receives, so one list collects all messages for the statement.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Assignment;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

public class SyntaxAssignment
    extends Assignment
{
    private static final String copyright = "Licensed Material - Property of IBM \n" +
                                            "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
                                            "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
                                            "restricted by GSA ADP Schedule Contract with IBM Corp.";


    public SyntaxAssignment(LeftValue lval, Expression expr, int tokenStart, int tokenEnd)
    {
        super(lval, expr, tokenStart, tokenEnd);
    }

    /**
     * The Object overload casts to Vector, so any other argument type throws ClassCastException.
     */
    public SyntaxNode evaluate(Object args)
    {
        return evaluate((Vector)args);
    }

    public SyntaxNode evaluate(Vector args)
    {
        SyntaxNode l = null;
        SyntaxNode r = null;
        SyntaxNode result = null;

        if(getLval() != null)
        {
            l = getLval().evaluate(args);
        }

        if(getExpr() != null)
        {
            r = getExpr().evaluate(args);
        }

        // If either side is null, no check runs and the result stays null, with no message added.
        if(l != null && r != null)
        {
            // Verify the types match
            if(l.getClass().isInstance(r)            ||
               (l instanceof Numeric & r instanceof Numeric))     // Numerics mix without error
            {
                result = l;
            }
            else
            {
                String msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(this, msg));
            }
        }

        // The stored and returned value is the left node itself, or null on a mismatch.
        setUserObject(result);
        return result;
    }
}
