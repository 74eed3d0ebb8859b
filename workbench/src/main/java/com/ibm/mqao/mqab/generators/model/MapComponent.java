/*
 * Builds, after the base constructor has created the terminals, one mapping group per output
 * terminal whose element holds an MRMessageRef. The first such reference is used.
 * createMappingGroup is the point a subclass can override to supply its own group type.
 */
package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A map: one mapping group per message on its output terminals.
 */
public class MapComponent extends AdapterComponent {
   protected Vector xMappingGroups = new Vector();

public MapComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
   for (int i = 0; i < xOutputTerminals.length; i++) {
      NodeList refs = xOutputTerminals[i].getElement().getElementsByTagName("MRMessageRef");
      if (refs.getLength() > 0)
         xMappingGroups.addElement(createMappingGroup((Element) refs.item(0)));
   }
}
public MappingGroup createMappingGroup(Element messageRef) throws Exception {
   return new MappingGroup(messageRef, this);
}
}
