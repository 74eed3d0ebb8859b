package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A command: a call of the transaction (MRTransaction, directly or by MRTransactionRef) of its
 * type with the fields of the message it receives.
 */
public class CommandComponent extends AdapterComponent {
   protected Element xTransactionElement = null;

public CommandComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
   NodeList refs = xComponentType.getElementsByTagName("MRTransactionRef");
   if (refs.getLength() > 0)
      xTransactionElement = xModel.resolveReference((Element) refs.item(0));
   else if (xComponentType.getElementsByTagName("MRTransaction").getLength() > 0)
      xTransactionElement = (Element) xComponentType.getElementsByTagName("MRTransaction").item(0);
   else
      xTransactionElement = xComponentType;
}
public String getCommandCall() {
   return "";
}
public String getCommandPrefix() {
   return "";
}
public String getCommandSuffix() {
   return "";
}
public String getInlineGeneration(ComponentConnection term) throws Exception {
   return getCommandPrefix() + getCommandCall() + getCommandSuffix();
}
}
