/*
 * Generates the C code that calls a command transaction. The constructor flags the C generator
 * when the component type is one of five send, begin, commit or rollback types, and rejects a
 * transaction label that cannot be used unchanged as the function name. defineParameters turns the
 * message type's members into argument access expressions, plus an assignment prefix for a member
 * marked "Return Value". getCommandCall then writes the call, wrapped in the allocation of the
 * runtime variable and the setMQAKTypes lines. defineParameters must run before getCommandCall,
 * because xParms stays null until it does.
 */
package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.MQAOFormat;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.CommandComponent;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Command transaction for c codes
 */

public class CCommandComponent extends CommandComponent  implements GenerateCLanguageAdapterGenConstants {
	private static final String copyright = 
		"Licensed Material - Property of Example Corp \n" +
		"Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
		"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Holds the runtime instance variable name once getVariable has looked it up.
   */
  String xVariable = null;
  /**
   * Assignment prefix of the form "access = " for the return-value member; when no member has that
   * direction it stays empty, so the call is written as a plain statement.
   */
  String xReturn = "";
  /**
   * Access expressions for the call arguments in member order, with the return member left out;
   * they are built against the "<0>" placeholder.
   */
  String xParms[] = null;

  /**
   * Constructor.
   * @param yGen Generator associated with this transaction.
   * @param yTransaction Transaction element.
   */
  public CCommandComponent(AdapterGenerator yGen, Element yTransaction) throws Exception
  {
    super (yGen, yTransaction);
    String xmiUUID = xComponentType.getAttribute("xmi.uuid");
    if (xmiUUID.equals("ComIbmMQAOSendMessage") ||
        xmiUUID.equals("ComIbmMQAOSendRequestResponse") ||
		    xmiUUID.equals("ComIbmMQAOBegin") ||
		    xmiUUID.equals("ComIbmMQAOCommit") ||
		    xmiUUID.equals("ComIbmMQAORollback") )
    {
      ((CLanguageAdapterGenerator)yGen).setENAIncluded();
    }
    
    // Unique label for function name. Only violates unique names condition in local functions.
    String transactionName = xTransactionElement.getAttribute("xmi.label");
    // addUniqueName hands back a different name when the label is already taken; the generated
    // function must carry the exact transaction label, so any change raises an exception.
    if (!transactionName.equals(yGen.addUniqueName(transactionName, xComponentType))) {
      throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7303", new Object[] { transactionName }));
    }
  } // end constructor

 
  /**
   * Set up calling parameter and command names.
   * Called for each transaction. Override if needed.
   * Subclass may want to call this to set up additional info.
   */
  public void defineParameters()
  {
    super.defineParameters();
    Element messageType = xParameters[0].getCompoundType();
    Element member;
    NodeList children = messageType.getElementsByTagName("MRTypeMember");
    int max = children.getLength();
    int max1 = max;
    if (max == 0) 
    {
      xParms = new String[0];
      return;
    }

    // Only the first "Return Value" member is taken out of the arguments; for example, three
    // members with one return value give an xParms of length 2.
    Element retMember = null;
    for (int i=0; i<max; i++)
    {
      member = (Element) children.item(i);
      String dir = CGeneratorHelper.getParameterDirection(member);
      if (dir.equals("Return Value"))
      {
        max1--;
        retMember = member;
        break;
      }
    }
    xParms = new String[max1];
    // calling parameter positions 0 = transaction 1 = message type, 2 = member, 3 = parm type
    Element callParms[] = new Element[4];
    // The placeholder stands in for the message variable; getCommandCall formats each expression
    // with args, which hold getVariable().
    String baseName = "<0>";
    callParms[0]= xTransactionElement;
    callParms[1]= xParameters[0].getMessageType();
    for (int i=0, j=0; i<max; i++)
    {
     callParms[2] = (Element) children.item(i);
     callParms[3] = GeneratorHelper.resolveTypeMember(xModel, callParms[2]);
     int numPointers =  CGeneratorHelper.getNumOfPointers(callParms[2]);
     String C = CGeneratorHelper.getCAccess(xModel,callParms,numPointers,baseName);
     // The identity check sends the return member to xReturn, and j advances only for the members
     // that are stored as arguments.
     if (callParms[2] != retMember)
      xParms[j++] = C;
     else
      xReturn = C +  " = ";
    }
  }

  /**
   * How to call command in the language.
   * Override if language requires something other than name+parameter list
   */
  
