/*
 * Turns an ESQL IS NULL test into Java source text for a boolean expression. The operand's
 * user-object type picks the form: "== null" for CHAR, DECIMAL and TIMESTAMP values, or an
 * isNull() call on the wrapper for INT, FLOAT and BOOL values.
 */
package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.DECIMAL;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.TIMESTAMP;
import com.ibm.mqao.mqab.esql.syntax.SyntaxIsNull;

/** 
 * <code>OagJavaIsNull</code>is a class that represents IsNull expressions.
 *
 */
public class OagJavaIsNull extends SyntaxIsNull {

   private final static String copyright =
      "Licensed Material - Property of Example Corp \n"
    + "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
    + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
    + "restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * <code>OagJavaIsNull</code> constructor.
    *
    */
   public OagJavaIsNull(Expression expr, int x, int y) {
      super(expr, x, y);
   }

   public String toString() {
	        String result = "";
	   
	   
	   
	   if (((SyntaxNode) getExpr()).getUserObject() instanceof CHAR || 
			   ((SyntaxNode) getExpr()).getUserObject() instanceof DECIMAL) 
		   result = "(" + getExpr()
		   	.toString() + " == null)";
	   
	

	   if (((SyntaxNode) getExpr()).getUserObject() instanceof TIMESTAMP) {
		   	String s = getExpr().toString();
		   	// Formatting is cut off so the object itself is compared, e.g. "d.getFormattedDate(x)"
		   	// gives "(d == null)".
		   	if (s.indexOf(".getFormattedDate") !=-1) {
			   s = s.substring(0, s.indexOf(".getFormattedDate"));
                        }
		   result = "(" + s + " == null)";
	   }
	   
	   
	   if (((SyntaxNode) getExpr()).getUserObject() instanceof INT || 
			   ((SyntaxNode) getExpr()).getUserObject() instanceof FLOAT || 
			   ((SyntaxNode) getExpr()).getUserObject() instanceof BOOL) {
		   	String s = getExpr()
		   	.toString();
		   // "a.getValue()" is cut at its first ".getValue()", giving "(a.isNull())".
		   if (s.endsWith(".getValue()"))
			s = s.substring(0, s.indexOf(".getValue()"));
		   
		   	result = "(" + s +
		   		".isNull())";
		   	
	   }
	   
	   	// Empty when no handled type matched.
	   	return result;
	
   }
}
