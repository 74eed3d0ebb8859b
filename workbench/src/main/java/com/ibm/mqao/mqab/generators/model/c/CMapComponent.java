/*
 * Emits the C code of a map component by handing each request to the CMappingGroup objects in
 * xMappingGroups, in their stored order. Function declarations, function bodies and the inline
 * code placed where the flow reaches the map are each the groups' texts joined in that order. The
 * bodies are produced once per map object, guarded by the body-generated flag, while declarations
 * and inline code are rebuilt on every call.
 */
package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.model.ComponentConnection;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MappingGroup;

import org.w3c.dom.Element;

/**
 * A map in C: one function per mapping operation, called where the flow reaches the map after
 * the target message is allocated.
 */
public class CMapComponent extends MapComponent {
public CMapComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
}
public MappingGroup createMappingGroup(Element messageRef) throws Exception {
   // Every mapping group of this map is created here as a CMappingGroup, which the casts in the
   // methods below rely on.
   return new CMappingGroup(messageRef, this);
}
public String getBodyGeneration() throws Exception {
   // A second request returns empty text, so the mapping functions are not emitted twice.
   if (isBodyGenerated())
      return "";
   setBodyGenerated(true);
   StringBuffer sb = new StringBuffer();
   for (int i = 0; i < xMappingGroups.size(); i++)
      sb.append(((CMappingGroup) xMappingGroups.elementAt(i)).getBodyGeneration());
   return sb.toString();
}
public String getFunctionDecl() throws Exception {
   StringBuffer sb = new StringBuffer();
   for (int i = 0; i < xMappingGroups.size(); i++)
      sb.append(((CMappingGroup) xMappingGroups.elementAt(i)).getFunctionDecl());
   return sb.toString();
}
public String getInlineGeneration(ComponentConnection term) throws Exception {
   StringBuffer sb = new StringBuffer(indent() + "/* Map " + getName() + " */" + LS);
   for (int i = 0; i < xMappingGroups.size(); i++) {
      CMappingGroup group = (CMappingGroup) xMappingGroups.elementAt(i);
      // Each group's type tree is walked from its root, and the walk appends into the same buffer
      // after the map's comment line.
      group.walkTypes(sb, group.getTypes().getRoot());
   }
   return sb.toString();
}
}
