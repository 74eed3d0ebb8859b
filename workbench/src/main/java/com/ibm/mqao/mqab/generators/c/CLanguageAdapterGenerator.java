/*
 * Generates a C-language adapter from a model element: a header, a Java JNI wrapper for target
 * adapters, a C source file and one makefile per requested platform. initializeGeneration must run
 * first: it reserves the function name, walks every model message type through processCTypes to
 * set the XML, OAG flags and fill xCStructures, then assigns each type a uniquely named
 * CStructure. generateImplementation then writes the files in a fixed order, and deletes those it
 * has recorded if any step throws. The include flags, the xCStructures and xCGetterSources tables
 * and the xXMLTypesToInitialize queue are shared across the writers. They decide which headers,
 * libraries, struct members and init/free code appear.
 */
package com.ibm.mqao.mqab.generators.c;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.appextensions.GeneralMessage;
import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.MQAOFormat;
import com.ibm.mqao.mqab.generators.c.makefile.Contractor;
import com.ibm.mqao.mqab.generators.c.makefile.MFException;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.AdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.DataContextComponent;
import com.ibm.mqao.mqab.generators.model.IterationComponent;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.NavigatorComponent;
import com.ibm.mqao.mqab.generators.model.TypeInstance;
import com.ibm.mqao.mqab.generators.model.TypeInstanceContainer;
import com.ibm.mqao.mqab.generators.model.c.CCommandComponent;
import com.ibm.mqao.mqab.generators.model.c.CDecisionComponent;
import com.ibm.mqao.mqab.generators.model.c.CGetterFunction;
import com.ibm.mqao.mqab.generators.model.c.CMapComponent;
import com.ibm.mqao.mqab.generators.model.c.CNavigatorComponent;
import com.ibm.mqao.mqab.generators.model.c.CStructure;
import com.ibm.mqao.mqab.generators.model.c.CTerminalComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Single shared generator, created through getInstance. Its writer methods read state built
 * earlier in the same run, so they are meant to be called only from createSource in its fixed
 * order.
 */
public class CLanguageAdapterGenerator extends AdapterGenerator implements GenerateCLanguageAdapterGenConstants {
  private static final String copyright = "Licensed Material - Property of Example Corp \n" + "Example MQSeries Adapter Builder Version 1.0 - 5639-L40\n" + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" + "US Government Users Restricted Rights - Use, duplication or disclosure \n" + "restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Cached "package" attribute; becomes the empty string when the attribute is absent.
   */
  protected String xPackage = null;
  /**
   * Cached, validated C function name set by getFunctionName; null until the first successful
   * call.
   */
  protected String xFunctionName = null;
  protected String xApplicationName = null;
  /**
   * Unique label reserved once by getCleanupLabel and printed after the navigator call in the
   * adapter function.
   */
  protected String xCleanupLabel = null;
  /**
   * Maps each MRProjectRef href to its resolved message set element; filled in the constructor and
   * read by getProject.
   */
  protected Hashtable xMsgSetList = new Hashtable();
  /**
   * Paths of output files opened so far, pushed only after each open succeeds, so
   * generateImplementation can delete them on failure.
   */
  protected Stack xCreatedFiles = new Stack();
  /**
   * Maps a message type Element to its CStructure; filled by processCTypes and
   * initializeGeneration, read when writing declarations, free functions and locals.
   */
  protected Hashtable xCStructures = new Hashtable();
  /**
   * Maps a uuid string to a CGetterFunction; a second put with the same uuid replaces the earlier
   * function.
   */
  protected Hashtable xCGetterSources = new Hashtable();
  /**
   * Maps a "platform:compiler" key, as used in addPlatformCompiler, to the localized label shown
   * in progress messages.
   */
  protected Hashtable xMakeFileLabels = new Hashtable();
  /**
   * TypeInstances queued by writeXMLInitializationDecl during the declarations pass and consumed
   * by writeXMLInitializationDefs later in the same source file.
   */
  protected Vector xXMLTypesToInitialize = new Vector();
  /**
   * Set by processCTypes when a compound type has source language 2 or 3; adds the XML client
   * header, library, struct member and init/free code.
   */
  protected boolean xIsXMLIncluded = false;
  protected boolean xIsOAGIncluded = false;
  protected boolean xIsENAIncluded = false;
  /**
   * Starts true and nothing here clears it, so the trace client is included unless a subclass
   * changes it.
   */
  protected boolean xIsTraceIncluded = true;
  /**
   * Cached C prototype without the trailing semicolon; built once by getBaseDeclaration.
   */
  protected String xBaseDeclaration = null;
  protected JavaWrapperTemplate xJavaWrapperTemplate = null;

  /**
   * Protected so instances come from getInstance. Loads the message bundle, the platform labels
   * and the message set table from the persistent model.
   */
  protected CLanguageAdapterGenerator() {
    ResourceBundle resources = ResourceBundle.getBundle("com.ibm.mqao.mqab.generators.c.CGeneratorMessages");
    setMessages(resources);
    NLSMessage guiMessage = new NLSMessageFactory().createNLSMessage("GUI");

    // Only five keys get labels; "nt:MSVC5" is accepted by addPlatformCompiler but has none, so
    // createMake shows no progress message for it.
    xMakeFileLabels.put("nt:MSVC6", guiMessage.getNLSMessage("AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC6"));
    xMakeFileLabels.put("aix:4.x", guiMessage.getNLSMessage("AQM_CLAG_GUI_MAKE_PLAT_AIX_COMP_4X"));
    xMakeFileLabels.put("as400:3.1", guiMessage.getNLSMessage("AQM_CLAG_GUI_MAKE_PLAT_AS400"));
    xMakeFileLabels.put("solaris:null", guiMessage.getNLSMessage("AQM_CLAG_GUI_MAKE_PLAT_SOLARIS"));
    xMakeFileLabels.put("hp:null", guiMessage.getNLSMessage("AQM_CLAG_GUI_MAKE_PLAT_HPUX"));

    // Each MRProjectRef is resolved now so getProject can later find a message set by its
    // rewritten collection path without going back to the model.
    IBaseModel model = ToolkitApplication.getToolkitApplication().getPersistentModel();
    ElementVector references = model.getElementsByTagName("MRProjectRef");

    for (int i = 0; i < references.getLength(); i++) {
      Element nextRef = references.item(i);
      Element msgSet = model.resolveReference(nextRef);

      xMsgSetList.put(nextRef.getAttribute("href"), msgSet);
    }
  }

