/*
 * Type-checks an OVERLAY call during the syntax pass. The target, source, from and length operands
 * are evaluated in that order with the shared error Vector, so their messages appear in argument
 * order. Target and source must be CHAR, and from and length must be INT. Each null or mistyped
 * operand sets skip, and a mistyped one also adds an ESQL0047 error against that operand. The
 * method ends by adding an ESQL9999 error tied to this node and returning null on every path.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.Overlay;
import com.ibm.ivm.tools.sql.ParseError;
import com.ibm.ivm.tools.sql.SyntaxNode;

import java.util.Vector;

/************************************************************/
/*                                                          */
/* Implements the OVERLAY() function                        */
/*                                                          */
/************************************************************/

public class SyntaxOverlay extends Overlay
{
    private static final String copyright = "Licensed Material - Property of IBM \n"
        + "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public SyntaxOverlay(Expression target, Expression source,
                         Expression from, Expression len,
                         int tokenStart, int tokenEnd)
    {
        super(target, source, from, len, tokenStart, tokenEnd);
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
        SyntaxNode target = null;
        SyntaxNode source = null;
        SyntaxNode from = null;
        SyntaxNode length = null;
        SyntaxNode sn = null;

        String msg = null;
        // skip starts false and only ever turns true, so one bad operand keeps it set; an absent
        // operand (a null getter) leaves it unchanged.
        boolean skip = false;

        if (getTarget() != null) {
            target = getTarget().evaluate(args);
            // A null operand result sets skip but adds no message here.
            if (target == null) {
                skip = true;
            } else if (!(target instanceof CHAR)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getTarget(),msg));
                skip = true;
            }
        }

        if (getSource() != null) {
            source = getSource().evaluate(args);
            if (source == null) {
                skip = true;
            } else if (!(source instanceof CHAR)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getSource(), msg));
                skip = true;
            }
        }

        // The position arguments are checked for INT only, so a FLOAT from or length is reported
        // with ESQL0047.
        if (getFrom() != null) {
            from = getFrom().evaluate(args);
            if (from == null){
                skip = true;
            } else if (!(from instanceof INT)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getFrom(), msg));
                skip = true;
            }
        }

        if (getLength() != null) {
            length = getLength().evaluate(args);
            if (length == null) {
                skip = true;
            } else if (!(length instanceof INT)) {
                msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL0047");
                args.addElement(new ParseError(getLength(), msg));
                skip = true;
            }
        }

        if (!skip) {
            sn = new SyntaxCHAR("CHAR", getTokenStart(), getTokenEnd());
        }
        // This error is added whatever skip holds, after any ESQL0047 messages from the four
        // operands.
        msg = ToolsModelUtil.getTranslatedString("ESQLMessages", "ESQL9999");
        args.addElement(new ParseError(this, msg));
        return null;

    }

}
