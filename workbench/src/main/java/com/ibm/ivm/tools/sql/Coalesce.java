/*
 * Holds its arguments as one CommaSepExprList rather than as separate fields, so the number of
 * arguments lives in the list and not in this class. getPropertyGetters exposes only that list,
 * through a one-slot reflected array shared by every instance.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Coalesce extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public Coalesce (CommaSepExprList _argList, int _start, int _end) {
    super(_start, _end);
    argList = _argList;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected CommaSepExprList argList;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method [1];
        // Invoking this Method returns the whole list, so a walker must descend into it to reach
        // each argument.
        properties[0] = Coalesce.class.getMethod("getArgList", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public CommaSepExprList getArgList() {
    return argList;
  }
  
}
