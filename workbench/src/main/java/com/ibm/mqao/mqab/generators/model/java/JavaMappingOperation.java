/*
 * Generates the Java source for one mapping operation: a boolean method that fills a target
 * container from zero or more source parameters. The constructor runs first. It decides whether
 * the mapping needs only a cast, registers one getter per message source with the owning map
 * component, and has the owning group allocate every prefix of the target path. getBodyGeneration
 * then builds the method text in a fixed order: Javadoc, signature, flags, and a try block holding
 * the target declaration, source traces, the ESQL-derived code and the target trace. After that
 * come a catch or catch-and-finally block, a result trace and the return. Indentation is shared
 * through indent(), incrementIndent() and decrementIndent(), so the pieces must be emitted in that
 * order.
 */
package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.propertysheet.PropertySheet;
import com.ibm.ivm.tools.sql.SqlParser;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.esql.oagjava.OagJavaFactory;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.java.GenerateJavaLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.java.JavaLanguageNavigatorGenerator;
import com.ibm.mqao.mqab.generators.model.AdapterComponent;
import com.ibm.mqao.mqab.generators.model.MappingGroup;
import com.ibm.mqao.mqab.generators.model.MappingOperation;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.io.ByteArrayInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JavaMappingOperation extends MappingOperation implements GenerateJavaLanguageAdapterGenConstants 
{
  private static final String copyright =
   "Licensed Material - Property of Examplesoft \n" +
   "Examplesoft MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
   "(C) Copyright Examplesoft Corp. 2000 - All Rights Reserved. \n" +
   "US Government Users Restricted Rights - " +
   "Use, duplication or disclosure \n" +
   "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

  /**
   * Caches the generated method name. It stays null until the first getFunctionName call, and
   * every later call returns the same unique name.
   */
  protected String xFunctionName;

  /**
   * Set by the constructor for mappings that need only a cast; when true, getBodyGeneration
   * returns an empty string and emits no method.
   */
  protected boolean xCastOnly = false;
  /**
   * Set to true whenever declareXMLVariables emits a target declaration, which covers both the XML
   * and the OAG declaration paths.
   */
  protected boolean xTempVarIsPtr = false;
  protected boolean xDatetimeMap = false;
  protected boolean xXMLCursorMap = false;
  
  /**
   * The superclass constructor fills xTargetType, xSourceTypes, xSources, xTarget and xElement,
   * all read below, so it must run before anything else here. lNeedXMLAsNode is decided by the
   * switch and then copied onto every getter function this constructor creates.
   */
  public JavaMappingOperation(Element element, MappingGroup owner) throws Exception
      
  {
      super(element, owner);

      String lRepresentsType;

      boolean lNeedXMLAsNode = false;

// Process any source that is a message

      JavaLanguageNavigatorGenerator lGeneratorf = (JavaLanguageNavigatorGenerator) ((AdapterComponent) owner.getOwner()).getGenerator();
      JavaMapComponent               lOwnerf     = (JavaMapComponent) owner.getOwner();

      // Cast-only is chosen in two cases. For target codes 0 and 4, the target path must be
      // exactly "Root". For codes 2 and 3, there must be exactly one non-null source whose code is
      // also 2 or 3, and the target base type must qualify as checked below.
      switch (xTargetType.getSrcLanguage())
      {
      case 0:
      case 4:
        // Only the exact path "Root" qualifies; a longer path such as "Root.Body" still gets a
        // full body.
        if (xTargetType.getPath().equals("Root"))
          this.xCastOnly = true;
        
        break;

      case 2:
      case 3:
        // A mapping with zero sources or with several sources never becomes cast-only on this
        // branch.
        if (xSourceTypes.length == 1)
        {
          //if there is one source and it is not null
          if (xSourceTypes[0] != null)
          {
            //if the source is also XML or OAG
            if (xSourceTypes[0].getSrcLanguage() == 3 || xSourceTypes[0].getSrcLanguage() == 2)
            {
              // Get the base type  (XMLAttribute |  XMLElement | PCDATA)
              lRepresentsType = JavaGeneratorHelper.getBaseType(owner.getModel(),  xTargetType);

              //A cursor target, or an element target fed from a source that is not
              //an attribute, is handled by a cast only.

              if ("XMLCURSOR".equals(lRepresentsType))
                this.xCastOnly = true;
              else if ("XMLElement".equals(lRepresentsType))
              {
                // An element target fed from an attribute source still needs a generated body. Any
                // other source base type makes the mapping cast-only and asks the getter to
                // deliver the XML as a node.
                if (!"XMLAttribute".equals(JavaGeneratorHelper.getBaseType(owner.getModel(), xSourceTypes[0])))
                { this.xCastOnly = true;
                  lNeedXMLAsNode = true;
                }
              } 
            }
          }
        }

        break;

      }            
      
      // Null entries in xSourceTypes are skipped, and so are sources that getMessage does not tie
      // to a message. The loop index still matches positions in xSources, so types and elements
      // stay paired.
      for (int i = 0; i < xSourceTypes.length; i++)
      {
        if (xSourceTypes[i] != null)
        {
          Element lMessage = getMessage(this.xSources[i]);
          if (lMessage != null)            
          {
            // The getter key is the source path rooted at its message, and the owning
            // JavaMapComponent keeps one shared table of these. When two mappings read the same
            // path, only the first creates the getter, and the node flag of that first creator is
            // the one kept.
            String lgetterPath = getPathWithMessageAsRoot(this.xSources[i]);
            // Only generate the getter once 
            if (lOwnerf.getJavaGetterFunction(lgetterPath) == null)
            { JavaGetterFunction lGetterExit = new JavaGetterFunction(lGeneratorf,
                                                              lgetterPath,
                                                              ((AdapterGenerator)lGeneratorf).getExpandedMessage(lMessage).getTypeInstancePath(xSourceTypes[i]));
              // lNeedXMLAsNode was fixed by the switch above, so every getter created for this
              // mapping gets the same flag value.
              lGetterExit.setNeedXMLAsNode(lNeedXMLAsNode);
              lOwnerf.putJavaGetterFunction(lgetterPath, lGetterExit);
            }  
          }
        }
      }               //for (int i = 0; i < xSourceTypes.length; i++)

      // Splits the target path on dots so that each ancestor can be allocated before the target
      // itself.
      StringTokenizer lTargetPath = new StringTokenizer(getTargetPath(), ".");

      StringBuffer lObjectSB = new StringBuffer();
      
      //Retrieve the  tokens from the StringTokenizer
      while (lTargetPath.hasMoreElements())
      {
        // Builds growing prefixes. For a target path "A.B.C", the group receives addAllocate("A"),
        // then "A.B", then "A.B.C", in that order; the trailing dot is added only after each call.
        lObjectSB.append((String) lTargetPath.nextElement());
        ((JavaMappingGroup) owner).addAllocate(lObjectSB.toString());
        lObjectSB.append(".");
      }          
  }
/*********************************************************************************/
/* Add declarations for native type variables if any present in the mapping  */
/*********************************************************************************/
  public void declareNativeVariables(IBaseModel model, StringBuffer lfunction)
  {
    // Emits one declaration, "<type> t_<name> = (<type>)<conversion>;". The read accessor is taken
    // on the generated "container" parameter, and the parent flag tells it whether the target lies
    // inside a parent type.
    String caster = JavaGeneratorHelper.getAsObjectType  (model, xTargetType);
    String setterref = JavaGeneratorHelper.getReadAccessor(xTargetType.getRepresents(), "container", xTargetType.getParent() != null);
    
    // The true argument asks getTypeConversion for the form used when reading the current value
    // into the temporary variable. generateCodeforESQL later calls it with false to convert the
    // variable back for the write accessor.
    String lValue = JavaGeneratorHelper.getTypeConversion(model, xTargetType, setterref, true);
   
    lfunction.append(new StringBuffer(indent())
                   .append(caster)
                   .append(" t_")
                   .append(JavaGeneratorHelper.makeValidName(xTargetType.getName()))
                   .append(" = (")
                   .append(caster)
                   .append(")")
                   .append(lValue)
                   .append(";")
                   .append(LS)
                   .append(LS)
                   .toString());
  }

  /*********************************************************************************/
  /* Used by declare variables to declare OAG variables if any in the mapping      */
  /*********************************************************************************/  
  public void declareOAGVariables(IBaseModel model, StringBuffer lfunction)
  {
    // Only targets whose type member renders as an XMLElement can get an OAG segment declaration.
    // Any other rendering, like the three XML-like base types inside this branch, falls back to
    // declareXMLVariables.
    Element lAttribute = xTargetType.getTypeMember();
    
    if (GeneratorHelper.getXMLRender(lAttribute).equals("XMLElement"))
    {
      String lRepresentsType = JavaGeneratorHelper.getBaseType(model, xTargetType);

      if (lRepresentsType.equals("XMLCURSOR"))
        declareXMLVariables(model, lfunction);
      else if (lRepresentsType.equals("PCDATA"))
      {
        declareXMLVariables(model, lfunction);
      }
      else if (lRepresentsType.equals("XMLElement"))
        declareXMLVariables(model, lfunction);
      else
      {
        // A missing qualifier or OAG type becomes an empty string, so the generated call always
        // receives a quoted argument, even if it is "".
        String lQualifier = GeneratorHelper.getOAGQualifierValue(model, xTargetType);
        if (lQualifier == null)  lQualifier = "";

        String lType = GeneratorHelper.getOAGTypeValue(model, xTargetType);
        if (lType == null)  lType = "";

        String lXMLName = GeneratorHelper.getXMLName(this.xTargetType);

        // Any base type other than XMLCURSOR, PCDATA or XMLElement is taken as an OAG segment name
        // and mapped to its Java segment class.
        String lTargetSegment = JavaStructure.getSegmentJavaType(lRepresentsType);
        
        // -1 is passed for repeatable targets; otherwise the model's index for the target is used.
        int lIndex = -1;
        
        if (!JavaGeneratorHelper.isRepeatable(this.xTargetType))
          lIndex = GeneratorHelper.getIndex(model, this.xTargetType);
        
        // Produces the quoted qualifier followed by a comma. For example, qualifier DOCUMENT gives
        // "\"DOCUMENT\",".
        String lQualerString = new StringBuffer().append("\"").append(lQualifier).append("\",").toString();
         
       // Only the XML names AMOUNT, OPERAMT and TEMPRATURE take a second quoted argument for the
       // OAG type. With type T and index 2, the call becomes initialize…OAG("DOCUMENT", "T",  2).
       if (lXMLName.equals("AMOUNT") || lXMLName.equals("OPERAMT") || lXMLName.equals("TEMPRATURE"))
         lQualerString = new StringBuffer().append(lQualerString).append(" \"").append(lType).append("\",").toString();
 
         
        // The emitted code declares the segment variable as null, initializes the segment in the
        // container and sets initialized to true. It then reads the segment back through
        // MQAOOGBDJ.get<NAME>(container). The initialized flag it sets is declared by
        // getBodyGeneration for target codes 2 and 3, and declareOAGVariables is reached only
        // through code 3.
        lfunction.append(new StringBuffer(indent())
                          .append(lTargetSegment)
                          .append(" t_")
                          .append(JavaGeneratorHelper.makeValidName(xTargetType.getName()))
                          .append(" = ").append("null;")
                          .append(LS)
                          .append(LS)
                          .append(indent())
                          .append("container.initialize")
                          .append(GeneratorHelper.capitalize(lXMLName, false))
                          .append("OAG(")
                          .append(lQualerString)
                          .append(" ")
                          .append(lIndex)
                          .append(");")
                          .append(LS)
                          .append(indent())
                          .append("initialized = true;")
                          .append(LS)
                          .append(indent())
                          .append("t_")
                          .append(JavaGeneratorHelper.makeValidName(xTargetType.getName()))
                          .append(" = ")
                          .append("MQAOOGBDJ").append(".get").append(lXMLName.toUpperCase())
                          .append("(container);")
                          .append(LS)
                          .append(LS)
                          .toString());
      }
    }
    else     
      declareXMLVariables(model, lfunction);
  }

/*************************************************************************************/
/* Add declarations to the method being constructed for the target variable          */
/*************************************************************************************/
  public void declareVariables(IBaseModel model, StringBuffer lfunction)
  {
    // Chooses the declaration style from the target's source-language code. A code other than 0,
    // 2, 3 or 4 declares no t_ variable, although later generated lines still name one.
    switch ( xTargetType.getSrcLanguage())
    {
      case 0:
     case 4:
       declareNativeVariables(model, lfunction);

       break;

      case 2:
        // Code 2 always takes the plain XML declaration, without the element-rendering check that
        // code 3 gets.
        declareXMLVariables(model, lfunction);
        break;

      case 3:
        declareOAGVariables(model, lfunction);
        break;

    }
  }

/*********************************************************************************/
/* Used by declare variables to declare XML variables if any in the mapping      */
/*********************************************************************************/ 
  public void declareXMLVariables(IBaseModel model, StringBuffer lfunction) 
  {
    //Get the base type 
    //XMLAttribute | XMLElement | PCDATA | XMLCURSOR

    xTempVarIsPtr = true;
    // A cursor target aliases the container itself, typed as the group's XML target message type.
    // Every other base type gets a String variable that starts as null and is filled by the
    // ESQL-derived code.
    String lRepresentsType = JavaGeneratorHelper.getBaseType(model, xTargetType);
    if (lRepresentsType.equals("XMLCURSOR"))
      lfunction.append(new StringBuffer(indent())
                          .append(((JavaMappingGroup) this.xOwner).getXMLTargetMessageType())
                          .append(" t_")
                          .append(JavaGeneratorHelper.makeValidName(xTargetType.getName()))
                          .append(" = ")
                          .append("container")
                          .append(";")
                          .append(LS)
                          .toString());
    else
      lfunction.append(new StringBuffer(indent())
                          .append("java.lang.String ")
                          .append("t_")
                          .append(JavaGeneratorHelper.makeValidName(xTargetType.getName()))
                          .append(" = ")
                          .append("null")
                          .append(";")
                          .append(LS)
                          .toString());
    
    // The extra line separator keeps a blank line between the declarations and the trace lines
    // that traceSources adds next.
    lfunction.append(LS);
  }

/*********************************************************************************/
/* Get the ESQL expression map component.  This is reduced to an ESQL variable   */
/* expression that can be evaluate to native Java code.                          */
/*********************************************************************************/ 
  public void generateCodeforESQL(IBaseModel model, StringBuffer lfunction) 
  {
    // Parse the ESQL mapping expression
    ESQLTools.setSourceDct (new ESQLTools().buildMappingDictionary(xElement)); 
    // The expression is the stored or generated ESQL from getESQLExpression. It is parsed with the
    // OagJavaFactory node factory, after the mapping dictionary for this element has been placed
    // in ESQLTools' static state.
    SqlParser parse = new SqlParser();
    String expression = getESQLExpression(model, this.xElement);
    // Writes the raw expression to standard output each time code is generated for a mapping.
    System.out.println("Mapping expression: <" + expression + ">");
    parse.setParseString(expression, new OagJavaFactory());
    SyntaxNode sn = parse.parse();
    Vector evaluateVect = new Vector();
    
    // Evaluate
    // checks for validity of ESQL
    try
    {
      // Evaluation checks the expression. A NullPointerException thrown during that check is
      // reported as a ToolsModelException that shows the whole expression.
      sn.evaluate(evaluateVect);
    }
    catch (NullPointerException npe)
    {
      throw new ToolsModelException("Unable to validate ESQL expression:\n\n" + expression);
    }
    
    // The parse tree's text marks embedded variables between these begin and end markers. The loop
    // below splits the text into plain pieces, markers and marked pieces, in order.
    String beginExp = "@@##%%";
    String endExp = "%%##@@";
    String patternExp = "";
    // The cast to Object has no effect on the result; toString of the syntax tree gives the
    // generated Java text.
    String remainder = ((Object) sn).toString();
    
    Vector chop = new Vector();
    
    // Example: "a(@@##%%s0_X%%##@@)" splits into "a(", begin marker, "s0_X", end marker and ")". A
    // begin marker with no matching end leaves the rest of the text as one piece after the marker.
    while (true) 
    {
      int i = remainder.indexOf(beginExp);
      if (i < 0) {
        chop.addElement(remainder);
        break;
      }
      chop.addElement(remainder.substring(0, i));
      chop.addElement(beginExp);
      remainder = remainder.substring(i + beginExp.length());
      i = remainder.indexOf(endExp);
      if (i < 0) {
        chop.addElement(remainder);
        break;
      }
      chop.addElement(remainder.substring(0, i));
      chop.addElement(endExp);
      remainder = remainder.substring(i + endExp.length());
    }
    
    // Each marker toggles inEval. Unmarked text is copied as-is, and each non-empty marked piece
    // is replaced by a date format. In the example above, the result is "a(yyyy-MM-dd)" unless
    // source 0 declares its own format.
    boolean inEval = false;
    String defaultDateFormat = "yyyy-MM-dd";
    
    for (int i = 0; i < chop.size(); i++) {
      String segment = (String) chop.elementAt(i);
      if (beginExp.equals(segment) || endExp.equals(segment)) {
        inEval = !inEval;
      }
      else if (!beginExp.equals(segment) && !endExp.equals(segment) && !inEval) {
        // The second test of beginExp and endExp is always true at this point, so this branch
        // depends only on inEval.
        patternExp = patternExp + segment;
      }
      else if (segment != null && !"".equals(segment)) {
        String dateFormat = "";
        // special case for current time
        if (segment.equals("CURRENT_TIMESTAMP")) {
          // A marked CURRENT_TIMESTAMP is replaced by the single letter "e", not by a date format.
          patternExp += "e";
        } else {
           
          char var = segment.charAt(0);
          switch (var) {
            // source variable
          case 's':
            // A marked source variable must look like "s<digits>_…". The digits between "s" and
            // the first underscore index xSources; for example, "s12_Price" uses xSources[12].
            int index = Integer.parseInt(segment.substring(1, segment.indexOf("_")));
            dateFormat = getDateFormat(xSources[index]);
            if (dateFormat != null && !dateFormat.equals("")) {
              patternExp += dateFormat;
            } else {
              patternExp += defaultDateFormat;
            }
            break;
            // target variable
          case 't':
            // A marked target variable takes the target's date format, with the same default when
            // that format is null or empty.
            dateFormat = getDateFormat(xTarget);
            if (dateFormat != null && !dateFormat.equals("")) {
              patternExp += dateFormat;
            } else {
              patternExp += defaultDateFormat;
            }
            break;
          default:
            // Marked pieces that begin with any other letter get the default "yyyy-MM-dd".
            patternExp += defaultDateFormat;
            break;
          }
        }
      }
    }

    
    // The whole rewritten expression is indented as one block; it precedes the lines that store
    // t_<name> into the container.
    lfunction.append(new StringBuffer(GeneratorHelper.indentString(patternExp, indent()))
                    .append(LS)
                    .toString());

    switch (this.xTargetType.getSrcLanguage())
    {
    case 0:
    case 4:
      {
        // For codes 0 and 4, the temporary variable is converted back (the false argument) and
        // written through the target's write accessor on container.
        String caster =  JavaGeneratorHelper.getTypeConversion(model, this.xTargetType, 
                                new StringBuffer("t_").append(JavaGeneratorHelper.makeValidName(xTargetType.getName())).toString(),                                
                                false);

        lfunction.append(new StringBuffer(indent())
                            .append(JavaGeneratorHelper.getWriteAccessor(xTargetType.getRepresents(), "container", caster, xTargetType.getParent() != null))
                            .append(";").append(LS)
                            .toString());
      }  
      
      break;

    case 2:
    case 3:
      {
        // Get the base type of the instance (XMLAttribute  | XMLElement | PCDATA)
        String lInstType = JavaGeneratorHelper.getBaseType(model, this.xTargetType);
        
        String lName = GeneratorHelper.getXMLName(this.xTargetType); 
        
        String  lVarName = JavaGeneratorHelper.makeValidName(xTargetType.getName());
        // A cursor target already aliases the container, so no store is emitted for it; only
        // "success = true;" follows.
        if (!lInstType.equals("XMLCURSOR"))
        {
          if (lInstType.equals("PCDATA") || lInstType.equals("XMLElement"))

          { 
            // Complex elements are initialized through a method named after the variable,
            // container.init<VarName>(index), and their text is set on the container afterwards.
            if (JavaGeneratorHelper.isXMLcomplex(xTargetType)) {

              // -1 marks a repeatable target; otherwise the model index picks which occurrence to
              // initialize.
              int in =  - 1;
              if (!JavaGeneratorHelper.isRepeatable(xTargetType)) {
                  in = GeneratorHelper.getIndex(this.getModel(), xTargetType);
              }

              lfunction.append(new StringBuffer(indent())
                           .append("container.init")
                           .append(lVarName)
                           .append("(").append(in).append(");")
                           .append(LS)
                           .append(indent())
                           .append("initialized = true;")
                           .append(LS)
                           .append(indent())
                           .append("MQAOXMLIJ").append(".setText(container, t_")
                           .append(lVarName).append(");")
                           .append(LS)
                           .toString());
            }

            else
            {
              int in = - 1;

                // For a non-repeatable simple element, the emitted call passes the element name
                // and its index. For a repeatable one it passes only the name.
                if (!JavaGeneratorHelper.isRepeatable(xTargetType))  
                {
                  in = GeneratorHelper.getIndex(this.getModel(), this.xTargetType);
                  lfunction.append(new StringBuffer(indent())
                               .append("container.initializeElement(\"")
                               .append(lName)
                               .append("\", ").append(in).append(");")
                               .append(LS)
                               .append(indent())
                               .append("initialized = true;")
                               .append(LS)
                               .toString());
                }
                else
                {              
                  lfunction.append(new StringBuffer(indent())
                               .append("container.initializeElement(\"")
                               .append(lName)
                               .append("\");")
                               .append(LS)
                               .append(indent())
                               .append("initialized = true;")
                               .append(LS)
                               .toString());
                }

              // Every PCDATA or element target that is not complex ends with the same setText call
              // on the container.
              lfunction.append(new StringBuffer(indent())
                           .append("MQAOXMLIJ").append(".setText(container, ")
                           .append("t_").append(JavaGeneratorHelper.makeValidName(this.xTargetType.getName()))
                           .append(");")
                           .append(LS)
                           .toString());
            }
          }   
          else if (lInstType.equals("XMLAttribute"))
            lfunction.append(new StringBuffer(indent())
                         .append("MQAOXMLIJ").append(".addAttribute(container, \"").append(GeneratorHelper.getXMLName(this.xTargetType)).append("\", ")
                         .append("t_").append(JavaGeneratorHelper.makeValidName(this.xTargetType.getName()))
                         .append(");")
                         .append(LS)
                         .toString()); 
          else
          {
            // Any remaining base type is treated as an OAG segment and stored through
            // MQAOOGBDJ.set<NAME>, the counterpart of the getter emitted in declareOAGVariables.
            lfunction.append(new StringBuffer(indent())
                         .append("MQAOOGBDJ").append(".set").append(GeneratorHelper.getXMLName(this.xTargetType).toUpperCase())
                         .append("(container, t_").append(JavaGeneratorHelper.makeValidName(this.xTargetType.getName())).append(");")
                         .append(LS)
                         .append(LS)
                         .toString());
          }
        }
      }
      break;
    }      
    // Emitted as the last statement of the try body, so the generated method reports success only
    // when no statement above it throws at run time.
    lfunction.append(new StringBuffer(indent())              
                     .append("success = true;")
                     .append(LS)
                     .toString());
  }

  /**
   * Builds "boolean <functionName>(", then the container parameter and one parameter per non-null
   * source, each on its own line with a six-space indent. Source parameters are named after their
   * position, s0, s1 and so on; if source 1 is null, the list goes s0 then s2.
   */
  public String getBaseDeclaration()
  {
    StringBuffer lfunction = new StringBuffer();
    
    IBaseModel model = ((JavaLanguageNavigatorGenerator)((AdapterComponent)this.xOwner.getOwner()).getGenerator()).getModel();
    
    // When the target has a parent type, the native container parameter is typed from that parent
    // rather than from the target member itself.
    TypeInstance  ltypeInst = (xTargetType.getParent() != null)  ? xTargetType.getParent() : xTargetType;
  	  
    String lIndent = "      ";
    
    lfunction.append(new StringBuffer("boolean ")
                       .append(getFunctionName())
                       .append("(")
                       .append(LS)
                       .append(lIndent).toString());

    // Only codes 0, 2, 3 and 4 add a container parameter; any other code leaves the list starting
    // directly with the sources.
    switch(xTargetType.getSrcLanguage())
    {
      case 0:
      case 4:
        lfunction.append(new StringBuffer( JavaGeneratorHelper.getNativeType (ltypeInst.getRepresents())).append(" container").toString());
        break;

      case 2:
      case 3:
        lfunction.append(new StringBuffer(((JavaMappingGroup)this.xOwner).getXMLTargetMessageType()).append(" container").toString());
        break;    
    }
              
    for (int i = 0; i < xSourceTypes.length; i++)
    {
      if (xSourceTypes[i] != null)
      {
        // Each source is declared with oldType true, which gives String or typed value parameters
        // rather than "_crsr" cursor parameters.
        lfunction.append(new StringBuffer(",")
                          .append(LS)
                          .append(lIndent)
                          .append(getParmDeclaration(xSourceTypes[i], true, new StringBuffer("s").append(i).toString()))
                          .toString());
      }
    }

    // The closing parenthesis comes with no body; getFunctionDecl adds ";" and getBodyGeneration
    // adds " {".
    lfunction.append(")");
    return lfunction.toString();
  }

//------------------------------------------------------------------
// Get the full body of the mapping as a string
//------------------------------------------------------------------
  public String getBodyGeneration()
  {
    // skip if nothing to do
    if (this.xCastOnly) return "";
 
    // The model is reached through the owning component's generator, the same path used by
    // getBaseDeclaration and getJavaDocComment.
    StringBuffer lfunction = new StringBuffer();
    IBaseModel  model =((JavaLanguageNavigatorGenerator)((AdapterComponent)this.xOwner.getOwner()).getGenerator()).getModel();
    boolean useInitialized = false;
    
    lfunction.append(new StringBuffer(getJavaDocComment())
                     .append(getBaseDeclaration())
                     .append(" {")
                     .append(LS)
                     .append(LS)
                     .toString()); 
    
    // mapping may fail, so use initialized flag to
    // indicate success
    
    this.xTargetType.getRepresents();
    // For codes 2 and 3, the generated method also declares initialized. The generated OAG and XML
    // initialization calls set it, and the catch or finally block checks it.
    int langInt = this.xTargetType.getSrcLanguage();

    if ((langInt == 2) || (langInt == 3))
    {
      useInitialized = true;
      lfunction.append(new StringBuffer(indent()) 
                     .append("boolean initialized = false;")
                     .append(LS)
                     .toString());
    }                    
    lfunction.append(new StringBuffer(indent())              
                     .append("boolean success = false;")
                     .append(LS).append(LS)
                     .append(indent())
                     .append("try {")
                     .append(LS)
                     .toString());
    
    // Everything until decrementIndent is written one level deeper, inside the try block. The
    // order matters: the t_ variable must be declared before the trace lines and the ESQL-derived
    // code that use it.
    incrementIndent();
    
  // Declare the target variable before beginning
  // any translation
   
    declareVariables(model, lfunction);
    
    // Add any trace data for the sources
    
    traceSources(model, lfunction); 
    // Writes the converted expression and the store into the container, ending with "success =
    // true;".
    generateCodeforESQL(model, lfunction);
    traceTarget(model, lfunction);
    
    decrementIndent();
    
    if (useInitialized)
    { 
      // This if controls only the next statement. When a child of the target is also mapped,
      // container.up() runs only when an exception follows initialization. Otherwise a finally
      // block runs it whenever initialized is true, so the container moves back up on success too.
      if (this.xOwner.isChildMapped(this.xTargetType)) 

   
      lfunction.append(new StringBuffer(indent())
                         .append("} catch (Exception e) {")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("if (initialized) {")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("   ")
                         .append("container.up();")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("}")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("success = false;")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                        .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_WARNING, \"")
                        .append(getJavaClassName())
                        .append("\",")
                        .append(LS)
                        .append(indent())
                        .append("   ")
                        .append("   ")
                        .append("\"")
                        .append(getFunctionName())
                        .append("\", \"AQM5005\",")
                        .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("   ")
                       .append("new Object[] {e.getClass().getName(), e.getMessage(), null});")
                       .append(LS)
                       .append(indent())
                       .append("}")
                       .append(LS)
                       .append(LS)
                       .toString());
      else
               lfunction.append(new StringBuffer(indent())
                         .append("} catch (Exception e) {")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("success = false;")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                        .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_WARNING, \"")
                        .append(getJavaClassName())
                        .append("\",")
                        .append(LS)
                        .append(indent())
                        .append("   ")
                        .append("   ")
                        .append("\"")
                        .append(getFunctionName())
                        .append("\", \"AQM5005\",")
                        .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("   ")
                       .append("new Object[] {e.getClass().getName(), e.getMessage(), null});")
                       .append(LS)
                       .append(indent())
                       .append("} finally {")
                       .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("if (initialized) {")
                       .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("   ")
                       .append("container.up();")
                       .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("}")
                       .append(LS)
                       .append(indent())
                       .append("}")
                       .append(LS)
                       .append(LS)
                       .toString());
      
    }
    else
    {
       // Targets with codes other than 2 and 3 have no initialized flag, so the catch block only
       // clears success and writes the AQM5005 warning trace.
       lfunction.append(new StringBuffer(indent())
                         .append("} catch (Exception e) {")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                         .append("success = false;")
                         .append(LS)
                         .append(indent())
                         .append("   ")
                        .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_WARNING, \"")
                        .append(getJavaClassName())
                        .append("\",")
                        .append(LS)
                        .append(indent())
                        .append("   ")
                        .append("   ")
                        .append("\"")
                        .append(getFunctionName())
                        .append("\", \"AQM5005\",")
                        .append(LS)
                       .append(indent())
                       .append("   ")
                       .append("   ")
                       .append("new Object[] {e.getClass().getName(), e.getMessage(), null});")
                       .append(LS)
                       .append(indent())
                       .append("}")
                       .append(LS)
                       .append(LS)
                       .toString());
      
    }
    
    // Add trace data for the result
   
    traceResult(model, lfunction);
    
    // Closes the generated method after the result trace, returning the success flag that the try
    // body set.
    lfunction.append(new StringBuffer(indent())
                     .append("return success;")
                     .append(LS)
                     .append(LS)
                     .append("}")
                     .append(LS)
                     .append(LS)
                     .toString());

    return lfunction.toString();
  }
