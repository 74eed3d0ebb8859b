package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

/**
 * Represents an existence test over a subselect: a spec string, the select-from list and a where
 * clause, plus source positions. No setters exist, so the three parts are fixed at construction.
 * getPropertyGetters exposes getSpec, getSelFromList and getWhere, in that order, through a Method
 * array that is created once and shared by every instance.
 */
public class Exists extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected String spec;
  protected SelectFromList selFromList;
  protected WhereClause where;
  /**
Test for the existence of a sub expression
  */
  public Exists(String spec,SelectFromList selFromList, WhereClause where,int start,int end) {
    super(start,end);
    this.spec = spec;
    this.selFromList = selFromList;
    this.where = where;
  }
  /**
   * Static and lazily filled; the order spec, selFromList, where is the order reflective callers
   * receive.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[3];
          properties[0] = ((existsClass==null)?
            (existsClass = loadClass("com.ibm.ivm.tools.sql.Exists")):existsClass)
            .getMethod("getSpec",null);
          properties[1] = ((existsClass==null)?
            (existsClass = loadClass("com.ibm.ivm.tools.sql.Exists")):existsClass)
            .getMethod("getSelFromList",null);
          properties[2] = ((existsClass==null)?
            (existsClass = loadClass("com.ibm.ivm.tools.sql.Exists")):existsClass)
            .getMethod("getWhere",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Test for the existence of a sub expression
  */
  public SelectFromList getSelFromList() { return selFromList; }
  /**
Test for the existence of a sub expression
  */
  public String getSpec() { return spec; }
  /**
Test for the existence of a sub expression
  */
  public WhereClause getWhere() { return where; }
  static Class existsClass;
  /**
   * Class.forName failure is rethrown as NoClassDefFoundError; existsClass caches the loaded class
   * for the three lookups.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
