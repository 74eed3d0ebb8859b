package com.ibm.mqao.mqab.appextensions;

/**
 * One line of the progress message list; the level is 0 for information, 1 for detail.
 */
public class GeneralMessage {
protected int xLevel = 0;
protected String xMessage = null;

public GeneralMessage(String message) {
   this(0, message);
}
public GeneralMessage(int level, String message) {
   xLevel = level;
   xMessage = message;
}
public String getMessage() {
   return xMessage;
}
public String toString() {
   return (xLevel > 0 ? "   " : "") + xMessage;
}
}
