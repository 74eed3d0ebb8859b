/*
 * Generates the Java node class of a map and holds the getter registry that its mapping groups
 * share. getBodyGeneration writes execute() in this order: the input locals s<i>, then one target
 * t<i> per mapping group filled by that group's calls, then a warning trace on failure and the
 * output assignment. It then appends the getter functions and each group's map_ methods. Groups
 * register getters through putJavaGetterFunction and look them up through getJavaGetterFunction.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MappingGroup;
import com.ibm.mqao.mqab.generators.model.MessageInstance;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A map in Java: a node whose execute() takes the input messages from its parameter (an Object[]
 * when the map has several input terminals), makes each target message and fills it through the
 * map_ methods of its mapping groups, reading the sources with the get_ methods.
 */
public class JavaMapComponent extends MapComponent implements JavaAdapterComponentInterface {
   /** Getter functions by message-rooted path; filled while MapComponent's constructor runs */
   protected Hashtable xJavaGetters;
   protected String xJavaClassName;

public JavaMapComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
public MappingGroup createMappingGroup(Element messageRef) throws Exception {
   // Makes every group a JavaMappingGroup, so the casts in getBodyGeneration hold.
   return new JavaMappingGroup(messageRef, this);
}
public String getBodyGeneration() throws Exception {
   StringBuffer sb = new StringBuffer(JavaGeneratorHelper.getNodeConstructor(getJavaClassName()));
   sb.append("public void execute() throws Exception {" + LS);
   // A lone input arrives as the bare object; wrapping it lets every terminal be read as in[i].
   sb.append("   Object[] in = (parameter.param instanceof Object[]) ? (Object[])parameter.param : new Object[] { parameter.param };" + LS);
   Hashtable sources = new Hashtable();
   for (int i = 0; i < xInputTerminals.length; i++) {
      MessageInstance mi = xInputTerminals[i].getMessageInstance();
      String type = JavaGeneratorHelper.getMessageType(mi);
      // An untyped terminal gets no local and no sources entry, but i still counts it: with
      // terminal 0 untyped, terminal 1 becomes s1 = in[1].
      if (type.length() == 0)
         continue;
      // Keyed by the model's message type, so a later terminal of the same type replaces the
      // earlier variable; groups pass null for any source not found here.
      sources.put(mi.getMessageType(), "s" + i);
      sb.append("   " + type + " s" + i + " = (" + type + ")in[" + i + "];" + LS);
   }
   sb.append("   boolean success = true;" + LS);
   StringBuffer out = new StringBuffer();
   for (int i = 0; i < xMappingGroups.size(); i++) {
      JavaMappingGroup group = (JavaMappingGroup) xMappingGroups.elementAt(i);
      sb.append("   " + group.getTargetType() + " t" + i + " = " + group.getTargetCreation() + ";" + LS);
      sb.append(group.getMapCalls("t" + i, sources));
      // Collects the target names, which for three groups gives "t0, t1, t2".
      out.append(i > 0 ? ", t" : "t").append(i);
   }
   sb.append("   if (!success)" + LS + "      AdapterTrace.writeTrace(AdapterTrace.LEVEL_WARNING, \"" + getJavaClassName()
      + "\", \"execute\", \"AQM5005\", new Object[] {\"" + getName() + "\", \"map failed\", null});" + LS);
   // With no groups the parameter is left as it was received.
   if (xMappingGroups.size() == 1)
      sb.append("   parameter.param = t0;" + LS);
   else if (xMappingGroups.size() > 1)
      sb.append("   parameter.param = new Object[] {" + out + "};" + LS);
   sb.append("}" + LS + LS);
   // the getters in the order of their paths
   Vector getters = new Vector();
   for (Enumeration e = (xJavaGetters == null ? new Hashtable() : xJavaGetters).elements(); e.hasMoreElements();) {
      JavaGetterFunction f = (JavaGetterFunction) e.nextElement();
      int at = 0;
      // Insertion sort by ascending path, so the output does not depend on Hashtable order; a tie
      // goes after the entry already there.
      while (at < getters.size() && ((JavaGetterFunction) getters.elementAt(at)).getPath().compareTo(f.getPath()) <= 0)
         at++;
      getters.insertElementAt(f, at);
   }
   for (int i = 0; i < getters.size(); i++)
      sb.append(((JavaGetterFunction) getters.elementAt(i)).getBodyGeneration());
   for (int i = 0; i < xMappingGroups.size(); i++)
      sb.append(((JavaMappingGroup) xMappingGroups.elementAt(i)).getBodyGeneration());
   return sb.toString();
}
public String getJavaClassDeclaration() {
   return "public class " + getJavaClassName() + " extends com.ibm.mqao.mqab.javaframework.Node {";
}
public String getJavaClassName() {
   // Computed on the first call and cached, so the declaration and the body agree.
   if (xJavaClassName == null)
      xJavaClassName = JavaGeneratorHelper.getComponentClassName(this);
   return xJavaClassName;
}
public JavaGetterFunction getJavaGetterFunction(String path) {
   // Null for an unknown path; getMapCalls then writes null in place of that argument.
   return xJavaGetters == null ? null : (JavaGetterFunction) xJavaGetters.get(path);
}
public void putJavaGetterFunction(String path, JavaGetterFunction function) {
   if (xJavaGetters == null)
      xJavaGetters = new Hashtable();
   xJavaGetters.put(path, function);
}
}
