package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.ivm.tools.sql.SqlParser;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.DctElementType;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.Terminal;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Issues a condition function for a class instance.  <code>getBaseDeclaration()</code> and
 * <code>getBodyGeneration()</code> provide the pieces needed to generate the full
 * definition of the function.
 */
public class CConditionFunction implements GenerateCLanguageAdapterGenConstants {


  /**
   * Parent associated with this condition method.
   */
  protected CDecisionComponent xDecision = null;


  /**
   * The C function name.
   */
  protected String xFunctionName = null;


  /**
   * Terminal instance associated with the method.
   */
  protected Terminal xTerminal = null;


  /**
   * ESQL Expression for the condition.
   */
  protected String xConditionToString = null;


  /**
   * The C declaration up to the opening curly brace.
   */
  protected String xBaseDeclaration = null;


  /**
   * The collection of parameters in the dictionary.
   */
  protected DctElementType[] xParameters = null;
  
  
  /**
   * The type instances of the parameters in the dictionary.
   */
  protected TypeInstance[] xParameterTypes = null;


  /**
   * Constructor, creates a C condition function.
   * @param yParent Parent associated with this condition method.
   * @param yTerminal Terminal instance associated with the method.
   */
  public CConditionFunction(CDecisionComponent yParent, Terminal yTerminal) {
    xDecision = yParent;
    xTerminal = yTerminal;
  }


  /**
   * Returns the condition method declaration.
   * @return The base method declaration (used to generate both the function declaration
   * and the function body).
   */
  public String getBaseDeclaration() throws Exception {
    // Built once and cached. The same text is used for both the declaration and the definition.
    if (xBaseDeclaration == null) {
      // Make sure that the getConditionToString() method is invoked at least once.  This will
      // pre-process the condition for the xTerminal object.
      getConditionToString();

      // Go through the dictionary and get all of the input parameters and variables.
      CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) CLanguageAdapterGenerator.getInstance();
      // Only dictionary elements with getReference() true become parameters, in the dictionary's
      // enumeration order. getCallParameters passes its arguments in this same order.
      Vector dctElements = new Vector(xDecision.getDictionary().size());
      for (Enumeration e=xDecision.getDictionary().elements();
           e.hasMoreElements(); ) {
        DctElementType element = (DctElementType) e.nextElement();

        if (element.getReference()) {
          dctElements.addElement(element);
        }
      }

      // Create the list of parameters.
      StringBuffer parameterList = new StringBuffer();
      // xParameters and xParameterTypes are parallel arrays filled here. Until this runs,
      // getCallParameters returns "".
      xParameters = new DctElementType[dctElements.size()];
      xParameterTypes = new TypeInstance[xParameters.length];

      for (int i=0; i<xParameters.length; i++) {
        xParameters[i] = (DctElementType) dctElements.elementAt(i);
		Element element = xParameters[i].getElement();
		xParameterTypes[i] = generator.getExpandedMessage(xParameters[i].getMessage()).getTypeInstance(xParameters[i].getUuidPath());

		String path = getPathWithMessageAsRoot(xParameters[i]);
		// Each message-rooted path gets one getter, shared by every condition that refers to that
		// path.
		if (generator.getCGetterFunction(path)==null) {
			generator.putCGetterFunction(path, 
			  new CGetterFunction(generator, 
			    path, 
			    generator.getExpandedMessage(xParameters[i].getMessage()).getTypeInstancePath(xParameterTypes[i])));
		}

        // Each parameter is declared as a pointer to its native type, named after its label, for
        // example ", <type> * <label>" on a new line.
        parameterList.append(", ")
        			 .append(GenerateAdapterGenConstants.LS)
		  			 .append("   ")
		  			 .append("   ")
		  			 .append(CGeneratorHelper.getNativeType(element))
		  			 .append(" * ")
        			 .append(CGeneratorHelper.makeValidName(element.getAttribute("xmi.label")));
      }

      // Get the function name.
      xBaseDeclaration = new StringBuffer("AQMBOOLEAN ")
          .append(getFunctionName())
          .append("(")
          .append("AQMSTACK")
          .append(" * ")
          .append("stack")
          .append(parameterList.toString())
          .append(")")
          .toString();
    }

