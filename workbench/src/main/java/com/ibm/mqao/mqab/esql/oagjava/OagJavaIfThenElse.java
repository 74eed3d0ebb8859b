/*
 * Prints an ESQL IF as a Java if with braced blocks, and adds an else block only when an else list
 * exists.
 */
package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.IfThenElse;
import com.ibm.ivm.tools.sql.StatementList;

/**
 * IF ... THEN ... ELSE ... END IF in Java, with the blocks indented.
 */
public class OagJavaIfThenElse extends IfThenElse {

   public OagJavaIfThenElse(Expression expr, StatementList ifs, StatementList elses, int x, int y) {
      super(expr, ifs, elses, x, y);
   }

   static String block(StatementList list) {
      String ls = System.getProperty("line.separator");
      StringBuffer buf = new StringBuffer("{" + ls);
      for (int i = 0; i < list.size(); i++) {
         String s = list.getStatement(i).toString();
         // Splits each statement's text on the platform line separator and indents every piece by
         // three spaces. A trailing separator adds no blank line: a; ls b; ls gives two indented
         // lines.
         for (int from = 0, j; from < s.length(); from = j + ls.length()) {
            j = (s.indexOf(ls, from) < 0) ? s.length() : s.indexOf(ls, from);
            buf.append("   ").append(s.substring(from, j)).append(ls);
         }
      }
      return buf.append("}").toString();
   }

   public String toString() {
      return "if (" + getExpr() + ") " + block(getIfs()) + (getElses() == null ? "" : " else " + block(getElses()));
   }
}
