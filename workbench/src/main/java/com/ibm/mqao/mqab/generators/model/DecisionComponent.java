/*
 * Generates the branching code of a decision. On first use, getFlowGeneration reads each output
 * terminal's condition through assignConditions. It then emits an if / else if chain over the
 * terminals that have a condition, with the first unconditioned terminal that has connections as
 * the else branch. getInlineGeneration, getConditionSuffix and getDefaultTermGeneration are the
 * text hooks a subclass can override. The ESQL tools and the field dictionary are created on first
 * request and cached.
 */
package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.sql.ExpressionFactory;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.generators.AdapterGenerator;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A decision: each output terminal may hold an ESQL condition; the first terminal whose
 * condition holds is followed, else the one without a condition.
 */
public class DecisionComponent extends AdapterComponent {
   /**
    * Set once the conditions have been read, so later flow generations reuse the terminals' stored
    * conditions.
    */
   protected boolean xConditionsAssigned = false;
   protected ExpressionFactory xExpressionFactory = null;
   protected ESQLTools xESQLTools = null;
   protected Hashtable xDictionary = null;

public DecisionComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
/**
 * Read the condition of each output terminal: the value (or text) of its descendant element, or
 * of its Attribute, labelled cond.
 */
public void assignConditions(String cond) {
   for (int i = 0; i < xOutputTerminals.length; i++) {
      Element el = xOutputTerminals[i].getElement();
      String text = null;
      NodeList nl = el.getElementsByTagName(cond);
      if (nl.getLength() > 0) {
         Element c = (Element) nl.item(0);
         // A value attribute wins over the element's text: an element with value "a > 1" and text
         // "x" yields "a > 1".
         text = c.hasAttribute("value") ? c.getAttribute("value") : c.getTextContent();
      } else {
         NodeList attrs = el.getElementsByTagName("Attribute");
         // Takes the first Attribute with the matching label and stops looking once text has been
         // found.
         for (int j = 0; j < attrs.getLength() && text == null; j++)
            if (cond.equals(((Element) attrs.item(j)).getAttribute("xmi.label")))
               text = ((Element) attrs.item(j)).getAttribute("value");
      }
      // A null condition, like an empty one, makes the terminal a candidate for the else branch.
      xOutputTerminals[i].setCondition(text == null ? null : text.trim());
   }
}
public String getConditionPrefix() {
   return "";
}
public String getConditionSuffix(boolean closeConditional) {
   // A closing brace is emitted only when an if was opened.
   return closeConditional ? indent() + "}" + LS : "";
}
public String getDefaultTermGeneration(boolean elseBody) {
   // Reached only when no unconditioned terminal has connections. With an open chain, it emits an
   // else with no body, which getConditionSuffix then closes.
   return elseBody ? indent() + "} else {" + LS : "";
}
/**
 * The dictionary of the fields of the decision's input message, for the ESQL conditions.
 */
public Hashtable getDictionary() {
   // Built from the decision's instance element on first call.
   if (xDictionary == null)
      xDictionary = getESQLTools().getTableFromDecision(xComponent);
   return xDictionary;
}
public ESQLTools getESQLTools() {
   if (xESQLTools == null)
      xESQLTools = new ESQLTools();
   return xESQLTools;
}
public ExpressionFactory getExpressionFactory() {
   return xExpressionFactory;
}
/**
 * if (condition) { path } else if ... else { path of the terminal without condition }.
 */
public String getFlowGeneration(ComponentConnection in, Vector active) throws Exception {
   if (active.contains(this))
      return "";
   if (!xConditionsAssigned) {
      assignConditions("DecisionFCType_ConditionExpression");
      xConditionsAssigned = true;
   }
   active.addElement(this);
   try {
      StringBuffer sb = new StringBuffer(getInlineGeneration(in));
      Terminal other = null;
      boolean open = false;
      for (int i = 0; i < xOutputTerminals.length; i++) {
         String cond = getTerminalCondition(xOutputTerminals[i]);
         if (cond == null || cond.length() == 0) {
            // Only the first unconditioned terminal that has outgoing connections is kept; later
            // ones and unconnected ones produce no code.
            if (other == null && xOutputTerminals[i].getOutConnections().size() > 0)
               other = xOutputTerminals[i];
            continue;
         }
         // For terminals A with "x > 1", B without a condition, and C with "y < 0", this emits "if
         // (x > 1) {", A's path, "} else if (y < 0) {", C's path, then "} else {", B's path and
         // "}".
         sb.append(indent() + (open ? "} else if (" : "if (") + cond + ") {" + LS);
         incrementIndent();
         sb.append(getTerminalGeneration(xOutputTerminals[i], active));
         decrementIndent();
         open = true;
      }
      // Without any condition, the unconditioned path is emitted inline with no if around it.
      if (other != null && open) {
         sb.append(indent() + "} else {" + LS);
         incrementIndent();
         sb.append(getTerminalGeneration(other, active));
         decrementIndent();
      } else if (other != null)
         sb.append(getTerminalGeneration(other, active));
      else
         sb.append(getDefaultTermGeneration(open));
      sb.append(getConditionSuffix(open));
      return sb.toString();
   } finally {
      // Removed in finally, so only decisions still on the current path block re-entry; a sibling
      // branch may reach this decision again.
      active.removeElement(this);
   }
}
public String getInlineGeneration(ComponentConnection term) throws Exception {
   return getConditionPrefix();
}
public String getTerminalCondition(Terminal term) {
   return term.getCondition();
}
public void setExpressionFactory(ExpressionFactory factory) {
   xExpressionFactory = factory;
}
}
