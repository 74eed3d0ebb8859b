package com.ibm.mqao.mqab.generators;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.appextensions.GeneralMessage;
import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.appextensions.ProgressInd;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.AdapterComponentInterface;
import com.ibm.mqao.mqab.generators.model.ClassComponent;
import com.ibm.mqao.mqab.generators.model.CommandComponent;
import com.ibm.mqao.mqab.generators.model.DataContextComponent;
import com.ibm.mqao.mqab.generators.model.DecisionComponent;
import com.ibm.mqao.mqab.generators.model.IterationComponent;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.NavigatorComponent;
import com.ibm.mqao.mqab.generators.model.TerminalComponent;
import com.ibm.mqao.mqab.generators.model.TypeInstanceContainer;

import java.awt.Frame;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The fundamental adapter generator class. Represents the generator.
 */
public class AdapterGenerator extends ProgressInd
                             implements GenerateAdapterGenConstants,
                                        MQABExceptionNLSMessageKey {

// Copyright notice
   private static final String copyright = 
      "Licensed Material - Property of Example Corp. All Rights Reserved.";
   
   protected NLSMessage xExceptionMessage = 
      new NLSMessageFactory().createNLSMessage("EXCEPTION");
      
   protected static AdapterGenerator xInstance  = null;
   /** Current indentation for generated code */
   protected String             xCurrIndent    = "   ";
   /** Current list of unique names */
   protected Hashtable          xUniqueNames   = new Hashtable();
   /** Time string for the generation (used to stamp generation blocks in source) */
   protected String             xGenTime       = "";
   /** Target directory of generation (directory for adapter package) */
   protected String             xDirectory     = null;
   /** Table of expanded message components keyed on message type id */
   protected Hashtable          xExpandedMessages = new Hashtable();
   /** Current range limit of progress indicator */
   protected int                xRangeLimit    = 0;
   /** Static instance of empty vector used to return if no datacontexts */
   protected final static Vector     xEmptyVector   = new Vector(1);
   /** Attributes of adapter from model */
   protected Hashtable          xAttributes = new Hashtable();
   /** Reference to model of adapter being generated */
   protected IBaseModel         xModel = null;
   /** Reference to element of adapter being generated */
   protected Element            xElement = null;
   /** Reference of navigator of the adapter being generated */
   protected NavigatorComponent xNavigator = null;
   /** Table of build methods to generate adapter */
   protected Hashtable          xCreationTable = null;
   /** Table of shared, nested data contexts */
   protected Hashtable          xSharedDataContexts = null;
   /** Table of model objects associated with generator objects */
   protected Hashtable          xModelObjects = new Hashtable();
   /** Table of model Terminal associated with their UUID*/
   protected Hashtable          xModelTerminals = null;
   /** Table of model types, keyed by type reference path */
   protected Hashtable          xModelTypes = new Hashtable();
   /** Tables of message type, keyed by UUID */
   protected Hashtable          xModelMessageTypes = new Hashtable();
   /** Stack of iterations in code */
   protected Stack              xIterations = new Stack();
   /** List of message sets */
   protected Hashtable          xMsgSetList = new Hashtable();


/**
 * Build a generation object based on the model element.
 */
protected AdapterGenerator() {
   // The toolkit's persistent model is read here because xModel has not been set yet when the
   // constructor runs.
   IBaseModel model = ToolkitApplication.getToolkitApplication().getPersistentModel();
   
   // Get references to message sets that are used by this model.  The second
   //    call gets references to message types that are included in the offboard
   //    project
   ElementVector localReferences = (ElementVector) model.getElementsByTagName("MRProjectRef");
   ElementVector offBoardReferences = (ElementVector) model.getOnServerDocReferences("MRM/MRProject", "MRProjectRef");
   
   Element element = null;
   Element project = null;
   
   // Resolve the local references
   for (int i=0; i<localReferences.getLength(); i++) {
      element = localReferences.item(i);
      project = model.resolveReference(element);
      xMsgSetList.put(element.getAttribute("href"),
                   project);
   }
   
   // Now add these projects to the table, being careful to check if there are
   //    duplicates (do not want to add it twice)
   for (int i=0; i<offBoardReferences.getLength(); i++) {
      element = offBoardReferences.item(i);
      project = model.resolveReference(element);
      if (!xMsgSetList.containsKey(element.getAttribute("href")))
         xMsgSetList.put(element.getAttribute("href"),
                      project);
   }
}
/**
 * Add an expanded message to the generator
 * @param instance Instance of message to add
 * @throws Exception any type of error while putting together an instance of
 * the contained data structure of this message instance
 * @return TypeInstanceContainer for the expanded message
 */
public TypeInstanceContainer addExpandedMessage(MessageInstance instance) 
                               throws Exception {
   // Instances are cached by message type, so every instance of the same type shares one expanded
   // container.
   TypeInstanceContainer expandedMsgInstance = 
        (TypeInstanceContainer) xExpandedMessages.get(instance.getMessageType());

   if (expandedMsgInstance == null) {
      expandedMsgInstance = new TypeInstanceContainer(xModel, instance);
      xExpandedMessages.put(instance.getMessageType(), expandedMsgInstance);
   }
   return expandedMsgInstance;      
}
/**
 * Add an expanded message generator to the generator
 * @param messageType Message type element to add
 * @throws Exception general Java exception
 * @return TypeInstanceContainer for the expanded message
 */
public TypeInstanceContainer addExpandedMessage(Element messageType) 
                               throws Exception {
   TypeInstanceContainer expandedMsgInstance = 
                             (TypeInstanceContainer) xExpandedMessages.get(messageType);
   // Only elements tagged MRMessage are expanded and cached. Any other element returns null and is
   // not stored, so a later call with it returns null again.
   if (expandedMsgInstance == null) {
      if (messageType.getTagName().equals("MRMessage")) {
         expandedMsgInstance = new TypeInstanceContainer(xModel, messageType);
         xExpandedMessages.put(messageType, expandedMsgInstance);
      }
   }
   return expandedMsgInstance;
}
/**
 * Add an iteration generator to the collection for nesting (inner loops are
 * pushed onto the stack)
 * @param iterator Iterator generator being used
 */
public void addIteration(IterationComponent iterator) {
   xIterations.push(iterator);
}
/**
 * Add a shared data context (as an instance), only when this is the only occurrence
 * of the data context usage
 * @param label Label of the data context (used as lookup)
 * @param msgInstance Object to hold container declaration
 */
public void addSharedDataContext(String label, MessageInstance msgInstance) {
   // The first instance registered under a label is kept as the container. Later instances with
   // the same label are pointed at it through setUseAtRuntime, and they never replace it.
   if (xSharedDataContexts == null) {
      xSharedDataContexts = new Hashtable();
      xSharedDataContexts.put(label, msgInstance);
   } else {
      MessageInstance container = 
        (MessageInstance) xSharedDataContexts.get(label);
      if (container != null) {
         msgInstance.setUseAtRuntime(container);
      } else {
         xSharedDataContexts.put(label,msgInstance);
      }
   }
}
/**
 * Add a name to the list of unique names.  The name is checked in the list, and
 * if it already exists as another object, a counter is added onto the name so
 * that it is unique
 * @param baseName  Base name to start with
 * @param owner     Object that owns the name
 * @return The base name (or base name plus counter) is returned
 */
public String addUniqueName(String baseName, Object owner) {
   int count = 1;
   String uname = baseName;
   Object labelOwner = null;
   
   // The name is reused when it is free or already held by the same owner. Otherwise a counter
   // starting at 1 is appended: if "order" belongs to another object, the result is "order1", then
   // "order2". Each candidate is checked again, so a base name that already ends in a digit cannot
   // clash.
   do {
      labelOwner = xUniqueNames.get(uname);
      if (labelOwner == null)
         break;
      if (labelOwner == owner)
         break;
      uname = baseName + (count++);         
   } while (true);

   // The owner is recorded even when it already held the name, so later calls with the same owner
   // return the same name.
   xUniqueNames.put(uname, owner);
   return uname;
}
/**
 * Create the representation of a class in the generation object tree
 * @param element Model element used in creation
 * @throws Exception general exception
 * @return Generation component created from model element
 */
public AdapterComponentInterface createClass(Element element)
          throws Exception {
             
   return new ClassComponent(this,element);
}
/**
 * Create the generation object that represents the command
 * @param element Model element representing the command
 * @throws Exception general exception
 * @return Component that represents this model element
 */
public AdapterComponentInterface createCommand(Element element) 
          throws Exception {
   return new CommandComponent(this, element);
}
/**
 * Create the generation object that represents the data context
 * @param element Model element representing the data context
 * @throws Exception general exception
 * @return Component that represents this model element
 */
public AdapterComponentInterface createDataContext(Element element)
          throws Exception {
   return new DataContextComponent(this, element);
}
/**
 * Build the item that represents a decision
 * @param element XML represenation of decision model object
 * @throws Exception  general exception
 * @return Decision component
 */
public AdapterComponentInterface createDecision(Element element)
                               throws Exception {
   return new DecisionComponent(this,element);
}
/**
 * Build the item that represents an iteration
 * @param element XML represenation of iteration model object
 * @throws Exception  general exception
 * @return Iteration component
 */
public AdapterComponentInterface createIteration(Element element)
                                throws Exception {
   return new IterationComponent(this,element);
}
/**
 * Create the generation object that represents the map
 * @param element Model element representing the map
 * @throws Exception general exception
 * @return Component that represents this model element
 */
public AdapterComponentInterface createMap(Element element) 
      throws Exception {
   return new MapComponent(this, element);
}
/**
 * Create the generation object that represents the navigator
 * @param element Model element representing the navigator
 * @throws ProgressCancel any cancelation of preocessing
 * @throws Exception general exception
 * @return Component that represents this model element
 */
public AdapterComponentInterface createNavigator(Element element) 
      throws ProgressCancel, Exception {
   return new NavigatorComponent(this, element);
}
/**
 * Create the generation object that represents the terminal
 * @param element Model element representing the terminal
 * @throws Exception general exception
 * @return Component that represents this model element
 */
public AdapterComponentInterface createTerminal(Element element) 
      throws Exception {
   return new TerminalComponent(this,element);
}
/**
 * return top-most iteration being processed (may not exist).
 * @return Component for current iteration (may be "null")
 */
public IterationComponent currentIteration() {
   // The innermost iteration is on top of the stack. The result is null outside any loop.
   return (xIterations.empty()) ? null : (IterationComponent)xIterations.peek();
}
/**
 * Decrement the indentation by the default amount
 */
public final void decrementIndent() {
   int indentAmount = "   ".length();
   // The indent never goes below empty. A string shorter than three characters is left unchanged.
   // It starts at three spaces, so outermost generated code is already indented once.
   if (xCurrIndent.length() >= indentAmount)
      xCurrIndent = xCurrIndent.substring(indentAmount);
}
/**
 * Generate the implementation of the adapter and all of its components (actions
 * with messaging, data contexts, and message field maps)
 * @throws Exception general exception
 */    
public void generateImplementation()
            throws Exception {
   
   String body = null;
   
   // Generate the body of each model type and trace it
   if (getModelTypes() == null)
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7308", 
            new Object[] {TagNamesBundle.getInstance().getString("Navigator"), 
                          ((AdapterComponent)xNavigator).getName() } ));
   {
      // Each model type component produces its body here through getBodyGeneration. Null or empty
      // bodies are not traced.
      Enumeration messageEnumeration = getModelTypes().elements();
      while (messageEnumeration.hasMoreElements()) {
         AdapterComponent component = (AdapterComponent) messageEnumeration.nextElement();
         body = component.getBodyGeneration();
         if ((body != null) && (body.length() > 0))
            Trace.getTraceObject().logNamedDebugTrace(this, "generateImplementation()","body = ["+body+"]");
      }
   }
}
/**
 * Get the value associated with one of the attribute identifiers
 * @param id    String identifying the attribute
 * @return The string value of the attribute, null if the attribute is
 *    not in the list of attributes
 */
