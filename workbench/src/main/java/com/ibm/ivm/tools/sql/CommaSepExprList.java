/*
 * A list node whose declared entry type is Expression, published through the shared entryData
 * array. getExpr reads an entry by position with the inherited elementAt.
 */
package com.ibm.ivm.tools.sql;

public class CommaSepExprList extends ExpressionList {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public CommaSepExprList (int _start, int _end) {
    super(_start, _end);
  }
  public static final Class [] entryData = 
  { Expression.class, };
  /**
   * Returns the same static array on every call, so every list of this kind reports the one entry
   * type.
   */
  public Class [] getEntryData () {
    return entryData;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  public final Expression getExpr(int _i) {
    // The cast throws ClassCastException if the stored element is not an Expression.
    return (Expression) (elementAt(_i));
  }

  
  
}
