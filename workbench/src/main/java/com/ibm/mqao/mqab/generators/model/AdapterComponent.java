package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A component of a flow (command, map, decision, navigator, terminal, ...). It is built from
 * the instance element in a navigator type; the first "...TypeRef" child gives its type, whose
 * InTerminal/OutTerminal children are its terminals. Terminals are known to the generator as
 * "instanceUuid.terminalLabel", the ids that connections use. An InTerminal or OutTerminal
 * instance has a single terminal named "out" or "in", shared with the navigator that owns the
 * instance when there is one.
 */
public abstract class AdapterComponent implements AdapterComponentInterface,
                                                  GenerateAdapterGenConstants,
                                                  MQABExceptionNLSMessageKey {
   protected AdapterGenerator xGen;
   protected IBaseModel xModel;
   protected Element xComponent;
   protected Element xComponentType;
   protected Terminal[] xInputTerminals = new Terminal[0];
   protected Terminal[] xOutputTerminals = new Terminal[0];
   protected Vector[] xPaths = null;
   protected MessageInstance[] xParameters = new MessageInstance[0];
   protected NLSMessage xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");
   protected boolean xVisited = false;
   protected boolean xBodyGenerated = false;
   /** Terminal -> its id in the flow of this component */
   protected Hashtable xTerminalIds = new Hashtable();

public AdapterComponent(AdapterGenerator gen, Element component) {
   xGen = gen;
   xModel = gen.getModel();
   xComponent = component;
   xComponentType = component;
   NodeList kids = component.getChildNodes();
   for (int i = 0; i < kids.getLength(); i++) {
      if (kids.item(i) instanceof Element && ((Element) kids.item(i)).getTagName().endsWith("TypeRef")) {
         Element type = xModel.resolveReference((Element) kids.item(i));
         if (type != null)
            xComponentType = type;
         break;
      }
   }
   gen.getModelTypes().put(xComponentType.getAttribute("xmi.uuid"), this);
   gen.getModelObjects().put(getInstanceUuid(), this);
   buildTerminals();
}
/**
 * Create the terminals, register them under their ids and read the messages they carry.
 */
protected void buildTerminals() {
   String tag = xComponent.getTagName();
   if (tag.equals("InTerminal")) {
      xOutputTerminals = new Terminal[] { adoptTerminal("out", 2) };
      return;
   }
   if (tag.equals("OutTerminal") || tag.equals("ErrorTerminal")) {
      xInputTerminals = new Terminal[] { adoptTerminal("in", 1) };
      return;
   }
   Vector in = new Vector(), out = new Vector();
   NodeList kids = xComponentType.getChildNodes();
   for (int i = 0; i < kids.getLength(); i++) {
      if (!(kids.item(i) instanceof Element))
         continue;
      Element el = (Element) kids.item(i);
      int type = el.getTagName().equals("InTerminal") ? 1
               : (el.getTagName().equals("OutTerminal") || el.getTagName().equals("ErrorTerminal")) ? 2 : 0;
      if (type == 0)
         continue;
      Terminal t = new Terminal(this, el, el.getAttribute("xmi.label"), type);
      NodeList refs = el.getElementsByTagName("MRMessageRef");
      try {
         if (refs.getLength() > 0 && !(this instanceof NavigatorComponent))
            t.setMessageInstance(new MessageInstance(xGen, xModel, xModel.resolveReference((Element) refs.item(0))));
      } catch (Exception e) {
         throw new ToolsModelException(e.getMessage());
      }
      registerTerminal(t, t.getFullName());
      xGen.getModelTerminals().put(el, t);
      (type == 1 ? in : out).addElement(t);
   }
   xInputTerminals = new Terminal[in.size()];
   in.copyInto(xInputTerminals);
   xOutputTerminals = new Terminal[out.size()];
   out.copyInto(xOutputTerminals);
}
/**
 * The terminal of an InTerminal/OutTerminal instance: the navigator's one when it exists.
 */
private Terminal adoptTerminal(String name, int type) {
   Terminal t = (Terminal) xGen.getModelTerminals().get(xComponent);
   if (t == null)
      t = new Terminal(this, xComponent, name, type);
   registerTerminal(t, getInstanceUuid() + "." + name);
   return t;
}
private void registerTerminal(Terminal t, String id) {
   xTerminalIds.put(t, id);
   xGen.getModelTerminals().put(id, t);
}
public final void decrementIndent() {
   xGen.decrementIndent();
}
/**
 * Link the messages of the terminals and list the parameters: an input takes the message that
 * arrives on it; an output without a message passes on the input's one; an output that feeds an
 * OutTerminal writes into that terminal's message.
 */
public void defineParameters() {
   Vector params = new Vector();
   for (int i = 0; i < xInputTerminals.length; i++) {
      Terminal t = xInputTerminals[i];
      MessageInstance mi = t.getMessageInstance();
      MessageInstance up = (this instanceof TerminalComponent) ? null : getArriving(t, new Vector());
      if (mi == null) {
         mi = up;
         t.setMessageInstance(up);
      } else if (up != null && up != mi && up.getCompoundType() == mi.getCompoundType())
         mi.setUseAtRuntime(up);
      if (mi != null && !params.contains(mi))
         params.addElement(mi);
   }
   for (int i = 0; i < xOutputTerminals.length; i++) {
      Terminal t = xOutputTerminals[i];
      MessageInstance mi = t.getMessageInstance();
      if (mi == null) {
         t.setMessageInstance(params.size() > 0 ? (MessageInstance) params.firstElement() : null);
         continue;
      }
      Vector out = t.getOutConnections();
      for (int j = 0; j < out.size(); j++) {
         ComponentConnection cc = (ComponentConnection) out.elementAt(j);
         MessageInstance sink = cc.getTarget().getMessageInstance();
         if (cc.getTargetComponent() instanceof TerminalComponent && sink != null && sink != mi
             && sink.getCompoundType() == mi.getCompoundType())
            mi.setUseAtRuntime(sink);
      }
      if (params.size() == 0 && xInputTerminals.length == 0)
         params.addElement(mi);
   }
   xParameters = new MessageInstance[params.size()];
   params.copyInto(xParameters);
}
/**
 * The message that arrives on an input terminal, looked for upstream through components that
 * pass their input on.
 */
protected MessageInstance getArriving(Terminal t, Vector seen) {
   Vector in = t.getInConnections();
   for (int i = 0; i < in.size(); i++) {
      ComponentConnection cc = (ComponentConnection) in.elementAt(i);
      if (cc.getSource().getMessageInstance() != null)
         return cc.getSource().getMessageInstance();
      AdapterComponent src = cc.getSourceComponent();
      if (src == null || seen.contains(src))
         continue;
      seen.addElement(src);
      for (int j = 0; j < src.xInputTerminals.length; j++) {
         MessageInstance mi = src.xInputTerminals[j].getMessageInstance();
         if (mi == null)
            mi = getArriving(src.xInputTerminals[j], seen);
         if (mi != null)
            return mi;
      }
   }
   return null;
}
public String getBodyGeneration() throws Exception {
   return "";
}
public AdapterComponentInterface[] getChildren() {
   return null;
}
public Element getComponentType() {
   return xComponentType;
}
public String getDataConnectionGeneration(ComponentConnection dcon) throws Exception {
   return "";
}
/**
 * The code of this component reached through the connection, followed by the code of what its
 * output terminals lead to. A component already on the way (a loop) adds nothing.
 */
public String getFlowGeneration(ComponentConnection in, Vector active) throws Exception {
   if (active.contains(this))
      return "";
   active.addElement(this);
   try {
      StringBuffer sb = new StringBuffer(getInlineGeneration(in));
      for (int i = 0; i < xOutputTerminals.length; i++)
         sb.append(getTerminalGeneration(xOutputTerminals[i], active));
      return sb.toString();
   } finally {
      active.removeElement(this);
   }
}
public AdapterGenerator getGenerator() {
   return xGen;
}
public String getInlineGeneration(ComponentConnection term) throws Exception {
   return indent() + "/* " + getName() + " */" + LS;
}
public Terminal[] getInputTerminals() {
   return xInputTerminals;
}
public String getInstanceUuid() {
   return xComponent.getAttribute("xmi.uuid");
}
public IBaseModel getModel() {
   return xModel;
}
public String getName() {
   String name = xComponent.getAttribute("xmi.label");
   return name.length() > 0 ? name : xComponentType.getAttribute("xmi.label");
}
public Terminal[] getOutputTerminals() {
   return xOutputTerminals;
}
public MessageInstance[] getParameters() {
   return xParameters;
}
/**
 * The code of the paths that start at the input terminals.
 */
public String getPathGeneration() throws Exception {
   StringBuffer sb = new StringBuffer();
   for (int i = 0; xPaths != null && i < xPaths.length; i++)
      if (xPaths[i] != null && xPaths[i].size() > 0)
         sb.append(getTerminalGeneration((Terminal) xPaths[i].firstElement(), new Vector()));
   return sb.toString();
}
/**
 * The code of everything an output terminal leads to.
 */
public String getTerminalGeneration(Terminal t, Vector active) throws Exception {
   StringBuffer sb = new StringBuffer();
   Vector out = t.getOutConnections();
   for (int i = 0; i < out.size(); i++) {
      ComponentConnection cc = (ComponentConnection) out.elementAt(i);
      sb.append(cc.getTargetComponent().getFlowGeneration(cc, active));
   }
   return sb.toString();
}
public final void incrementIndent() {
   xGen.incrementIndent();
}
public final String indent() {
   return xGen.indent();
}
public boolean isBodyGenerated() {
   return xBodyGenerated;
}
/**
 * Add the connections reached from this component to the path.
 */
public void resolvePaths(Vector path) {
   if (xVisited)
      return;
   setVisited(true);
   for (int i = 0; i < xOutputTerminals.length; i++) {
      Vector out = xOutputTerminals[i].getOutConnections();
      for (int j = 0; j < out.size(); j++) {
         path.addElement(out.elementAt(j));
         ((ComponentConnection) out.elementAt(j)).getTargetComponent().resolvePaths(path);
      }
   }
}
/**
 * Connect the output terminals to the targets the control connections name (source id ->
 * Vector of target ids), then do the same for the components reached.
 */
public void resolveTerminals(Hashtable targets) {
   if (xVisited)
      return;
   setVisited(true);
   for (int i = 0; i < xOutputTerminals.length; i++) {
      Terminal t = xOutputTerminals[i];
      Vector dests = (Vector) targets.get(xTerminalIds.get(t));
      for (int j = 0; dests != null && j < dests.size(); j++) {
         String id = (String) dests.elementAt(j);
         Terminal target = (Terminal) xGen.getModelTerminals().get(id);
         AdapterComponent owner = id.lastIndexOf('.') < 0 ? null
            : (AdapterComponent) xGen.getModelObjects().get(id.substring(0, id.lastIndexOf('.')));
         if (target == null || owner == null)
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7321",
               new Object[] { getName(), id }));
         ComponentConnection cc = new ComponentConnection(t, target, this, owner);
         t.addOutConnection(cc);
         target.addInConnection(cc);
         owner.resolveTerminals(targets);
      }
   }
}
public void setBodyGenerated(boolean generated) {
   xBodyGenerated = generated;
}
public void setVisited(boolean visited) {
   xVisited = visited;
}
}
