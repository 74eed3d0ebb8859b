/*
 * Prints an operator node as Java, reading the operand types that evaluate stored, so evaluate
 * must run first.
 */
package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.TIMESTAMP;
import com.ibm.mqao.mqab.esql.syntax.SyntaxOperation;

/**
 * An operator in Java: strings concatenate with + and compare with compareTo, other values use the
 * Java operator, e.g. (s0_A.getValue() > 100).
 */
public class OagJavaOperation extends SyntaxOperation {

   public OagJavaOperation(String op, Expression lhs, Expression rhs, int x, int y) {
      super(op, lhs, rhs, x, y);
   }

   static boolean isString(Expression x) {
      // Timestamps count as strings because their identifiers print as formatted dates.
      return typeOf(x) instanceof CHAR || typeOf(x) instanceof TIMESTAMP;
   }

   public String toString() {
      // Any unary operator other than + and NOT prints as negation.
      if (rhs == null)
         return op.equals("+") ? lhs.toString() : "(" + (op.equals("NOT") ? "!" : "-") + lhs + ")";
      // A non-string left side gets "" + in front, so Java concatenates instead of adding: 1 || 2
      // prints ("" + 1 + 2), which gives 12, not 3.
      if (op.equals("||"))
         return "(" + (isString(lhs) ? "" : "\"\" + ") + lhs + " + " + rhs + ")";
      String jop = op.equals("AND") ? "&&" : op.equals("OR") ? "||" : op.equals("=") ? "==" : op.equals("<>") ? "!=" : op;
      if (isComparison() && (isString(lhs) || isString(rhs)))
         return "(" + lhs + ".compareTo(" + rhs + ") " + jop + " 0)";
      return "(" + lhs + " " + jop + " " + rhs + ")";
   }
}
