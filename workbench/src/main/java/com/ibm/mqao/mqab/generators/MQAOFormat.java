package com.ibm.mqao.mqab.generators;

import java.text.MessageFormat;

/**
 * A MessageFormat whose placeholders are written <n> instead of {n}, so that the generated C
 * text may hold literal braces. Quotes keep the MessageFormat meaning ('' gives ').
 */
public class MQAOFormat extends MessageFormat {

public MQAOFormat() {
   super("");
}
public MQAOFormat(String pattern) {
   super(convert(pattern));
}
/**
 * Turn a <n> pattern into a MessageFormat pattern: braces are quoted, <digits> becomes {digits}.
 */
public static String convert(String pattern) {
   StringBuffer sb = new StringBuffer(pattern.length() + 16);
   int len = pattern.length();
   for (int i = 0; i < len; i++) {
      char c = pattern.charAt(i);
      if (c == '{' || c == '}') {
         sb.append('\'').append(c).append('\'');
      } else if (c == '<') {
         int j = i + 1;
         while (j < len && Character.isDigit(pattern.charAt(j)))
            j++;
         if (j > i + 1 && j < len && pattern.charAt(j) == '>') {
            sb.append('{').append(pattern.substring(i + 1, j)).append('}');
            i = j;
         } else
            sb.append(c);
      } else
         sb.append(c);
   }
   return sb.toString();
}
public static String format(String pattern, Object[] args) {
   return new MessageFormat(convert(pattern)).format(args == null ? new Object[0] : args);
}
}
