/*
 * Wraps one child expression, and that child is its single reflected property. The Method array is
 * static: it is filled on the first call to getPropertyGetters and reused by every instance
 * afterwards.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Ceiling extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public Ceiling (Expression _expr, int _start, int _end) {
    super(_start, _end);
    expr = _expr;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected Expression expr;
  
  private static Method [] properties = null;
  
  /**
   * There is no synchronization, so two threads making the first call at the same moment may each
   * build and assign an array, and the last assignment is the one kept.
   */
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method [1];
        properties[0] = Ceiling.class.getMethod("getExpr", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public Expression getExpr() {
    return expr;
  }
  
}
