package com.ibm.mqao.mqab.generators.java;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.MQAOFormat;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.AdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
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
 * This class generates a set of Java classes from the model: the session
 * bean with its home and remote interfaces and exception, a test driver,
 * a native interface class, configuration samples and a deployment
 * description for the JetAce utility.
 */
public class JavaLanguageAdapterGenerator extends AdapterGenerator implements GenerateJavaLanguageAdapterGenConstants {

	/**
 * Package name of the generated sources
 */
protected String xPackage = null;
	/**
 * List of supporting imports
 */
protected Vector xImports = null;
	/**
 * Exposed ENTRY POINT function name
 */
protected String xFunctionName = null;
	/**
 * Base name of user application
 */
protected String xApplicationName = null;
	/**
 * True if the classic (MQAKEAB) configuration sample is to be generated
 */
protected Boolean xGenerateClassic = null;
	/**
 * True if the EJB sources are to be generated
 */
protected Boolean xGenerateEJB = null;
	/**
 * True if the native interface is to be generated
 */
protected Boolean xGenerateNative = null;
	/**
 * Cache separate declaration for each structure used
 */
protected Hashtable xJavaStructures = new Hashtable();
	/**
 * Getter functions registered by key
 */
protected Hashtable xCGetterSources = new Hashtable();
	/**
 * TRUE if XML message Structures are used
 */
protected boolean xIsXMLIncluded = false;
	/**
 * TRUE if OAG message Structures are used
 */
protected boolean xIsOAGIncluded = false;
	/**
 * TRUE if ENA message Structures are used
 */
protected boolean xIsENAIncluded = false;
	/**
 * TRUE if user specified trace usage
 */
protected boolean xIsTraceIncluded = true;
	/**
 * computed and safely cached declaration of the adapter function
 */
protected String xBaseDeclaration = null;
	/**
 * Place-holder for a JavaWrapperTemplate object.  Used to store
 * the resource bundle from which the Java Wrapper
 * is generated.
 */
protected JavaWrapperTemplate xJavaWrapperTemplate = null;
protected Stack xCreatedFiles = new Stack();
	/**
 * Directory where package-specific files will be generated
 */
protected String xPackageDir = null;
	/**
 * Cached package statement for the generated sources
 */
protected String xPackageStatement = null;
	/**
 * computed and safely cached name for adapter bean class
 */
protected String xAdapterBeanClassname = null;
private XMLRecord xmlfile;
	/**
 * For EJB deployment, the exportable methods that invoke various navigators
 */
protected StringBuffer xExecuteMethods = new StringBuffer();
	/**
 * For Classic deployment, the own methods that invoke various navigators
 */
protected StringBuffer xNativeMethods = new StringBuffer();
	/**
 * Store the names of any generated execute methods (to invoke micro flows)
 */
protected Vector xExecuteMethodNames = new Vector();
	/**
 * Store the information about the package names where the messages and constructs appear.
 */
protected Vector xNavPackageNames = new Vector();
	/**
 * Store the names of the input terminal data classes for all of the generated flows
 */
protected Vector xInputTermData = new Vector();
	/**
 * For EJB Deployment, all possible exportable methods for remote interface
 */
protected StringBuffer xInterfaceMethods = new StringBuffer();
	/**
 * @exclude use getInstance() to get a protected object
 */
protected JavaLanguageAdapterGenerator() {
	// The bundle supplies the xMessages keys such as AQM0001. The constructor is protected, so
	// instances come from getInstance.
	setMessages(ResourceBundle.getBundle("com.ibm.mqao.mqab.generators.java.JavaGeneratorMessages"));
}
	/**
 * Add a name and the element that it refers to.<p>
 * <b><em><font color=red>NOTE: This overrides the method in the
 * abstract class to make sure that names are acceptable identifiers</font></em></b><p>
 *
 * @param base	String to add, modified if already in namespace
 * @param element	MQSeriesAdapter(Tools)Model element for which base is the name
 * @return	name stored in table (might be different from base)
 */
public String addUniqueName(String base, Element element) {
	// The name is made a valid identifier before the uniqueness check. Any change made for a clash
	// therefore applies to the cleaned name, and callers must use the returned name.
	return super.addUniqueName(JavaGeneratorHelper.makeValidName(base), element) ;
}
	/**
 * Create a new Class Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 */
public AdapterComponentInterface createClass(Element element) throws Exception {
	return new JavaClassComponent(this, element) ;
}
	/**
 * Create a new Command Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createCommand(Element element) throws Exception {
	return new JavaCommandComponent(this, element) ;
}
	/**
 * Create a new DataContext Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createDataContext(Element element) throws Exception {
	return new JavaDataContextComponent(this, element) ;
}
	/**
 * Create a new Decision Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createDecision(Element element) throws Exception {
	return new JavaDecisionComponent(this, element) ;
}
	/**
 * Create a new Iteration Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createIteration(Element element) throws Exception {
	return new JavaIterationComponent(this, element) ;
}
	/**
 * Create a new Structure Component & cache it.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public JavaStructure createJavaStructure(Element element) throws Exception {
	// There is one JavaStructure per model element. Repeated calls return the cached one, so its
	// unique name is registered only once and does not change.
	JavaStructure nm = (JavaStructure)xJavaStructures.get(element) ;
	if (nm != null)
		return nm ;
	String base = addUniqueName(element.getAttribute("xmi.label"), element) ;
	JavaStructure nuName = new JavaStructure(this, element, base) ;
	xJavaStructures.put(element, nuName) ;
	return nuName ;
}
	/**
 * Create the Java Wrapper to comply with MQSeriesAdapter(Builder)(tm) specification
 */
void createJavaWrapper() throws Exception {
	Trace.getTraceObject().logNamedDebugEntry(this, "createJavaWrapper") ;
	updatePrimaryStatus("JAVAWRAP", new Object[] { new StringBuffer().append(getFullFileName()).append(".java").toString() }) ;

	PrintWriter pw = null ;
	String useP = "" ;
	// Package "a.b" gives the prefix "a.b."; with no package the prefix stays empty.
	if (getPackageName().length() > 0)
		useP = new StringBuffer().append(getPackageName()).append(".").toString() ;
	// The positions feed the JavaWrapperWithDriver template: the file name twice, the function
	// attribute, the package prefix and the application name. getApplicationName throws here,
	// before any file is opened, when the attribute is missing.
	Object[] argv = new Object[] {
		getFileName(), 
		getFileName(), 
		getAttributes().get("function"),
		useP,
		getApplicationName()
	} ;
	String text = MQAOFormat.format(getJavaWrapperTemplate().getString("JavaWrapperWithDriver"), argv) ;


	try {
		pw = new PrintWriter(new FileOutputStream(new StringBuffer().append(getFullFileName()).append(".java").toString())) ;
	} catch(IOException ioe) {
		throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { new StringBuffer().append(getFullFileName()).append(".java").toString() }));
	}

	// The package line is written before the prologue comment block.
	if (getPackageName().length() > 0)
		pw.print(new StringBuffer().append("package ").append(getPackageName()).append(";").append(LS).toString()) ;
	pw.print(getAdapterPrologue(getFileName(), "java", xElement, xGenTime)) ;
	pw.print(text) ;
	pw.flush() ;
	pw.close() ;
	Trace.getTraceObject().logNamedDebugExit(this, "createJavaWrapper") ;
}
	/**
 * Create a new Map Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createMap(Element element) throws Exception {
	return new JavaMapComponent(this, element) ;
}
	/**
 * Create a new Navigator Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createNavigator(Element element) throws Exception {
	return new JavaNavigatorComponent(this, element) ;
}
	/**
 * Create the Session Bean and its supporting files for this project.
 */
void createSource() throws Exception {
	Trace.getTraceObject().logNamedDebugEntry(this, "createSource()") ;

	updatePrimaryStatus("SOURCE", new Object[] { new StringBuffer().append(getFullFileName()).append(".java").toString() }) ;
	// The order matters here. The test driver is written before writeSessionBean, whose
	// printImports adds the standard and include packages to xImports, so the driver imports only
	// the navigator packages plus its own fixed list. The driver is also the first caller of
	// getPackageDirectoryName, which creates the directories the later files are written into.
	try {
		writeNonEJBTestDriver();
		writeMQAKEJBConfigurationSample();
		writeSessionBean() ;
		writeSessionBeanHome() ;
		writeSessionBeanRemoteInterface() ;
		writeSessionBeanException() ;
		writeDeploymentXML() ;
		
	} finally {
		Trace.getTraceObject().logNamedDebugExit(this, "createSource()") ;
	}
}
	/**
 * Create a new Terminal Component.
 *
 * @param element MQSeriesAdapterToolsModel(tm) element to be associated with Component
 * @return A fully initialized AdapterComponent
 * @exception java.lang.Exception The exception description.
 */
public AdapterComponentInterface createTerminal(Element element) throws Exception {
	return new JavaTerminalComponent(this, element) ;
}
	/**
 * Generate the complete set of Java files to be compiled and used as an
 * Enterprise Java Bean.
 *
 * @exception java.lang.Exception The exception description.
 * @see com.ibm.mqao.mqab.generators.java.JavaLanguageNavigatorGenerator
 */
