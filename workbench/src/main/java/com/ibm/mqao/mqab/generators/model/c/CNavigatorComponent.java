/*
 * Generates the C function for a navigator: its prototype, its opening with local message pointers
 * and entry trace, its closing cleanup block with frees and exit trace, and the statement that
 * calls it. getNavigatorBodyPrefix opens the function and getNavigatorBodySuffix closes it. Both
 * recompute getLocals, so the pointers declared at the top are the same ones freed after the
 * cleanup label. The function name is cached after its first computation, so the prototype, the
 * definition and the call all use one name.
 */
package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.AdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.NavigatorComponent;
import com.ibm.mqao.mqab.generators.model.Terminal;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A navigator in C: a function taking the adapter locals and a pointer per parameter message.
 * Messages of the flow that are no parameter are local pointers, freed at the cleanup label that
 * the flow's output terminals jump to.
 */
public class CNavigatorComponent extends NavigatorComponent {
   /**
    * Filled on the first getFunctionName call and reused afterwards.
    */
   protected String xFunctionName = null;

public CNavigatorComponent(AdapterGenerator parent, Element component) throws ProgressCancel, Exception {
   super(parent, component);
}
private CLanguageAdapterGenerator getCGen() {
   return (CLanguageAdapterGenerator) xGen;
}
/**
 * name(struct AQMAdapterStruct * AQMAdapterLocals, struct x * p1, ...)
 */
protected String getBaseDeclaration() {
   StringBuffer sb = new StringBuffer(getFunctionName() + "(struct AQMAdapterStruct * AQMAdapterLocals");
   // Each parameter becomes a pointer to its message's structure, or to void when no C structure
   // is registered for the message's compound type, and takes the message instance's name.
   for (int i = 0; i < xParameters.length; i++)
      sb.append("," + LS + "      " + getStructName(xParameters[i]) + " * " + xParameters[i].getName());
   return sb.append(")").toString();
}
public String getFunctionDecl() throws Exception {
   return "void " + getBaseDeclaration() + ";" + LS + LS;
}
public String getFunctionName() {
   // The name comes from the generator's addUniqueName with the component type element, and it is
   // computed only once.
   if (xFunctionName == null)
      xFunctionName = xGen.addUniqueName(getName(), xComponentType);
   return xFunctionName;
}
/**
 * The messages of the children that no parameter carries at run time.
 */
protected Vector getLocals() {
   Vector locals = new Vector();
   AdapterComponentInterface[] children = getChildren();
   for (int i = 0; children != null && i < children.length; i++) {
      // Both the input and the output terminals of each child are scanned, since a message may
      // appear on only one side.
      Terminal[][] terms = { children[i].getInputTerminals(), children[i].getOutputTerminals() };
      for (int k = 0; k < 2; k++)
         for (int j = 0; j < terms[k].length; j++) {
            MessageInstance mi = terms[k][j].getMessageInstance();
            if (mi == null)
               continue;
            // Comparing run-time variables lets two terminal messages that share one variable
            // count only once.
            mi = mi.getRuntimeInstanceVariable();
            boolean param = false;
            // A message counts as a parameter when any parameter resolves to the very same
            // run-time variable object, compared by identity rather than by equals.
            for (int p = 0; p < xParameters.length; p++)
               param |= xParameters[p].getRuntimeInstanceVariable() == mi;
            // Only messages with a registered C structure become locals; parameters, shared
            // messages and duplicates are skipped. Example: a child with input message A, which is
            // a parameter, and unshared output B that has a structure yields locals [B].
            if (!param && !mi.isShared() && !locals.contains(mi)
                && getCGen().getCStructures().get(mi.getCompoundType()) != null)
               locals.addElement(mi);
         }
   }
   return locals;
}
public String getNavigatorBodyPrefix() {
   StringBuffer sb = new StringBuffer(CGeneratorHelper.getCommentBlock("Function Definition for Navigator <" + getName() + ">"));
   sb.append("void " + getBaseDeclaration() + " {" + LS + LS);
   // Each local starts as NULL, and the generated free function returns at once on NULL, so a
   // message that was never allocated is still freed without harm.
   Vector locals = getLocals();
   for (int i = 0; i < locals.size(); i++) {
      MessageInstance mi = (MessageInstance) locals.elementAt(i);
      sb.append("   " + getStructName(mi) + " * " + mi.getName() + " = NULL;" + LS);
   }
   // The entry trace is written only when the generator includes tracing, and the exit trace in
   // the suffix follows the same rule.
   if (getCGen().isTraceIncluded())
      sb.append(CGeneratorHelper.getEntryTrace("AQMAdapterLocals->traceClient", "AQMAdapterLocals->aqmTrace", getFunctionName() + "()", "   "));
   return sb.append(LS).toString();
}
public String getNavigatorBodySuffix() {
   // Output terminals jump to this label (see CTerminalComponent), so the frees that follow run
   // before the function returns.
   StringBuffer sb = new StringBuffer(getCGen().getCleanupLabel() + ":" + LS);
   Vector locals = getLocals();
   for (int i = 0; i < locals.size(); i++) {
      MessageInstance mi = (MessageInstance) locals.elementAt(i);
      // The lookup cannot give null here, because getLocals keeps only messages that have a
      // registered structure.
      CStructure s = (CStructure) getCGen().getCStructures().get(mi.getCompoundType());
      sb.append("   " + s.getFreeFunctionCall(mi.getName()));
   }
   if (getCGen().isTraceIncluded())
      sb.append(CGeneratorHelper.getExitTrace("AQMAdapterLocals->traceClient", "AQMAdapterLocals->aqmTrace", getFunctionName() + "()", "   "));
   return sb.append("   return;" + LS + "}" + LS + LS).toString();
}
/**
 * name(AQMAdapterLocals, variable, ...);
 */
public String getNavigatorCall() throws Exception {
   StringBuffer sb = new StringBuffer(indent() + getFunctionName() + "(AQMAdapterLocals");
   for (int i = 0; i < xParameters.length; i++)
      sb.append(", " + xParameters[i].getRuntimeInstanceVariable().getName());
   return sb.append(");" + LS + LS).toString();
}
public String getNavigatorCallPrefix() {
   return indent() + "/* Navigator " + getName() + " */" + LS;
}
private String getStructName(MessageInstance mi) {
   CStructure s = (CStructure) getCGen().getCStructures().get(mi.getCompoundType());
   return s != null ? s.getFullName() : "void";
}
}
