package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Code run after a conversion "source_target" to release what it made on the way.
 */
public class FreeVariables extends ListResourceBundle implements GenerateCLanguageAdapterGenConstants {
   static final Object[][] contents = {
      { "XMLCURSOR_char*", "" }, { "DATETIMEOAG_char*", "" }
   };
public Object[][] getContents() {
   return contents;
}
}
