/*
 * Syntax node for TRIM. It holds the side to trim, an optional trim character and the source
 * expression, and exposes them through reflective getters in that order, built once and shared by
 * every instance. SqlParser always passes a spec, BOTH when none is written.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The TRIM function: spec is BOTH, LEADING or TRAILING, trimChar null for a space.
 */
public class Trim extends Expression {
  /**
   * BOTH, LEADING or TRAILING as built by SqlParser.
   */
  protected String spec;
  /**
   * Null when the text gives no trim character.
   */
  protected Expression trimChar;
  protected Expression source;
  public Trim(String spec,Expression trimChar,Expression source,int start,int end) {
    super(start,end);
    this.spec = spec;
    this.trimChar = trimChar;
    this.source = source;
  }
  public String getSpec() { return spec; }
  public Expression getTrimChar() { return trimChar; }
  public Expression getSource() { return source; }
  /**
   * Filled on the first call and then reused.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[3];
        properties[0] = Trim.class.getMethod("getSpec", null);
        properties[1] = Trim.class.getMethod("getTrimChar", null);
        properties[2] = Trim.class.getMethod("getSource", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
