/*
 * Node for lhs OR rhs, made by createBinary for "OR". The getters getLhs and getRhs, cached in a
 * static array on first use, give a Vector-driven evaluate the two operands, left first.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * A logical OR.
 */
public class Or extends Expression {
  protected Expression lhs;
  protected Expression rhs;
  public Or(Expression lhs,Expression rhs,int start,int end) {
    super(start,end);
    this.lhs = lhs;
    this.rhs = rhs;
  }
  public Expression getLhs() { return lhs; }
  public Expression getRhs() { return rhs; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[2];
        properties[0] = Or.class.getMethod("getLhs", null);
        properties[1] = Or.class.getMethod("getRhs", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
