/*
 * Syntax node for UPPER with one source expression. getPropertyGetters returns just getSource,
 * looked up once and cached statically for all instances.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The UPPER function.
 */
public class Upper extends Expression {
  protected Expression source;
  public Upper(Expression source,int start,int end) {
    super(start,end);
    this.source = source;
  }
  public Expression getSource() { return source; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[1];
        properties[0] = Upper.class.getMethod("getSource", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