  /**
   * Applies one "platform:compiler" key to a makefile spec. The three Unix-like targets also
   * include two macro files. The AS/400 target renames the build with an "M" suffix, e.g. file
   * "ORDERS" becomes base name "ORDERSM". Any other key throws ToolsModelException, which
   * propagates out of createMake without being caught by its MFException handler.
   */
  public void addPlatformCompiler(Contractor makeFile, String platformCompiler) {
    if (platformCompiler.equals("nt:MSVC5")) {
      makeFile.setPlatform("nt");
      makeFile.setCompiler("MSVC5");
      makeFile.addCompileOption("-DFMNT_XX /W3");
    } else if (platformCompiler.equals("nt:MSVC6")) {
      makeFile.setPlatform("nt");
      makeFile.setCompiler("MSVC6");
      makeFile.addCompileOption("-DFMNT_XX /W3");
    } else if (platformCompiler.equals("aix:4.x")) {
      makeFile.addInclude("${AQMbase}/toolkit/AQMprj.mac");
      makeFile.addInclude("${AQMbase}/toolkit/AQMjdk.mac");
      makeFile.setPlatform("aix");
      makeFile.setCompiler("4.x");
      makeFile.addCompileOption("-DFMAIX_4X");
    } else if (platformCompiler.equals("as400:3.1")) {
      makeFile.setPlatform("as400");
      makeFile.setCompiler("3.1");
      makeFile.setBaseName(getFileName() + "M");
    } else if (platformCompiler.equals("hp:null")) {
      makeFile.addInclude("${AQMbase}/toolkit/AQMprj.mac");
      makeFile.addInclude("${AQMbase}/toolkit/AQMjdk.mac");
      makeFile.setPlatform("hp");
      makeFile.setCompiler("null");
      makeFile.addCompileOption("-DFMHPUX_XX");
    } else if (platformCompiler.equals("solaris:null")) {
      makeFile.addInclude("${AQMbase}/toolkit/AQMprj.mac");
      makeFile.addInclude("${AQMbase}/toolkit/AQMjdk.mac");
      makeFile.setPlatform("solaris");
      makeFile.setCompiler("null");
      makeFile.addCompileOption("-DFMSOLUX_XX");
    } else
      throw new ToolsModelException("Unrecognized platform/compiler <" + platformCompiler + ">");
  }

  /**
   * Turns the suggestion into a valid C name before the base class makes it unique, so the result
   * can differ from the argument in both spelling and suffix.
   */
  public String addUniqueName(String suggestedName, Object key) {
    return super.addUniqueName(CGeneratorHelper.makeValidName(suggestedName), key);
  }

  public AdapterComponentInterface createCommand(Element component) throws Exception {
    return new CCommandComponent(this, component);
  }

  public AdapterComponentInterface createDataContext(Element component) throws Exception {
    return new DataContextComponent(this, component);
  }

  public AdapterComponentInterface createDecision(Element component) throws Exception {
    return new CDecisionComponent(this, component);
  }

