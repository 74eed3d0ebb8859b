/*
 * Keeps a date as three separate ints, plus the position pair passed to Expression.
 * getPropertyGetters exposes year, month and day in that index order through a static array built
 * on first use.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class DATE extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  /**
   * The values are stored unchecked, so a month of 13 or a day of 0 is kept as given.
   */
  public DATE (int _year, int _month, int _day, int _start, int _end) {
    super(_start, _end);
    year = _year;
    month = _month;
    day = _day;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected int year;
  
  protected int month;
  
  protected int day;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        // Each of these getters returns int, so invoking one through Method.invoke hands back a
        // boxed Integer. For example, a node built with month 2 yields Integer 2 from slot 1.
        properties = new Method [3];
        properties[0] = DATE.class.getMethod("getYear", null);
        properties[1] = DATE.class.getMethod("getMonth", null);
        properties[2] = DATE.class.getMethod("getDay", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public int getYear() {
    return year;
  }
  
  public int getMonth() {
    return month;
  }
  
  public int getDay() {
    return day;
  }
  
}
