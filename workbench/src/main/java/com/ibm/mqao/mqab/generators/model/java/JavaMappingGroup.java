package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MappingGroup;
import com.ibm.mqao.mqab.generators.model.MappingOperation;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The mappings of a map into one target message, in Java: a map_ method per mapping and the code
 * of the map's execute() that makes the target, allocates its nested beans and calls them.
 */
public class JavaMappingGroup extends MappingGroup {
   /** Target paths to allocate; filled while MappingGroup's constructor builds the operations */
   protected Vector xAllocates;

public JavaMappingGroup(Element messageRef, MapComponent owner) throws Exception {
   super(messageRef, owner);
}
/**
 * The expression of the instance in the target held by var.
 */
private String getAccess(TypeInstance ti, String var) {
   if (ti.getParent() == null)
      return var;
   return JavaGeneratorHelper.getReadAccessor(ti.getRepresents(), getAccess(ti.getParent(), var), true);
}
public void addAllocate(String path) {
   if (xAllocates == null)
      xAllocates = new Vector();
   if (!xAllocates.contains(path))
      xAllocates.addElement(path);
}
public MappingOperation createMappingOperation(Element operation, MappingGroup group) throws Exception {
   return new JavaMappingOperation(operation, group);
}
public String getBodyGeneration() {
   StringBuffer sb = new StringBuffer();
   Vector ops = getOperations();
   for (int i = 0; i < ops.size(); i++)
      sb.append(((JavaMappingOperation) ops.elementAt(i)).getBodyGeneration());
   return sb.toString();
}
public String getJavaClassName() {
   return ((JavaMapComponent) xOwner).getJavaClassName();
}
/**
 * The statements of execute() that fill the target held by var from the messages that
 * sources holds (message element -> variable); a failed mapping sets success false.
 */
public String getMapCalls(String var, Hashtable sources) {
   StringBuffer sb = new StringBuffer();
   boolean xml = isXMLTarget();
   Vector paths = xAllocates == null ? new Vector() : xAllocates;
   for (int i = 0; !xml && i < paths.size(); i++) {
      TypeInstance ti = xTypes.getTypeInstance((String) paths.elementAt(i));
      if (ti == null || ti.getParent() == null || ti.getChildren().length == 0 || ti.isRepeatable())
         continue;
      String type;
      try {
         type = JavaGeneratorHelper.getNativeType(ti.getRepresents());
      } catch (ToolsModelException e) {
         continue;
      }
      sb.append("   if (" + getAccess(ti, var) + " == null)" + LS + "      "
         + JavaGeneratorHelper.getWriteAccessor(ti.getRepresents(), getAccess(ti.getParent(), var), "new " + type + "()", true) + ";" + LS);
   }
   Vector ops = getOperations();
   for (int i = 0; i < ops.size(); i++) {
      JavaMappingOperation op = (JavaMappingOperation) ops.elementAt(i);
      if (op.isCastOnly())
         continue;
      TypeInstance ti = xTypes.getTypeInstance(op.getTargetPath());
      StringBuffer call = new StringBuffer(op.getFunctionName() + "(" + (xml ? var : getAccess(ti.getParent() != null ? ti.getParent() : ti, var)));
      Element[] src = op.getSources();
      for (int j = 0; j < src.length; j++) {
         if (op.getSourceTypes()[j] == null)
            continue;
         JavaGetterFunction getter = ((JavaMapComponent) xOwner).getJavaGetterFunction(op.getPathWithMessageAsRoot(src[j]));
         String message = (String) sources.get(op.getMessage(src[j]));
         call.append(", " + (getter == null || message == null ? "null" : getter.getFunctionName() + "(" + message + ")"));
      }
      sb.append("   if (!" + call + "))" + LS + "      success = false;" + LS);
   }
   return sb.toString();
}
/**
 * The operations of the group ordered by target path.
 */
public Vector getOperations() {
   Vector ops = new Vector();
   for (Enumeration e = xMaps.elements(); e.hasMoreElements();) {
      Object o = e.nextElement();
      Vector v = (o instanceof Vector) ? (Vector) o : null;
      for (int i = 0; i < (v == null ? 1 : v.size()); i++) {
         MappingOperation op = (MappingOperation) (v == null ? o : v.elementAt(i));
         int at = 0;
         while (at < ops.size() && ((MappingOperation) ops.elementAt(at)).getTargetPath().compareTo(op.getTargetPath()) <= 0)
            at++;
         ops.insertElementAt(op, at);
      }
   }
   return ops;
}
/**
 * The expression that makes an empty target message.
 */
public String getTargetCreation() {
   if (isXMLTarget())
      return getXMLTargetMessageType() + ".createXMLDocument()";
   return "new " + getTargetType() + "()";
}
public String getTargetType() {
   return JavaGeneratorHelper.getNativeType(xTypes.getRoot().getRepresents());
}
public String getXMLTargetMessageType() {
   return getTargetType();
}
private boolean isXMLTarget() {
   short lang = xTypes.getRoot().getSrcLanguage();
   return lang == 2 || lang == 3;
}
}
