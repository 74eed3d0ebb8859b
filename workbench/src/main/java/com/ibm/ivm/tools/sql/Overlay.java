/*
 * OVERLAY node with four operands, made by createFunction only when the argument array has exactly
 * four slots. An omitted optional length arrives as a null slot and is stored as null.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The OVERLAY function: target with source placed from a position for an optional length.
 */
public class Overlay extends Expression {
  protected Expression target;
  protected Expression source;
  protected Expression from;
  protected Expression length;
  public Overlay(Expression target,Expression source,Expression from,Expression length,int start,int end) {
    super(start,end);
    this.target = target;
    this.source = source;
    this.from = from;
    this.length = length;
  }
  public Expression getTarget() { return target; }
  public Expression getSource() { return source; }
  public Expression getFrom() { return from; }
  public Expression getLength() { return length; }
  private static Method[] properties = null;
  /**
   * The getters run in the order target, source, from, length, which is the order a Vector-driven
   * evaluate visits the operands. A null length makes its getter return null, which is not a
   * SyntaxNode, so that slot is skipped.
   */
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[4];
        properties[0] = Overlay.class.getMethod("getTarget", null);
        properties[1] = Overlay.class.getMethod("getSource", null);
        properties[2] = Overlay.class.getMethod("getFrom", null);
        properties[3] = Overlay.class.getMethod("getLength", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
