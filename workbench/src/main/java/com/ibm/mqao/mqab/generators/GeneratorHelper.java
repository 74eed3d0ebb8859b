package com.ibm.mqao.mqab.generators;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers shared by the adapter generators: model attribute lookups and text utilities.
 */
public abstract class GeneratorHelper implements GenerateAdapterGenConstants {

/** Source language codes returned by getSourceLanguage, by History "Source Language" text */
private static final String[] LANGUAGES = { "generic", "c", "xml", "oag", "java" };

public static String capitalize(String s) {
   return capitalize(s, false);
}
/**
 * Upper-case the first character; with rest, the remaining ones are lower-cased.
 */
public static String capitalize(String s, boolean rest) {
   if (s == null || s.length() == 0)
      return s;
   String tail = rest ? s.substring(1).toLowerCase() : s.substring(1);
   return Character.toUpperCase(s.charAt(0)) + tail;
}
/**
 * Rethrow any exception as an (unchecked) ToolsModelException.
 */
public static void createAndThrowToolsModelException(Exception e) {
   if (e instanceof ToolsModelException)
      throw (ToolsModelException) e;
   throw new ToolsModelException(e.getMessage() != null ? e.getMessage() : e.toString());
}
/**
 * The attribute of the given label in an AttributeGroup, or null.
 */
public static Element getAttribute(Element group, String label) {
   if (group == null)
      return null;
   NodeList attrs = group.getElementsByTagName("Attribute");
   for (int i = 0; i < attrs.getLength(); i++)
      if (label.equals(((Element) attrs.item(i)).getAttribute("xmi.label")))
         return (Element) attrs.item(i);
   return null;
}
/**
 * The first descendant AttributeGroup with the given label, or null.
 */
public static Element getAttributeGroup(Element element, String label) {
   if (element == null)
      return null;
   NodeList groups = element.getElementsByTagName("AttributeGroup");
   for (int i = 0; i < groups.getLength(); i++)
      if (label.equals(((Element) groups.item(i)).getAttribute("xmi.label")))
         return (Element) groups.item(i);
   return null;
}
/**
 * The value of an attribute of a group; "" when the group or the attribute is absent.
 */
public static String getAttributeValue(Element group, String label) {
   Element attr = getAttribute(group, label);
   return attr == null ? "" : attr.getAttribute("value").trim();
}
/**
 * A comment box of the given width around each line of the text.
 */
public static String getCommentBlock(String text, int width, String open, String close) {
   int inner = width - open.length() - close.length() - 2;
   StringBuffer sb = new StringBuffer();
   String bar = open + padString("", width - open.length() - close.length(), '*') + close + LS;
   sb.append(bar);
   StringTokenizer st = new StringTokenizer(text == null ? "" : text, "\r\n");
   while (st.hasMoreTokens())
      sb.append(open + " " + padString(st.nextToken(), inner, ' ') + " " + close + LS);
   sb.append(bar);
   return sb.toString();
}
/**
 * The 1-based position of the instance among the siblings with its XML name.
 */
public static int getIndex(IBaseModel model, TypeInstance instance) {
   int count = 1;
   TypeInstance parent = instance.getParent();
   if (parent != null) {
      TypeInstance[] children = parent.getChildren();
      for (int i = 0; i < children.length && children[i] != instance; i++)
         if (getXMLName(children[i]).equals(getXMLName(instance)))
            count++;
   }
   return count;
}
/**
 * The OAG lookups are the C generator's, shared by the Java generator.
 */
public static String getOAGQualifierValue(IBaseModel model, TypeInstance instance) {
   return CGeneratorHelper.getOAGQualifierValue(model, instance);
}
public static String getOAGTypeValue(IBaseModel model, TypeInstance instance) {
   return CGeneratorHelper.getOAGTypeValue(model, instance);
}
/**
 * The first non-empty value of an attribute of the label in the element's AttributeGroups, or
 * null.
 */
public static String getPromotedAttribute(Element element, String label) {
   if (element == null)
      return null;
   NodeList groups = element.getElementsByTagName("AttributeGroup");
   for (int i = 0; i < groups.getLength(); i++) {
      Element attr = getAttribute((Element) groups.item(i), label);
      if (attr != null && attr.getAttribute("value").length() > 0)
         return attr.getAttribute("value");
   }
   return null;
}
/**
 * Source language of a type from History/Source Language: 0 generic, 1 C, 2 XML, 3 OAG, 4 Java.
 * A type member takes the language of the compound that holds it.
 */
public static short getSourceLanguage(Element element) {
   if (element == null)
      return 0;
   Element history = null;
   NodeList kids = element.getChildNodes();
   for (int i = 0; i < kids.getLength() && history == null; i++)
      if (kids.item(i) instanceof Element && "History".equals(((Element) kids.item(i)).getAttribute("xmi.label")))
         history = (Element) kids.item(i);
   if (history == null) {
      Node parent = element.getParentNode();
      if ("MRTypeMember".equals(element.getTagName()) && parent instanceof Element)
         return getSourceLanguage((Element) parent);
      return 0;
   }
   String lang = getAttributeValue(history, "Source Language");
   for (short i = 0; i < LANGUAGES.length; i++)
      if (LANGUAGES[i].equalsIgnoreCase(lang) || String.valueOf(i).equals(lang))
         return i;
   return 0;
}
public static String getSourceLanguageString(Element element) {
   return LANGUAGES[getSourceLanguage(element)];
}
/**
 * The valid value element that a valid value member refers to.
 */
public static Element getValidValueFromMember(IBaseModel model, Element member) {
   NodeList refs = member.getElementsByTagName("MRValidValueRef");
   if (refs.getLength() == 0)
      return member;
   return model.resolveReference((Element) refs.item(0));
}
public static Element getValidValueFromHref(IBaseModel model, String href) {
   if (href == null || href.length() == 0)
      return null;
   Element ref = null;
   try {
      ref = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("MRValidValueRef");
   } catch (javax.xml.parsers.ParserConfigurationException e) {
      createAndThrowToolsModelException(e);
   }
   ref.setAttribute("href", href);
   return model.resolveReference(ref);
}
/**
 * 1 for a single value (no maximum, or a maximum equal to the minimum), 2 for a range.
 */
public static int getValidValueType(Element value) {
   if (value == null)
      return 0;
   String max = getValueOf(value, "MRValidValue_max");
   return (max.length() == 0 || max.equals(getValidValueMin(value))) ? 1 : 2;
}
public static String getValidValueMin(Element value) {
   String min = getValueOf(value, "MRValidValue_min");
   return min.length() > 0 ? min : value.getAttribute("xmi.label");
}
private static String getValueOf(Element element, String tag) {
   NodeList nl = element.getElementsByTagName(tag);
   return nl.getLength() == 0 ? "" : ((Element) nl.item(0)).getAttribute("value");
}
/**
 * The XML name and render lookups are the C generator's, shared by the Java generator.
 */
public static String getXMLName(Element member) {
   return CGeneratorHelper.getXMLName(member);
}
public static String getXMLName(TypeInstance instance) {
   return CGeneratorHelper.getXMLName(instance);
}
public static String getXMLRender(Element member) {
   return CGeneratorHelper.getXMLRender(member);
}
/**
 * Prefix every line of the text with the indent.
 */
public static String indentString(String text, String indent) {
   if (text == null)
      return "";
   StringBuffer sb = new StringBuffer();
   int start = 0;
   while (start < text.length()) {
      int end = text.indexOf('\n', start);
      end = (end == -1) ? text.length() : end + 1;
      sb.append(indent).append(text.substring(start, end));
      start = end;
   }
   return sb.toString();
}
/**
 * Append the strings of add that are not yet in into.
 */
public static void mergeStringVectors(Vector into, Vector add) {
   for (int i = 0; i < add.size(); i++)
      if (!into.contains(add.elementAt(i)))
         into.addElement(add.elementAt(i));
}
/**
 * Pad the text on the right up to the length.
 */
public static String padString(String text, int length, char pad) {
   StringBuffer sb = new StringBuffer(text);
   while (sb.length() < length)
      sb.append(pad);
   return sb.toString();
}
/**
 * Replace every occurrence of from by to.
 */
public static String replaceString(String text, String from, String to) {
   if (text == null || from.length() == 0)
      return text;
   StringBuffer sb = new StringBuffer();
   int start = 0, at;
   while ((at = text.indexOf(from, start)) != -1) {
      sb.append(text.substring(start, at)).append(to);
      start = at + from.length();
   }
   return sb.append(text.substring(start)).toString();
}
/**
 * The element or compound a type member refers to.
 */
public static Element resolveTypeMember(IBaseModel model, Element member) {
   NodeList kids = member.getChildNodes();
   for (int i = 0; i < kids.getLength(); i++) {
      if (!(kids.item(i) instanceof Element))
         continue;
      String tag = ((Element) kids.item(i)).getTagName();
      if (tag.equals("MRElementRef") || tag.equals("MRCompoundRef"))
         return model.resolveReference((Element) kids.item(i));
   }
   return null;
}
}