public void generateImplementation() throws Exception {
	Trace.getTraceObject().logNamedDebugEntry(this, "generateImplementation()") ;
	// Make sure we start off with a clean slate
	if (xImports == null)
		xImports = new Vector() ;
	try {
		// Make sure our logic is sound
		NodeList nl = xElement.getElementsByTagName("NavigatorTypeRef") ;
		if (nl.getLength() == 0) {
			// At least one NavigatorTypeRef is required. initializeGeneration makes the same
			// check.
			throw new ToolsModelException(xMessages.getString("AQM0001")) ;		
		}
		// Create a generator for each referenced navigator
		for (int i = 0 ; i < nl.getLength() ; ++i) {
			
			JavaLanguageNavigatorGenerator jlng = new JavaLanguageNavigatorGenerator() ;
			jlng.setGenTime(xGenTime) ;
			jlng.setModel(xModel) ;
			jlng.setElement(xElement) ;
			jlng.setParentGenerator(this) ;
			jlng.setNavigator(xModel.resolveReference((Element)nl.item(i)), true) ;
			jlng.initialize() ;
			jlng.initializeGeneration() ;
			jlng.generateImplementation() ;
			// The method name is "execute" followed by the navigator name. The EJB configuration
			// sample writes this string as epiccommandejbmethod, and the test driver calls it by
			// this name.
			xExecuteMethodNames.addElement(new StringBuffer().append("execute").append(jlng.getNavigatorName()).toString()) ;
			xInputTermData.addElement(jlng.getInputTerminalData());
			// Store the package name of the navigators
			xNavPackageNames.addElement(jlng.getPackageName());
			// Navigator packages join the imports, so generated sources import them, and
			// getMinimisedPackage can shorten names against them.
			xImports.addElement(jlng.getPackageName());
			// These buffers accumulate over all navigators. Files are written only after the loop,
			// so each file holds the methods of every navigator.
			if (getGenerateEJB()) {
				xExecuteMethods.append(new StringBuffer().append(jlng.getEJBCalls()).append(LS).toString()) ;
				xInterfaceMethods.append(new StringBuffer().append(jlng.getEJBInterfaceDecls()).append(LS).toString()) ;
			}
			if (getGenerateNative())
					xNativeMethods.append(new StringBuffer().append(jlng.getNativeComponents()).append(LS).toString()) ;
			// Inner flows are generated depth first right after their parent. They add nothing to
			// the execute-method lists, so they appear in no sample, driver or interface.
			generateInnerFlows(jlng);
		}
		// Only once we have generated all the implementation of the java class
		if (getGenerateEJB())
			createSource() ;
		if (getGenerateClassic()) {
			writeMQAKEABConfigurationSample() ;
		}
		// native interfaces support the classic simple Java framework
		if (getGenerateNative())
			writeNativeInterface() ;
	} finally{
		Trace.getTraceObject().logNamedDebugExit(this, "generateImplementation()") ;
	}
}
	/**
 * Nested Micro Flows require their own generators.
 *
 * @param parentGen generator whose inner navigators are generated
 */
public void generateInnerFlows(JavaLanguageNavigatorGenerator parentGen) throws Exception {
	Enumeration en = parentGen.getInnerNavigators().elements();
	while (en.hasMoreElements()) {
		JavaLanguageNavigatorGenerator jlng = new JavaLanguageNavigatorGenerator() ;
		jlng.setGenTime(xGenTime) ;
		jlng.setModel(xModel) ;
		jlng.setElement(xElement) ;
		jlng.setParentGenerator(this) ;
		jlng.setNavigator((Element)en.nextElement(), false) ;
		jlng.initialize() ;
		jlng.initializeGeneration() ;
		jlng.generateImplementation() ;
		generateInnerFlows(jlng);
	}
}
	/**
 * @return The class name of the Object wrapper for the current Adapter
 */
public String getAdapterBeanClassname() {
	if (xAdapterBeanClassname == null) {
		// "Order.java" becomes "Order". A name without that suffix is kept as is and only made
		// valid. The result is cached. The Bean, Home, Exception, Test and Simple classes, the jar
		// and the JNDI name all derive from it.
		xAdapterBeanClassname = (String)getAttributes().get("filename");
		if (xAdapterBeanClassname.endsWith(".java"))
			xAdapterBeanClassname = xAdapterBeanClassname.substring(0, xAdapterBeanClassname.length()-".java".length());
		xAdapterBeanClassname = JavaGeneratorHelper.makeValidClassName(xAdapterBeanClassname);
	}
	return xAdapterBeanClassname;
}
	/**
 * @return empty Enumeration of adapter headers
 */
protected Enumeration getAdapterHeaders() {
	// Always returns an empty enumeration.
	Vector v = new Vector() ;
	isTargetAdapter() ;
	
	return v.elements() ;
}
/**
 * @param file	filename without suffix
 * @param epilog	file suffix appended to file
 * @param o	MQSeries&trade; Adapter Model element that generated file
 * @param generationTime	time of generation
 * @return String	text for prologue text (copyright, version, ID, Model ID, etc., to be used in documenting generated product
 */
public static String getAdapterPrologue(String file, String epilog, Element o, String generationTime) {

	String s = JavaGeneratorHelper.getCLanguageString("PROLOGUE");
	// The argument order fixes placeholders {0} to {4} of the PROLOGUE template: file name with
	// suffix, tag in upper case, label, generation time and tag. File "OrderBean" with epilog
	// "java" gives "OrderBean.java".
	Object[] argv = {
		new StringBuffer().append(file).append(".").append(epilog).toString(),
		o.getTagName().toUpperCase(),
		o.getAttribute("xmi.label"),
		generationTime,
		o.getTagName()
	} ;
	return JavaGeneratorHelper.getCommentBlock(new MQAOFormat(s).format(s, argv)) ;
}
	/**
 * Return the application name as specified by user.
 *
 * @return String name of application
 */
public String getApplicationName() {
	if (xApplicationName == null) {
		xApplicationName = (String)getAttributes().get("application") ;
		// A missing or empty application attribute throws the same message key used for the
		// missing generation flags.
		if (xApplicationName == null || "".equals(xApplicationName))
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")) ;
	}
	return xApplicationName ;
}
	/**
 * Compute and return actual definition(name and arguments) for target
 * adapter.  The definition <em>will</em>be
 * cached and returned when invoked subsequently
 * ({@link #getFunctionDecl}).
 *
 * @return String	Formatted text of declaration
 */
public String getBaseDeclaration() {
	// Computed once and cached. Later calls return the same text even if the navigator changes.
	if (xBaseDeclaration == null) {
		if (((AdapterComponent)xNavigator).getParameters().length > 0) {	// is there actually some arguments?
			Element et = ((AdapterComponent)xNavigator).getParameters()[0].getCompoundType() ;

			StringBuffer sb = new StringBuffer(new StringBuffer().append(getFunctionName()).append("(").toString()) ;
			String retval = "void" ;
			String retname = "" ;
			boolean found = false ;
			// Only the first parameter's compound type is examined. Members a (int, Input), b
			// (java.lang.String, Input) and r (int, Return Value) give "int execute(int a,"
			// followed by a line break, six spaces and "java.lang.String b)".
			NodeList nl2 = et.getElementsByTagName("MRTypeMember") ;
			for (int i = 0 ; i < nl2.getLength() ; ++i) {
				Element m = (Element)nl2.item(i) ;
				Element m1 = GeneratorHelper.resolveTypeMember(xModel, m) ;
				// If several members are Return Value, the last one sets the return type. All
				// other members become parameters in model order.
				if (JavaGeneratorHelper.getParameterDirection(m).equals("Return Value")) {
					retval = JavaGeneratorHelper.getNativeType(m1) ;
				} else {
					if (found)
						sb.append(new StringBuffer().append(",").append(LS).append("   ").append("   ").toString()) ;
					sb.append(new StringBuffer().append(JavaGeneratorHelper.getNativeType(m1)).append(" ").toString()) ;
					sb.append(m.getAttribute("xmi.label")) ;
					found = true ;
				}
			}
	
			// create the string for the function declaration
			xBaseDeclaration = new StringBuffer().append(retval).append(" ").append(retname).append(sb.toString()).append(")").toString() ;
		} else {
			// With no parameters the declaration is always "void execute()".
			xBaseDeclaration = new StringBuffer().append("void").append(" ").append(getFunctionName()).append("()").toString() ;
		}
	}
	
	return xBaseDeclaration ;
}
	/**
 * Often of use in a programmatic sense, retrieve the directory which will
 * contain the EnterpriseBeans component.
 *
 * @return String name of directory
 */
public String getBaseDirectoryName() {
	char slash = System.getProperty("file.separator").charAt(0) ;
	// The label is cleaned as in getPackageDirectoryName, so the package directory lies under this
	// one.
	String elemName  = JavaGeneratorHelper.makeValidName(xElement.getAttribute("xmi.label")) ;
	return new StringBuffer().append(getDirectoryName()).append(slash).append(elemName).toString() ;
}
	/**
 * Return the path of the serialized bean descriptor (package/Classname.ser).
 *
 * @return String correctly formatted identifying string
 */
public String getBeanDescriptor() {
	String pkg = "";
	if (getPackageName().length() != 0)
		pkg = new StringBuffer().append(getPackageName()).append(".").toString();
	String dName = new StringBuffer().append(pkg).append(getAdapterBeanClassname()).toString();
	// Dots become '/' whatever the platform separator is, so package "a.b" and class "Foo" give
	// "a/b/Foo.ser".
	dName = dName.replace('.', '/');
	return new StringBuffer().append(dName).append(".ser").toString(); 
}
	/**
 * Return a name appropriate for use by the JetAce utility
 *
 * @return String - name of the EJB jar file
 */
public String getEJBJarName() {
	char slash = System.getProperty("file.separator").charAt(0) ;
	// The jar is placed inside the base directory, which the deployment XML also names as
	// input-file.
	return new StringBuffer().append(getBaseDirectoryName()).append(slash).append(getAdapterBeanClassname()).append(".jar").toString();
}
	/**
 * @return String	Formatted declaration to call adapter entry point
 */
protected String getFunctionDecl() {
	return new StringBuffer().append(getBaseDeclaration()).append(";").append(LS).toString() ;
}
	/**
 * Return the function name of the adapter entry point.
 *
 * @return String	always "execute"
 */
public String getFunctionName() {
	return "execute";
}
	/**
 * Get the genclassic
 *
 * @return The genclassic Value
 */
public boolean getGenerateClassic() {
	if (xGenerateClassic == null) {
		String s = (String)getAttributes().get("genclassic") ;
		if (s == null || "".equals(s))
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")) ;
		// new Boolean(s) is true only for "true" in any letter case, so "yes" or "1" give false. A
		// missing or empty attribute throws. After the first successful read, the cached value is
		// returned without reading the attribute again.
		xGenerateClassic = new Boolean(s) ;
	}
	return xGenerateClassic.booleanValue() ;
}
	/**
 * Get the genejb
 *
 * @return The genejb Value
 */
public boolean getGenerateEJB() {
	if (xGenerateEJB == null) {
		String s = (String)getAttributes().get("genejb") ;
		if (s == null || "".equals(s))
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")) ;
		// Same rules as genclassic: only "true" in any case enables the EJB sources, and a missing
		// or empty value throws.
		xGenerateEJB = new Boolean(s) ;
	}
	return xGenerateEJB.booleanValue() ;
}
	/**
 * Get the gennative
 *
 * @return The gennative Value
 */
