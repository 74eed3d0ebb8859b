/*
 * Syntax node wrapping the condition of a WHERE clause. SqlParser builds one for DELETE ... WHERE,
 * spanning from the end of the WHERE keyword. Its only reflective getter, getExpr, is cached after
 * the first call.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The WHERE clause of a statement.
 */
public class WhereClause extends Expression {
  protected Expression expr;
  public WhereClause(Expression expr,int start,int end) {
    super(start,end);
    this.expr = expr;
  }
  public Expression getExpr() { return expr; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = WhereClause.class.getMethod("getExpr", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
