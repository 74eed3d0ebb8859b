/*
 * Syntax node for SUBSTRING, holding the source, the start position and an optional length as
 * child expressions, with length null when FOR is absent. getPropertyGetters builds, on first
 * call, the reflective getters in the order source, from, length, so the node's parts can be read
 * without knowing its class.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The SUBSTRING function: source FROM start FOR an optional length.
 */
public class Substring extends Expression {
  protected Expression source;
  protected Expression from;
  protected Expression length;
  public Substring(Expression source,Expression from,Expression length,int start,int end) {
    super(start,end);
    this.source = source;
    this.from = from;
    this.length = length;
  }
  public Expression getSource() { return source; }
  public Expression getFrom() { return from; }
  public Expression getLength() { return length; }
  /**
   * Static, so one array serves all instances; it is filled on the first call.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[3];
        // A null parameter list asks for the getter that takes no arguments.
        properties[0] = Substring.class.getMethod("getSource", null);
        properties[1] = Substring.class.getMethod("getFrom", null);
        properties[2] = Substring.class.getMethod("getLength", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
