/*
 * Carries only the position pair given to Expression. Its properties field is never set, so
 * getPropertyGetters returns null, not an empty array.
 */
package com.ibm.ivm.tools.sql;

import java.lang.reflect.Method;

public class CurrentGMTDate extends Expression {
  
  public CurrentGMTDate (int _start, int _end) {
    super(_start, _end);
  }
  
  //*********************************
  // PROPERTY LIST
  //*********************************
  
  private static Method [] properties = null;
  
  public Method [] getPropertyGetters() {
    return properties;
  }
  
}
