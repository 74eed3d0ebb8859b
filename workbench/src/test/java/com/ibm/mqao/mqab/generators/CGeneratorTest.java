/*
 * Writes a message store with project P1, its elements, compounds and messages, flow components
 * (command, decision, map) and three navigators, plus adapters that point at them. It then loads a
 * workspace into the development model and registers the model with Fixture.App. run builds a
 * fresh adapter reference and drives the CLanguageAdapterGenerator singleton through setModel,
 * setElement, initialize and process, capturing the error flag and messages. Generated C is
 * checked by gcc in syntax-only mode against stub headers written into the output directory. All
 * adapters except X1 write into the same directory out, so later runs overwrite earlier output of
 * the same name.
 */
package com.ibm.mqao.mqab.generators;

import static com.ibm.mqao.mqab.Fixture.write;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.c.CGenerateLaunchAction;
import com.ibm.mqao.mqab.Fixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The C generator launched on adapters of a store: a source adapter whose flow runs a command,
 * a decision and a map; a target adapter; an adapter whose directory is missing.
 */
public class CGeneratorTest {
   /**
    * dir is the temporary root; out is the shared output directory and also the include directory
    * for gcc.
    */
   static File dir, out;
   static IBaseModel model;
   /**
    * Marks an element or compound as having source language c; it is added to every element and
    * compound below.
    */
   static final String C = "<AttributeGroup xmi.label='History'><Attribute xmi.label='Source Language' value='c'/></AttributeGroup>";
   /**
    * Used both as the store file name and as the uuid of the Request message, so its href and uuid
    * agree.
    */
   static final String TARGET_MSG = "0977886e-e200-0000-0080-802fda5e611c";

   /**
    * Decodes with the platform default charset.
    */
   static String read(File f) throws Exception {
      return new String(Files.readAllBytes(f.toPath()));
   }
   /**
    * The uuid serves as file name and, with "Run" appended, as function name: uuid S1 gives S1.c,
    * S1.h and S1Run. The makefile value lists two platform:compiler pairs, whose output
    * directories the tests check as nt_msvc6 and aix_4x.
    */
   static String adapter(String tag, String uuid, String path, String nav) {
      return "<" + tag + " xmi.label='OrderAdp' xmi.uuid='" + uuid + "'><AttributeGroup xmi.label='CLanguageAdapterGenerator'>"
         + "<Attribute xmi.label='pathname' value='" + path + "'/><Attribute xmi.label='filename' value='" + uuid + "'/>"
         + "<Attribute xmi.label='function' value='" + uuid + "Run'/><Attribute xmi.label='application' value='APP1'/>"
         + "<Attribute xmi.label='package' value='com.example'/><Attribute xmi.label='include' value='orderapi.h'/>"
         + "<Attribute xmi.label='makefile' value='nt:MSVC6,aix:4.x'/></AttributeGroup>"
         + "<NavigatorTypeRef href='" + nav + "'/></" + tag + ">";
   }
   /**
    * The level is stored as the member's Indirection Level attribute; C1 gives name level 1 and
    * qty level 0.
    */
   static String member(String uuid, String element, String label, int level) {
      return "<MRTypeMember xmi.label='" + label + "' xmi.uuid='" + uuid + "'><AttributeGroup xmi.label='Adapters'>"
         + "<Attribute xmi.label='Indirection Level' value='" + level + "'/></AttributeGroup><MRElementRef href='MRM/P1/MRElement/" + element + "'/></MRTypeMember>";
   }
   /**
    * length is an MRLengthRef fragment or empty for none; only E4 gets one.
    */
   static String element(String uuid, String label, String simple, String length) {
      return "<MRElement xmi.label='" + label + "' xmi.uuid='" + uuid + "'>" + C + "<MRSimpleRef href='MRM/P1/MRSimple/" + simple
         + "' title='" + simple + "'/>" + length + "</MRElement>";
   }
   /**
    * The uuid doubles as the label, so connections can name the terminal by either.
    */
   static String term(String tag, String uuid, String msg) {
      return "<" + tag + " xmi.label='" + uuid + "' xmi.uuid='" + uuid + "'><MRMessageRef href='MRM/P1/MRMessage/" + msg + "'/></" + tag + ">";
   }
   /**
    * Endpoints are written as "node.terminal".
    */
   static String conn(String from, String to) {
      return "<ControlConnection source='" + from + "' target='" + to + "'/>";
   }
   static String source(String path, String msg, String el) {
      return "<MAP_MappingSource sourceUUIDPath='" + path + "' sourceElementPath='Order.x' value='in'><MRMessageRef href='MRM/P1/MRMessage/"
         + msg + "'/><MRElementRef href='MRM/P1/MRElement/" + el + "'/></MAP_MappingSource>";
   }
   static String target(String path, String msg, String el) {
      return "<MAP_MappingTarget targetUUIDPath='" + path + "'><MRMessageRef href='MRM/P1/MRMessage/" + msg
         + "'/><MRElementRef href='MRM/P1/MRElement/" + el + "'/></MAP_MappingTarget>";
   }