public boolean getGenerateNative() {
	if (xGenerateNative == null) {
		String s = (String)getAttributes().get("gennative") ;
		if (s == null || "".equals(s))
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7310")) ;
		// Same rules as genclassic: only "true" in any case enables the native interface, and a
		// missing or empty value throws.
		xGenerateNative = new Boolean(s) ;
	}
	return xGenerateNative.booleanValue() ;
}
	/**
 * Return the identifier for the class generating
 * the file in question.
 *
 * @return String value of ID
 */
public String getIdentifier() {
	return "JavaLanguageAdapterGenerator" ;
}
	/**
 * Return an instance.
 *
 * @return AdapterGenerator	custom instance
 */
public static AdapterGenerator getInstance() {
	// The instance is created on the first call, and later calls return the same generator.
	if (xInstance == null)
		xInstance = new JavaLanguageAdapterGenerator() ;
	return xInstance ;
}
	/**
 * Return the JNDI name of the Session Bean Home interface.
 *
 * @return String JNDI name of the home interface
 */
public String getJNDIHomeName() {
	// The same as the bean class name. The deployment XML uses it as jndi-name.
	return getAdapterBeanClassname() ;
}
	/**
 * Return the getter function declared for particular type.
 *
 * @param key	key of the getter function
 * @return JavaGetterFunction	registered getter function, or null
 */
public JavaGetterFunction getJavaGetterFunction(String key) {
	// Returns null when nothing is registered under the key.
	return (JavaGetterFunction)xCGetterSources.get(key) ;
}
	/**
 * Return table of required structures
 *
 * @return Hashtable of name of structure instances
 */
public Hashtable getJavaStructures() {
	// Returns the live table, so callers see and change the same entries.
	return xJavaStructures ;
}
	/**
 * Return the JavaWrapperTemplate object, instantiating and holding onto
 * it if necessary.
 *
 * @return JavaWrapperTemplate object
 * @see com.ibm.mqao.mqab.generators.java.JavaWrapperTemplate
 */
public JavaWrapperTemplate getJavaWrapperTemplate() {
	if (xJavaWrapperTemplate == null)
		xJavaWrapperTemplate = new JavaWrapperTemplate() ;
	return xJavaWrapperTemplate ;
}
	/**
 * @param  pkg full package name
 * @return String minimum package name
 */
public String getMinimisedPackage(String pkg) {
	String result = pkg;
	Enumeration en = xImports.elements();
	while (en.hasMoreElements()) {
		String nextPkg = (String)en.nextElement();
		// With imports "a.b" and "a.b.c", package "a.b.c.D" gives "c.D" and then "D". The shortest
		// remainder wins, and the package is returned unchanged when no import is a prefix.
		// xImports must already exist.
		if (pkg.startsWith(nextPkg)) {
			String test = pkg.substring(nextPkg.length() +1, pkg.length());
			if (test.length() < result.length())
				result = test;
		}
	}
	return result;
}
	/**
 * Determine the method name and argument types of the variant of an execute
 * method that does not take the terminal data object.  The argument types are
 * added to methodArgTypes.  For request messages the name is derived from the
 * message name, otherwise the supplied name is returned.
 */
public String getNonTDCMethodArgs(InputTerminalData inputData, String name, Vector methodArgTypes) {
	MessageInstance mi = inputData.getMsgInstance();
	String retVal = "";
	short language = (short)0;
	// Without a message instance, language stays 0 and retVal stays empty, so nothing is added and
	// the name is returned unchanged.
	if (mi != null) {
		retVal = JavaGeneratorHelper.getMessageType(mi);
		language = GeneratorHelper.getSourceLanguage(mi.getCompoundType());
	}
	// A message name containing "_Request" switches to the primitive types of its input members
	// and a method name taken from the message.
	if (mi != null && mi.getName().indexOf("_Request") != -1){
		name = getNonTDCNativeMethodArgs(inputData, methodArgTypes);
	} else {
		// XML (2) and OAG (3) messages are passed as strings
		if ((language == 2) || (language == 3))
			methodArgTypes.add("java.lang.String");
		else if (!"".equals(retVal))
			methodArgTypes.add(retVal);
	}
	return name;
}
	/**
 * Collect the "native" (i.e. primitive) argument types of the input members of
 * the request message into methodArgTypes.  The new method name is derived
 * from the message name and returned.
 */
public String getNonTDCNativeMethodArgs(InputTerminalData inputData, Vector methodArgTypes) {
	// The message name must contain '('. The method name is the text before the first one, so
	// "getQuote(x)_Request" gives "getQuote".
	MessageInstance mi = inputData.getMsgInstance();
	// The method name that this must return
	String methodName = mi.getName().substring(0,mi.getName().indexOf('('));
	// sift through the type members. Send all the inputs
	NodeList nl = mi.getCompoundType().getElementsByTagName("MRTypeMember");
	for (int i = 0 ; i < nl.getLength() ; ++i) {
		Element m = (Element)nl.item(i) ;
		Element reference = GeneratorHelper.resolveTypeMember(xModel, m) ;
		String postfix = "";
		String nativeType = JavaGeneratorHelper.getNativeType(reference);
		// Only Input members become argument types, in model order.
		if (JavaGeneratorHelper.getParameterDirection(m).equals("Input")){
			methodArgTypes.add(nativeType);
		} 
	}
	return methodName;
}
/**
 * Return the directory for package-specific files, creating it and its
 * "message" subdirectory the first time.
 */
public String getPackageDirectoryName() { 
	
	// Only run through the code the first time
	if (xPackageDir == null) {
		char slash = System.getProperty("file.separator").charAt(0) ;		
		String elemName  = JavaGeneratorHelper.makeValidName(xElement.getAttribute("xmi.label")) ;

		// Directory "/out", label "Adapter" and package "a.b" with separator '/' give
		// "/out/Adapter/a/b/". The trailing separator lets callers append a file name directly.
		xPackageDir = new StringBuffer().append(getDirectoryName()).append(slash)
		              .append(elemName).append(slash).
						  append(getPackageName().replace('.',slash)).append(slash).toString();

		// Failures to create the directories are ignored
		try {
			new File(xPackageDir).mkdirs();
			// The message subdirectory holds the classes imported as "<package>.message.*".
			new File(new StringBuffer().append(xPackageDir).append("message").toString()).mkdirs();
		} catch (Exception e) {}
	}
	return xPackageDir;
}
	/**
 * Return the package name as specified by the "package" attribute.
 */
public String getPackageName() { 
	
	if (xPackage == null) {
		// A missing attribute leaves xPackage null, so it is read again on the next call. An empty
		// string is cached.
		xPackage = (String)getAttributes().get("package");
	}
	return xPackage;
}
	/**
 * Report the start of generation and make sure a navigator is referenced.
 *
 * @exception com.ibm.mqao.mqab.appextensions.ProgressCancel The exception description.
 * @exception java.lang.Exception The exception description.
 */
public void initializeGeneration() throws ProgressCancel, Exception {
	// A NavigatorTypeRef is required here before any generation starts.
	updatePrimaryStatus("STARTING") ;
	getDirectoryName() ;
	// An adapter without an application is refused before anything is written
	getApplicationName() ;
	
	// Make sure we have necessary information
	if (xElement.getElementsByTagName("NavigatorTypeRef").getLength() == 0)
		throw new ToolsModelException(xMessages.getString("AQM0001")) ;
}
	/**
 * @param e	MQSeriesAdapterToolsModel(tm) element representing message/type
 * @return boolean	TRUE if ModelElement contains history metadata specifying member is Dynamic array
 */
private static boolean isElementArray(Element e) {
	
	boolean b = false ;
	Element sg = GeneratorHelper.getAttributeGroup(e, "History");
	if (sg != null) {
		String s = GeneratorHelper.getAttributeValue(sg, "Source File");
		if (s != null) {
			// The value counts as an array only when it starts with '['. An empty or missing value
			// gives false.
			if (!"".equals(s) && s.charAt(0) == '[')
				b = true;
		}
	}
	return b;
}
	/**
 * Compute and return target or client adapter status.
 *
 * @return boolean true if adapter in question
 */
protected boolean isTargetAdapter() {
	if (xElement.getTagName().equals("MQTargetAdapter"))
		return true ;
	return false ;
}
/**
 * Print the function definition of the adapter: the parameter structures,
 * the call of the navigator, the cleanup of shared data contexts and the
 * return statement.
 *
 * @param pw Bootstrap stream for initial output
 */
protected void printAdapterBean(PrintWriter pw) {
	Object[] argv = { new StringBuffer().append(getFunctionName()).append("()").toString() } ;
	pw.print(JavaGeneratorHelper.getCommentBlock(new StringBuffer("Function Definition for Adapter <").append(xElement.getAttribute("xmi.label")).append(">").toString())) ;

	pw.print(new StringBuffer().append(getBaseDeclaration()).append(" {").append(LS).append(LS).toString()) ;
	// And some memory for input localData structures
	MessageInstance[] miList = ((AdapterComponent)xNavigator).getParameters() ;
	for (int i = 0 ; i < miList.length ; ++i) {
		MessageInstance element = miList[i] ;
		// Each parameter's compound type must already be registered in xJavaStructures, because
		// the declared class name is taken from there.
		JavaStructure sz = (JavaStructure)xJavaStructures.get(element.getCompoundType()) ;
		pw.print(new StringBuffer().append("   ").append(sz.getFullName()).append(" ").append(element.getName()).append(" = new ").append(sz.getFullName()).append("();").append(LS).toString()) ;
	}
	pw.print(new StringBuffer().append("   ").append("boolean bContinue = true;").append(LS).append("   ").append("stack = new ParseStack();").append(LS).toString()) ;
	pw.println(new StringBuffer().append(indent()).append("if (bContinue) {").append(LS).toString()) ;
	incrementIndent() ;
	setParameters(pw);
	pw.print(new StringBuffer().append(indent()).append(((JavaNavigatorComponent)xNavigator).getFunctionName()).append("(").append(LS).toString()) ;
	// Arguments are separated by commas, with none after the last one.
	for (int i = 0; i < miList.length; i++){
		MessageInstance mi = miList[i];
		pw.print(new StringBuffer().append(indent()).append("   ").append("   ").append(mi.getName()).toString());
		pw.print(new StringBuffer().append(i < miList.length - 1? "," :"").append(LS).toString()) ;
	}
	pw.print(new StringBuffer().append(indent()).append("   ").append(");").append(LS).toString()) ;
	decrementIndent() ;
	pw.println(new StringBuffer().append(indent()).append("}").append(LS).toString()) ;

	// Add in any required cleanup code here
	if (xSharedDataContexts != null) {
		for (Enumeration ek = xSharedDataContexts.keys() ; ek.hasMoreElements() ;) {
			String key = (String)ek.nextElement() ;
			getSharedDataContext(key) ;
			// Each shared data context key is turned into a valid name under AQMAdapterLocals,
			// matching the name used when the context was declared.
			String lkey = new StringBuffer().append("AQMAdapterLocals.").append(JavaGeneratorHelper.makeValidName(key)).toString() ;
		
			pw.println(new StringBuffer().append("   ").append("if (").append(lkey).append(" != null) {").append(LS).append("   ").append("   ").append(lkey).append(" = null;").append(LS).append("   ").append("}").append(LS).append(LS).toString()) ;
		}
	}

	isTargetAdapter() ;
	// The return is emitted after the cleanup code, so it is the last statement of the generated
	// function.
	setReturn(pw);
	pw.print(new StringBuffer("}").append(LS).append(LS).toString()) ;

}
	/**
 * Print out constants associated with this implementation file.
 *
 * @param pw PrintWriter to be used to buffer output
 */
