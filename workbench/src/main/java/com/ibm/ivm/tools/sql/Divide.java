/*
 * Represents a division of two expressions, lhs divided by rhs, with source positions. The two
 * getters are exposed reflectively through a two-entry Method array, lhs first, created on the
 * first getPropertyGetters call and shared by every instance.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Divide extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected Expression lhs;
  protected Expression rhs;
  /**
Divide
  */
  public Divide(Expression lhs,Expression rhs,int start,int end) {
    super(start,end);
    this.lhs = lhs;
    this.rhs = rhs;
  }
  /**
Divide
  */
  public Expression getLhs() { return lhs; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          // Passing null as the parameter types to getMethod selects the no-argument getter of
          // that name.
          properties = new Method[2];
          properties[0] = ((divideClass==null)?
            (divideClass = loadClass("com.ibm.ivm.tools.sql.Divide")):divideClass)
            .getMethod("getLhs",null);
          properties[1] = ((divideClass==null)?
            (divideClass = loadClass("com.ibm.ivm.tools.sql.Divide")):divideClass)
            .getMethod("getRhs",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Divide
  */
  public Expression getRhs() { return rhs; }
  static Class divideClass;
  /**
   * Converts ClassNotFoundException into NoClassDefFoundError; divideClass keeps the first result
   * for both lookups.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
