/*
 * Builds the same expression trees as SyntaxFactory, but with nodes whose toString() prints Java
 * source. Evaluation still stores each node's type, and the Java printers read those types, so a
 * tree must be evaluated before it is printed. Calls not overridden here, and functions or CURRENT
 * names not recognised, fall through to SyntaxFactory.
 */
package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.StatementList;
import com.ibm.mqao.mqab.esql.syntax.SyntaxCHAR;
import com.ibm.mqao.mqab.esql.syntax.SyntaxFactory;

/**
 * Makes the nodes whose toString() is Java source, for mapping operations.
 */
public class OagJavaFactory extends SyntaxFactory {

   public Expression createBinary(String op, Expression l, Expression r, int x, int y) {
      return new OagJavaOperation(op, l, r, x, y);
   }

   /**
    * Replaces the parent's unary handling, so unary minus and plus become OagJavaOperation nodes
    * with a null rhs, which print as (-x) and plain x.
    */
   public Expression createUnary(String op, Expression e, int x, int y) {
      if (op.equals("IS NULL"))
         return new OagJavaIsNull(e, x, y);
      if (op.equals("IS NOT NULL"))
         return new OagJavaIsNotNull(e, x, y);
      return new OagJavaOperation(op, e, null, x, y);
   }

   public Expression createFunction(String name, Expression[] a, int x, int y) {
      // The spaces around the name keep partial names out: CASE finds no " CASE " in the list.
      // Only three-argument SUBSTRING is handled here, and other argument counts go to the parent.
      if ((a.length == 1 && " UPPER UCASE LOWER LCASE ".indexOf(" " + name + " ") >= 0) || (a.length == 3 && name.equals("SUBSTRING")))
         return new OagJavaStringFunction(name, a, x, y);
      return super.createFunction(name, a, x, y);
   }

   public Expression createTrim(String spec, Expression trimChar, Expression source, int x, int y) {
      // The spec is appended to the name, giving for example TRIM LEADING, because
      // OagJavaStringFunction picks the side to trim by the name's ending.
      return new OagJavaStringFunction("TRIM " + spec, new Expression[] { trimChar, source }, x, y);
   }

   public Expression createCast(Expression e, DataType dt, int x, int y) {
      return new OagJavaCast(e, dt, x, y);
   }

   public Expression createCurrent(String name, int x, int y) {
      if (name.equals("CURRENT_TIMESTAMP"))
         return new OagJavaCurrentTimestamp(x, y);
      return super.createCurrent(name, x, y);
   }

   public Identifier createIdentifier(String id, int x, int y) {
      return new OagJavaIdentifier(id, x, y);
   }

   public LeftValue createLeftValue(Identifier id, PathComponentList terms, int x, int y) {
      return new OagJavaLeftValue(id, terms, x, y);
   }

   /**
    * A string literal holds its Java form, quoted and escaped, as OagJavaCast uses it as it stands.
    */
   public Expression createCHAR(String val, int x, int y) {
      StringBuffer buf = new StringBuffer("\"");
      // Each quote and backslash gets a backslash in front, and line breaks become escapes, so the
      // value a"b becomes the Java literal "a\"b".
      for (int i = 0; i < val.length(); i++) {
         char c = val.charAt(i);
         if (c == '"' || c == '\\')
            buf.append('\\');
         buf.append(c == '\n' ? "\\n" : c == '\r' ? "\\r" : String.valueOf(c));
      }
      return new SyntaxCHAR(buf.append('"').toString(), x, y);
   }

   public Expression createAssignment(LeftValue lval, Expression e, int x, int y) {
      return new OagJavaAssignment(lval, e, x, y);
   }

   public Expression createIfThenElse(Expression e, StatementList ifs, StatementList elses, int x, int y) {
      return new OagJavaIfThenElse(e, ifs, elses, x, y);
   }
}