protected void printConstants(PrintWriter pw) {
	pw.print(JavaGeneratorHelper.getCommentBlock("Constants")) ;
	// Emitted into the bean class, where the generated session context methods use it.
	pw.print("private javax.ejb.SessionContext mySessionCtx = null;" + LS + LS) ;
	pw.flush() ;
}
	/**
 * Print out imports associated with this implementation file.
 *
 * @param pw PrintWriter to be used to buffer output
 */
public void printImports(PrintWriter pw) {
	if (xImports == null)
		xImports = new Vector() ;
	// These are appended on every call, and the vector is shared with the other writers.
	xImports.addElement("java.util") ;
	xImports.addElement("java.rmi") ;
	xImports.addElement("java.security") ;	
	xImports.addElement("javax.ejb") ;			

	GeneratorHelper.mergeStringVectors(xImports,	getAttributes("include")) ;
	for (int i = 0 ; i < xImports.size() ; ++i) {
		try {
			String s = (String)xImports.elementAt(i) ;
			// Clean up syntax if user typed ';' or assumed 'C' syntax
			while (s.endsWith(";") || s.endsWith(".") || s.endsWith("*"))
				s = s.substring(0, s.length() - 1) ;
			// The cleaned name is written back, so later users of xImports see it. For example,
			// "java.io.*;" becomes "java.io" and is printed as "import java.io.*;".
			xImports.setElementAt(s, i) ;
		} catch(ArrayIndexOutOfBoundsException aie) {
		}
	}
	pw.print(JavaGeneratorHelper.getCommentBlock("Import statements")) ;
	for (Enumeration en = xImports.elements() ; en.hasMoreElements() ;) {
		String s = (String)en.nextElement() ;
		pw.print(new StringBuffer().append("import ").append(s).append(".*;").append(LS).toString()) ;
	}
	pw.println() ;
	pw.flush() ;
}
/*
	+  Print the header for inner-class definitions; no declarations are emitted.
	*/
protected void printInnerClasses(PrintWriter pw) throws Exception {
	pw.println(JavaGeneratorHelper.getCommentBlock("Inner-Class Definitions")) ;
	for (Enumeration ek = getModelMessageTypes().elements() ; ek.hasMoreElements() ;) {
		JavaStructure js = (JavaStructure)xJavaStructures.get(ek.nextElement()) ;			
	}
	pw.flush() ;
}
/*
	+  Add Package Statement in the source code
	*/
protected void printPackageStatement(PrintWriter pw) {
	if (xPackageStatement == null) {
		String pack = getPackageName();
		// A null or empty package gives an empty statement, so the file has no package line. The
		// statement is built once and reused for every file.
		if (pack != null && !"".equals(pack))
			xPackageStatement = new StringBuffer("package ").append(getPackageName()).append(";" + LS).toString();
		else
			xPackageStatement ="";
	}
	pw.print(xPackageStatement);
	pw.flush() ;
}
	/**
 * Recursive method to catalog relevant structures from the model.  XML and
 * OAG compounds only set the corresponding flags; C compounds are registered
 * once and their members are processed in turn.
 *
 * @param e MQSeriesAdapterToolsModel(tm) element representing message/type
 */
public void processCTypes(Element e) {
	// Recursive. lang 2 marks XML only, and lang 3 marks both XML and OAG. Only lang 1 compounds
	// are catalogued.
	String tag = e.getTagName() ;
	short lang = GeneratorHelper.getSourceLanguage(e) ;
	if (tag.equals("MRCompound")) {
		// Set flags for use in control of (omitting common generation pieces where not needed)
		if (lang == 2)
			xIsXMLIncluded = true ;
		else if (lang == 3){
			xIsXMLIncluded = true ;		// assume we will need special handling of XML types
			xIsOAGIncluded = true ;		// for the functions below
		}
		else if (lang == 1) {
			// Avoid duplicates, already handled the generation of small units above
			if (xJavaStructures.get(e) != null)
				return ;
	
			// Crawl the outer shells of compound types for 'legacy' compounds
			if (JavaGeneratorHelper.getNativeType(e).compareTo("") != 0) {	// if the compound is declared in the model, we will deal with it here
					String labelname = e.getAttribute("xmi.label");
					labelname = labelname.substring(0,labelname.indexOf("_type"));
					JavaStructure js = new JavaStructure(this, e, labelname);

				xJavaStructures.put(e, js) ;

				// Make sure names are consistent
				String name = super.addUniqueName(js.getFullName(), e) ;
				if (!name.equals(js.getFullName()))
					throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7317", new Object[] { js.getFullName() })) ;
				Element[] etList = js.getMembers() ;
				for (int i = 0 ; i < etList.length ; ++i) {
					processCTypes(GeneratorHelper.resolveTypeMember(xModel, etList[i])) ;				
				}
			} else {
				// ELSE just process the content
				NodeList etList = e.getElementsByTagName("MRTypeMember") ;
				// Compounds without a native type are not registered themselves. Their members are
				// descended into so that nested compounds can be.
				for (int i = 0 ; i < etList.getLength() ; ++i) {
					processCTypes(GeneratorHelper.resolveTypeMember(xModel, (Element)etList.item(i))) ;
				}
			}
		}
	} else if (tag.equals("MRElement")) {
		if (lang == 1) {
			// Only the first compound reference of an element is followed.
			NodeList nl = e.getElementsByTagName("MRCompoundRef") ;
			if (nl.getLength() > 0)
				processCTypes(xModel.resolveReference((Element)nl.item(0))) ;
		}
	}
}
	/**
 * Register a getter function under a key.
 *
 *@param key Java Structure Key
 *@param div Java GetterFunction
 */
public void putJavaGetterFunction(String key, JavaGetterFunction div) {
	// A later registration under the same key replaces the earlier one.
	xCGetterSources.put(key, div) ;
}
/** 
 * Mark ENA message structures as used.
 */
public void setENAIncluded() {
	xIsENAIncluded = true ;
}
/**
 * This method generates a Java code that sets the fields in the object
 * that the setter method takes as an argument. 
 *
 * @param pw PrintWriter to be used to buffer output
 */
public void setParameters(PrintWriter pw){
	// The same labels as in getBaseDeclaration are used, so each generated line copies a declared
	// parameter into the first structure, for example "in.a = a;".
	if (((AdapterComponent)xNavigator).getParameters().length > 0) {
		MessageInstance mi = ((AdapterComponent)xNavigator).getParameters()[0] ;
		String name = mi.getName();
		NodeList nl = mi.getCompoundType().getElementsByTagName("MRTypeMember");
		for (int i = 0 ; i < nl.getLength() ; ++i) {
			Element m = (Element)nl.item(i) ;
			if (!JavaGeneratorHelper.getParameterDirection(m).equals("Return Value")) {
				String arg = m.getAttribute("xmi.label");
				pw.println(new StringBuffer().append(indent()).append(name).append(".").append(arg).append(" = ").append(arg).append(";").append(LS).toString()) ;
			}
		}
	}
}
/**
 * Assign any return values available from the navigator's input terminal 
 *
 * @param pw PrintWriter to be used to buffer output
 */
public void setReturn(PrintWriter pw){
	// Only the first Return Value member is returned. It is named through
	// JavaStructure.getMemberName rather than its label.
	if (((AdapterComponent)xNavigator).getParameters().length > 0) {
		MessageInstance mi = ((AdapterComponent)xNavigator).getParameters()[0] ;
		String name = mi.getName();
		NodeList nl = mi.getCompoundType().getElementsByTagName("MRTypeMember");
		for (int i = 0 ; i < nl.getLength() ; ++i) {
			Element m = (Element)nl.item(i) ;
			if (JavaGeneratorHelper.getParameterDirection(m).equals("Return Value")) {
				pw.println(new StringBuffer()
				.append(indent())
				.append("return ")
				.append(name)
				.append(".")
				.append(JavaStructure.getMemberName(m))
				.append(";")
				.append(LS).toString()
				);
				break;
			}
		}
	}
}
/** 
 * Produce the xml definition for the EJB deployment
 */
