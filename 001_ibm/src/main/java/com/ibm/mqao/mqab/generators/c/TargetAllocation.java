package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Code run before a conversion into a target of the type (<1> the target): a string target
 * that a map filled before is released first.
 */
public class TargetAllocation extends ListResourceBundle implements GenerateCLanguageAdapterGenConstants {
   static final Object[][] contents = {
      { "char*", "if (<1> != NULL) {" + LS + "   free(<1>);" + LS + "   <1> = NULL;" + LS + "}" + LS },
      { "char[]", "" }, { "char", "" }, { "num", "" }
   };
public Object[][] getContents() {
   return contents;
}
}