    return xBaseDeclaration;
  } // end getBaseDeclaration()


  /**
   * Writes out the function body for the condition method.
   * @return The body of the output method.
   */
  public String getBodyGeneration() throws Exception {
    // The generated body resets the stack, runs the indented condition code, and returns the
    // boolean popped from the stack.
    StringBuffer body = new StringBuffer(
      CGeneratorHelper.getCommentBlock("Function Definition - Condition Method for Decision " +
                                       xDecision.getName() + ", path " + xTerminal.getName()));
    	body.append(getBaseDeclaration())
		.append(" {") 
	    .append(GenerateAdapterGenConstants.LS)
        .append(GenerateAdapterGenConstants.LS)
        .append("   ")
        .append("stack")
        .append(" -> AQMSTACK_reset(")
        .append("stack")
        .append(");")
        .append(GenerateAdapterGenConstants.LS)
        .append(GenerateAdapterGenConstants.LS)
        .append(GeneratorHelper.indentString(getConditionToString(), "   "))
		.append ("   ")
        .append("return (stack -> popAsBoolean(stack));")
        .append(GenerateAdapterGenConstants.LS)
        .append("}")
        .append(GenerateAdapterGenConstants.LS)
        .append(GenerateAdapterGenConstants.LS);

    return body.toString();
  } // end getBodyGeneration()


  /**
   * Returns the method parameters with the syntax required for a method call.  The comma
   * separator used for multiple parameters is included in the output.
   * @return Strings containing the list of method parameters.
   */
  public String getCallParameters() {
    	// This is empty if no element is referenced or getBaseDeclaration has not run yet.
    	if (xParameters == null || xParameters.length == 0) {
      		return "";
      	} else {
		    CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) CLanguageAdapterGenerator.getInstance();

		    String indentString = new StringBuffer()
			    .append(generator.indent())
		        .append("   ")
			    .append("   ")
			    .toString();
		    StringBuffer parameterList = new StringBuffer();
		    String functionName;

		    // Slot 0 holds a member with one pointer level, and slot 1 holds the compound type of
		    // the first decision parameter.
		    Element[] callParms = new Element[2]; // will find the compound type for the getter 
		    callParms[0] = CGeneratorHelper.getSinglePtrTypeMember();  // one level of pointers 
    		MessageInstance mes = xDecision.getParameters()[0].getRuntimeInstanceVariable();

      		for (int i=0; i<xParameters.length; i++) {
				// getBaseDeclaration registered a getter for every path here, so the lookup result
				// is used without a null check.
				functionName = generator.getCGetterFunction(getPathWithMessageAsRoot(xParameters[i])).getFunctionName();
				callParms[1] = mes.getCompoundType(); // get the current compound type
				// A getter with no name means the runtime variable access is passed directly.
				if (functionName != null) {
			        parameterList.append(",")
						         .append(GenerateAdapterGenConstants.LS)
						         .append(indentString)
						         .append(functionName)
						         .append("(")
						         .append("AQMAdapterLocals") 
						         .append(", ")
						         .append(CGeneratorHelper.getCAccess(generator.getModel(),callParms,1,mes.getRuntimeInstanceVariable().getName()))
						         .append(")");
			    } else {
			        parameterList.append(",")
						         .append(GenerateAdapterGenConstants.LS)
						         .append(indentString)
						         .append(CGeneratorHelper.getCAccess(generator.getModel(),callParms,1,mes.getRuntimeInstanceVariable().getName()));
			     }
      		}
      		return parameterList.toString();
      	} // end if(...) {...} else {...}
  } // end getCallParameters()


  
  /**
   * Return the conditional expression for this function in ESQL.
   * @return The expression.
   */
  public String getConditionToString() {
    // Parsed once and cached. The source dictionary is set on ESQLTools, which is shared, and
    // reset before parsing so the expression is resolved against this decision's dictionary.
    if (xConditionToString == null) {
      // Prepare the type environment for the processing.
      xDecision.getESQLTools();
      ESQLTools.setSourceDct(xDecision.getDictionary());
      xDecision.getESQLTools().resetDct();

      // Assign the condition to a parser.
      SqlParser parser = new SqlParser();
      parser.setParseString(xTerminal.getCondition(), xDecision.getExpressionFactory());

      // Evaluate and get the ESQL string.
      SyntaxNode esql = parser.parse();
      // Evaluated with an empty vector before the string is taken.
      esql.evaluate(new Vector());

      xConditionToString = esql.toString();
    }

    return xConditionToString;
  } // end getConditionToString()


  /**
   * Return the Decision instance associated with this class.
   * @return The decision instance.
   */
  public CDecisionComponent getDecision() {
    return xDecision;
  } // end getDecision()


  /**
   * Returns the declaration for a C function.
   * @return The function declaration.
   */
  public String getFunctionDecl() throws Exception {
    return new StringBuffer()
        .append(getBaseDeclaration())
        .append(";")
        .append(GenerateAdapterGenConstants.LS)
        .append(GenerateAdapterGenConstants.LS)
        .toString();
  } // end getFunctionDecl()


  /**
   * Returns the function name associated with the condition method.
   * @return Function name.
   */
  public String getFunctionName() {
    if (xFunctionName == null) {
      // The base name is "<decision>_<terminal>", made unique by the generator. Caching it keeps
      // the declaration and the body using the same name.
      xFunctionName = ((CLanguageAdapterGenerator)CLanguageAdapterGenerator.getInstance()).addUniqueName(
        new StringBuffer(String.valueOf(xDecision.getName()))
            .append("_")
            .append(xTerminal.getName())
            .toString(), xDecision);
    }

    return xFunctionName;
  } // end getFunctionName()
  
  
  /**
   * Provide a UUID path string with the Message as the root.
   * @return The path with the message as the root element.
   */
  public String getPathWithMessageAsRoot(DctElementType path) {
  	// With message uuid M, "Root" becomes "M" and "Root.A.B" becomes "M.A.B". Any other path is
  	// returned unchanged.
  	String p = path.getUuidPath();
  	String root = path.getMessage().getAttribute("xmi.uuid");
  	if (p.equals("Root")) {
  		p = root;
  	} else if (p.startsWith("Root.")) {
  		// substring(5) drops the leading "Root." but keeps the rest of the path.
  		p = new StringBuffer().append(root).append(".").append(p.substring(5)).toString();
  	}
  	return p;
  } // end getPathWithMessageAsRoot()


  /**
   * Return the terminal instance associated with this class.
   * @return The terminal instance.
   */
  public Terminal getTerminal() {
    return xTerminal;
  } // end getTerminal()
} // end class CConditionFunction
