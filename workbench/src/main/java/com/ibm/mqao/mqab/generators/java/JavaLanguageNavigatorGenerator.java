/*
 * Generates the Java source for one navigator of an adapter model: an adapter bean class, one
 * class per model component, a proxy per navigator, optional wrapper, command, data-container and
 * mapper classes, and an XML manifest of nodes, terminals and connections. initializeGeneration
 * must run first; it defines the navigator parameters, walks every message type through
 * processCTypes and has the parent generator write a data or exception bean per type.
 * generateImplementation then writes the optional files and calls createSource, which builds the
 * in-memory manifest, writes the component classes while recording them in it, writes the bean and
 * finally the manifest file. Every path written is pushed on xCreatedFiles, so a failure anywhere
 * in generateImplementation deletes them all before the exception is rethrown. Package, directory,
 * structure creation and progress reporting all go through the parent generator set by
 * setParentGenerator.
 */
package com.ibm.mqao.mqab.generators.java;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.appextensions.GeneralMessage;
import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.appextensions.ProgressInd;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.MQAOFormat;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.AdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.ComponentConnection;
import com.ibm.mqao.mqab.generators.model.DataContextComponent;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.NavigatorComponent;
import com.ibm.mqao.mqab.generators.model.Terminal;
import com.ibm.mqao.mqab.generators.model.TerminalComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaAdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.java.JavaClassComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaCommandComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaDataContextComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaDecisionComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaGetterFunction;
import com.ibm.mqao.mqab.generators.model.java.JavaIterationComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaMapComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaNavigatorComponent;
import com.ibm.mqao.mqab.generators.model.java.JavaStructure;
import com.ibm.mqao.mqab.generators.model.java.JavaTerminalComponent;
import com.ibm.mqao.mqab.javaframework.XMLRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Java Language Navigator generator. This class
 * provides the operations needed to generate the navigator.
 * It also controls the generation of the adapter bean code for the navigator.
 */
public class JavaLanguageNavigatorGenerator extends AdapterGenerator implements GenerateJavaLanguageAdapterGenConstants {

    /**
     * Cached package name; null until getPackageName first computes it from the parent package and
     * the navigator name, after which the same value is returned for every file.
     */
    protected                String xPackage = null;

    /**
     * Import package prefixes with any trailing '.', ';' or '*' removed; null until printImports
     * first builds them. getMinimisedPackage reads this list, so it relies on printImports having
     * run at least once.
     */
    protected                Vector xImports = null;

    protected                String xFunctionName = null;

    /**
     * Cached value of the application attribute, filled by getApplicationName on its first
     * successful read.
     */
    protected                String xApplicationName = null;

    /**
     * The three Boolean fields below act as tri-state caches for the genejb, genclassic and
     * gennative attributes: null means the attribute has not been read yet; once parsed, the value
     * is kept for the life of the generator.
     */
    protected                Boolean xGenerateEJB = null;

    protected                Boolean xGenerateClassic = null;

    protected                Boolean xGenerateNative = null;

    /**
     * Keyed by the compound type Element itself; processCTypes adds an entry per analysed
     * compound, the entry also marks the type as done, and printAdapterBean looks parameter types
     * up here to find their Java class names.
     */
    protected                Hashtable     xJavaStructures = new Hashtable();         // Modeltype->GeneratorHelper.Structures
    /**
     * Filled through putJavaGetterFunction; a second registration under the same name replaces the
     * first, and an unknown name reads back as null.
     */
    protected                Hashtable     xCGetterSources = new Hashtable();         // Global Function Name -> GetterFunction

    /**
     * Set by processCTypes when a compound with source language code 2 or 3 is met; never reset
     * within this class.
     */
    protected                boolean xIsXMLIncluded = false;

    /**
     * Set by processCTypes only for source language code 3, together with the XML flag.
     */
    protected                boolean xIsOAGIncluded = false;

    /**
     * Changed only through setENAIncluded; once true it stays true.
     */
    protected                boolean xIsENAIncluded = false;

    protected                boolean xIsTraceIncluded = true;

    /**
     * Cached result of getBaseDeclaration, built once from the first navigator parameter and
     * reused by getFunctionDecl and printAdapterBean.
     */
    protected                String xBaseDeclaration = null;

    protected                JavaWrapperTemplate xJavaWrapperTemplate = null;

    /**
     * Paths are pushed in creation order by every method that opens an output file, and
     * generateImplementation pops and deletes them on failure, newest first.
     */
    protected                Stack xCreatedFiles = new Stack(); // Force clean up files when unable to continue

    /**
     * Cached output directory, always ending in a file separator so callers can append a file name
     * directly.
     */
    protected                String xPackageDir = null;

    /**
     * Cached 'package ...;' line reused for every class this generator writes, so all of them
     * share one package.
     */
    protected                String xPackageStatement = null;

    /**
     * Cached bean class name derived from the filename attribute by getAdapterBeanClassname.
     */
    protected                String xAdapterBeanClassname = null;

    /**
     * XML Object used throughout class for building Manifest.xml files.
     */
    private                XMLRecord xmlfile;

    /**
     * Owner of package naming, structure creation and progress reporting; most methods cast it to
     * the Java adapter generator or to a progress indicator, so it must be set through
     * setParentGenerator before generation starts.
     */
    private                AdapterGenerator xParentGenerator;

    /**
     * Shared instance handed out by getInstance; the constructor overwrites it, so the most
     * recently constructed generator is the one returned.
     */
    private             static JavaLanguageNavigatorGenerator xNavGenInstance = null;

    /**
     * There are cases where a Navigator is used in the model but is not part of the drawing. In this case,
     * code still needs to be generated.
     */
    protected                Vector xInnerNavigators = new Vector();

/**
 * Creates the generator and registers it as the shared instance.
 */
protected JavaLanguageNavigatorGenerator() {
    super();
    // The message bundle is loaded during construction, so a missing bundle makes construction
    // itself fail with MissingResourceException.
    setMessages(ResourceBundle.getBundle("com.ibm.mqao.mqab.generators.java.JavaGeneratorMessages"));
    // Registering here means an instance made by a subclass or by direct construction also becomes
    // the one getInstance returns.
    xNavGenInstance = this;
}
/**
 * Add an inner navigator to the list of navigators.
 * @param element org.w3c.dom.Element
 */
public void addInnerNavigator(Element element) {
    // Elements are appended in call order and duplicates are kept; writeAdapterComponents adds
    // each nested navigator that it does not write as a component.
    xInnerNavigators.addElement(element);
}
/**
 * Add a unique name to Java nomenclature.
 * @param name java.lang.String
 * @param object java.lang.Object
 * @return java.lang.String
 */
public String addUniqueName(String name, Object object) {
    // The name is turned into a valid Java identifier before the superclass registers it, and the
    // superclass result is returned; callers use that returned name, and processCTypes compares it
    // with the requested one to detect a clash.
    return super.addUniqueName(JavaGeneratorHelper.makeValidName(name), object);
}
/**
 * Add a unique name to Java nomenclature.
 * @param name java.lang.String
 * @param type org.w3c.dom.Element
 * @return java.lang.String
 */
public String addUniqueName(String name, Element type) {
    // Same as the Object overload, but keyed by a model Element.
    return super.addUniqueName(JavaGeneratorHelper.makeValidName(name), type);
}
/**
 * Create the code required for a Java class.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createClass(Element element) throws Exception {
    // Each create method here wraps the element in the matching Java component class and passes
    // this generator, so the component can reach package names, unique naming and the model
    // through it.
    return new JavaClassComponent(this, element);
}
/**
 * Create the code required for a Java command.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createCommand(Element element) throws Exception {
   return new JavaCommandComponent(this, element);
}
/**
 * Create the code required for a Java data context.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createDataContext(Element element) throws Exception {
    return new JavaDataContextComponent(this, element);
}
/**
 * Create the code required for a Java decision.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createDecision(Element element) throws Exception {
    return new JavaDecisionComponent(this, element);
}
/**
 * Create the code required for a Java iteration.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createIteration(Element element) throws Exception {
    return new JavaIterationComponent(this, element);
}
/**
 * Create the Java wrapper used for calling the adapter java code.
 */
void createJavaWrapper() throws Exception {
    // Stays empty when the navigator package is empty, so the template receives no prefix rather
    // than a lone '.'.
    String wrapPackageName = "";
    String wrapSource;
    PrintWriter fw = null;


    Trace.getTraceObject().logNamedDebugEntry(this, "createJavaWrapper");
    // Progress goes through the parent; a ProgressCancel raised there leaves this method before
    // any file is opened.
    updatePrimaryStatus("JAVAWRAP", new Object[] {getFullFileName() + ".java"});


    // Get the package name to be embedded in the Java wrapper
    if (getPackageName().length() > 0) {
        wrapPackageName = getPackageName()+".";
    }

    // Fill in the format template with the appropriate attributes
    Object wrapAttr[] = {   getFileName(),
                            getFileName(),
                            getAttributes().get("function"),
                            wrapPackageName,
                            getApplicationName()
                        };

    // The template arguments are the file name twice, the function attribute, the package prefix
    // and the application name. getApplicationName throws here when the attribute is missing,
    // which happens before the file is created, so no partial wrapper is left on disk.
    wrapSource = MQAOFormat.format(getJavaWrapperTemplate().getString("JavaWrapperWithDriver"), wrapAttr);

    try {
        // The path is pushed only after the stream opens, so a file that could not be created is
        // never queued for deletion.
        fw = new PrintWriter( new FileOutputStream(getFullFileName() + ".java"));
        xCreatedFiles.push(getFullFileName() + ".java");
    } catch (java.io.IOException e) {
        // FileOutputStream reports an unopenable path as FileNotFoundException, a kind of
        // IOException, which becomes a model exception naming the file.
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {getFullFileName() + ".java"}));
    }

    // If a package is involved then write the package statement first
    if (getPackageName().length() > 0) {
        // A package declaration must come first in a Java source file, ahead of the prologue
        // comment and the wrapper body.
        fw.print("package " + getPackageName() + ";" + GenerateAdapterGenConstants.LS);
    }
    fw.print(getAdapterPrologue(getFileName(),
                                "java",
                                (Element) xElement,
                                xGenTime
                                ));
    fw.print(wrapSource);
    fw.flush();
    fw.close();
    Trace.getTraceObject().logNamedDebugExit(this, "createJavaWrapper");
}
/**
 * Create the code required for a Java map.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createMap(Element element) throws Exception {
    return new JavaMapComponent(this, element);
}
/**
 * Create the code required for a Java navigator subnavigator.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createNavigator(Element element) throws Exception {
    return new JavaNavigatorComponent(this, element);
}
/**
 * Create the Adapter Bean source. This method, first of all, updates the primary status to say
 * how far through code generation this module has progressed.
 */
void createSource() throws Exception {

    Trace.getTraceObject().logNamedDebugEntry(this, "createSource()");
    // First update Primary status indicator
    updatePrimaryStatus("SOURCE", new Object[] {getFullFileName() + ".java"});
    try {
        // The manifest tree has to exist before writeAdapterComponents, which adds a node and
        // terminal entries to it for every model object.
        xml_SetupXML();
        writeAdapterComponents();
        writeAdapterBean();
        // Written last so the file holds every entry the steps above added.
        xml_WriteFile();
    } finally {
        Trace.getTraceObject().logNamedDebugExit(this, "createSource()");
    }
}
/**
 * Create the code required for a Java terminal.
 * @param element org.w3c.dom.Element
 */
public AdapterComponentInterface createTerminal(Element element) throws Exception {
    return new JavaTerminalComponent(this, element);
}
/**
 * Call internal Java generation methods.
 */
public void generateImplementation() throws Exception {
    Trace.getTraceObject().logNamedDebugEntry(this, "generateImplementation()");

    try {

        getFunctionName();

        // Only create a wrapper if we are part of an adapter
        if (isTargetAdapter()) {
            // Only a root element tagged MQTargetAdapter gets a wrapper; other roots go straight
            // on to the optional classes.
            createJavaWrapper();
        }

        // Each flag getter throws when its attribute is missing or empty, so genclassic and genejb
        // must both be present even when false; such a throw is caught below and still triggers
        // the file cleanup.
        if (getGenerateClassic()) {
            writeClassicComponents();
        }
        if (getGenerateEJB()) {
            // Containers and mappers are written per input terminal with names built the same way,
            // so each mapper refers to the container of its own terminal.
            writeInputTDCs();
            writeTDCMappers();
        }
        createSource();

    } catch (Exception e) {
        // Remove all Java files created
        while (!xCreatedFiles.empty()) {
            // Paths are popped and deleted newest first until the stack is empty, so files from
            // every step run so far are removed, not just those of the failing step.
            File fFile = new java.io.File((String)xCreatedFiles.pop());
            try {
                // SecurityException is swallowed so each remaining path is still attempted and the
                // original exception, not a cleanup error, reaches the caller.
                fFile.delete();
            } catch (SecurityException e1) {        // Cannot delete file because of lack of authority
            }                                       // Cannot do anything about this
        }
        // Re-throw error to next highest level
        throw e;
    } finally {
        Trace.getTraceObject().logNamedDebugExit(this, "generateImplementation()");
    }
}
/**
 * Lazily derives the bean class name from the filename attribute, dropping a trailing '.java' (5
 * characters) before makeValidClassName; for example 'Payroll.java' becomes 'Payroll' before
 * validation, and a name without the suffix is used as given. The filename attribute must be
 * present, since a null value fails at endsWith.
 */
public String getAdapterBeanClassname() {
    if (xAdapterBeanClassname == null) {
        String className = (String)getAttributes().get("filename");
        if (className.endsWith(".java")) {
            className = className.substring(0, className.length() - 5);
        }
        xAdapterBeanClassname = JavaGeneratorHelper.makeValidClassName(className);
    }
    return xAdapterBeanClassname;
}
/**
 * Return the Adapter Exception name.
 * @return java.lang.String
 */
public String getAdapterExceptionName() {
    // The name is built from the parent generator, so every navigator of one adapter declares and
    // throws the same exception class.
    JavaLanguageAdapterGenerator parentGen = getParentGenerator();
    String className = parentGen.getAdapterBeanClassname() +
                       "Exception";
    String packageName = parentGen.getPackageName();
    if (packageName != null && packageName.length() > 0) {
        packageName = packageName + '.';
    }
    // For parent package 'orders' and bean class 'Billing' the result is
    // 'orders.BillingException'; with an empty package it is just 'BillingException'.
    return packageName + className;
}
/**
 * Return an enumeration of Header files referenced from the Function subtrees.
 *  Currently, no additional files are required for navigators, so an empty vector is returned.
 * @return java.util.Enumeration
 */
protected Enumeration getAdapterHeaders() {
    // The enumeration returned is always empty, so callers iterating it add no headers for a
    // navigator.
    Vector vHeaders = new Vector();
    isTargetAdapter();
    return vHeaders.elements();
}
/**
 * Return the prologue comment block for a generated file.
 * @return java.lang.String
 */
public static String getAdapterPrologue(String fileName,
                                        String type,
                                        Element element,
                                        String timeStamp) {
    // Name and type are joined with a dot, so 'OrderAdapter' and 'java' give 'OrderAdapter.java'.
    String name = fileName + '.' + type;
    String results = "";
    String format;
    Object args[];
    String dynFormat = JavaGeneratorHelper.getCLanguageString("PROLOGUE");

    // The PROLOGUE format receives, in order, the joined file name, the element tag in upper case,
    // the element's xmi.label, the time stamp and the tag as written; the formatted text is then
    // wrapped in a comment block.
    args = new Object[]{name, element.getTagName().toUpperCase(), (String)element.getAttribute("xmi.label"), timeStamp, element.getTagName()};
    format = (new MQAOFormat(dynFormat)).format(dynFormat, args);
    results = JavaGeneratorHelper.getCommentBlock(format);

    return results;
}
/**
 * Access method for application name.
 * @return java.lang.String - application name
 */
