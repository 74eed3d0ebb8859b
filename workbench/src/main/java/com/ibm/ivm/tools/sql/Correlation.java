/*
 * Names something with one Identifier, the node's only property. The constructor stores the
 * identifier with no checks and passes the two position ints to Expression. getPropertyGetters
 * returns a one-slot Method array, built on the first call and kept in a static field.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class Correlation extends Expression {
  private static final String
  copyright = "Licensed Material - Property of Sample Vendor \n" +
    "Sample Vendor MQSeries Integrator Version 2.0.1 - 5648-C63 \n" +
    "(C) Copyright Sample Vendor Ltd. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";
  
  
  public Correlation (Identifier _name, int _start, int _end) {
    super(_start, _end);
    name = _name;
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  protected Identifier name;
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    if (properties == null) {
      try {
        properties = new Method [1];
        // The lookup goes by the string "getName", so renaming that getter without changing this
        // string leaves the slot null after a printed trace.
        properties[0] = Correlation.class.getMethod("getName", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return properties;
  }
  
  public Identifier getName() {
    return name;
  }
  
}