/****************************************************************************/  
/* Get the ESQL Expression for the mapping                                  */
/****************************************************************************/

  public String getESQLExpression(IBaseModel amodel, Element theExpression)
  {
    // A stored expression in the first MAP_MappingOperationType element's "value" attribute is
    // preferred. That value is parsed as XML using the platform default charset. Any exception
    // while reading it is reported as a ToolsModelException.
    String lESQLString = null; 

     //Is the original ESQL for the given mapping stored ?

    NodeList lResultList = theExpression.getElementsByTagName("MAP_MappingOperationType");
     
    // Only the first MAP_MappingOperationType element found below the mapping element is used;
    // further ones are ignored.
    if (lResultList.getLength() > 0) 
    { //if the MAP_MappingOperationType element exist then use it 
      
      Element lESQLElement = (Element)lResultList.item(0);
      try
      { 
        String attVal = lESQLElement.getAttribute("value");
        ByteArrayInputStream in=new ByteArrayInputStream(attVal.getBytes());
           
        Document doc = null; 
        doc = new MQAOParser("MapParse").readStream(in);      
        Element xmlRoot = doc.getDocumentElement();

        // A parsed document without a root, or a root without an Attribute (no custom code),
        // falls back to generating the expression from the mapping element, decoded.
        if (xmlRoot == null || xmlRoot.getElementsByTagName("Attribute").getLength() == 0)
          lESQLString = ToolsModelUtil.decodeAttribute(new ESQLTools().createExpression(theExpression));    
        else
          lESQLString = PropertySheet.getNodeAttributeValue((Element)xmlRoot.getElementsByTagName("Attribute").item(0));
      }      
      catch (Exception e)
      {        
        // Any failure in the block above, including parsing the stored value, is reported with the
        // exception's text appended.
        throw new ToolsModelException("Unable to read stored ESQL expression: " + e);
      }       //try catch
    }         //if MAP_MappingOperationType exist
    else
    {   //Generate the ESQL
      // Without a stored element, the expression is generated from the mapping element and
      // returned without decoding, unlike the fallback inside the stored branch.
      ESQLTools lESQLTool = new ESQLTools();
      lESQLString = lESQLTool.createExpression(theExpression);
    }

    return lESQLString;
  }

  /**
   * Gives the method signature ended by ";" and two line separators, for use where the method is
   * only declared.
   */
  public String getFunctionDecl()
  {
    return new StringBuffer(getBaseDeclaration())
               .append(";")
               .append(LS)
               .append(LS)
               .toString();
  }

  /**
   * Builds "map_<target>_from_<source>" or "map_<target>_from_MULTIPLE". For example, target Price
   * and source Cost give "map_Price_from_Cost" before the name is made valid and unique. xSources
   * must have at least one entry here.
   */
  public String getFunctionName()
  {
    if (this.xFunctionName == null)
    { StringBuffer lSB = new StringBuffer();
      lSB.append("map_")
         .append(getElementName(this.xTarget))
         .append("_from_");
      if (this.xSources.length > 1)                
        lSB.append("MULTIPLE");
      else                	            
        lSB.append(getElementName(this.xSources[0]));
        
      // The generator singleton keeps the set of names in use, so two mappings with the same
      // target and source get different method names. The result is cached for every later call.
      this.xFunctionName = JavaLanguageNavigatorGenerator.getInstance().addUniqueName(JavaGeneratorHelper.makeValidName(lSB.toString()), this.xElement);
    }
    return this.xFunctionName;
  }

  public AdapterGenerator getGenerator()
  { 
    return JavaLanguageNavigatorGenerator.getInstance(); 
  }


  /**
   * Delegates to the owning mapping group, so all methods generated for one group trace under the
   * same class name.
   */
  public String getJavaClassName()
  {  
    return ((JavaMappingGroup)this.xOwner).getJavaClassName();
  }
  
  public String getJavaDocComment()   
  {
    IBaseModel  model =((JavaLanguageNavigatorGenerator)((AdapterComponent)this.xOwner.getOwner()).getGenerator()).getModel();

    TypeInstance  ltypeInst = (xTargetType.getParent() != null)  ? xTargetType.getParent() : xTargetType;
    String summary = new StringBuffer("Map ")
                            .append(getElementName(this.xTarget))
                            .append(" from ")
                            .append((this.xSources.length > 1) ? "multiple sources" : getElementName(this.xSources[0]))
                            .toString();
        
    String description = new StringBuffer("Built from ESQL: <code>")
                             .append(stripCommentsFromString(getESQLExpression(model, this.xElement)))
                             .append("</code>")
                             .toString();
          
    String retdoc = "boolean true if the map operation is successful";
          
    // Slot 0 is the container and j starts at 1. Null sources take no slot, so trailing entries
    // can stay null when some sources are null.
    String[] parmdocs = new String[xSourceTypes.length + 1];
    int j = 1;

    switch(xTargetType.getSrcLanguage())
    {
      case 0:
      case 4:
        parmdocs[0] = new StringBuffer("container ").append(JavaGeneratorHelper.getBaseType(model, ltypeInst)).toString();
        break;

      case 2:
      case 3:
        parmdocs[0] = new StringBuffer("container ").append(((JavaMappingGroup)this.xOwner).getXMLTargetMessageType()).toString();
        break;
    }

    
    String   lText;
    String   lType;
    String   lName;
    
    for (int i = 0; i < xSourceTypes.length; i++)
    {
      if (xSourceTypes[i] != null)
      {
        lText = getParmDeclaration(xSourceTypes[i], true, new StringBuffer("s").append(i).toString());
        // Splits at the last space: the part after it is the parameter name and the part before it
        // is the declared type. The entry is written name first, as in "s0_Cost java.lang.String",
        // matching the "container <type>" form of slot 0.
        lType = lText.substring(lText.lastIndexOf(' ') + 1);
        lName = lText.substring(0, lText.lastIndexOf(' '));
        parmdocs[j++] = new StringBuffer(lType)
                             .append(" ")
                             .append(lName)
                             .toString();
      }
    }
    
    return JavaGeneratorHelper.getMethodJavaDoc(summary,
                                                description,
                                                parmdocs,
                                                retdoc,
                                                null);
  }
