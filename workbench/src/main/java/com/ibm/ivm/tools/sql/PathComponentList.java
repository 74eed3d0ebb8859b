package com.ibm.ivm.tools.sql;

/**
 * The components of a field path after its first name, stored flat: the name (an Identifier, or
 * the expression of a {..} component), then its index expression or null.
 */
public class PathComponentList extends ExpressionList {
  public static final Class[] entryData = { Expression.class, Expression.class };
  public PathComponentList(int start,int end) {
    super(start,end);
  }
  public Class[] getEntryData() { return entryData; }
  public final Expression getName(int i) {
    return (Expression) elementAt(i*2);
  }
  public final Expression getIndex(int i) {
    return (Expression) elementAt(i*2+1);
  }
  /**
   * The components as written, e.g. X.Y[1].
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < getEntryCount(); i++) {
      if (i > 0)
        buf.append('.');
      buf.append(getName(i).toString());
      if (getIndex(i) != null)
        buf.append('[').append(getIndex(i).toString()).append(']');
    }
    return buf.toString();
  }
}
