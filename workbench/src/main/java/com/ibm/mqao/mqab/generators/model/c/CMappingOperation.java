package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.MappingGroup;
import com.ibm.mqao.mqab.generators.model.MappingOperation;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.MissingResourceException;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * One mapping operation in C: a function map_<target>_from_<source> that converts the source
 * field (read through its getter) into the target field. The sources passed are those with a
 * "value", in model order, as CMappingGroup passes them. A native target at the message root is
 * a cast only and gets no function.
 */
public class CMappingOperation extends MappingOperation implements GenerateCLanguageAdapterGenConstants {
   protected String xFunctionName = null;
   protected boolean xCastOnly = false;

public CMappingOperation(Element operation, MappingGroup owner) throws Exception {
   super(operation, owner);
   CLanguageAdapterGenerator gen = getCGen();
   xCastOnly = "Root".equals(getTargetPath()) && xTargetType.getSrcLanguage() <= 1;
   for (int i = 0; i < xSources.length; i++) {
      if (xSourceTypes[i] == null)
         continue;
      String path = getPathWithMessageAsRoot(xSources[i]);
      if (gen.getCGetterFunction(path) == null)
         gen.putCGetterFunction(path, new CGetterFunction(gen, path,
            gen.getExpandedMessage(getMessage(xSources[i])).getTypeInstancePath(xSourceTypes[i])));
      xSourceTypes[i].setUsed(true);
   }
   String target = getTargetPath();
   for (int at = 0; at >= 0; ) {
      at = target.indexOf('.', at + 1);
      ((CMappingGroup) xOwner).addAllocate(at < 0 ? target : target.substring(0, at));
   }
}
private CLanguageAdapterGenerator getCGen() {
   return (CLanguageAdapterGenerator) getGenerator();
}
/**
 * The indexes of the sources passed to the function.
 */
protected Vector getCallSources() {
   Vector v = new Vector();
   for (int i = 0; i < xSources.length; i++)
      if (!"".equals(xSources[i].getAttribute("value")))
         v.addElement(new Integer(i));
   return v;
}
protected String getBaseDeclaration() {
   StringBuffer sb = new StringBuffer("int " + getFunctionName() + "(struct AQMAdapterStruct * AQMAdapterLocals,"
      + LS + "      " + getTargetParameterType() + " t");
   Vector sources = getCallSources();
   for (int k = 0; k < sources.size(); k++)
      sb.append("," + LS + "      " + getSourceParameterType(((Integer) sources.elementAt(k)).intValue()) + " s" + k);
   return sb.append(")").toString();
}
/**
 * The function: check the pointers, convert the first source (or the default value) into the
 * target, trace the value.
 */
public String getBodyGeneration() throws Exception {
   if (xCastOnly)
      return "";
   Vector sources = getCallSources();
   StringBuffer sb = new StringBuffer(CGeneratorHelper.getCommentBlock("Map into " + xTargetType.getName()));
   sb.append(getBaseDeclaration() + " {" + LS + LS + "   int rc = 0;" + LS + LS + "   if ((t == NULL)");
   for (int k = 0; k < sources.size(); k++)
      sb.append(" || (s" + k + " == NULL)");
   sb.append(")" + LS + "      return rc;" + LS + LS);
   String target = getSimplifiedType(xTargetType);
   String targetExpr = isTargetArray() ? "t" : "(*t)";
   String source, sourceExpr;
   if (sources.size() > 0) {
      TypeInstance sourceType = xSourceTypes[((Integer) sources.firstElement()).intValue()];
      if (sourceType == null)
         throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] { xOwner.getOwner().getName() }));
      source = getSimplifiedType(sourceType);
      sourceExpr = (source.equals("char*") || source.equals("char[]")) ? "s0" : "(*s0)";
   } else {
      String value = getDefaultValue();
      if (value == null)
         value = "";
      source = (target.equals("num") || target.equals("char")) ? target : "char*";
      sourceExpr = source.equals("char*") ? "\"" + CGeneratorHelper.escapeQuotes(value) + "\"" : (value.length() > 0 ? value : "0");
   }
   String numType = CGeneratorHelper.getBaseType(getModel(), source.equals("num") ? (sources.size() > 0
      ? xSourceTypes[((Integer) sources.firstElement()).intValue()] : xTargetType) : xTargetType);
   Object[] args = { sourceExpr, targetExpr, "", "", String.valueOf(getTargetLength()), "", "", getAbbrev(numType), "" };
   String key = source + "_" + target;
   String conversion = null;
   String[] keys = source.equals(target) ? new String[] { source, key } : new String[] { key };
   for (int i = 0; i < keys.length && conversion == null; i++)
      conversion = getOptional("TypeConversion", keys[i], args);
   if (conversion == null)
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7324", new Object[] { key }));
   // no conversion of a native type needs a TargetAllocation or FreeVariables template
   sb.append(GeneratorHelper.indentString(conversion, "   "));
   if (conversion.indexOf("rc = 1;") < 0)
      sb.append("   rc = 1;" + LS);
   String print = getOptional("DataPrintRes", target, new Object[] { targetExpr });
   if (getCGen().isTraceIncluded() && print != null)
      sb.append(LS + "   if (AQMAdapterLocals->aqmTrace) {" + LS + "      char buffer[64];" + LS
         + "      char * value = NULL;" + LS + LS + GeneratorHelper.indentString(print, "      ")
         + "      " + CGeneratorHelper.getValueTrace(new Object[] { xTargetType.getName(), "value" }) + "   }" + LS);
   return sb.append(LS + "   return rc;" + LS + "}" + LS + LS).toString();
}
private String getAbbrev(String numType) {
   try {
      return CGeneratorHelper.getConversionFunctionAbbrev(numType);
   } catch (MissingResourceException e) {
      return "";
   }
}
public String getFunctionDecl() throws Exception {
   return xCastOnly ? "" : getBaseDeclaration() + ";" + LS + LS;
}
/**
 * map_<target>_from_<source>, or _from_MULTIPLE for several sources; shared by every map
 * instance of the same type.
 */
