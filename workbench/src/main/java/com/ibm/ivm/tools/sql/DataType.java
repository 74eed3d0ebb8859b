/*
 * Holds a parsed data type as a syntax node: a type name plus up to two argument expressions, with
 * the source start and end positions passed to the parent constructor. Its getters are offered to
 * reflective callers through getPropertyGetters, which builds a shared array of Method objects on
 * first use and loads the class through loadClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class DataType extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected String name;
  protected Expression arg1;
  protected Expression arg2;
  /**
Data type
  */
  public DataType(String name,Expression arg1,Expression arg2,int start,int end) {
    super(start,end);
    this.name = name;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }
  /**
Data type
  */
  public Expression getArg2() { return arg2; }
  /**
Data type
  */
  public Expression getArg1() { return arg1; }
  /**
Data type
  */
  public String getName() { return name; }
  /**
   * Shared by every instance and filled at most once, on the first call that finds it null;
   * entries follow the order name, arg1, arg2.
   */
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[3];
          properties[0] = ((dataTypeClass==null)?
            (dataTypeClass = loadClass("com.ibm.ivm.tools.sql.DataType")):dataTypeClass)
            .getMethod("getName",null);
          properties[1] = ((dataTypeClass==null)?
            (dataTypeClass = loadClass("com.ibm.ivm.tools.sql.DataType")):dataTypeClass)
            .getMethod("getArg1",null);
          properties[2] = ((dataTypeClass==null)?
            (dataTypeClass = loadClass("com.ibm.ivm.tools.sql.DataType")):dataTypeClass)
            .getMethod("getArg2",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
   * The type name, which the cast printers compare with INTEGER, CHAR, FLOAT, BOOL and TIMESTAMP.
   */
  public String toString() { return name; }
  static Class dataTypeClass;
  /**
   * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
   * handling; dataTypeClass keeps the result so later lookups reuse it.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
