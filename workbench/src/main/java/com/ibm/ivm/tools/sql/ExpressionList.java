/*
 * Keeps a list's elements in one flat Vector, where each entry spans as many consecutive elements
 * as getEntryData has classes. evaluate walks those entries for a ListEvaluator visitor and runs
 * the visitor after each one when it is also Runnable; any other Runnable visitor runs once.
 */
package com.ibm.ivm.tools.sql;

import java.util.Vector;

/**
A list of expressions
*/
public abstract class ExpressionList extends SyntaxNode {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  public ExpressionList(int start,int end) {
    super(start,end);
  }
  public SyntaxNode evaluate(Object visitor) {
    int entryCount;
    SyntaxNode[] list;
    if (visitor instanceof ListEvaluator) {
      entryCount = getEntryCount();
      // One slot per column of an entry
      list = new SyntaxNode[getEntryData().length];
      Class[] entryData = getEntryData();
      for (int count = 0; count < entryCount; count++) {
        for (int column = 0; column < entryData.length; column++)
          list[column] = (SyntaxNode) elementAt(count*entryData.length+column);
        ((ListEvaluator)visitor).setListEntry(list);
        if (visitor instanceof Runnable)
           ((Runnable)visitor).run();
      }
    } else
      if (visitor instanceof Runnable)
        ((Runnable)visitor).run();
    return this;
  }
  protected Vector vec = new Vector();
  protected final void addElement(Expression expr) {
    vec.addElement(expr);
  }
  public final Object elementAt(int i) {
    return vec.elementAt(i);
  }
  public final int getEntryCount() {
    // Integer division, so a trailing incomplete entry is not counted: seven elements with two
    // columns give three entries.
    return vec.size()/getEntryData().length;
  }
  public abstract Class[] getEntryData();
  public final void setTokenEnd(int end) {
    tokenEnd = end;
  }
  public final void setTokenStart(int start) {
    tokenStart = start;
  }
  public final int size() {
    return vec.size();
  }
}