public String getAttribute(String id) {
   return (String)getAttributes().get(id);
}
/**
 * Return the attributes of the adapter
 * @return Hashtable of attributes for this adapter
 */
public Hashtable getAttributes() {
   return xAttributes;
}
/**
 * Return collection of attribute values, tokenized at each comma
 * @param id String label that identifies the attribute
 * @return Vector of string values, one entry per comma separated value in 
 * the option
 */
public Vector getAttributes(String id) {
   // A missing attribute gives an empty vector. StringTokenizer skips empty tokens, so "a, b,,c"
   // gives a, b and c.
   Vector values = new Vector();
   String attrValue = (String) getAttributes().get(id);
   StringTokenizer st = null;
   
   if (attrValue != null) {
      st = new StringTokenizer(attrValue, ",");
      while (st.hasMoreElements())
         values.addElement(((String) st.nextElement()).trim());
   }
   return values;
}
/**
 * The creation table is a hashtable of methods on the ComponentBuilder that
 * provide generation objects, based on their types.  This method builds and
 * returns the hashtable for use in generating an adapter
 * @return Hashtable that maps creation methods against the model element types
 */
public Hashtable getCreationTable() {
   if (xCreationTable == null) {
      xCreationTable = new Hashtable();
      Class[] parms = { Element.class };
      // Methods are looked up by name with a single Element parameter. getMethod only finds public
      // methods, so each create method must stay public with exactly that signature. If one is not
      // found, the exception is swallowed and its key is simply absent from the table.
      try {
         // this.getClass() is used, so a subclass that overrides a create method has its override
         // registered. Keys are model tag names, and the three terminal kinds all map to
         // createTerminal.
         xCreationTable.put("ClassFC", 
            this.getClass().getMethod("createClass", parms));
         xCreationTable.put("CommandFC", 
            this.getClass().getMethod("createCommand", parms));
         xCreationTable.put("MapFC", 
            this.getClass().getMethod("createMap", parms));
         xCreationTable.put("DataContextFC",
            this.getClass().getMethod("createDataContext", parms));
         xCreationTable.put("IterationFC",
            this.getClass().getMethod("createIteration", parms));
         xCreationTable.put("DecisionFC",
            this.getClass().getMethod("createDecision", parms));
         xCreationTable.put("Navigator",
            this.getClass().getMethod("createNavigator", parms));
         xCreationTable.put("OutTerminal",
            this.getClass().getMethod("createTerminal", parms));
         xCreationTable.put("InTerminal",
            this.getClass().getMethod("createTerminal", parms));
         xCreationTable.put("ErrorTerminal",
            this.getClass().getMethod("createTerminal", parms));
      } catch (NoSuchMethodException expected) {}
   }
   return xCreationTable;
}
/**
 * Get the directory name from the model and check to make sure that it's
 * valid.
 * @throws ToolsModelException if there is a problem locating the directory
 * where the source code will be produced
 */
