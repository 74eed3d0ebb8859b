/*
 * Type-checks unary minus during the syntax pass. The operand is evaluated with the shared error
 * Vector, and its own node is returned as the result type when it is INT. Any other non-null type
 * adds an ESQL0047 error against the operand and yields null. The outcome is stored with
 * setUserObject.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.UnaryMinus;

import java.util.Vector;

public class SyntaxUnaryMinus extends UnaryMinus
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxUnaryMinus(Expression operand, int tokenStart, int tokenEnd)
    {
        super(operand, tokenStart, tokenEnd);
    }

    /**
     * The Object overload casts to Vector, so other argument types throw ClassCastException.
     */
    public SyntaxNode evaluate(Object args)
    {
        return evaluate((Vector)args);
    }
    public SyntaxNode evaluate(Vector args)
    {
        SyntaxNode sn = null;
        String msg = null;
        if (getOperand() != null) {
            sn = getOperand().evaluate(args);
            // Only INT passes, so a FLOAT operand is reported here; a null operand result, or no
            // operand at all, returns null with no message.
            if (sn != null && !(sn instanceof INT)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getOperand(), msg));
                sn = null;
            }
        }

        setUserObject(sn);
        return sn;
    }

}