  public String getCommandCall()
  {
    StringBuffer sb = new StringBuffer(2000);
    boolean doBrace = false;
    Object args[] = new Object[] { getVariable()} ;
    MQAOFormat format = new MQAOFormat();
     
    // A named runtime variable gets an allocation statement from the MESSAGEALLOC template for its
    // C structure, and the call is then guarded by a NULL check on it.
    if (!"".equals(getVariable())) 
    {
      Element input = xParameters[0].getRuntimeInstanceVariable().getCompoundType();
      CLanguageAdapterGenerator yGen  = (CLanguageAdapterGenerator) xGen;
      CStructure cs = (CStructure) yGen.getCStructures().get(input);
      String strFunction = cs.getFullName();  
      Object[] d = new Object[]{ indent(), "   ", getVariable(), strFunction }; 
      String mess = CGeneratorHelper.getCLanguageCodeString("MESSAGEALLOC",d); 
      sb.append(mess + GenerateAdapterGenConstants.LS); 
    }
    if (!"".equals(getVariable()))
    {
      doBrace = true;
      sb.append(indent() + "if (" + getVariable() +
               " != NULL) { " + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS);
      // Indents the code inside the brace; the decrement in the doBrace block below restores the
      // indent level before the closing brace.
      incrementIndent();
    }
    
    sb.append(setMQAKTypes());
      
    // Formatting xReturn resolves its placeholder, so a return member yields "variable access =
    // label(".
    String prefix = indent() + format.format(xReturn,args) + 
                      xTransactionElement.getAttribute("xmi.label") + "(";
    
    sb.append(prefix);
    
    String nextIndent = "";
    // A prefix longer than 50 characters moves the arguments to the next line, three spaces past
    // the indent; otherwise continuation lines align under the opening parenthesis, so a
    // 30-character prefix gives a 30-space indent.
    if (prefix.length() > 50)
    {
      nextIndent = GeneratorHelper.padString(nextIndent,
            indent().length() + "   ".length(), ' ');
      sb.append(GenerateAdapterGenConstants.LS + nextIndent);
    }
    else
      nextIndent = GeneratorHelper.padString(nextIndent,
            prefix.length(), ' ');
    
    for (int i=0; i<xParms.length; i++)
    {
      sb.append(format.format(xParms[i],args));
      // The separator goes only between arguments, so the last argument is followed directly by
      // ");".
      if (i < xParms.length - 1)
      {
        sb.append(", " + GenerateAdapterGenConstants.LS + nextIndent);
      }
    }

    sb.append(");" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS);
    if (doBrace)
    {
      decrementIndent();
      sb.append(indent() + "} /* end if */" + GenerateAdapterGenConstants.LS + GenerateAdapterGenConstants.LS);
    }
    
    return sb.toString();
  }


  /**
   * Prefix to put before the command call.
   */
  public String getCommandPrefix()
  {
    return "";
  }

  /**
   * Suffix to put after the command call
   */
  public String getCommandSuffix()
  {
    return "";
  }
  
  public String getVariable()
  {
    if (xVariable == null)
    {
      xVariable = xParameters[0].getRuntimeInstanceVariable().getName();
    }
    return xVariable;
  }

/**
 * set up the MQAK defined types defined in the message description that will be modified by the call.
 */
public String setMQAKTypes() {
  // For each non-return member whose native type is a struct ending in AQMrt or AQMENAC, this
  // writes a statement that fills it from the matching adapter locals field.
  Element messageType = xParameters[0].getCompoundType();
  Element member = null;
  NodeList children = messageType.getElementsByTagName("MRTypeMember");
  int max = children.getLength();
  // A message type with no members adds nothing to the call.
  if (max == 0) return "";
  StringBuffer res = new StringBuffer();

  // calling parameter positions 0 = transaction 1 = message type, 2=member, 3 = parm type
  Element callParms[] = new Element[4];
  String baseName = getVariable();
  callParms[0] = xTransactionElement;
  callParms[1] = xParameters[0].getMessageType();
  for (int i=0; i<max; i++)
  {
  	member = (Element) children.item(i);
  	String dir = CGeneratorHelper.getParameterDirection((Element) children.item(i));
  	if (!dir.equals("Return Value"))
  	{
	  	Element parmtype = GeneratorHelper.resolveTypeMember(xModel, member);
  		String ctype = CGeneratorHelper.getNativeType(parmtype); 
  		ctype = ctype.trim();
  		// AQMrt or AQMENAC members?
  		if (ctype.startsWith("struct")) 
  		{
  			String rtName = null;
  			String enterChar = null;
  			if (ctype.endsWith(" AQMrt")) 
  			{
  				rtName = "AQMAdapterLocals->rt";
  				enterChar = "AQMRT";
  			}
  			else if (ctype.endsWith(" AQMENAC")) 
  			{
  				rtName = "AQMAdapterLocals->enaC";  
  				enterChar = "AQMENAC";  
  			} 
  			if (rtName != null)
  			{
          callParms[2]= (Element) children.item(i);
			  	callParms[3] = GeneratorHelper.resolveTypeMember(xModel, callParms[2]);
			    int numPointers =  CGeneratorHelper.getNumOfPointers(callParms[2]);
          // Built directly on the variable name with one pointer level, unlike the
          // placeholder-based expressions in defineParameters.
          String C = CGeneratorHelper.getCAccess(xModel, callParms, 1, baseName);
          // With no pointers the member holds the struct itself, so its contents are copied with
          // memcpy and sizeof; otherwise the member is assigned the locals field.
          if (numPointers == 0)
          {
            String s = "memcpy(" + C +", " + rtName + ", sizeof(" + enterChar + "))";
            res.append(indent() + s + ";" + GenerateAdapterGenConstants.LS);	
          }
          else
  				{
	  				String s = C + " = " + rtName;
		  			res.append(indent() + s + ";" + GenerateAdapterGenConstants.LS);	
				  }
  			}
      }
  	}
  }
  // The blank separator line is added only when something was written, so an empty result leaves
  // the call output unchanged.
  if (res.length() > 0) res.append(GenerateAdapterGenConstants.LS);
  return res.toString();
}

}