public String getDirectoryName()
{
   if (xDirectory == null) {
      // The directory comes from the "pathname" attribute, so setElement must already have loaded
      // the attributes. A missing or non-existent directory raises a ToolsModelException.
      xDirectory = (String)getAttributes().get("pathname");
      if (xDirectory == null || !(new File(xDirectory)).exists())
         throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304",
               new Object[] { xDirectory }));
   }
   return xDirectory;
}
/**
 * Return the root element used in this generation
 * @return Root element
 */
public Element getElement() {
   return xElement;
}
/**
 * Get an expanded message from the generator
 * @param instance Instance of message needed
 * @throws Exception any type of error while putting together an instance of
 * the contained data structure of this message instance
 * @return TypeInstanceContainer for the expanded message
 */
public TypeInstanceContainer getExpandedMessage(MessageInstance instance) 
                               throws Exception {
   return addExpandedMessage(instance);
}
/**
 * Get an expanded message (by message type element)
 * @param messageType Element that represents the element type
 * @throws Exception general exception
 * @return Message being included
 */
public TypeInstanceContainer getExpandedMessage(Element messageType) 
                               throws Exception {
   return addExpandedMessage(messageType);
}
/**
 * Return the expanded messages for the generator
 * @return Hashtable of expanded messages
 */
