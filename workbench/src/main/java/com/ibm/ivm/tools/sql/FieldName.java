/*
 * Wraps the expression that gives a field name, with its source positions. getExpr is offered to
 * reflective callers through a single-entry Method array built on the first getPropertyGetters
 * call and shared by every FieldName.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class FieldName extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected Expression expr;
  /**
Field name
  */
  public FieldName(Expression expr,int start,int end) {
    super(start,end);
    this.expr = expr;
  }
  /**
Field name
  */
  public Expression getExpr() { return expr; }
  /**
   * Static, so one lookup serves all instances; it stays null until the first call.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[1];
          properties[0] = ((fieldNameClass==null)?
            (fieldNameClass = loadClass("com.ibm.ivm.tools.sql.FieldName")):fieldNameClass)
            .getMethod("getExpr",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  static Class fieldNameClass;
  /**
   * Loads the class by name for that lookup, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
