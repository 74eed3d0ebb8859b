package com.ibm.ivm.tools.sql;

/**
 * The items of a FROM clause.
 */
public class SelectFromList extends ExpressionList {
  public static final Class[] entryData = { Item.class };
  public SelectFromList(int start,int end) {
    super(start,end);
  }
  public Class[] getEntryData() { return entryData; }
}
