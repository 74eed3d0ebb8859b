/*
 * Holds the string constants that the C adapter generator splices into the C source it emits. They
 * cover row keys, a struct type with the local variable that points to it, and, for each struct
 * member, its field name, its C type and a ready-made access expression. Implementing classes such
 * as TypeConversion use these names unqualified inside their code templates.
 */
package com.ibm.mqao.mqab.generators.c;

import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;

/**
 * Inherits GenerateAdapterGenConstants, so implementors also get LS, the line separator text
 * appended after each generated C line.
 */
public interface GenerateCLanguageAdapterGenConstants extends GenerateAdapterGenConstants {
  /**
   * Interface fields are implicitly public, static and final, so this notice and the group name
   * below are as visible as the fields marked public.
   */
  static final String copyright =
    "Licensed Material - Property of Example Vendor "
    + "\nExample Vendor MQSeries Adapter Builder Version 1.0 - 5639-L40"
    + "\n(C) Copyright Example Vendor 2000 - All Rights Reserved. "
    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure "
    + "\nrestricted by GSA ADP Schedule Contract with Example Vendor.";

  static final String C_LANGUAGE_ADAPTER_GENERATOR_ATTRIBUTE_GROUP =
    "CLanguageAdapterGenerator";

  public static final String FUNCTION = "function";
  public static final String PARAMETER = "parameter";

  public static final String INCLUDE = "include";
  public static final String LIBRARY = "library";
  public static final String MAKEFILE = "makefile";
  public static final String PACKAGE = "package";
  public static final String APPLICATION = "application";

  /**
   * AQMSTRUCTTYPE is the full C type text including the struct keyword, while AQMSTRUCT is a
   * variable name; every access expression below dereferences it with ->, so it is a pointer in
   * generated code.
   */
  public static final String AQMSTRUCTTYPE = "struct AQMAdapterStruct";
  public static final String AQMSTRUCT = "AQMAdapterLocals";

  public static final String AQMRTMEMBER = "rt";
  public static final String AQMRTTYPE = "AQMRT";
  /**
   * Each access expression joins AQMSTRUCT, "->" and the member name, so AQMRT reads
   * AQMAdapterLocals->rt; renaming AQMSTRUCT or a member constant changes every generated use, and
   * the C struct must keep fields with these names.
   */
  public static final String AQMRT = AQMSTRUCT + "->" + AQMRTMEMBER;

  public static final String AQMTRACEFLAGMEMBER = "aqmTrace";
  public static final String AQMTRACEFLAGTYPE = "int";
  public static final String AQMTRACEFLAG = AQMSTRUCT + "->" + AQMTRACEFLAGMEMBER;

  public static final String AQMETCCMEMBER = "traceClient";
  public static final String AQMETCCTYPE = "AQMETCC";
  public static final String AQMETCC = AQMSTRUCT + "->" + AQMETCCMEMBER;

  public static final String AQMENACMEMBER = "enaC";
  public static final String AQMENACTYPE = "AQMENAC";
  public static final String AQMENAC = AQMSTRUCT + "->" + AQMENACMEMBER;

  public static final String AQMXMLICMEMBER = "xmliC";
  public static final String AQMXMLICTYPE = "AQMXMLIC";
  public static final String AQMXMLIC = AQMSTRUCT + "->" + AQMXMLICMEMBER;

  public static final String AQMOGBDCMEMBER = "ogbdC";
  public static final String AQMOGBDCTYPE = "AQMOGBDC";
  public static final String AQMOGBDC = AQMSTRUCT + "->" + AQMOGBDCMEMBER;

  public static final String AQMMSGMEMBER = "msg";
  public static final String AQMMSG = AQMSTRUCT + "->" + AQMMSGMEMBER;

  public static final String AQMSTACKMEMBER = "stack";
  public static final String AQMSTACKTYPE = "AQMSTACK";
  public static final String AQMSTACK = AQMSTRUCT + "->" + AQMSTACKMEMBER;

  /**
   * These three strings are emitted verbatim, so generated code compiles only where AQMBOOLEAN,
   * True and False are defined.
   */
  public static final String AQMBOOLEAN = "AQMBOOLEAN";
  public static final String AQMBOOLEANTRUE = "True";
  public static final String AQMBOOLEANFALSE = "False";

  public static final String AQMTRACEFUNCNAME = "AQMAdapterDataTrace";
}