public Hashtable getExpandedMessages() {
   return xExpandedMessages;
}
/**
 * Get the file name (without pathname) for the file to be generated
 * @return File name without pathname included
 */
public String getFileName() {
   return (String)getAttributes().get("filename");
}
/**
 * Return the fully-qualified file name, including the directory name and path
 * separator
 * @return Fully-qualified file name (directory and file name)
 */
public String getFullFileName() {
   // The result is stored back under "fullfilename", so later calls skip the directory check. A
   // "fullfilename" attribute already supplied by the model takes precedence over the computed
   // name. For example, "/out" and "Adapter.java" give "/out/Adapter.java" on a system whose
   // separator is "/".
   String filename = (String)getAttributes().get("fullfilename");
   if (filename == null) {
      filename = getDirectoryName() + 
         System.getProperty("file.separator") + getFileName();
      getAttributes().put("fullfilename", filename);
   }
   return filename;
}
/**
 * Return the generation time of the program
 * @return Time String at the start of the generation
 */
public String getGenTime() {
   return xGenTime;
}
/**
 * Return an identifier (constant) of the object
 * @return String "AdapterGenerator"
 */
public String getIdentifier() {
   return "AdapterGenerator";
}
/**
 * Get the adapter generator.  If an instance already exists, then it is
 * returned.  Otherwise, the instance is created
 * @return Single instance of adapter generator
 */
