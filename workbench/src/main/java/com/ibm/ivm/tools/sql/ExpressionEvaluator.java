/*
 * Lets a visitor receive the expression it should evaluate through setExpression.
 */
package com.ibm.ivm.tools.sql;

public interface ExpressionEvaluator {
  public void setExpression(Expression expr);
}
