/*
 * Integer literal holding a long. Its one getter, getVal, returns a boxed Long rather than a
 * SyntaxNode, so a Vector-driven evaluate invokes it but visits no child.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * An integer literal, also the prototype of the INTEGER type.
 */
public class INT extends Expression {
  protected long val;
  public INT(long val,int start,int end) {
    super(start,end);
    this.val = val;
  }
  public long getVal() { return val; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = INT.class.getMethod("getVal", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