   @BeforeAll
   static void store() throws Exception {
      dir = Files.createTempDirectory("cgen").toFile();
      out = new File(dir, "out");
      out.mkdirs();
      File r = Fixture.store(dir);
      write(new File(r, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'/>");
      write(new File(r, "MRM/P1/MRSimple/INTEGER"), "<MRSimple xmi.label='INTEGER' xmi.uuid='INTEGER'/>");
      write(new File(r, "MRM/P1/MRSimple/STRING"), "<MRSimple xmi.label='STRING' xmi.uuid='STRING'/>");
      // A maximum length of 20 on customer is why the string mapping below is expected as strncpy
      // with 20.
      write(new File(r, "MRM/P1/MRLength/L20"), "<MRLength xmi.uuid='L20'><MRLength_maxLength value='20'/></MRLength>");
      String len = "<MRLengthRef href='MRM/P1/MRLength/L20'/>";
      write(new File(r, "MRM/P1/MRElement/E1"), element("E1", "qty", "INTEGER", ""));
      write(new File(r, "MRM/P1/MRElement/E2"), element("E2", "name", "STRING", ""));
      write(new File(r, "MRM/P1/MRElement/E3"), element("E3", "amount", "INTEGER", ""));
      write(new File(r, "MRM/P1/MRElement/E4"), element("E4", "customer", "STRING", len));
      // Order's compound: qty at indirection 0 and name at indirection 1, matching
      // processOrder(long qty, char * name) in orderapi.h.
      write(new File(r, "MRM/P1/MRCompound/C1"), "<MRCompound xmi.label='order_type' xmi.uuid='C1'>" + C + member("TM1", "E1", "qty", 0) + member("TM2", "E2", "name", 1) + "</MRCompound>");
      write(new File(r, "MRM/P1/MRCompound/C2"), "<MRCompound xmi.label='invoice_type' xmi.uuid='C2'>" + C + member("TM3", "E3", "amount", 0) + member("TM4", "E4", "customer", 0) + "</MRCompound>");
      write(new File(r, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1' collectionPath='MRM/P1'><MRCompoundRef href='MRM/P1/MRCompound/C1'/></MRMessage>");
      write(new File(r, "MRM/P1/MRMessage/M2"), "<MRMessage xmi.label='Invoice' xmi.uuid='M2' collectionPath='MRM/P1'><MRCompoundRef href='MRM/P1/MRCompound/C2'/></MRMessage>");
      write(new File(r, "MRM/P1/MRMessage/" + TARGET_MSG), "<MRMessage xmi.label='Request' xmi.uuid='" + TARGET_MSG
         + "' collectionPath='MRM/P1'><MRCompoundRef href='MRM/P1/MRCompound/C3'/></MRMessage>");
      write(new File(r, "MRM/P1/MRCompound/C3"), "<MRCompound xmi.label='request_type' xmi.uuid='C3'>" + C + member("TM5", "E2", "name", 1) + "</MRCompound>");
      // The transaction name processOrder is the function declared in the stub orderapi.h, so the
      // generated call must compile against it.
      write(new File(r, "FC/CMDT"), "<CommandFCType xmi.label='process' xmi.uuid='CMDT'>" + term("InTerminal", "in", "M1")
         + "<OutTerminal xmi.label='out'/><MRTransaction xmi.label='processOrder'/></CommandFCType>");
      // The condition qty > 10 is escaped as &gt; inside the attribute and sits on terminal big;
      // small has no condition.
      write(new File(r, "FC/DECT"), "<DecisionFCType xmi.label='check' xmi.uuid='DECT'>" + term("InTerminal", "in", "M1")
         + "<OutTerminal xmi.label='big'><DecisionFCType_ConditionExpression value='qty &gt; 10'/></OutTerminal>"
         + "<OutTerminal xmi.label='small'/></DecisionFCType>");
      // Two entries: qty to amount, both INTEGER, expected as (*t) = (*s0); and name to customer,
      // a STRING of length 20, expected as strncpy.
      write(new File(r, "FC/MAPT"), "<MapFCType xmi.label='toInvoice' xmi.uuid='MAPT'>" + term("InTerminal", "in", "M1") + term("OutTerminal", "out", "M2")
         + "<MapEntry>" + source("Root.TM1", "M1", "E1") + target("Root.TM3", "M2", "E3") + "</MapEntry>"
         + "<MapEntry>" + source("Root.TM2", "M1", "E2") + target("Root.TM4", "M2", "E4") + "</MapEntry></MapFCType>");
      // Control runs T_IN, CMD1, DEC1 (via big), MAP1, T_OUT; the decision's small terminal is
      // left unconnected.
      write(new File(r, "NAV/N1"), "<NavigatorType xmi.label='OrderFlow' xmi.uuid='N1'>" + term("InTerminal", "T_IN", "M1") + term("OutTerminal", "T_OUT", "M2")
         + "<CommandFC xmi.label='process' xmi.uuid='CMD1'><CommandFCTypeRef href='FC/CMDT'/></CommandFC>"
         + "<DecisionFC xmi.label='check' xmi.uuid='DEC1'><DecisionFCTypeRef href='FC/DECT'/></DecisionFC>"
         + "<MapFC xmi.label='toInvoice' xmi.uuid='MAP1'><MapFCTypeRef href='FC/MAPT'/></MapFC>"
         + conn("T_IN.out", "CMD1.in") + conn("CMD1.out", "DEC1.in") + conn("DEC1.big", "MAP1.in") + conn("MAP1.out", "T_OUT.in") + "</NavigatorType>");
      // Connects the request terminal straight to the response terminal, both carrying the Request
      // message.
      write(new File(r, "NAV/N2"), "<NavigatorType xmi.label='Forward' xmi.uuid='N2'>" + term("InTerminal", "T_RQ", TARGET_MSG)
         + term("OutTerminal", "T_RS", TARGET_MSG) + conn("T_RQ.out", "T_RS.in") + "</NavigatorType>");
      write(new File(r, "ADP/S1"), adapter("MQSourceAdapter", "S1", out.getPath(), "NAV/N1"));
      write(new File(r, "ADP/T1"), adapter("MQTargetAdapter", "T1", out.getPath(), "NAV/N2"));
      // No terminals, nodes or connections; used by S3 to check that an empty flow still compiles.
      write(new File(r, "NAV/N3"), "<NavigatorType xmi.label='Empty' xmi.uuid='N3'/>");
      // Same as T1 without the package attribute, giving the unpackaged JNI name checked later.
      write(new File(r, "ADP/T2"), adapter("MQTargetAdapter", "T2", out.getPath(), "NAV/N2").replace("<Attribute xmi.label='package' value='com.example'/>", ""));
      write(new File(r, "ADP/S3"), adapter("MQSourceAdapter", "S3", out.getPath(), "NAV/N3"));
      // Points at a directory that is never created.
      write(new File(r, "ADP/X1"), adapter("MQSourceAdapter", "X1", new File(dir, "nowhere").getPath(), "NAV/N1"));
      File wks = new File(dir, "wks.xml");
      // Only S1, X1 and T1 are listed; T2 and S3 are reached only through the href that run
      // builds.
      write(wks, "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1'/></MRProjectCollection>"
         + "<MQSourceAdapterCollection><MQSourceAdapterRef href='ADP/S1'/><MQSourceAdapterRef href='ADP/X1'/></MQSourceAdapterCollection>"
         + "<MQTargetAdapterCollection><MQTargetAdapterRef href='ADP/T1'/></MQTargetAdapterCollection></Workspace>");
      // Set before developmentModel is called, as in the other generator tests.
      System.setProperty("jface.profile.dir", dir.getPath());
      model = Fixture.developmentModel();
      model.load(wks);
      new Fixture.App(model);
      // the run-time calls the generated code uses, and the user's transaction
      write(new File(out, "AQMbase1.h"), "#define True 1\n#define False 0\ntypedef int AQMBOOLEAN;\n"
         + "enum { GT = 1, EQ, AND, AQMETCC_ENTRY, AQMETCC_EXIT };\n"
         + "typedef struct AQMRT AQMRT;\ntypedef struct AQMSTACK AQMSTACK;\ntypedef struct AQMETCC AQMETCC;\n"
         + "struct AQMSTACK { void (*AQMSTACK_reset)(AQMSTACK *); AQMBOOLEAN (*popAsBoolean)(AQMSTACK *);\n"
         + "  void (*pushConstant_Int)(AQMSTACK *, long); void (*pushVariable_Int)(AQMSTACK *, long *, char *);\n"
         + "  void (*binaryOperation_Int)(AQMSTACK *, int); };\n"
         + "struct AQMETCC { int (*isTracing)(AQMETCC *); void (*trace)(AQMETCC *, int, char *, char *);\n"
         + "  void (*traceData)(AQMETCC *, char *, char *); };\n"
         + "AQMRT * AQMRT_new(void); AQMRT * AQMRT_get(void); void AQMRT_delete(AQMRT *);\n"
         + "AQMSTACK * AQMSTACK_new(AQMRT *); void AQMSTACK_delete(AQMSTACK *);\n"
         + "AQMETCC * AQMETCC_new(AQMRT *, char *, char *); void AQMETCC_delete(AQMETCC *);\n");
      write(new File(out, "orderapi.h"), "long processOrder(long qty, char * name);\n");
      // Each remaining header holds one newline, so its #include resolves without adding
      // declarations.
      String[] empty = { "AQMUtilC.h", "AQMCCIC.h", "AQMETCC.h", "AQMENAUtC.h", "AQMJNIM.h" };
      for (int i = 0; i < empty.length; i++)
         write(new File(out, empty[i]), "\n");
   }

   /**
    * Creates the reference in the owner document of the first MQSourceAdapterRef, so it belongs to
    * the model's document. That element name is used even for target adapters. The generator is a
    * singleton, so model, element and initialisation are set again on every run.
    */
   static ProgressIndResult run(String adapterHref) throws Exception {
      Element ref = ((Element) model.getElementsByTagName("MQSourceAdapterRef").item(0)).getOwnerDocument().createElement("MQSourceAdapterRef");
      ref.setAttribute("href", adapterHref);
      com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator g =
         (com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator) com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator.getInstance();
      g.setModel(model);
      g.setElement(ref);
      g.initialize(null);
      g.process();
      // The message list is turned into text at once, so the result keeps the messages as they
      // stood after this run.
      return new ProgressIndResult(g.isError(), g.getMessageList().toString());
   }
   static class ProgressIndResult {
      boolean error;
      String messages;
      ProgressIndResult(boolean e, String m) { error = e; messages = m; }
   }
   /**
    * Checks syntax only, as strict C89 with warnings as errors. It includes out plus java.home's
    * include and include/linux directories for jni.h. Output is merged into stdout and read fully
    * before waitFor, so a full pipe cannot stall gcc. The text is printed only on failure, and the
    * exit code is returned.
    */
   static int gcc(String file) throws Exception {
      Process p = new ProcessBuilder("gcc", "-fsyntax-only", "-std=c89", "-pedantic-errors", "-Werror", "-I", out.getPath(),
         "-I", System.getProperty("java.home") + "/include", "-I", System.getProperty("java.home") + "/include/linux",
         new File(out, file).getPath()).redirectErrorStream(true).start();
      String text = new String(p.getInputStream().readAllBytes());
      int rc = p.waitFor();
      if (rc != 0)
         System.err.println(text);
      return rc;
   }

   @Test
   void sourceAdapterFlowGivesValidCAndMakefiles() throws Exception {
      ProgressIndResult r = run("ADP/S1");
      assertFalse(r.error, r.messages);
      String c = read(new File(out, "S1.c"));
      // (?s) lets .* cross lines; the struct variable may carry a numeric suffix, and spaces or a
      // line break may follow the comma.
      assertTrue(c.matches("(?s).*processOrder\\(Order[0-9]*->qty, *\\s*Order[0-9]*->name\\);.*"), c);
      assertTrue(c.contains("stack -> pushConstant_Int(stack, 10);"), c);
      assertTrue(c.contains("(*t) = (*s0);"), c);
      assertTrue(c.contains("strncpy((char *) t,(char *) s0, 20);"), c);
      assertTrue(read(new File(out, "S1.h")).contains("void S1Run(long qty,"), read(new File(out, "S1.h")));
      // The pair nt:MSVC6 yields nt_msvc6, and aix:4.x yields aix_4x.
      assertTrue(new File(out, "nt_msvc6/S1.mak").isFile() && new File(out, "nt_msvc6/S1.def").isFile());
      String mak = read(new File(out, "aix_4x/S1.mak"));
      assertTrue(mak.contains("libS1.so") && mak.contains("S1.o: S1.c S1.h") && mak.contains("-lAQMbase1"), mak);
      assertEquals(0, gcc("S1.c"));
   }

   @Test
   void targetAdapterAlsoGetsItsJavaWrapper() throws Exception {
      ProgressIndResult r = run("ADP/T1");
      assertFalse(r.error, r.messages);
      assertTrue(read(new File(out, "T1.java")).contains("public native int T1Run(String message)"));
      // JNI name from package com.example, class T1 and method T1Run.
      assertTrue(read(new File(out, "T1.c")).contains("Java_com_example_T1_T1Run"));
      assertEquals(0, gcc("T1.c"));
   }

   @Test
   void targetAdapterWithoutPackageGetsAnUnpackagedWrapper() throws Exception {
      ProgressIndResult r = run("ADP/T2");
      assertFalse(r.error, r.messages);
      assertFalse(read(new File(out, "T2.java")).contains("package "));
      // With no package, the JNI name drops the package part: Java_T2_T2Run.
      assertTrue(read(new File(out, "T2.c")).contains("Java_T2_T2Run"), read(new File(out, "T2.c")));
   }

   @Test
   void emptyNavigatorStillGivesValidC() throws Exception {
      ProgressIndResult r = run("ADP/S3");
      assertFalse(r.error, r.messages);
      assertEquals(0, gcc("S3.c"));
   }

   @Test
   void exportFileThatCannotBeMadeIsReported() throws Exception {
      // A directory is put where S3.def goes, so opening the export file fails. The finally block
      // removes the directory, which stays empty, so later S3 runs can write the file.
      File def = new File(out, "nt_msvc6/S3.def");
      def.delete();
      assertTrue(def.mkdirs());
      try {
         ProgressIndResult r = run("ADP/S3");
         assertTrue(r.error);
         assertTrue(r.messages.contains("Error opening export file.") && r.messages.contains("S3.def"), r.messages);
      } finally {
         def.delete();
      }
   }

   @Test
   void missingDirectoryIsRefusedAndNothingWritten() throws Exception {
      // The pathname names a directory that does not exist; neither output files nor the directory
      // may be created.
      ProgressIndResult r = run("ADP/X1");
      assertTrue(r.error);
      assertTrue(r.messages.contains("nowhere"), r.messages);
      assertFalse(new File(out, "X1.h").exists() || new File(out, "X1.c").exists() || new File(dir, "nowhere").exists());
   }

   @Test
   void launchActionRunsTheGeneratorOnTheSelectedAdapter() throws Exception {
      // The first MQSourceAdapterRef in workspace order is S1.
      Element ref = (Element) model.getElementsByTagName("MQSourceAdapterRef").item(0);
      // Deleting S1.h first makes its existence afterwards proof that the action wrote it.
      new File(out, "S1.h").delete();
      new CGenerateLaunchAction().execute(model, ref, null);
      // the generator runs on its worker thread; wait for it to end
      for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("ProgressInd")); i++)
         Thread.sleep(100);
      assertTrue(new File(out, "S1.h").exists());
   }
}
