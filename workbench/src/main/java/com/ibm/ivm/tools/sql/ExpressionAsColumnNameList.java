/*
 * Stores pairs of an expression and a correlation in one flat list, the expression at an even
 * position and its correlation at the next odd one. entryData declares those two column types, so
 * the inherited getEntryCount divides the element count by two and evaluate hands a visitor one
 * pair at a time.
 */
package com.ibm.ivm.tools.sql;

public class ExpressionAsColumnNameList extends ExpressionList {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  /**
List of expressions as column names.
  */
  public final Expression getExpression(int index) {
    // Entry index maps to element index*2; for index 2 that is element 4, with its correlation at
    // element 5.
    return (Expression) elementAt(index*2);
  }
  /**
List of expressions as column names.
  */
  public final Correlation getColumnNameList(int index) {
    return (Correlation) elementAt(index*2+1);
  }
  public ExpressionAsColumnNameList(int start,int end) {
    super(start,end);
  }
  public Class[] getEntryData() { return entryData; }
  /**
   * Length two fixes the pair width, and the order must match the layout the getters assume.
   */
  public static final Class[] entryData = new Class[] {
    (ExpressionAsColumnNameList.expressionClass==null)?(expressionClass = loadClass("com.ibm.ivm.tools.sql.Expression")):ExpressionAsColumnNameList.expressionClass,
    (ExpressionAsColumnNameList.correlationClass==null)?(correlationClass = loadClass("com.ibm.ivm.tools.sql.Correlation")):ExpressionAsColumnNameList.correlationClass,
  };
  static Class expressionClass;
  static Class correlationClass;
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
