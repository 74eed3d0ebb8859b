/*
 * Logical negation of one operand, made by createUnary for "NOT". Its single cached getter lets a
 * Vector-driven evaluate reach the operand and evaluate it in turn.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * A logical NOT.
 */
public class Not extends Expression {
  protected Expression expr;
  public Not(Expression expr,int start,int end) {
    super(start,end);
    this.expr = expr;
  }
  public Expression getExpr() { return expr; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = Not.class.getMethod("getExpr", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
