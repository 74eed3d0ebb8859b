package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.mqao.mqab.esql.syntax.SyntaxCurrentTimestamp;

/**
 * CURRENT_TIMESTAMP in Java: the current time in whole seconds, formatted with the date format that
 * the caller puts in place of the CURRENT_TIMESTAMP marker.
 */
public class OagJavaCurrentTimestamp extends SyntaxCurrentTimestamp {

   public OagJavaCurrentTimestamp(int x, int y) {
      super(x, y);
   }

   public String toString() {
      return "MQAOOGSegDatetime.createDatetime(\"\", \"\" + System.currentTimeMillis() / 1000, \"e\")" +
         ".getFormattedDate(\"@@##%%CURRENT_TIMESTAMP%%##@@\")";
   }
}
