/*
 * Holds a floating-point constant as a double with its source positions. getVal is exposed to
 * reflective callers through a one-entry Method array created on the first getPropertyGetters call
 * and shared by all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class FLOAT extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected double val;
  /**
floating point constant
  */
  public FLOAT(double val,int start,int end) {
    super(start,end);
    this.val = val;
  }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[1];
          // getVal returns a primitive double, so a caller invoking it through Method.invoke
          // receives it boxed as a Double.
          properties[0] = ((floatClass==null)?
            (floatClass = loadClass("com.ibm.ivm.tools.sql.FLOAT")):floatClass)
            .getMethod("getVal",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
floating point constant
  */
  public double getVal() { return val; }
  static Class floatClass;
  /**
   * A missing class becomes NoClassDefFoundError; floatClass caches the result.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
