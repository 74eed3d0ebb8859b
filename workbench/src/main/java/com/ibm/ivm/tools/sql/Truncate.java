/*
 * Syntax node for TRUNCATE holding two child expressions, the value and the decimal places. Its
 * reflective getters are listed in that order and built once per class on the first call.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The TRUNCATE function.
 */
public class Truncate extends Expression {
  protected Expression trunc;
  protected Expression decimalPlaces;
  public Truncate(Expression trunc,Expression decimalPlaces,int start,int end) {
    super(start,end);
    this.trunc = trunc;
    this.decimalPlaces = decimalPlaces;
  }
  public Expression getTrunc() { return trunc; }
  public Expression getDecimalPlaces() { return decimalPlaces; }
  /**
   * Static cache shared by every Truncate node.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[2];
        properties[0] = Truncate.class.getMethod("getTrunc", null);
        properties[1] = Truncate.class.getMethod("getDecimalPlaces", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
