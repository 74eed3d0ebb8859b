/*
 * Generates the Java source of an iteration node: a framework Node subclass whose execute() is
 * empty, so parameter.param leaves it unchanged. getJavaClassDeclaration and getBodyGeneration
 * share the class name, which getJavaClassName computes once.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.IterationComponent;

import org.w3c.dom.Element;

/**
 * An iteration: a node that passes the message it is given on; the run-time repeats its path.
 */
public class JavaIterationComponent extends IterationComponent implements JavaAdapterComponentInterface {
   protected String xJavaClassName = null;

public JavaIterationComponent(AdapterGenerator gen, Element component) {
   super(gen, component);
}
public String getBodyGeneration() throws Exception {
   return JavaGeneratorHelper.getNodeConstructor(getJavaClassName())
        + "public void execute() throws Exception {" + LS + "}" + LS;
}
public String getJavaClassDeclaration() {
   return "public class " + getJavaClassName() + " extends com.ibm.mqao.mqab.javaframework.Node {";
}
public String getJavaClassName() {
   // Null until first asked; after that the cached name is returned.
   if (xJavaClassName == null)
      xJavaClassName = JavaGeneratorHelper.getComponentClassName(this);
   return xJavaClassName;
}
}
