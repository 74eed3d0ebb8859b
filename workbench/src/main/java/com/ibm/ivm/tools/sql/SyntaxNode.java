package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * A node of a parsed SQL tree, spanning the source text from tokenStart to tokenEnd.
 */
public abstract class SyntaxNode {
  protected int tokenStart;
  protected int tokenEnd;
  protected Object userObject;
  public SyntaxNode(int start,int end) {
    tokenStart = start;
    tokenEnd = end;
  }
  public int getTokenStart() { return tokenStart; }
  public int getTokenEnd() { return tokenEnd; }
  public Object getUserObject() { return userObject; }
  public void setUserObject(Object o) { userObject = o; }
  /**
   * Visits the node. Given a Vector, the children are evaluated first and ParseErrors are added to it.
   */
  public abstract SyntaxNode evaluate(Object visitor);
  /**
   * The getters of the node's properties, or null for a node without properties.
   */
  public Method[] getPropertyGetters() {
    return null;
  }
}
