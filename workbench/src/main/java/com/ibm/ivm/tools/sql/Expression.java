package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * An expression or a statement. A literal evaluated with a Vector is its own type prototype.
 */
public abstract class Expression extends SyntaxNode {
  public Expression(int start,int end) {
    super(start,end);
  }
  /**
   * An ExpressionEvaluator is handed this node, a Runnable is run; a Vector has every child node
   * evaluated through the property getters.
   */
  public SyntaxNode evaluate(Object visitor) {
    if (visitor instanceof ExpressionEvaluator)
      ((ExpressionEvaluator)visitor).setExpression(this);
    if (visitor instanceof Runnable)
      ((Runnable)visitor).run();
    if (visitor instanceof Vector) {
      Method[] getters = getPropertyGetters();
      for (int i = 0; getters != null && i < getters.length; i++) {
        try {
          Object child = (getters[i] == null) ? null : getters[i].invoke(this, null);
          if (child instanceof SyntaxNode)
            ((SyntaxNode)child).evaluate(visitor);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return this;
  }
}
