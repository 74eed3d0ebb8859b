package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;

import org.w3c.dom.Element;

/**
 * A class component of a flow; it passes its input on.
 */
public class ClassComponent extends AdapterComponent {
public ClassComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
}
