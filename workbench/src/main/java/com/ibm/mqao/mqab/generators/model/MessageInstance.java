package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;

import java.util.Stack;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One message carried on a terminal: its MRMessage, the root compound, and the variable name
 * the generated code uses for it. Instances that are the same data at run time are chained with
 * setUseAtRuntime; the last one of the chain names the variable.
 */
public class MessageInstance {
   protected Element xMessageType;
   protected Element xCompoundType;
   protected String xName;
   protected MessageInstance xUseAtRuntime = null;
   protected boolean xFreeInNavigator = true;
   protected boolean xShared = false;
   protected byte xType = 0;
   protected Stack xXMLKey = new Stack();

public MessageInstance(AdapterGenerator gen, IBaseModel model, Element message) throws Exception {
   xMessageType = message;
   xCompoundType = message;
   NodeList refs = message.getElementsByTagName("MRCompoundRef");
   if ("MRMessage".equals(message.getTagName()) && refs.getLength() > 0)
      xCompoundType = model.resolveReference((Element) refs.item(0));
   gen.putModelMessageType(xCompoundType);
   xName = gen.addUniqueName(message.getAttribute("xmi.label"), this);
}
public Element getCompoundType() {
   return xCompoundType;
}
public Element getMessageType() {
   return xMessageType;
}
public String getName() {
   return xName;
}
/**
 * The instance whose variable holds this data at run time.
 */
public MessageInstance getRuntimeInstanceVariable() {
   MessageInstance mi = this;
   for (int i = 0; mi.xUseAtRuntime != null && i < 100; i++)
      mi = mi.xUseAtRuntime;
   return mi;
}
public boolean isFreeInNavigator() {
   return xFreeInNavigator;
}
public boolean isShared() {
   return xShared;
}
public void moveXMLKeyDown(String key) {
   xXMLKey.push(key);
}
public void moveXMLKeyUp() {
   if (!xXMLKey.empty())
      xXMLKey.pop();
}
public void setFreeInNavigator(boolean free) {
   xFreeInNavigator = free;
}
public void setName(String name) {
   xName = name;
}
public void setShared(boolean shared) {
   xShared = shared;
}
/** @param type 1 out, 2 in, 3 both */
public void setType(byte type) {
   xType = type;
}
/**
 * Use the other instance's variable at run time; a link that would close a loop is ignored.
 */
public void setUseAtRuntime(MessageInstance mi) {
   if (mi == null || mi.getRuntimeInstanceVariable() == this)
      return;
   xUseAtRuntime = mi;
}
}