public void writeDeploymentXML() {
	PrintWriter pw = null;
	try {
		char slash = System.getProperty("file.separator").charAt(0) ;		
		String sCn = getAdapterBeanClassname();
		// The file is written into the base directory as "<Class>_JetAce.xml".
		String fName = new StringBuffer().append(getBaseDirectoryName()).append(slash).append(sCn).append("_JetAce.xml").toString();

		try {
			pw = new PrintWriter(new FileOutputStream(fName)) ;
			// A file that does not exist after opening is reported with the same message as an
			// IOException.
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}

		String useP = "" ;
		if (getPackageName().length() > 0)
			useP = new StringBuffer().append(getPackageName()).append(".").toString();
		// Everything is written with print and no line separators, so the whole document is a
		// single line.
		pw.print("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
		pw.print ("<!--XML file to create EJB jar file with Jetace utility-->");
		pw.print(new StringBuffer().append("<ejb-JAR><input-file>").append(getBaseDirectoryName()).append("</input-file>").toString());
		pw.print(new StringBuffer().append("<output-file>").append(getEJBJarName()).append("</output-file>").toString());
		pw.print(new StringBuffer().append("<session-bean dname=\"").append(getBeanDescriptor()).append("\">").toString());
		pw.print("<state-management>STATELESS_SESSION</state-management>");
		// The home, remote and bean class names here must match the files written by
		// writeSessionBeanHome, writeSessionBeanRemoteInterface and writeSessionBean.
		pw.print(new StringBuffer().append("<home-interface>").append(useP).append(getAdapterBeanClassname()).append("Home").append("</home-interface>").toString());
		pw.print(new StringBuffer().append("<remote-interface>").append(useP).append(getAdapterBeanClassname()).append("</remote-interface>").toString());
		pw.print(new StringBuffer().append("<enterprise-bean>").append(useP).append(getAdapterBeanClassname()).append("Bean").append("</enterprise-bean>").toString());
		pw.print(new StringBuffer().append("<jndi-name>").append(getJNDIHomeName()).append("</jndi-name>").toString());
		pw.print("<transaction-attr value=\"TX_REQUIRED\"/>");
		pw.print("<isolation-level value=\"REPEATABLE_READ\"/>");
		pw.print("<run-as-mode value=\"SYSTEM_IDENTITY\"/>");
		pw.print("</session-bean></ejb-JAR>");
	} catch (Exception e){
		
		// Any failure is rethrown through createAndThrowToolsModelException. The finally block
		// still closes the writer.
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
			if (pw != null){
				pw.flush();
				pw.close();
			}
	}
}
/**
 * Write out a sample Configuration file, with sample settings, that will enable the user to use the  
 * examples easily. This file is called &lt;adapter&gt;MQAKEABSampleConfig.xml and is written to the output directory
 */
public void writeMQAKEABConfigurationSample() {
	IndentablePrintWriter pw = null;
	// type numbers every body type in the file, giving BODYTYPE1, BODYTYPE2 and so on across all
	// navigators and terminals.
	int type = 1;
	try {
		String lName = JavaGeneratorHelper.makeValidName(xElement.getAttribute("xmi.label")) ;
		String sCn = new StringBuffer().append(lName).append("MQAKEABSampleConfig").toString();
		// This sample goes into the output directory, not the package directory.
		String fName = new StringBuffer().append(getDirectoryName()).append(System.getProperty("file.separator")).append(sCn).append(".xml").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		
		pw.print(new StringBuffer("<Epic o=\"ePIC\">").append(LS).append("   ").toString());
		pw.print(new StringBuffer("<ePICApplications o=\"").append("ePICApplications").append("\">").append(LS).append("   ").append("   ").append("<!-- The following is for Application ID: ").append(getApplicationName()).append(" -->").append(LS).append("   ").append("   ").toString());
		pw.print(new StringBuffer("<ePICApplication epicappid=\"").append(getApplicationName()).append("\">").append(LS).append("   ").append("   ").append("   ").toString());
		pw.print(new StringBuffer("<AdapterRouting cn=\"").append("epicadapterrouting").append("\">").append(LS).toString());
		// Four increments here and one after the category are undone by the five decrements below.
		pw.incrementIndent();
		pw.incrementIndent();
		pw.incrementIndent();
		pw.incrementIndent();
		pw.print(new StringBuffer("<ePICBodyCategory").append(" ").append("epicbodycategory").append("=\"").append("DEFAULT").append("\">").append(LS).toString());
		pw.incrementIndent();
	
		for (int i = 0; i<xExecuteMethodNames.size(); i++) {
			Vector method = (Vector)xInputTermData.elementAt(i);
			for (int j = 0; j<method.size(); j++) {
				String termName = ((InputTerminalData)method.elementAt(j)).getTermName();
				// Terminal names need at least three characters. "PriceReq" gives "Price", which
				// becomes the class "<package>.PriceCommand".
				String xmlVectorName = termName.substring(0, termName.length() - 3);	// drop the last three characters of the terminal name
				
				// Have to take care of the case where no package is specified
				String navPackageName =  (String) xNavPackageNames.elementAt(i);
				String pkg = "";
				if (navPackageName != null && !"".equals(navPackageName))
					pkg = new StringBuffer().append(navPackageName).append(".").toString();
				pw.print(new StringBuffer("<ePICBodyType").append(" ").append("epicbodytype").append("=\"").append("BODYTYPE").append(type++).append("\">").append(LS).append("   ").append("<epiccommandclassname>").append(pkg).append(xmlVectorName).append("Command</epiccommandclassname>").append(LS).append("   ").append("<epiccommandtype>").append("MQAKEAB").append("</epiccommandtype>").append(LS).append("</ePICBodyType>").append(LS).toString());
			}
		}
		pw.decrementIndent();
		pw.print(new StringBuffer().append("</ePICBodyCategory>").append(LS).toString());
		pw.decrementIndent();
		pw.decrementIndent();
		pw.decrementIndent();
		pw.decrementIndent();
		pw.print("         </AdapterRouting>"+LS+"   "+"   "+"</ePICApplication>"+LS+"   "+"</ePICApplications>"+LS+"</Epic>"+LS);
		

		} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
			if (pw != null){
				pw.flush();
				pw.close();
			}
	}
}
/**
 * Write out a sample Configuration file, with sample settings, that will enable the user to use the  
 * examples easily. This file is called &lt;bean&gt;MQAKEJBSampleConfig.xml and is written to the output directory
 */
public void writeMQAKEJBConfigurationSample() {
	IndentablePrintWriter pw = null;
	int type = 1;
	try {
		String sCn = new StringBuffer().append(getAdapterBeanClassname()).append("MQAKEJBSampleConfig").toString();
		String fName = new StringBuffer().append(getDirectoryName()).append(System.getProperty("file.separator")).append(sCn).append(".xml").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		pw.print(new StringBuffer("<Epic o=\"ePIC\">").append(LS).append("   ").toString());
		pw.print(new StringBuffer("<ePICApplications o=\"").append("ePICApplications").append("\">").append(LS).append("   ").append("   ").append("<!-- The following is for Application ID: ").append(getApplicationName()).append(" -->").append(LS).append("   ").append("   ").toString());
		pw.print(new StringBuffer("<ePICApplication epicappid=\"").append(getApplicationName()).append("\">").append(LS).append("   ").append("   ").append("   ").toString());
		pw.print(new StringBuffer("<AdapterRouting cn=\"").append("epicadapterrouting").append("\">").append(LS).toString());
		pw.incrementIndent();
		pw.incrementIndent();
		pw.incrementIndent();
		pw.incrementIndent();
		pw.print(new StringBuffer("<ePICBodyCategory").append(" ").append("epicbodycategory").append("=\"").append("DEFAULT").append("\">").append(LS).toString());
		pw.incrementIndent();
	
		for (int i = 0; i<xExecuteMethodNames.size(); i++) {
			Vector method = (Vector)xInputTermData.elementAt(i);
			for (int j = 0; j<method.size(); j++){
				String termName = ((InputTerminalData)method.elementAt(j)).getTermName();
				// Have to take care of the case where no package is specified
				String navPackageName =  (String) xNavPackageNames.elementAt(i);
				String pkg = "";
				if (navPackageName != null && !"".equals(navPackageName))
					pkg = new StringBuffer().append(navPackageName).append(".").toString();
				// All body types name the same bean class and differ only by method. Package "a.b"
				// and terminal "Quote" give mapper "a.b.QuoteMapper" and parameter type
				// "a.b.Quote", the same class names the test driver uses.
				pw.print(new StringBuffer("<ePICBodyType").append(" ").append("epicbodytype").append("=\"").append("BODYTYPE").append(type++).append("\">").append(LS).append("   ").append("<epiccommandclassname>").append(getAdapterBeanClassname()).append("</epiccommandclassname>").append(LS).append("   ").append("<epiccommandtype>").append("MQAKEJB").append("</epiccommandtype>").append(LS).append("   ").append("<epiccommandejbmethod>").append(xExecuteMethodNames.elementAt(i)).append("</epiccommandejbmethod>").append(LS).append("   ").append("<epiccommandejbmapper>").append(pkg).append(termName).append("Mapper</epiccommandejbmapper>").append(LS).append("   ").append("<epiccommandejbmethodparmtype>").append(pkg).append(termName).append("</epiccommandejbmethodparmtype> ").append(LS).append("   ").append("<epiccommandejburl>").append("IIOP:///").append("</epiccommandejburl> ").append(LS).append("   ").append("<epiccommandejbinitialcontext>com.ibm.ejs.ns.jndi.CNInitialContextFactory</epiccommandejbinitialcontext>").append(LS).append("</ePICBodyType>").append(LS).toString());
			}
		}
		pw.decrementIndent();
		pw.print(new StringBuffer().append("</ePICBodyCategory>").append(LS).toString());
		pw.decrementIndent();
		pw.decrementIndent();
		pw.decrementIndent();
		pw.decrementIndent();
		pw.print("         </AdapterRouting>"+LS+"   "+"   "+"</ePICApplication>"+LS+"   "+"</ePICApplications>"+LS+"</Epic>"+LS);
		

		} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
			if (pw != null){
				pw.flush();
				pw.close();
			}
	}
}
/**
 * Produce the simple Java class holding the native methods
 */
public void writeNativeInterface() {
	IndentablePrintWriter pw = null;
	try {
		String lName = new StringBuffer().append(getAdapterBeanClassname()).append("Simple").toString();
		// The class is named after the bean class with "Simple" appended and is written into the
		// package directory.
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();

		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}

		printPackageStatement(pw) ;
		pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
		pw.flush() ;
		// Print the  imports 
		for (Enumeration en = xImports.elements() ; en.hasMoreElements() ;) {
			pw.println("import " + en.nextElement() + ".*;") ;
		}
		String actualPkg = getPackageName();
		if (!"".equals(actualPkg))
			actualPkg = new StringBuffer().append(actualPkg).append( ".").toString();
		pw.print(new StringBuffer("import ").append(actualPkg).append("message").append(".*;").append(LS).append(LS).toString()) ; 	
		pw.print(new StringBuffer("public class ").append(lName).append(" {").append(LS).append(LS).toString()) ; 	
		pw.incrementIndent();
		// xNativeMethods holds the native components of every top-level navigator, collected only
		// when gennative is true.
		pw.print(xNativeMethods.toString());
		pw.decrementIndent();
		pw.print(new StringBuffer().append(LS).append("} // End class ").append(lName).append(LS).toString()) ;

	} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
		if (pw != null){
			pw.flush();
			pw.close();
		}
	}
}
/**
 * Write the java driver file which will test invocations of methods directly. For EJBean support, a test  
 * template that calls the various micro flows is generated in the package directory
 */
