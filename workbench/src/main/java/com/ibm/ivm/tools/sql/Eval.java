/*
 * Wraps a single expression to be evaluated, with source positions. Its one getter, getExpr, is
 * offered to reflective callers through a one-entry Method array that is built on the first
 * getPropertyGetters call and shared by all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Eval extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected Expression expr;
  /**
Evaluation expr
  */
  public Eval(Expression expr,int start,int end) {
    super(start,end);
    this.expr = expr;
  }
  /**
Evaluation expr
  */
  public Expression getExpr() { return expr; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          // One slot, matching the single child expression.
          properties = new Method[1];
          properties[0] = ((evalClass==null)?
            (evalClass = loadClass("com.ibm.ivm.tools.sql.Eval")):evalClass)
            .getMethod("getExpr",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  static Class evalClass;
  /**
   * Loads the class by name for the getter lookup, turning a missing class into
   * NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
