/*
 * Writes the inline C for a flow terminal: a comment naming it and, for an output terminal, a jump
 * to the generator's cleanup label. At that label CNavigatorComponent frees the local messages and
 * returns.
 */
package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.model.ComponentConnection;
import com.ibm.mqao.mqab.generators.model.TerminalComponent;

import org.w3c.dom.Element;

/**
 * A flow terminal in C: reaching an output terminal leaves the navigator function.
 */
public class CTerminalComponent extends TerminalComponent {
public CTerminalComponent(AdapterGenerator parent, Element component) throws Exception {
   super(parent, component);
}
public String getInlineGeneration(ComponentConnection term) {
   String text = indent() + "/* Terminal " + getName() + " */" + LS;
   // Type 2 marks an output terminal; an input terminal produces only the comment.
   if (getType() == 2)
      text += indent() + "goto " + ((CLanguageAdapterGenerator) xGen).getCleanupLabel() + ";" + LS + LS;
   return text;
}
}
