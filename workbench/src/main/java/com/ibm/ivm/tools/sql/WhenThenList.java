package com.ibm.ivm.tools.sql;

/**
 * The WHEN ... THEN ... pairs of a CASE, stored flat: when at the even index, then after it.
 */
public class WhenThenList extends ExpressionList {
  public static final Class[] entryData = { Expression.class, Expression.class };
  public WhenThenList(int start,int end) {
    super(start,end);
  }
  public Class[] getEntryData() { return entryData; }
}
