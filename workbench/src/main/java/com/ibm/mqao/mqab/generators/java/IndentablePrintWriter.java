package com.ibm.mqao.mqab.generators.java;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * A PrintWriter that puts the current indentation (three blanks a step) before every line that
 * is not empty, so that text of several lines printed after incrementIndent() is indented whole.
 */
public class IndentablePrintWriter extends PrintWriter {
   protected String xIndent = "";
   protected boolean xLineStart = true;

public IndentablePrintWriter(OutputStream out) {
   super(out);
}
public void decrementIndent() {
   if (xIndent.length() >= 3)
      xIndent = xIndent.substring(3);
}
public String getIndent() {
   return xIndent;
}
public void incrementIndent() {
   xIndent = xIndent + "   ";
}
public void println() {
   write(System.getProperty("line.separator"));
}
public void write(char[] buf, int off, int len) {
   for (int i = off; i < off + len; i++)
      write(buf[i]);
}
public void write(int c) {
   if (c == '\n' || c == '\r')
      xLineStart = true;
   else if (xLineStart) {
      xLineStart = false;
      super.write(xIndent, 0, xIndent.length());
   }
   super.write(c);
}
public void write(String s, int off, int len) {
   for (int i = off; i < off + len; i++)
      write(s.charAt(i));
}
}
