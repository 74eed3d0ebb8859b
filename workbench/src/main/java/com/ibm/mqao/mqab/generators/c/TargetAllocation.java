package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Code run before a conversion into a target of the type. None of the native types needs any:
 * the string templates allocate, a target field may hold memory of the caller.
 */
public class TargetAllocation extends ListResourceBundle {
public Object[][] getContents() {
   return new Object[0][];
}
}
