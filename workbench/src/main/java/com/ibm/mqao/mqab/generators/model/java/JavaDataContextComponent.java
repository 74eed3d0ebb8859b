/*
 * Produces the Java class written for a data context component: a Node subclass with a constructor
 * from JavaGeneratorHelper and an empty execute method. The class name is computed once on first
 * request and then shared by the declaration and the constructor.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.DataContextComponent;

import org.w3c.dom.Element;

/**
 * A data context: a node holding the message it is given, which the run-time passes on.
 */
public class JavaDataContextComponent extends DataContextComponent implements JavaAdapterComponentInterface {
   protected String xJavaClassName = null;

public JavaDataContextComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
public String getBodyGeneration() throws Exception {
   // The execute body is left empty, so the generated node adds no logic of its own.
   return JavaGeneratorHelper.getNodeConstructor(getJavaClassName())
        + "public void execute() throws Exception {" + LS + "}" + LS;
}
public String getJavaClassDeclaration() {
   return "public class " + getJavaClassName() + " extends com.ibm.mqao.mqab.javaframework.Node {";
}
public String getJavaClassName() {
   if (xJavaClassName == null)
      xJavaClassName = JavaGeneratorHelper.getComponentClassName(this);
   return xJavaClassName;
}
}
