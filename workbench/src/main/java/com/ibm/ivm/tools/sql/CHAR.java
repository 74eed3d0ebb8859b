/*
 * A parse-tree node that keeps one string value and offers it to generic walkers through a list of
 * reflected getters. The two position ints go straight to Expression. The getter array is built
 * once and shared by every instance.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class CHAR extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public CHAR (String _val, int _start, int _end) {
    super(_start, _end);
    val = _val;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected String val;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    // The array is built on the first call only. If the lookup throws, the trace is printed and
    // slot 0 stays null, and later calls return that same array without retrying.
    if (properties == null) {
      try {
        properties = new Method [1];
        properties[0] = CHAR.class.getMethod("getVal", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public String getVal() {
    return val;
  }
  
}
