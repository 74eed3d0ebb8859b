/*
 * Holds an EXTRACT node: a qualifier string and the expression it applies to, plus source
 * positions. getPropertyGetters exposes getQualifier then getExpr through a two-entry Method array
 * that is built on the first call and then shared by every instance; loadClass resolves the class
 * for those lookups.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Extract extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected String qualifier;
  protected Expression expr;
  /**
Extract
  */
  public Extract(String qualifier,Expression expr,int start,int end) {
    super(start,end);
    this.qualifier = qualifier;
    this.expr = expr;
  }
  /**
Extract
  */
  public Expression getExpr() { return expr; }
  /**
   * Null until first requested; after that the same array is returned without further reflection.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[2];
          properties[0] = ((extractClass==null)?
            (extractClass = loadClass("com.ibm.ivm.tools.sql.Extract")):extractClass)
            .getMethod("getQualifier",null);
          properties[1] = ((extractClass==null)?
            (extractClass = loadClass("com.ibm.ivm.tools.sql.Extract")):extractClass)
            .getMethod("getExpr",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Extract
  */
  public String getQualifier() { return qualifier; }
  static Class extractClass;
  /**
   * A missing class becomes NoClassDefFoundError; extractClass caches the result for both lookups.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