public String getApplicationName() {
    // Read once from the attributes; a missing or empty application attribute raises
    // AQM_CLAG_GEN_7310, which stops the wrapper, the bean constructor text and anything else that
    // needs the name.
    if (xApplicationName == null) {
        xApplicationName = (String)getAttributes().get("application");
        if (xApplicationName == null || "".equals(xApplicationName)) {
            throw new com.ibm.ivm.tools.model.ToolsModelException(
                xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")
            );
        }
    }
    return xApplicationName;
}
/**
 * Return the declaration of the adapter function, built from the navigator parameters.
 * @return java.lang.String
 */
public String getBaseDeclaration() {
    if (xBaseDeclaration == null) {
        // Only the first parameter is examined; its compound type lists the function arguments as
        // MRTypeMember children, resolved through the model to find each native type.
        if (((AdapterComponent)xNavigator).getParameters().length > 0) {
            StringBuffer sbDeclaration;
            String declaration;
            int memberCtr = 0;
            Element types = ((AdapterComponent)xNavigator).getParameters()[0].getCompoundType();
            declaration = getFunctionName() + '(';
            sbDeclaration = new StringBuffer(declaration);

            String returnType = "void";
            String callingConvention = "";
            NodeList memberList = types.getElementsByTagName("MRTypeMember");
            for (int i = 0; i < memberList.getLength(); i++) {
                Element member = (Element)memberList.item(i);
                Element memberType = GeneratorHelper.resolveTypeMember(xModel, member);
                // A member whose direction is Return Value sets the return type and is not an
                // argument; if several members have that direction, the last one read wins.
                if (JavaGeneratorHelper.getParameterDirection(member).equals("Return Value")) {
                    returnType = JavaGeneratorHelper.getNativeType(memberType);
                } else {
                  // memberCtr only records whether an argument has been written, so the separator
                  // goes before every argument except the first.
                  if (memberCtr != 0) {
                      sbDeclaration.append(","+GenerateAdapterGenConstants.LS+"   "+"   ");
                  }
                  memberCtr = 1;
                  sbDeclaration.append(JavaGeneratorHelper.getNativeType(memberType) + ' ');
                  sbDeclaration.append((String)member.getAttribute("xmi.label"));
                }
            }
            // For members qty, name and total with native types int, String and long, where total
            // is the Return Value, this yields 'long execute(int qty,' then a line break, six
            // spaces and 'String name)'; the empty calling convention adds nothing.
            xBaseDeclaration = (returnType + " " + callingConvention + sbDeclaration.toString() + ')');
        } else {
            // Without parameters the function takes no arguments and returns void.
            xBaseDeclaration = "void " + getFunctionName() + "()" ;
        }
    }
    return xBaseDeclaration;
}
/**
 * Set up an EJB method of executing the microflow
 */
public String getEJBCall(Terminal term) {
    // Builds the remote execute method for one input terminal: for navigator class Flow and
    // terminal In it is 'public FlowInTDC executeFlow( FlowInTDC input)', which creates a
    // FlowAdapter, feeds it the container's data and context, runs it, and copies the adapter's
    // out context and output into a new container that it returns.
    StringBuffer sbEJB = new StringBuffer();
    String className = ((JavaNavigatorComponent)xNavigator).getJavaClassName();
    String packageName = "";

    // getPackageName always returns a concatenated string, so the prefix is always applied; it
    // only appears in the generated Javadoc, not in the method signature.
    if (getPackageName() != null) {
        packageName = getPackageName() + ".";
    }
    String inName = JavaGeneratorHelper.makeValidName(term.getName());
    className = className + inName + "TDC";

    String exceptionName = getAdapterExceptionName();
    sbEJB.append(
        "/**"       + GenerateAdapterGenConstants.LS +
        " * execute method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
        " * @return "+ packageName + className                              + GenerateAdapterGenConstants.LS +
        " * @param input "+ packageName + className                            + GenerateAdapterGenConstants.LS +
        " */"                                                                 + GenerateAdapterGenConstants.LS +
        "public "+className+" execute"+((JavaNavigatorComponent)xNavigator).getJavaClassName()+
            "( "+className+" input) throws "+exceptionName + " {"
            + GenerateAdapterGenConstants.LS);
    sbEJB.append("   try {"+GenerateAdapterGenConstants.LS+
                "   "+"   "+
                    ((JavaNavigatorComponent)xNavigator).getJavaClassName()+"Adapter adapter = new "+
                    ((JavaNavigatorComponent)xNavigator).getJavaClassName()+
                    "Adapter();"+GenerateAdapterGenConstants.LS
                );
    // A terminal with no message instance has a no-argument setter in the adapter bean, so the
    // generated call must not pass data.
    if (term.getMessageInstance() == null) {
        sbEJB.append("      adapter.set"+inName+"();" + GenerateAdapterGenConstants.LS);
    } else {
        // The container data is cast to String because the bean writes a setter taking String for
        // every terminal that carries a message instance.
        sbEJB.append("      adapter.set"+inName+"((String)input.getData());" + GenerateAdapterGenConstants.LS);
    }
    sbEJB.append(                                                              "      adapter.setInContext(input.getContext());" + GenerateAdapterGenConstants.LS);
    // Every Throwable, errors included, is rethrown as the adapter exception with the cause's
    // class name and message, so the generated method declares only that exception.
    sbEJB.append(                                                              "      adapter.execute();"                        + GenerateAdapterGenConstants.LS +
                                                                               "   "+"   "+
                                                                                className+" output = new "+className+"();"+ GenerateAdapterGenConstants.LS +
                                                                               "   "+"   "+
                                                                                "output.setContext(adapter.getOutContext());"    + GenerateAdapterGenConstants.LS +
                                                                               "   "+"   "+
                                                                                           "output.setData(adapter.getOutput());"    + GenerateAdapterGenConstants.LS +
                                                                                           "   "+"   "+
                                                                                "return output;"                   + GenerateAdapterGenConstants.LS +
                                                                               "   "+"} catch (Throwable t) {"              + GenerateAdapterGenConstants.LS +
                                                                               "   "+"   "+
                                                                                "throw new "+exceptionName+"(t.getClass().getName() + \" \" + t.getMessage());"
                                                                                                                      + GenerateAdapterGenConstants.LS +
                                                                               "   "+"}"                         + GenerateAdapterGenConstants.LS +
                                                                               "}"                                   + GenerateAdapterGenConstants.LS
                                                                               );

    return sbEJB.toString();
}
/**
 * Set up all the EJB methods into one block.
 * This includes the native methods.
 */
public String getEJBCalls() {
    StringBuffer sb = new StringBuffer();

    // For each input terminal the container-based method is followed by a native method built with
    // exception wrapping on, in the same order that getEJBInterfaceDecls declares them.
    Terminal inTerms[] = ((JavaNavigatorComponent)xNavigator).getInputTerminals();
    for (int i = 0; i < inTerms.length; i++) {
        sb.append(getEJBCall(inTerms[i]));
        sb.append(getNativeComponent(inTerms[i], true));        // Throw Exceptions
    }
    return sb.toString();
}
/**
 * Set up an EJB method interface to execute the microflow
 */
public String getEJBInterfaceDecl(Terminal term) {
    // Interface counterpart of getEJBCall: same method name and container types, but ending in ';'
    // and declaring java.rmi.RemoteException beside the adapter exception, as remote interface
    // methods require.
    StringBuffer sbEJB = new StringBuffer();

    String className;
    String packageName = "";

    className = ((JavaNavigatorComponent)xNavigator).getJavaClassName();
    if (getPackageName() != null) {
        packageName = getPackageName() + ".";
    }

    String inName = JavaGeneratorHelper.makeValidName(term.getName());
    className = className + inName + "TDC";

    String exceptionName = getAdapterExceptionName();

    sbEJB.append(
                    "/**"       + GenerateAdapterGenConstants.LS +
                    " * execute method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " * @return "+ packageName + className                              + GenerateAdapterGenConstants.LS +
                    " * @param input "+ packageName + className                            + GenerateAdapterGenConstants.LS +
                    " * @exception String The exception description." + GenerateAdapterGenConstants.LS +
                    " */"                                                                 + GenerateAdapterGenConstants.LS +
                    "public "+className+" execute"+((JavaNavigatorComponent)xNavigator).getJavaClassName()+
                        "( "+className+" input)" + GenerateAdapterGenConstants.LS +
                        "   "+"   "+"throws java.rmi.RemoteException, "+exceptionName+";" + GenerateAdapterGenConstants.LS
                    );

    return sbEJB.toString();
}
/**
 * Set up all the EJB method interface declarations into one block.
 * This includes the native method declarations.
 */
public String getEJBInterfaceDecls() {
    StringBuffer sb = new StringBuffer();

    // The order must stay in step with getEJBCalls so each declared method has a matching
    // implementation.
    Terminal inTerms[] = ((JavaNavigatorComponent)xNavigator).getInputTerminals();
    for (int i = 0; i < inTerms.length; i++) {
        sb.append(getEJBInterfaceDecl(inTerms[i]));
        sb.append(getNativeInterfaceDecl(inTerms[i]));
    }

    return sb.toString();
}
/**
 * Returns the function declaration.
 */
protected String getFunctionDecl() {
    // The base declaration followed by a semicolon and a line separator, giving a prototype line.
    return getBaseDeclaration() + ';' + GenerateAdapterGenConstants.LS;
}
/**
 * Access method for function name.
 * @return java.lang.String - function name
 */
public String getFunctionName() {
    // Fixed name used for the adapter function, its declaration, its call and the entry reserved
    // in the unique-name table.
    return "execute";
}
/**
 * Access method for generate classic methods flag.
 * @return boolean - flag
 */
public boolean getGenerateClassic() {
    // Boolean(String) is true only for 'true' in any letter case, so values such as 'yes' or '1'
    // mean false; a missing or empty genclassic attribute throws AQM_CLAG_GEN_7310 instead of
    // defaulting.
    if (xGenerateClassic == null) {
        String sGenClassic = (String)getAttributes().get("genclassic");
        if (sGenClassic == null || "".equals(sGenClassic)) {
            throw new com.ibm.ivm.tools.model.ToolsModelException(
                xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")
            );
        }
        xGenerateClassic = new Boolean(sGenClassic);
    }
    return xGenerateClassic.booleanValue();
}
/**
 * Access method for generate EJB flag.
 * @return boolean - generate ejb
 */
public boolean getGenerateEJB() {
    // Same parsing and failure rule as getGenerateClassic, applied to the genejb attribute.
    if (xGenerateEJB == null) {
        String sGenEJB = (String)getAttributes().get("genejb");
        if (sGenEJB == null || "".equals(sGenEJB)) {
            throw new com.ibm.ivm.tools.model.ToolsModelException(
                xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")
            );
        }
        xGenerateEJB = new Boolean(sGenEJB);
    }
    return xGenerateEJB.booleanValue();
}
/**
 * Access method for generate native methods flag.
 * @return boolean - flag
 */
public boolean getGenerateNative() {
    // Same parsing and failure rule again, for the gennative attribute.
    if (xGenerateNative == null) {
        String sGenNative = (String)getAttributes().get("gennative");
        if (sGenNative == null || "".equals(sGenNative)) {
            throw new com.ibm.ivm.tools.model.ToolsModelException(
                xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")
            );
        }
        xGenerateNative = new Boolean(sGenNative);
    }
    return xGenerateNative.booleanValue();
}
/**
 * Returns an identifier.
 * @return java.lang.String
 */
public String getIdentifier() {
    return "JavaLanguageAdapterGenerator";
}
/**
 * Return the list of inner navigators.
 */
public Vector getInnerNavigators() {
    // The live list is returned, so callers see later additions and any change they make.
    return xInnerNavigators;
}
/**
 * Returns the Input Terminal data from this navigator.
 * An entry holding the terminal data class name and the message instance
 *  is made for each input terminal.
 */
public Vector getInputTerminalData() {
    // Produces one entry per input terminal in terminal order, each naming the container class
    // built from the navigator class, the valid terminal name and 'TDC', and carrying the
    // terminal's message instance, which may be null.
    Vector vInputs = new Vector();
    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    Terminal inTerms[];
    int i;
    String sTermName;
    String sClassName = "";
    InputTerminalData term;

    inTerms = ((AdapterComponent)nav).getInputTerminals();
    for (i = 0; i < inTerms.length; i++) {
        term = new InputTerminalData();

        sTermName = JavaGeneratorHelper.makeValidName(inTerms[i].getName());

        sClassName = nav.getJavaClassName();
        sClassName += sTermName + "TDC";

        term.setTermName(sClassName);
        term.setMsgInstance(inTerms[i].getMessageInstance());
        vInputs.addElement(term);
    }
    return vInputs;
}
/**
 * Method used to obtain the single instance of this Generator class, through which all activity is undertaken.
 * It should be used instead of the new operator to obtain the required object references.
 */
public static AdapterGenerator getInstance() {
    // Creation happens only when no instance exists yet; since the constructor also assigns the
    // field, a generator made any other way replaces the one returned here.
    if (xNavGenInstance == null) {
        xNavGenInstance = new JavaLanguageNavigatorGenerator();
    }
    return (AdapterGenerator)xNavGenInstance;
}
/**
 * Return the getter function registered under the given name.
 * @return JavaGetterFunction
 * @param name java.lang.String
 */
public JavaGetterFunction getJavaGetterFunction(String name) {
    // Returns null for a name that was never registered through putJavaGetterFunction.
    return (JavaGetterFunction)xCGetterSources.get(name);
}
/**
 * Return the Java structures keyed by model type.
 * @return java.util.Hashtable
 */
public Hashtable getJavaStructures() {
    // The live table is returned and shared with the caller.
    return xJavaStructures;
}
/**
 * The Java wrapper template object holder
 */
public JavaWrapperTemplate getJavaWrapperTemplate() {
    // Created on first use and reused by every later wrapper request.
    if (xJavaWrapperTemplate == null) {
        xJavaWrapperTemplate = new JavaWrapperTemplate();
    }
    return xJavaWrapperTemplate;
}
/**
 * Check if there are short forms of the input package name in the current imports.
 */
public String getMinimisedPackage(String packg) {
    // Keeps the shortest remainder left after removing a matching import prefix and its following
    // dot: with import 'a.b', the name 'a.b.C' becomes 'C'; with no matching import the full name
    // comes back unchanged.
    String shortName = packg;

    // Set up a list to work from
    Enumeration eImports = xImports.elements();

    while (eImports.hasMoreElements()) {
        String importPkg = (String)eImports.nextElement();
        if (packg.startsWith(importPkg)) {
            // Adding 1 to the prefix length skips the dot that follows the prefix.
            String newName = packg.substring(importPkg.length() + 1, packg.length());
            if (newName.length() < shortName.length()) {
                shortName = newName;
            }
        }
    }

    return shortName;
}
/**
 * Set up a native method for a navigator with one input and one output terminal
 *  carrying matching request and response messages. Otherwise a warning is reported.
 */
