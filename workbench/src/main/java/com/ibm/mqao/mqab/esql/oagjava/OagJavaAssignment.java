package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.mqao.mqab.esql.syntax.SyntaxAssignment;

/**
 * SET in Java: the target variable, by its plain name, is assigned the value, e.g. t_A = s0_B;
 */
public class OagJavaAssignment extends SyntaxAssignment {

   public OagJavaAssignment(LeftValue lval, Expression expr, int x, int y) {
      super(lval, expr, x, y);
   }

   public String toString() {
      LeftValue l = getLval();
      return l.getId().getId() + (l.getTerms() == null ? "" : "." + l.getTerms()) + " = " + getExpr() + ";";
   }
}