public void writeNonEJBTestDriver() {
	IndentablePrintWriter pw = null;

	try {
		// The test class is named after the bean class with "Test" appended and is written into
		// the package directory.
		String lName = new StringBuffer().append(getAdapterBeanClassname()).append("Test").toString();
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		
				printPackageStatement(pw) ;
				pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
				pw.flush() ;			
				// Print the  imports 
				for (Enumeration en = xImports.elements() ; en.hasMoreElements() ;) {
					pw.println("import " + en.nextElement() + ".*;") ;
				}
		
				String actualPkg = getPackageName();
				if (!"".equals(actualPkg))
					actualPkg = new StringBuffer().append(actualPkg).append( ".").toString();
				pw.print(new StringBuffer("import ").append(actualPkg).append("message").append(".*;").append(LS).toString()) ; 
				pw.print("import java.util.*;" + LS) ;
				pw.print("import java.io.*;" + LS) ;
				pw.print("import com.ibm.epic.adapters.eak.common.*;" + LS) ;
				pw.print("import com.ibm.epic.adapters.eak.mcs.*;" + LS) ;
				pw.print("import com.ibm.mqao.mqak.ejbclient.*;" + LS) ;
				pw.print("import com.ibm.epic.trace.client.*;" + LS) ;
				pw.print("import com.ibm.epic.trace.exception.*;" + LS + LS) ; 	
				pw.println(new StringBuffer("public class ").append(lName).append(" {").append(LS).append(LS).toString()) ; 	
				pw.incrementIndent();
				pw.print(xExecuteMethods.toString()+LS) ;
				pw.print("static void printHelp() {" +LS+ "   " +"System.out.println(\"" +lName  + " usage: x [-f filename [-c]|{-pn value}]\");"+LS+"   "+"System.out.println(\"   x - The micro-flow to run, one of the following:\");"+LS) ;
				int count = 1;
				// The help list and the switch in main() both start at 1 and take two numbers for
				// every input terminal. The first number is the call with the terminal data object
				// and the second is the variant without it, so the numbers printed in the help
				// match the case labels generated below. With two navigators of one terminal each,
				// the help lists 1 to 4 and the switch has cases 1 to 4.
				for (int i = 0; i<xExecuteMethodNames.size(); i++) {
					Vector method = (Vector)xInputTermData.elementAt(i);
					for (int j = 0; j<method.size(); j++) {
						InputTerminalData data = ((InputTerminalData)method.elementAt(j));
						String termName = data.getTermName();
						MessageInstance mi = data.getMsgInstance();
						//catalog name
						pw.print("   "+"System.out.println(\"       "+ count++ +" - "+ xExecuteMethodNames.elementAt(i) +"("+termName+")\");"+LS) ;
						// recording the args for the 'new' methods;
						Vector paramTypes = new Vector();
						// main() makes the same call with the same inputs below, so the help and
						// the switch derive the same method name and argument types.
						String useName = getNonTDCMethodArgs(data, (String)xExecuteMethodNames.elementAt(i), paramTypes);
						//catalog new name
						pw.print("   "+"System.out.println(\"       "+ count++ +" - "+ useName + "(");
						for (int k = 0; k<paramTypes.size(); k++){
							if (k > 0)
								pw.print(", ");
							pw.print(paramTypes.get(k));
						}
						pw.print(")\");"+LS);	
						// Cater for the return of a native or simple ENA like message
						String str = "";
						if (paramTypes.size() > 0)
							str = (String)paramTypes.get(0);						
						// A single argument that is not a primitive, a primitive wrapper or String
						// is treated as a message object whose fields can be set one by one.
						// Otherwise the arguments are listed as plain input arguments.
						if ((paramTypes.size() == 1) 
						&& (!"java.lang.String".equals(str)) 
						&& (!"java.lang.Integer".equals(str)) 
						&& (!"java.lang.Float".equals(str)) 
						&& (!"java.lang.Double".equals(str)) 
						&& (!"java.lang.Boolean".equals(str)) 
						&& (!"java.lang.Long".equals(str)) 
						&& (!"java.lang.Short".equals(str)) 
						&& (!"java.lang.Character".equals(str)) 
						&& (!"java.lang.Byte".equals(str)) 
						&& (!"int".equals(str)) 
						&& (!"float".equals(str)) 
						&& (!"double".equals(str)) 
						&& (!"boolean".equals(str)) 
						&& (!"long".equals(str)) 
						&& (!"short".equals(str)) 
						&& (!"char".equals(str)) 
						&& (!"byte".equals(str))) {
							pw.print("   System.out.println(\"          Optionally set these variables in the \");"+LS);
							pw.print("   System.out.println(\"          "+str+" object:\");"+LS);
							int inc = 0;
							NodeList nl = mi.getCompoundType().getElementsByTagName("MRTypeMember");
							int num = nl.getLength();
							// Members typed java.lang.Class and array members are skipped, and inc
							// counts only the members kept. The object case in main() skips the
							// same members, so -p1, -p2 and so on in the help name the same fields
							// that are parsed there.
							for (int n = 0; n < num; ++n) {
								Element e = GeneratorHelper.resolveTypeMember(xModel, (Element)nl.item(n)) ;
								String type = JavaGeneratorHelper.getNativeType(e);
								boolean isElementArray = isElementArray(e);
								if (!"java.lang.Class".equals(type) && !isElementArray){
									String param = e.getAttribute("xmi.label");
									pw.print("   System.out.println(\"          "+"-p"+ ++inc+ " - " +"set the "+param+" field\");"+LS);																	
								}
							}
						} else if (paramTypes.size() > 0){
							// Only primitive, wrapper and String arguments are listed. Their -pN
							// number is the argument position plus one, which is the same
							// numbering main() uses to parse them.
							pw.print("   System.out.println(\"          Optionally set these input arguments \");"+LS);
							for (int m = 0; m<paramTypes.size(); m++) {
								str = (String)paramTypes.get(m);
								if (("java.lang.String".equals(str)) 
								|| ("java.lang.Integer".equals(str)) 
								|| ("java.lang.Float".equals(str)) 
								|| ("java.lang.Double".equals(str)) 
								|| ("java.lang.Boolean".equals(str)) 
								|| ("java.lang.Long".equals(str)) 
								|| ("java.lang.Short".equals(str)) 
								|| ("java.lang.Character".equals(str)) 
								|| ("java.lang.Byte".equals(str)) 
								|| ("int".equals(str)) 
								|| ("float".equals(str)) 
								|| ("double".equals(str)) 
								|| ("boolean".equals(str)) 
								|| ("long".equals(str)) 
								|| ("short".equals(str)) 
								|| ("char".equals(str)) 
								|| ("byte".equals(str))){
									pw.print("   System.out.println(\"          -p"+(m+1)+" - "+paramTypes.get(m)+" arg_"+ m+"\");"+LS);																	
								}
							}
						}
					}
				}
				pw.print("   System.out.println(\"   f - The filename containing the XML EpicMessage.\");"+LS+"   "+"System.out.println(\"       If the input terminal is an object type, \");"+LS+"   "+"System.out.println(\"       the file should contain a serialized version\");"+LS+"   "+"System.out.println(\"       of the object\");"+LS
						+"   "+"System.out.println(\"       If the -c option is used, the file will be used as the bodyData\");"+LS+"   "+"System.out.println(\"   c - Use the file contents for the EpicMessage bodyData\");"+LS+"}"+LS+LS);

	// Start of the main method which handles all the parsing
				pw.print("public static void main(String[] args) {"+LS+LS);
				pw.incrementIndent();
				// In the generated main(), args[0] must be the case number. A value that is not an
				// integer prints the help and returns, and so do -? and an empty argument list.
				pw.print("int option = 0;" + LS + "String fname = null;"+LS+"String file_input = null;"+LS+"EpicMessage em = null;"+LS+"String data = null;"+LS+"boolean createMessage = false;"+LS+"boolean useFile = true;"+LS+LS+"if (args.length > 0) {"+LS+"   "+"try {"+LS+"   "+"   "+"option = Integer.parseInt(args[0]);"+LS+"   "+"} catch (NumberFormatException nfe) {"+LS+"   "+"   "+"printHelp();"+LS+"   "+"   "+"return;"+LS+"   "+"}"+LS+LS+"   "+"String help = AdapterUtil.getParameterValue(\"-?\", args);"+LS+"   "+"if (help != null) {"+LS+"   "+"   "+"printHelp();"+LS+"   "+"   "+"return;"+LS+"   "+"}"+LS+"   "+"fname = AdapterUtil.getParameterValue(\"-f\", args);"+LS+"   "+"if ((fname == null) || (\"\".equals(fname))) {"+LS+"   "+"   "+"useFile = false;"+LS+"   "+"}"+LS+LS+"   "+"String create = AdapterUtil.getParameterValue(\"-c\", args);"+LS+"   "+"if (create != null) {"+LS+"   "+"   "+"createMessage = true;"+LS+"   "+"}"+LS+"} else {"+LS+"   "+"printHelp();"+LS+"   "+"return;"+LS+"}"+LS+LS+"try {"+LS);
				pw.incrementIndent();
				pw.print("if (useFile) {" +LS);
				pw.incrementIndent();
				// With -c the whole file becomes the body data of a default message. Without it,
				// the file is parsed as a complete EpicMessage and its body data is taken from
				// that.
				pw.print("System.out.println(\"Reading from filename <\" + fname + \">\");"+LS+ "file_input = MQAOUtil.readFile(fname);"+LS + "System.out.println(\"File <\" + fname + \"> read successfully.\");"+LS+LS+ "if (createMessage) {"+LS+"   "+ "System.out.println(\"Creating default EpicMessage.\");"+LS+"   "+ "em = new EpicMessage(\"TEST2\", null);"+LS+"   "+ "em.setBodyData(file_input);"+LS +"   "+"em.setBodyType(\"DEFAULT\");"+LS +"   "+"em.setBodyCategory(\"DEFAULT\");"+LS +"   "+"data = file_input;"+LS + "} else {"+LS+"   "+"System.out.println(\"Creating EpicMessage from input file.\");"+LS+"   "+"em = new EpicMessage(file_input);"+LS +"   "+"data = (String)em.getBodyData();"+LS + "}"+LS);
				pw.decrementIndent();
				pw.print("} else {"+LS+"   "+"System.out.println(\"Creating default EpicMessage.\");"+LS+"   "+"em = new EpicMessage(\"TEST2\", null);"+LS+"   "+"em.setBodyType(\"DEFAULT\");"+LS+"   "+"em.setBodyCategory(\"DEFAULT\");"+LS+"}"+LS+LS);
				//Create the driver instance
				pw.print(lName+" testdriver = new " + lName + "();" + LS + "switch (option) {"+LS);
				pw.incrementIndent();
				int index = 1;
				// never set, so the IOException handler is not generated
				int ioCatch = 0;
				// xExecuteMethodNames, xInputTermData and xNavPackageNames are read with the same
				// index i. generateImplementation fills all three once per top-level navigator, in
				// the same order, so position i in each belongs to the same navigator. Inner flows
				// are never added to them, so they get no case here.
				for (int i = 0; i<xExecuteMethodNames.size(); i++) {
					Vector method = (Vector)xInputTermData.elementAt(i);
					for (int j = 0; j<method.size(); j++){
						InputTerminalData data = (InputTerminalData)method.elementAt(j);
						String termName = data.getTermName();
						MessageInstance mi = data.getMsgInstance();
						// Odd-numbered case: the terminal data object is built by <term>Mapper
						// from data and given the message as context before the execute method is
						// called.
						pw.print("case "+index++ +":"+LS+"{"+LS+"   "+ termName + "Mapper tdc = new "+termName+"Mapper();"+LS + "   " + termName +" inData = null;"+LS);
						pw.print("   " + "inData = ("+termName+")tdc.transformToTDC(data);"+LS);
						pw.print("   "+"inData.setContext(em);"+LS+"   " + termName + " outData = null;"+LS+"   " + "try {"+LS+ "   " + "   " +"outData = testdriver."+xExecuteMethodNames.elementAt(i)+"(inData);"+LS+"   "+"} catch (Throwable exc) {"+LS+"   "+"   "+"System.out.println(\"Received exception calling "+xExecuteMethodNames.elementAt(i)+" \" + exc);"+LS+"   "+"}"+LS+"   "+"break;"+LS+"}"+LS);
						// Add cases to exercise all variants of the method for 'unimplicated' messages
						Vector paramTypes = new Vector();
						// This is the same derivation as in printHelp, so the method called here
						// is the one listed under the even-numbered help entry.
						String useName = getNonTDCMethodArgs(data, (String)xExecuteMethodNames.elementAt(i), paramTypes);
						pw.print("case "+index++ +":"+LS+"{"+LS);
						String str = "";
						String propertyName = "";
						if (paramTypes.size() > 0)
							str = (String)paramTypes.get(0);
						// Three shapes are handled. A single type that is not a primitive, a
						// wrapper or String builds an object named obj and sets its fields. A
						// single String replaces data. Any other non-empty list becomes arg_0,
						// arg_1 and so on. An empty list leaves propertyName empty, and the call
						// is generated with no arguments.
						if ((paramTypes.size() == 1) 
						&& (!"java.lang.String".equals(str)) 
						&& (!"java.lang.Integer".equals(str)) 
						&& (!"java.lang.Float".equals(str)) 
						&& (!"java.lang.Double".equals(str)) 
						&& (!"java.lang.Boolean".equals(str)) 
						&& (!"java.lang.Long".equals(str)) 
						&& (!"java.lang.Short".equals(str)) 
						&& (!"java.lang.Character".equals(str)) 
						&& (!"java.lang.Byte".equals(str)) 
						&& (!"int".equals(str)) 
						&& (!"float".equals(str)) 
						&& (!"double".equals(str)) 
						&& (!"boolean".equals(str)) 
						&& (!"long".equals(str)) 
						&& (!"short".equals(str)) 
						&& (!"char".equals(str)) 
						&& (!"byte".equals(str))){
							propertyName = "obj";
							pw.print("   "+str+" "+ propertyName +" = new "+ str+"();"+LS);
							// now parse the paramater value
							NodeList nl = mi.getCompoundType().getElementsByTagName("MRTypeMember");
							int num = nl.getLength();
							int index2 = 0;
							// index2 advances only for members that are neither java.lang.Class
							// nor arrays, as in the help text, so -pN always names the Nth
							// settable member in model order. A member whose type matches none of
							// the conversions below still uses up its -pN number, but its
							// generated if block is empty.
							for (int n = 0; n < num; ++n) {
								Element member = GeneratorHelper.resolveTypeMember(xModel, (Element)nl.item(n)) ;
								String type = JavaGeneratorHelper.getNativeType(member);
								boolean isElementArray = isElementArray(member);
								if (!"java.lang.Class".equals(type) && !isElementArray){
									index2++; 
									pw.print("   String param"+index2+" = AdapterUtil.getParameterValue(\"-p"+index2+"\", args);"+LS+"   "+"if ((param"+index2+" != null) && (!\"\".equals(param"+index2+"))) {"+LS);
									String postfix = null;
									if ("java.lang.String".equals(type))
										postfix = "param"+index2;
									else if ("int".equals(type))
										postfix = "new Integer(param"+index2+").intValue()";
									else if ("java.lang.Integer".equals(type))
										postfix = "new Integer(param"+index2+")";
									else if ("double".equals(type))
										postfix = "new Double(param"+index2+").doubleValue()";
									else if ("java.lang.Double".equals(type))
										postfix = "new Double(param"+index2+")";
									else if ("float".equals(type))
										postfix = "new Float(param"+index2+").floatValue()";
									else if ("java.lang.Float".equals(type))
										postfix = "new Float(param"+index2+")";
									else if ("long".equals(type))
										postfix = "new Long(param"+index2+").longValue()";
									else if ("java.lang.Long".equals(type))
										postfix = "new Long(param"+index2+")";
									else if ("short".equals(type))
										postfix = "new Short(param"+index2+").shortValue()";
									else if ("java.lang.Short".equals(type))
										postfix = "new Short(param"+index2+")";
									else if ("byte".equals(type))
										postfix = "new Byte(param"+index2+").byteValue()";
									else if ("java.lang.Byte".equals(type))
										postfix = "new Byte(param"+index2+")";
									else if ("boolean".equals(type))
										postfix = "new Boolean(param"+index2+").booleanValue()";
									else if ("java.lang.Boolean".equals(type))
										postfix = "new Boolean(param"+index2+")";
									else if ("char".equals(type))
										postfix = "new Character(param"+index2+".charAt(0)).charValue()";	
									else if ("java.lang.Character".equals(type))
										postfix = "new Character(param"+index2+".charAt(0))";	
									if (postfix != null){
										String accessor = JavaGeneratorHelper.getWriteAccessor(member, propertyName , postfix, true); 
										pw.print("   "+"   "+accessor+";"+LS);
									}
									pw.print("   "+"}"+LS);
								}
							}
						} else if ((paramTypes.size() == 1) && ("java.lang.String".equals(str))){
								// Generate the handling for a string argument for the data
								propertyName = "data";
								pw.incrementIndent();
								// A String from -p1 replaces data only when no -f file was given.
								// With a file, data already holds either the file contents or the
								// parsed body data.
								pw.print("if (!useFile) {"+LS+"   "+"String param1 = AdapterUtil.getParameterValue(\"-p1\", args);"+LS+"   "+"if ((param1 != null) && (!\"\".equals(param1))) {"+LS+"   "+"   "+"data = param1;"+LS+"   "+"}"+LS+"} "+LS);
								pw.decrementIndent();
							}
						else if (paramTypes.size() > 0){
							for (int m = 0; m<paramTypes.size(); m++) {
								str = (String) paramTypes.get(m);
								String useDefault = null;
								String postfix = null;
								if ("java.lang.String".equals(str)){
									useDefault = "null"; 
									postfix = "param"+(m+1);
								} else if ("int".equals(str)){
									useDefault = "0"; 
									postfix = "new Integer(param"+(m+1)+").intValue()";
								} else if ("java.lang.Integer".equals(str)){
									useDefault = "null"; 
									postfix = "new Integer(param"+(m+1)+")";
								} else if ("double".equals(str)){
									useDefault = "0.0"; 
									postfix = "new Double(param"+(m+1)+").doubleValue()";
								} else if ("java.lang.Double".equals(str)){
									useDefault = "null"; 
									postfix = "new Double(param"+(m+1)+")";
								} else if ("float".equals(str)){
									useDefault = "0.0f"; 
									postfix = "new Float(param"+(m+1)+").floatValue()";
								} else if ("java.lang.Float".equals(str)){
									useDefault = "null"; 
									postfix = "new Float(param"+(m+1)+")";
								} else if ("long".equals(str)){
									useDefault = "0L"; 
									postfix = "new Long(param"+(m+1)+").longValue()";
								} else if ("java.lang.Long".equals(str)){
									useDefault = "null"; 
									postfix = "new Long(param"+(m+1)+")";
								} else if ("short".equals(str)){
									useDefault = "0"; 
									postfix = "new Short(param"+(m+1)+").shortValue()";
								} else if ("java.lang.Short".equals(str)){
									useDefault = "null"; 
									postfix = "new Short(param"+(m+1)+")";
								} else if ("byte".equals(str)){
									useDefault = "0"; 
									postfix = "new Byte(param"+(m+1)+").byteValue()";
								} else if ("java.lang.Byte".equals(str)){
									useDefault = "null"; 
									postfix = "new Byte(param"+(m+1)+")";
								} else if ("boolean".equals(str)){
									useDefault = "false"; 
									postfix = "new Boolean(param"+(m+1)+").booleanValue()";
								} else if ("java.lang.Boolean".equals(str)){
									useDefault = "null"; 
									postfix = "new Boolean(param"+(m+1)+")";
								} else if ("char".equals(str)){
									useDefault = "0"; 
									postfix = "new Character(param"+(m+1)+".charAt(0)).charValue()";	
								} else if ("java.lang.Character".equals(str)){
									useDefault = "null"; 
									postfix = "new Character(param"+(m+1)+".charAt(0))";	
								}
							// Primitive types default to zero or false, and wrappers and String
							// default to null, so an omitted -pN still leaves a value to pass. For
							// (int, java.lang.String), the generated code declares arg_0 = 0 and
							// arg_1 = null, then reads -p1 and -p2.
							if (useDefault != null)	
							pw.print("   "+str+" arg_"+m+" = "+useDefault+";"+LS);
							pw.print("   String param"+(m+1)+" = AdapterUtil.getParameterValue(\"-p"+(m+1)+"\", args);"+LS+"   "+"if ((param"+(m+1)+" != null) && (!\"\".equals(param"+(m+1)+"))) {"+LS);
							if (postfix != null){
								pw.print("   "+"   "+ "arg_"+m+" = " + postfix +";"+LS);
							}
							pw.print("   "+"}"+LS);
							}
						}
		// Generate the call to the appropriate method using the argument data.
						pw.print("   "+"try {"+LS+"   "+"   "+"testdriver."+useName+"(");
						// An empty propertyName means the argument-list variant is called.
						// Otherwise the single obj or data variable is passed.
						if (propertyName.equals(""))
							for (int k = 0; k<paramTypes.size(); k++) {
								if (k > 0)
									pw.print(", ");
								pw.print("arg_"+k);
							}
						else
							pw.print(propertyName);
						pw.print(");"+LS);
						pw.print("   "+"} catch (Throwable exc) {"+LS+"   "+"   "+"System.out.println(\"Received exception calling "+xExecuteMethodNames.elementAt(i)+" \" + exc);"+LS+"   "+"}"+LS+"   "+"break;"+LS+"}"+LS);
					}
				}
			// Any number without a case prints the help and ends main().
			pw.print("default:"+LS+"   "+"printHelp();"+LS+"   "+"return;"+LS);	
			pw.decrementIndent();
			pw.print("} // end switch"+LS+LS);
			pw.decrementIndent();
			pw.print("} catch (AdapterException aE) {"+LS+"   "+"System.out.println(\"Adapter Exception returned:\" + aE);"+LS+"} catch (MQAOException mqaoE) {"+LS+"   "+"System.out.println(\"MQAO Exception returned:\" + mqaoE);"+LS+"} catch (AdapterRuntimeException arE) {"+LS+"   "+"System.out.println(\"Adapter Runtime Exception returned: \" + arE);"+LS);
			if (ioCatch != 0)
				pw.print("} catch (IOException ioE) {"+LS+"   "+"System.out.println(\"IOException returned: \" + ioE);"+LS);
			pw.print("}"+LS+LS);
			pw.decrementIndent();
			pw.print("} /* end main() */"+LS+LS);
			pw.decrementIndent();
				pw.print(new StringBuffer().append("} // End class ").append(lName).append(LS).toString()) ; 	
			} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
			if (pw != null){
				pw.flush();
				pw.close();
			}
	}

}
	/**
 * Write the session bean class of the Enterprise Java Bean.
 */

