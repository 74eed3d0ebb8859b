/*
 * Holds three parts, a leading expression, a WhenThenList and a trailing expression, each reached
 * through its own getter. getPropertyGetters lists those getters by reflection in a fixed order: 0
 * for caseExpr, 1 for when and 2 for elseExpr.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Case extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public Case (Expression _caseExpr, WhenThenList _when, Expression _elseExpr, int _start, int _end) {
    super(_start, _end);
    caseExpr = _caseExpr;
    when = _when;
    elseExpr = _elseExpr;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected Expression caseExpr;
  
  protected WhenThenList when;
  
  protected Expression elseExpr;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        // The array is assigned before the lookups. If the second lookup throws, slots 1 and 2
        // stay null, and because the field is no longer null, that partial array is what every
        // later call returns.
        properties = new Method [3];
        properties[0] = Case.class.getMethod("getCaseExpr", null);
        properties[1] = Case.class.getMethod("getWhen", null);
        properties[2] = Case.class.getMethod("getElseExpr", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public Expression getCaseExpr() {
    return caseExpr;
  }
  
  public WhenThenList getWhen() {
    return when;
  }
  
  public Expression getElseExpr() {
    return elseExpr;
  }
  
}
