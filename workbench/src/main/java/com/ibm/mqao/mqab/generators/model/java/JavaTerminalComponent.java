package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.TerminalComponent;

import org.w3c.dom.Element;

/**
 * A terminal of a flow: the manifest lists it, no class is written for it.
 */
public class JavaTerminalComponent extends TerminalComponent implements JavaAdapterComponentInterface {

public JavaTerminalComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
public String getJavaClassDeclaration() {
   return "";
}
public String getJavaClassName() {
   return JavaGeneratorHelper.makeValidClassName(getName());
}
}
