/*
 * Writes one Java getter method that reads a source field from its message, driven by the chain of
 * TypeInstances from the message root down to the field. For a root of source language 2 or 3, the
 * read goes through MQAOXMLIJ with a slash-separated path of XML names. Otherwise the code chains
 * read accessors from the root parameter and converts the leaf value. The return type follows the
 * same choice, so setNeedXMLAsNode has to be called before getBodyGeneration and getReturnType for
 * the two to agree.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.java.GenerateJavaLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.java.JavaLanguageNavigatorGenerator;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The method get_<leaf>_from_<message> of a map class: the value of one source field read from
 * its message (a bean through its getters, an XML cursor by the path of XML names).
 */
public class JavaGetterFunction implements GenerateJavaLanguageAdapterGenConstants {
   protected JavaLanguageNavigatorGenerator xGen;
   protected String xPath;
   /** TypeInstances from the message root down to the field */
   protected Vector xTypePath;
   /**
    * When true, an XML text field is read and returned as a DOM node rather than a String.
    */
   protected boolean xNeedXMLAsNode = false;
   protected String xFunctionName = null;

public JavaGetterFunction(JavaLanguageNavigatorGenerator gen, String path, Vector typePath) {
   xGen = gen;
   xPath = path;
   xTypePath = typePath;
}
private TypeInstance getLeaf() {
   return (TypeInstance) xTypePath.lastElement();
}
private TypeInstance getRoot() {
   return (TypeInstance) xTypePath.firstElement();
}
private boolean isXML() {
   return getRoot().getSrcLanguage() == 2 || getRoot().getSrcLanguage() == 3;
}
public String getBodyGeneration() {
   IBaseModel model = xGen.getModel();
   TypeInstance leaf = getLeaf();
   String access = "root";
   if (isXML()) {
      String base = JavaGeneratorHelper.getBaseType(model, leaf);
      StringBuffer path = new StringBuffer();
      String attribute = null;
      // Index 0 is the message root itself, which arrives as the root parameter, so the path
      // starts below it.
      for (int i = 1; i < xTypePath.size(); i++) {
         TypeInstance ti = (TypeInstance) xTypePath.elementAt(i);
         // Types named with _cmType or _attType add no step to the XML path. For example, root,
         // Order, Order_cmType, Id gives the path Order/Id.
         if (ti.getName().endsWith("_cmType") || ti.getName().endsWith("_attType"))
            continue;
         // Only the leaf can be an attribute. Its XML name goes into a separate argument, and the
         // path stops at the parent element.
         if (i == xTypePath.size() - 1 && "XMLAttribute".equals(base))
            attribute = GeneratorHelper.getXMLName(ti);
         else
            path.append(path.length() > 0 ? "/" : "").append(GeneratorHelper.getXMLName(ti));
      }
      if (attribute != null)
         access = "MQAOXMLIJ.getAttribute(root, \"" + path + "\", \"" + attribute + "\")";
      else if (xNeedXMLAsNode)
         access = "MQAOXMLIJ.getNode(root, \"" + path + "\")";
      else if (!"XMLCURSOR".equals(base))
         access = "MQAOXMLIJ.getText(root, \"" + path + "\")";
   } else {
      for (int i = 1; i < xTypePath.size(); i++) {
         Element member = ((TypeInstance) xTypePath.elementAt(i)).getRepresents();
         // Each member wraps the previous expression, so the accessors nest from the root down to
         // the leaf.
         access = JavaGeneratorHelper.getReadAccessor(member, access, true);
      }
      // The finished expression is then passed through the helper's type conversion for the leaf
      // type.
      access = JavaGeneratorHelper.getTypeConversion(model, leaf, access, true);
   }
   return JavaGeneratorHelper.getJavadocCommentBlock("Read " + leaf.getName() + " from the message " + getRoot().getName(), 70)
        + getReturnType() + " " + getFunctionName() + "(" + getRootType() + " root) throws Exception {" + LS
        + "   return " + access + ";" + LS + "}" + LS + LS;
}
public String getFunctionName() {
   if (xFunctionName == null)
      xFunctionName = xGen.addUniqueName("get_" + JavaGeneratorHelper.makeValidName(getLeaf().getName()) + "_from_"
                                         + JavaGeneratorHelper.makeValidName(getRoot().getName()), this);
   return xFunctionName;
}
public String getPath() {
   return xPath;
}
public String getReturnType() {
   if (!isXML())
      return JavaGeneratorHelper.getAsObjectType(xGen.getModel(), getLeaf());
   // For an XMLCURSOR leaf the whole root is returned, so the result has the root's type.
   if ("XMLCURSOR".equals(JavaGeneratorHelper.getBaseType(xGen.getModel(), getLeaf())))
      return getRootType();
   return xNeedXMLAsNode ? "org.w3c.dom.Node" : "java.lang.String";
}
public String getRootType() {
   return JavaGeneratorHelper.getNativeType(getRoot().getRepresents());
}
public void setNeedXMLAsNode(boolean need) {
   xNeedXMLAsNode = need;
}
}
