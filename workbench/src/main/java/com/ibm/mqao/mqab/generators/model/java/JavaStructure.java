package com.ibm.mqao.mqab.generators.model.java;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.java.GenerateJavaLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.java.IndentablePrintWriter;
import com.ibm.mqao.mqab.generators.java.JavaGeneratorHelper;
import com.ibm.mqao.mqab.generators.java.JavaLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.java.JavaLanguageNavigatorGenerator;
import com.ibm.mqao.mqab.generators.model.TypeInstance;
import com.ibm.mqao.mqab.generators.model.TypeInstanceContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the information necessary to create a java structure representation.
 * This can either be a JavaClass or a Java message
 * JavaClass use the Java adapter type model representation.
 * Java messages are used for non-Java adapter model run-times
 */
public class JavaStructure implements GenerateJavaLanguageAdapterGenConstants ,
 MQABExceptionNLSMessageKey
{
   private final static String copyright = "Licensed Material - Property of Example Corp \n" + //$NON-NLS-8$ //$NON-NLS-1$
   "Example Corp Adapter Builder Version 1.0 - 5639-L40\n" + //$NON-NLS-8$ //$NON-NLS-1$
   "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" + //$NON-NLS-8$ //$NON-NLS-1$
   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + //$NON-NLS-8$ //$NON-NLS-1$
   "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-8$ //$NON-NLS-1$

   // Exception message dispenser
   protected NLSMessage xExceptionMessage = (new NLSMessageFactory()).createNLSMessage("EXCEPTION"); //$NON-NLS-1$

   /**
    * Structure kinds. JAVACLASS is the default, and the constructor may switch to any of the
    * others. Only JAVACLASS and MQSI produce declarations in getDeclaration.
    */
   private final static short JAVACLASS = 0 ;   // a standard Java class
   private final static short CURSOR = 1 ;      // an XML cursor java class
   private final static short MQSI  = 2 ;      // a Java class, which represents a message (MB)
   private final static short JAVAMESSAGE =3;  // A message structure (not MB)

   // Java Class
   protected String xName         = "";  //$NON-NLS-8$ //$NON-NLS-1$
   protected String xTypeName     = "";  //$NON-NLS-8$ //$NON-NLS-1$

   /**
    * Cache filled lazily by getJavaClassName and never reset afterwards.
    */
   protected String xJavaClassName  = null;  // name of java class
   protected Element  xElement    = null;  // corresponding element
   /**
    * The constructor always leaves this array non-null, but setMembers may store null. Methods
    * that then return null check for that case.
    */
   protected Element[] xMembers;           // array of class members
   protected String xFreeFunctionName  = "" ; //$NON-NLS-8$ //$NON-NLS-1$
   protected short xType = JAVACLASS;

   // The segments Tyoe for XML
   private static transient Hashtable xSegmentTypes = null;

   /**
    * Set by the constructor, and cast to AdapterGenerator wherever the model is needed. xNavGen
    * stays null until setNavigatorGenerator is called.
    */
   JavaLanguageAdapterGenerator xGen      = null;
   JavaLanguageNavigatorGenerator xNavGen = null;

   /**
    * The source language of theStruct decides xType. Languages 2 and 3 become CURSOR with no
    * members, and language 4 becomes JAVAMESSAGE only for a "_type" name, otherwise staying
    * JAVACLASS. All other languages become MQSI.
    */
   public JavaStructure(JavaLanguageAdapterGenerator theGen,
                        Element theStruct,
                        String theName)
   {
  	    xGen = theGen;
  	    short sLang = GeneratorHelper.getSourceLanguage(theStruct);
        xElement      = theStruct;
        xName         = theName ;
        xTypeName     = theStruct.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$
  	    switch (sLang)
  	    {
  	        // Cursor structures get an empty array rather than null, so member loops run zero
  	        // times.
  	        case 2:
  	        case 3:
               xType = CURSOR;
               xName = GeneratorHelper.capitalize(xName,true);
               xMembers = new Element[0];
               break;
  	        case 4:
  	        {
  	            // check if this is JavaMessage
  	            if (xName.endsWith("_type"))  //$NON-NLS-8$ //$NON-NLS-1$
  	            {
  	                xType = JAVAMESSAGE;
  	                xName = GeneratorHelper.capitalize(xName, true);
  	            }
  	            // getElementsByTagName searches all descendants, so nested MRTypeMember elements
  	            // are collected too, in document order.
  	            NodeList members = theStruct.getElementsByTagName("MRTypeMember"); //$NON-NLS-8$ //$NON-NLS-1$
                if (members.getLength() > 0) {
                	xMembers  = new Element[members.getLength()];
                    for (int i = 0; i < members.getLength(); i++)
                	{
                	    xMembers[i] = (Element)(members.item(i));
                	}
                } else {
                	xMembers  = new Element[0];
                }
  	            break;
  	        }
            // Every language not handled above, including unknown values, is treated as MQSI.
            default:
            {
                xType = MQSI;
                xName = GeneratorHelper.capitalize(xName, true);
                NodeList members = theStruct.getElementsByTagName("MRTypeMember"); //$NON-NLS-8$ //$NON-NLS-1$
                if (members.getLength() > 0) {
                	xMembers  = new Element[members.getLength()];
                    for (int i = 0; i < members.getLength(); i++) {
                	    xMembers[i] = (Element)(members.item(i));
                	}
                } else {
                	xMembers  = new Element[0];
                }
                break;
            }
  	    }
   }

	/**
	 * Creates the string for a argument of type <type>.
	 * Depending of the type we use corresponding Java
	 * wrappers.
	 *
	 * @param membername   name of member
	 * @param anElement   the Element for the member
	 * @return      the parameters string
	 */
	public String getArgv(String membername, Element anElement)
	{
	    // Wraps primitive getter results so they fit into the generated Object[]. For example, int
	    // with class name Count gives "new java.lang.Integer(getCount())". Arrays and reference
	    // types are passed unwrapped.
	    String strFuncName = ""; //$NON-NLS-8$ //$NON-NLS-1$
	    String strReturn = ""; //$NON-NLS-8$ //$NON-NLS-1$
	    String strClassName = JavaGeneratorHelper.makeValidClassName(membername);
	    strFuncName = ("get"+strClassName+"()"); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$

		if (this.isArray(anElement))
		{
		    strReturn  = strFuncName;
		}
		else
		{
			String type = JavaGeneratorHelper.getNativeType(anElement);
			String strNew = null;
		    if(type.equals("byte")) //$NON-NLS-8$ //$NON-NLS-1$
		    {
			    strNew = "java.lang.Byte";	  //$NON-NLS-8$ //$NON-NLS-1$
		    }
		    else if(type.equals("float")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Float";   //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("int")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Integer"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("short")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Short";   //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("double")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Double"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("char")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Character";  //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("long")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Long"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("boolean")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        // Boolean getters use the "is" prefix, which matches the reader name generated in
		        // getReaderDecl.
		        strFuncName = ("is"+strClassName+"()");	 //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
		        strNew = "java.lang.Boolean"; //$NON-NLS-8$ //$NON-NLS-1$
			}

		    if (strNew != null)
		    {
		      strReturn = "new " + strNew + "(" + strFuncName + ")"; //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
		    }
		    else
		    {
		      strReturn = strFuncName;
		    }
		}
		return strReturn;
	}

    /**
	 * Get decl info for the array
	 * @param anElement   the member element
	 * @return        the decl Info
	 */
	public String getDeclType(Element anElement)
	{
		return JavaGeneratorHelper.getNativeType(anElement);
	}

	/**
	 * Re-initialize structure for the message body
	 * Translate into:
     * <pre>
     * MessageElement msg = new MessageElement() ;
     * </pre>
	 * @param strBodyName the name of the variable
	 * @return the declaration
	 */
	public String getDeclaration(String strBodyName)
	{
	    // Only JAVACLASS and MQSI structures get a declaration, and other kinds return "". For
	    // example, type "Msg" and body "body" give "   Msg body = new Msg() ;" plus LS.
	    if (xType == JAVACLASS || xType == MQSI)
	    {
	        StringBuffer strReturn = new StringBuffer() ;
	        strReturn.append("   "+this.getTypeName()+ " "+strBodyName+" = "+"new "+this.getTypeName()+"() ;"+LS) ; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
	        return strReturn.toString();
	    }
	    else
	    {
	        return ""; //$NON-NLS-8$ //$NON-NLS-1$
	    }
	}

	/**
	 * Re-initialize structure for the members.
	 * Translate into (for each member)
     * <pre>
     * int udf[] = new int[10];
     * AvpFlags1RI flags = new AvpFlags1RI();
     * </pre>
	 * @param mbrElement   the member element
	 * @return        the string
	 */
	public String getDeclaration(Element mbrElement)
	{
	    if (xType == JAVACLASS || xType == MQSI)
	    {
	        StringBuffer strReturn = new StringBuffer() ;
            Element     elmResType = null ;
            String strDeclaration     = null ;
            // get element for the member
    	    elmResType = getElementForMember(mbrElement);
    	    String strMbrName = elmResType.getAttribute("xmi.label");  //$NON-NLS-8$ //$NON-NLS-1$
    	    strDeclaration = getElementType(elmResType) ;
    	    boolean isArray = false;
            // A repeating member with maxOccurs above 0 becomes a fixed array, for example "
            // int[] udf = new int[10];". A maxOccurs of 0 or unset means unbounded and gives
            // "java.util.Vector x = new java.util.Vector();".
            if (this.isRepeating(mbrElement))
            {
                if(this.getRepeating(mbrElement) > 0)
                    isArray = true;
                else
                    strDeclaration = "java.util.Vector"; //$NON-NLS-8$ //$NON-NLS-1$
            }
    	    strReturn.append("   "+strDeclaration); //$NON-NLS-8$ //$NON-NLS-1$
    	    if (isArray)
    	    {
    	        strReturn.append("[]"); //$NON-NLS-8$ //$NON-NLS-1$
    	    }
            strReturn.append(" "+strMbrName+" = "+"new "+strDeclaration); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            if (isArray)
            {
                int iRepeat = this.getRepeating(mbrElement);
                strReturn.append("["+(new Integer(iRepeat)).toString()+"];"+LS); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
            else
            {
                strReturn.append("()"+";"+LS) ; //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
            }
            return strReturn.toString();
	     }
	    else
	    {
	        return ""; //$NON-NLS-8$ //$NON-NLS-1$
	    }
	}

    /**
	 * Return the Element, which represents a member.
	 * The element reference of the member is resolved; if that fails,
	 * the compound reference is resolved instead.
	 *
	 * @param anElement   element of a member
	 * @return      the resolved element, or null
	 */
	public Element getElementForMember(Element anElement)
	{
		// The compound reference is tried only when resolving MRElementRef throws. A missing
		// MRElementRef (item(0) on an empty NodeList gives null) or a null resolution does not
		// trigger the fallback. Both exceptions are swallowed, so the result may be null.
		Element elmMember = null;
		Element elmStruct = null;
		try
		{
			elmStruct = (Element)anElement.getElementsByTagName("MRElementRef").item(0);
			if (elmStruct != null)
			{
				elmMember = ((AdapterGenerator)xGen).getModel().resolveReference(elmStruct);
			}
		}
		catch(Exception ex)
		{
			// fall back to the compound reference
			try
			{
				elmStruct = (Element)anElement.getElementsByTagName("MRCompoundRef").item(0);
				if (elmStruct != null)
				{
					elmMember = ((AdapterGenerator)xGen).getModel().resolveReference(elmStruct);
				}
			}
			catch(Exception ex2)
			{
			    // no trace necessary, just skip
			}
		}

		return elmMember;
	}

	/**
	 * Returns the type of the method's return value.
	 *
	 * @param anElement    the element for an member
	 * @return       the type of the return value
	 */
	public String getElementType(Element anElement)
	{
		// The normal path returns getDeclType of the member itself. The compound-reference branch
		// runs only if that path throws, and any exception inside the branch is swallowed.
		String strResType = null;
		Element elmStruct = null;
		Element elmResType = null;
		try
		{
			elmStruct = (Element)anElement.getElementsByTagName("MRSimpleRef").item(0);
			strResType = getDeclType(anElement);
		}
		catch(Exception ex)
		{
			// fall back to the compound reference
			try
			{
				elmStruct = (Element)anElement.getElementsByTagName("MRCompoundRef").item(0);
				if (elmStruct != null)
				{
					elmResType = ((AdapterGenerator)xGen).getModel().resolveReference(elmStruct);
					strResType = JavaGeneratorHelper.getNativeType(elmResType);
					// When the compound has no native type, its label decides the outcome.
					// "void_type" is returned as is, and callers test for it to skip the member.
					// "java_type" falls back to the member's own native type. Any other label
					// writes a separate data bean for the compound and returns its class name.
					if (strResType.equals(""))  //$NON-NLS-8$ //$NON-NLS-1$
					{
						String str = elmResType.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$
						if (str.equals("void_type")) //$NON-NLS-8$ //$NON-NLS-1$
						{
							return str;
						}
						else if (str.equals("java_type")) //$NON-NLS-8$ //$NON-NLS-1$
						{
							return JavaGeneratorHelper.getNativeType(anElement);
						}
						// This is a side effect: another .java file is written under the message
						// directory. The navigator generator is passed on so that a nested cursor
						// bean can find its expanded message.
						JavaStructure js = xGen.createJavaStructure(elmResType);
						js.setNavigatorGenerator (xNavGen);
						js.writeTerminalDataBean();
						strResType = JavaGeneratorHelper.getNativeType(elmResType);
					}
				}
			}
			catch(Exception ex2)
			{
			    // no trace necessary, just skip
			}
		}

		return strResType;
	}

	/**
	 * Returns the Exception declaration
	 *
	 * @param membername   the member Name
	 * @param excepttype   the Exception type
	 * @param strVariableName the variable name
	 * @return          the exception declaration
	 */
	public StringBuffer getExceptionDecl(String membername, String excepttype, String strVariableName)
	{
		String javaMembername = JavaGeneratorHelper.makeValidClassName(membername);
		String variablename = JavaGeneratorHelper.makeValidName(membername);
		StringBuffer strbufexception = new StringBuffer(
				JavaGeneratorHelper.getJavadocCommentBlock("Reader (" + variablename + ")",70));

		try
		{
			// One getter is generated per possible exception type, all sharing the wrapped
			// Throwable. Each getter returns the Throwable cast to its type when it is an instance
			// of that type, and null otherwise.
			strbufexception.append(LS + "public " + excepttype + " get"	+ javaMembername + "(){" + LS + LS);
			strbufexception.append("if(" + strVariableName + " instanceof " + excepttype +")" + LS);
			strbufexception.append("      return (" + excepttype + ")" + strVariableName + ";" + LS);
			strbufexception.append("else"	+ LS);
			strbufexception.append("      return (null) ;" + LS + LS);
			strbufexception.append(LS + "} // End Reader" + LS + LS);
		}
		catch (Exception ex)
		{
		}
		return strbufexception;
	}

	/**
	 * Create the variable declaration for exception elements
	 *
	 * @param strbufmethodgetters  the keeper for method declarations
	 * @return     the variable declarations
	 */
	public String getExceptionVariablesDecl(StringBuffer strbufmethodgetters)
	{
// Only a single Throwable field is declared, named theException. The constructor written by
// writeTerminalExceptionBean assigns to that same name, so the two must change together. Getters
// go into the caller's buffer, while the return value holds only the field declaration. The result
// is null when xMembers is null.
String strExcVarName = "theException"; //$NON-NLS-8$ //$NON-NLS-1$
	    StringBuffer strbufdeclaration = new StringBuffer();
	    if (xMembers == null)
	    {
	        return null;
	    }

        strbufdeclaration.append("private java.lang.Throwable "+strExcVarName+";"+LS+LS);

	    for (int i=0; i<xMembers.length; i++)
	    {
		    Element elmStrMember = getElementForMember(xMembers[i]);
		    String membername = elmStrMember.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$
	        String javaMembername = JavaGeneratorHelper.makeValidClassName(membername);
			String excepttype = JavaGeneratorHelper.getNativeType(elmStrMember);

			// Everything from the first "(" on is cut, so "Foo(x)" gives "Foo". A "(" at index 0
			// is left in place, because the test is > 0.
			if(excepttype.indexOf("(") > 0)
                excepttype = excepttype.substring(0,excepttype.indexOf("("));

			if (!excepttype.equals("void_type")) //$NON-NLS-8$ //$NON-NLS-1$
            {
               strbufmethodgetters.append(this.getExceptionDecl(javaMembername, excepttype, strExcVarName));
            }
	    }

	    strbufdeclaration.append(LS+LS);
	    return strbufdeclaration.toString();
	}

	/**
	 * Return full name of struct
	 * @return the full name
	 */
	public String  getFullName()
	{
	    return xName;
	}

	/**
	 * Return the implementation of the generated class
	 * @return the string for the implementaion of the generated class
	 */
	public String  getImplementation()
	{
	    Element elmStrMember = null;
	    String strReturnType = null;
	    String strMethodName = null;

	    //check if the Object Class is already defined.
	    Element elmGroup = null;

	    if (xMembers == null)
	    {
	        return null;
	    }

	    elmGroup = GeneratorHelper.getAttributeGroup(xElement,"Java"); //$NON-NLS-8$ //$NON-NLS-1$

		for (int i=0; i<xMembers.length; i++)
	    {
		    elmStrMember = getElementForMember(xMembers[i]);
		    String membername = elmStrMember.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$
		    // The member labelled "Object" fixes the class name. A void_type Object member stops
		    // the scan with no type set, so the Java Class Name attribute is used instead.
		    if ("Object".equals(membername)) { //$NON-NLS-8$ //$NON-NLS-1$
		    	String str = getElementType(elmStrMember);

				if(str.indexOf("(") > 0) //$NON-NLS-8$ //$NON-NLS-1$
	                str = str.substring(0,str.indexOf("(")); //$NON-NLS-8$ //$NON-NLS-1$

				if (str.equals("void_type")) //$NON-NLS-8$ //$NON-NLS-1$
		        {
		        	// void type. will use the default one
		        	break;
		        }
				if (this.isRepeating(xMembers[i]))
		        {
		            int iRepeat = this.getRepeating(xMembers[i]);
		            if(iRepeat > 0)
		            {
		                str += "[]"; //$NON-NLS-8$ //$NON-NLS-1$
		            }
		            else
		            {
		                str = "java.util.Vector"; //$NON-NLS-8$ //$NON-NLS-1$
		            }
		        }
		        strReturnType = str;
		    }
	    }

		if ( (strReturnType == null) && (elmGroup!=null))
		{
		    strReturnType = GeneratorHelper.getAttributeValue(elmGroup,"Java Class Name"); //$NON-NLS-8$ //$NON-NLS-1$
		}
		// Now check if the Object needs to be treated as a generated class.
		// If so, return an null instead
		String strMethodToRemove = xElement.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$

		// The method name is the label up to its last "(". For example, "run(int)_type" gives
		// "run".
		if (strMethodToRemove !=null && strMethodToRemove.lastIndexOf("(") >= 0) //$NON-NLS-8$ //$NON-NLS-1$
		{
		    strMethodToRemove = strMethodToRemove.substring(0, strMethodToRemove.lastIndexOf("(")); //$NON-NLS-8$ //$NON-NLS-1$
		}
		boolean isGeneratedClass = false;
		// When there is no class name, or it ends with the method name, the object is treated
		// as generated. getInstance then returns null and setInstance assigns nothing.
		if (strReturnType == null || strReturnType.endsWith(strMethodToRemove))
		{
		    isGeneratedClass = true;
		}

		StringBuffer function = new StringBuffer(JavaGeneratorHelper.getJavadocCommentBlock("getClassName()",70));

		String javaclassname = strReturnType;
		function.append(LS + "public String getClassName(){" +LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		function.append("   return "+"\""+javaclassname+"\";"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
		function.append(LS + "} // End getClassName" + LS + LS);

		function.append(JavaGeneratorHelper.getJavadocCommentBlock("getMethodName()",70));
		strMethodName = strMethodToRemove;
		function.append(LS + "public String getMethodName(){" +LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		function.append("   return "+"\""+strMethodName+"\";"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
		function.append(LS + "} // End getMethodName" + LS + LS);

		function.append(JavaGeneratorHelper.getJavadocCommentBlock("getInstance()",70));
		function.append(LS + "public Object getInstance(){" + LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		if (isGeneratedClass)
		{
  			function.append("   return null;"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		}
		else
		{
  			function.append("   return getObject();"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		}
		function.append(LS + "} // End getInstance()" + LS + LS);

		function.append(JavaGeneratorHelper.getJavadocCommentBlock("setInstance(Object arg)",70));
		function.append(LS + "public void setInstance(Object arg){" + LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		if (!isGeneratedClass)
		{
  			function.append("   setObject((" + strReturnType +")arg);"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
		}
		function.append(LS + "} // End setInstance()" + LS + LS);

		function.append(JavaGeneratorHelper.getJavadocCommentBlock("setReturn()",70));
		function.append(LS + "public void setReturn(Object obj){" + LS+LS); //$NON-NLS-8$ //$NON-NLS-1$

        // getArgv and getArgd are filled in the same loop from Input members only, so entry i of
        // one always matches entry i of the other. Return Value members feed setReturn, and
        // members with any other direction are left out.
        StringBuffer varInfo = new StringBuffer(JavaGeneratorHelper.getJavadocCommentBlock("getArgv()",70));
        StringBuffer typeInfo = new StringBuffer(JavaGeneratorHelper.getJavadocCommentBlock("getArgd()",70)) ;  // Contains the classes corresponding to getArgv()
        varInfo.append(LS + "public Object[] getArgv(){" + LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
        varInfo.append("   Object[] obj={") ; //$NON-NLS-8$ //$NON-NLS-1$
        // strDelim is empty before the first entry and a comma after it, so the lists never start
        // with a comma.
        String strDelim = ""; //$NON-NLS-8$ //$NON-NLS-1$

        typeInfo.append(LS + "public Class[] getArgd(){" + LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
        typeInfo.append("   Class[] typelist={") ; //$NON-NLS-8$ //$NON-NLS-1$

		for (int i=0; i<xMembers.length; i++)
        {
            elmStrMember = getElementForMember(xMembers[i]);
            String membername = elmStrMember.getAttribute("xmi.label");  //$NON-NLS-8$ //$NON-NLS-1$
            String str = getDeclType(elmStrMember);
            //check which type of parameter.
            String strParamType = JavaGeneratorHelper.getParameterDirection(xMembers[i]);

            if (strParamType.equals("Return Value")) //$NON-NLS-8$ //$NON-NLS-1$
            {
                // this is part for return value.
                if (str.length()>0 && !(str.equals("void"))) //$NON-NLS-8$ //$NON-NLS-1$
                {
                    function.append("   "+setArgv(elmStrMember)+LS); //$NON-NLS-8$ //$NON-NLS-1$
                }
            }
            else if (strParamType.equals("Input")) //$NON-NLS-8$ //$NON-NLS-1$
            {
  			   varInfo.append(strDelim+this.getArgv(membername, elmStrMember));
  			   typeInfo.append(strDelim+ " " + str + ".class"); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$
  			   strDelim = ","; //$NON-NLS-8$ //$NON-NLS-1$
            }
        }

        function.append("   return ;"+LS+LS); //$NON-NLS-8$ //$NON-NLS-1$
		function.append(LS + "} // End setReturn" + LS + LS);

		varInfo.append("   };" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$
        varInfo.append("   return obj;" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$
        varInfo.append(LS + "} // End getArgv" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$

		typeInfo.append("   };" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$
        typeInfo.append("   return typelist;" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$
        typeInfo.append(LS + "} // End getArgd" + LS + LS); //$NON-NLS-8$ //$NON-NLS-1$


		return function.toString() + varInfo.toString() + typeInfo.toString();
	}

	/**
	 * Return the java class name for this class.
	 *
	 * @return the java class name
	 */
	public String getJavaClassName()
	{
	    // The name is computed once and cached. addUniqueName registers it against xElement, so
	    // later calls and other beans for this structure reuse it.
	    if (xJavaClassName == null)
	    {
	    	Element mxie = xElement;
    	    short sLang = GeneratorHelper.getSourceLanguage(mxie);
            switch (sLang)
            {
                case 4:
                    String strPrefix = ""; //$NON-NLS-8$ //$NON-NLS-1$
                    Element elmGroup = GeneratorHelper.getAttributeGroup(mxie,"Java"); //$NON-NLS-8$ //$NON-NLS-1$
                    if (elmGroup != null)
                    {
                        strPrefix = GeneratorHelper.getAttributeValue(elmGroup,"Java Class Name"); //$NON-NLS-8$ //$NON-NLS-1$
                        if (strPrefix != null)
                        {
                        	if (strPrefix.length() > 0)
                        	{
                        		// keep only the part from the last dot on
                        		int start = 0;
                        		// Only the part from the last dot onward is kept, dot included.
                        		// For example, "a.b.Foo" becomes ".Foo_" before
                        		// makeValidClassName. A name without a dot, or with a dot only at
                        		// index 0, is kept whole.
                        		start = strPrefix.lastIndexOf('.');
                        		if (start > 0)
                        		{
                        			strPrefix = strPrefix.substring(start);
                        		}
                        		strPrefix += "_"; //$NON-NLS-8$ //$NON-NLS-1$
                        	}
                        }
                    }
                    // check the name. The weird name must have a suffix.
                    boolean isJavaMessage = false;
                    boolean isGetMethod = false;
                    // A "_type" label counts as a Java message only if it has "(" past index 0.
                    // For example, "run(int)_type" gives the prefix "runMethod", and an "_exeType"
                    // label gives "...Exc". Either of these overrides the Java Class Name prefix.
                    if (xTypeName.endsWith("_type")) //$NON-NLS-8$ //$NON-NLS-1$
                    {
                        if (xTypeName.indexOf('(') > 0)
                        {
                            isJavaMessage = true;
                        }
                    }
                    else if (xTypeName.endsWith("_exeType")) //$NON-NLS-8$ //$NON-NLS-1$
                    {
                        isGetMethod = true;
                    }
                    if (isJavaMessage)
                    {
                    	strPrefix = xTypeName.substring(0, xTypeName.indexOf('(')) + "Method"; //$NON-NLS-8$ //$NON-NLS-1$
                    }
                    else if (isGetMethod)
                    {
                    	strPrefix = xTypeName.substring(0, xTypeName.indexOf('(')) + "Exc"; //$NON-NLS-8$ //$NON-NLS-1$
                    }
                    xJavaClassName = ((JavaLanguageAdapterGenerator)xGen).getInstance().addUniqueName(JavaGeneratorHelper.makeValidClassName(strPrefix),xElement);
                    break;
                default:
                	xJavaClassName = ((JavaLanguageAdapterGenerator)xGen).getInstance().addUniqueName(JavaGeneratorHelper.makeValidClassName(xName),xElement);
                    break;
            }
        }
	    return xJavaClassName;
	}

	/**
	 * Returns the variable declaration for reader elements
	 *
	 * @param theStrVarDeclaration receives the reader and writer methods
	 * @return     the variable declaration
	 */
	public String getLocalVariablesDecl(StringBuffer theStrVarDeclaration)
	{
	    // Each non-void member gets a private field, and its reader and writer are appended to the
	    // caller's buffer. Repeating members follow the same array/Vector rule as getDeclaration.
	    // The result is null when xMembers is null.
	    StringBuffer strbufdeclaration = new StringBuffer();
	    if (xMembers == null)
	    {
	        return null;
	    }
	    for (int i=0; i<xMembers.length; i++)
	    {
		    Element elmStrMember = getElementForMember(xMembers[i]);
		    String membername = elmStrMember.getAttribute("xmi.label");  //$NON-NLS-8$ //$NON-NLS-1$
			String returntype = getElementType(elmStrMember);

			if(returntype.indexOf("(") > 0) //$NON-NLS-8$ //$NON-NLS-1$
                returntype = returntype.substring(0,returntype.indexOf("(")); //$NON-NLS-8$ //$NON-NLS-1$

			// A void_type member gets no field and no accessors.
			if (returntype.equals("void_type") ) //$NON-NLS-8$ //$NON-NLS-1$
            {

            }
			else
			{
                if (this.isRepeating(xMembers[i]))
                {
                    int iRepeat = this.getRepeating(xMembers[i]);
                    if(iRepeat > 0)
                    {
                        returntype += "[]"; //$NON-NLS-8$ //$NON-NLS-1$
                    }
                    else
                    {
                        returntype = "java.util.Vector"; //$NON-NLS-8$ //$NON-NLS-1$
                    }
                }
                strbufdeclaration.append("private " + returntype + " " + JavaGeneratorHelper.makeValidName(membername) + ";" + LS);
                theStrVarDeclaration.append(this.getReaderDecl(membername, returntype));
                theStrVarDeclaration.append(this.getWriterDecl(membername, returntype));
            }
	    }
	    strbufdeclaration.append(LS+LS);
        return strbufdeclaration.toString();
	}

    /**
	 * Return the name of member
	 *
	 * @param anElement   element to check
	 * @return      the name of the member
	 */
	public static String getMemberName(Element anElement)
	{
		String strName = anElement.getAttribute("xmi.label"); //$NON-NLS-8$ //$NON-NLS-1$
        // "return" is a Java keyword, so it is renamed to "_RETURN".
        if (strName.equals("return")) //$NON-NLS-8$ //$NON-NLS-1$
        {
            strName = "_RETURN"; //$NON-NLS-8$ //$NON-NLS-1$
        }
        return strName;
	}

	/**
	 * Returns the xMembers.
	 * @return Element[]
	 */
	public Element[] getMembers() {
		return xMembers;
	}

	/**
	 * Return the name of struct
	 * @return the name
	 */
	public String  getName()
	{
	    return xName;
	}

	/**
	 * Returns the native type of the member's return value.
	 *
	 * @param anElement    the element for an member
	 * @return       the type of the return value
	 */
	public String getNativeType(Element anElement)
	{
		// Unlike getElementType, an absent MRSimpleRef returns null here without trying the
		// compound. The fallback runs only when something throws, and "java_type" compounds
		// resolve to the member's own native type.
		Element elmStruct = null;
		Element elmResType = null;
		String strResType = null;

		try
		{
			elmStruct = (Element)anElement.getElementsByTagName("MRSimpleRef").item(0);
			if (elmStruct != null)
			{
				strResType = getDeclType(anElement);
			}
		}
		catch(Exception ex)
		{
			// fall back to the compound reference
			try
			{
				elmStruct = (Element)anElement.getElementsByTagName("MRCompoundRef").item(0);
				if (elmStruct != null)
				{
					elmResType = ((AdapterGenerator)xGen).getModel().resolveReference(elmStruct);
					strResType = JavaGeneratorHelper.getNativeType(elmResType);
					if (strResType.equals("") && ((elmResType.getAttribute("xmi.label")).equals("java_type"))) //$NON-NLS-8$ //$NON-NLS-1$
					{
						strResType = JavaGeneratorHelper.getNativeType(anElement);
					}
				}
			}
			catch(Exception ex2)
			{
			    // no trace necessary, just skip
			}
		}

		return strResType;
	}

	/**
	 * Returns the Reader Method declaration
	 *
	 * @param membername   the member Name
	 * @param returntype   the return type
	 * @return          the reader declaration
	 */
	public StringBuffer getReaderDecl(String membername, String returntype)
	{
		String javaMembername = JavaGeneratorHelper.makeValidClassName(membername);
	    String variablename = JavaGeneratorHelper.makeValidName(membername);

	    StringBuffer strbufreader = new StringBuffer(
				JavaGeneratorHelper.getJavadocCommentBlock("Reader (" + variablename + ")",70));

        try
        {
            // Boolean readers are named isX so that they match the calls built by getArgv.
            if ("boolean".equals(returntype)) //$NON-NLS-8$ //$NON-NLS-1$
            {
                strbufreader.append(LS + "public " + returntype + " is" + javaMembername + "(){" + LS + LS);
            }
            else
            {
                strbufreader.append(LS + "public " + returntype + " get" + javaMembername + "(){" + LS + LS);
            }
            strbufreader.append("   return " + variablename + ";" + LS + LS);
	        strbufreader.append(LS + "} // End Reader" + LS + LS);
	    }
	    catch (Exception ex)
	    {
	    }
		return strbufreader;
	}

	/**
	 * Return the maximum number of occurrences of a member,
	 * taken from "MRTypeMember_maxOccurs".
	 *
	 * @param anElement  the element for a member
	 * @return           the maximum occurrences, or 0 if not set
	 */
    public int getRepeating(Element anElement)
    {
	    // Reads the first MRTypeMember_maxOccurs descendant. A missing tag or an empty value gives
	    // 0, which callers treat as unbounded. A non-numeric value throws NumberFormatException.
	    NodeList aList = anElement.getElementsByTagName("MRTypeMember_maxOccurs"); //$NON-NLS-8$ //$NON-NLS-1$
	    if (aList.getLength() > 0)
	    {
	        Element aMember = (Element)(aList.item(0));
		    String str = aMember.getAttribute("value"); //$NON-NLS-8$ //$NON-NLS-1$
		    if ("".equals(str)) //$NON-NLS-8$ //$NON-NLS-1$
		    {
	            return 0;
		    }
		    else
		    {
		        return Integer.parseInt(str);
		    }
		}
	    return 0;
    }

	/**
	 * Return the Java segment class name for an XML type name
	 * @param typename the name of the XML type
	 * @return the corresponding Java segment class name
	 */
	public static String getSegmentJavaType(String typename)
	{
	    // Returns null for a type name that is not in the table. The table is filled once by the
	    // static initializer.
	    return (String) JavaStructure.xSegmentTypes.get(typename);
	}

    /**
     * Return type of the class
     * @return the type
     */
    public String  getTypeName()
    {
        return  xTypeName;
    }

    /**
	 * Returns the Writer Method declaration
	 *
	 * @param membername   the member Name
	 * @param returntype   the return type
	 * @return          the writer declaration
	 */
	public StringBuffer getWriterDecl(String membername, String returntype)
	{
		String javaMembername = JavaGeneratorHelper.makeValidClassName(membername);
	    String variablename = JavaGeneratorHelper.makeValidName(membername);
	    StringBuffer strbufwriter = new StringBuffer(
			JavaGeneratorHelper.getJavadocCommentBlock("Writer (" + javaMembername + ")",70));
        try
        {
            strbufwriter.append(LS + "public void set" + javaMembername + "(" + returntype + " arg )" + "{" + LS+LS);
            strbufwriter.append("   " + variablename + "=arg;" + LS+LS);
	        strbufwriter.append(LS + "} // End Writer" + LS + LS);
	    }
	    catch (Exception ex)
	    {
	    }
		return strbufwriter;
	}

	/**
	 * Builds one init<Name> method per element that owns a "_cmType" set, then recurses into that
	 * set's children. Attribute types and "_cmType"/"_type" wrappers always return an empty
	 * string. For the wrappers, the only lasting effect of recursing into the children is the
	 * names they add to usedElements.
	 */
	public String getXMLInitializers(TypeInstance theTI, Vector usedElements)
	{
		// create the string
		String strTag = theTI.getRepresents().getAttribute("xmi.label");
		if (strTag.endsWith("_attType"))
		{
			// do not create an initializer for an attribute
			return "";
		}
		// check if this an mrm
		if (strTag.endsWith("_cmType") || strTag.endsWith("_type"))
		{
			StringBuffer sb = new StringBuffer();
			for (int i=0; i< theTI.getChildren().length; i++)
			{
				sb.append(getXMLInitializers(theTI.getChildren()[i], usedElements));
			}
			// do not return anything here
			return "";
		}
		// we have to check if the parent is a set (cm set), otherwise
		// ignore
		TypeInstance parentSet = null;
		// Only an element with a "_cmType" child gets an initializer. The first such child is
		// taken as the set, and any further ones are ignored.
		for (int i=0; i< theTI.getChildren().length; i++)
		{
			if (theTI.getChildren()[i].getName().endsWith("_cmType"))
			{
				parentSet = theTI.getChildren()[i];
				break;
			}
		}
		if (parentSet == null)
		{
			return "";
		}
		// check here to see if this is an OAG field
		if (theTI.getSrcLanguage() == 3)
		{
			String baseType = JavaGeneratorHelper.getBaseType(((AdapterGenerator)xGen).getModel(), theTI);
			if (baseType.endsWith("OAG"))
			{
				// do not generate the initializers for a OAG structure
				return "";
			}
		}
		String strXMLName = GeneratorHelper.getXMLName(theTI);
		String strName = JavaGeneratorHelper.makeValidName(theTI.getName());
		// check if this name was generated already
		if (usedElements.contains(strName))
		{
			return "";
		}
		else
		{
			usedElements.add(strName);
		}
		// create the initialization method.
		StringBuffer sb = new StringBuffer();
		sb.append(JavaGeneratorHelper.getJavadocCommentBlock("init" + strName,70));
		// In the generated method, a negative index initializes the single element and any other
		// index initializes that occurrence. Child elements are created only when rc is
		// AQMINIT_NEW. The method returns true unless rc is AQMINIT_FAILED.
		sb.append("public boolean init" + strName + "(int index) throws MQAOException {" + LS + LS);

		sb.append("   " + "int rc = AQMINIT_FAILED;" + LS + LS);
		// create the initialization portion
		sb.append("   " + "if (index < 0) {" + LS);
		sb.append("   " + "   " + "rc = initializeElement(\"" + strXMLName + "\");" + LS);
		sb.append("   " + "} else {" + LS);
		sb.append("   " + "   " + "rc = initializeElement(\"" + strXMLName + "\", index);" + LS);
		sb.append("   " + "}" + LS + LS);
		// create the inialization for the children
		StringBuffer tmp = new StringBuffer();
		for (int i=0; i< parentSet.getChildren().length; i++)
		{
			TypeInstance aChild = parentSet.getChildren()[i];
			if (aChild.getSrcLanguage() == 3)
			{
				String baseType = JavaGeneratorHelper.getBaseType(((AdapterGenerator)xGen).getModel(), aChild);
				if (baseType.endsWith("OAG"))
				{
					// create the string for the OAG
					String strQual = GeneratorHelper.getOAGQualifierValue(((AdapterGenerator)xGen).getModel(), aChild);
					if (strQual == null)
					{
						strQual = "";
					}
					String strType = GeneratorHelper.getOAGTypeValue(((AdapterGenerator)xGen).getModel(), aChild);
					if (strType == null)
					{
						strType = "";
					}
					String strOAG = GeneratorHelper.getXMLName(aChild);
					String strArg = "\"" + strQual + "\"";
					// Only these three OAG kinds take a second, type argument. For example,
					// qualifier Q and type T give create...OAG("Q", "T"), while other kinds get
					// only ("Q"). A null qualifier or type becomes "".
					if (strOAG.equals("AMOUNT") || strOAG.equals("OPERAMT") || strOAG.equals("TEMPRATURE"))
					{
						strArg+= ", \"" + strType + "\"";
					}
					tmp.append("      " + "create" + GeneratorHelper.capitalize(strOAG,false) + "OAG(" + strArg +");" + LS);
				}
				else
				{
					tmp.append("      " + "createElement(\"" + GeneratorHelper.getXMLName(parentSet.getChildren()[i]) + "\");" + LS);
				}
			} 
			else 
			{
				tmp.append("      " + "createElement(\"" + GeneratorHelper.getXMLName(parentSet.getChildren()[i]) + "\");" + LS);
			}
		}
		if (tmp.length() > 0)
		{
			sb.append("   " + "if (rc == AQMINIT_NEW) {" + LS);
			sb.append(tmp.toString());
			sb.append("   " + "}" + LS);
		}
		sb.append(LS + "   " + "return (rc != AQMINIT_FAILED);" + LS);

		sb.append("} // end init" + strName + LS + LS);

		// Child initializers are appended after the parent's method, so a nested set's method
		// always follows its parent's method in the output.
		for (int i=0; i< parentSet.getChildren().length; i++)
		{
			sb.append(getXMLInitializers(parentSet.getChildren()[i], usedElements));
		}
		return sb.toString();
	}

	/**
	 * Return uuid for struct
	 * @return the uuid
	 */
	public String  getuuid()
	{
	    return xElement.getAttribute("xmi.uuid");  //$NON-NLS-8$ //$NON-NLS-1$
	}

	/**
	 * Return if result type is an array.
	 * This depends on the "Source File" entry in the history.
	 *
	 * @param anElement  the element for a member
	 * @return           true if it is an array
	 */
    public boolean isArray(Element anElement)
    {
        // Arrays are recognised only by a History "Source File" value that starts with "[".
        String strSrcFile = null;
        boolean bRet = false;

		Element elmGroup = GeneratorHelper.getAttributeGroup(anElement,"History"); //$NON-NLS-8$ //$NON-NLS-1$
        if (elmGroup!=null)
        {
            strSrcFile = GeneratorHelper.getAttributeValue(elmGroup,"Source File"); //$NON-NLS-8$ //$NON-NLS-1$
		}
        // check the type. Assume here for arrays that they have "[" as first
        // character in source File.
        if (strSrcFile != null && strSrcFile.startsWith("[")) //$NON-NLS-8$ //$NON-NLS-1$
        {
            bRet = true;
        }
        return bRet;
    }

	/**
	 * Return if repeating
	 * A member is repeating if we hae an info in position "MRTypeMember_repeatInd"
	 * which points to "true"
	 *
	 * @param anElement  the element for a member
	 * @return           true if repeating
	 */
    public boolean isRepeating(Element anElement)
    {
        // True only for the exact value "true" on the first MRTypeMember_repeatInd descendant, so
        // case matters.
        boolean bRet = false;
	    NodeList aList = anElement.getElementsByTagName("MRTypeMember_repeatInd"); //$NON-NLS-8$ //$NON-NLS-1$
	    if (aList.getLength() > 0)
	    {
	        Element aMember = (Element)(aList.item(0));
		    String str = aMember.getAttribute("value"); //$NON-NLS-8$ //$NON-NLS-1$
		    if (str.equals("true")) //$NON-NLS-8$ //$NON-NLS-1$
		    {
		        bRet = true;
		    }
        }
        return bRet;
    }

    /**
	 * Return the string for the return value parameter.
	 * Depending of the type we use corresponding Java
	 * wrappers.
	 *
	 * @param anElement   the member Element
	 * @return      the parameters string
	 */
	public String setArgv(Element anElement)
	{
	    // Primitives are unboxed from the wrapper. For example, int gives
	    // "setReturns(((java.lang.Integer)obj).intValue());". Arrays and reference types are cast
	    // directly, for example "setReturns((String)obj);".
	    String strReturn = "setReturns((" + getDeclType(anElement) + ")obj);"; //$NON-NLS-8$ //$NON-NLS-1$
		if (this.isArray(anElement))
		{
		    return strReturn;
		}
		else
		{
		    String strNew = null;
	        String type = JavaGeneratorHelper.getNativeType(anElement);
		    if(type.equals("byte")) //$NON-NLS-8$ //$NON-NLS-1$
		    {
			    strNew = "java.lang.Byte";	  //$NON-NLS-8$ //$NON-NLS-1$
		    }
		    else if(type.equals("float")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Float";   //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("int")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Integer"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("short")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Short";   //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("double")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Double"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("char")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Character";  //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("long")) //$NON-NLS-8$ //$NON-NLS-1$
			{
		        strNew = "java.lang.Long"; //$NON-NLS-8$ //$NON-NLS-1$
			}
		    else if(type.equals("boolean")) //$NON-NLS-8$ //$NON-NLS-1$
			{
                strNew = "java.lang.Boolean"; //$NON-NLS-8$ //$NON-NLS-1$
			}

		    if (strNew != null)
		    {
		      strReturn = "setReturns(((" + strNew + ")obj)." + type + "Value());"; //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    }
		}
		return strReturn;
	}

	/**
	 * Sets the xMembers.
	 * @param xMembers The xMembers to set
	 */
	public void setMembers(Element[] xMembers) {
		// Stores the array as given without copying it, so later changes made by the caller show
		// through.
		this.xMembers = xMembers;
	}

	/**
	 * Set name of struct
	 * @param name the new name
	 */
	public void setName(String name)
	{
	    xName = name;
	}

	/**
	 * Sets the Navigator Generator 
	 * @param javaNav the navigator generator
	 */
	public void setNavigatorGenerator (JavaLanguageNavigatorGenerator javaNav)
	{
		xNavGen = javaNav;
	}

	/**
	 * Languages 2 and 3 are routed to writeXMLCursorBean. Every other language writes
	 * message/<ClassName>.java. Language 4 also implements JavaTerminalInvoke and appends the
	 * getImplementation methods.
	 */
	public void writeTerminalDataBean()
	{
	    short sLang = GeneratorHelper.getSourceLanguage(xElement);
		if (sLang == 2 || sLang == 3)
		{
			// these types are generated as XML cursor beans
			writeXMLCursorBean();
			return;
		}

		boolean bIsJavaMessage = (sLang == 4);
		IndentablePrintWriter writer = null;
		
		try
		{
			// The platform file separator ends the directory part of the path.
			char separatorChar = System.getProperty("file.separator").charAt(0);

			// The class name is fetched first so that the file name and the public class name
			// match, as Java requires.
			String className = getJavaClassName();

			String strPath = xGen.getPackageDirectoryName() +
				             "message" + separatorChar;
			File dir = new File(strPath);
			
			try
			{
				// A mkdirs failure is ignored here. A missing directory then shows up as an
				// IOException on open, which is reported as AQM_CLAG_GEN_7304.
				dir.mkdirs();
			}
			catch(Exception ex) 
			{}
			
			strPath += className + ".java";
			try 
			{
				// FileOutputStream truncates an existing file, so each run overwrites the earlier
				// output.
				writer = new IndentablePrintWriter(new FileOutputStream(strPath));
				// check if the file was created
				File aFile = new File(strPath);
				if (!aFile.exists())
				{
					throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
				}
			}
			catch (IOException ex)
			{
                // create an exception
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
			}
			
			String strPackage = xGen.getPackageName();
			// An empty package name yields "package message;", and any other name yields
			// "<pkg>.message".
			if (!   ( "".equals(strPackage) ) )
			{
				strPackage += ".";
			}
			writer.println("package "+strPackage+"message"+";"  + LS + LS); //$NON-NLS-1$ //$NON-NLS-2$
			
			writer.println("import com.ibm.mqao.mqab.javaframework.JavaTerminalData;" + LS);
			if (bIsJavaMessage)
			{
				writer.println("import com.ibm.mqao.mqab.javaframework.JavaTerminalInvoke;" + LS);
			}
			
			writer.print(JavaLanguageAdapterGenerator.getAdapterPrologue(className,
				                                           "java",
				                                           xElement,
				                                           ((AdapterGenerator)(xGen)).getGenTime()));
			writer.flush();
			String extends_keyword = ""; //$NON-NLS-8$ //$NON-NLS-1$
			String implement_keyword = ""; //$NON-NLS-8$ //$NON-NLS-1$
			if (bIsJavaMessage)
			{
				// we have to implement the methods
				implement_keyword = "implements JavaTerminalInvoke, java.io.Serializable";
			}
			else
			{
				implement_keyword = "implements java.io.Serializable"; 
			}
			writer.println("public class "+className+ " extends JavaTerminalData" + LS + "      " + implement_keyword + " {" + LS+LS);

			writer.incrementIndent();

			StringBuffer strbufgetmethod = new StringBuffer();
			//Declare variables for the members
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Declare Local Variables",70));
			// This must run before strbufgetmethod is printed, because it is what fills that
			// buffer with the accessors.
			writer.println(getLocalVariablesDecl(strbufgetmethod));

			// Generate a basic constructor
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Default Constructor",70));
			writer.print("public "+className+"(){"+LS+LS);

			writer.print("   " + "super();" + LS+LS);

			writer.print(LS + "} // End Constructor" + LS + LS);

			//Generate the Reader and Writer methods
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Declare Accessors",70));
			writer.print(strbufgetmethod.toString());

			if (bIsJavaMessage)
			{
				writer.print(this.getImplementation());
			}

			writer.print(LS + "} // End Class" + LS + LS);
		}
		catch (Exception ex)
		{
			// Every failure is rethrown as a ToolsModelException. The finally block still flushes
			// and closes any partly written file.
			GeneratorHelper.createAndThrowToolsModelException(ex);
		}
		finally
		{
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
	}
	/**
	 * Writes an exception bean that wraps a Throwable and implements JavaTerminalException.
	 * Languages 2 and 3 get none.
	 */
	public void writeTerminalExceptionBean()
	{
        short sLang = GeneratorHelper.getSourceLanguage(xElement);
        if (sLang == 2 || sLang == 3)
        {
            // no exception bean for these types
            return;
        }
        boolean bIsJavaMessage = (sLang == 4);

		IndentablePrintWriter writer = null;
		
		try
		{
			char separatorChar = System.getProperty("file.separator").charAt(0);

			String className = getJavaClassName();

			String strPath = xGen.getPackageDirectoryName() +
				             "message" + separatorChar;
			File dir = new File(strPath);
			
			try
			{
				dir.mkdirs();
			}
			catch(Exception ex) 
			{}
			
			strPath += className + ".java";
			try 
			{
				writer = new IndentablePrintWriter(new FileOutputStream(strPath));
				// check if the file was created
				File aFile = new File(strPath);
				if (!aFile.exists())
				{
					throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
				}
			}
			catch (IOException ex)
			{
                // create an exception
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
			}
			
			String strPackage = xGen.getPackageName();
			if (!   ( "".equals(strPackage) ) )
			{
				strPackage += ".";
			}
			writer.println("package "+strPackage+"message"+";"  + LS + LS); //$NON-NLS-1$ //$NON-NLS-2$
			
			writer.println("import com.ibm.mqao.mqab.javaframework.JavaTerminalException;" + LS);
			
			writer.print(JavaLanguageAdapterGenerator.getAdapterPrologue(className,
				                                           "java",
				                                           xElement,
				                                           ((AdapterGenerator)(xGen)).getGenTime()));
			writer.flush();

			writer.println("public class "+className+ "" + LS + "   " + "   " + "implements JavaTerminalException, java.io.Serializable" + " {" + LS+LS);

			writer.incrementIndent();

			StringBuffer strbufgetmethod = new StringBuffer();
			// Declare variables for the members
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Declare Local Variables",70));
			// This fills strbufgetmethod, so it has to come before that buffer is printed.
			writer.println(getExceptionVariablesDecl(strbufgetmethod));

			// Generate a basic constructor
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Default Constructor",70));
			// Assigns to theException, the field name fixed in getExceptionVariablesDecl.
			writer.print("public "+className+"(Throwable inException){"+LS+LS);

			writer.print("   " +"theException=inException;" + LS+LS);

			writer.print(LS + "} // End Constructor" + LS + LS);

        	writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Default getter for throwable object",70) +
                       "public Throwable getThrowable() {" + LS +
		               "   " +"return theException;" + LS + "}" + LS + LS);

			// Generate the getter methods for the fields
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Declare Accessors",70));
			writer.print(strbufgetmethod.toString());

			writer.print(LS + "} // End Class" + LS + LS);
		}
		catch (Exception ex)
		{
			GeneratorHelper.createAndThrowToolsModelException(ex);
		}
		finally
		{
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
	}
	/**
	 * Only languages 2 and 3 are written, as an MQABXMLCursor subclass. It gets default, copy and
	 * DOM constructors plus a static createXMLDocument factory.
	 */
	public void writeXMLCursorBean()
	{
	    short sLang = GeneratorHelper.getSourceLanguage(xElement);
		if (sLang != 2 && sLang != 3)
		{
			// only XML cursor types are supported here
			return;
		}

		IndentablePrintWriter writer = null;
		try
		{
			char separatorChar = System.getProperty("file.separator").charAt(0);

			String className = getJavaClassName();

			String strPath = xGen.getPackageDirectoryName() +
				             "message" + separatorChar;
			File dir = new File(strPath);
			
			try
			{
				dir.mkdirs();
			}
			catch(Exception ex) 
			{}
			
			strPath += className + ".java";
			try 
			{
				writer = new IndentablePrintWriter(new FileOutputStream(strPath));
				// check if the file was created
				File aFile = new File(strPath);
				if (!aFile.exists())
				{
					throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
				}
			}
			catch (IOException ex)
			{
			    // create an exception
				throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7304", new Object[]{strPath}));
			}
			
			String strPackage = xGen.getPackageName();
			if (!   ( "".equals(strPackage) ) )
			{
				strPackage += ".";
			}
			writer.println("package "+strPackage+"message"+";"  + LS); //$NON-NLS-1$ //$NON-NLS-2$
			writer.print(JavaLanguageAdapterGenerator.getAdapterPrologue(className,
				                                           "java",
				                                           xElement,
				                                           ((AdapterGenerator)(xGen)).getGenTime()));
			writer.flush();
			
			writer.println("import org.w3c.dom.*;" + LS +
						 "import com.ibm.epic.adapters.eak.mcs.*;" + LS +
						 "import com.ibm.mqao.mqab.javaframework.services.*;" + LS);
			writer.println("public class "+className+ " extends MQABXMLCursor {" + LS+LS);
			
			writer.incrementIndent();
			
			// create constructors
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Default Constructor",70));
			writer.print("public "+className+"() {"+LS +"   " + "super();" + LS +"} // End Default Constructor" + LS + LS);
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Copy Constructor",70));
			writer.print("public "+className+"(MQAOCSRJ csr" + ") {"+LS +"   " + "super(csr);" + LS +"} // End Copy Constructor" + LS + LS);
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("DOM Constructor",70));
			writer.print("public "+className+"(Node node" + ")" + " throws MQAOException {"+LS +"   " + "super(node);" + LS +"} // End DOM Constructor" + LS + LS);
			// create the dom initializer
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Create an empty document",70));
			writer.print("public static "+className + " createXMLDocument()" + " throws MQAOException {"+LS +
				         "   " + className + " csr = new " + className + "();" + LS +
				         "   " + "csr.initializeDoc();" + LS +
				         "   " + "return csr;" + LS +"} // End createXMLDocument" + LS + LS);

			// create the initializers
			writer.print(JavaGeneratorHelper.getJavadocCommentBlock("Declare Initializers",70));
			
			TypeInstance theMessage = null;
			// xNavGen must be set through setNavigatorGenerator before this runs. The message is
			// matched by identity (==) between the root's represented element and xElement, not by
			// equality. If no root matches, the generated class contains only its constructors and
			// createXMLDocument.
			Enumeration anEnum = ( (AdapterGenerator) xNavGen).getExpandedMessages().elements();
			while (anEnum.hasMoreElements())
			{
				TypeInstanceContainer tic = (TypeInstanceContainer) anEnum.nextElement();
				if (tic.getRoot().getRepresents() == xElement)
				{
					// we found it
					theMessage = tic.getRoot();
					break;
				}
			}
			
			if (theMessage != null)
			{
				// A single vector is used per class, so init method names are unique within the
				// generated file.
				Vector usedThings = new Vector();
				for (int i=0; i<theMessage.getChildren().length; i++)
				{
					writer.print(getXMLInitializers(theMessage.getChildren()[i], usedThings));
				}
			}
			writer.decrementIndent();
			writer.print(LS + "} // End Class" + LS + LS);
		}
		catch (Exception ex)
		{
			GeneratorHelper.createAndThrowToolsModelException(ex);
		}
		finally
		{
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
	}
	/**
	 * Maps OAG base-type names to segment class names. Entries are added only here, when the class
	 * loads.
	 */
	static
	{
		xSegmentTypes = new Hashtable();
		xSegmentTypes.put("AMOUNTOAG", "MQAOOGSegAmount");
		xSegmentTypes.put("DATETIMEOAG", "MQAOOGSegDatetime");
		xSegmentTypes.put("OPERAMTOAG", "MQAOOGSegOperAmt");
		xSegmentTypes.put("QUANTITYOAG", "MQAOOGSegQuantity");
		xSegmentTypes.put("TEMPRATUREOAG", "MQAOOGSegTemprature");
	}
}