public static AdapterGenerator getInstance() {
   // The instance is created on first call and kept until process() finishes.
   if (xInstance == null) {
      xInstance = new AdapterGenerator();
   }
   return xInstance;
}
/**
 * Get the maximum, or range, defined for progress values
 * @return Highest range represented in progress
 */
public int getMaxLength() {
   // A task length of -1 is treated as not yet set. The COMPLETETASK position is then used, or
   // zero when that lookup returns -1. The value is stored, so this fallback runs only once.
   if (getLengthOfTask() == -1) {
      int last = getMessage("COMPLETETASK");
      if (last == -1)
         setLengthOfTask(0);
      else
         setLengthOfTask(last);
   }
   return getLengthOfTask();
}
/**
 * Get the minimum, or lowest, value for progress
 * @return Zero (since progress starts at zero always)
 */
public int getMinLength() {
   return 0;
}
/**
 * Return the model object that this generation maps to
 * @return Model object
 */
public IBaseModel getModel() {
   return xModel;
}
/**
 * Get the generator built up from a specified model type
 * @param typeTag Identification of the type
 * @return MessageInstance generator specified by the type
 */
public Object getModelMessageType(String typeTag) {
   return getModelMessageTypes().get(typeTag);
}
/**
 * Get the generator built up from a specified model type
 * @param typeRef Element whose UUID identifies the type
 * @return MessageInstance generator specified by the type
 */
public Object getModelMessageType(Element typeRef) {
   // Lookup uses the xmi.uuid attribute, the same key that putModelMessageType stores under.
   return getModelMessageType((String)typeRef.getAttribute("xmi.uuid"));
}
/**
 * Return the table of message types that this instance generator can produce
 * @return Hashtable of possible messaging generators
 */
public Hashtable getModelMessageTypes() {
   return xModelMessageTypes;
}
/**
 * Return the collection of model objects
 * @return Hashtable (keyed by UUID) of model objects
 */
public Hashtable getModelObjects() {
   return xModelObjects;
}
/**
 * Return a hashtable (keyed by Reference name) of terminal objects
 * @return Hashtable (keyed by reference name) of terminals
 */
public Hashtable getModelTerminals() {
   // The table is created on first use, so this never returns null.
   if (xModelTerminals == null)
      xModelTerminals =  new Hashtable();
   return xModelTerminals;
}
/**
 * Return the collection of model types
 * @return Hashtable (keyed by label name) of data types (classes, etc.)
 */
public Hashtable getModelTypes() {
   return xModelTypes;
}
/**
 * Return the message set reference
 * @param ref  Reference string
 * @return Element if it exists
 */
public Element getProject(String ref) {
   // Message set hrefs are stored with the project segment, so the reference is rewritten to
   // match. For example, "MRM/Orders" becomes "MRM/MRProject/Orders". A result that matches no
   // stored href returns null.
   String partialRef = GeneratorHelper.replaceString(ref,
      "MRM/", "MRM/MRProject/");
   return (Element)xMsgSetList.get(partialRef);
}
/**
 * Return the current range limit
 * @return Current Limit of range
 */
public int getRangeLimit() {
   return xRangeLimit;
}
/**
 * Get the generator for the shared data context specified by the label.  If
 * it does not exist, null is returned
 * @param label Label of the shared data context needed (used as an index
 *    into the list of shared data contexts)
 * @return Object holds the containers in a shared data context ("null" if the
 *    labelled container does not exist)
 */
public MessageInstance getSharedDataContext(String label) {
   if (xSharedDataContexts == null)
      return null;
   return (MessageInstance) xSharedDataContexts.get(label);
}
/**
 * Return the names defined, in the current scope, for this generation
 * @return Hashtable of unique names used in the generation
 */
