/*
 * Holds a DELETE node built from a left value naming the target, a correlation and a where clause,
 * plus source positions. getPropertyGetters publishes getLval, getCorrelation and getWhere, in
 * that order, as a Method array shared by all instances and built on the first call; loadClass
 * resolves the class for those lookups.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Delete extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected LeftValue lval;
  protected Correlation correlation;
  protected WhereClause where;
  /**
Delete
  */
  public Delete(LeftValue lval,Correlation correlation,WhereClause where,int start,int end) {
    super(start,end);
    this.lval = lval;
    this.correlation = correlation;
    this.where = where;
  }
  /**
Delete
  */
  public Correlation getCorrelation() { return correlation; }
  /**
Delete
  */
  public LeftValue getLval() { return lval; }
  /**
   * Static cache: once any call has created the array, every later call on any Delete returns that
   * same array.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[3];
          properties[0] = ((deleteClass==null)?
            (deleteClass = loadClass("com.ibm.ivm.tools.sql.Delete")):deleteClass)
            .getMethod("getLval",null);
          properties[1] = ((deleteClass==null)?
            (deleteClass = loadClass("com.ibm.ivm.tools.sql.Delete")):deleteClass)
            .getMethod("getCorrelation",null);
          properties[2] = ((deleteClass==null)?
            (deleteClass = loadClass("com.ibm.ivm.tools.sql.Delete")):deleteClass)
            .getMethod("getWhere",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Delete
  */
  public WhereClause getWhere() { return where; }
  static Class deleteClass;
  /**
   * Rethrows a missing class as the unchecked NoClassDefFoundError; deleteClass keeps the loaded
   * Class so later lookups skip Class.forName.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