public void writeSessionBean() {
	IndentablePrintWriter pw = null;

	try {
		String lName = new StringBuffer().append(getAdapterBeanClassname()).append("Bean").toString();
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		
		printPackageStatement(pw) ;
		pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
		pw.flush() ;			
		// printImports supplies javax.ejb, which the unqualified SessionBean below needs.
		printImports(pw);
		String actualPkg = getPackageName();
		if (!"".equals(actualPkg))
			actualPkg = new StringBuffer().append(actualPkg).append( ".").toString();
		// The message subpackage matches the "message" directory created by
		// getPackageDirectoryName.
		pw.print(new StringBuffer("import ").append(actualPkg).append("message").append(".*;").append(LS).append(LS).toString()) ; 	
		pw.println(new StringBuffer("public class ").append(lName).append(" implements SessionBean {").append(LS).append(LS).toString()) ;	
		pw.incrementIndent();
		// The mySessionCtx field declared here is the one read and written by the generated
		// getSessionContext and setSessionContext.
		printConstants(pw) ;
		pw.print(xExecuteMethods.toString()) ;
		pw.print(new StringBuffer("/**").append(LS).append(" * ejbActivate method comment").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ "public void ejbActivate() throws java.rmi.RemoteException {}"+LS+LS
			+ new StringBuffer("/**").append(LS).append(" * ejbCreate method comment").append(LS).append(" * @exception javax.ejb.CreateException The exception description.").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ "public void ejbCreate() throws javax.ejb.CreateException, java.rmi.RemoteException {}"+LS+LS
			+ new StringBuffer("/**").append(LS).append(" * ejbPassivate method comment").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ "public void ejbPassivate() throws java.rmi.RemoteException {}"+LS+LS
			+ new StringBuffer("/**").append(LS).append(" * ejbRemove method comment").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ "public void ejbRemove() throws java.rmi.RemoteException {}"+LS+LS
			+ new StringBuffer("/**").append(LS).append(" * getSessionContext method comment").append(LS).append(" * @return javax.ejb.SessionContext").append(LS).append(" */").append(LS).toString()
			+ "public javax.ejb.SessionContext getSessionContext() {"+LS+"   "+"return mySessionCtx;"+LS+"}" + LS+LS
			+ new StringBuffer("/**").append(LS).append(" * setSessionContext method comment").append(LS).append(" * @param ctx javax.ejb.SessionContext").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ "public void setSessionContext(javax.ejb.SessionContext ctx) throws java.rmi.RemoteException {"+LS+"   "+"mySessionCtx = ctx;"+LS+"}" + LS+LS) ;
		pw.decrementIndent();
		pw.print(new StringBuffer().append(LS).append("} // End class ").append(lName).append(LS).toString()) ; 	
	} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
		if (pw != null){
			pw.flush();
			pw.close();
	}
}
}
	/**
 * Write the exception class thrown by the Enterprise Java Bean.
 */
