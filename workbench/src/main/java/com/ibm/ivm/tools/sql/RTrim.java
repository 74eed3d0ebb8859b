/*
 * RTRIM node with one operand, made by createFunction for a single argument. Its one cached getter
 * lets a Vector-driven evaluate reach the operand.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The RTRIM function.
 */
public class RTrim extends Expression {
  protected Expression expr;
  public RTrim(Expression expr,int start,int end) {
    super(start,end);
    this.expr = expr;
  }
  public Expression getExpr() { return expr; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = RTrim.class.getMethod("getExpr", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
