package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.syntax.SyntaxCHAR;

/**
 * UPPER, LOWER, SUBSTRING or TRIM in Java, a CHAR value. The arguments are SUBSTRING's source,
 * start and length (or null), and TRIM's character (or null for a space) and source; the name of a
 * TRIM holds its BOTH, LEADING or TRAILING.
 */
public class OagJavaStringFunction extends Expression {

   protected String name;
   protected Expression[] args;

   public OagJavaStringFunction(String name, Expression[] args, int x, int y) {
      super(x, y);
      this.name = name;
      this.args = args;
   }

   public SyntaxNode evaluate(Object v) {
      for (int i = 0; i < args.length; i++)
         if (args[i] != null)
            args[i].evaluate(v);
      SyntaxNode type = new SyntaxCHAR("CHAR", getTokenStart(), getTokenEnd());
      setUserObject(type);
      return type;
   }

   public String toString() {
      String a = "(" + args[0] + ")";
      if (name.equals("UPPER") || name.equals("UCASE"))
         return a + ".toUpperCase()";
      if (name.equals("LOWER") || name.equals("LCASE"))
         return a + ".toLowerCase()";
      if (name.equals("SUBSTRING")) {
         String from = "(int) (" + args[1] + ") - 1";
         return a + ".substring(" + from + (args[2] == null ? ")" :
            ", Math.min(" + a + ".length(), " + from + " + (int) (" + args[2] + ")))");
      }
      // TRIM: the character is quoted for a regular expression when the code runs
      String c = "\"(?:\" + java.util.regex.Pattern.quote(" + (args[0] == null ? "\" \"" : args[0].toString()) + ") + \")+";
      String src = "(" + args[1] + ")";
      if (name.endsWith("LEADING"))
         return src + ".replaceAll(\"^\" + " + c + "\", \"\")";
      if (name.endsWith("TRAILING"))
         return src + ".replaceAll(" + c + "$\", \"\")";
      return src + ".replaceAll(\"^\" + " + c + "|\" + " + c + "$\", \"\")";
   }
}
