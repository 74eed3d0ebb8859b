/*
 * Represents an equality test between two expressions, lhs and rhs, with source positions.
 * getPropertyGetters returns a static two-entry Method array, getLhs then getRhs, built on the
 * first call and then returned unchanged to every caller.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Equal extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected Expression lhs;
  protected Expression rhs;
  /**
Equal
  */
  public Equal(Expression lhs,Expression rhs,int start,int end) {
    super(start,end);
    this.lhs = lhs;
    this.rhs = rhs;
  }
  /**
Equal
  */
  public Expression getLhs() { return lhs; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[2];
          // The conditional loads the class only while equalClass is still null and reuses it
          // afterwards.
          properties[0] = ((equalClass==null)?
            (equalClass = loadClass("com.ibm.ivm.tools.sql.Equal")):equalClass)
            .getMethod("getLhs",null);
          properties[1] = ((equalClass==null)?
            (equalClass = loadClass("com.ibm.ivm.tools.sql.Equal")):equalClass)
            .getMethod("getRhs",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Equal
  */
  public Expression getRhs() { return rhs; }
  static Class equalClass;
  /**
   * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