public String getNativeComponent() {
    StringBuffer sbMethods = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    Terminal inTerms[];
    Terminal outTerms[];
    int i;
    MessageInstance mi0;
    String sMsgType0 = "";
    MessageInstance mi1;
    String sMsgType1 = "";

    inTerms = ((AdapterComponent)nav).getInputTerminals();
    outTerms = ((AdapterComponent)nav).getOutputTerminals();

    // Only a navigator with exactly one input and one output terminal gets a method; any other
    // terminal count is reported with AQM0004 below and an empty string is returned.
    if (inTerms.length == 1 && outTerms.length == 1) {
        mi0 = inTerms[0].getMessageInstance();
        sMsgType0 = "";
        mi1 = outTerms[0].getMessageInstance();
        sMsgType1 = "";
        if (mi0 != null) {
            sMsgType0 = JavaGeneratorHelper.getMessageType(mi0);
        }
        if (mi1 != null) {
            sMsgType1 = JavaGeneratorHelper.getMessageType(mi1);
        }

        // All five conditions must hold: both instances present, '_Request' in the input name,
        // '_Resp' in the output name and equal message types; the null checks come first so
        // getName is never called on a missing instance.
        if (mi0 != null && mi1 != null && mi0.getName().indexOf("_Request") != -1 && mi1.getName().indexOf("_Resp") != -1 && sMsgType0.equals(sMsgType1)) {
            String className = nav.getJavaClassName();
            String inTerm = JavaGeneratorHelper.makeValidName(inTerms[0].getName());

            String methodName;
            // The method name is the message name up to its first '(', so 'quote(int)_Request'
            // gives 'quote'; a name without '(' makes substring throw.
            int idx = mi0.getName().indexOf('(');
            methodName = mi0.getName().substring(0, idx);
            String returnType = "void";

            Vector vParms = new Vector();
            NodeList memberList = mi0.getCompoundType().getElementsByTagName("MRTypeMember");
            // Counting starts at 1, so the first MRTypeMember of the request is never turned into
            // an argument or a return type.
            for (i = 1; i < memberList.getLength(); i++) {
                Element member = (Element)memberList.item(i);
                String sSubType = "";
                Element memberType = GeneratorHelper.resolveTypeMember(xModel, member);
                sSubType = JavaGeneratorHelper.getNativeType(memberType);
                // Here the return type is chosen by the resolved type's label 'returns', whereas
                // getNativeMethod chooses it by the member's direction.
                if (((String)memberType.getAttribute("xmi.label")).equals("returns")) {
                    returnType = sSubType;
                } else {
                    vParms.add(sSubType);
                }
            }

            sbMethods.append(
                "/**"       + GenerateAdapterGenConstants.LS +
                " * "+methodName+" method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                " * @return "+ returnType                              + GenerateAdapterGenConstants.LS
                );
            for (i = 0; i < vParms.size(); i++) {
                sbMethods.append(
                " * @param arg"+i+" "+vParms.get(i)+                           GenerateAdapterGenConstants.LS
                );
            }
            sbMethods.append(
                " */"                                                                 + GenerateAdapterGenConstants.LS +
                "public "+returnType+" "+methodName+"( "
                );
            for (i = 0; i < vParms.size(); i++) {
                if (i != 0) {
                    sbMethods.append(
                        ","+GenerateAdapterGenConstants.LS+"   "
                        );
                }
                sbMethods.append(
                    vParms.get(i).toString()+" arg"+i
                    );
            }
            sbMethods.append(
                " )"                                + GenerateAdapterGenConstants.LS +
                "{"                                 + GenerateAdapterGenConstants.LS
                + GenerateAdapterGenConstants.LS);
            sbMethods.append(
                "   " + sMsgType0 + " obj = new "+sMsgType0+"();"  + GenerateAdapterGenConstants.LS);
            // Arguments are copied by position through setArg_0, setArg_1 and so on, so the
            // request class needs setters named that way.
            for (i = 0; i < vParms.size(); i++) {
                sbMethods.append(
                "   "+"obj.setArg_"+i+"(arg"+i+");" + GenerateAdapterGenConstants.LS
                );
            }
            sbMethods.append(
                                "   "+className+"Adapter adapter = new "+className+
                                             "Adapter();"       + GenerateAdapterGenConstants.LS +
                                             "   "+"adapter.set"+inTerm+"(obj);"
                                                    + GenerateAdapterGenConstants.LS +
                                             "   "+"adapter.execute();"
                                                    + GenerateAdapterGenConstants.LS
                                                    + GenerateAdapterGenConstants.LS
            );
            // void methods get no return statement; others cast the adapter's raw output to the
            // request type and read getReturns.
            if (!returnType.equals("void")) {
                sbMethods.append(
                    "return (("+sMsgType0+")adapter.getOutput(false)).getReturns();"
                    )
                ;
            }
            sbMethods.append(
                "}"                                + GenerateAdapterGenConstants.LS
                );
        } else {
            // AQM0003 covers a single-input, single-output navigator whose messages do not pair
            // up; the navigator name fills the placeholder and the message goes to the parent's
            // list with appendExisting false.
            String msg = ((ProgressInd)this).xMessages.getString("AQM0003");
            new MQAOFormat();
            msg = MQAOFormat.format(msg, new Object[] {((AdapterComponent)nav).getName()});
            updateMsgList( new GeneralMessage(1, msg), false);
        }
    } else {
        // AQM0004 covers every other combination of input and output terminal counts.
        String msg = ((ProgressInd)this).xMessages.getString("AQM0004");
        new MQAOFormat();
        msg = MQAOFormat.format(msg, new Object[] {((AdapterComponent)nav).getName()});
        updateMsgList(new GeneralMessage(1, msg), false);
    }

    return sbMethods.toString();
}
/**
 * Set up the native execute method for an input terminal.
 * Request messages are handed over to getNativeMethod.
 */
public String getNativeComponent(Terminal term, boolean bThrowAdapterException) {
    MessageInstance mi = term.getMessageInstance();
    // The null check guards the name lookup and means getNativeMethod is only reached with a
    // message instance, which it then uses without checking.
    if (mi != null &&
        mi.getName().indexOf("_Request") != -1) {
        return getNativeMethod(term, bThrowAdapterException);
    }

    StringBuffer sbEJB = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    String fullClass;

    String message = "";
    short msgCType = 0;

    // Without an instance the message type stays empty and the language code stays 0, which leads
    // to a parameterless method and a no-argument setter call below.
    if (mi != null) {
        message = JavaGeneratorHelper.getMessageType(mi);
        msgCType = GeneratorHelper.getSourceLanguage(mi.getCompoundType());
    }

    // For navigator class Flow the method is named executeFlow and returns Object.
    String className = fullClass = nav.getJavaClassName();
    String inName = JavaGeneratorHelper.makeValidName(term.getName());

    String exceptionName = getAdapterExceptionName();
    String methodName = "execute" + fullClass;
    String returnType = "Object";

    sbEJB.append(
                    "/**"       + GenerateAdapterGenConstants.LS +
                    " * "+methodName+" method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " * @return "+ returnType                              + GenerateAdapterGenConstants.LS +
                    " */"                                                                 + GenerateAdapterGenConstants.LS
                    );
    // For source language codes 2 and 3 the non-wrapping variant first gets an extra overload
    // taking a DOM Node, then the main method's argument type becomes String, matching the String
    // and Node setters writeAdapterBean emits for those codes.
    if (msgCType == 3 ||
        msgCType == 2) {
        if (!bThrowAdapterException) {
            sbEJB.append(
                "public "+returnType+" "+methodName+
                    "(org.w3c.dom.Node arg_0)" + GenerateAdapterGenConstants.LS +
                    "   "+"throws Throwable"                + GenerateAdapterGenConstants.LS +
                    "{"                                 + GenerateAdapterGenConstants.LS
                    + GenerateAdapterGenConstants.LS);
            // The Node overload passes the node straight to the adapter setter and returns the raw
            // output, and it declares Throwable like the non-wrapping variant.
            sbEJB.append(
                                "   "+className+"Adapter adapter = new "+className+
                                             "Adapter();"       + GenerateAdapterGenConstants.LS +
                                             "   "+"adapter.set"+inName+"(arg_0);"
                                                    + GenerateAdapterGenConstants.LS +
                                             "   "+"adapter.execute();"
                                                    + GenerateAdapterGenConstants.LS
                                                    + GenerateAdapterGenConstants.LS +
                                "   "+"return adapter.getOutput(false);"
                                                                        + GenerateAdapterGenConstants.LS +
                                                                    "}" + GenerateAdapterGenConstants.LS
                                            + GenerateAdapterGenConstants.LS
            );
        }
        message = "java.lang.String";
    }

    sbEJB.append(
        "public "+returnType+" "+methodName+"( ");
    // An empty message type means the terminal has no instance, so the method takes no argument.
    if (!"".equals(message)) {
        sbEJB.append(message+" arg_0");
    }
    sbEJB.append(
                            ")"                                 + GenerateAdapterGenConstants.LS);
    // With wrapping on, the method declares the adapter exception and its body sits in a try that
    // turns any Throwable into it; with wrapping off it simply declares Throwable.
    if (bThrowAdapterException) {
        sbEJB.append(
                            "   "+"throws "+exceptionName       + GenerateAdapterGenConstants.LS);
    } else {
        sbEJB.append(
                            "   "+"throws Throwable"                + GenerateAdapterGenConstants.LS);
    }
    sbEJB.append(
                            "{"                                 + GenerateAdapterGenConstants.LS
                                            + GenerateAdapterGenConstants.LS);
    if (bThrowAdapterException) {
        sbEJB.append(
                                     "   "+"try {"              + GenerateAdapterGenConstants.LS
                    );
    }
    sbEJB.append(
                                     "   "+"   "+
                                        className+"Adapter adapter = new "+className+
                                             "Adapter();"       + GenerateAdapterGenConstants.LS
                    );
    if ("".equals(message)) {
        sbEJB.append(
                                             "   "+"   "+"adapter.set"+inName+"();" + GenerateAdapterGenConstants.LS);
    } else {
        sbEJB.append(
                                             "   "+"   "+"adapter.set"+inName+"(arg_0);" + GenerateAdapterGenConstants.LS);
        }
    // getOutput(false) returns the raw parameter of the return message without converting it to a
    // String.
    sbEJB.append(
                                             "   "+"   "+"adapter.execute();"
                                                    + GenerateAdapterGenConstants.LS
                                                    + GenerateAdapterGenConstants.LS +
                                             "   "+"   "+"return adapter.getOutput(false);"
                                                    + GenerateAdapterGenConstants.LS
    );
    if (bThrowAdapterException) {
        sbEJB.append(
                                     "   "+"} catch (Throwable t) {" + GenerateAdapterGenConstants.LS +
                                     "   "+"   "+
                                        "throw new "+exceptionName+"(t.getClass().getName() + \" \" + t.getMessage());"
                                                + GenerateAdapterGenConstants.LS +
                                     "   "+"}"+ GenerateAdapterGenConstants.LS
        );
    }
    sbEJB.append(
                                            "}" + GenerateAdapterGenConstants.LS
                                            + GenerateAdapterGenConstants.LS);

    return sbEJB.toString();
}
/**
 * Set up the native execute methods for all input terminals.
 */
public String getNativeComponents() {
    StringBuffer sbMethods = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    Terminal inTerms[];
    int i;

    inTerms = ((AdapterComponent)nav).getInputTerminals();
    for (i = 0; i < inTerms.length; i++) {
        // Emits one method per input terminal with wrapping off, so each declares Throwable rather
        // than the adapter exception.
        sbMethods.append(getNativeComponent(inTerms[i], false));
    }

    return sbMethods.toString();
}
/**
 * Set up an EJB method interface to execute the method
 *  described by a MRCompound with a single signature
 */
public String getNativeInterfaceDecl(Terminal term) {
    // Declaration counterpart of getNativeComponent with wrapping on: the same name and argument
    // rules, but no Node overload, and a throws clause with RemoteException and the adapter
    // exception.
    StringBuffer sbEJB = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    MessageInstance mi;
    String message = "";
    short msgCType = 0;

    String exceptionName = getAdapterExceptionName();

    mi = term.getMessageInstance();

    if (mi != null &&
        mi.getName().indexOf("_Request") != -1) {
        return getNativeMethodInterfaceDecl(term);
    }

    if (mi != null) {
        message = JavaGeneratorHelper.getMessageType(mi);
        msgCType = GeneratorHelper.getSourceLanguage(mi.getCompoundType());
    }

    String methodName = "execute" + nav.getJavaClassName();
    String returnType = "Object";

    sbEJB.append(
                    "/**"       + GenerateAdapterGenConstants.LS +
                    " * "+methodName+" method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " * @return "+ returnType                              + GenerateAdapterGenConstants.LS +
                    " */"                                                                 + GenerateAdapterGenConstants.LS
                    );
    // Codes 2 and 3 take the argument as a String, matching getNativeComponent.
    if (msgCType == 3 ||
        msgCType == 2) {
        message = "java.lang.String";
    }

    sbEJB.append(
                "public "+returnType+" "+methodName+"( ");
    if (!"".equals(message)) {
        sbEJB.append(message+" arg_0");
    }
    sbEJB.append(
                            ")"                                 + GenerateAdapterGenConstants.LS);
    sbEJB.append(
                            "   "+"throws java.rmi.RemoteException, "+exceptionName+";"
                                            + GenerateAdapterGenConstants.LS
                );

    return sbEJB.toString();
}
/**
 * Set up an EJB method of executing the method
 *  described by a MRCompound.
 */
