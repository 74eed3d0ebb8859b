package com.ibm.mqao.mqab.generators.java;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.TypeInstance;
import com.ibm.mqao.mqab.generators.model.java.JavaStructure;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers of the Java generator: names, Java types of the model, accessors and comments.
 */
public abstract class JavaGeneratorHelper implements GenerateJavaLanguageAdapterGenConstants {
   private static final ResourceBundle xStrings = ResourceBundle.getBundle("com.ibm.mqao.mqab.generators.java.JavaLanguageStrings");
   private static final String[] PRIMITIVES = { "int", "long", "short", "byte", "float", "double", "boolean", "char" };
   private static final String[] WRAPPERS = { "java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
      "java.lang.Float", "java.lang.Double", "java.lang.Boolean", "java.lang.Character" };
   private static final String[][] SIMPLES = { { "STRING", "java.lang.String" }, { "INTEGER", "int" },
      { "FLOAT", "double" }, { "BOOLEAN", "boolean" }, { "BINARY", "byte[]" } };

public static String escapeQuotes(String line) {
   return GeneratorHelper.replaceString(line, "\"", "\\\"");
}
/**
 * The type of the instance as an object: a primitive gives its wrapper, nothing gives Object.
 */
public static String getAsObjectType(IBaseModel model, TypeInstance ti) {
   String type = getBaseType(model, ti);
   int i = primitive(type);
   if (i >= 0)
      return WRAPPERS[i];
   return type.length() == 0 ? "java.lang.Object" : type;
}
/**
 * XML and OAG: XMLCURSOR for the message, XMLAttribute, PCDATA for a leaf element, an OAG segment
 * (DATETIMEOAG, ...) or XMLElement. Other languages: the Java type.
 */
public static String getBaseType(IBaseModel model, TypeInstance ti) {
   switch (ti.getSrcLanguage()) {
      case 2:
      case 3: {
         Element member = ti.getTypeMember();
         if (member == null)
            return "XMLCURSOR";
         String render = GeneratorHelper.getXMLRender(member);
         if (render.length() > 0 && !render.equals("XMLElement"))
            return render;
         if (ti.getChildren().length == 0)
            return "PCDATA";
         String name = GeneratorHelper.getXMLName(member);
         if (ti.getSrcLanguage() == 3 && ("DATETIME".equals(name) || "QUANTITY".equals(name) || "AMOUNT".equals(name)
             || "OPERAMT".equals(name) || "TEMPRATURE".equals(name)))
            return name + "OAG";
         return "XMLElement";
      }
      default:
         try {
            return getNativeType(ti.getRepresents());
         } catch (ToolsModelException e) {
            return "";
         }
   }
}
public static String getCLanguageString(String key) {
   return xStrings.getString(key);
}
public static String getCommentBlock(String text) {
   return GeneratorHelper.getCommentBlock(text, 78, "/*", "*/");
}
/**
 * A unique class name for the type of a component, registered in its generator.
 */
public static String getComponentClassName(AdapterComponent component) {
   String label = component.getComponentType().getAttribute("xmi.label");
   if (label.length() == 0)
      label = component.getName();
   return component.getGenerator().addUniqueName(makeValidClassName(label), component.getComponentType());
}
/**
 * The description of the type of the component, "" if none.
 */
public static String getJavaDocInfo(AdapterComponent component) {
   return GeneratorHelper.getAttributeValue(getOwnGroup(component.getComponentType(), "Description"), "Description");
}
/**
 * The text as a javadoc comment, its lines broken at blanks to keep within the width.
 */
public static String getJavadocCommentBlock(String text, int width) {
   StringBuffer sb = new StringBuffer("/**" + LS);
   StringTokenizer lines = new StringTokenizer(text, "\n", true);
   boolean empty = true;
   while (lines.hasMoreTokens()) {
      String line = lines.nextToken();
      if (line.equals("\n")) {
         if (empty)
            sb.append(" *" + LS);
         empty = true;
         continue;
      }
      empty = false;
      while (line.length() > width - 3 && line.lastIndexOf(' ', width - 3) > 0) {
         int cut = line.lastIndexOf(' ', width - 3);
         sb.append(" * " + line.substring(0, cut) + LS);
         line = line.substring(cut + 1);
      }
      sb.append(" * " + line + LS);
   }
   return sb.append(" */" + LS).toString();
}
/**
 * The class usable in new and casts for the message of the instance, "" for none.
 */
public static String getMessageType(MessageInstance mi) {
   return mi == null ? "" : getNativeType(mi.getCompoundType());
}
public static String getMethodJavaDoc(String summary, String description, String[] params, String returns, String exception) {
   StringBuffer sb = new StringBuffer(summary);
   if (description != null)
      sb.append("\n" + description);
   for (int i = 0; params != null && i < params.length; i++)
      if (params[i] != null)
         sb.append("\n@param " + params[i]);
   if (returns != null)
      sb.append("\n@return " + returns);
   if (exception != null)
      sb.append("\n@exception " + exception);
   return getJavadocCommentBlock(sb.toString(), 78);
}
/**
 * The Java type of a member or a compound: its "Java Class Name" or "Native Type definition",
 * the Java type of its simple type, or the message bean written for a compound; "" for a compound
 * that has none yet. An element of a compound without one throws, so that callers take the
 * compound's own path.
 */
public static String getNativeType(Element e) {
   if (e == null)
      return "";
   if ("MRElement".equals(e.getTagName())) {
      String type = GeneratorHelper.getAttributeValue(getOwnGroup(e, "Java"), "Java Class Name");
      if (type.length() > 0)
         return type;
   }
   String type = GeneratorHelper.getAttributeValue(getOwnGroup(e, "History"), "Native Type definition");
   if (type.length() > 0)
      return type;
   if (!"MRElement".equals(e.getTagName()))
      return getStructureName(e);
   NodeList refs = e.getElementsByTagName("MRSimpleRef");
   if (refs.getLength() > 0) {
      String title = ((Element) refs.item(0)).getAttribute("title");
      for (int i = 0; i < SIMPLES.length; i++)
         if (SIMPLES[i][0].equals(title))
            return SIMPLES[i][1];
      return "java.lang.String";
   }
   refs = e.getElementsByTagName("MRCompoundRef");
   if (refs.getLength() > 0) {
      type = getNativeType(AdapterGenerator.getInstance().getModel().resolveReference((Element) refs.item(0)));
      if (type.length() > 0)
         return type;
   }
   throw new ToolsModelException(e.getAttribute("xmi.label"));
}
/**
 * A class body node: the constructor the run-time calls.
 */
public static String getNodeConstructor(String className) {
   return "public " + className + "(String uri, MQABCacheManager cacheManager) {" + LS
        + "   super(uri, cacheManager);" + LS + "}" + LS + LS;
}
private static Element getOwnGroup(Element e, String label) {
   NodeList kids = e.getChildNodes();
   for (int i = 0; i < kids.getLength(); i++)
      if (kids.item(i) instanceof Element && "AttributeGroup".equals(((Element) kids.item(i)).getTagName())
          && label.equals(((Element) kids.item(i)).getAttribute("xmi.label")))
         return (Element) kids.item(i);
   return null;
}
public static String getParameterDirection(Element member) {
   return GeneratorHelper.getAttributeValue(GeneratorHelper.getAttributeGroup(member, "Adapters"), "Parameter Direction");
}
/**
 * var.getX() (isX() for a boolean) for a member of a bean; the variable itself at the top.
 */
public static String getReadAccessor(Element member, String var, boolean hasParent) {
   if (!hasParent)
      return var;
   String type = "";
   try {
      type = getNativeType(member);
   } catch (ToolsModelException e) {
   }
   return var + ("boolean".equals(type) ? ".is" : ".get") + makeValidClassName(member.getAttribute("xmi.label")) + "()";
}
public static String getSimplifiedType(IBaseModel model, TypeInstance ti) {
   String type = getBaseType(model, ti);
   if (type.length() == 0)
      throw new ToolsModelException(ti.getName());
   return type;
}
/**
 * The qualified name of the message bean written for the compound, "" if none.
 */
private static String getStructureName(Element compound) {
   AdapterGenerator gen = AdapterGenerator.getInstance();
   if (!(gen instanceof JavaLanguageAdapterGenerator))
      return "";
   JavaStructure js = (JavaStructure) ((JavaLanguageAdapterGenerator) gen).getJavaStructures().get(compound);
   if (js == null)
      return "";
   String pkg = ((JavaLanguageAdapterGenerator) gen).getPackageName();
   return (pkg == null || pkg.length() == 0 ? "" : pkg + ".") + "message." + js.getJavaClassName();
}
/**
 * The expression converted between the Java type of the instance and its object type.
 */
public static String getTypeConversion(IBaseModel model, TypeInstance ti, String expr, boolean toObject) {
   String type = getBaseType(model, ti);
   int i = primitive(type);
   if (i < 0)
      return expr;
   return toObject ? "new " + WRAPPERS[i] + "(" + expr + ")" : "(" + expr + ")." + type + "Value()";
}
/**
 * var.setX(value) for a member of a bean; var = value at the top.
 */
public static String getWriteAccessor(Element member, String var, String value, boolean hasParent) {
   if (!hasParent)
      return var + " = " + value;
   return var + ".set" + makeValidClassName(member.getAttribute("xmi.label")) + "(" + value + ")";
}
public static boolean isRepeatable(TypeInstance ti) {
   return ti.isRepeatable();
}
public static boolean isXMLcomplex(TypeInstance ti) {
   return ti.getChildren().length > 0;
}
public static String makeValidClassName(String name) {
   return GeneratorHelper.capitalize(makeValidName(name), false);
}
/**
 * A Java identifier: characters that cannot start one (and '$') become '_' unless digits, and
 * a leading digit gets a '_' before it.
 */
public static String makeValidName(String name) {
   if (name == null || name.length() == 0)
      return "_";
   char[] chars = name.toCharArray();
   for (int i = 0; i < chars.length; i++)
      if ((!Character.isJavaIdentifierStart(chars[i]) || chars[i] == '$') && !Character.isDigit(chars[i]))
         chars[i] = '_';
   return (Character.isDigit(chars[0]) ? "_" : "") + new String(chars);
}
private static int primitive(String type) {
   for (int i = 0; i < PRIMITIVES.length; i++)
      if (PRIMITIVES[i].equals(type))
         return i;
   return -1;
}
}
