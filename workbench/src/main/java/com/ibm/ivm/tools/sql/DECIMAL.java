/*
 * Carries a BigDecimal value together with separate precision and scale ints, all three exposed
 * through reflected getters in the index order val, precision, scale. The Method array is static
 * and is filled on the first call to getPropertyGetters.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class DECIMAL extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  /**
   * Precision and scale are stored as passed and are never compared with the value's own. For val
   * 12.50, BigDecimal reports precision 4 and scale 2, but a caller passing 5 and 2 keeps 5.
   */
  public DECIMAL (BigDecimal _val, int _precision, int _scale, int _start, int _end) {
    super(_start, _end);
    val = _val;
    precision = _precision;
    scale = _scale;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected BigDecimal val;
  
  protected int precision;
  
  protected int scale;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method [3];
        properties[0] = DECIMAL.class.getMethod("getVal", null);
        properties[1] = DECIMAL.class.getMethod("getPrecision", null);
        // getPrecision and getScale return int, so Method.invoke returns them as Integer, while
        // getVal yields the BigDecimal itself.
        properties[2] = DECIMAL.class.getMethod("getScale", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public BigDecimal getVal() {
    return val;
  }
  
  public int getPrecision() {
    return precision;
  }
  
  public int getScale() {
    return scale;
  }
  
}
