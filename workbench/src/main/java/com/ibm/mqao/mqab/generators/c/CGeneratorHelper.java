package com.ibm.mqao.mqab.generators.c;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.MQAOFormat;
import com.ibm.mqao.mqab.generators.model.TypeInstance;
import com.ibm.mqao.mqab.generators.model.c.CStructure;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.xml.parser.Parser;

import java.io.ByteArrayInputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides helper services for generating C language adapter code.
 */

public abstract class CGeneratorHelper implements GenerateCLanguageAdapterGenConstants, MQABExceptionNLSMessageKey {
    private static final String copyright = "Licensed Material - Property of Acme \nAcme MQSeries Adapter Builder Version 1.0 - 5639-L40\n(C) Copyright Acme Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Acme Corp.";

    // Exception message code definitions
    private final static NLSMessage xExceptionMessage = new NLSMessageFactory().createNLSMessage("EXCEPTION");

    // Language specific string definitions
    private static final ResourceBundle xStrings = ResourceBundle.getBundle("com.ibm.mqao.mqab.generators.c.CLanguageStrings");

    // Code string definitions
    private static final CLanguageCodeStrings xCodeStrings = new CLanguageCodeStrings();
    private static final SimplifiedType xSimplifiedType = new SimplifiedType();
    private static final TypeConversion xTypeConversion = new TypeConversion();
    private static final DataPrintRes xDataPrintRes = new DataPrintRes();
    private static final TargetAllocation xTargetAllocation = new TargetAllocation();
    private static final ConversionFuncAbbrev xConversionFuncAbbrev = new ConversionFuncAbbrev();
    private static final FreeVariables xFreeVariables = new FreeVariables();

    /**
     * Each of these is parsed on its first request and then shared. Every caller gets the same
     * Element, so a change made by one caller is seen by all later callers.
     */
    private static Element xTypePointer = null;
    private static Element xDoubleTypePointer = null;
    private static Element xZeroTypePointer = null;

    /**
     * This utility method returns a string with all quotes ("\"") in a line escaped.
     * @param aLine the line containing the quotes
     * @return a string containing escaped quotes
     */
    public static String escapeQuotes(final String aLine) {
        // Example: say "hi" becomes say \"hi\".
        return GeneratorHelper.replaceString(aLine, "\"", "\\\"");
    }