/************************************************************************************/

  public String getNativeParmDeclaration(TypeInstance lInstance, boolean oldType, String paramName)
  { 
    // Declares a native source parameter as its object type followed by its prefixed variable
    // name, for example "java.lang.Integer  s0_Cost" (two spaces between).
    StringBuffer  lParmDecl = new StringBuffer();
    
    IBaseModel  model =((JavaLanguageNavigatorGenerator)((AdapterComponent)this.xOwner.getOwner()).getGenerator()).getModel(); 

    // Add the type 
    lParmDecl.append(JavaGeneratorHelper.getAsObjectType (model ,lInstance));
    lParmDecl.append(new StringBuffer(" ").toString());
    lParmDecl.append(new StringBuffer(" ").append(getVariableName(lInstance, paramName)).toString());
        
    return lParmDecl.toString(); 
  }
  
  /**
   * Picks the parameter form from the instance's base type. XMLCURSOR is declared with its native
   * type, and the three XML kinds become String when oldType is true. Any other base type is taken
   * as an OAG segment and declared with its segment class. When oldType is false, the XML kinds
   * and segments all become a cursor parameter "<prefix>_crsr" typed as the group's XML target
   * message type.
   */
  public String getOAGParmDeclaration(TypeInstance lInstance, boolean oldType, String paramName)
  { 
    String  ltypeValue = JavaGeneratorHelper.getBaseType( this.getModel(), lInstance);
    
    String lparm = "";

    if (ltypeValue.equals("XMLCURSOR"))
    {
      lparm = new StringBuffer(JavaGeneratorHelper.getNativeType(lInstance.getRepresents())).append(" ").append(getVariableName(lInstance, paramName)).toString();
    }
    else
    {
      if (ltypeValue.equals("PCDATA") || ltypeValue.equals("XMLAttribute") || ltypeValue.equals("XMLElement"))
      {
        if (oldType)
          lparm = new StringBuffer("java.lang.String ").append(getVariableName(lInstance, paramName)).toString();
        else
          lparm = new StringBuffer(((JavaMappingGroup) this.xOwner).getXMLTargetMessageType()).append(" ").append(paramName).append("_crsr").toString();
      }
      else
      {
        if (oldType)
          lparm = new StringBuffer(JavaStructure.getSegmentJavaType(ltypeValue)).append(" ").append(getVariableName(lInstance, paramName)).toString();
        else
          lparm = new StringBuffer(((JavaMappingGroup) this.xOwner).getXMLTargetMessageType()).append(" ").append(paramName).append("_crsr").toString();
      }                                            
    }
      
     
    return lparm;
  }

  /**
   * Dispatches on the instance's source-language code: 0 and 4 go to the native form, 2 to the XML
   * form and 3 to the OAG form. Any other code raises ToolsModelException with message
   * AQM_CLAG_GEN_7309, built from the source language, the element's tag name and its xmi.label.
   */
  public String getParmDeclaration(TypeInstance lInstance, boolean oldType, String paramName)
  { String  lResult = "";
    
    switch(lInstance.getSrcLanguage())   
    {
      case 0:
        lResult = getNativeParmDeclaration(lInstance, oldType, paramName);
        break;

      case 2:
        lResult = getXMLParmDeclaration(lInstance, oldType, paramName);
        break;
        
      case 3:
        lResult = getOAGParmDeclaration(lInstance, oldType, paramName);
        break;  
      case 4:
        lResult = getNativeParmDeclaration(lInstance, oldType, paramName);
        break;  
        
      default:
        throw new ToolsModelException(this.xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7309",
                    new Object[] {GeneratorHelper.getSourceLanguageString(lInstance.getRepresents()),
                                  TagNamesBundle.getInstance().getString(lInstance.getRepresents().getTagName()),
                                  lInstance.getRepresents().getAttribute("xmi.label")}));
    }

    return lResult;
  }

  /**
   * A null instance, meaning a literal source, gives "<prefix>_LITERAL", for example "s1_LITERAL".
   * Otherwise the result is the prefix, an underscore and the valid form of the instance name,
   * such as "t_Price".
   */
  public String getVariableName(TypeInstance variableInstance, String variablePrefix)
  {
    if (variableInstance == null)
      return new StringBuffer(variablePrefix).append("_LITERAL").toString();
    else
      return new StringBuffer(variablePrefix).append("_").append(JavaGeneratorHelper.makeValidName(variableInstance.getName())).toString();
  } 
  /**
   * Like getOAGParmDeclaration but without the segment case: every base type except XMLCURSOR
   * becomes a String or a "_crsr" cursor, depending on oldType.
   */
  public String getXMLParmDeclaration(TypeInstance lInstance, boolean oldType, String paramName)
  { String  lparm; 
    String  ltypeValue = JavaGeneratorHelper.getBaseType( this.getModel(), lInstance);  
      
    if (ltypeValue.equals("XMLCURSOR"))
      lparm = new StringBuffer(JavaGeneratorHelper.getNativeType(lInstance.getRepresents())).append(" ").append(getVariableName(lInstance, paramName)).toString();
    else
    {
      if (oldType)
        lparm = new StringBuffer("java.lang.String ").append(getVariableName(lInstance, paramName)).toString(); 
      else
        lparm = new StringBuffer(((JavaMappingGroup) this.xOwner).getXMLTargetMessageType()).append(" ").append(paramName).append("_crsr").toString();
    }
        
     return lparm;
  }

  public boolean isCastOnly()
  { return this.xCastOnly;}

  /*******************************************************************************/
  /* Determine whether the typeinstance is of the MRM datetime data type of false */
  /*******************************************************************************/

  public boolean isOAGDatetimeType(IBaseModel amodel, TypeInstance atypeInst)
  {
    // True only when the instance has code 3 and its represented element's xmi.label is exactly
    // "DATETIME".
    if (atypeInst.getSrcLanguage() == 3 && 
        "DATETIME".equals(atypeInst.getRepresents().getAttribute("xmi.label")))
      return true;
    else
      return false;
  }
  public boolean isXMLCursor(IBaseModel amodel, TypeInstance typeInstance) 
   {
      try 
      {
        // A ToolsModelException from the type lookup is swallowed, so a type that cannot be
        // resolved counts as not a cursor.
        if ("XMLCURSOR".equals(JavaGeneratorHelper.getSimplifiedType(amodel, typeInstance) )) return true;
      }
      catch (ToolsModelException e) {;}
      return false;
    }

  /*************************************************************************************************/
  /* Remove comments 
  /*************************************************************************************************/
  public String stripCommentsFromString(String aString)
  {

    int startIndex = 0;
    int nextCommentIndex = aString.indexOf("/*",startIndex);

    // Returns the input unchanged when it contains no comment opener.
    if (nextCommentIndex == -1)
    { return aString;
    }

    StringBuffer  sb = new StringBuffer(aString.length());

    do
    {
      sb.append(aString.substring(startIndex, nextCommentIndex));
      int endIndex = aString.indexOf("*/", nextCommentIndex);
      // an unterminated comment runs to the end of the string
      if (endIndex == -1)
      { return sb.toString();
      }
      startIndex = endIndex + 2;
      nextCommentIndex = aString.indexOf("/*", startIndex);
    }
    while (nextCommentIndex != -1);

    // Appends whatever follows the last closed comment.
    sb.append(aString.substring(startIndex));

    return sb.toString();
  }

  /***********************************************************************************/

  /* Add  trace data for the result */

  /***********************************************************************************/

  public void traceResult(IBaseModel  model, StringBuffer lfunction)
  {

    // Emits an info trace with message AQM5003 that logs the method's success flag as a Boolean
    // under the label "Result == success". It is placed after the catch block so that it runs on
    // both outcomes.
    lfunction.append(new StringBuffer(indent())
                       .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_INFO, \"")
                       .append(getJavaClassName())
                       .append("\",")
                       .append(LS)
                       .append(indent())
                       .append("   ")
                       .append(" \"")
                       .append(getFunctionName())
                       .append("\",")
                       .append(LS)
                       .append(indent())
                       .append("   ") 
                       .append("\"AQM5003\",new Object[] {\"Result == success\", new Boolean(success)});")
                       .append(LS)
                       .toString());
  }

 /**********************************************************************************/

  /* Add any trace data for the sources */

  /**********************************************************************************/

  public void traceSources(IBaseModel model, StringBuffer lfunction)
  {
    // The two-element array is reused for each source: slot 0 is the label and slot 1 the traced
    // value.
    Object[] objarray = null;
    
    objarray = new Object[2];

    String lVariableName;

    for (int i = 0; i < xSourceTypes.length; i++)
    {
      lVariableName = getVariableName(xSourceTypes[i], new StringBuffer("s").append(i).toString());

      objarray[0] = lVariableName;

      // A literal (null-typed) source has no parameter to trace, so its sourceElementPath
      // attribute is emitted as a quoted, escaped string constant. Other sources trace the
      // parameter variable itself.
      if (xSourceTypes[i] == null)
        objarray[1] = new StringBuffer("\"").append(JavaGeneratorHelper.escapeQuotes(this.xSources[i].getAttribute("sourceElementPath"))).append("\"").toString();
      else
         objarray[1] = lVariableName;
      // Emits one AQM5003 info trace per source, with the label quoted and the value unquoted, for
      // example new Object[] {"s0_Cost", s0_Cost}.
      lfunction.append(new StringBuffer(indent())
                      .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_INFO, \"")
                      .append(getJavaClassName())
                      .append("\",")
                      .append(LS)
                      .append(indent())
                      .append("   ")
                      .append("\"")
                      .append(getFunctionName())
                      .append("\", \"AQM5003\",")
                      .append(LS)
                      .append(indent())
                      .append("   ")
                      .append("new Object[] {\"")
                      .append(objarray[0])
                      .append("\", ")
                      .append(objarray[1])
                      .append("});")
                      .append(LS)
                      .toString());
    }      //for i
  }

  /************************************************************************************************/

  /* Add any trace data for the target */

  /************************************************************************************************/
  public void traceTarget(IBaseModel model, StringBuffer lfunction)
  {

    // Both slots hold the same t_ name: the first is emitted quoted as the label and the second
    // unquoted, so the generated trace logs the target variable's value after the ESQL-derived
    // code has run.
    Object[] objarray = new Object[2];

    objarray[0] = getVariableName(xTargetType, "t");

    objarray[1] = getVariableName(xTargetType, "t");

    lfunction.append(new StringBuffer(indent())
                     .append("AdapterTrace.writeTrace(AdapterTrace.LEVEL_INFO, \"")
                     .append(getJavaClassName())
                     .append("\",")
                     .append(LS)
                     .append(indent())
                     .append("   ")
                     .append("\"")
                     .append(getFunctionName())
                     .append("\", \"AQM5003\",")
                     .append(LS)
                     .append(indent())
                     .append("   ")
                     .append("new Object[] {\"")
                     .append(objarray[0])
                     .append("\", ")
                     .append(objarray[1])
                     .append("});")
                     .append(LS)
                     .toString());
  }

}
