/*
 * Turns an identifier in an ESQL expression into C source that pushes its value onto a runtime
 * stack. toString picks the push calls from whether the identifier has a dictionary element and
 * from the data type node held as its user object. Integer, float and single-character values get
 * a runtime null check. That check pushes the dereferenced value as a constant, or a named
 * variable when the pointer is NULL.
 */
package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.syntax.SyntaxIdentifier;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;

import org.w3c.dom.Element;

public class OagCIdentifier extends SyntaxIdentifier
{

 private static final String copyright =
 "Licensed Material - Property of Example Corp \n" +
 "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
 "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
 "restricted by GSA ADP Schedule Contract with Example Corp.";
public OagCIdentifier(String id, int line, int column)
{
	super(id, line, column);
}
public String toString()
{
	String out = "";
	SyntaxNode dt = (SyntaxNode)getUserObject();
	String LineSeparator = System.getProperty("line.separator");
	String Tab = "   ";
	// Without a dictionary element the identifier's own text is pushed as a string constant, so an
	// id of abc yields pushConstant_String(stack, "abc").
	if (getDctElem() == null )
		out= "stack -> pushConstant_String(stack, \"" + getId() + "\");" +
					System.getProperty("line.separator");
	else if(dt instanceof INT)
	{
		// For an INT identifier qty this emits if (qty != NULL) {, then an indented
		// pushConstant_Int of (long) *qty, then an else branch that pushes qty by name with a NULL
		// value.
		out = "if (" + getId() + " != NULL) {" + LineSeparator;
		out += Tab + "stack -> pushConstant_Int(stack, (long) *" + getId() + ");" + LineSeparator;
		out += "} else {" + LineSeparator;
		out += Tab + "stack -> pushVariable_Int(stack, NULL, \"" + getId() + "\");" + LineSeparator;		
		out += "}" + LineSeparator;
	}
	else if(dt instanceof FLOAT)
	{
		out = "if (" + getId() + " != NULL) {" + LineSeparator;	
		out += Tab + "stack -> pushConstant_Float(stack, (long double) *" + getId() + ");" + LineSeparator;
		out += "} else {" + LineSeparator;
		out += Tab + "stack -> pushVariable_Float(stack, NULL, \"" + getId() + "\");" + LineSeparator;
		out += "}" + LineSeparator;
	}
	else if(dt instanceof CHAR)
	{	
			Element elem = getDctElem().getElement();

			String smpType = CGeneratorHelper.getSimpleType(elem);
			if("char".equals(smpType))
			{				
				// A char string is pushed by address as a string variable; otherwise one character
				// goes through the same null-checked pattern used for INT and FLOAT.
				boolean isStr = CGeneratorHelper.isCharString(ToolkitApplication.getToolkitApplication().getPersistentModel(), elem);
				if(isStr)
					out = "stack -> pushVariable_String(stack, (char *) " + getId() 
							+ ", \"" + getId() + "\");" + LineSeparator;
				else 
				{
					out = "if (" + getId() + " != NULL) {" + LineSeparator;
					out += Tab + "stack -> pushConstant_Char(stack, (char) *" + getId() + ");" + LineSeparator;
					out += "} else {" + LineSeparator;
					out += Tab + "stack -> pushVariable_Char(stack, NULL, \"" + getId() + "\");" + LineSeparator;					
					out += "}" + LineSeparator;					
				}
			}
			else
			{
				//object type
				int sl = GeneratorHelper.getSourceLanguage(elem);

				// Source language values 2 and 3 both push an MRMessage element as an XML cursor;
				// any other value leaves out empty, so no code is emitted.
				switch(sl)
				{
					case 2:
						if(elem.getTagName().equals("MRMessage"))
							out = "stack ->pushXMLCursor_String(stack, " + getId() 
								+ ", \"" + getId() + "\");" + LineSeparator;
						else
							out = "stack -> pushVariable_String(stack, (char *) " + getId() 
								+ ", \"" + getId() + "\");" + LineSeparator;
						break;
					case 3:
						if(elem.getTagName().equals("MRMessage"))
							out = "stack ->pushXMLCursor_String(stack, " + getId() 
								+ ", \"" + getId() + "\");" + LineSeparator;
						else
						{
							String xmlName = CGeneratorHelper.getXMLName(elem);
							// Only under case 3 do these five XML names get their own
							// pushVariable_OAG call, suffixed with the capitalized name; other
							// names fall back to a string push.
							if ( ("DATETIME".equals(xmlName))		||
				     			("QUANTITY".equals(xmlName))		||
				     			("AMOUNT".equals(xmlName))			||
				 	 			("OPERAMT".equals(xmlName))		||
		 					    ("TEMPRATURE".equals(xmlName))	) 
							{
								// these OAG types are pushed with their dedicated stack calls
								out = "stack -> pushVariable_OAG" +  
									 GeneratorHelper.capitalize( xmlName ) + "(stack, " + getId() + ", \"" + getId() + "\");" + 
									 System.getProperty("line.separator");
							}
							else
								out = "stack -> pushVariable_String(stack, (char *) " + getId() 
									+ ", \"" + getId() + "\");" + LineSeparator;
						}
						break;
					default:
						break;

				}
			}

	}
	else if(dt instanceof BOOL)
		//push the address of boolean variable on stack
		out = "stack -> pushVariable_Boolean(stack, " +
				getId() + ", \"" + getId() + "\");" +
				System.getProperty("line.separator");
	// An identifier with a dictionary element whose type is none of INT, FLOAT, CHAR or BOOL
	// returns an empty string.
	return out;
}
}
