package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;

import org.w3c.dom.Element;

/**
 * An iteration component of a flow; it passes its input on.
 */
public class IterationComponent extends AdapterComponent {
public IterationComponent(AdapterGenerator gen, Element component) {
   super(gen, component);
}
}
