package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * A timestamp literal (TIMESTAMP 'yyyy-mm-dd hh:mm:ss'), also the prototype of the date-time types.
 */
public class TIMESTAMP extends Expression {
  protected String val;
  public TIMESTAMP(String val,int start,int end) {
    super(start,end);
    this.val = val;
  }
  public String getVal() { return val; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = TIMESTAMP.class.getMethod("getVal", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
