/*
 * Collapses field base types into the few keys later tables use: every char variant to char, each
 * number type and AQMBOOLEAN to num, XMLElement to FIELD; the other XML, cursor and OAG types map
 * to themselves. For example unsigned short gives num, which DataPrintRes prints with sprintf
 * "%.15Lg".
 */
package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Base type of a field -> the type name the TypeConversion and DataPrintRes keys use.
 */
public class SimplifiedType extends ListResourceBundle {
   static final Object[][] contents = {
      { "char", "char" }, { "char*", "char*" }, { "char[]", "char[]" },
      { "unsigned char", "char" }, { "signed char", "char" },
      { "long", "num" }, { "long double", "num" }, { "AQMBOOLEAN", "num" },
      { "int", "num" }, { "short", "num" }, { "unsigned long", "num" }, { "unsigned int", "num" },
      { "unsigned short", "num" }, { "float", "num" }, { "double", "num" },
      { "XMLElement", "FIELD" }, { "XMLAttribute", "XMLAttribute" }, { "PCDATA", "PCDATA" },
      { "XMLCURSOR", "XMLCURSOR" },
      { "DATETIMEOAG", "DATETIMEOAG" }, { "QUANTITYOAG", "QUANTITYOAG" }, { "AMOUNTOAG", "AMOUNTOAG" },
      { "OPERAMTOAG", "OPERAMTOAG" }, { "TEMPRATUREOAG", "TEMPRATUREOAG" }
   };
public Object[][] getContents() {
   return contents;
}
}