    /**
     * This utility method is used to return the AQM runtime trace string
     * @param arguments the arguments for format
     * @return The AQMRTTRACE runtime code string
     */
    public static String getAQMRTTrace(final Object[] arguments) {
        final String unformattedString = xCodeStrings.getString("AQMRTTRACE");
        // Without arguments, the template is returned unformatted, placeholders included.
        if (arguments == null) {
            return unformattedString;
        }
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, arguments);
    }

    /**
     * This utility function returns the base type of the element
     * @param aModel The model to use to resolve references.
     * @param aTypeInstance The type instance in which to get the base type
     */
    public static String getBaseType(final IBaseModel aModel, final TypeInstance aTypeInstance) {
        final int sourceLanguage = aTypeInstance.getSrcLanguage();
        switch (sourceLanguage) {
            case 0 : {
                String baseType = getSimpleType(aTypeInstance.getRepresents());
                // A STRING maps to "char", which is widened to a pointer type here.
                if ("char".equals(baseType)) {
                    baseType = "char*";
                }
                return baseType;
            }
            case 1 : {
                final Element type = aTypeInstance.getRepresents();
                // The array check must come before the string check, because every char array also
                // passes isCharString. Swapping them would give "*" where "[]" is wanted.
                if (isCharArray(aModel, type)) {
                    return getNativeType(type) + "[]";
                }
                if (isCharString(aModel, type)) {
                    return getNativeType(type) + "*";
                }
                return getNativeType(type);
            }
            case 2 : {
                final Element member = aTypeInstance.getTypeMember();
                if (member != null) {
                    String baseType = getXMLRender(member);
                    // A render of "XMLElement" whose represented type is a C string is reported as
                    // "PCDATA".
                    if (baseType.equals("XMLElement")) {
                        // If the XMLElement is a C string, then the type should be considered PCDATA
                        if (isCharString(aModel, aTypeInstance.getRepresents())) {
                            baseType = "PCDATA";
                        }
                    }
                    return baseType;
                }
                // If there is no type member, then this is the top of the wire format
                return "XMLCURSOR";
            }
            case 3 : {
                final Element member = aTypeInstance.getTypeMember();
                if (member != null) {
                    String baseType = getXMLRender(member);
                    if (baseType.equals("XMLElement")) {
                        // If the XMLElement is a C string, then the type should be considered PCDATA
                        if (isCharString(aModel, aTypeInstance.getRepresents())) {
                            baseType = "PCDATA";
                        } else {
                            // Some XMLElement children require special XMLElementOAG handling
                            final String xmlName = getXMLName(member);
                            // Only source language 3 does this. Example: "DATETIME" gives
                            // "DATETIMEOAG". The comparison is exact and case-sensitive, and it is
                            // made only when the element is not a C string.
                            if ("DATETIME".equals(xmlName) || "QUANTITY".equals(xmlName) || "AMOUNT".equals(xmlName) || "OPERAMT".equals(xmlName) || "TEMPRATURE".equals(xmlName)) {
                                return xmlName + "OAG";
                            }
                        }
                    }
                    return baseType;
                }
                // If there is no type member, then this is the top of the wire format
                return "XMLCURSOR";
            }
            default : {
                // Any other source language yields an empty base type.
                return "";
            }
        }
    }

    /**
     * This utility method is used to walk through the model objects in a path and to generate
     * code to access the last item in the list. The '&' operator will preceed if the access
     * path does not imply a pointer.
     * @param aModel the model to use to dereference counts
     * @param aTypePath the list of MR* model elements to traverse
     * @param aDesiredIndirectionLevel the desired indirection level for the expression.
     * @return the text of the C language expression for accessing the last element
     */
    public static String getCAccess(final IBaseModel aModel, final Vector aTypePath, final int aDesiredIndirectionLevel, final String aSubstitutableParentName) {
        // An empty vector gives a zero-length array, and the store at index 0 then throws. At
        // least one instance is required.
        final int count = aTypePath.size();
        // The layout is [member, instance, member, instance, ...]. Example: two instances give
        // [single-pointer member, represents 0, type member 1, represents 1].
        final Element[] typePath = new Element[2 * count];

        // First set up the type path. Instances each have a type member.
        // For the first instance, we use the single pointer type member.
        typePath[0] = getSinglePtrTypeMember();
        for (int i = 0; i < count; i++) {
            typePath[2 * i + 1] = ((TypeInstance) aTypePath.elementAt(i)).getRepresents();
        }
        for (int i = 1; i < count; i++) {
            typePath[2 * i] = ((TypeInstance) aTypePath.elementAt(i)).getTypeMember();
        }

        // Now use the list of elements to generate the code
        return getCAccess(aModel, typePath, aDesiredIndirectionLevel, aSubstitutableParentName);
    }

    /**
     * This utility method is used to walk through the model objects in a path and to generate
     * code to access the last item in the list, using an indirection level of 1.
     * @param aModel the model to use to dereference counts
     * @param aTypePath the list of MR* model elements to traverse
     * @return the text of the C language expression for accessing the last element
     */
    public static String getCAccess(final IBaseModel aModel, final Element[] aTypePath) {
        // Defaults to one level of indirection.
        return getCAccess(aModel, aTypePath, 1);
    }

    /**
     * This utility method is used to walk through the model objects in a path and to generate
     * code to access the last item in the list. The '&' operator will preceed if the access
     * path does not imply a pointer.
     * @param aModel the model to use to dereference counts
     * @param aTypePath the list of MR* model elements to traverse
     * @param aDesiredIndirectionLevel the desired indirection level for the expression.
     * @return the text of the C language expression for accessing the last element
     */
    public static String getCAccess(final IBaseModel aModel, final Element[] aTypePath, final int aDesiredIndirectionLevel) {
        if (aTypePath.length > 0) {
            // The first element's xmi.label becomes the parent name. DOM gives "" for a missing
            // attribute, and that turns substitution off.
            return getCAccess(aModel, aTypePath, aDesiredIndirectionLevel, aTypePath[0].getAttribute("xmi.label"));
        }
        // An empty array gives null here, whereas the six-argument form gives "".
        return null;
    }

    /**
     * This utility method is used to walk through the model objects in a path and to generate
     * code to access the last item in the list. The '&' operator will preceed if the access
     * path does not imply a pointer.
     * @param aModel the model to use to dereference counts
     * @param aTypePath the list of MR* model elements to traverse
     * @param aDesiredIndirectionLevel the desired indirection level for the expression.
     * @return the text of the C language expression for accessing the last element
     */
    public static String getCAccess(final IBaseModel aModel, final Element[] aTypePath, final int aDesiredIndirectionLevel, final String aSubstitutableParentName) {
        // The range covers the whole array.
        return getCAccess(aModel, aTypePath, aDesiredIndirectionLevel, aSubstitutableParentName, 0, aTypePath.length - 1);
    }

    /**
     * This utility method is used to walk through a subset of model objects in a path and to generate
     * code to access the last item processed from the beginning or a subset. The '&' operator will
     * preceed if the access path does not imply a pointer.
     * @param aModel the model to use to dereference counts
     * @param aTypePath the list of MR* model elements to traverse
     * @param aDesiredIndirectionLevel the desired indirection level for the expression
     * @return the text of the C language expression for accessing the last element
     */
    public static String getCAccess(final IBaseModel aModel, final Element[] aTypePath, final int aDesiredIndirectionLevel, final String aSubstitutableParentName, final int aStartPath, final int anEndPath) {
        // A negative desired level is treated as 0.
        int minimumIndirectionLevel = 0;
        if (aDesiredIndirectionLevel >= 0) {
            minimumIndirectionLevel = aDesiredIndirectionLevel;
        }
        // A null or empty path gives "". The range from aStartPath to anEndPath is inclusive and
        // must lie inside the array.
        if (aTypePath != null && aTypePath.length != 0) {
            final StringBuffer pathText = new StringBuffer();
            // This ends up holding the level of the last MRTypeMember in the range. A range with
            // no member leaves it at 0, and the result is then handled as a non-pointer.
            int indirectionLevel = 0;
            String prefix = "";
            String symbol = "";
            boolean isParentSubstituted = true;
            // Each MRTypeMember sets the prefix and the separator written after the compound,
            // element or message that follows it. The separator is written only when that element
            // is not the last in the range, so the final member affects only the pointer count
            // below. Example: [single-pointer member, compound A, level-0 member, element B] with
            // parent name "p" gives "p->B".
            for (int i = aStartPath; i <= anEndPath; i++) {
                final Element element = aTypePath[i];
                final String elementName = element.getTagName();
                if (elementName.equals("MRCompound") || elementName.equals("MRElement") || elementName.equals("MRMessage")) {
                    if (i != anEndPath) {
                        // Only the first compound, element or message in the range is replaced by
                        // the parent name. After it, isParentSubstituted is false and later names
                        // come from CStructure. A null or empty parent name turns replacement off,
                        // so the first name also comes from CStructure.
                        if (isParentSubstituted && (aSubstitutableParentName != null) && !aSubstitutableParentName.equals("")) {
                            pathText.append(new StringBuffer(String.valueOf(prefix)).append(aSubstitutableParentName).append(symbol).toString());
                        } else {
                            // The prefix goes in front of everything built so far because the
                            // opening "(*" must enclose the whole access, not just this name.
                            // Example: a level-2 member ahead of compound C, reached through
                            // "p->", gives "(*p->C)->".
                            pathText.insert(0, prefix);
                            pathText.append(new StringBuffer(String.valueOf(CStructure.getMemberName(element))).append(symbol).toString());
                        }
                        symbol = "";
                        prefix = "";
                    } else {
                        if (isParentSubstituted && (aSubstitutableParentName != null) && !aSubstitutableParentName.equals("")) {
                            pathText.append(aSubstitutableParentName);
                        } else {
                            pathText.append(CStructure.getMemberName(element));
                        }
                    }
                    isParentSubstituted = false;
                } else if (elementName.equals("MRTypeMember")) {
                    indirectionLevel = getNumOfPointers(element);
                    switch (indirectionLevel) {
                        case 0 : {
                            symbol = ".";
                            break;
                        }
                        case 1 : {
                            symbol = "->";
                            break;
                        }
                        default : {
                            // Level 2 or more opens a parenthesis with (level - 1) stars, and
                            // ")->" closes it after the name. So level 2 gives "(*x)->" and level
                            // 3 gives "(**x)->".
                            final StringBuffer pointers = new StringBuffer("(");
                            for (int j = 0; j < indirectionLevel - 1; j++) {
                                pointers.append("*");
                            }
                            prefix = pointers.toString();
                            symbol = ")->";
                            break;
                        }
                    }
                } else if (elementName.equals("MRTransaction")) {
                    // After an MRTransaction, the next compound, element or message is joined with
                    // "->", whatever member came before it.
                    symbol = "->";
                }
            }
            // The pointer count compares the final member's level with the level the caller asked
            // for. With a desired level of 1: level 0 gives 0 and the result becomes "&(p->B)",
            // level 1 leaves "p->B" unchanged, level 2 gives "*(p->B)" and level 3 gives
            // "**(p->B)". When the caller asks for more than one level above the member's level,
            // the count would go below zero, so the member's own level is used instead. Example:
            // level 0 with desired 2 still gives the "&(" form.
            int pointerCount = indirectionLevel - minimumIndirectionLevel + 1;
            if (pointerCount < 0) {
                pointerCount = indirectionLevel;
            }
            // A fixed-length char array gets no "&(" when the count is 0, because in C an array
            // name already yields the address of its first element. Extra levels are dereferenced
            // the same way as for other types.
            if (!isCharArray(aModel, aTypePath[anEndPath])) {
                switch (pointerCount) {
                    case 0 : {
                        pathText.insert(0, "&(");
                        pathText.append(")");
                        break;
                    }
                    case 1 : {
                        break;
                    }
                    default : {
                        // Dereference once per extra indirection level
                        final StringBuffer pointerText = new StringBuffer();
                        for (int j = 1; j < pointerCount; j++) {
                            pointerText.append("*");
                        }
                        pointerText.append("(");
                        pathText.insert(0, pointerText);
                        pathText.append(")");
                        break;
                    }
                }
            } else {
                switch (pointerCount) {
                    case 0 : {
                        break;
                    }
                    case 1 : {
                        break;
                    }
                    default : {
                        // Dereference once per extra indirection level
                        final StringBuffer pointerText = new StringBuffer();
                        for (int j = 1; j < pointerCount; j++) {
                            pointerText.append("*");
                        }
                        pointerText.append("(");
                        pathText.insert(0, pointerText);
                        pathText.append(")");
                        break;
                    }
                }
            }
            return pathText.toString();
        }
        return "";
    }

    /**
     * This utility method is used to return the language specic code strings.
     * @param aKey The key for the desired generation text.
     * @param someArguments The arugments for message format. The message text can use message
     * format such as {0}, the arguments provided here will substitude each instance in the text
     * @return The runtime code text.
     */
    public static String getCLanguageCodeString(final String aKey, final Object[] someArguments) {
        final String unformattedString = xCodeStrings.getString(aKey);
        if (someArguments == null) {
            return unformattedString;
        }
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method is used to return the language specic text of the various keyed messages.
     * @param aKey The key for the desired generation text.
     * @return The generation text for the corresponding key.
     */
    public static String getCLanguageString(final String aKey) {
        return xStrings.getString(aKey);
    }

    /**
     * This utility method is used to return the language specic text of the various keyed messages.
     * @param aKey The key for the desired generation text.
     * @param someArguments The arguments for message format. The message text can use message
     * format items such as item number in brackets like {0} or date formats like {0, date, full}
     * {0, time, short}. {0, number, #.##} etc. The arguments provided here will substitude each
     * instance in the text.
     * @return The generation text for the corresponding key.
     */
    public static String getCLanguageString(final String aKey, final Object[] someArguments) {
        final String unformattedString = xStrings.getString(aKey);
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method is used to containing the passed in string in a C style comment.
     * @param aString the string to containing in the comment
     * @return the commented string
     */
    public static String getCommentBlock(final String aString) {
        return GeneratorHelper.getCommentBlock(aString, 78, "/*", "*/");
    }

    /**
     * This utility method is used to return the conversion function abbreviation for an
     * 'order independent key' for the builtin compound types.
     * @param anOrderIndependentKey The order independent key
     * @return The abbreviation.
     */
    public static String getConversionFunctionAbbrev(final String anOrderIndependentKey) {
        return xConversionFuncAbbrev.getString(anOrderIndependentKey);
    }

    /**
     * This utility method is used to return the data print res text(s) of the various keyed messages.
     * @param aKey The key for the desired generation dataPrintRes text.
     * @param someArguments The arugments for message format. The message text can use message
     * format such as {0}, the arguments provided here will substitude each instance in the text
     * @return The dataPrintRes text for the corresponding key.
     */
    public static String getDataPrintRes(final String aKey, final Object[] someArguments) {
        final String unformattedString = xDataPrintRes.getString(aKey);
        if (someArguments == null) {
            return unformattedString;
        }
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method returns the default value for an instance.
     * @param aValidValueMembers the valid values for the parent compound.
     * @return the default valid value which corresponds to the type instance
     * or null if there is no default
     */
    public static String getDefaultValue(final IBaseModel aModel, final Vector aValidValueMembers) {
        // Null or empty input gives null.
        if (aValidValueMembers == null || aValidValueMembers.size() == 0) {
            return null;
        }
        final int count = aValidValueMembers.size();

        // Walk through the members to look for the default value.
        for (int i = 0; i < count; i++) {
            final Element validValueMember = (Element) aValidValueMembers.elementAt(i);
            // The first member flagged "true" wins, and its minimum value is the default.
            final NodeList defaults = validValueMember.getElementsByTagName("MRValidValueMember_defaultValueInd");
            if (defaults.getLength() > 0) {
                final Element defaultInd = (Element) defaults.item(0);
                if ("true".equals(defaultInd.getAttribute("value"))) {
                    final Element validValue = GeneratorHelper.getValidValueFromMember(aModel, validValueMember);
                    return GeneratorHelper.getValidValueMin(validValue);
                }
            }
        }

        // If no default is specified, then the default is assumed to be the first value if there is only one
        if (count == 1) {
            final Element validValue = GeneratorHelper.getValidValueFromMember(aModel, (Element) aValidValueMembers.firstElement());
            if (GeneratorHelper.getValidValueType(validValue) == 1) {
                return GeneratorHelper.getValidValueMin(validValue);
            }
        }

        // If there is no single, then return null;
        return null;
    }

    /**
     * This is used to get a double indirection pointer type member
     * @return an MRTypeMember with 2 levels of indirection
     */
    public static Element getDoublePtrTypeMember() {
        // The element is built only once, then reused.
        if (xDoubleTypePointer == null) {
            final String typeMember = "<MRTypeMember><AttributeGroup xmi.label=\"Adapters\"><Attribute xmi.label=\"Indirection Level\" value=\"2\"/></AttributeGroup></MRTypeMember>";
            final ByteArrayInputStream stream = new ByteArrayInputStream(typeMember.getBytes());
            final Parser parser = new MQAOParser("TypeMemberParse");
            final Document document = (Document) parser.readStream(stream);
            xDoubleTypePointer = document.getDocumentElement();
        }
        return xDoubleTypePointer;
    }

    /**
     * This utility method is used to return the AQM entry trace string
     * @param aContextMessage the class name or Message section
     * @param aContextType the method name Message
     * @return The AQMETCC_ENTRY runtime code string
     */
    public static String getEntryTrace(final String aContextMessage, final String aContextType, final String aFunctionID, final String aComponentName) {
        final String unformattedString = xCodeStrings.getString("ENTRYEXIT");
        String indent = "   ";
        final String major = "AQM5001";
        final String minor = "AQMETCC_ENTRY";

        // The positions must match the ENTRYEXIT template: {0} component, {1} indent, {2} context
        // message, {3} major, {4} minor, {5} function id, {6} context type.
        final Object[] arguments = {aComponentName, indent, aContextMessage, major, minor, aFunctionID, aContextType};
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, arguments);
    }

    /**
     * This utility method is used to return the AQM exit trace string
     * @param aContextMessage the class name or Message section
     * @param aContextType the method name Message
     * @return The AQMETCC_EXIT runtime code string
     */
    public static String getExitTrace(final String aContextMessage, final String aContextType, final String aFunctionID, final String aComponentName) {
        final String unformattedString = xCodeStrings.getString("ENTRYEXIT");
        String indent = "   ";
        // The exit trace differs from the entry trace only in these two identifiers.
        final String major = "AQM5002";
        final String minor = "AQMETCC_EXIT";

        final Object[] arguments = {aComponentName, indent, aContextMessage, major, minor, aFunctionID, aContextType};
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, arguments);
    }

    /**
     * This utility method is used to return the free variable string of the various keyed messages.
     * @param aKey The key for the desired generation text.
     * @param someArguments The arugments for message format. The message text can use message
     * format such as {0}, the arguments provided here will substitude each instance in the text
     * @return The free variable string for the corresponding key.
     */
    public static String getFreeVariable(final String aKey, final Object[] someArguments) {
        final String unformattedString = xFreeVariables.getString(aKey);
        if (someArguments == null) {
            return unformattedString;
        }
        MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method is used to return the native type defintion for an element.
     * @param anElement the element representing the native type
     * @return a string defining the native type.
     */
    public static String getNativeType(final Element anElement) {
        // Try to fetch the native type definition as recomended
        final Element historyGroup = GeneratorHelper.getAttributeGroup(anElement, "History");
        if (historyGroup != null) {
            final String nativeType = GeneratorHelper.getAttributeValue(historyGroup, "Native Type definition");
            // A null or empty native type definition falls back to the simple C type.
            if (nativeType != null && !nativeType.equals("")) {
                return nativeType;
            }
        }

        // Otherwise use the simple C Language type
        return getSimpleType(anElement);
    }

    /**
     * This utility method is used to return the number of pointers for a type member.
     * It defaults to 1 for a missing member, otherwise to a value chosen by source
     * language, but if specified, the given value is used.
     * @param aMember the typemember describing the item
     * @return the number of pointers
     */
    public static int getNumOfPointers(final Element aMember) {
        int defaultIndirectionLevel = 1;
        if (aMember == null) {
            // A missing member counts as one pointer.
            return defaultIndirectionLevel;
        }
        final Element adaptersGroup = GeneratorHelper.getAttributeGroup(aMember, "Adapters");
        if (adaptersGroup != null) {
            final String specifiedIndirectionLevel = GeneratorHelper.getAttributeValue(adaptersGroup, "Indirection Level");
            if (!"".equals(specifiedIndirectionLevel)) {
                // An explicit "Indirection Level" always wins over the language default. A value
                // that is not a number makes parseInt throw NumberFormatException.
                return Integer.parseInt(specifiedIndirectionLevel);
            }
        }

        // If no value was specified, choose an indrection level by language
        final int sourceLanguageType = GeneratorHelper.getSourceLanguage(aMember);
        // Source languages 0 and 1 default to one pointer; every other language defaults to none.
        switch (sourceLanguageType) {
            case 0 : {
                defaultIndirectionLevel = 1;
                break;
            }
            case 1 : {
                defaultIndirectionLevel = 1;
                break;
            }
            default : {
                defaultIndirectionLevel = 0;
                break;
            }
        }
        return defaultIndirectionLevel;
    }

    /**
     * This utility method is used to fetch the value of the qualifier XML child element.
     * @param aModel The model to use to resolve references.
     * @param aTypeInstance The TypeInstance from which to extract a child element.
     * @return the first valid value as a string.
     */
    public static String getOAGQualifierValue(final IBaseModel aModel, final TypeInstance aTypeInstance) {
        final TypeInstance[] children = aTypeInstance.getChildren();
        for (int i = 0; i < children.length; i++) {
            // Only the first child whose name ends with "_attType" is examined. Its own child
            // named "qualifier" supplies the value.
            if (children[i].getName().endsWith("_attType")) {
                return getSingleValidValue(aModel, children[i], "qualifier");
            }
        }
        return "";
    }

    /**
     * This utility method is used to fetch the value of the type XML child element.
     * @param aModel The model to use to resolve references.
     * @param aTypeInstance The TypeInstance from which to extract a child element.
     * @return the first valid value as a string.
     */
    public static String getOAGTypeValue(final IBaseModel aModel, final TypeInstance aTypeInstance) {
        final TypeInstance[] children = aTypeInstance.getChildren();
        for (int i = 0; i < children.length; i++) {
            // Only the first child whose name ends with "_attType" is examined. Its own child
            // named "type" supplies the value.
            if (children[i].getName().endsWith("_attType")) {
                return getSingleValidValue(aModel, children[i], "type");
            }
        }
        return "";
    }

    /**
     * This utility function returns the direction of the element
     * @param aParameterModel the parameter to check
     * @return the parameter direction, or "Undefined" if there is no Adapters attribute group
     */
    public static String getParameterDirection(final Element aParameterModel) {
        final Element adapterGroup = GeneratorHelper.getAttributeGroup(aParameterModel, "Adapters");
        if (adapterGroup != null) {
            return GeneratorHelper.getAttributeValue(adapterGroup, "Parameter Direction");
        }
        // "Undefined" is returned only when the Adapters group is missing. When the group exists,
        // its value is returned as it stands.
        return "Undefined";
    }

    /**
     * This utility method fetches the simple type base type of the simple type element passed in.
     * @param aSimpleType the element to check
     * @return the simple C language native equivilent of the Adapter currency type
     */
    public static String getSimpleType(final Element aSimpleType) {
        // getElementsByTagName searches all descendants, so the first MRSimpleRef in document
        // order decides. If a simple ref exists but its title is not one of the five below, the
        // compound branch is not tried and "" is returned.
        final NodeList simpleRefs = aSimpleType.getElementsByTagName("MRSimpleRef");
        if (simpleRefs.getLength() > 0) {
            final Element simpleRef = (Element) simpleRefs.item(0);
            final String title = simpleRef.getAttribute("title");
            if ("STRING".equals(title)) {
                return "char";
            }
            if ("INTEGER".equals(title)) {
                return "long";
            }
            if ("FLOAT".equals(title)) {
                return "long double";
            }
            if ("BOOLEAN".equals(title)) {
                return "AQMBOOLEAN";
            }
            if ("BINARY".equals(title)) {
                return "void"; // Use a pointer to get actual data
            }
        } else if ("MRElement".equals(aSimpleType.getTagName())) {
            final NodeList compoundRefs = aSimpleType.getElementsByTagName("MRCompoundRef");
            if (compoundRefs.getLength() > 0) {
                final Element compoundRef = (Element) compoundRefs.item(0);

                // Resolve the reference
                final IBaseModel model = (IBaseModel) ((ApplicationModel) Application.getApplication().getDefaultModel()).getModel("Development");
                final Element compound = model.resolveReference(compoundRef);
                final NodeList simpleRefs2 = compound.getElementsByTagName("MRSimpleRef");

                // After the reference is resolved, the title can be found in a simple ref
                if (simpleRefs2.getLength() > 0) {
                    final Element simpleRef2 = (Element) simpleRefs2.item(0);
                    final String title = simpleRef2.getAttribute("title");
                    if ("STRING".equals(title)) {
                        return "char";
                    }
                    if ("INTEGER".equals(title)) {
                        return "long";
                    }
                    if ("FLOAT".equals(title)) {
                        return "long double";
                    }
                    if ("BOOLEAN".equals(title)) {
                        return "AQMBOOLEAN";
                    }
                    if ("BINARY".equals(title)) {
                        return "void"; // Use a pointer to get actual data
                    }
                }
            }
        }

        // If no match is possible, then return an empty string
        return "";
    }

    /**
     * This utility method is used to return the simplified type of the element
     * @param aModel The model to use to resolve references.
     * @param aTypeInstance The type instance in which to get the simplified type
     * @return a string containing a simplified type name such as 'char'. These names
     * are used to index the conversion routines for data copy and printing
     */
    public static String getSimplifiedType(final IBaseModel aModel, final TypeInstance aTypeInstance) {
        final String baseType = getBaseType(aModel, aTypeInstance);
        try {
            return xSimplifiedType.getString(baseType);
        } catch (MissingResourceException ex) {
            // A base type with no simplified entry is reported as a ToolsModelException with
            // message AQM_CLAG_GEN_7324, carrying the base type as its argument.
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7324", new Object[] {baseType}));
        }
    }

    /**
     * This is used to get a single indirection pointer type member
     * @return an MRTypeMember with 1 level of indirection
     */
    public static Element getSinglePtrTypeMember() {
        // The element is built only once, then reused.
        if (xTypePointer == null) {
            final String typeMember = "<MRTypeMember><AttributeGroup xmi.label=\"Adapters\"><Attribute xmi.label=\"Indirection Level\" value=\"1\"/></AttributeGroup></MRTypeMember>";
            final ByteArrayInputStream stream = new ByteArrayInputStream(typeMember.getBytes());
            final Parser parser = new MQAOParser("TypeMemberParse");
            final Document document = (Document) parser.readStream(stream);
            xTypePointer = document.getDocumentElement();
        }
        return xTypePointer;
    }

    /**
     * This utility method fetches the value of the qualifier XML child element. It looks for
     * the valid value String for the child identified by child name, and if it is valid and
     * unique, then it is returned.
     * @param aModel The model to use to resolve references.
     * @param aTypeInstance The TypeInstance from which to extract a child element.
     * @param aChildName the name of the child element from which to get the value
     * @return the single valid value as a string.
     */
    public static String getSingleValidValue(final IBaseModel aModel, final TypeInstance aTypeInstance, final String aChildName) {
        final TypeInstance[] children = aTypeInstance.getChildren();
        for (int i = 0; i < children.length; i++) {
            // Only the first child with the given name is used. A missing child gives "".
            if (children[i].getName().equals(aChildName)) {

                // If there is a restraining valid value for this qualifier then
                // extract it. Otherwise this is a bogus model.
                final Vector validValueMembers = children[i].getValidValueMembers();
                // A value is returned only when there is exactly one valid value member and its
                // valid value has type 1. Anything else gives "".
                if (validValueMembers != null && validValueMembers.size() == 1) {
                    final Element validValue = GeneratorHelper.getValidValueFromMember(aModel, (Element) validValueMembers.firstElement());
                    if (GeneratorHelper.getValidValueType(validValue) == 1) {
                        return GeneratorHelper.getValidValueMin(validValue);
                    }
                }
                return "";
            }
        }
        return "";
    }

    /**
     * This utility method is used to return the length of the type represented by the element.
     * It checks for a length ref and uses it if possible, otherwise it returns 0. Currently only
     * maxLength is supported.
     * @param aModel The model to use to resolve references.
     * @param anElement The element containing a length reference
     * @return The length of the type or 0 if the length is not defined
     */
    public static int getStringLength(final IBaseModel aModel, final Element anElement) {
        final NodeList lengthRefs = anElement.getElementsByTagName("MRLengthRef");
        // Only the first MRLengthRef and its maxLength are used. Any other length form gives 0.
        if (lengthRefs.getLength() == 0) {
            return 0;
        }
        final Element lengthRef = (Element) lengthRefs.item(0);
        final Element length = aModel.resolveReference(lengthRef);
        final NodeList maxLengths = length.getElementsByTagName("MRLength_maxLength");
        if (maxLengths.getLength() == 0) {
            return 0;
        }
        final Element maxLength = (Element) maxLengths.item(0);
        // A value attribute that is not a number makes parseInt throw NumberFormatException.
        return Integer.parseInt(maxLength.getAttribute("value"));
    }

    /**
     * This utility method is used to return the target allocation text(s) of the various keyed messages.
     * @param aKey The key for the desired generation targetAllocation text.
     * @param someArguments The arugments for message format. The message text can use message
     * format such as {0}, the arguments provided here will substitude each instance in the text
     * @return The targetAllocation text for the corresponding key.
     */
    public static String getTargetAllocation(final String aKey, final Object[] someArguments) {
        final String unformattedString = xTargetAllocation.getString(aKey);
        // An empty template is returned as it is, without being formatted.
        if ("".equals(unformattedString) || someArguments == null) {
            return unformattedString;
        }
        final MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method is used to return the type conversion text(s) of the various keyed messages.
     * @param aKey The key for the desired generation typeConversion text.
     * @param someArguments The arugments for message format. The message text can use message
     * format such as {0}, the arguments provided here will substitude each instance in the text
     * @return The typeConversion text for the corresponding key.
     */
    public static String getTypeConversion(final String aKey, final Object[] someArguments) {
        final String unformattedString = xTypeConversion.getString(aKey);
        if (someArguments == null) {
            return unformattedString;
        }
        final MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, someArguments);
    }

    /**
     * This utility method is used to return the AQM value trace stack string
     * @param arguments the arguments for format
     * @return The VALUETRACE runtime code string
     */
    public static String getValueTrace(final Object[] arguments) {
        final String unformattedString = xCodeStrings.getString("VALUETRACE");
        if (arguments == null) {
            return unformattedString;
        }
        final MQAOFormat messageFormat = new MQAOFormat(unformattedString);
        return messageFormat.format(unformattedString, arguments);
    }

    /**
     * This utility method returns an XML key computed from a type path. The labels of the
     * compounds and elements in the path, except attribute and content model types, are
     * joined with '/' and each is suffixed with "-1".
     * @param aTypePath the path to use to dereference this element
     * @return The XML key
     */
    public static String getXMLICKey(final Vector aTypePath) {
        if (aTypePath == null || aTypePath.size() == 0) {
            return "";
        }
        final StringBuffer pathText = new StringBuffer();
        String symbol = "";
        for (int i = 0; i < aTypePath.size(); i++) {
            final Element element = (Element) aTypePath.elementAt(i);
            // Null entries and tags other than MRCompound and MRElement are skipped without adding
            // a separator.
            if (element != null) {
                final String elementName = element.getTagName();
                if (elementName.equals("MRCompound") || elementName.equals("MRElement")) {
                    String labelValue = element.getAttribute("xmi.label");
                    // Attribute and content-model types are skipped entirely. Example: labels
                    // "Order_type", "Item" and "Item_attType" give "Order-1/Item-1".
                    if (!labelValue.endsWith("_attType") && !labelValue.endsWith("_cmType")) {
                        if (pathText.length() > 0) {
                            pathText.append("/");
                        }
                        // Only a trailing "_type" is removed. "_attType" does not match it,
                        // because the comparison is case-sensitive.
                        if (labelValue.endsWith("_type")) {
                            labelValue = labelValue.substring(0, labelValue.lastIndexOf("_type"));
                        }
                        pathText.append(new StringBuffer(String.valueOf(labelValue)).append("-1").toString());
                    }
                }
            }
        }
        return pathText.toString();
    }

    /**
     * This utility method returns an XML key computed from a type path. The labels of the
     * compounds and elements in the path, except attribute and content model types, are
     * joined with '/' and each is suffixed with "-1".
     * @param aTypePath the path to use to dereference this element
     * @return The XML key
     */
    public static String getXMLICKey(final Element[] aTypePath) {
        if (aTypePath == null || aTypePath.length == 0) {
            return "";
        }
        final StringBuffer pathText = new StringBuffer();
        String symbol = "";
        for (int i = 0; i < aTypePath.length; i++) {
            final Element element = aTypePath[i];
            // Null entries and tags other than MRCompound and MRElement are skipped without adding
            // a separator.
            if (element != null) {
                final String elementName = element.getTagName();
                if (elementName.equals("MRCompound") || elementName.equals("MRElement")) {
                    String labelValue = element.getAttribute("xmi.label");
                    if (!labelValue.endsWith("_attType") && !labelValue.endsWith("_cmType")) {
                        if (pathText.length() > 0) {
                            pathText.append("/");
                        }
                        if (labelValue.endsWith("_type")) {
                            labelValue = labelValue.substring(0, labelValue.lastIndexOf("_type"));
                        }
                        pathText.append(new StringBuffer(String.valueOf(labelValue)).append("-1").toString());
                    }
                }
            }
        }
        return pathText.toString();
    }

    /**
     * This utility method returns the XML name of the type instance.
     * @param aTypeInstance to get the name for
     * @return either the MQAO XML name if available, or the type instance name
     */
    public static String getXMLName(final TypeInstance aTypeInstance) {
        // A null instance gives "".
        if (aTypeInstance == null) {
            return "";
        }
        // The wire-format XML Name wins whenever it is not "". Otherwise the instance name is
        // used, with its suffix removed.
        final String mqaoXMLName = getXMLName(aTypeInstance.getTypeMember());
        if (!"".equals(mqaoXMLName)) {
            return mqaoXMLName;
        }
        final String labelValue = aTypeInstance.getName();
        if (labelValue.endsWith("_type")) {
            // The cut is made at the first occurrence of the suffix. Example: "a_type_b_type"
            // gives "a".
            return labelValue.substring(0, labelValue.indexOf("_type"));
        }
        if (labelValue.endsWith("_attType")) {
            return labelValue.substring(0, labelValue.indexOf("_attType"));
        }
        if (labelValue.endsWith("_cmType")) {
            return labelValue.substring(0, labelValue.indexOf("_cmType"));
        }
        return labelValue;
    }

    /**
     * This utility method returns the wire format XML name
     * @param aMember the element to query for the XML name
     * @return The XML name or an empty string
     */
    public static String getXMLName(final Element aMember) {
        // first see if there is a wire format defined
        final Element wireFormatGroup = GeneratorHelper.getAttributeGroup(aMember, "XML Wire Format");
        // then if there is one look for the XML name
        if (wireFormatGroup != null) {
            return GeneratorHelper.getAttributeValue(wireFormatGroup, "XML Name");
        }
        return "";
    }

    /**
     * This utility method returns the wire format XML render
     * @param aMember the element to query for the XML render
     * @return The XML render or an empty string
     */
    public static String getXMLRender(final Element aMember) {
        // first see if there is a wire format defined
        final Element wireFormatGroup = GeneratorHelper.getAttributeGroup(aMember, "XML Wire Format");
        // then if there is one look for the XML render
        if (wireFormatGroup != null) {
            return GeneratorHelper.getAttributeValue(wireFormatGroup, "Render");
        }
        return "";
    }

    /**
     * This is used to get a zero level pointer type member
     * @return an MRTypeMember pointing to indirection level 0
     */
    public static Element getZeroPtrTypeMember() {
        // The element is built only once, then reused.
        if (xZeroTypePointer == null) {
            final String typeMember = "<MRTypeMember><AttributeGroup xmi.label=\"Adapters\"><Attribute xmi.label=\"Indirection Level\" value=\"0\"/></AttributeGroup></MRTypeMember>";
            final ByteArrayInputStream stream = new ByteArrayInputStream(typeMember.getBytes());
            final Parser parser = new MQAOParser("TypeMemberParse");
            final Document document = (Document) parser.readStream(stream);
            xZeroTypePointer = document.getDocumentElement();
        }
        return xZeroTypePointer;
    }

    /**
     * This utility method returns true if the element passed in is a fixed length character array
     * @param aModel The model to use to resolve references.
     * @param anElement the element being examined, presumably of the type simple event compound
     * @return true if the element is an array of char with a length maxium
     */
    public static boolean isCharArray(final IBaseModel aModel, final Element anElement) {
        if (!isCharString(aModel, anElement)) {
            return false;
        }
        // The length reference must sit on the element itself, even when the string type was found
        // through a compound reference.
        final NodeList lengthRefs = anElement.getElementsByTagName("MRLengthRef");
        if (lengthRefs.getLength() == 0) {
            return false;
        }
        return true;
    }

    /**
     * This utility method returns true if the element passed in is a character array representing a string
     * @param aModel The model to use to resolve references.
     * @param anElement the element being examined, presumably of the type simple event compound
     * @return true if the element is an array of char
     */
    public static boolean isCharString(final IBaseModel aModel, final Element anElement) {
        final NodeList simpleRefs = anElement.getElementsByTagName("MRSimpleRef");
        if (simpleRefs.getLength() == 0) {
            if (anElement.getTagName().equals("MRElement")) {
                final int sourceLanguage = GeneratorHelper.getSourceLanguage(anElement);
                switch (sourceLanguage) {
                    case 0 : {
                        final String typeName = anElement.getAttribute("xmi.label");
                        // For source language 0 with no simple ref, the element's own label
                        // decides.
                        if (typeName.equals("STRING")) {
                            return true;
                        }
                        return false;
                    }
                    // Languages 2 and 3 follow the first compound reference recursively. Without
                    // one, they drop out of the switch and return false.
                    case 2 :
                    case 3 : {
                        final NodeList compoundRefs = anElement.getElementsByTagName("MRCompoundRef");
                        if (compoundRefs.getLength() > 0) {
                            final Element compRef = (Element) compoundRefs.item(0);
                            return isCharString(aModel, aModel.resolveReference(compRef));
                        }
                    }
                }
            }
            return false;
        }
        final Element simpleRef = (Element) simpleRefs.item(0);
        final Element simpleElement = aModel.resolveReference(simpleRef);
        final String typeName = simpleElement.getAttribute("xmi.label");
        if (typeName.equals("STRING")) {
            // A STRING with a maxLength of 1 is a single char, not a string. A STRING with no
            // length (0) or any other length counts as a string. Example: maxLength 1 gives false
            // and maxLength 32 gives true.
            final int length = getStringLength(aModel, anElement);
            if (length == 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * This utility method is used to return the valid Java String based a source string.
     * The string is valid if it is a representation a valid Java Identifier. This means
     * that components of the valid string can include any character that Java recognizes
     * as Unicode. Characters which are not valid in an identifier are replaced by the
     * '_' character.
     * @param aSourceString the candidate Java string.
     * @return A valid Java string based upon the candidate string.
     */
    public static String makeValidName(final String aSourceString) {
        char[] charText = aSourceString.toCharArray();
        boolean isInValid = false;
        for (int i = 0; i < charText.length; i++) {
            // Any character that cannot start a Java identifier, and also '$', becomes '_' unless
            // it is a digit. Digits are kept, so only a leading one needs extra handling. Example:
            // "1a-b$" gives "_1a_b_".
            if (!Character.isJavaIdentifierStart(charText[i]) || charText[i] == '$') {
                if (!Character.isDigit(charText[i])) {
                    charText[i] = '_';
                    isInValid = true;
                }
            }
        }
        // The input must be non-empty, because index 0 is read here.
        if (Character.isDigit(charText[0])) {
            // Prepend the starting name with a '_'
            final StringBuffer buffer = new StringBuffer((new Character('_')).toString());
            buffer.append(charText);
            return buffer.toString();
        }
        if (isInValid) {
            return new String(charText);
        }
        // When nothing was replaced, the same String instance is returned.
        return aSourceString;
    }
}
