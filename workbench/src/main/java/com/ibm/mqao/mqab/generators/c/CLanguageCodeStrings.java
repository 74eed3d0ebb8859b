/*
 * Supplies the C text of the generated adapter's set-up, clean-up, allocation and tracing through
 * ResourceBundle lookup by key. The texts are <n> patterns, the form MQAOFormat turns into
 * MessageFormat placeholders, so the C braces stay literal. The INIT and FREE entries come in
 * pairs over the same AQMAdapterLocals members, built by init and free, so each object made at
 * start has a matching guarded delete.
 */
package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * Run-time code of the generated C adapter, as <n> patterns. The INIT strings run in the adapter
 * function (AQMAdapterLocals is its structure) with <0> the function, <2> the cleanup label.
 */
public class CLanguageCodeStrings extends ListResourceBundle implements GenerateCLanguageAdapterGenConstants {

   /**
    * Builds code that stores the create expression in the member and, on NULL, writes "<0>: <type>
    * not created" into msg and jumps to <2>; both placeholders stay unfilled here. For example
    * init("stack", "AQMSTACK", "AQMSTACK_new(AQMAdapterLocals.rt)") tests AQMAdapterLocals.stack
    * and reports "AQMSTACK not created".
    */
   static String init(String member, String type, String create) {
      return "AQMAdapterLocals." + member + " = " + create + ";" + LS
         + "if (AQMAdapterLocals." + member + " == NULL) {" + LS
         + "   sprintf(AQMAdapterLocals.msg, \"%s: " + type + " not created\", \"<0>\");" + LS
         + "   goto <2>;" + LS
         + "}" + LS;
   }
   /**
    * The delete call is the type name plus "_delete", so free("enaC", "AQMENAC") calls
    * AQMENAC_delete; resetting the member to NULL makes a second run of the same text skip the
    * delete.
    */
   static String free(String member, String type) {
      return "if (AQMAdapterLocals." + member + " != NULL) {" + LS
         + "   " + type + "_delete(AQMAdapterLocals." + member + ");" + LS
         + "   AQMAdapterLocals." + member + " = NULL;" + LS
         + "}" + LS;
   }
   /**
    * <0> is the outer indent, <1> one indent step, <2> the pointer expression and <3> its C type;
    * memory is taken only when the pointer is still NULL and zeroed only if malloc succeeded. The
    * text ends at the closing brace without a line separator.
    */
   static final String ALLOC =
      "<0>if (<2> == NULL) {" + LS
      + "<0><1><2> = (<3> *) malloc(sizeof(<3>));" + LS
      + "<0><1>if (<2> != NULL)" + LS
      + "<0><1><1>memset(<2>, 0, sizeof(<3>));" + LS
      + "<0>}";

   /**
    * Keys are looked up by name, so MESSAGEALLOC and STRUCTALLOC, which share ALLOC, can diverge
    * later without changing callers.
    */
   static final Object[][] contents = {
      { "SETAQMRT", "   AQMAdapterLocals.rt = AQMRT_get();" + LS },
      { "INITAQMRT", "   AQMAdapterLocals.rt = AQMRT_new();" + LS },
      { "INITTRACE",
         "   AQMAdapterLocals.traceClient = AQMETCC_new(AQMAdapterLocals.rt, APPLICATION_NAME, ADAPTER_NAME);" + LS
         + "   if (AQMAdapterLocals.traceClient != NULL)" + LS
         + "      AQMAdapterLocals.aqmTrace = AQMAdapterLocals.traceClient->isTracing(AQMAdapterLocals.traceClient);" + LS },
      { "INITSTACK", init("stack", "AQMSTACK", "AQMSTACK_new(AQMAdapterLocals.rt)") },
      { "INITENAC", init("enaC", "AQMENAC", "AQMENAC_new(AQMAdapterLocals.rt)") },
      { "INITXMLIC", init("xmliC", "AQMXMLIC", "AQMXMLIC_new(AQMAdapterLocals.rt)") },
      { "INITOGBDC", init("ogbdC", "AQMOGBDC", "AQMOGBDC_new(AQMAdapterLocals.rt)") },
      { "FREEAQMRT", "AQMRT_delete(AQMAdapterLocals.rt);" + LS },
      { "FREESTACK", free("stack", "AQMSTACK") },
      { "FREETRACE", free("traceClient", "AQMETCC") },
      { "FREEENAC", free("enaC", "AQMENAC") },
      { "FREEXMLIC", free("xmliC", "AQMXMLIC") },
      { "FREEOGBDC", free("ogbdC", "AQMOGBDC") },
      { "MESSAGEALLOC", ALLOC },
      { "STRUCTALLOC", ALLOC },
      // <0> component indent, <1> indent, <2> trace client, <3> message id, <4> entry/exit, <5> function, <6> trace flag
      { "ENTRYEXIT",
         "<0>if (<6>)" + LS
         + "<0><1><2>->trace(<2>, <4>, \"<3>\", \"<5>\");" + LS },
      { "AQMRTTRACE", "AQMfmrtTrace(<1>, \"<0>\");" + LS },
      // <0> label, <1> the value as char *
      { "VALUETRACE", AQMTRACEFUNCNAME + "(AQMAdapterLocals, \"<0>\", <1>);" + LS },
      { "VALUETRACEFUNCDECL", "void " + AQMTRACEFUNCNAME + "(struct AQMAdapterStruct * AQMAdapterLocals, char * label, char * value)" },
      { "VALUETRACEFUNCDEF",
         "void " + AQMTRACEFUNCNAME + "(struct AQMAdapterStruct * AQMAdapterLocals, char * label, char * value) {" + LS + LS
         + "   if (AQMAdapterLocals->aqmTrace && AQMAdapterLocals->traceClient != NULL)" + LS
         + "      AQMAdapterLocals->traceClient->traceData(AQMAdapterLocals->traceClient, label," + LS
         + "         value != NULL ? value : \"(null)\");" + LS
         + "}" + LS + LS },
      { "FMRTTRACEFUNCDECL", "void AQMfmrtTrace(void * fmrt, char * text)" }
   };

/**
 * Returns the shared static array itself, not a copy.
 */
public Object[][] getContents() {
   return contents;
}
}