public Hashtable getUniqueNames() {
   return xUniqueNames;
}
/**
 * Increment the indentation by the default amount
 */
public final void incrementIndent() {
   xCurrIndent = xCurrIndent + "   ";
}
/**
 * Get the default indentation string
 * @return Indentation string at this point in the generation
 */
public final String indent() {
   return xCurrIndent;
}
/**
 * Initialize the fundamental pieces of the generation that can be done before
 * and after the generation of the adapter.  Primarily, this creates and 
 * initializes the progress indicator
 */
public void initialize() {
    initialize(ToolkitApplication.getToolkitApplication().getFrame());
}
/**
 * Initialize the fundamental pieces of the generation that can be done before
 * and after the generation of the adapter.  Primarily, this creates and 
 * initializes the progress indicator
 * @param f Frame for popup progress dialog to wait on
 */
public void initialize(Frame f) {
   prepare(ProgressInd.PROGRESS__DESC, ProgressInd.PROGRESS_NODISPLAY, f);
}
/**
 * Initialize the adapter generation for building.  At this point, we have
 * an adapter element, and we need the adapter representation of the code that
 * it generates.
 * @throws ProgressCancel if the user cancels preparing for generation
 * @throws Exception the any other exception during generation
 */
public void initializeGeneration()
            throws ProgressCancel, Exception {
   updatePrimaryStatus("STARTING");
   
   // Check that the output directory exists
   getDirectoryName();
   
   // The navigator component is the root of the generation
   NodeList stateFlows = xElement.getElementsByTagName("NavigatorTypeRef");
   // Only the first NavigatorTypeRef is used. The navigator is the root of the component tree, and
   // generateImplementation depends on it. If there is none, generation stops here, before any
   // component is built.
   if (stateFlows.getLength() != 0) {
      xNavigator = (NavigatorComponent)createNavigator(
         xModel.resolveReference((Element)stateFlows.item(0)));
      xNavigator.defineParameters();
   } else
      throw new ToolsModelException(xMessages.getString("AQM0001"));
}
/**
 * Returns whether the processing has an iteration in it or not
 * @return Returns "true" if the iterator stack is non-empty
 */
public boolean isInIteration() {
   return !xIterations.empty();
}
/**
 * Main method from AdapterGenerator
 * This is the method that generates the adapter code.
 */
public final void process() { 
 
   try {
        // A cancellation requested before the run starts skips all work, but the finally block
        // still closes and resets the instance.
        if ( isCancelled() )
           throw new ProgressCancel();
      Trace.getTraceObject().logNamedDebugEntry(this,"generate()");
      
      // The stamp uses the default locale's date-time format in the default time zone, and it is
      // taken once per run so every generated block carries the same time.
      DateFormat dateFormat = DateFormat.getDateTimeInstance();
      dateFormat.setTimeZone(TimeZone.getDefault());
      xGenTime = dateFormat.format(new Date());
      
      // Initialize the generation by building the central object (the navigator)
      //    that encapsulates everything in one component
      initializeGeneration();
          
      // Actually generate the implementation
      generateImplementation();
      
      // Last: End of generation.  Update progress message list.
      updateProgress();
        
   } catch ( Exception e ) {
      // Any failure, including ProgressCancel, goes to handleException. process itself never
      // throws.
      handleException(e);
   } finally {
      try {
         // A failure in close is ignored so that the singleton is still reset and the exit trace
         // is still logged.
         close(); 
      } catch ( Exception e ) {
      }
      // Clearing the singleton makes the next getInstance() build a fresh generator, so unique
      // names, expanded messages, iterations and attributes never carry over from one run to the
      // next. It also re-reads the message set references.
      xInstance = null;
      Trace.getTraceObject().logNamedDebugExit(this,"generate()");
   }
}
/**
 * Store this model type in the table
 * @param type Element representation of this model type
 */
public void putModelMessageType(Element type) {
   getModelMessageTypes().put(type.getAttribute("xmi.uuid"), type);
}
/**
 * Remove the topmost iteration generator (if one were added)
 */
