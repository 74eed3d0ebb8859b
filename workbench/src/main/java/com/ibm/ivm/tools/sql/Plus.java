/*
 * Node for lhs + rhs, made by createBinary for the binary "+"; a unary "+" becomes UnaryPlus
 * instead. Its cached getters feed a Vector-driven evaluate the left operand, then the right.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * An addition.
 */
public class Plus extends Expression {
  protected Expression lhs;
  protected Expression rhs;
  public Plus(Expression lhs,Expression rhs,int start,int end) {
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
        properties[0] = Plus.class.getMethod("getLhs", null);
        properties[1] = Plus.class.getMethod("getRhs", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
