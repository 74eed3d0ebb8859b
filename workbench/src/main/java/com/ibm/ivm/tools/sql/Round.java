/*
 * ROUND node made by createFunction from exactly two arguments: the first is stored in the field
 * named round, the second in decimalPlaces.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The ROUND function.
 */
public class Round extends Expression {
  protected Expression round;
  protected Expression decimalPlaces;
  public Round(Expression round,Expression decimalPlaces,int start,int end) {
    super(start,end);
    this.round = round;
    this.decimalPlaces = decimalPlaces;
  }
  public Expression getRound() { return round; }
  public Expression getDecimalPlaces() { return decimalPlaces; }
  private static Method[] properties = null;
  /**
   * A Vector-driven evaluate visits round first and then decimalPlaces, following the getter order
   * here. The static array is built once, on the first call.
   */
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[2];
        properties[0] = Round.class.getMethod("getRound", null);
        properties[1] = Round.class.getMethod("getDecimalPlaces", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
