/*
 * Describes the C struct generated for one compound type element and writes its text. It produces
 * the struct declaration with a field per MRTypeMember child, the prototype and definition of a
 * matching free function, and calls to that function. Member types that have a structure of their
 * own are written as the struct names found in the generator's getCStructures registry.
 * getMemberName and getSegmentCStruct are static name helpers that need no instance.
 */
package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The C structure of a compound type: one field per type member, named as CGeneratorHelper's
 * access paths name them, and a function that frees a structure allocated on the heap.
 */
public class CStructure implements GenerateCLanguageAdapterGenConstants {
   protected Element xType;
   protected String xName;

public CStructure(Element type, String name) {
   xType = type;
   xName = name;
}
/**
 * "struct name { ... };"
 */
public String getDeclaration(IBaseModel model) {
   // Nested structures are looked up in the generator singleton's registry. A member type not
   // found there falls back to its native type, or to void when it has none.
   CLanguageAdapterGenerator gen = (CLanguageAdapterGenerator) CLanguageAdapterGenerator.getInstance();
   StringBuffer sb = new StringBuffer(getFullName() + " {" + LS);
   Element[] members = getMembers();
   for (int i = 0; i < members.length; i++) {
      Element type = GeneratorHelper.resolveTypeMember(model, members[i]);
      if (type == null)
         continue;
      String ctype = CGeneratorHelper.getNativeType(type);
      CStructure nested = (CStructure) gen.getCStructures().get(type);
      // An MRElement with no structure of its own takes the structure of the first MRCompoundRef
      // inside it.
      if (nested == null && type.getTagName().equals("MRElement")) {
         NodeList refs = type.getElementsByTagName("MRCompoundRef");
         if (refs.getLength() > 0)
            nested = (CStructure) gen.getCStructures().get(model.resolveReference((Element) refs.item(0)));
      }
      if (nested != null)
         ctype = nested.getFullName();
      else if ("".equals(ctype))
         ctype = "void";
      // The field gets one leading star per pointer level of the member. For example, two levels
      // on a member named name give **name.
      String field = GeneratorHelper.padString("", CGeneratorHelper.getNumOfPointers(members[i]), '*') + getMemberName(type);
      // For a char array of source language 1, one extra slot holds the terminating NUL, so a
      // string length of 10 gives [11].
      if (GeneratorHelper.getSourceLanguage(type) == 1 && CGeneratorHelper.isCharArray(model, type))
         field += "[" + (CGeneratorHelper.getStringLength(model, type) + 1) + "]";
      sb.append("   " + ctype + " " + field + ";" + LS);
   }
   return sb.append("};" + LS + LS).toString();
}
public String getFreeDeclaration() {
   return "void " + getFreeFunctionName() + "(" + getFullName() + " * p);" + LS;
}
/**
 * The free function: the strings the structure points to, then the structure itself.
 */
public String getFreeDef(CLanguageAdapterGenerator gen) {
   StringBuffer sb = new StringBuffer(CGeneratorHelper.getCommentBlock("Free a " + getFullName()));
   sb.append("void " + getFreeFunctionName() + "(" + getFullName() + " * p) {" + LS + LS);
   // The generated function returns at once on NULL, which lets navigators free locals that were
   // never allocated.
   sb.append("   if (p == NULL)" + LS + "      return;" + LS);
   Element[] members = getMembers();
   for (int i = 0; i < members.length; i++) {
      Element type = GeneratorHelper.resolveTypeMember(gen.getModel(), members[i]);
      // Only single-pointer char strings that are not fixed arrays are freed member by member.
      // Arrays sit inside the struct and go with the final free(p).
      if (type != null && CGeneratorHelper.getNumOfPointers(members[i]) == 1
          && CGeneratorHelper.isCharString(gen.getModel(), type) && !CGeneratorHelper.isCharArray(gen.getModel(), type))
         sb.append("   if (p->" + getMemberName(type) + " != NULL)" + LS + "      free(p->" + getMemberName(type) + ");" + LS);
   }
   return sb.append("   free(p);" + LS + "}" + LS + LS).toString();
}
public String getFreeFunctionCall(String variable) {
   return getFreeFunctionName() + "(" + variable + ");" + LS;
}
public String getFreeFunctionName() {
   return "AQMFree_" + xName;
}
public String getFullName() {
   return "struct " + xName;
}
/**
 * The MRTypeMember children of the type.
 */
public Element[] getMembers() {
   // Only direct Element children tagged MRTypeMember count, in document order. Text nodes and
   // deeper descendants are skipped.
   Vector v = new Vector();
   NodeList kids = xType.getChildNodes();
   for (int i = 0; i < kids.getLength(); i++)
      if (kids.item(i) instanceof Element && ((Element) kids.item(i)).getTagName().equals("MRTypeMember"))
         v.addElement(kids.item(i));
   Element[] members = new Element[v.size()];
   v.copyInto(members);
   return members;
}
/**
 * The C name of a member, element, compound (without "_type") or message.
 */
public static String getMemberName(Element element) {
   String label = element.getAttribute("xmi.label");
   // A label such as Order_type becomes Order. The test is > 0, so a label that begins with _type
   // is kept whole.
   if (element.getTagName().equals("MRCompound") && label.indexOf("_type") > 0)
      label = label.substring(0, label.indexOf("_type"));
   // An empty label becomes "_" before it is made a valid C name.
   return CGeneratorHelper.makeValidName(label.length() == 0 ? "_" : label);
}
/**
 * The run-time structure of an OAG segment type, e.g. DATETIMEOAG gives AQMOGSEGDATETIME.
 */
public static String getSegmentCStruct(String segmentType) {
   // A type without the OAG suffix is used whole, so DATE gives AQMOGSEGDATE.
   String base = segmentType.endsWith("OAG") ? segmentType.substring(0, segmentType.length() - 3) : segmentType;
   return "AQMOGSEG" + base;
}
}
