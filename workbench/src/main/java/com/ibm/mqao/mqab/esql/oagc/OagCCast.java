package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.esql.syntax.SyntaxCast;

import java.util.Enumeration;

/**
 * Generates C calls on a runtime stack. The operand's own code comes first and pushes its value;
 * the cast call after it then works on that value.
 */
public class OagCCast extends SyntaxCast {

 private static final String copyright =
 "Licensed Material - Property of Example Corp \n" +
 "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
 "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
 "restricted by GSA ADP Schedule Contract with Example Corp.";

public OagCCast(Expression castExpr, DataType dt, int line, int column) 
{
	super(castExpr, dt, line, column);
}
/**
 * @return java.lang.String
 */
public String toString() 
{
	String buf = "";
	String dt_s = "", castExprDt_s = "", castExpr_s = "";

	if(getCastExpr() != null)
	{
		castExpr_s = getCastExpr().toString();
		buf += castExpr_s;

		//normal cast
		Expression castExpr = getCastExpr();

		//get the type the cast expression yields, if it is a cast or a timestamp
		if(castExpr instanceof OagCCast)
			castExprDt_s = ((OagCCast)castExpr).getDt().toString();
		else
		if(castExpr instanceof OagCTIMESTAMP)
		castExprDt_s = "TIME";
  	} 

	if(getDt() != null)
		dt_s = getDt().toString();

	//when casting a TIME value to another type, push the target time format
	//as a substitution string
	if(castExprDt_s.equals("TIME") && !dt_s.equals("TIME"))
		buf += "stack -> pushConstant_String(stack, \"" + "%%_dt_format_target_%%" + "\");" +
					System.getProperty("line.separator") + 
					"stack -> binaryOperation_Timestamp(stack, CAST);" + 
					System.getProperty("line.separator");

	// A target type not listed here, or no target type at all, emits no cast call; only the
	// operand's code is returned.
	if(dt_s.equals("INTEGER")) 
	{
		buf += "stack -> unaryOperation_Int(stack, CAST);" + 
					System.getProperty("line.separator");
	} 
	else if(dt_s.equals("FLOAT")) 
	{
		buf += "stack -> unaryOperation_Float(stack, CAST);" + 
					System.getProperty("line.separator");
	} 
	else if(dt_s.equals("CHAR")) 
	{    
		buf += "stack -> unaryOperation_String(stack, CAST);" + 
					System.getProperty("line.separator");
	} 
	else  if(dt_s.equals("BOOL")) 
	{
		buf += "stack -> unaryOperation_Boolean(stack, CAST);" + 
					System.getProperty("line.separator");
	} 
	else if(dt_s.equals("TIME"))
	{
		//push a time format as runtime parameter, followed by the timestamp cast

		//default to the literal format substitution string
		String litFormat = "%%_dt_format_literal_%%";
		//use the source dictionary key's format if the cast expression refers to it
		Enumeration e = ESQLTools.getSourceDct().keys();
		// The first dictionary key found anywhere in the operand's text wins, so the key order
		// decides between several matches. A substring match also counts.
		while(e.hasMoreElements())
		{
			String key = (String)e.nextElement();
			if(castExpr_s.indexOf(key) != -1)
			{
				litFormat = "%%_dt_format_" + key + "_%%";
				break;
			}
		}
		
		buf += "stack -> pushConstant_String(stack, \"" + litFormat + "\");" + 
					System.getProperty("line.separator") + 
					"stack -> binaryOperation_Timestamp(stack, CAST);" + 
					System.getProperty("line.separator");
	}

	return buf;
	}
}
