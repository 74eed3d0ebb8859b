/*
 * Turns an ESQL IS NOT NULL test into Java source text for a boolean expression. The form is
 * picked by the type stored as the operand's user object: a null comparison for CHAR, DECIMAL and
 * TIMESTAMP, or a negated isNull() call for INT, FLOAT and BOOL.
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
import com.ibm.mqao.mqab.esql.syntax.SyntaxIsNotNull;

/** 
 * <code>OagJavaIsNotNull</code> is a class that represents IsNotNull expressions.
 *
 */
public class OagJavaIsNotNull extends SyntaxIsNotNull {

   private final static String copyright =
      "Licensed Material - Property of Example Corp \n"
    + "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
    + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
    + "restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * <code>OagJavaIsNotNull</code> constructor.
    *
    */
   public OagJavaIsNotNull(Expression expr, int x, int y) {
      super(expr, x, y);
   }

   public String toString() {
	   String result = "";
	   
	   // With no operand there is nothing to test, so an empty string is returned.
	   if (getExpr() == null) 
		   return result;
	   
	   if (((SyntaxNode) getExpr()).getUserObject() instanceof CHAR || ((SyntaxNode) getExpr()).getUserObject() instanceof DECIMAL) 
	   		result = "(" + getExpr().toString() + " != null)";
	   
	   if (((SyntaxNode) getExpr()).getUserObject() instanceof TIMESTAMP) {
		   	String s = getExpr().toString();
		   	// Only the part before ".getFormattedDate" is kept, so the test applies to the
		   	// datetime object rather than its formatted text, e.g. "d.getFormattedDate(x)" becomes
		   	// "d".
		   	if (s.indexOf(".getFormattedDate") !=-1) {
			   s = s.substring(0, s.indexOf(".getFormattedDate"));
                        }
   		    result = "(" + s + " != null)";
	   }
	   
	   if (((SyntaxNode) getExpr()).getUserObject() instanceof INT || 
		   	((SyntaxNode) getExpr()).getUserObject() instanceof FLOAT || 
		   	((SyntaxNode) getExpr()).getUserObject() instanceof BOOL) {
		   	String s = getExpr().toString();
		   // The cut is made at the first ".getValue()", so "a.getValue()" gives "( !(a.isNull())
		   // )" on the wrapper object.
		   if (s.endsWith(".getValue()"))
			  s =s.substring(0, s.indexOf(".getValue()"));
		   
		   	result = "( !(" + s +
			   ".isNull()) )";
	   }
	   
	   
   	// Stays empty when the user object is none of the six handled types.
   	return result;
   }
}
