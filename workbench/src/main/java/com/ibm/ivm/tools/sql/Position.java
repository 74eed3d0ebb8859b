/*
 * POSITION node, made by createFunction from exactly two arguments: the first becomes searchString
 * and the second sourceString.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * The POSITION function: where searchString starts in sourceString.
 */
public class Position extends Expression {
  protected Expression searchString;
  protected Expression sourceString;
  public Position(Expression searchString,Expression sourceString,int start,int end) {
    super(start,end);
    this.searchString = searchString;
    this.sourceString = sourceString;
  }
  public Expression getSearchString() { return searchString; }
  public Expression getSourceString() { return sourceString; }
  private static Method[] properties = null;
  /**
   * The getters are listed searchString then sourceString, so a Vector-driven evaluate visits the
   * string searched for before the string searched in. The array is filled on the first call and
   * reused after that.
   */
  public Method[] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method[2];
        properties[0] = Position.class.getMethod("getSearchString", null);
        properties[1] = Position.class.getMethod("getSourceString", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
}
