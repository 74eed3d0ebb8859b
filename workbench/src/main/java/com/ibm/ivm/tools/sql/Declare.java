/*
 * Holds a DECLARE node: an identifier, the keyword naming its type, and a left value that starts
 * as null and is attached later through setLVal. getPropertyGetters lists getId, getTypeName and
 * getLval in that order for reflective callers, building the shared array once and loading the
 * class via loadClass.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Declare extends Expression {
  private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Integrator Version 2.0.1 - 5648-C63 \n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";
  protected Identifier id;
  protected KeyWord typeName;
  protected LeftValue lval;
  /**
Declare
  */
  public Declare(Identifier id,KeyWord typeName,int start,int end) {
    super(start,end);
    this.id = id;
    this.typeName = typeName;
    // No left value is known at construction, so getLval returns null until setLVal is called.
    this.lval = null;
  }
  /**
Declare
  */
  public Identifier getId() { return id; }
  /**
Declare
  */
  public LeftValue getLval() { return lval; }
  private static Method[] properties = null;
  public Method[] getPropertyGetters() {
    if (properties==null) {
      try {
          properties = new Method[3];
          properties[0] = ((declareClass==null)?
            (declareClass = loadClass("com.ibm.ivm.tools.sql.Declare")):declareClass)
            .getMethod("getId",null);
          properties[1] = ((declareClass==null)?
            (declareClass = loadClass("com.ibm.ivm.tools.sql.Declare")):declareClass)
            .getMethod("getTypeName",null);
          // The looked-up name must match the getter exactly, getLval with a lower-case v, even
          // though the setter is spelled setLVal.
          properties[2] = ((declareClass==null)?
            (declareClass = loadClass("com.ibm.ivm.tools.sql.Declare")):declareClass)
            .getMethod("getLval",null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return properties;
  }
  /**
Declare
  */
  public KeyWord getTypeName() { return typeName; }
  /**
Declare
  */
  public void setLVal(LeftValue lval) { this.lval = lval; }
  static Class declareClass;
  /**
   * Class.forName failure becomes NoClassDefFoundError; declareClass caches the loaded class for
   * the three lookups.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
