/*
 * Pairs an expression with the DataType it is converted to. getPropertyGetters returns a two-slot
 * Method array, built on the first call and shared by every Cast.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Cast extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public Cast (Expression _castExpr, DataType _dt, int _start, int _end) {
    super(_start, _end);
    castExpr = _castExpr;
    dt = _dt;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected Expression castExpr;
  
  protected DataType dt;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        // Index 0 reads the converted expression and index 1 the target type, so code that reads
        // this array by index sees them in that order.
        properties = new Method [2];
        properties[0] = Cast.class.getMethod("getCastExpr", null);
        properties[1] = Cast.class.getMethod("getDt", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public Expression getCastExpr() {
    return castExpr;
  }
  
  public DataType getDt() {
    return dt;
  }
  
}