public String getNativeMethod(Terminal term, boolean bThrowAdapterException) {
    // Builds a typed method from a request message: Input members become arguments arg0, arg1 and
    // so on, the Return Value member sets the return type, and members of any other direction are
    // left out. The body fills a new message object through setters named after each Input
    // member's label, hands it to the adapter's input setter and runs it.
    StringBuffer sbEJB = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    MessageInstance mi;

    String message = "";
    String fullClass;

    int i;

    mi = term.getMessageInstance();

    if (mi != null) {
        message = JavaGeneratorHelper.getMessageType(mi);
    }

    String className = fullClass = nav.getJavaClassName();
    String inName = JavaGeneratorHelper.makeValidName(term.getName());

    String exceptionName = getAdapterExceptionName();
    String methodName;
    // getNativeComponent calls this only for a terminal whose instance name contains '_Request',
    // so mi is present here; the text before the first '(' becomes the method name.
    int idx = mi.getName().indexOf('(');
    methodName = mi.getName().substring(0, idx);
    String returnType = "void";

    Vector vParms = new Vector();
    Vector vParmNames = new Vector();
    NodeList memberList = mi.getCompoundType().getElementsByTagName("MRTypeMember");
    for (i = 0; i < memberList.getLength(); i++) {
        Element member = (Element)memberList.item(i);
        String sDirection = "";
        String sSubType = "";
        Element memberType = GeneratorHelper.resolveTypeMember(xModel, member);
        sSubType = JavaGeneratorHelper.getNativeType(memberType);

        sDirection = JavaGeneratorHelper.getParameterDirection(member);
        if (sDirection.equals("Return Value") == true)
          returnType = sSubType;
        else if (sDirection.equals("Input") == true)
        {
            vParms.add(sSubType);
            // The label is taken from the resolved type element, and the setter name in the body
            // is built from it through GeneratorHelper.capitalize.
            vParmNames.add(memberType.getAttribute("xmi.label"));
        }
    }

    sbEJB.append(
                    "/**"       + GenerateAdapterGenConstants.LS +
                    " * "+methodName+" method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " * @return "+ returnType                              + GenerateAdapterGenConstants.LS
                    );
    for (i = 0; i < vParms.size(); i++) {
        sbEJB.append(
                    " * @param arg"+i+" "+vParms.get(i)+                           GenerateAdapterGenConstants.LS
                    );
    }
    sbEJB.append(
                    " */"                                                                 + GenerateAdapterGenConstants.LS +
                    "public "+returnType+" "+methodName+"( "
                    );
    for (i = 0; i < vParms.size(); i++) {
        if (i != 0) {
            sbEJB.append(
                ","+GenerateAdapterGenConstants.LS+"   "
                );
        }
        sbEJB.append(
            vParms.get(i).toString()+" arg"+i
            );
    }
    sbEJB.append(
                                                            " )" + GenerateAdapterGenConstants.LS
                                            );
    if (bThrowAdapterException) {
        sbEJB.append(
                                "   "+"throws "+exceptionName       + GenerateAdapterGenConstants.LS);
    } else {
        sbEJB.append(
                            "   "+"throws Throwable"                + GenerateAdapterGenConstants.LS);
    }
    sbEJB.append(
                                            "{"                     + GenerateAdapterGenConstants.LS
                                            + GenerateAdapterGenConstants.LS);
    if (bThrowAdapterException) {
        sbEJB.append(
                                     "   "+"try {"                  + GenerateAdapterGenConstants.LS
                    );
    }
    sbEJB.append(
                                     "   "+"   "+message+" obj = new "+message+"();"    + GenerateAdapterGenConstants.LS
                    );
    // Setters are emitted in member order, so argN always lines up with the Nth Input member.
    for (i = 0; i < vParms.size(); i++) {
        sbEJB.append(
                                     "   "+"   "+"obj.set"+GeneratorHelper.capitalize((String)vParmNames.get(i), true)+"(arg"+i+");" + GenerateAdapterGenConstants.LS
                    );
    }
    sbEJB.append(
                                     "   "+"   "+
                                        className+"Adapter adapter = new "+className+
                                             "Adapter();"       + GenerateAdapterGenConstants.LS +
                                             "   "+"   "+"adapter.set"+inName+"(obj);"
                                                    + GenerateAdapterGenConstants.LS
    );
    sbEJB.append(
                                             "   "+"   "+"adapter.execute();"
                                                    + GenerateAdapterGenConstants.LS
                                                    + GenerateAdapterGenConstants.LS
    );
    // Only non-void methods read getReturns back from the message object the adapter returns.
    if (!returnType.equals("void")) {
        sbEJB.append(
                "   "+"   "+
                    "return (("+message+")adapter.getOutput(false)).getReturns();"
                    +GenerateAdapterGenConstants.LS
        );
    }
    if (bThrowAdapterException) {
        sbEJB.append(
        "   "+"} catch (Throwable t) {"+ GenerateAdapterGenConstants.LS +
        "   "+"   "+
            "throw new "+exceptionName+"(t.getClass().getName() + \" \" + t.getMessage());"
                    + GenerateAdapterGenConstants.LS +
        "   "+"}"                       + GenerateAdapterGenConstants.LS
        );
    }
    sbEJB.append(
        "}" + GenerateAdapterGenConstants.LS
    );

    return sbEJB.toString();
}
/**
 * Set up an EJB method interface to execute the method
 *  described by a MRCompound with a single signature
 */
public String getNativeMethodInterfaceDecl(Terminal term) {
    // Same signature rules as getNativeMethod, ending in a throws clause with RemoteException and
    // the adapter exception for the remote interface; only Input members become arguments.
    StringBuffer sbEJB = new StringBuffer();

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    MessageInstance mi;

    int i;

    mi = term.getMessageInstance();

    if (mi != null) {
        JavaGeneratorHelper.getMessageType(mi);
    }

    nav.getJavaClassName();

    String exceptionName = getAdapterExceptionName();
    String methodName;
    int idx = mi.getName().indexOf('(');
    methodName = mi.getName().substring(0, idx);
    String returnType = "void";

    Vector vParms = new Vector();
    NodeList memberList = mi.getCompoundType().getElementsByTagName("MRTypeMember");
    for (i = 0; i < memberList.getLength(); i++) {
        Element member = (Element)memberList.item(i);
        String sDirection = "";
        String sSubType = "";
        Element memberType = GeneratorHelper.resolveTypeMember(xModel, member);
        sSubType = JavaGeneratorHelper.getNativeType(memberType);

        sDirection = JavaGeneratorHelper.getParameterDirection(member);
        if (sDirection.equals("Return Value") == true)
          returnType = sSubType;
        else if (sDirection.equals("Input") == true)
        {
            // Output parms are not taken as arguments
            vParms.add(sSubType);
        }
    }

    sbEJB.append(
                    "/**"       + GenerateAdapterGenConstants.LS +
                    " * "+methodName+" method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " * @return "+ returnType                              + GenerateAdapterGenConstants.LS
                    );
    for (i = 0; i < vParms.size(); i++) {
        sbEJB.append(
                    " * @param arg"+i+" "+vParms.get(i)+                           GenerateAdapterGenConstants.LS
                    );
    }
    sbEJB.append(
                    " */"                                                                 + GenerateAdapterGenConstants.LS +
                    "public "+returnType+" "+methodName+"( "
                    );
    for (i = 0; i < vParms.size(); i++) {
        if (i != 0) {
            sbEJB.append(
                ","+GenerateAdapterGenConstants.LS+"   "
                );
        }
        sbEJB.append(
            vParms.get(i).toString()+" arg"+i
            );
    }
    sbEJB.append(
                                                            " )" + GenerateAdapterGenConstants.LS
                                            );
    sbEJB.append(
                            "   "+"throws java.rmi.RemoteException, "+exceptionName+";"
                                            + GenerateAdapterGenConstants.LS);

    return sbEJB.toString();
}
/**
 * Return the Java Navigator's name for the callName of the Function.
 * @return java.lang.String
 */
public String getNavigatorName() {
    // The navigator's Java class name doubles as its call name.
    return ((JavaNavigatorComponent)xNavigator).getJavaClassName();
}
/**
 * Get the name of the place to put the Java class files. This is the parent
 *  generator's package directory followed by the navigator name.
 * @return java.lang.String
 */
public String getPackageDirectoryName() {
    if (xPackageDir == null) {
        // Only the first character of the file.separator system property is used.
        char fileSep = System.getProperty("file.separator").charAt(0);
        // The path is the parent's package directory, a separator, the lower-cased navigator name
        // after makeValidName, and a trailing separator, so 'Billing' adds a 'billing' level. The
        // directory is then made with mkdirs and any failure is ignored; a missing directory shows
        // up later when a file inside it cannot be opened and AQM_CLAG_GEN_7304 is raised.
        xPackageDir = ((JavaLanguageAdapterGenerator)xParentGenerator).getPackageDirectoryName() +
                      fileSep +
                      JavaGeneratorHelper.makeValidName(((AdapterComponent)xNavigator).getName().toLowerCase()) +
                      fileSep;

        // Now make the directory if it doesn't already exist
        try {
            (new java.io.File(xPackageDir)).mkdirs();
        } catch (Exception e) { // Don't really care about this
        }
    }
    return xPackageDir;
}
/**
 * Get the name of the package which the class files are in.
 */
public String getPackageName() {
    if (xPackage == null) {
        // postFix is the parent package with a trailing '.', or empty; for parent 'app' and
        // navigator 'Billing' the result is 'app.' followed by makeValidName applied to 'billing'.
        String postFix = ((JavaLanguageAdapterGenerator)xParentGenerator).getPackageName();
        if (postFix != null && postFix.length() > 0) {
            postFix += '.';
        }

        xPackage = postFix + JavaGeneratorHelper.makeValidName(((AdapterComponent)xNavigator).getName().toLowerCase());
    }
    return xPackage;
}
/**
 * Get the name of the package which the java subclass files are in.
 * @param subComponent com.ibm.mqao.mqab.generators.model.AdapterComponent
 */
public String getPackageName(AdapterComponent subComponent) {
    // Builds a sub-component's package from the parent package and the lower-cased label of the
    // component's type, not from the navigator name, and caches nothing.
    String postFix = ((JavaLanguageAdapterGenerator)xParentGenerator).getPackageName();
    if (postFix != null && postFix.length() > 0) {
        postFix += '.';
    }

    return postFix + JavaGeneratorHelper.makeValidName(subComponent.getComponentType().getAttribute("xmi.label").toLowerCase());
}
/**
 * Return the parent generator.
 * @return com.ibm.mqao.mqab.generators.java.JavaLanguageAdapterGenerator
 */
public JavaLanguageAdapterGenerator getParentGenerator() {
    return (JavaLanguageAdapterGenerator)xParentGenerator;
}
/**
 * Prepares for code generation to start.
 * @exception com.ibm.mqao.mqab.appextensions.ProgressCancel The exception description.
 */
public void initializeGeneration() throws ProgressCancel,Exception {
    // Registering 'execute' first reserves the name before any model name can claim it.
    addUniqueName(getFunctionName(), this);

    /* Obtain the output directory name associated with this generator. */
    getDirectoryName();

    // A navigator must have been set through setNavigator; without one no file name can be formed,
    // so generation stops with AQM0001.
    if (xNavigator == null) {
        /* Throw an exception as we cannot create the file. */
        throw new ToolsModelException(xMessages.getString("AQM0001"));
    }

    // Set up navigator parameters
    xNavigator.defineParameters();

    Hashtable htProcess = getModelMessageTypes();
    // The first pass analyses every message type, building structures and setting the XML flags,
    // before any class is written in the second pass.
    for (Enumeration e = htProcess.elements(); e.hasMoreElements();) {
        Element eType = (Element)e.nextElement();

        processCTypes(eType);
    }

    // Do the class generation after all the analysis is done (sub-choices)
    for (Enumeration e = htProcess.elements(); e.hasMoreElements();) {
        Element eType = (Element)e.nextElement();

        // Don't process the Java types
        if (JavaGeneratorHelper.getNativeType(eType).equals("") == false) {
            // Types that have a native Java type get no bean in this pass.
            continue;
        }

        // Make sure top level <choice> generates an exception class
        NodeList list;
        // A type whose first MRCompound_typeComposition has value 'choice' gets an exception bean;
        // every other type gets a data bean. Each structure is given this generator before it
        // writes, so it can use this navigator's naming.
        if ((list = eType.getElementsByTagName("MRCompound_typeComposition")).getLength() > 0 &&
            ((Element)list.item(0)).getAttribute("value").equals("choice")) {
            JavaStructure myStructure = ((JavaLanguageAdapterGenerator)xParentGenerator).createJavaStructure(eType);
            myStructure.setNavigatorGenerator(this);
            myStructure.writeTerminalExceptionBean();
        } else {
            JavaStructure myStructure = ((JavaLanguageAdapterGenerator)xParentGenerator).createJavaStructure(eType);
            myStructure.setNavigatorGenerator(this);
            myStructure.writeTerminalDataBean();
        }
    }
}
/**
 * This determines if the current output Data Context has been defined as an Epic message.
 */
public boolean isOutputContext() {
    // Returns false when the navigator has no children. Otherwise only data context children named
    // 'OutputContext1' are examined, through the message of their first input terminal, so such a
    // child needs at least one input terminal.
    AdapterComponentInterface as[] = ((AdapterComponent)xNavigator).getChildren();

    if (as == null) {
        return false;
    }

    for (int i = 0; i < as.length; i++) {
        if (as[i] instanceof JavaDataContextComponent) {
            if (as[i].getName().equals("OutputContext1")) {
                MessageInstance mi = as[i].getInputTerminals()[0].getMessageInstance();
                String message = "";
                if (mi != null) {
                    message = JavaGeneratorHelper.getMessageType(mi);
                }
                // True only for an exact match on one fully qualified message class; a missing
                // instance gives an empty type and so false.
                if (message.equals("com.ibm.epic.adapters.eak.mcs.EpicMessage")) {
                    return true;
                }
            }
        }
    }
    return false;
}
/**
 * Return whether the generated element is a target adapter.
 * @return boolean
 */
protected boolean isTargetAdapter() {
    // Decided purely by the root element's tag name.
    if (xElement.getTagName().equals("MQTargetAdapter")) {
        return true;
    }
    return false;
}
/**
 * Print the command definition for implementation.
 * @param fw java.io.PrintWriter
 */
protected void printAdapterBean(PrintWriter fw) {
    String commandName  =   getFunctionName() + "()";
    Object[] args = new Object[]{commandName};
    // Emits the adapter function: a header comment, the base declaration, one local per parameter,
    // a parse stack, a guarded call into the navigator with every parameter, clearing of shared
    // data contexts, and the return statement.
    fw.print(
        JavaGeneratorHelper.getCommentBlock("Function Definition for Adapter <" + ((Element)xElement).getAttribute("xmi.label") + ">"));

    // Print the base declaration which includes the parameters
    fw.print(getBaseDeclaration() + " {" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS);

    // Declare any objects that act as parameters
    MessageInstance parms[] = ((AdapterComponent)xNavigator).getParameters();
    for (int i = 0; i < parms.length; i++) {
        MessageInstance parm = parms[i];
        // The structure is found by the parameter's compound type, so each parameter type needs an
        // entry from processCTypes, or getFullName throws NullPointerException.
        JavaStructure js = (JavaStructure)xJavaStructures.get(parm.getCompoundType());
        fw.print( "   " + js.getFullName() + " " + parm.getName() + " = new " + js.getFullName() + "();" + GenerateAdapterGenConstants.LS);
    }

    // Create the parse stack
    fw.print(
        "   " + "boolean bContinue = true;"    + GenerateAdapterGenConstants.LS +
        "   " + "stack = new ParseStack();"    + GenerateAdapterGenConstants.LS
        );

    // Open flow processing block
    fw.println(indent() + "if (bContinue) {" + GenerateAdapterGenConstants.LS);

    // The indent raised for the block body is lowered again before the closing brace is printed.
    incrementIndent();

    // Copies the function arguments into the first parameter object before the navigator is
    // called.
    setParameters(fw);
    fw.print(indent() + ((JavaNavigatorComponent)xNavigator).getFunctionName() + "(" + GenerateAdapterGenConstants.LS);
    for (int i = 0; i < parms.length; i++) {
        MessageInstance parm = parms[i];
        fw.print(
            indent() + "   " + "   " + parm.getName());
        // A comma follows every parameter except the last, so three parameters a, b and c print
        // 'a,', 'b,' and 'c'.
        fw.print(((i < parms.length - 1)?",":"") + GenerateAdapterGenConstants.LS);
    }
    fw.print(
        indent() + "   " + ");"    + GenerateAdapterGenConstants.LS);

    decrementIndent();

    // Close flow processing block
    fw.println(indent() + "}" + GenerateAdapterGenConstants.LS);

    // Write the Shared DataContext assignments
    if (xSharedDataContexts != null) {
        // For each shared data context name the generated code sets the matching static field
        // under AQMAdapterLocals to null when it is set.
        Enumeration e = xSharedDataContexts.keys();
        while (e.hasMoreElements()) {
            String sdcName = (String)e.nextElement();
            getSharedDataContext(sdcName);
            String var = "AQMAdapterLocals." + JavaGeneratorHelper.makeValidName(sdcName);
            fw.println(
                "   " +        "if (" + var + " != null) {"    + GenerateAdapterGenConstants.LS +
                            "   " +                    "   " +                            var + " = null;"                        + GenerateAdapterGenConstants.LS +
                            "   " +        "}"                     + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS
                        );
        }
    }

    isTargetAdapter();
    // The return statement comes after the clearing so shared contexts are released before the
    // function exits.
    setReturn(fw);

    fw.print(
        "}" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS
        );
}
/**
 * Write the java comments etc.
 * @param fw java.io.PrintWriter
 */
