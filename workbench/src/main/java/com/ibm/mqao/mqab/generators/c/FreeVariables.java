package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Code run after a conversion "source_target" to release what it made on the way; none of the
 * conversions leaves anything to release.
 */
public class FreeVariables extends ListResourceBundle {
public Object[][] getContents() {
   return new Object[0][];
}
}
