/*
 * Syntax node with a single operand expression. Its only reflective getter is getOperand, built on
 * the first call and kept in a static array shared by all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * An operand with a plus sign.
 */
public class UnaryPlus extends Expression {
  protected Expression operand;
  public UnaryPlus(Expression operand,int start,int end) {
    super(start,end);
    this.operand = operand;
  }
  public Expression getOperand() { return operand; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = UnaryPlus.class.getMethod("getOperand", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