protected void printConstants(PrintWriter fw) {
    // Writes three constants: the adapter label, the navigator's fully qualified class name, and
    // the name of the first input terminal, which must exist or the array access throws.
    fw.print(
                    JavaGeneratorHelper.getCommentBlock("Constants"));
    fw.print(       "static final String ADAPTER_NAME = new String(\""+
                            ((Element)xElement).getAttribute("xmi.label")+"\");"
                            + GenerateAdapterGenConstants.LS);
    fw.print(       "static final String XNAVNAME = new String(\""+
                            getPackageName()+"."+
                            ((JavaNavigatorComponent)xNavigator).getJavaClassName()+"\");"
                            + GenerateAdapterGenConstants.LS);
    fw.print(       "static final String INTERM = new String(\""+((AdapterComponent)xNavigator).getInputTerminals()[0].getName()+"\");"
                            + GenerateAdapterGenConstants.LS
                            + GenerateAdapterGenConstants.LS);
    fw.flush();
}
/**
 * Add the java import statements to the class file.
 */
public void printImports(PrintWriter fw) {
    // The list is built once and reused for every later file, so all classes this generator writes
    // get the same imports.
    if (xImports == null) {
        // First import all the java frameworks
        xImports = new Vector();

        xImports.addElement("com.ibm.mqao.mqab.javaframework");
        xImports.addElement("com.ibm.mqao.mqab.javaframework.cache");
        xImports.addElement("com.ibm.mqao.mqab.javaframework.esql");
        xImports.addElement("com.ibm.mqao.mqab.javaframework.services");
        xImports.addElement("java.util");
        xImports.addElement("java.io");
        xImports.addElement("com.ibm.epic.adapters.eak.mcs");
        xImports.addElement("com.ibm.epic.adapters.eak.common");
        xImports.addElement("com.ibm.epic.trace.client");
        xImports.addElement("com.ibm.epic.trace.exception");

        // Import the message definitions package
        String messDefs = ((JavaLanguageAdapterGenerator)xParentGenerator).getPackageName();
        if (!"".equals(messDefs)) {
            messDefs += ".";
        }
        // The message package sits under the parent package, giving 'app.message' for parent
        // 'app', or plain 'message' when the parent package is empty.
        xImports.addElement(messDefs+"message");

        // Merge the list from the include attributes
        GeneratorHelper.mergeStringVectors(xImports, getAttributes("include"));

        // Clean up
        for (int i = 0; i < xImports.size(); i++) {
            // Trailing ';', '.' and '*' are stripped repeatedly, so 'java.util.*;' becomes
            // 'java.util', which the print loop turns back into 'import java.util.*;'.
            try {
                String sImport = (String)xImports.elementAt(i);
                while (sImport.endsWith(";") ||
                     sImport.endsWith(".") ||
                     sImport.endsWith("*")) {
                    sImport = sImport.substring(0, sImport.length() - 1);
                }
                xImports.setElementAt(sImport, i);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
    }

    // Construct the information block
    fw.print(
        JavaGeneratorHelper.getCommentBlock("Import statements"));

    // Output the imports stored in the vector
    Enumeration e = xImports.elements();
    while (e.hasMoreElements()) {
        // Every entry is imported as a whole package; an entry that names a class still gets '.*'
        // appended.
        fw.print("import " + (String)e.nextElement() + ".*;" + GenerateAdapterGenConstants.LS);
    }
    fw.println();
    fw.flush();
}
/**
 * Write the inner class section header for the adapter.
 * @param fw java.io.PrintWriter
 */
protected void printInnerClasses(PrintWriter fw) throws Exception {
    fw.println(JavaGeneratorHelper.getCommentBlock("Inner-Class Definitions"));

    Enumeration e = getModelMessageTypes().elements();
    while (e.hasMoreElements()) {
        Element ctype = (Element)e.nextElement();
        JavaStructure js = (JavaStructure)xJavaStructures.get(ctype);
    }
    fw.flush();
}
/**
 * Return the package statement for the class file.
 */
protected void printPackageStatement(PrintWriter fw) {

    // Computed once from getPackageName, so each file this generator writes carries the same
    // package line.
    if (xPackageStatement == null) {
        xPackageStatement = "package " + getPackageName() + ";";
    }
    fw.println(xPackageStatement);
    fw.flush();
}
/**
 * Initial processing for each of the Message Definitions
 * @param element org.w3c.dom.Element
 */
public void processCTypes(Element element) {
    // Walks message definitions recursively; each element's source language code decides whether
    // it only sets the XML flags (codes 2 and 3) or is analysed further (code 1).
    String type = element.getTagName();
    short msgCType = GeneratorHelper.getSourceLanguage(element);
    if (type.equals("MRCompound")) {
        // Code 2 marks XML as needed; code 3 marks both the XML and OAG flags; neither walks the
        // members.
        if (msgCType == 2) {
           xIsXMLIncluded = true;
        } else if (msgCType == 3) {
            xIsXMLIncluded = true;
            xIsOAGIncluded = true;
        } else if (msgCType == 1) {
            // Check if it is already processed
            if (xJavaStructures.get(element) != null) {
                // A compound already registered is not walked again, which stops repeated walks of
                // the same registered type.
                return;
            }

            if (JavaGeneratorHelper.getNativeType(element).compareTo("") != 0) {
                Element types[];
                Element currElement;

                // The id code is the label up to '_type', so 'Order_type' gives 'Order'; a label
                // without '_type' makes substring throw StringIndexOutOfBoundsException.
                String idcode = element.getAttribute("xmi.label");
                int idx = idcode.indexOf("_type");
                idcode = idcode.substring(0, idx);
                JavaStructure myStructure = new JavaStructure(getParentGenerator(), element, idcode);

                // Registered before its members are walked, so a member that refers back to this
                // type returns early instead of recursing.
                xJavaStructures.put(element, myStructure);

                // Add to the set of unique names
                String uniqueName = super.addUniqueName(myStructure.getFullName(), element);
                // If the unique-name table returned a different name, the class name is already
                // taken, and generation stops with AQM_CLAG_GEN_7317 naming it.
                if (!uniqueName.equals(myStructure.getFullName())) {
                    throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7317", new Object[] {myStructure.getFullName()}));
                }

                // Process all of the members of this structure
                types = myStructure.getMembers();
                for (int i = 0; i < types.length; i++) {
                    currElement = GeneratorHelper.resolveTypeMember(xModel, types[i]);
                    processCTypes(currElement);
                }
                return;
            } else {
                // Compounds without a native type are not registered; only their members are
                // walked, each resolved through the model first.
                NodeList memberList = element.getElementsByTagName("MRTypeMember");   // Process all of the child types
                for (int i = 0; i < memberList.getLength(); i++) {
                    Element member = (Element)memberList.item(i);
                    processCTypes(GeneratorHelper.resolveTypeMember(xModel, member));
                }
                return;
            }
        }
    } else if (type.equals("MRElement")) {
        if (msgCType == 1) {
            // An element of code 1 is followed to the compound named by its first MRCompoundRef;
            // any further references are ignored.
            NodeList compoundRefs = element.getElementsByTagName("MRCompoundRef");
            if (compoundRefs.getLength() > 0) {
                processCTypes(xModel.resolveReference((Element)compoundRefs.item(0)));
            }
        }
    }

}
/**
 * Register a getter function under the given name.
 * @param name java.lang.String
 * @param source JavaGetterFunction
 */
public void putJavaGetterFunction(String name, JavaGetterFunction source) {
    xCGetterSources.put(name, source);
}
/**
 * Checks and updates the 'ENAI' import flag when an epic or ena message type is encountered
 */
public void setENAIncluded() {
    xIsENAIncluded = true;
}
/**
 * Create the Java-info object holding all the details of the
 *  navigator component.
 * @param element org.w3c.dom.Element
 */
public void setNavigator(Element element, boolean bLiveObject) throws Exception {
    // Replaces any earlier navigator; the bLiveObject flag is passed to the component unchanged.
    xNavigator = new JavaNavigatorComponent(this, element, bLiveObject);
}
/**
 * Print the assignments of the function arguments to the parameter object.
 * @param fw java.io.PrintWriter
 */
public void setParameters(PrintWriter fw) {
    // Only the first parameter is used; each member that is not a Return Value gets a line such as
    // 'parms.qty = qty;', matching the argument names getBaseDeclaration declares.
    if (((AdapterComponent)xNavigator).getParameters().length > 0) {
        MessageInstance dc = ((AdapterComponent)xNavigator).getParameters()[0];
        String name = dc.getName();

        NodeList memberList = dc.getCompoundType().getElementsByTagName("MRTypeMember");
        for (int i = 0; i < memberList.getLength(); i++) {
            Element member = (Element)memberList.item(i);
            if (!JavaGeneratorHelper.getParameterDirection(member).equals("Return Value")) {
                String memberName = (String)member.getAttribute("xmi.label");
                fw.println(
                    indent() + name + "." + memberName + " = " + memberName + ";" + GenerateAdapterGenConstants.LS
                );
            }
        }
    }
}
/**
 * Set the parent generator.
 * @param _parentGenerator com.ibm.mqao.mqab.generators.AdapterGenerator
 */
public void setParentGenerator(AdapterGenerator _parentGenerator) {

    // Must be set before generation, since package naming, structure creation and every progress
    // method go through this field.
    xParentGenerator = _parentGenerator;
}
/**
 * Print the return statement for the return value member of the parameter object.
 * @param fw java.io.PrintWriter
 */
public void setReturn(PrintWriter fw) {
    if (((AdapterComponent)xNavigator).getParameters().length > 0) {
        MessageInstance dc = ((AdapterComponent)xNavigator).getParameters()[0];
        String name = dc.getName();

        NodeList memberList = dc.getCompoundType().getElementsByTagName("MRTypeMember");
        for (int i = 0; i < memberList.getLength(); i++) {
            Element member = (Element)memberList.item(i);
            // Only the first Return Value member is returned, and the method stops there; its name
            // comes from JavaStructure.getMemberName, not from the raw label setParameters uses.
            if (JavaGeneratorHelper.getParameterDirection(member).equals("Return Value")) {
                fw.println(
                    indent() + "return " + name + "." + JavaStructure.getMemberName(member) + ";" + GenerateAdapterGenConstants.LS
                );
                return;
            }
        }
    }
}
/**
 * Pass the message on to the parent generator.
 * @param msg com.ibm.mqao.mqab.appextensions.GeneralMessage
 * @param appendExisting boolean
 */
public void updateMsgList(GeneralMessage msg, boolean appendExisting) {
    ((ProgressInd)xParentGenerator).updateMsgList(msg, appendExisting);
}
/**
 * Pass the exception on to the parent generator.
 * @param e java.lang.Exception
 */
public void updateMsgList(Exception e) {
    ((ProgressInd)xParentGenerator).updateMsgList(e);
}
/**
 * Pass the progress message on to the parent generator.
 * @param msgText java.lang.String
 */
public void updateMsgProgress(String msgText) throws ProgressCancel {
    ((ProgressInd)xParentGenerator).updateMsgProgress(msgText);
}
/**
 * Pass the primary status on to the parent generator.
 * @param primaryStatus java.lang.String
 */
public void updatePrimaryStatus(String primaryStatus) throws ProgressCancel,Exception {
    // Forwarded unchanged, so a ProgressCancel raised by the parent propagates to this generator's
    // caller.
    xParentGenerator.updatePrimaryStatus(primaryStatus);
}
/**
 * Pass the primary status on to the parent generator.
 * @param primaryStatus java.lang.String
 * @param args java.lang.Object[]
 */
public void updatePrimaryStatus(String primaryStatus, Object[] args) throws ProgressCancel,Exception {
    xParentGenerator.updatePrimaryStatus(primaryStatus, args);
}
/**
 * Update the progress of the parent generator.
 */
public void updateProgress() throws ProgressCancel,Exception {
    ((ProgressInd)xParentGenerator).updateProgress();
}
/**
 * Write out the source for the java bean.
 */
public void writeAdapterBean() {
    // Writes the Adapter class for the navigator: package line, prologue, imports, a class
    // extending the framework adapter, the navigator name constant, a constructor passing the
    // application name, typed setters per input terminal, the two getOutput methods and getName.
    IndentablePrintWriter fw = null;
    String fname;
    // Get the Java navigator object for this Function.
    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    String abname;

    try {

        abname  =   ((JavaNavigatorComponent)nav).getJavaClassName() + "Adapter";
        // The directory name already ends in a separator, so the file lands inside the navigator's
        // package directory under the class name plus 'Adapter.java'.
        fname = getPackageDirectoryName() + abname + ".java";

        try {
            fw = new IndentablePrintWriter(new FileOutputStream(fname));
            // Queued right after opening, so a failure later in this method still has the partial
            // file removed by generateImplementation.
            xCreatedFiles.push(fname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(fname);
            // Both a missing file after opening and an IOException while opening raise
            // AQM_CLAG_GEN_7304 with the path.
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
        }

        printPackageStatement(fw);
        fw.print(getAdapterPrologue(abname,
                                    "java",
                                    (Element)xElement,
                                    xGenTime
                                    ));
        fw.flush();

        printImports(fw);
        // Now implement the superclass for the navigator
        fw.println("public class " +
                    abname + " extends " +
                    getMinimisedPackage("com.ibm.mqao.mqab.javaframework.Adapter") +
                    " {"       + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS);

        // incrementIndent and decrementIndent calls must balance across the class body, or the
        // closing brace is misaligned.
        fw.incrementIndent();

        // Constants section

        fw.print(JavaGeneratorHelper.getCommentBlock("Constants"));
        fw.print(       "static final String XNAVNAME = new String(\""+
                                getPackageName()+"."+
                                nav.getJavaClassName()+"\");"
                                + GenerateAdapterGenConstants.LS);

        // Default Constructor (JavaDoc)

        fw.print(
            JavaGeneratorHelper.getJavadocCommentBlock("Default Constructor", 70));
        // Constructor
        fw.print(       "public "+abname+"()"+
                        GenerateAdapterGenConstants.LS+  "{"                                    +GenerateAdapterGenConstants.LS);

        // getApplicationName throws when the application attribute is missing; the catch below
        // turns that into a model exception and the writer is still closed.
        fw.print(       "   super(\""+getApplicationName()+"\");" + GenerateAdapterGenConstants.LS);

        fw.print(       "} // End Constructor"                     +GenerateAdapterGenConstants.LS+
                        GenerateAdapterGenConstants.LS);

        // getNavigatorClassname method (JavaDoc)
        fw.print(JavaGeneratorHelper.getJavadocCommentBlock(
            "Required method" + '\n' +
            "@return Classname for the top level navigator associated with this adapter.", 70));
        // getNavigatorClassname method
        fw.print(
                    "protected String getNavigatorClassname() {"        +GenerateAdapterGenConstants.LS+
                    "   "+"return XNAVNAME;"                            +GenerateAdapterGenConstants.LS+
                    "} // End getNavigatorClassname method"             +GenerateAdapterGenConstants.LS +
                    GenerateAdapterGenConstants.LS);

        // Input Terminal Accessors
        Terminal inTerms[] = ((AdapterComponent)nav).getInputTerminals();

        for (int i = 0; i < inTerms.length; i++) {
            String inName = JavaGeneratorHelper.makeValidName(inTerms[i].getName());
            String sMsgType = "";
            short msgCType = 0;
            MessageInstance mi;
            mi = inTerms[i].getMessageInstance();
            // With no instance the type is empty and the language code 0, which selects the
            // parameterless setter below.
            if (mi != null) {
                sMsgType = JavaGeneratorHelper.getMessageType(mi);
                msgCType = GeneratorHelper.getSourceLanguage(mi.getCompoundType());
            }

            // Codes other than 2 and 3 choose by message type: a String is stored as given, an
            // empty type stores an empty String, and any other type gets a String setter that
            // decodes hex and deserialises, plus a setter taking the object itself.
            if (msgCType != 2 &&
                msgCType != 3) {

                if ("java.lang.String".equals(sMsgType)) {
                    fw.print(       "public void set"+inName+"("+
                                        "String data) {" + GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                    fw.print(
                        "setParameter(\""+inTerms[i].getName()+"\", data);"
                                    + GenerateAdapterGenConstants.LS
                                    );
                    fw.decrementIndent();
                    fw.print(       "} // End of set"+inName+" method"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS);
                } else if ("".equals(sMsgType)) {
                    // No input
                    fw.print(       "public void set"+inName+"() {" + GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                    fw.print(
                        "setParameter(\""+inTerms[i].getName()+"\", new String() );"
                                    + GenerateAdapterGenConstants.LS
                                    );
                    fw.decrementIndent();
                    fw.print(       "} // End of set"+inName+" method"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS);
                } else {
                    // Default is to serialize

                    fw.print(       "public void set"+inName+"("+
                                        "String data) {" + GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                    fw.print(
                                        "try {"      +       GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();

                    // The String form carries the object as Java serialisation bytes written as
                    // hex; getOutput produces the same encoding, so a value can round-trip through
                    // a String.
                    fw.print(
                                        "byte[] serObj = EpicMessage.hexToBin(data);"
                                    + GenerateAdapterGenConstants.LS
                                    + "ObjectInputStream objInput = new ObjectInputStream("
                                    + GenerateAdapterGenConstants.LS
                                    + "   "
                                    + "new ByteArrayInputStream(serObj));"
                                    + GenerateAdapterGenConstants.LS
                                    + sMsgType + " obj = ("+sMsgType+")objInput.readObject();"
                                    + GenerateAdapterGenConstants.LS
                                    + "objInput.close();"
                                    + GenerateAdapterGenConstants.LS
                                    + "setParameter(\""+inTerms[i].getName()+"\", obj);"
                                + GenerateAdapterGenConstants.LS
                            );

                    fw.decrementIndent();
                    fw.print(
                                        "} catch (Exception e) {" + GenerateAdapterGenConstants.LS
                              );
                    fw.incrementIndent();
                    // Any decoding or class failure becomes an AdapterRuntimeException with code
                    // AQM0002, the bean and setter name, and the cause's class and message.
                    fw.print("throw new AdapterRuntimeException(\"AQM0002\","
                                +GenerateAdapterGenConstants.LS+
                            "   "+"new Object[]{\"AQM0002\", \""+abname+"\" + \"::set"+inName+"\", "           +GenerateAdapterGenConstants.LS+
                             "   "+"e.getClass().getName(), e.getMessage(), \"\" });"           +GenerateAdapterGenConstants.LS);

                    fw.decrementIndent();
                    fw.print("}"                       +GenerateAdapterGenConstants.LS);


                    fw.decrementIndent();
                    fw.print(
                        "} // End of set"+inName+" method"
                                    + GenerateAdapterGenConstants.LS
                                    + GenerateAdapterGenConstants.LS);

                    fw.print(       "public void set"+inName+"("+sMsgType+" obj"+") {" + GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                    fw.print(
                        "setParameter(\""+inTerms[i].getName()+"\", obj);"
                                    + GenerateAdapterGenConstants.LS
                                    );
                    fw.decrementIndent();
                    fw.print(       "} // End of set"+inName+" method"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS);
                }
            } else {
                // Print XML set methods
                String sNativeType = JavaGeneratorHelper.getNativeType(mi.getCompoundType());
                // For codes 2 and 3 mi is present, since those codes are only read from an
                // instance; three setters are emitted: parse from a String, take the native
                // cursor, or wrap a DOM Node.
                fw.print(       "public void set"+inName+"("+
                                    "String data) {" + GenerateAdapterGenConstants.LS);
                fw.incrementIndent();
                fw.print(
                                    "try {"      +       GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                
                    // The String is parsed into a fresh cursor of the message's native type before
                    // being stored as the terminal parameter.
                    fw.print( sNativeType + " cursor = new "+sNativeType+"();"    + GenerateAdapterGenConstants.LS +
                                    "MQAOXMLIJ"+".parseNoDeclObtained(cursor, data);"
                                    + GenerateAdapterGenConstants.LS +
                                    "setParameter(\""+inTerms[i].getName()+"\", cursor);"
                                    + GenerateAdapterGenConstants.LS
                    );

                fw.decrementIndent();
                fw.print(
                                    "} catch (Exception e) {" + GenerateAdapterGenConstants.LS
                    );
                    fw.incrementIndent();
                    fw.print("throw new AdapterRuntimeException(\"AQM0002\","
                                +GenerateAdapterGenConstants.LS+
                            "   "+"new Object[]{\"AQM0002\", \""+abname+"\" + \"::set"+inName+"\", "           +GenerateAdapterGenConstants.LS+
                             "   "+"e.getClass().getName(), e.getMessage(), \"\" });"           +GenerateAdapterGenConstants.LS);

                fw.decrementIndent();
                fw.print("}"                       +GenerateAdapterGenConstants.LS);


                fw.decrementIndent();
                fw.print(
                    "} // End of set"+inName+" method"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS);

                fw.print(       "public void set"+inName+"("+sNativeType+" cursor"+") {" + GenerateAdapterGenConstants.LS);
                fw.incrementIndent();
                fw.print(
                    "setParameter(\""+inTerms[i].getName()+"\", cursor);"
                                + GenerateAdapterGenConstants.LS
                                );
                fw.decrementIndent();
                fw.print(       "} // End of set"+inName+" method"
                            + GenerateAdapterGenConstants.LS
                            + GenerateAdapterGenConstants.LS);

                fw.print(       "public void set"+inName+"("+
                                    "org.w3c.dom.Node node) {" + GenerateAdapterGenConstants.LS);
                fw.incrementIndent();
                fw.print(
                                    "try {"      +       GenerateAdapterGenConstants.LS);
                    fw.incrementIndent();
                
                    fw.print( sNativeType + " cursor = new "+sNativeType+"(node);"
                                    + GenerateAdapterGenConstants.LS +
                                    "setParameter(\""+inTerms[i].getName()+"\", cursor);"
                                    + GenerateAdapterGenConstants.LS
                    );

                fw.decrementIndent();
                fw.print(
                                    "} catch (Exception e) {" + GenerateAdapterGenConstants.LS
                    );
                    fw.incrementIndent();
                    fw.print("throw new AdapterRuntimeException(\"AQM0002\","
                                +GenerateAdapterGenConstants.LS+
                            "   "+"new Object[]{\"AQM0002\", \""+abname+"\" + \"::set"+inName+"\", "           +GenerateAdapterGenConstants.LS+
                             "   "+"e.getClass().getName(), e.getMessage(), \"\" });"           +GenerateAdapterGenConstants.LS);

                fw.decrementIndent();
                fw.print("}"                       +GenerateAdapterGenConstants.LS);


                fw.decrementIndent();
                fw.print(
                    "} // End of set"+inName+" method"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS);

            }
        }

        // getOutput methods
        fw.print(

                    "public Object getOutput(boolean sync) {"          + GenerateAdapterGenConstants.LS);
        fw.incrementIndent();
        // getOutput(true) converts the result to the terminal's outward form through getOutput();
        // false returns the raw parameter, which the generated native methods use to read
        // getReturns.
        fw.print(
                        "Object retObj = null;"       + GenerateAdapterGenConstants.LS +
                        "if (sync) {" + GenerateAdapterGenConstants.LS +
                        "   "+"retObj = getOutput();" + GenerateAdapterGenConstants.LS +
                        "} else {" + GenerateAdapterGenConstants.LS +
                        "   "+"if (returnMessage != null) {" + GenerateAdapterGenConstants.LS +
                        "   "+"   "+"retObj = returnMessage.param;"      + GenerateAdapterGenConstants.LS +
                        "   "+"}" + GenerateAdapterGenConstants.LS +
                        "}" + GenerateAdapterGenConstants.LS +
                        "return retObj;" + GenerateAdapterGenConstants.LS
                        );
        fw.decrementIndent();
        fw.print(       "} // end getOutput(boolean) method"+GenerateAdapterGenConstants.LS+
                    GenerateAdapterGenConstants.LS);

        fw.print(
                    "public Object getOutput() {"          + GenerateAdapterGenConstants.LS);
        fw.incrementIndent();
        fw.print(
                        "Object retObj = null;"       + GenerateAdapterGenConstants.LS +
                        "if (returnMessage != null) {" + GenerateAdapterGenConstants.LS
                        );
        fw.incrementIndent();
        // The return message's name selects which output terminal produced it, and each terminal
        // has its own conversion branch below.
        fw.print(
                        "String outName = getName();"       + GenerateAdapterGenConstants.LS);

        Terminal outTerms[] = ((JavaNavigatorComponent)xNavigator).getOutputTerminals();

        for (int i = 0; i < outTerms.length; i++) {
            String sMsgType = "";
            short msgCType = 0;
            MessageInstance mi;
            mi = outTerms[i].getMessageInstance();
            if (mi != null) {
                sMsgType = JavaGeneratorHelper.getMessageType(mi);
                msgCType = GeneratorHelper.getSourceLanguage(mi.getCompoundType());
            }

            // Terminal names are compared with the return message's name, which getName takes from
            // its uuid; when nothing matches, retObj stays null.
            fw.print(
                "if (\"" + outTerms[i].getName() + "\".equals(outName)) {" + GenerateAdapterGenConstants.LS
            );

            fw.incrementIndent();

            if (msgCType != 2 &&
                msgCType != 3) {
                // A DOM Node result is printed to a String without formatting, a String passes
                // through, an empty type yields null, and any other object is serialised and hex
                // encoded, the inverse of the input setter.
                if ("org.w3c.dom.Node".equals(sMsgType)) {
                    fw.print(
                            "try { "            + GenerateAdapterGenConstants.LS +
                        "   "+"org.w3c.dom.Node"+" node = (org.w3c.dom.Node) returnMessage.param;"
                                                    + GenerateAdapterGenConstants.LS +
                        "   "+"com.ibm.epic.adapters.eak.mcs.MQAOCSRJ"+" csrj = new"+
                        " com.ibm.epic.adapters.eak.mcs.MQAOCSRJ"+"(node);"                 + GenerateAdapterGenConstants.LS +
                        "   "+"retObj = "+"MQAOXMLIJ"        +
                        ".printWithoutFormat(csrj);"        + GenerateAdapterGenConstants.LS +
                        "} catch (Exception e) {" + GenerateAdapterGenConstants.LS +
                        "   "+"throw new AdapterRuntimeException(\"AQM0002\","
                                                    + GenerateAdapterGenConstants.LS +
                        "   "+"   "+
                        "new Object[]{\"AQM0002\", \""+abname+"\" + \"::getOutput\","
                                                    + GenerateAdapterGenConstants.LS +
                        "   "+"   "+
                        "e.getClass().getName(), e.getMessage(), \"\" });"
                                                    + GenerateAdapterGenConstants.LS +
                        "}"                         + GenerateAdapterGenConstants.LS
                    );
                } else if ("java.lang.String".equals(sMsgType)) {
                    fw.print("retObj = returnMessage.param;"       + GenerateAdapterGenConstants.LS);
                } else if ("".equals(sMsgType)) {
                    fw.print("retObj = null;"       + GenerateAdapterGenConstants.LS);
                } else {
                    fw.print(
                                         "try {" + GenerateAdapterGenConstants.LS
                        );
                    fw.incrementIndent();
                    fw.print(
                                         sMsgType + " obj = ("+sMsgType+")returnMessage.param;" + GenerateAdapterGenConstants.LS
                                         + "ByteArrayOutputStream baos = new ByteArrayOutputStream();" + GenerateAdapterGenConstants.LS
                                         + "ObjectOutputStream out = new ObjectOutputStream(baos);" + GenerateAdapterGenConstants.LS
                                         + "out.writeObject(obj);" + GenerateAdapterGenConstants.LS
                                         + "out.flush();" + GenerateAdapterGenConstants.LS
                                         + "out.close();" + GenerateAdapterGenConstants.LS+GenerateAdapterGenConstants.LS
                                         + "byte[] bytes = baos.toByteArray();" + GenerateAdapterGenConstants.LS
                                         + "retObj = EpicMessage.binToHex(bytes);" + GenerateAdapterGenConstants.LS
                        );
                    fw.decrementIndent();
                    fw.print(
                                         "} catch (Exception e) {" + GenerateAdapterGenConstants.LS
                        );
                        fw.incrementIndent();
                        fw.print("throw new AdapterRuntimeException(\"AQM0002\","
                                    +GenerateAdapterGenConstants.LS+
                                "   "+"new Object[]{\"AQM0002\", \""+abname+"\" + \"::getOutput\","           +GenerateAdapterGenConstants.LS+
                                 "   "+"e.getClass().getName(), e.getMessage(), \"\" });"           +GenerateAdapterGenConstants.LS);
                    fw.decrementIndent();
                    fw.print("}" + GenerateAdapterGenConstants.LS);
                }
            } else {
                // Codes 2 and 3 cast the parameter to the native cursor type and print it without
                // formatting.
                String sNativeType = JavaGeneratorHelper.getNativeType(mi.getCompoundType());
                fw.print(
                        "try { "            + GenerateAdapterGenConstants.LS +
                    "   "+sNativeType+" csrj = ("+sNativeType+") returnMessage.param;"
                                                + GenerateAdapterGenConstants.LS +
                    "   "+"retObj = csrj.printWithoutFormat();"        + GenerateAdapterGenConstants.LS +
                    "} catch (Exception e) {" + GenerateAdapterGenConstants.LS +
                    "   "+"throw new AdapterRuntimeException(\"AQM0002\","
                                                + GenerateAdapterGenConstants.LS +
                    "   "+"   "+
                    "new Object[]{\"AQM0002\", \""+abname+"\" + \"::getOutput\","
                                                + GenerateAdapterGenConstants.LS +
                    "   "+"   "+
                    "e.getClass().getName(), e.getMessage(), \"\" });"
                                                + GenerateAdapterGenConstants.LS +
                    "}"                         + GenerateAdapterGenConstants.LS
                );
            }

            fw.decrementIndent();
            fw.print(
                "}" + GenerateAdapterGenConstants.LS
            );
        }

        // Drops the indent raised for the returnMessage test before its closing brace.
        fw.decrementIndent();

        fw.print(
                        "}" + GenerateAdapterGenConstants.LS +
                        "return retObj;" + GenerateAdapterGenConstants.LS
                        );
        fw.decrementIndent();
        fw.print(       "} // end getOutput method"+GenerateAdapterGenConstants.LS+
                    GenerateAdapterGenConstants.LS);

        // getName method

        fw.print(       "public String getName() {" + GenerateAdapterGenConstants.LS +
                    "   "+"if (returnMessage != null) {" + GenerateAdapterGenConstants.LS +
                    "   "+"   "+"return returnMessage.uuid;" + GenerateAdapterGenConstants.LS +
                    "   "+"}" + GenerateAdapterGenConstants.LS +
                    "   "+"return \"\";" + GenerateAdapterGenConstants.LS +
                    "} // end getName method" + GenerateAdapterGenConstants.LS +
                    GenerateAdapterGenConstants.LS);

        // Closes the class-body indent opened right after the class header.
        fw.decrementIndent();
        fw.print(
            GenerateAdapterGenConstants.LS +
                    "} // End class" + GenerateAdapterGenConstants.LS);

    } catch (Exception e) {
        // Any failure, including the ToolsModelExceptions thrown above, goes to
        // createAndThrowToolsModelException, and the finally block still flushes and closes the
        // writer.
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }

}
/**
 * Create the code for all unique Java Components
 * @param jaci com.ibm.mqao.mqab.generators.model.java.JavaAdapterComponentInterface
 */
public void writeAdapterComponent(JavaAdapterComponentInterface jaci) throws Exception {
    // A component with no body text produces no file, so only components with generated code get a
    // class.
    String body = ((AdapterComponentInterface)jaci).getBodyGeneration();

    if (body == null || body.length() == 0) {
        return;
    }

    // The file name equals the component's Java class name, keeping the file and its public class
    // in step.
    String fname = getPackageDirectoryName() + jaci.getJavaClassName() + ".java";
    IndentablePrintWriter fw = null;

    try {

        try {
            fw = new IndentablePrintWriter(new java.io.FileOutputStream(fname));
            xCreatedFiles.push(fname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(fname);
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
        }

        // Write out the package statement first
        printPackageStatement(fw);
        fw.print(getAdapterPrologue(jaci.getJavaClassName(), "java", (Element)xElement, xGenTime));
        fw.flush();

        printImports(fw);

        // Now write out the javadoc first
        String javadoc = JavaGeneratorHelper.getJavaDocInfo((AdapterComponent)jaci);

        if (javadoc.length() > 0) {
            // The Javadoc is wrapped to 78 columns less the current indent.
            fw.print(
                JavaGeneratorHelper.getJavadocCommentBlock(javadoc, 78 - fw.getIndent().length())
            );
        }

        // The component supplies its own class declaration; its body is printed one indent level
        // in, followed by the closing brace and an end marker.
        fw.println(jaci.getJavaClassDeclaration());

        fw.incrementIndent();

        // And finally the body
        fw.print(body);

        fw.decrementIndent();

        fw.print(GenerateAdapterGenConstants.LS + "}" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS +
                 "// ********************* End of " + jaci.getJavaClassName() + " *********************" + GenerateAdapterGenConstants.LS);

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }
}
/**
 * Create the code for the Java Adapter Components
 *  from the adapter model object list of navigators.
 */
protected void writeAdapterComponents() throws Exception {
    if (getModelTypes() != null) {
        // Navigators are set aside on a stack because which of them gets a component class is
        // decided after all other components are written; every navigator still gets its proxy at
        // once.
        Stack navs = new Stack();

        for (Enumeration e = getModelTypes().elements(); e.hasMoreElements();) {
            AdapterComponent component = ((AdapterComponent)e.nextElement());
            if (component instanceof NavigatorComponent) {
                navs.push(component);

                writeNavigatorProxy((JavaNavigatorComponent)component);
                continue;
            }

            writeAdapterComponent((JavaAdapterComponentInterface)component);

        }

        // Nested navigators are done last; only the top level navigator is written, the others are recorded as inner navigators
        while (!navs.empty()) {
            AdapterComponent component = ((AdapterComponent)navs.pop());
            // Only the generator's own navigator is written as a component; each other navigator
            // in the model is recorded as an inner navigator by its component type element.
            if (xNavigator.equals(component)) {
                writeAdapterComponent((JavaAdapterComponentInterface)component);
            } else {
                addInnerNavigator(component.getComponentType());
            }
        }

        // Add all the non navigator components
        if (getModelObjects() != null) {
            // Manifest entries are added for every model object except the navigator this
            // generator is writing.
            for (Enumeration e = getModelObjects().elements(); e.hasMoreElements();) {
                AdapterComponent component = (AdapterComponent)e.nextElement();
                if (!component.equals(xNavigator)) {
                    xml_AddComponent((JavaAdapterComponentInterface)component);
                }
            }
        }
    } else {
        // With no model types there is nothing to generate, and AQM_CLAG_GEN_7308 names the
        // navigator tag and the navigator.
        throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7308", new Object[] {TagNamesBundle.getInstance().getString("Navigator"),
                                                                                ((AdapterComponent)xNavigator).getName()}));
    }

}
/**
 * Write the 'Classic' command class for an input terminal.
 * @param term com.ibm.mqao.mqab.generators.model.Terminal
 */
public void writeClassicComponent(Terminal term) {
    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;

    String inName = JavaGeneratorHelper.makeValidName(term.getName());
    // For navigator class Flow and terminal In the class is FlowInCommand, extending the command
    // base class named in the header below.
    String className = nav.getJavaClassName() + inName + "Command";

    String fname = getPackageDirectoryName() + className + ".java";
    IndentablePrintWriter fw = null;

    try {

        try {
            fw = new IndentablePrintWriter(new java.io.FileOutputStream(fname));
            xCreatedFiles.push(fname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(fname);
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
        }

        // Write out the package statement first
        printPackageStatement(fw);
        fw.print(getAdapterPrologue(className, "java", (Element)xElement, xGenTime));
        fw.flush();

        printImports(fw);

        // Now write out the javadoc first
        String javadoc = JavaGeneratorHelper.getJavaDocInfo((AdapterComponent)xNavigator);

        if (javadoc.length() > 0) {
            fw.print(
                JavaGeneratorHelper.getJavadocCommentBlock(javadoc, 78 - fw.getIndent().length())
            );
        }

        // And the header
        String header =     "public class " + className + " extends "+
                            "com.ibm.epic.adapters.eak.adapterdaemon.EpicCommand"+
                            " {"   +GenerateAdapterGenConstants.LS+ GenerateAdapterGenConstants.LS;
        fw.println(header);

        fw.incrementIndent();

        // And now the command
        String body =
            "/**"       + GenerateAdapterGenConstants.LS +
                    " * execute method for "+((AdapterComponent)xNavigator).getName()+" microflow"  + GenerateAdapterGenConstants.LS +
                    " */"                                                                 + GenerateAdapterGenConstants.LS +
                    "public void execute() {"  + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS;
        fw.print(body);

        fw.incrementIndent();
        fw.print(
                    "" + nav.getJavaClassName()+"Adapter adapter = new " +
                    nav.getJavaClassName()+"Adapter();" + GenerateAdapterGenConstants.LS);
        MessageInstance mi = null;

        term.getName();

        fw.print(
            "com.ibm.epic.adapters.eak.mcs.EpicMessage input = getEpicMessageInput();"
                                                                            +GenerateAdapterGenConstants.LS
        );
        // A terminal without a message instance calls the no-argument setter; otherwise the input
        // message's body is passed as a String.
        mi = term.getMessageInstance();
        if (mi == null) {
            fw.print(       "adapter.set"+inName+"();"+ GenerateAdapterGenConstants.LS);
        } else {
            fw.print(       "adapter.set"+inName+"((String)input.getBodyData());"+ GenerateAdapterGenConstants.LS);
        }

        // The whole input message becomes the adapter's in context, and after execution the out
        // context is cast back to the same message class and set as the command's output.
        fw.print(
            "adapter.setInContext(input);" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS
        );

        // Execution failures are wrapped in AdapterRuntimeException with code AQM0002 and the
        // command's execute name.
        fw.print(
                    "try {" + GenerateAdapterGenConstants.LS +
                    "   "+       "adapter.execute();" + GenerateAdapterGenConstants.LS +
                    "} catch (Throwable e) {" + GenerateAdapterGenConstants.LS +
                    "   "+       "throw new AdapterRuntimeException(\"AQM0002\", " + GenerateAdapterGenConstants.LS +
                    "   "+       "   "+       "new Object[]{\"AQM0002\", \""+className+"::execute\"," + GenerateAdapterGenConstants.LS +
                    "   "+       "   "+       "   "+       "e.getClass().getName(), e.getMessage() });" + GenerateAdapterGenConstants.LS +
                    "}" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS
                    );
         fw.print(
                     "setEpicMessageOutput((com.ibm.epic.adapters.eak.mcs.EpicMessage)adapter.getOutContext());" +
                                GenerateAdapterGenConstants.LS);

        fw.print(
                   "return;" + GenerateAdapterGenConstants.LS);

        fw.decrementIndent();
        fw.print(
                    "}" + GenerateAdapterGenConstants.LS);

        fw.decrementIndent();
        // And the footer
        String footer =     GenerateAdapterGenConstants.LS+ "}" + GenerateAdapterGenConstants.LS

                                            + GenerateAdapterGenConstants.LS
                                            + "// ********************* End of " + className + " *********************" + GenerateAdapterGenConstants.LS;
        fw.print(footer);

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }

    return;
}
/**
 * Create the 'Classic' command classes for each input terminal of the
 *  given Navigator
 */
public void writeClassicComponents() {
    int i;

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;

    Terminal inTerms[] = ((AdapterComponent)nav).getInputTerminals();

    for (i = 0; i < inTerms.length; i++) {
        writeClassicComponent(inTerms[i]);
    }
}
/**
 * Write out the source for the EJB TDC bean.
 * @param term com.ibm.mqao.mqab.generators.model.Terminal
 */
public void writeInputTDC(Terminal term) {
    IndentablePrintWriter fw = null;

    // Get the Java navigator object for this Function.
    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    String inName;
    String tdcName;
    String tdcfname;

    try {

        inName = JavaGeneratorHelper.makeValidName(term.getName());
        // The name is the navigator class, the valid terminal name and 'TDC', the same form
        // getEJBCall and the mapper use, so all three refer to one class.
        tdcName = nav.getJavaClassName() + inName + "TDC";
        tdcfname = getPackageDirectoryName() + tdcName + ".java";

        try {
            fw = new IndentablePrintWriter(new java.io.FileOutputStream(tdcfname));
            xCreatedFiles.push(tdcfname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(tdcfname);
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {tdcfname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {tdcfname}));
        }

        printPackageStatement(fw);
        fw.print(getAdapterPrologue(tdcName,
                                    "java",
                                    (Element)xElement,
                                    xGenTime
                                    ));
        fw.flush();

        // Serializable so the container can be passed by value in the remote calls getEJBCall
        // generates.
        fw.println("public class "+ tdcName + " implements "+
            "java.io.Serializable {"
            + GenerateAdapterGenConstants.LS+GenerateAdapterGenConstants.LS);

        fw.incrementIndent();

        // data and context are held as plain Objects, so any payload and any context can travel in
        // the container.
        fw.print(
            "private Object data;"                              + GenerateAdapterGenConstants.LS
                                        );
        fw.print(
            "private Object context;"                              + GenerateAdapterGenConstants.LS +
                    GenerateAdapterGenConstants.LS
                                        );

                  // String.hashCode is fixed by the Java specification, so the serial version
                  // depends only on the class name and stays the same across regenerations with
                  // that name.
                  fw.print(

        "static final long serialVersionUID = " + tdcName.hashCode() + "L;"
                                + GenerateAdapterGenConstants.LS
                                                    + GenerateAdapterGenConstants.LS
                                        );
                fw.print(
                "public void setContext(Object context) {"
                                + GenerateAdapterGenConstants.LS
                                            +      "   "+      "this.context = context;"
                                + GenerateAdapterGenConstants.LS
                                + "}" + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS
                    );

        fw.print(       "public Object getContext() {" + GenerateAdapterGenConstants.LS
                        + "   "+"return context;"
                        + GenerateAdapterGenConstants.LS
                        + "}" + GenerateAdapterGenConstants.LS
                        + GenerateAdapterGenConstants.LS);

                fw.print(
                        "public void setData(Object data) {"
                        + GenerateAdapterGenConstants.LS
                        + "   "+      "this.data = data;"
                        + GenerateAdapterGenConstants.LS
                                            +      "}"
                                + GenerateAdapterGenConstants.LS
                                + GenerateAdapterGenConstants.LS
                    );

        fw.print(       "public Object getData() {" + GenerateAdapterGenConstants.LS
                        + "   "+"return data;"
                        + GenerateAdapterGenConstants.LS
                        + "}" + GenerateAdapterGenConstants.LS
                        + GenerateAdapterGenConstants.LS);


        fw.decrementIndent();

        fw.print(GenerateAdapterGenConstants.LS+
                            "} // End class" + GenerateAdapterGenConstants.LS);

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }

}
/**
 * Create the input terminal data element beans for each input terminal.
 */
public void writeInputTDCs() {

    Terminal inTerms[] = ((JavaNavigatorComponent)xNavigator).getInputTerminals();
    for (int i = 0; i < inTerms.length; i++) {
        writeInputTDC(inTerms[i]);
    }
}
/**
 * Create the proxy class required for the navigator object.
 * @param nav com.ibm.mqao.mqab.generators.model.java.JavaNavigatorComponent
 */
public void writeNavigatorProxy(JavaNavigatorComponent nav) throws Exception {
    // A navigator without proxy text gets no proxy file.
    String body = nav.getProxyBodyGeneration();
    if (body == null || body.length() == 0) {
        return;
    }

    // The proxy is named from the navigator's model name via makeValidClassName, the same form
    // xml_AddComponent uses for navigator class names in the manifest.
    String className = JavaGeneratorHelper.makeValidClassName(((AdapterComponent)nav).getName());
    String fname = getPackageDirectoryName() + className + ".java";
    IndentablePrintWriter fw = null;

    try {

        try {
            fw = new IndentablePrintWriter(new java.io.FileOutputStream(fname));
            xCreatedFiles.push(fname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(fname);
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
        }

        // Write out the package statement first
        printPackageStatement(fw);
        fw.print(getAdapterPrologue(className, "java", (Element)xElement, xGenTime));
        fw.flush();

        printImports(fw);

        // Now write out the javadoc first
        String javadoc = JavaGeneratorHelper.getJavaDocInfo((AdapterComponent)nav);

        if (javadoc.length() > 0) {
            fw.print(
                JavaGeneratorHelper.getJavadocCommentBlock(javadoc, 78 - fw.getIndent().length())
            );
        }

        // And the header
        String header = "public class " + className + " extends "+getMinimisedPackage("com.ibm.mqao.mqab.javaframework.Node")+" {"
        + GenerateAdapterGenConstants.LS;
        // The base class is shortened against the imports, which requires printImports to have
        // run, as it does just above.
        fw.println(header);
        fw.incrementIndent();

        fw.print(body);

        fw.decrementIndent();
        // And the footer
        String footer = GenerateAdapterGenConstants.LS+ "}" + GenerateAdapterGenConstants.LS

                                            + GenerateAdapterGenConstants.LS
                                            + "// ********************* End of " + className
                                            + " *********************" + GenerateAdapterGenConstants.LS;
        fw.print(footer);

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }
}
/**
 * Write out the source for the EJB TDC mapper.
 * @param term com.ibm.mqao.mqab.generators.model.Terminal
 */
public void writeTDCMapper(Terminal term) {
    IndentablePrintWriter fw = null;

    // Get the Java navigator object for this Function.
    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;
    String inName;
    String javaCmdName;
    String cmdfname;
    String tdcName;

    try {

        inName = JavaGeneratorHelper.makeValidName(term.getName());
        // Mapper and container names share the navigator-plus-terminal stem, so FlowInTDCMapper
        // works with FlowInTDC.
        javaCmdName = nav.getJavaClassName() + inName + "TDCMapper";
        tdcName = nav.getJavaClassName() + inName + "TDC";
        cmdfname = getPackageDirectoryName() + javaCmdName + ".java";

        try {
            fw = new IndentablePrintWriter(new java.io.FileOutputStream(cmdfname));
            xCreatedFiles.push(cmdfname);

            // Now validate that the file was created
            java.io.File testFile = new java.io.File(cmdfname);
            if (!testFile.exists()) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {cmdfname}));
            }
        } catch (java.io.IOException e) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {cmdfname}));
        }

        printPackageStatement(fw);
        fw.print(getAdapterPrologue(javaCmdName, "java", (Element)xElement, xGenTime));
        fw.flush();

        // The class extends the mapper base class from the EJB client package and adds only the
        // constructor and two transforms.
        fw.println("public class " + javaCmdName + " extends "+
                            "com.ibm.mqao.mqak.ejbclient.TerminalDataContainerMapper"
                            + " {" + GenerateAdapterGenConstants.LS+
                GenerateAdapterGenConstants.LS);

        fw.incrementIndent();

        // Now the wrapper around the constructor
        fw.println("public " + javaCmdName + "() {");

        fw.println("   super();"   + GenerateAdapterGenConstants.LS +
                "}");

        // transformToString casts the container's data to String, so it expects String data;
        // transformToTDC stores the given String as data and leaves the context null.
        fw.println("public String transformToString(Object tdc) {");

        fw.println("   return (String)(("+
                tdcName+")tdc).getData();"  + GenerateAdapterGenConstants.LS +
                "}");

        fw.println("public Object transformToTDC(String data) {");

        fw.println("   "+
                tdcName+" term = new "+tdcName+"();"
                );
        fw.println("   term.setData(data);");
        fw.println("   return term;"  + GenerateAdapterGenConstants.LS +
                "}");

        fw.decrementIndent();

        // And now the footer
        fw.print(GenerateAdapterGenConstants.LS+
                            "} // End class" + GenerateAdapterGenConstants.LS);

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.flush();
            fw.close();
        }
    }

    return;
}
/**
 * Create the EJB TDC mappers for each input terminal of the
 *  given Navigator
 */
public void writeTDCMappers() {
    int i;

    JavaNavigatorComponent nav = (JavaNavigatorComponent)xNavigator;

    Terminal inTerms[] = ((AdapterComponent)nav).getInputTerminals();

    // Writes one mapper per input terminal, in the same order writeInputTDCs writes the
    // containers.
    for (i = 0; i < inTerms.length; i++) {
        writeTDCMapper(inTerms[i]);
    }
}
/**
 * Adds a new component to the XML file.
 */
protected void xml_AddComponent(JavaAdapterComponentInterface component) {
    // Terminal components get no node entry; they only receive the terminal and connection entries
    // below.
    if (component instanceof TerminalComponent) {
    } else {
        XMLRecord nl = xmlfile.get("node_list");
        XMLRecord nd = new XMLRecord("node");
        nd.addAttribute("xmi.uuid", ((AdapterComponentInterface)component).getInstanceUuid());
        XMLRecord jc = new XMLRecord("javaclass");
        nd.addAttribute("node_name", ((AdapterComponentInterface)component).getName());

        JavaAdapterComponentInterface oComp = component;
            try {
                // The class name is taken from the model type registered under the component
                // type's xmi.uuid when one exists; a NullPointerException along the way or a
                // missing entry falls back to the component itself.
                oComp = (JavaAdapterComponentInterface)(getModelTypes().get(((AdapterComponent)component).getComponentType().getAttribute("xmi.uuid")));
            } catch (NullPointerException npe) {
            }

        if (oComp == null) {
            oComp = component;
        }

        // Navigators are renamed
        if (component instanceof com.ibm.mqao.mqab.generators.model.NavigatorComponent) {
            // Navigators are listed under the class name writeNavigatorProxy gives them; other
            // nodes use their Java class name, both under this navigator's package.
            jc.addAttribute("classname", getPackageName() + "." + JavaGeneratorHelper.makeValidClassName(((AdapterComponentInterface)oComp).getName()));
        } else {
            jc.addAttribute("classname", getPackageName() + "." + oComp.getJavaClassName());
        }
        nd.addChild(jc);
        nl.addChild(nd);

        // Navigators also get an out-terminal entry for their error terminal through
        // xml_AddException.
        if (component instanceof JavaNavigatorComponent) {
            xml_AddException((JavaNavigatorComponent)component);
        }
    }

    // Entries for an Exception
    if (component instanceof JavaTerminalComponent &&
        ((JavaTerminalComponent)component).getComponentType().getTagName().equals("ErrorTerminalType")) {
        // An error terminal component gets a fixed ERROR_TERMINAL in-terminal of type OR whose
        // parent is the component's name rather than its uuid.
        XMLRecord nl = xmlfile.get("interminal_list");
        XMLRecord it = new XMLRecord("interminal");
        it.addAttribute("xmi.uuid", "ERROR_TERMINAL");
        it.addAttribute("type", "OR");
        it.addAttribute("parent.uuid", ((AdapterComponentInterface)component).getName());
        XMLRecord jc = new XMLRecord("javaclass");
        jc.addAttribute("classname", "com.ibm.mqao.mqab.javaframework.InTerminal_Notifying");
        it.addChild(jc);
        nl.addChild(it);
    }

    {
        Terminal[] it = ((AdapterComponentInterface)component).getInputTerminals();
        if (it != null) {
            for (int i = 0; i < it.length; i++) {
                Terminal theterm = it[i];

                // Input terminal
                XMLRecord nl = xmlfile.get("interminal_list");
                XMLRecord it1 = new XMLRecord("interminal");
                it1.addAttribute("xmi.uuid", theterm.getFullName());
                if (component instanceof MapComponent) {
                    // Map input terminals are marked AND; every other kind is marked OR.
                    it1.addAttribute("type", "AND");
                } else {
                    it1.addAttribute("type", "OR");
                }

                String instanceUUID = ((AdapterComponentInterface)component).getInstanceUuid();
                // A terminal component's input is matched by uuid against the navigator type's
                // OutTerminal elements; its parent then becomes the navigator instance uuid, a dot
                // and that element's label, for example 'main.Result', or just 'Result' when the
                // instance uuid is empty.
                if (component instanceof TerminalComponent) {
                    // Work out the user label in parent
                    NodeList nlist = ((AdapterComponent)xNavigator).getComponentType().getElementsByTagName("OutTerminal");
                    for (int j = 0, nCount = nlist.getLength(); j < nCount; j++) {
                        Element eothis;
                        if (((AdapterComponentInterface)component).getInstanceUuid().compareTo((eothis = (Element)nlist.item(j)).getAttribute("xmi.uuid")) == 0) {
                            String parentNavName = ((AdapterComponent)xNavigator).getInstanceUuid();
                            if (parentNavName.length() > 0) {
                                parentNavName += ".";
                            }
                            instanceUUID = parentNavName + eothis.getAttribute("xmi.label");
                            break;
                        }
                    }
                }
                it1.addAttribute("parent.uuid", instanceUUID);
                String clname;
                // The in-terminal class depends on the component kind, checked in this order: data
                // context, map, terminal, then the general class.
                if (component instanceof DataContextComponent) {
                    clname = "com.ibm.mqao.mqab.javaframework.InTerminal_DC";
                } else if (component instanceof MapComponent) {
                    clname = "com.ibm.mqao.mqab.javaframework.InTerminal_Map";
                } else if (component instanceof TerminalComponent) {
                    clname = "com.ibm.mqao.mqab.javaframework.InTerminal_Notifying";
                } else {
                    clname = "com.ibm.mqao.mqab.javaframework.InTerminal";
                }

                XMLRecord jc = new XMLRecord("javaclass");
                jc.addAttribute("classname", clname);
                it1.addChild(jc);
                nl.addChild(it1);

                // Connection
                xml_AddConnections(theterm);
            }
        }
    }

    {
        Terminal[] ot = ((AdapterComponentInterface)component).getOutputTerminals();

        if (ot != null) {
            for (int i = 0; i < ot.length; i++) {
                Terminal term = ot[i];
                // Outterminal

                XMLRecord nl = xmlfile.get("outterminal_list");
                XMLRecord ot1 = new XMLRecord("outterminal");
                ot1.addAttribute("xmi.uuid", term.getFullName());

                String instanceUUID = ((AdapterComponentInterface)component).getInstanceUuid();

                // Mirror of the input case: a terminal component's output is matched against the
                // navigator type's InTerminal elements.
                if (component instanceof TerminalComponent) {
                    // Work out the user label in parent
                    NodeList nlist = ((AdapterComponent)xNavigator).getComponentType().getElementsByTagName("InTerminal");
                    for (int j = 0, nCount = nlist.getLength(); j < nCount; j++) {
                        Element eithis;
                        if (((AdapterComponentInterface)component).getInstanceUuid().compareTo((eithis = (Element)nlist.item(j)).getAttribute("xmi.uuid")) == 0) {
                            String parentNavName = ((AdapterComponent)xNavigator).getInstanceUuid();
                            if (parentNavName.length() > 0) {
                                parentNavName = parentNavName + ".";
                            }
                            instanceUUID = parentNavName + eithis.getAttribute("xmi.label");
                            break;
                        }
                    }
                }
                ot1.addAttribute("parent.uuid", instanceUUID);

                nl.addChild(ot1);

                // connection
                xml_AddConnections(term);
            }
        }
    }
}
/**
 * Add the control and data connections of a terminal to the XML file.
 */
public void xml_AddConnections(Terminal term) {
    // Each incoming connection is recorded once as a control connection, and a data connection
    // between the same ends is added with it when absent; an existing control connection means
    // neither is added again.
    Vector v = term.getInConnections();
    XMLRecord xpl = xmlfile.get("connection_list");
    if (v != null && v.size() != 0) {
        for (int i = 0; i < v.size(); i++) {
            ComponentConnection cm = (ComponentConnection)v.elementAt(i);
            //control connection
            if (xml_ConnectionNotPresent(xpl, "ctrl_connection", cm)) {
                XMLRecord ctrlc = new XMLRecord("ctrl_connection");
                ctrlc.addAttribute("src.uuid", cm.getSource().getFullName());
                ctrlc.addAttribute("tgt.uuid", cm.getTarget().getFullName());
                xpl.addChild(ctrlc);

                //Data Connection
                if (xml_ConnectionNotPresent(xpl, "data_connection", cm)) {
                    XMLRecord dtac = new XMLRecord("data_connection");
                    dtac.addAttribute("src.uuid", cm.getSource().getFullName());
                    dtac.addAttribute("tgt.uuid", cm.getTarget().getFullName());
                    xpl.addChild(dtac);
                }
            }
        }
    }
    //data connection
    {
        Vector vp;
        vp = term.getDataConnections();
        if (vp != null && vp.size() != 0) {
            // The outer loop repeats the full pass once per listed terminal; the presence check
            // keeps each source and target pair to a single entry.
            for (int n = 0; n < vp.size(); n++) {
                Terminal p = (Terminal)vp.elementAt(n);
                // For type 1 each listed terminal becomes the source and this terminal the target;
                // for type 2 the direction is reversed; any other type adds nothing.
                if (term.getType() == 1) {
                    for (Enumeration e = vp.elements(); e.hasMoreElements();) {
                        Terminal tdta = (Terminal)e.nextElement();
                        if (xml_DataConnectionNotPresent(xpl, tdta, term)) {
                            XMLRecord dtac = new XMLRecord("data_connection");
                            dtac.addAttribute("src.uuid", tdta.getFullName());
                            dtac.addAttribute("tgt.uuid", term.getFullName());
                            xpl.addChild(dtac);
                        }
                    }
                } else if (term.getType() == 2) {
                    for (Enumeration e = vp.elements(); e.hasMoreElements();) {
                        Terminal tdta = (Terminal)e.nextElement();
                        if (xml_DataConnectionNotPresent(xpl, term, tdta)) {
                            XMLRecord dtac = new XMLRecord("data_connection");
                            dtac.addAttribute("src.uuid", term.getFullName());
                            dtac.addAttribute("tgt.uuid", tdta.getFullName());
                            xpl.addChild(dtac);
                        }
                    }
                }
            }
        }
    }
}
/**
 * Add the error terminal of a navigator to the outterminal list of the XML file.
 */
protected void xml_AddException(JavaNavigatorComponent nav) {
    NodeList nlList = ((AdapterComponent)nav).getComponentType().getElementsByTagName("ErrorTerminal");
    // Only a navigator type with exactly one ErrorTerminal element gets an entry; its uuid is the
    // instance uuid, a dot and the terminal label, for example 'main.Error'.
    if (nlList.getLength() == 1) {
        Element eRoot = (Element)nlList.item(0);

        // Outterminal List
        Element eOutTerm = eRoot;
        XMLRecord outterm_list = xmlfile.get("outterminal_list");
        XMLRecord outterm = new XMLRecord("outterminal");
        String label = eOutTerm.getAttribute("xmi.label");    // outterminal label
        outterm.addAttribute("xmi.uuid", ((AdapterComponent)nav).getInstanceUuid() + "." + label);
        outterm.addAttribute("parent.uuid", ((AdapterComponent)nav).getInstanceUuid());

        outterm_list.addChild(outterm);  // added to xml tree
    }
}
/**
 * Return whether no connection of the given kind joins the source and target of the connection.
 * @return boolean
 */
protected boolean xml_ConnectionNotPresent(XMLRecord xpl, String conn, ComponentConnection cm) {
    Vector xmlv = new Vector();
    xmlv = xpl.getAll(conn);
    // A linear scan over every connection of the given kind, matching both source and target full
    // names, so each check costs time in proportion to the list length.
    for (int i = 0; i < xmlv.size(); i++) {
        XMLRecord xml = (XMLRecord)xmlv.elementAt(i);

        if (xml.getAttribute("src.uuid").equals(cm.getSource().getFullName()) && xml.getAttribute("tgt.uuid").equals(cm.getTarget().getFullName())) {
            return false;
        }
    }
    return true;
}
/**
 * Return whether no data connection joins the given source and target terminals.
 */
protected boolean xml_DataConnectionNotPresent(XMLRecord xpl, Terminal src, Terminal tgt) {
    Vector xmlv = new Vector();
    xmlv = xpl.getAll("data_connection");
    for (int i = 0; i < xmlv.size(); i++) {
        XMLRecord xml = (XMLRecord)xmlv.elementAt(i);
        // Same match as xml_ConnectionNotPresent, but on explicit terminals and only for data
        // connections.
        if (xml.getAttribute("src.uuid").equals(src.getFullName()) && xml.getAttribute("tgt.uuid").equals(tgt.getFullName())) {
            return false;
        }
    }
    return true;
}
/**
 * Set up the in-memory rep of the Manifest.xml file.
 */
public void xml_SetupXML() {
    // A fresh root is built on every call, dropping entries from any earlier run; the xml_ methods
    // look these four lists up by name, so this must run before any of them.
    xmlfile = new XMLRecord("root");
    XMLRecord nlist = new XMLRecord("node_list");
    XMLRecord it_list = new XMLRecord("interminal_list");
    XMLRecord ot_list = new XMLRecord("outterminal_list");
    XMLRecord xpl = new XMLRecord("connection_list");
    xmlfile.addChild(nlist);
    xmlfile.addChild(it_list);
    xmlfile.addChild(ot_list);
    xmlfile.addChild(xpl);
}
/**
 * Writes the xml document out to the navigator's .xml file.
 */
public void xml_WriteFile() {
    // The manifest is named after the navigator's Java class with '.xml' and written beside the
    // class files.
    String fname = getPackageDirectoryName() + ((JavaNavigatorComponent)xNavigator).getJavaClassName() + ".xml";
    String shfile = xmlfile.toXML();
    PrintWriter fw = null;

    try {
        // Note: append is set to false, so the file is overwritten
        fw = new PrintWriter(new FileOutputStream(fname, false));
        // Queued like the class files, so it is deleted along with them when generation fails.
        xCreatedFiles.push(fname);

        // Now validate that the file was created
        java.io.File testFile = new java.io.File(fname);
        if (!testFile.exists()) {
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] {fname}));
        }

        // println adds a line separator after the document.
        fw.println(shfile);
        fw.flush();

    } catch (Exception e) {
        GeneratorHelper.createAndThrowToolsModelException(e);
    } finally {
        if (fw != null) {
            fw.close();
        }
    }
}
}
