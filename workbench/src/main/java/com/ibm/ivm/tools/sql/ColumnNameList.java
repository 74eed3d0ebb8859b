/*
 * A list node whose declared entry type is Identifier, published through the static entryData
 * array and getEntryData. Single entries are read by position through getIdentifier.
 */
package com.ibm.ivm.tools.sql;

public class ColumnNameList extends ExpressionList {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public ColumnNameList (int _start, int _end) {
    super(_start, _end);
  }
  public static final Class [] entryData = 
  { Identifier.class, };
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Class [] getEntryData () {
    return entryData;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  public final Expression getIdentifier(int _i) {
    // The element is cast to Expression, not Identifier, so an entry that is not an Expression
    // throws ClassCastException here.
    return (Expression) (elementAt(_i));
  }

  
  
}
