package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.java.JavaLanguageNavigatorGenerator;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.NavigatorComponent;

import org.w3c.dom.Element;

/**
 * A navigator in Java. Its class, named after it, is a node that runs the navigator's generated
 * adapter (<N>Adapter, in the navigator's package) on the message it is given; the flow itself is
 * described by the manifest <N>.xml, so no other class is written for it.
 */
public class JavaNavigatorComponent extends NavigatorComponent implements JavaAdapterComponentInterface {

public JavaNavigatorComponent(AdapterGenerator gen, Element component) throws ProgressCancel, Exception {
   this(gen, component, true);
}
/**
 * bLiveObject, false for an inner navigator generated on its own, changes nothing in the class.
 */
public JavaNavigatorComponent(AdapterGenerator gen, Element component, boolean bLiveObject) throws ProgressCancel, Exception {
   super(gen, component);
   // keep the name for the navigator's class, so no other component class takes it
   gen.addUniqueName(getJavaClassName(), xComponentType);
}
public String getBodyGeneration() throws Exception {
   return "";
}
public String getFunctionName() {
   return "execute";
}
public String getJavaClassDeclaration() {
   return "public class " + getJavaClassName() + " extends com.ibm.mqao.mqab.javaframework.Node {";
}
public String getJavaClassName() {
   return JavaGeneratorHelper.makeValidClassName(getName());
}
/**
 * The node body of the navigator's class: hand the message to the first input terminal of the
 * navigator's adapter, run it and keep its output.
 */
public String getProxyBodyGeneration() {
   String pkg = ((JavaLanguageNavigatorGenerator) xGen).getPackageName(this);
   String adapter = pkg + "." + JavaGeneratorHelper.makeValidClassName(xComponentType.getAttribute("xmi.label")) + "Adapter";
   StringBuffer sb = new StringBuffer(JavaGeneratorHelper.getNodeConstructor(getJavaClassName()));
   sb.append("public void execute() throws Exception {" + LS);
   sb.append("   " + adapter + " adapter = new " + adapter + "();" + LS);
   if (xInputTerminals.length > 0) {
      String set = "   adapter.set" + JavaGeneratorHelper.makeValidName(xInputTerminals[0].getName());
      MessageInstance mi = xInputTerminals[0].getMessageInstance();
      String type = JavaGeneratorHelper.getMessageType(mi);
      sb.append(type.length() == 0 ? set + "();" + LS : set + "((" + type + ")parameter.param);" + LS);
   }
   sb.append("   adapter.execute();" + LS);
   sb.append("   parameter.param = adapter.getOutput(false);" + LS);
   return sb.append("}" + LS).toString();
}
}
