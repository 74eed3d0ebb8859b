package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Code that sets "char * value" to the text of <0>, a value of the type; "char buffer[64]" is
 * in scope.
 */
public class DataPrintRes extends ListResourceBundle implements GenerateCLanguageAdapterGenConstants {
   static final Object[][] contents = {
      { "char*", "value = <0>;" + LS },
      { "char[]", "value = (char *) <0>;" + LS },
      { "char", "buffer[0] = <0>;" + LS + "buffer[1] = 0;" + LS + "value = buffer;" + LS },
      { "num", "sprintf(buffer, \"%.15Lg\", (long double) <0>);" + LS + "value = buffer;" + LS }
   };
public Object[][] getContents() {
   return contents;
}
}
