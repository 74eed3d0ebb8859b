package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The mapping operations of a map into one target message. An operation is any element of the
 * map type holding a MAP_MappingTarget whose MRMessageRef is that message; operations are kept
 * by target path (one operation, or a Vector of them).
 */
public class MappingGroup implements GenerateAdapterGenConstants, MQABExceptionNLSMessageKey {
   protected MapComponent xOwner;
   protected TypeInstanceContainer xTypes;
   protected MessageInstance xMessageInstance;
   protected Hashtable xMaps;
   protected NLSMessage xExceptionMessage;

public MappingGroup(Element messageRef, MapComponent owner) throws Exception {
   xOwner = owner;
   xMaps = new Hashtable();
   xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");
   Element message = getModel().resolveReference(messageRef);
   Terminal[] outs = owner.getOutputTerminals();
   for (int i = 0; i < outs.length && xMessageInstance == null; i++)
      if (outs[i].getMessageInstance() != null && outs[i].getMessageInstance().getMessageType() == message)
         xMessageInstance = outs[i].getMessageInstance();
   if (xMessageInstance == null)
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] { owner.getName() }));
   xTypes = owner.getGenerator().getExpandedMessage(xMessageInstance);
   NodeList targets = owner.getComponentType().getElementsByTagName("MAP_MappingTarget");
   for (int i = 0; i < targets.getLength(); i++) {
      Element target = (Element) targets.item(i);
      NodeList refs = target.getElementsByTagName("MRMessageRef");
      if (refs.getLength() == 0 || getModel().resolveReference((Element) refs.item(0)) != message)
         continue;
      MappingOperation op = createMappingOperation((Element) target.getParentNode(), this);
      Object old = xMaps.get(op.getTargetPath());
      if (old == null)
         xMaps.put(op.getTargetPath(), op);
      else if (old instanceof Vector)
         ((Vector) old).addElement(op);
      else {
         Vector v = new Vector();
         v.addElement(old);
         v.addElement(op);
         xMaps.put(op.getTargetPath(), v);
      }
   }
}
public MappingOperation createMappingOperation(Element operation, MappingGroup group) throws Exception {
   return new MappingOperation(operation, group);
}
public final void decrementIndent() {
   xOwner.decrementIndent();
}
/**
 * The input message of the map that a source id ("value.firstPathSegment") names: the value is
 * the uuid or label of an input terminal or the uuid of a message, the segment a message label.
 */
public MessageInstance getMessageInstanceForSource(String sourceUuid) {
   int dot = sourceUuid.indexOf('.');
   String value = dot < 0 ? sourceUuid : sourceUuid.substring(0, dot);
   String label = dot < 0 ? "" : sourceUuid.substring(dot + 1);
   Terminal[] ins = xOwner.getInputTerminals();
   MessageInstance byLabel = null;
   for (int i = 0; i < ins.length; i++) {
      MessageInstance mi = ins[i].getMessageInstance();
      if (mi == null)
         continue;
      Element el = ins[i].getElement();
      if (value.equals(el.getAttribute("xmi.uuid")) || value.equals(el.getAttribute("xmi.label"))
          || value.equals(mi.getMessageType().getAttribute("xmi.uuid")))
         return mi;
      if (byLabel == null && label.equals(mi.getMessageType().getAttribute("xmi.label")))
         byLabel = mi;
   }
   return byLabel;
}
public IBaseModel getModel() {
   return xOwner.getModel();
}
public MapComponent getOwner() {
   return xOwner;
}
public TypeInstanceContainer getTypes() {
   return xTypes;
}
public final void incrementIndent() {
   xOwner.incrementIndent();
}
public final String indent() {
   return xOwner.indent();
}
/**
 * true if an operation of the group targets a child of the type.
 */
public boolean isChildMapped(TypeInstance parent) {
   TypeInstance[] children = parent.getChildren();
   for (int i = 0; i < children.length; i++)
      if (xMaps.get(children[i].getPath()) != null)
         return true;
   return false;
}
}