public void writeSessionBeanException() {
	IndentablePrintWriter pw = null;

	try {
		String lName = new StringBuffer().append(getAdapterBeanClassname()).append("Exception").toString();
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		
		printPackageStatement(pw) ;
		pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
		pw.flush() ;
		pw.print(new StringBuffer("/**").append(LS).append(" * This is an Exception thrown by the Enterprise Java Bean").append(LS).append(" */").append(LS).toString()) ;
		// The generated exception has only a String constructor.
		pw.print(new StringBuffer().append("public class ").append(lName).append(" extends Exception {").append(LS).append(LS).toString()) ;	
		pw.incrementIndent();
		pw.print(new StringBuffer().append("public ").append(lName).append("(java.lang.String s) {").append(LS).append("   ").append("super(s);").append(LS).append("}").append(LS).toString()) ; 	
		pw.decrementIndent();
		pw.print(new StringBuffer().append("} // End class ").append(lName).append(LS).toString()) ; 	
		
		} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
		if (pw != null){
			pw.flush();
			pw.close();
		}
	}
} 
	/**
 * Write the Home interface of the Session Bean.
 */
public void writeSessionBeanHome() {
	IndentablePrintWriter pw = null;

	try {
		String lName = new StringBuffer().append(getAdapterBeanClassname()).append("Home").toString();
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();
		
		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}
		
		printPackageStatement(pw) ;
		pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
		pw.flush() ;
		pw.print(new StringBuffer("/**").append(LS).append(" * This is a Home interface for the Session Bean").append(LS).append(" */").append(LS).toString()) ;
		pw.print(new StringBuffer().append("public interface ").append(lName).append(" extends javax.ejb.EJBHome {").append(LS).append(LS).toString()) ;	
		pw.incrementIndent();
		String actualPkg = getPackageName();
		if (actualPkg != null && !"".equals(actualPkg))
			actualPkg = new StringBuffer().append(actualPkg).append( ".").toString();
		else
			actualPkg = "";
		// create() returns the remote interface, fully qualified, which is the class written by
		// writeSessionBeanRemoteInterface.
		pw.print(new StringBuffer("/**").append(LS).append(" * create method for a session bean").append(LS).append(" * @return ").append(actualPkg).append(lName).append(LS).append(" * @exception javax.ejb.CreateException The exception description.").append(LS).append(" * @exception java.rmi.RemoteException The exception description.").append(LS).append(" */").append(LS).toString()
			+ new StringBuffer().append(actualPkg).append(getAdapterBeanClassname()).append(" create() throws javax.ejb.CreateException,").append(LS).append("   ").append("   ").append("java.rmi.RemoteException;").append(LS).append(LS).toString()) ;
		pw.decrementIndent();
		pw.print(new StringBuffer().append("} // End class ").append(lName).append(LS).toString()) ; 	
		} catch (Exception e){
		GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
		if (pw != null){
			pw.flush();
			pw.close();
	}
}
}
	/**
 * Write the Remote interface of the Enterprise Java Bean.
 */
public void writeSessionBeanRemoteInterface() {
	IndentablePrintWriter pw = null;

	try {
		// The remote interface takes the bean class name itself. The same name is used as the JNDI
		// name and as remote-interface in the deployment XML.
		String lName = getAdapterBeanClassname();
		String fName = new StringBuffer().append(getPackageDirectoryName()).append(lName).append(".java").toString();

		try {
			pw = new IndentablePrintWriter(new FileOutputStream(fName)) ;
			if (!new File(fName).exists())
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName })) ;
		} catch(IOException ioe) {
			throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[] { fName }));
		}

		printPackageStatement(pw) ;
		pw.print(getAdapterPrologue(lName, "java", xElement, xGenTime)) ;
		pw.flush() ;
		printImports(pw);
		pw.print(new StringBuffer("/**").append(LS).append(" * This is an Enterprise Java Bean Remote Interface").append(LS).append(" */").append(LS).toString()) ;
		pw.print(new StringBuffer("public ").append("interface").append(" ").append(lName).append(" extends javax.ejb.EJBObject").append(" {").append(LS).append(LS).toString()) ;	
		pw.incrementIndent();
		// xInterfaceMethods holds the interface declarations of every top-level navigator,
		// collected only when genejb is true.
		pw.print(xInterfaceMethods.toString()) ;
		pw.decrementIndent();
		pw.print(new StringBuffer().append("} // End class ").append(lName).append(LS).toString()) ; 	
		} catch (Exception e){
			GeneratorHelper.createAndThrowToolsModelException(e);	
	} finally {
			if (pw != null){
				pw.flush();
				pw.close();
			}
	}
}
}
