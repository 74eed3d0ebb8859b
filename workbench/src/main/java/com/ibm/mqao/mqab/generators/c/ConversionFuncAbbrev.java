/*
 * Maps each C number type and AQMBOOLEAN to one of four infixes: signed integers give long,
 * unsigned ones ulong, floating ones ldouble, so short selects cvtlongcharptr.
 */
package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Number type -> the infix of the run-time conversion helpers (cvt<abbrev>charptr, cvtcharptr<abbrev>).
 */
public class ConversionFuncAbbrev extends ListResourceBundle {
   static final Object[][] contents = {
      { "long", "long" }, { "int", "long" }, { "short", "long" }, { "unsigned long", "ulong" },
      { "unsigned int", "ulong" }, { "unsigned short", "ulong" }, { "long double", "ldouble" },
      { "double", "ldouble" }, { "float", "ldouble" }, { "AQMBOOLEAN", "bool" }
   };
public Object[][] getContents() {
   return contents;
}
}
