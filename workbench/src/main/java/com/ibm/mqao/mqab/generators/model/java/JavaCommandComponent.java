/*
 * Produces the Java class for a command component as a Node_Command subclass with only a
 * constructor. Unlike the Node-based components it writes no execute method, so its behaviour is
 * whatever Node_Command provides. The class name is computed once through JavaGeneratorHelper.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.CommandComponent;

import org.w3c.dom.Element;

/**
 * A command: a Node_Command, which makes the Java call its terminal data bean describes.
 */
public class JavaCommandComponent extends CommandComponent implements JavaAdapterComponentInterface {
   protected String xJavaClassName = null;

public JavaCommandComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
public String getBodyGeneration() throws Exception {
   return JavaGeneratorHelper.getNodeConstructor(getJavaClassName());
}
public String getJavaClassDeclaration() {
   return "public class " + getJavaClassName() + " extends com.ibm.mqao.mqab.javaframework.Node_Command {";
}
public String getJavaClassName() {
   // The name is cached so that the declaration and the constructor agree.
   if (xJavaClassName == null)
      xJavaClassName = JavaGeneratorHelper.getComponentClassName(this);
   return xJavaClassName;
}
}
