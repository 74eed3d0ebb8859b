/*
 * Joins two child expressions, kept as left and right operands in the order given to the
 * constructor. getPropertyGetters exposes them by reflection, lhs at index 0 and rhs at index 1,
 * in an array built on first use and shared by all Concatenate nodes.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Concatenate extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  /**
   * Operands are stored as passed, with no checks. Because only two are held, a chain such as a,
   * b, c can only be represented by nesting one Concatenate inside another.
   */
  public Concatenate (Expression _lhs, Expression _rhs, int _start, int _end) {
    super(_start, _end);
    lhs = _lhs;
    rhs = _rhs;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected Expression lhs;
  
  protected Expression rhs;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method [2];
        properties[0] = Concatenate.class.getMethod("getLhs", null);
        properties[1] = Concatenate.class.getMethod("getRhs", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public Expression getLhs() {
    return lhs;
  }
  
  public Expression getRhs() {
    return rhs;
  }
  
}
