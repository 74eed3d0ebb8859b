package com.ibm.ivm.tools.sql;

import java.util.Vector;

/**
 * The statements of a block, in order.
 */
public class StatementList extends ExpressionList {
  public static final Class[] entryData = { Expression.class };
  public StatementList(int start,int end) {
    super(start,end);
  }
  public Class[] getEntryData() { return entryData; }
  public final Expression getStatement(int i) {
    return (Expression) elementAt(i);
  }
  /**
   * Given a Vector, evaluates every statement; any other visitor is handled as by ExpressionList.
   */
  public SyntaxNode evaluate(Object visitor) {
    if (!(visitor instanceof Vector))
      return super.evaluate(visitor);
    for (int i = 0; i < size(); i++)
      getStatement(i).evaluate(visitor);
    return this;
  }
  /**
   * The statements, one a line.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < size(); i++)
      buf.append(getStatement(i).toString()).append(System.getProperty("line.separator"));
    return buf.toString();
  }
}
