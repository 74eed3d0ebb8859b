package com.ibm.mqao.mqab.generators.model;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A terminal of a component: its model element, the message it carries and its connections.
 */
public class Terminal {
   protected AdapterComponent xOwner;
   protected Element xElement;
   protected String xName;
   protected int xType;
   protected MessageInstance xMessageInstance = null;
   protected String xCondition = null;
   protected Vector xDataConnections = new Vector();
   protected Vector xInConnections = new Vector();
   protected Vector xOutConnections = new Vector();

/**
 * @param type 1 input, 2 output
 */
public Terminal(AdapterComponent owner, Element element, String name, int type) {
   xOwner = owner;
   xElement = element;
   xName = name;
   xType = type;
}
public void addDataConnection(Terminal other) {
   if (!xDataConnections.contains(other))
      xDataConnections.addElement(other);
}
public void addInConnection(ComponentConnection c) {
   xInConnections.addElement(c);
}
public void addOutConnection(ComponentConnection c) {
   xOutConnections.addElement(c);
}
public String getCondition() {
   return xCondition;
}
public Vector getDataConnections() {
   return xDataConnections;
}
public Element getElement() {
   return xElement;
}
/**
 * The id of the terminal in its flow: owner instance uuid, a dot and the terminal label.
 */
public String getFullName() {
   return xOwner.getInstanceUuid() + "." + xName;
}
public Vector getInConnections() {
   return xInConnections;
}
public MessageInstance getMessageInstance() {
   return xMessageInstance;
}
public String getName() {
   return xName;
}
public Vector getOutConnections() {
   return xOutConnections;
}
public AdapterComponent getOwner() {
   return xOwner;
}
public int getType() {
   return xType;
}
public void setCondition(String condition) {
   xCondition = condition;
}
public void setMessageInstance(MessageInstance mi) {
   xMessageInstance = mi;
}
}