public void removeIteration() {
   // An empty stack makes pop throw EmptyStackException, so every call must pair with an earlier
   // addIteration.
   xIterations.pop();
}
/**
 * Store the model element for use throughout generation
 * @param element Element that represents the model
 */
public void setElement(Element element) {
   // A reference element is resolved through xModel, so setModel must be called before setElement.
   if (ToolsModelUtil.isReference(element))
      xElement = xModel.resolveReference(element);
   else
      xElement = element;

   NodeList nodes = xElement.getElementsByTagName("AttributeGroup");
   Element attrs = null;
   // Groups are scanned from last to first, so the last AttributeGroup in document order whose
   // xmi.label matches getIdentifier() is used. getElementsByTagName searches all descendants, so
   // nested groups are candidates too.
   for (int i=nodes.getLength(); i>0; i--) {
      if (getIdentifier().equals(((Element)nodes.item(i-1)).
            getAttribute("xmi.label"))) {
         attrs = (Element)nodes.item(i-1);
         break;
      }
   }
   
   if (attrs != null) {
      NodeList attrValues = attrs.getElementsByTagName("Attribute");
      if (attrValues.getLength() > 0) {
         // Attributes are stored from last to first, so when two share a label, the one earlier in
         // document order is put last and wins. Values are trimmed. Attributes already in the
         // table are not cleared.
         for (int i=attrValues.getLength(); i>0; i--) {
            Element valueElement = ((Element)attrValues.item(i-1));
            xAttributes.put(valueElement.getAttribute("xmi.label"),
               valueElement.getAttribute("value").trim());
         }
      }
   }
}
/**
 * Set the generation time for the adapter
 * @param time  Time expressed in string format
 */
public void setGenTime(String time) {
   xGenTime = time;
}
/**
 * Store the model object for later use.
 * @param model Root object of the model hierarchy
 */
public void setModel(IBaseModel model) {
   xModel = model;
}
/**
 * Store a table of message types keyed on their unique identifiers
 * @param typeTable Hashtable of message types
 */
public void setModelMessageTypes(Hashtable typeTable) {
   // The given table itself becomes the generator's table, so later changes made through either
   // reference are seen by both.
   xModelMessageTypes = typeTable;
}
/**
 * Set the range limit of progress
 * @param limit New limit for progress 
 */
public void setRangeLimit(int limit) {
   xRangeLimit = limit;
}
/**
 * Set the table of unique names
 * @param namelist List of names that are unique within this generation's scope
 */
public void setUniqueNames(Hashtable namelist) {
   xUniqueNames = namelist;
}
/**
 * Update progress to reflect the current status
 * @param current    The current status of generation (key to index values into
 *                   the list of ProgressInd messages)
 * @throws ProgressCancel if user cancels processing
 * @throws Exception general exception
 */
public void updatePrimaryStatus(String current) 
   throws ProgressCancel, Exception {
   updatePrimaryStatus(current, null);
}
/**
 * Update progress to reflect the current status
 * @param current    The current status of generation (key to index values into
 *                   the list of ProgressInd messages)
 * @param parms     Array of parameters used in substituting the value in the
 *                  message associated with the status
 * @throws ProgressCancel if user cancels processing
 * @throws Exception general exception
 */
public void updatePrimaryStatus(String current, Object[] parms) 
         throws ProgressCancel, Exception {
   try {
      boolean doneFlag = false;
      // "COMPLETE" is the only status that marks the message list as done.
      if (current.equals("COMPLETE"))
         doneFlag = true;
      String msg = xMessages.getString(current+"MSG");
      if (parms != null) {
         new MQAOFormat();
         msg = MQAOFormat.format(msg, parms);
      }
      updateMsgProgress(msg);
      updateMsgList(new GeneralMessage(0, msg), doneFlag);
      // Get the valid task value from the table
      int task = Integer.parseInt(xMessages.getString(current+"TASK"));
      // Progress only moves forward: a status whose task value is lower than the current one
      // leaves the position unchanged.
      if (task > getCurrent())
         setCurrent(task);
      updateProgress();
      setRangeLimit(Integer.parseInt(xMessages.getString(current+"LIMIT")));
   } catch ( MissingResourceException mre ) {
      setMessage("Status error: unknown key <"+mre.getKey()+">");
   } catch ( NumberFormatException nfe ) {
      setMessage("Status error: bad value for <"+current+"TASK>");
   }
}
}