  void createHeader() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "createHeader()");
    updatePrimaryStatus("HEADER", new Object[] { getFullFileName() + ".h" });
    PrintWriter out = null;

    try {
      out = new PrintWriter(new FileOutputStream(getFullFileName() + ".h"));
    } catch (IOException e) {
      // Failure to open is reported with the localized 7304 message carrying the path; the file is
      // not yet on xCreatedFiles, so nothing is deleted for it.
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { getFullFileName() + ".h" }));
    }

    try {
      xCreatedFiles.push(getFullFileName() + ".h");
      out.print(getAdapterPrologue(getFileName(), "h", xElement, xGenTime));
      // The guard macro is the upper-cased file name plus "_H", e.g. file "orders" gives ORDERS_H.
      out.print("#ifndef " + getFileName().toUpperCase() + "_H" + LS + "   " + "#define " + getFileName().toUpperCase() + "_H" + LS + LS);
      out.flush();

      for (Enumeration headers = getAdapterHeaders(); headers.hasMoreElements();)
        out.print("#include \"" + (String) headers.nextElement() + "\"" + LS);

      // The extern "C" block lets a C++ compiler link the function with C naming.
      out.print(LS + "#ifdef __cplusplus" + LS + "   " + "extern \"C\" {" + LS + "#endif" + LS + LS + "   " + getFunctionDecl() + LS);

      // Only target adapters get the JNI entry point, because only they have a Java wrapper.
      if (isTargetAdapter())
        out.print("   " + getJNIFunctionDecl() + ";" + LS + LS);

      out.print("#ifdef __cplusplus" + LS + "   " + "}" + LS + "#endif" + LS + LS + "#endif" + LS + LS + "/*****************  End of " + getFileName() + ".h  ********************/" + LS);
    } finally {
      out.flush();
      out.close();
    }
    Trace.getTraceObject().logNamedDebugExit(this, "createHeader()");
  }

  public AdapterComponentInterface createIteration(Element obj) {
    return new IterationComponent(this, obj);
  }

  void createJavaWrapper() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "createJavaWrapper");
    updatePrimaryStatus("JAVAWRAP", new Object[] { getFullFileName() + ".java" });

    PrintWriter out = null;
    String packageName = "";

    // The trailing dot lets the template prefix a class name directly, e.g. "app.gen." + "Orders".
    if (getPackageName().length() > 0)
      packageName = getPackageName() + ".";

    Object[] args = new Object[] { getFileName(), getFileName(), getAttributes().get("function"), packageName, getApplicationName() };
    String newText = MQAOFormat.format(getJavaWrapperTemplate().getString("JavaWrapperWithDriver"), args);

    try {
      out = new PrintWriter(new FileOutputStream(getFullFileName() + ".java"));
    } catch (IOException e) {
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { getFullFileName() + ".java" }));
    }

    xCreatedFiles.push(getFullFileName() + ".java");

    // The package statement is printed before the prologue comment block.
    if (getPackageName().length() > 0)
      out.print("package " + getPackageName() + ";" + LS);

    out.print(getAdapterPrologue(getFileName(), "java", xElement, xGenTime));
    out.print(newText);
    out.flush();
    out.close();

    Trace.getTraceObject().logNamedDebugExit(this, "createJavaWrapper");
  }

  /**
   * Builds one makefile per value of the "makefile" attribute through Contractor; with no values
   * it returns before changing progress. Each spec is a library named after the file, built from
   * the generated .c and .h, linked against getLinkLibraries and exporting the adapter function.
   */
  void createMake() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "createMake()");

    Vector targets = getAttributes("makefile");
    int nTargetCount = targets.size();

    if (nTargetCount == 0)
      return;

    updatePrimaryStatus("MAKE");

    int nStartPct = getCurrent();
    // Integer step that spreads the targets over the remaining range and leaves one step spare,
    // e.g. start 60, limit 100 and 3 targets give step 10 and positions 60, 70, 80.
    int nStepValue = (xRangeLimit - nStartPct) / (nTargetCount + 1);
    String messageText = xMessages.getString("MAKE");
    MQAOFormat format = null;

    // A missing or empty "MAKE" message disables the per-target messages but not the builds.
    if (messageText != null && !"".equals(messageText))
      format = new MQAOFormat(messageText);

    for (int i = 0; i < nTargetCount; i++) {
      setCurrent(nStartPct + (i * nStepValue));

      if (format != null) {
        String label = (String) xMakeFileLabels.get(targets.elementAt(i));

        // Keys without a label, such as "nt:MSVC5", produce no message.
        if (label != null)
          updateMsgList(new GeneralMessage(0, format.format(new Object[] { label })), false);
      }

      updateProgress();

      Contractor makeFile = new Contractor();

      makeFile.newSpec();
      makeFile.setBaseName(getFileName());
      makeFile.setType("lib");
      makeFile.setEntityName(getFileName());
      makeFile.setWrkDir(getDirectoryName());

      for (Enumeration libs = getLinkLibraries(); libs.hasMoreElements();)
        makeFile.addLibrary((String) libs.nextElement());

      makeFile.addSource(getFileName() + ".c");
      makeFile.addHeader(getFileName() + ".h");

      // The adapter function is always exported; target adapters also export the JNI function so
      // Java can bind to it.
      makeFile.addExport(getFunctionName());

      if (isTargetAdapter())
        makeFile.addExport(getJNIFunctionName());

      // Contractor failures are rethrown as ToolsModelException so generateImplementation sees one
      // exception type; the makefiles are not pushed on xCreatedFiles.
      try {
        addPlatformCompiler(makeFile, (String) targets.elementAt(i));
        makeFile.addSpec();
        makeFile.build();
      } catch (MFException e) {
        throw new ToolsModelException(e.getMessage());
      }
    }

    Trace.getTraceObject().logNamedDebugExit(this, "createMake()");
  }

  public AdapterComponentInterface createMap(Element obj) throws Exception {
    return new CMapComponent(this, obj);
  }

  public AdapterComponentInterface createNavigator(Element obj) throws ProgressCancel, Exception {
    return new CNavigatorComponent(this, obj);
  }

  void createSource() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "createSource()");

    PrintWriter out = null;
    updatePrimaryStatus("SOURCE", new Object[] { getFullFileName() + ".c" });

    try {
      out = new PrintWriter(new FileOutputStream(getFullFileName() + ".c"));
    } catch (IOException e) {
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { getFullFileName() + ".c" }));
    }

    try {
      xCreatedFiles.push(getFullFileName() + ".c");
      out.print(getAdapterPrologue(getFileName(), "c", xElement, xGenTime));
      out.flush();
      writeIncludes(out);
      writeDefines(out);
      writeStructureDefs(out);
      writeFunctionDecls(out);
      writeGlobalVariables(out);
      writeFunctionDefs(out);
      out.print("/*****************  End of " + getFileName() + ".c  ********************/" + LS);
    } finally {
      out.flush();
      out.close();
      // The exit trace is logged in finally, so it appears even when a writer throws.
      Trace.getTraceObject().logNamedDebugExit(this, "createSource()");
    }
  }

  public AdapterComponentInterface createTerminal(Element obj) throws Exception {
    return new CTerminalComponent(this, obj);
  }

  /**
   * Runs the file writers in order. getFunctionName is called first so a missing or clashing name
   * fails before any file is opened. On any exception every recorded path is popped and deleted,
   * newest first, and the original exception is rethrown.
   */
  public void generateImplementation() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "generateImplementation()");

    try {
      getFunctionName();

      createHeader();

      if (isTargetAdapter())
        createJavaWrapper();

      createSource();
      createMake();
    } catch (Exception e) {
      while (!xCreatedFiles.empty()) {
        File fileObject = new File((String) xCreatedFiles.pop());

        try {
          fileObject.delete();
        } catch (SecurityException se) {
        }
      }

      throw e;
    } finally {
      Trace.getTraceObject().logNamedDebugExit(this, "generateImplementation()");
    }
  }

  /**
   * Headers included by the generated .h; only target adapters add any, for the JNI types used in
   * its prototype.
   */
  protected Enumeration getAdapterHeaders() {
    Vector headers = new Vector();

    if (isTargetAdapter()) {
      headers.addElement("jni.h");
      headers.addElement("AQMENAUtC.h");
    }

    return headers.elements();
  }

  /**
   * Builds the comment block at the top of each generated file. Placeholders: {0} file name with
   * extension, {1} upper-cased tag name, {2} the element's xmi.label, {3} generation time text,
   * {4} tag name as is.
   */
  public static String getAdapterPrologue(String fileName, String extension, Element component, String dateText) {
    String format = CGeneratorHelper.getCLanguageString("PROLOGUE");
    Object[] args = new Object[] { fileName + "." + extension, // {0}
        component.getTagName().toUpperCase(), // {1}
        component.getAttribute("xmi.label"), // {2}
        dateText, // {3}
        component.getTagName() // {4}
    };
    new MQAOFormat(format);
    return CGeneratorHelper.getCommentBlock(MQAOFormat.format(format, args));
  }

  /**
   * Reads the "application" attribute once; a missing or empty value throws the 7310 message.
   * Because the field is only cached on success, every later call retries and throws again.
   */
  public String getApplicationName() {
    if (xApplicationName == null) {
      xApplicationName = (String) getAttributes().get("application");

      if (xApplicationName == null || "".equals(xApplicationName))
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310"));
    }

    return xApplicationName;
  }

  /**
   * Builds the C prototype from the first parameter's compound type. The "Return Value" member
   * sets the return type and its pointer stars; every other member becomes an argument of native
   * type, stars and label, joined by a comma, newline and six spaces. E.g. int return member plus
   * char member "name" with one pointer gives "int run(char *name)". With no parameters the result
   * is "void run()".
   */
  public String getBaseDeclaration() {
    if (xBaseDeclaration == null)
      if (xNavigator.getParameters().length > 0) {
        Element messageType = xNavigator.getParameters()[0].getCompoundType();
        StringBuffer params = new StringBuffer(getFunctionName() + "(");
        boolean bFirstParm = true;
        String returnType = "void";
        String returnPtr = "";
        NodeList messageTypeMembers = messageType.getElementsByTagName("MRTypeMember");

        for (int i = 0; i < messageTypeMembers.getLength(); i++) {
          Element messageTypeMember = (Element) messageTypeMembers.item(i);
          Element messageTypeElement = GeneratorHelper.resolveTypeMember(xModel, messageTypeMember);

          if (CGeneratorHelper.getParameterDirection(messageTypeMember).equals("Return Value")) {
            returnType = CGeneratorHelper.getNativeType(messageTypeElement);

            int nPointers = CGeneratorHelper.getNumOfPointers(messageTypeMember);

            // Adds one "*" per pointer level, e.g. 2 levels give "**" placed before the function
            // name.
            while (nPointers > 0) {
              returnPtr += "*";
              nPointers--;
            }
          } else {
            if (!bFirstParm)
              params.append("," + LS + "   " + "   ");

            bFirstParm = false;
            params.append(CGeneratorHelper.getNativeType(messageTypeElement) + " ");

            int nPointers = CGeneratorHelper.getNumOfPointers(messageTypeMember);

            while (nPointers > 0) {
              params.append("*");
              nPointers--;
            }

            params.append(messageTypeMember.getAttribute("xmi.label"));
          }
        }

        xBaseDeclaration = returnType + " " + returnPtr + params.toString() + ")";
      } else
        xBaseDeclaration = "void " + getFunctionName() + "()";

    return xBaseDeclaration;
  }

  /**
   * Returns null when no getter was stored under the uuid.
   */
  public CGetterFunction getCGetterFunction(String uuid) {
    return (CGetterFunction) xCGetterSources.get(uuid);
  }

  /**
   * Returns the live table, so callers see and can change the generator's own entries.
   */
  public Hashtable getCStructures() {
    return xCStructures;
  }

  /**
   * The name is reserved with this generator as key the first time, so later calls return the same
   * label.
   */
  public String getCleanupLabel() {
    if (xCleanupLabel == null)
      xCleanupLabel = addUniqueName("functionCleanup", this);

    return xCleanupLabel;
  }

  protected String getFunctionDecl() {
    return getBaseDeclaration() + ";" + LS;
  }

  /**
   * Validates the "function" attribute: it must be present, already a valid C name, and still free
   * when reserved with xElement as key. Failures throw 7311 for empty or invalid names and 7312
   * for a taken one. Caching means the name is reserved only once per generator.
   */
  public String getFunctionName() {
    if (xFunctionName == null) {
      String functionName = (String) getAttributes().get("function");

      if (functionName == null || "".equals(functionName))
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7311", new Object[] { "" }));

      // makeValidName returning something different means the attribute contains characters a C
      // identifier cannot, e.g. a space.
      if (!CGeneratorHelper.makeValidName(functionName).equals(functionName))
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7311", new Object[] { functionName }));

      xFunctionName = addUniqueName(functionName, xElement);

      // A different result from addUniqueName means the base class changed it to stay unique, so
      // the name was already taken.
      if (!xFunctionName.equals(functionName))
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7312", new Object[] { functionName }));
    }

    return xFunctionName;
  }

  public String getIdentifier() {
    return "CLanguageAdapterGenerator";
  }

  /**
   * Lazily creates the shared instance in the inherited xInstance field; later calls return the
   * same object.
   */
  public static AdapterGenerator getInstance() {
    if (xInstance == null)
      xInstance = new CLanguageAdapterGenerator();

    return xInstance;
  }

  /**
   * Fills {0} of the "JNIDecl" template with the mangled JNI name; callers add the semicolon.
   */
  protected String getJNIFunctionDecl() {
    Object[] args = new Object[] { getJNIFunctionName() };

    return MQAOFormat.format(getJavaWrapperTemplate().getString("JNIDecl"), args);
  }

  /**
   * Builds the JNI symbol name from package, class (the file name) and method. E.g. package
   * "app.gen", file "my_adapter", function "run" gives "Java_app_gen_my_1adapter_run".
   */
  public String getJNIFunctionName() {
    return "Java_" + getJNIMangledPackageName() + getJNIMangledName(getFileName()) + "_" + getJNIMangledName(getFunctionName());
  }

  public String getJNIMangledName(String stringToMangle) {
    // Escape '_', ';' and '[' as JNI names require
    StringTokenizer tokenizer = new StringTokenizer(stringToMangle, "_;[", true);
    StringBuffer resultBuffer = new StringBuffer();

    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken();

      switch (nextToken.charAt(0)) {
        case '_':
          resultBuffer.append("_1");
          break;

        case ';':
          resultBuffer.append("_2");
          break;

        case '[':
          resultBuffer.append("_3");
          break;

        default:
          resultBuffer.append(nextToken);
      }
    }

    return resultBuffer.toString();
  }

  /**
   * Turns the package into its JNI prefix by replacing dots with underscores and ensuring one
   * trailing underscore, e.g. "app.gen" gives "app_gen_" and "app." gives "app_". An empty package
   * gives "", so the symbol starts "Java_<class>".
   */
  public String getJNIMangledPackageName() {
    String packageName = "";

    if (getPackageName().length() > 0) {
      packageName = getPackageName().replace('.', '_');

      if (!packageName.endsWith("_"))
        packageName = packageName + "_";
    }

    return packageName;
  }

  public JavaWrapperTemplate getJavaWrapperTemplate() {
    if (xJavaWrapperTemplate == null)
      xJavaWrapperTemplate = new JavaWrapperTemplate();

    return xJavaWrapperTemplate;
  }

  /**
   * Lists the libraries for the makefile in a fixed order: target adapter libraries, the base
   * libraries, then those enabled by the trace, ENA, XML and OAG flags. The "library" attribute
   * values are merged last. The flags must already be set, which initializeGeneration does before
   * createMake runs.
   */
  protected Enumeration getLinkLibraries() {
    Vector libraries = new Vector();

    if (isTargetAdapter()) {
      libraries.addElement("AQMEMC");
      libraries.addElement("AQMENAUtC");
    }

    libraries.addElement("AQMbase1");
    libraries.addElement("AQMUtilC");
    libraries.addElement("AQMCCIC");

    if (xIsTraceIncluded)
      libraries.addElement("AQMETCC");

    if (xIsENAIncluded) {
      libraries.addElement("AQMENAC");
      libraries.addElement("AQMENAUtC");
    }

    if (xIsXMLIncluded) {
      libraries.addElement("AQMXMLIC");
      libraries.addElement("AQMCSRC");
    }

    if (xIsOAGIncluded)
      libraries.addElement("AQMOGBDC");

    GeneratorHelper.mergeStringVectors(libraries, getAttributes("library"));

    return libraries.elements();
  }

  /**
   * Returns the 1-based position of the instance among siblings sharing its XML name. Siblings are
   * counted until the instance itself is reached by identity. E.g. siblings A, B, A then this A
   * give 3; an instance without a parent gives 1.
   */
  public int getOccurrenceInParent(TypeInstance instance) {
    int count = 1;
    String elementName = CGeneratorHelper.getXMLName(instance);
    TypeInstance parent = instance.getParent();

    if (parent != null) {
      TypeInstance[] children = parent.getChildren();

      for (int i = 0; i < children.length && instance != children[i]; i++)
        if (elementName.equals(CGeneratorHelper.getXMLName(children[i])))
          count++;
    }

    return count;
  }

  /**
   * Never returns null; an absent attribute is cached as "", so callers only test the length.
   */
  public String getPackageName() {
    if (xPackage == null)
      xPackage = (String) getAttributes().get("package");

    if (xPackage == null)
      xPackage = "";

    return xPackage;
  }

  /**
   * Collection paths lack the "MRProject/" segment that the stored hrefs carry, so it is inserted
   * before lookup, e.g. "MRM/Orders" becomes "MRM/MRProject/Orders". Returns null when no project
   * matches.
   */
  public Element getProject(String collectionPath) {
    String newCollectionPath = GeneratorHelper.replaceString(collectionPath, "MRM/", "MRM/MRProject/");
    return (Element) xMsgSetList.get(newCollectionPath);
  }

  /**
   * Returns C code that creates an XML document into docVariable. Unless parser is true it also
   * sets freeInd_<docVariable> to True. The project's "XML Wire Format" group decides whether a
   * null-guarded block follows that sets the XML and DOCTYPE declarations.
   */
  public String getXMLDocCreationStatement(Element messageType, String docVariable, boolean parser) {
    StringBuffer statement = new StringBuffer(LS + docVariable + " = " + LS + "   " + "   " + "AQMAdapterLocals->xmliC" + "->createXMLDocumentNoDoc(" + "AQMAdapterLocals->xmliC" + ");" + LS);

    if (!parser)
      statement.append("   freeInd_" + docVariable + " = True;" + LS + LS);

    Element project = getProject(messageType.getAttribute("collectionPath"));
    Element xmlElements = GeneratorHelper.getAttributeGroup(project, "XML Wire Format");

    // Without the project attribute group only the creation statement is returned.
    if (xmlElements != null) {
      // The settings are stored as numbers where 1 means suppress; any other value keeps the
      // declaration.
      int noXMLDecl = Integer.parseInt(GeneratorHelper.getAttributeValue(xmlElements, "Suppress XML Declaration"));
      boolean suppressXMLDecl = noXMLDecl == 1;
      int noDocTypeDecl = Integer.parseInt(GeneratorHelper.getAttributeValue(xmlElements, "Suppress DOCTYPE"));
      boolean suppressDocTypeDecl = noDocTypeDecl == 1;

      // The null-guarded block is emitted only when at least one declaration is kept.
      if (!suppressXMLDecl || !suppressDocTypeDecl) {
        statement.append("if (" + docVariable + " != NULL) {" + LS);

        if (!suppressXMLDecl) // Prolog information
        {
          boolean standalone = Boolean.valueOf(GeneratorHelper.getAttributeValue(xmlElements, "Standalone document")).booleanValue();
          String strStandalone = "no";

          if (standalone)
            strStandalone = "yes";

          // Version is fixed at "1.0", the second string argument is empty, and standalone is
          // "yes" or "no" from the "Standalone document" setting.
          statement.append("   " + docVariable + "->setXMLDecl(" + docVariable + "," + LS + "   " + "   " + "   " + "\"1.0\", " + "\"\", \"" + strStandalone + "\");" + LS);
        }

        if (!suppressDocTypeDecl)
        // Dtd information
        {
          // Message-type settings win; an empty or missing value falls back to the project
          // setting, e.g. no root tag on the type uses the project's root tag.
          Element mTOptions = GeneratorHelper.getAttributeGroup(messageType, "XML Wire Format");
          String rootTagName = GeneratorHelper.getAttributeValue(mTOptions, "Root Tag Name");

          if (rootTagName == null || "".equals(rootTagName))
            rootTagName = GeneratorHelper.getAttributeValue(xmlElements, "Root Tag Name");

          String sysID = GeneratorHelper.getAttributeValue(mTOptions, "DOCTYPE System ID");

          if (sysID == null || "".equals(sysID))
            sysID = GeneratorHelper.getAttributeValue(xmlElements, "DOCTYPE System ID");

          String pubID = GeneratorHelper.getAttributeValue(mTOptions, "DOCTYPE Public ID");

          if (pubID == null || "".equals(pubID))
            pubID = GeneratorHelper.getAttributeValue(xmlElements, "DOCTYPE Public ID");

          statement.append("   " + docVariable + "->setXMLDocTypeDecl(" + docVariable + "," + LS + "   " + "   " + "   " + "\"" + rootTagName + "\", \"" + sysID + "\", \"" + pubID + "\");" + LS);
        }

        statement.append("} /* end if */" + LS);
      }
    }

    return statement.toString();
  }

  /**
   * Prepares generation in a required order. The function name is reserved first, then the base
   * class runs, then a target adapter's message type is checked. Next every model message type is
   * passed through processCTypes to set flags and collect structures. Finally each type gets a
   * uniquely named CStructure.
   */
  public void initializeGeneration() throws ProgressCancel, Exception {
    getFunctionName();

    super.initializeGeneration();

    if (isTargetAdapter()) {
      boolean isValidType = true;

      try {
        // Any exception while reading the first parameter's message type, such as having no
        // parameters, counts as an invalid type and leads to the 7326 error.
        if (!"0977886e-e200-0000-0080-802fda5e611c".equals(xNavigator.getParameters()[0].getMessageType().getAttribute("xmi.uuid")))
          isValidType = false;
      } catch (Exception e) {
        isValidType = false;
      }

      if (!isValidType)
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7326", new Object[0]));
    }

    Hashtable modelTypes = getModelMessageTypes();

    for (Enumeration types = modelTypes.elements(); types.hasMoreElements();)
      processCTypes((Element) types.nextElement());

    // This second pass replaces any entry processCTypes stored for the same element with one named
    // from the unique label.
    for (Enumeration types = modelTypes.elements(); types.hasMoreElements();) {
      Element element = (Element) types.nextElement();
      String name = addUniqueName(element.getAttribute("xmi.label"), element);

      CStructure s = new CStructure(element, name);

      xCStructures.put(element, s);
    }
  }

  /**
   * Target adapters are identified only by the tag name "MQTargetAdapter"; all other tags are
   * treated as non-target.
   */
  protected boolean isTargetAdapter() {
    if (xElement.getTagName().equals("MQTargetAdapter"))
      return true;

    return false;
  }

  public boolean isTraceIncluded() {
    return xIsTraceIncluded;
  }

  /**
   * Recursively walks a message type. Source language 2 marks XML, 3 marks XML and OAG. For
   * language 1, struct types get a CStructure named from the label before "_type", e.g.
   * "Order_type" gives "Order". Their members are then walked; other compound types only have
   * their members walked. Language 1 elements follow their first compound reference. The
   * xCStructures check plus storing before recursing stops repeated or self-referencing types from
   * looping.
   */
  public void processCTypes(Element messageType) {
    String element = messageType.getTagName();
    short srcLanguage = GeneratorHelper.getSourceLanguage(messageType);

    if (element.equals("MRCompound"))
      if (srcLanguage == 2)
        xIsXMLIncluded = true;
      else if (srcLanguage == 3) {
        xIsXMLIncluded = true;
        xIsOAGIncluded = true;
      } else if (srcLanguage == 1) {
        // Skip types that were already processed.
        if (xCStructures.get(messageType) != null)
          return;

        // Only structures get a CStructure of their own.
        if (CGeneratorHelper.getNativeType(messageType).trim().startsWith("struct")) {
          // The structure name is the label up to "_type".
          String name = messageType.getAttribute("xmi.label");

          // Linked lists only have their members processed.
          if (name.endsWith("_type_LinkedList")) {
            NodeList envEntries = messageType.getElementsByTagName("MRTypeMember");

            for (int i = 0; i < envEntries.getLength(); i++) {
              Element nextMember = GeneratorHelper.resolveTypeMember(xModel, (Element) envEntries.item(i));
              processCTypes(nextMember);
            }

            return;
          }

          name = name.substring(0, name.indexOf("_type"));

          CStructure s = new CStructure(messageType, name);
          xCStructures.put(messageType, s);

          // super.addUniqueName is used so the full name is reserved exactly as written; a clash
          // throws the 7317 message naming it.
          if (!super.addUniqueName(s.getFullName(), messageType).equals(s.getFullName()))
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7317", new Object[] { s.getFullName() }));

          Element elements[] = s.getMembers();

          for (int count = 0; count < elements.length; count++) {
            Element nextMember = GeneratorHelper.resolveTypeMember(xModel, elements[count]);
            processCTypes(nextMember);
          }
        } else {
          NodeList envEntries = messageType.getElementsByTagName("MRTypeMember");

          for (int i = 0; i < envEntries.getLength(); i++) {
            Element nextMember = GeneratorHelper.resolveTypeMember(xModel, (Element) envEntries.item(i));
            processCTypes(nextMember);
          }

          return;
        }
      }

    // Only an MRElement of source language 1 follows its type, and only through the first
    // MRCompoundRef it contains.
    if (element.equals("MRElement") && srcLanguage == 1) {
      NodeList initializers = messageType.getElementsByTagName("MRCompoundRef");

      if (initializers.getLength() > 0) {
        Element nextCType = xModel.resolveReference((Element) initializers.item(0));
        processCTypes(nextCType);
      }
    }
  }

  /**
   * Registered getters are later declared by writeFunctionDecls and defined by writeFunctionDefs.
   */
  public void putCGetterFunction(String uuid, CGetterFunction function) {
    xCGetterSources.put(uuid, function);
  }

  /**
   * The flag is read at write time, so it only affects sections written after the call.
   */
  public void setENAIncluded() {
    xIsENAIncluded = true;
  }

  /**
   * Emits one assignment per non-return member, copying each C argument into the message struct,
   * e.g. "msg.count = count;". println plus LS leaves a blank line after each.
   */
  public void setParameters(PrintWriter out) {
    if (xNavigator.getParameters().length > 0) {
      MessageInstance instance = xNavigator.getParameters()[0];
      String messageName = instance.getName();
      NodeList messageTypeMembers = instance.getCompoundType().getElementsByTagName("MRTypeMember");

      for (int i = 0; i < messageTypeMembers.getLength(); i++) {
        Element messageTypeMember = (Element) messageTypeMembers.item(i);

        if (!CGeneratorHelper.getParameterDirection(messageTypeMember).equals("Return Value")) {
          String attrName = messageTypeMember.getAttribute("xmi.label");
          out.println(indent() + messageName + "." + attrName + " = " + attrName + ";" + LS);
        }
      }
    }
  }

  /**
   * Emits a return of the first "Return Value" member using CStructure.getMemberName, then stops.
   * With no parameters or no such member nothing is emitted, matching the void prototype.
   */
  public void setReturn(PrintWriter out) {
    if (xNavigator.getParameters().length > 0) {
      MessageInstance instance = xNavigator.getParameters()[0];
      String messageName = instance.getName();
      NodeList messageTypeMembers = instance.getCompoundType().getElementsByTagName("MRTypeMember");

      for (int i = 0; i < messageTypeMembers.getLength(); i++) {
        Element messageTypeMember = (Element) messageTypeMembers.item(i);

        if (CGeneratorHelper.getParameterDirection(messageTypeMember).equals("Return Value")) {
          out.println(indent() + "return " + messageName + "." + CStructure.getMemberName(messageTypeMember) + ";" + LS);
          return;
        }
      }
    }
  }

  protected void writeDefines(PrintWriter out) {
    out.print(CGeneratorHelper.getCommentBlock("Defines"));
    out.println("#define APPLICATION_NAME \"" + getApplicationName() + "\"" + LS + "#define ADAPTER_NAME \"" + xElement.getAttribute("xmi.label") + "\"" + LS);
    out.flush();
  }

  /**
   * Writes forward declarations before any definition. Map, navigator and decision components
   * declare their functions. Then come getters, structure free functions, and XML init functions
   * for used roots of source language 2 or 3. Target JNI and trace functions follow. Without model
   * types it throws 7308 naming the navigator.
   */
  protected void writeFunctionDecls(PrintWriter out) throws Exception {
    out.print(CGeneratorHelper.getCommentBlock("Function Declarations") + LS);

    if (getModelTypes() != null) {
      Vector subTargetTypeDecls = new Vector();

      for (Enumeration types = getModelTypes().elements(); types.hasMoreElements();) {
        AdapterComponent nextType = (AdapterComponent) types.nextElement();

        if (!subTargetTypeDecls.contains(nextType.getComponentType())) {
          if (nextType instanceof CMapComponent) {
            String mapDecl = ((CMapComponent) nextType).getFunctionDecl();

            if (mapDecl != null && mapDecl.length() > 0)
              out.print(mapDecl);
          } else if (nextType instanceof CNavigatorComponent) {
            String navDecl = ((CNavigatorComponent) nextType).getFunctionDecl();

            if (navDecl != null && navDecl.length() > 0)
              out.print(navDecl);
          } else if (nextType instanceof CDecisionComponent) {
            String decisionDecl = ((CDecisionComponent) nextType).getFunctionDecl();

            if (decisionDecl != null && decisionDecl.length() > 0)
              out.print(decisionDecl);
          }
        }
      }

      out.println("/* Getter methods */");

      for (Enumeration getters = xCGetterSources.elements(); getters.hasMoreElements();)
        out.print(((CGetterFunction) getters.nextElement()).getFunctionDecl());

      out.println("/* Structure free methods */");

      for (Enumeration freeStructs = xCStructures.elements(); freeStructs.hasMoreElements();)
        out.print(((CStructure) freeStructs.nextElement()).getFreeDeclaration());

      out.println("/* XML Initialization methods */");

      for (Enumeration tic = xExpandedMessages.elements(); tic.hasMoreElements();) {
        TypeInstance root = ((TypeInstanceContainer) tic.nextElement()).getRoot();

        // Only XML-based roots (source language 2 or 3) need initializer functions; unused roots
        // are skipped with their whole tree.
        if (root.getSrcLanguage() == 2 || root.getSrcLanguage() == 3) {
          if (!root.isUsed())
            continue;

          TypeInstance[] children = root.getChildren();

          // This walk also fills xXMLTypesToInitialize, which writeXMLInitializationDefs relies on
          // later.
          for (int i = 0; i < children.length; i++)
            writeXMLInitializationDecl(out, children[i]);
        }
      }

      out.println();

      if (isTargetAdapter())
        out.println("/* Target Adapter Wrapper methods */" + LS + getJNIFunctionDecl() + ";" + LS + LS + getJavaWrapperTemplate().getString("ThrowExceptionDecl") + ";" + LS);

      if (xIsTraceIncluded)
        out.println("/* Trace methods */" + LS + CGeneratorHelper.getCLanguageCodeString("VALUETRACEFUNCDECL", null) + ";" + LS);

      out.println("/* Kernel extensions */");

      if (xIsTraceIncluded)
        out.println(CGeneratorHelper.getCLanguageCodeString("FMRTTRACEFUNCDECL", null) + ";" + LS);

      out.flush();
    } else
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7308", new Object[] { TagNamesBundle.getInstance().getString("Navigator"), xNavigator.getName() }));
  }

  /**
   * Writes the adapter's exported function. It sets up the locals, the runtime, trace, stack and
   * any enabled clients, then copies the arguments and calls the navigator function. After the
   * cleanup label it frees shared data contexts and clients and returns the result member. Args
   * fill the templates: {0} function name with "()", {1} empty, {2} cleanup label.
   */
  protected void writeFunctionDefinition(PrintWriter out) {
    Object[] args = new Object[] { getFunctionName() + "()", // {0}
        "", // {1}
        getCleanupLabel() // {2}
    };

    out.print(CGeneratorHelper.getCommentBlock("Function Definition for Adapter <" + xElement.getAttribute("xmi.label") + ">"));
    out.print(getBaseDeclaration() + " {" + LS + LS + "   " + "struct AQMAdapterStruct" + " " + "AQMAdapterLocals" + ";" + LS);

    MessageInstance[] parameters = xNavigator.getParameters();
    StringBuffer localsCleanup = new StringBuffer();

    for (int i = 0; i < parameters.length; i++) {
      MessageInstance parameter = parameters[i];
      // Each parameter's compound type must already have a CStructure, which initializeGeneration
      // provides.
      CStructure parameterStructure = (CStructure) xCStructures.get(parameter.getCompoundType());

      out.print("   " + parameterStructure.getFullName() + " " + parameter.getName() + ";" + LS);
      // The memsets are buffered so every local declaration precedes the first statement, as C89
      // requires.
      localsCleanup.append("   memset(&" + parameter.getName() + ", '\\0', sizeof(" + parameterStructure.getFullName() + "));" + LS);
    }

    out.print("   memset(&AQMAdapterLocals, '\\0', sizeof(struct AQMAdapterStruct));" + LS + localsCleanup.toString() + LS);

    // Target adapters set an existing runtime, while others initialize and later free their own
    // with FREEAQMRT.
    if (isTargetAdapter())
      out.print(CGeneratorHelper.getCLanguageCodeString("SETAQMRT", null));
    else
      out.print(CGeneratorHelper.getCLanguageCodeString("INITAQMRT", null));

    if (xIsTraceIncluded) {
      out.print(CGeneratorHelper.getCLanguageCodeString("INITTRACE", args));
      out.print(CGeneratorHelper.getEntryTrace("AQMAdapterLocals.traceClient", "AQMAdapterLocals.aqmTrace", getFunctionName() + "()", "   "));
    }

    out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("INITSTACK", args), "   ") + LS);

    if (xIsENAIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("INITENAC", args), "   ") + LS);

    if (xIsXMLIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("INITXMLIC", args), "   ") + LS);

    if (xIsOAGIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("INITOGBDC", args), "   ") + LS);

    setParameters(out);

    // The navigator function receives the address of the locals struct and of every parameter,
    // joined by commas on indented lines.
    out.print(indent() + ((CNavigatorComponent) xNavigator).getFunctionName() + "(&" + "AQMAdapterLocals");

    for (int i = 0; i < parameters.length; i++) {
      MessageInstance parameter = parameters[i];
      out.print("," + LS + indent() + "   " + "   " + "&" + parameter.getName());
    }

    out.print(");" + LS + LS + getCleanupLabel() + ":" + LS);

    // Now free whatever we instantiated
    if (xSharedDataContexts != null) {
      // Each shared data context pointer is freed only when set and then reset to NULL.
      for (Enumeration dataContexts = xSharedDataContexts.keys(); dataContexts.hasMoreElements();) {
        String dtName = (String) dataContexts.nextElement();
        MessageInstance dtInstance = getSharedDataContext(dtName);
        String localVariableName = "AQMAdapterLocals." + CGeneratorHelper.makeValidName(dtName);

        out.println("   if (" + localVariableName + " != NULL) {" + LS + "   " + "   " + ((CStructure) xCStructures.get(dtInstance.getCompoundType())).getFreeFunctionCall(localVariableName) + "   " + "   " + localVariableName + " = NULL;" + LS + "   " + "}" + LS + LS);
      }
    }

    if (xIsENAIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREEENAC", null), "   "));

    if (xIsXMLIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREEXMLIC", null), "   "));

    if (xIsOAGIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREEOGBDC", null), "   "));

    out.print(CGeneratorHelper.getExitTrace("AQMAdapterLocals.traceClient", "AQMAdapterLocals.aqmTrace", getFunctionName() + "()", "   ") + LS);

    if (xIsTraceIncluded)
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREETRACE", null), "   "));

    out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREESTACK", null), "   "));

    if (!isTargetAdapter())
      out.print(GeneratorHelper.indentString(CGeneratorHelper.getCLanguageCodeString("FREEAQMRT", null), "   "));

    setReturn(out);

    out.print("}" + LS + LS);
  }

  /**
   * Writes the adapter function first, then the bodies of all non-navigator components. Navigators
   * are held on a stack and written afterwards in reverse order. Then come getters, structure free
   * functions, XML initializers and, when enabled, the JNI wrapper and trace functions. Without
   * model types it throws 7308.
   */
  protected void writeFunctionDefs(PrintWriter out) throws Exception {
    String infinateLoopProtectLabel = "AQMuninit";

    out.print(CGeneratorHelper.getCommentBlock("Function Definitions"));
    writeFunctionDefinition(out);

    if (getModelTypes() != null) {
      Stack postProcessing = new Stack();

      for (Enumeration types = getModelTypes().elements(); types.hasMoreElements();) {
        AdapterComponent nextType = (AdapterComponent) types.nextElement();

        if (nextType instanceof NavigatorComponent)
          postProcessing.push(nextType);
        else {
          String mapBodyGen = nextType.getBodyGeneration();

          if (mapBodyGen != null && mapBodyGen.length() > 0)
            out.print(mapBodyGen);
        }
      }

      // Popping the stack writes navigator bodies in the reverse of their enumeration order.
      while (!postProcessing.empty()) {
        String navBodyGen = ((AdapterComponent) postProcessing.pop()).getBodyGeneration();

        if (navBodyGen != null && navBodyGen.length() > 0)
          out.print(navBodyGen);
      }

      out.print(CGeneratorHelper.getCommentBlock("Function Definitions for \"getter\" methods"));

      for (Enumeration getters = xCGetterSources.elements(); getters.hasMoreElements();)
        out.print(((CGetterFunction) getters.nextElement()).getBodyGeneration());

      out.print(CGeneratorHelper.getCommentBlock("Function Definitions to free structures"));

      for (Enumeration freeStructs = xCStructures.elements(); freeStructs.hasMoreElements();)
        out.print(((CStructure) freeStructs.nextElement()).getFreeDef(this));

      writeXMLInitializationDefs(out);

      if (isTargetAdapter()) {
        Object[] args = new Object[] { getJNIFunctionName(), getFunctionName() };

        out.print(MQAOFormat.format(getJavaWrapperTemplate().getString("JNIFunctionDef"), args));
        out.print(getJavaWrapperTemplate().getString("ThrowExceptionDef") + LS);
      }

      if (xIsTraceIncluded)
        out.print(CGeneratorHelper.getCommentBlock("Function Definitions for tracing") + CGeneratorHelper.getCLanguageCodeString("VALUETRACEFUNCDEF", null));

      out.flush();
    } else
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7308", new Object[] { TagNamesBundle.getInstance().getString("Navigator"), xNavigator.getName() }));
  }

  protected void writeGlobalVariables(PrintWriter out) {
  }

  /**
   * Builds the source's include list in a fixed order: base headers, flag-dependent headers,
   * target adapter headers, then the "include" attribute values. The adapter's own header is added
   * if missing. stdio.h, stdlib.h and string.h are pulled out and always written first as
   * angle-bracket includes. E.g. a user include "string.h" appears only once, as <string.h>.
   */
  protected void writeIncludes(PrintWriter out) {
    Vector includes = new Vector();

    includes.addElement("AQMbase1.h");
    includes.addElement("AQMUtilC.h");
    includes.addElement("AQMCCIC.h");

    if (xIsTraceIncluded)
      includes.addElement("AQMETCC.h");

    if (xIsENAIncluded) {
      includes.addElement("AQMENAC.h");
      includes.addElement("AQMENAUtC.h");
    }

    if (xIsXMLIncluded) {
      includes.addElement("AQMXMLIC.h");
      includes.addElement("AQMCSRC.h");
    }

    if (xIsOAGIncluded)
      includes.addElement("AQMOGBDC.h");

    if (isTargetAdapter()) {
      includes.addElement("AQMENAUtC.h");
      includes.addElement("AQMJNIM.h");
    }

    // Add the user-defined includes
    GeneratorHelper.mergeStringVectors(includes, getAttributes("include"));

    // Always include base h file
    if (!includes.contains(getFileName() + ".h"))
      includes.addElement(getFileName() + ".h");

    // The standard headers are written separately as system includes
    includes.removeElement("stdio.h");
    includes.removeElement("stdlib.h");
    includes.removeElement("string.h");

    out.print(CGeneratorHelper.getCommentBlock("Include files"));
    out.println("#include <stdio.h>" + LS + "#include <stdlib.h>" + LS + "#include <string.h>" + LS);

    for (Enumeration elements = includes.elements(); elements.hasMoreElements();)
      out.println("#include \"" + elements.nextElement() + "\"");

    out.println();
    out.flush();
  }

  /**
   * Emits struct definitions for model types that have a CStructure, then AQMAdapterStruct. It
   * holds the runtime, trace client, stack and trace flag, an optional pointer per enabled client,
   * one pointer per shared data context and a 1024-byte message buffer.
   */
  protected void writeStructureDefs(PrintWriter out) {
    out.println(CGeneratorHelper.getCommentBlock("Structure Definitions"));

    for (Enumeration types = getModelMessageTypes().elements(); types.hasMoreElements();) {
      CStructure s = (CStructure) xCStructures.get(types.nextElement());

      if (s != null)
        out.print(s.getDeclaration(xModel));
    }

    out.print("struct AQMAdapterStruct {" + LS + "   " + "AQMRT" + " * " + "rt" + ";" + LS + "   " + "AQMETCC" + " * " + "traceClient" + ";" + LS + "   " + "AQMSTACK" + " * " + "stack" + ";" + LS + "   " + "int" + " " + "aqmTrace" + ";" + LS);

    if (xIsENAIncluded)
      out.print("   AQMENAC * enaC;" + LS);

    if (xIsXMLIncluded)
      out.print("   AQMXMLIC * xmliC;" + LS);

    if (xIsOAGIncluded)
      out.print("   AQMOGBDC * ogbdC;" + LS);

    if (xSharedDataContexts != null) {
      for (Enumeration dataContexts = xSharedDataContexts.keys(); dataContexts.hasMoreElements();) {
        String dtName = (String) dataContexts.nextElement();
        String localVariableName = CGeneratorHelper.makeValidName(dtName);
        MessageInstance dtInstance = getSharedDataContext(dtName);

        out.print("   " + ((CStructure) xCStructures.get(dtInstance.getCompoundType())).getFullName() + " * " + localVariableName + ";" + LS);
        // Renames the shared instance so later generated code reaches it through the locals
        // pointer, e.g. "AQMAdapterLocals->Ctx".
        dtInstance.setName("AQMAdapterLocals->" + localVariableName);
      }
    }

    out.print("   char msg[1024];" + LS + "};" + LS + LS);

    out.flush();
  }

  /**
   * Declares one AQMInit function per used MRElement rendered as an XML element, queuing it for
   * writeXMLInitializationDefs. Other kinds of node are passed through to their children. An
   * unused instance, or an MRElement with another rendering, stops the walk for its whole subtree.
   */
  public void writeXMLInitializationDecl(PrintWriter out, TypeInstance instance) {
    if (!instance.isUsed())
      return;

    if (instance.getRepresents().getTagName().equals("MRElement")) {
      if (!"XMLElement".equals(CGeneratorHelper.getXMLRender(instance.getTypeMember())))
        return;

      xXMLTypesToInitialize.addElement(instance);
      // The name is reserved with the instance as key; the definitions pass asks again with the
      // same key for the function it defines.
      out.print("int " + addUniqueName("AQMInit" + CGeneratorHelper.getXMLName(instance), instance) + "(" + "struct AQMAdapterStruct" + " * " + "AQMAdapterLocals" + ", AQMCSRC * cursor, int occurrence);" + LS);
    }

    TypeInstance[] children = instance.getChildren();

    for (int i = 0; i < children.length; i++)
      writeXMLInitializationDecl(out, children[i]);
  }

  /**
   * Defines every queued AQMInit function; with an empty queue nothing is written. Each
   * initializes its element on the cursor: repeatable ones without an occurrence, others with
   * getOccurrenceInParent. Grandchildren rendered as XML elements are then created, and attributes
   * are added with their default value. Every function returns 1.
   */
  protected void writeXMLInitializationDefs(PrintWriter out) {
    if (xXMLTypesToInitialize.size() == 0)
      return;

    String infinateLoopProtectLabel = "AQMuninit";

    out.println(CGeneratorHelper.getCommentBlock("XML Initialization Definitions"));

    for (Enumeration types = xXMLTypesToInitialize.elements(); types.hasMoreElements();) {
      TypeInstance nextType = (TypeInstance) types.nextElement();
      String xmlname = CGeneratorHelper.getXMLName(nextType);

      out.print(CGeneratorHelper.getCommentBlock("Function Definition to initialize <" + xmlname + ">") + LS + "int " + addUniqueName("AQMInit" + xmlname, nextType) + "(" + "struct AQMAdapterStruct" + " * " + "AQMAdapterLocals" + ", AQMCSRC * cursor, int occurrence) {" + LS + LS);

      // Repeatable elements use the repeating-element call, which takes no occurrence number;
      // others pass their 1-based position among same-named siblings.
      if (nextType.isRepeatable())
        out.print("   getAQMADAPTERXML()->AQMInitializeRepeatingElement(AQMAdapterLocals->xmliC, cursor, \"" + xmlname + "\");" + LS + LS);
      else
        out.print("   getAQMADAPTERXML()->AQMInitializeElement(AQMAdapterLocals->xmliC, cursor, \"" + xmlname + "\", " + getOccurrenceInParent(nextType) + ");" + LS + LS);

      TypeInstance[] children = nextType.getChildren();

      for (int i = 0; i < children.length; i++) {
        // The walk goes two levels down, to the children of each child, so only grandchildren are
        // created or given attributes.
        TypeInstance[] grandchildren = nextType.getChildren()[i].getChildren();

        for (int grandchildCount = 0; grandchildCount < grandchildren.length; grandchildCount++) {
          TypeInstance nextGChild = grandchildren[grandchildCount];
          String nextGChildType = CGeneratorHelper.getXMLRender(nextGChild.getTypeMember());
          String nextGChildName = CGeneratorHelper.getXMLName(nextGChild);

          if ("XMLElement".equals(nextGChildType))
            out.print("   getAQMADAPTERXML()->AQMCreateElement(AQMAdapterLocals->xmliC, cursor, \"" + nextGChildName + "\");" + LS);
          else if ("XMLAttribute".equals(nextGChildType)) {
            Vector validValues = nextGChild.getValidValueMembers();
            String attrValue = CGeneratorHelper.getDefaultValue(xModel, validValues);

            // Attributes with no default value among their valid values are left out.
            if (attrValue != null)
              out.print("   AQMAdapterLocals->xmliC->addAttribute(AQMAdapterLocals->xmliC, cursor, \"" + nextGChildName + "\", \"" + attrValue + "\");" + LS);
          }
        }
      }

      out.print("   return 1;" + LS + "}" + LS + LS);
    }

    out.flush();
  }
}