public String getFunctionName() {
   if (xFunctionName == null) {
      Vector sources = getCallSources();
      String from = "MULTIPLE";
      if (sources.size() < 2) {
         TypeInstance s = sources.size() == 0 ? null : xSourceTypes[((Integer) sources.firstElement()).intValue()];
         from = s == null ? "DEFAULT" : s.getName();
      }
      xFunctionName = getCGen().addUniqueName("map_" + xTargetType.getName() + "_from_" + from, xElement);
   }
   return xFunctionName;
}
/**
 * A template of the TypeConversion or DataPrintRes bundle, null when it has none for the key.
 */
private String getOptional(String bundle, String key, Object[] args) {
   try {
      if (bundle.equals("TypeConversion"))
         return CGeneratorHelper.getTypeConversion(key, args);
      return CGeneratorHelper.getDataPrintRes(key, args);
   } catch (MissingResourceException e) {
      return null;
   }
}
private String getSimplifiedType(TypeInstance type) {
   return CGeneratorHelper.getSimplifiedType(getModel(), type);
}
/**
 * The getter's result: the field's type, or the message structure for a whole message.
 */
protected String getSourceParameterType(int index) {
   CGetterFunction getter = getCGen().getCGetterFunction(getPathWithMessageAsRoot(xSources[index]));
   TypeInstance type = xSourceTypes[index];
   if (type == null)
      return "char *";
   if (getter == null || getter.getFunctionName() == null)
      return getStructName(type.getRepresents()) + " *";
   return CGeneratorHelper.getNativeType(type.getRepresents()) + " *";
}
private String getStructName(Element type) {
   CStructure s = (CStructure) getCGen().getCStructures().get(type);
   return s != null ? s.getFullName() : "void";
}
private int getTargetLength() {
   return CGeneratorHelper.getStringLength(getModel(), xTargetType.getRepresents());
}
/**
 * The target is passed as CMappingGroup addresses it: a pointer to the field, or to the field's
 * pointer when the field is one.
 */
protected String getTargetParameterType() {
   String type = CGeneratorHelper.getNativeType(xTargetType.getRepresents());
   if ("".equals(type))
      type = getStructName(xTargetType.getRepresents());
   return type + (isTargetArray() || CGeneratorHelper.getNumOfPointers(xTargetType.getTypeMember()) == 0 ? " *" : " **");
}
private boolean isTargetArray() {
   return CGeneratorHelper.getNumOfPointers(xTargetType.getTypeMember()) == 0
      && "char[]".equals(CGeneratorHelper.getBaseType(getModel(), xTargetType));
}
public boolean isCastOnly() {
   return xCastOnly;
}
}
