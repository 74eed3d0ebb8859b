package com.ibm.mqao.mqab.generators.java;

import com.ibm.mqao.mqab.generators.model.MessageInstance;

/**
 * An input terminal of a navigator as the samples and the test driver need it: the name of its
 * terminal data class (<navigator><terminal>TDC) and the message it carries.
 */
public class InputTerminalData {
   protected String xTermName = null;
   protected MessageInstance xMsgInstance = null;

public InputTerminalData() {
}
public MessageInstance getMsgInstance() {
   return xMsgInstance;
}
public String getTermName() {
   return xTermName;
}
public void setMsgInstance(MessageInstance mi) {
   xMsgInstance = mi;
}
public void setTermName(String name) {
   xTermName = name;
}
}
