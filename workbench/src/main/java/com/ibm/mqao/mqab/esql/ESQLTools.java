package com.ibm.mqao.mqab.esql;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.extensions.MQAOParser;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.xml.parser.Parser;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ESQLTools implements IMRPropertyConstants {
    private final static String copyright = "Licensed Material - Property of Example Corp \n" +
                                            "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
                                            "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
                                            "restricted by GSA ADP Schedule Contract with Example Corp.";

 /**
  * Both dictionaries are static, so every instance shares them. They stay null until a setter is
  * called.
  */
 private static Hashtable sourceDct=null;
 private static Hashtable targetDct=null;

 public ESQLTools()
 {
 }
/**
 * This function is used to build one single ESQL Expression 
 * There are different types of Expressions.
 *  1. Sum 
 *  2. Assignments
 *	3. Expression + Assignment
 *	4. Assignment-If_then_Else
 *	5. Assignment -reference
 *	6. Overlay ....
 *
 *	The map entry holds the MAP_MappingOperationType, source and target
 */	
public String buildESQLExpression(Element mapEntry)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");
	String expression="";
	
	NodeList mapEntryChildList = mapEntry.getElementsByTagName("MAP_MappingOperationType");
 	if(mapEntryChildList.getLength() > 0) 
 	{
 		Element opEntry = (Element) mapEntryChildList.item(0);
 		// The try also covers createExpression, so an exception while building an expression
 		// returns "" just as a parse failure does.
 		try
 		{
				//  Parse out the operation details
	    	ByteArrayInputStream xmlStream = new ByteArrayInputStream(opEntry.getAttribute("value").getBytes());
			Parser parser = new MQAOParser("MapParse");
			
			Document doc = (Document)parser.readStream(xmlStream);
			Element opDetails = doc.getDocumentElement();
	
			if (opDetails == null) 
			{
				// no operation details, build the expression from the map entry
				expression = createExpression(mapEntry);
			}
			else
			{	// If this is a custom Expression the value attribute will have the Expression
				NodeList opList = opDetails.getElementsByTagName("Attribute");
				if(opList.getLength() > 0)
				{
					// The first Attribute's value is returned verbatim as the custom expression,
					// with no conversion, casting or quoting.
					expression = ((Element) opList.item(0)).getAttribute("value");
				}
				else 
				{
					// There is no custom code - we should have to build one 
					expression = createExpression(mapEntry);
				}
			}
		}
		catch (Exception exc) 
		{
				//  If anything goes wrong, we will do nothing here we will assume no 
				// custom code was provided		 	 
		}

	}

	return expression;
}
/*
*  This Method will Build a partial list of Dictionary element types for a Mapping Dictionary
*  This function is used for a Message Definition. 
*  The results are put into the given Hashtable
*/
private void buildElementTypeList(Hashtable dctTable,IBaseModel esqlModel,Element baseElement,Element parentExType,String basePath,String UUIDPath)
{
	// getElementsByTagName searches all descendants, so nested members are included. Members
	// without an MRElementRef are skipped. These keys are not passed through convertName.
	NodeList  compoundChildList = parentExType.getElementsByTagName("MRTypeMember");
		for (int m=0; m < compoundChildList.getLength(); m++)
		{
			Element elementType = (Element) compoundChildList.item(m);
			// The UUID path grows one segment per member, e.g. "Root.u1" plus member "u2" gives
			// "Root.u1.u2".
			String combinedUUIDPath = UUIDPath + ".";
			combinedUUIDPath += elementType.getAttribute("xmi.uuid");
			NodeList type = elementType.getElementsByTagName("MRElementRef");
			
			if(type.getLength()>0)
			{
				Element realType = (Element)type.item(0);
				DctElementType dctType;
				Element refType = esqlModel.resolveReference(realType); 
				String mapName = (basePath + ".");
				mapName += refType.getAttribute("xmi.label");
				// finalName is the text after the last dot of mapName, e.g. base "Msg.Sub" and
				// label "Field" give mapName "Msg.Sub.Field" and finalName "Field".
				String finalName = mapName.substring(mapName.lastIndexOf(".")+1);
				dctType = new DctElementType(refType,finalName,baseElement,mapName,combinedUUIDPath);
				dctTable.put(dctType.toString(),dctType);
	     	}
		}
}
/*
*  This Function is used to build A Mapping Dictionary from a Mapping Entry
*
*/
public Hashtable buildMappingDictionary(Element mapEntry)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");

	// Every key is passed through convertName. Because Hashtable.put replaces on an equal key, a
	// later entry with the same converted name overwrites an earlier one.
	Hashtable dctTable = new Hashtable();
	
	//  First we must handle target values
	NodeList targetChildlist = mapEntry.getElementsByTagName("MAP_MappingTarget");
	if(targetChildlist.getLength() > 0)
	{
		Element targetNode = (Element) targetChildlist.item(0);
		NodeList targetAttrlist = targetNode.getChildNodes();
	
	 	// Child nodes are cast to Element, so the target may hold no text or whitespace nodes.
	 	// item(0) is the root reference and item(1) is the type.
	 	if(targetAttrlist.getLength() > 1)
	 	{
			Element typeRef = esqlModel.resolveReference((Element)targetAttrlist.item(1));
			Element rootRef = esqlModel.resolveReference((Element) targetAttrlist.item(0));
			String targetElemPath = targetNode.getAttribute("targetElementPath");
			String targetUUIDPath = targetNode.getAttribute("targetUUIDPath");
			String name = "t_" + typeRef.getAttribute("xmi.label");
			DctElementType dctType = new DctElementType(typeRef,name,rootRef,targetElemPath,targetUUIDPath); 
			dctType.setUUIDParent(targetNode.getAttribute("value"));
			dctTable.put(convertName(dctType.toString()),dctType);
		}
	}
	 
	//  Now we must handle source values
	NodeList sourceChildlist = mapEntry.getElementsByTagName("MAP_MappingSource");
	for(int l=0; l < sourceChildlist.getLength(); l++)
	{
		Element sourceNode = (Element) sourceChildlist.item(l);

		NodeList itemRefList = sourceNode.getChildNodes();
	  // this check is used since we may have references which are maps
	  if(itemRefList.getLength() > 1)
	  {
			Element itemRef = esqlModel.resolveReference((Element)itemRefList.item(1));
			Element rootRef = esqlModel.resolveReference((Element) itemRefList.item(0));
			String sourceElemPath = sourceNode.getAttribute("sourceElementPath");
			String sourceUUIDPath = sourceNode.getAttribute("sourceUUIDPath");
			// The source index keeps same-labelled sources apart, e.g. the third source labelled
			// "Amount" is named "s2_Amount".
			String name = "s" + new Integer(l).toString() +"_" +itemRef.getAttribute("xmi.label");
			DctElementType dctType = new DctElementType(itemRef,name,rootRef,sourceElemPath,sourceUUIDPath); 
			dctType.setUUIDParent(sourceNode.getAttribute("value"));
			dctTable.put(convertName(dctType.toString()),dctType);
		}
	  // A source with a single child node has no root, and its entry uses the plain label. A
	  // source with no child nodes adds nothing.
	  if(itemRefList.getLength() == 1)
	  {
			Element itemRef = esqlModel.resolveReference((Element)itemRefList.item(0));
			String sourceElemPath = sourceNode.getAttribute("sourceElementPath");
			String sourceUUIDPath = sourceNode.getAttribute("sourceUUIDPath");
			String name = itemRef.getAttribute("xmi.label");
			DctElementType dctType = new DctElementType(itemRef,name,null,sourceElemPath,sourceUUIDPath); 
			dctTable.put(convertName(dctType.toString()),dctType);
		}
	}
	
	NodeList items = mapEntry.getElementsByTagName("MAP_MappingProperties");
	if (items.getLength() > 0)
	{
		NodeList attrGrpList = ((Element) items.item(0)).getElementsByTagName("AttributeGroup");
		
		if (attrGrpList.getLength() > 2)
		{
			// check for Map Properties
			Element mapOnElement = (Element) ((Element) attrGrpList.item(2)).getElementsByTagName("Attribute").item(0);
			if(!(mapOnElement.getAttribute("href").equals(""))&&(mapOnElement.getAttribute("href")!=null))
			{
				Element ref = esqlModel.resolveReference(mapOnElement); 
				String value = ref.getAttribute("xmi.label");
				DctElementType dctType;
				dctType = new DctElementType(ref,value,null,value,value);
				dctTable.put(convertName(dctType.toString()),dctType);
	    }
		}
	}
	return dctTable;
}


//*  This function is used to replace a character in the string for a name with a "_" 
public final static String convertName(String xname)
{
	 String name=xname.trim();
	 // A name wrapped in double quotes is returned exactly as passed in, untrimmed, so quoted
	 // identifiers keep their dots, dashes and colons. Any other name has each '.', '-' and ':'
	 // turned into '_', e.g. "Root.a-b:c" becomes "Root_a_b_c".
	 if((name.startsWith("\"")) & (name.endsWith("\"")) )
	 {
	 	return xname;
	 }
  	name =replaceAll(xname,".","_");
  	name =replaceAll(name,"-","_");
  	name =replaceAll(name,":","_");
  	
  	return name;
}
/*
*  This is a small function used to add a proper cast statement to a source in 
*  an expression
*/
private String createCastForAssign(DctElementType target, DctElementType source,String value) 
{
	String sourceType = null;
	String targetType = null;
	if(source.getElement() != null)
	{
		sourceType = getElementType(source.getElement());
	}
  if(target.getElement() != null)
	{
		targetType = getElementType(target.getElement());
  }
  else
  {
  	// A target with no element counts as CHAR when its name starts with a double or a single
  	// quote.
  	if ((target.toString().startsWith("\"")) | (target.toString().startsWith("'")))
  	{
  		targetType = "CHAR";
  	}
  }
  if (targetType == null)
  {
  	if(sourceType.equals("CHAR"))
  	{
  		//  add quotes around value 
			value = "'" + value + "'";
  	}
  	return value; // just pass it along we couldn't process it
  }
  if(!(targetType.equals(sourceType)))
  {
		if(!(((targetType.equals("INTEGER")) | (targetType.equals("FLOAT"))) & ((sourceType.equals("INTEGER"))|(sourceType.equals("FLOAT"))))) 
		{
		 value = "CAST("+ value + " AS " + sourceType + ")";
		}

	}
	return value;
}

/*
*  This is a small function used to build a DctElementType from a map source or target element.
*  isTarget selects the target attributes, sourceNum numbers the source name.
*/
private DctElementType createDctElement(Element parentElement,boolean isTarget,int sourceNum)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");
	DctElementType dctType=null;
	NodeList attrlist = parentElement.getChildNodes();

	if(isTarget)
	{
		if(attrlist.getLength() > 1)
	 	{
			Element typeRef = esqlModel.resolveReference((Element)attrlist.item(1));
			Element rootRef = esqlModel.resolveReference((Element) attrlist.item(0));
			String targetElemPath = parentElement.getAttribute("targetElementPath");
			String targetUUIDPath = parentElement.getAttribute("targetUUIDPath");
			String name = "t_" + typeRef.getAttribute("xmi.label");
	 		dctType = new DctElementType(typeRef,name,rootRef,targetElemPath,targetUUIDPath); 
		}

	}
	else
	{
	  	// this check is used since we may have references which are maps
	  if(attrlist.getLength() > 1)
	  {
			Element itemRef = esqlModel.resolveReference((Element)attrlist.item(1));
			Element rootRef = esqlModel.resolveReference((Element) attrlist.item(0));
			String sourceElemPath = parentElement.getAttribute("sourceElementPath");
			String sourceUUIDPath = parentElement.getAttribute("sourceUUIDPath");
			String name = "s" + new Integer(sourceNum).toString() +"_" +itemRef.getAttribute("xmi.label");
			dctType = new DctElementType(itemRef,name,rootRef,sourceElemPath,sourceUUIDPath); 
	  }
	  else if (attrlist.getLength() == 1)
 	{
			Element itemRef = esqlModel.resolveReference((Element)attrlist.item(0));
			String sourceElemPath = parentElement.getAttribute("sourceElementPath");
			String sourceUUIDPath = parentElement.getAttribute("sourceUUIDPath");
			String name = itemRef.getAttribute("xmi.label");
			dctType = new DctElementType(itemRef,name,null,sourceElemPath,sourceUUIDPath); 
		}
		else if (attrlist.getLength() == 0)
		{
			// we assume this is a constant source and value is in sourceElement Path
			String sourceElemPath = parentElement.getAttribute("sourceElementPath");
			String sourceUUIDPath = parentElement.getAttribute("sourceUUIDPath");
			String name = sourceElemPath;
			dctType = new DctElementType(null,name,null,sourceElemPath,sourceUUIDPath); 
		}
	}

	return dctType;
}

//	This function is used to choose which Expression create method is needed. 
//	a type of source type can be supplied. 
public String createExpression(Element element)
{
 // With no operation type the default "Assignment" is used. Any type that does not equal the
 // translated MAP_SUM, MAP_CONCATENATE or MAP_IFTHENELSE string also builds an assignment.
 String expression="",value="",type="Assignment";
 
	NodeList mapEntryChildList = element.getElementsByTagName("MAP_MappingOperationType");
 	if(mapEntryChildList.getLength() > 0)
 	{
 		Element mapOpType = (Element) mapEntryChildList.item(0);
    type = mapOpType.getAttribute("type");
	}

	if(type.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_SUM")))
	{
		// Sum and concatenate share one builder and differ only in the operator passed in.
		expression = createExpressionSum(element,"+");
	}
	else if(type.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_CONCATENATE")))
	{
		expression = createExpressionSum(element,"||");
	}
	else if(type.equals(ToolsModelUtil.getTranslatedString("IBMV1Customizers", "MAP_IFTHENELSE")))
	{
		expression = createExpressionIfThenElse(element);
	}
	else
	{
	 	expression = createExpressionAssign(element);
	}

 return expression;
}


private String createExpressionAssign(Element mapEntry)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");

	String value ;
	String prefix="";
	String name=null;
	DctElementType targetDctElementType= null;
	DctElementType sourceDctElementType= null;
	Element mapTargetPropElement = null;
	Element mapSourcePropElement = null;
	
	//  Map properties on the entry mean an if-then-else expression
 	NodeList mapPropList = mapEntry.getElementsByTagName("MAP_MappingProperties");
 	// getElementsByTagName searches all descendants, so mapping properties under the target or a
 	// source also send the entry to the if-then-else builder.
 	if ((mapPropList.getLength() > 0))
	{
		return createExpressionIfThenElse(mapEntry);
	}
	
	// get Source List 
  	NodeList sourceList = mapEntry.getElementsByTagName("MAP_MappingSource");
	
	//   Get the Target source list
	NodeList targetChildlist = mapEntry.getElementsByTagName("MAP_MappingTarget");
	//   Since there is only one target. We do not have to worry about looping through this one.
	if(targetChildlist.getLength() > 0)
	{
		Element mapTargetElement = (Element) targetChildlist.item(0);
		targetDctElementType = createDctElement(mapTargetElement,true,0);
//		get target mapping properties.
		NodeList  setPropList= mapTargetElement.getElementsByTagName("MAP_MappingProperties");
 		if ((setPropList.getLength() > 0)) 
 		{
			mapTargetPropElement = (Element)setPropList.item(0);
		}
		
	}

	//   Get the source list
	if(sourceList.getLength() > 0)
	{
		Element mapSourceElement = (Element) sourceList.item(0);
		sourceDctElementType = createDctElement(mapSourceElement,false,0);
		NodeList propList= mapSourceElement.getElementsByTagName("MAP_MappingProperties");		
		if ((propList.getLength() > 0)) 
 		{
				mapSourcePropElement = (Element)propList.item(0);
		}
	}

	//Build Source values 
	String source="";
  String combined="";
	
	if(mapSourcePropElement != null)
	{
		
		// Attribute order is fixed: 0 substring start, 1 substring length, 2 conversion function,
		// 3 trim specification, 4 trim character. At least five Attribute elements must be
		// present. Start 2, length 3, trim BOTH with SPACE, and conversion UPPER give "UPPER(
		// TRIM(BOTH FROM SUBSTRING( x FROM 2 FOR 3 ) ) )".
		NodeList sslList = mapSourcePropElement.getElementsByTagName("Attribute");
	  String sslSource ;
	  
	  //  Get SSL Substring Information 
	  sslSource = ((Element)sslList.item(0)).getAttribute("value");
	  if(sslSource.length() > 0)
	  {
			String firstSource = "SUBSTRING( "+convertName(sourceDctElementType.toString())+" FROM "; 
	  	firstSource +=  sslSource;
	  	sslSource = ((Element)sslList.item(1)).getAttribute("value");
	  	if (sslSource.length() > 0)
	  	{
				firstSource += " FOR ";
				firstSource += sslSource;
			}
			firstSource +=" )";
			source = firstSource;
		}
		else
		{
			// no substring use string by itself
			source = prefix+convertName(sourceDctElementType.toString());
		}

		//  Get Trim Information
		String firstSource = "";
		// Trim and conversion values are upper-cased before use, so "none" and "space" match too.
		// The substring values are used as typed.
		name = ((Element)sslList.item(3)).getAttribute("value").toUpperCase();
		if(!(name.equals("NONE")))
		{
			sslSource = ((Element)sslList.item(4)).getAttribute("value").toUpperCase();
			if(sslSource.equals("SPACE"))
			{
				firstSource += "TRIM("+name+" FROM "+source+" )";
			}
			else
			{
				firstSource += "TRIM("+name+" "+sslSource+" FROM "+source+" )";
			}
		}
		else
		{
			firstSource = prefix + source;
		}
					
		//  Get Conversion type
		name = ((Element)sslList.item(2)).getAttribute("value").toUpperCase();
		if(!(name.equals("NONE")))
		{
			combined += name+"( "+ firstSource+" )";
		}
		else
		{
			combined += firstSource;
		}
	}
	else if(sourceDctElementType != null)
	{
		//  no SSL Information just add the source name.
		combined +=convertName(sourceDctElementType.toString());
	}

	// add quotes or a cast as the source and target types require
	combined = createCastForAssign(sourceDctElementType,targetDctElementType,combined);
	if(mapTargetPropElement != null)
	{
		// Get Overlay values
  	NodeList tslList = mapTargetPropElement.getElementsByTagName("Attribute");
		String firstSource;
		String  sslTarget = ((Element)tslList.item(0)).getAttribute("value");
		if(sslTarget.length() > 0)
	  {
		  // build Overlay statement [OVERLAY( ] Target [PLACING ] Source [FROM ] StartLocation [FOR ] Length [ )]

			firstSource = "OVERLAY( "+convertName(targetDctElementType.toString()) + " PLACING " + combined;
			firstSource += " FROM "+ sslTarget;
			sslTarget = ((Element)tslList.item(1)).getAttribute("value");
		  if(sslTarget.length() > 0)
		  {
		  	firstSource += " FOR ";
				firstSource += sslTarget; 
			}

			firstSource += " )";
			value = prefix + firstSource;
		}
		else
		{
			// targetDctElementType is null unless the entry has a target with at least two child
			// nodes, so such a target is required here.
			value = prefix + " SET " + convertName(targetDctElementType.toString()) +" = "+combined+ " ;"; 
		}
	}
	else
	{
		value = prefix + " SET " + convertName(targetDctElementType.toString()) +" = "+combined+ " ;"; 
	}
		
	return value;
}

/**
 * Each source becomes an IF on that source being NOT NULL. Every source after the first opens with
 * ELSE and its own IF, so the IFs nest and one END IF per source closes them at the end. Two
 * sources a and b give "IF a ... SET t = a ; ELSE IF b ... SET t = b ; END IF; END IF;". The
 * optional ELSE value attaches to the innermost IF.
 */
private String createExpressionIfThenElse(Element mapEntry)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");

	String value = "";
	DctElementType targetDctElementType= null;
	DctElementType sourceDctElementType= null;
	Element mapTargetPropElement  = null;
	Element mapSourcePropElement = null;
	Element mapIfElseVa= null;

  	NodeList sourceList = mapEntry.getElementsByTagName("MAP_MappingSource");
	
	//   Get the Target source list
	NodeList targetChildlist = mapEntry.getElementsByTagName("MAP_MappingTarget");

	//  Here we check for a ELSE Onref in the MAP properties of the Target
	NodeList mapPropList = mapEntry.getElementsByTagName("MAP_MappingProperties");
 	if ((mapPropList.getLength() > 0)) 
	{
	    Element mapOnElement = (Element)targetChildlist.item(0);
 	  	NodeList attrList=mapOnElement.getElementsByTagName("AttributeGroup");
			if(attrList.getLength() >2)
			{
				attrList=((Element)attrList.item(2)).getElementsByTagName("Attribute");	// 3rd group has our ELSE ONREF in it
				mapIfElseVa = esqlModel.resolveReference((Element)attrList.item(0)); 
			}
	}
	
	//   Since there is only one target. We do not have to worry about looping through this one.
	if(targetChildlist.getLength() > 0)
	{
		Element mapTargetElement = (Element) targetChildlist.item(0);
		targetDctElementType = createDctElement(mapTargetElement,true,0);

		//   get target mapping properties
		NodeList  setPropList= mapTargetElement.getElementsByTagName("MAP_MappingProperties");
 		if ((setPropList.getLength() > 0)) 
 		{
				mapTargetPropElement = (Element)setPropList.item(0);
		}
	}

	String source = "";
	int child = sourceList.getLength();
	for (int i=0;i<child;i++)
	{
		if(i>0)
		{
			value += "ELSE\n";
		}
		String combined="";
		sourceDctElementType=null;
		mapSourcePropElement = null;
		Element sourceElement = (Element)sourceList.item(i);
		sourceDctElementType = createDctElement(sourceElement,false,i);
		NodeList items = sourceElement.getElementsByTagName("MAP_MappingProperties");
		if ((items.getLength() > 0)) 
 		{
				mapSourcePropElement = (Element)items.item(0);
		}
	
		value+="IF "+convertName(sourceDctElementType.toString())+" IS NOT NULL THEN "+"\n";

		if(mapSourcePropElement != null)
		{
			
			NodeList sslList = mapSourcePropElement.getElementsByTagName("Attribute");
	    String sslSource ;
	    
	    //  Build Substring Information if there is any
	    sslSource = ((Element)sslList.item(0)).getAttribute("value");
	    if(sslSource.length() > 0)
	    {
				String firstSource = "SUBSTRING( "+convertName(sourceDctElementType.toString())+" FROM "; 
        firstSource +=  sslSource;
          
        sslSource = ((Element)sslList.item(1)).getAttribute("value");
        if(sslSource.length() > 0)
        {
					firstSource += " FOR ";
						firstSource += sslSource;
					}
					firstSource += " )";
					source = firstSource;
				}
				else
				{
					// we assume no sub string.
					source =  convertName(sourceDctElementType.toString());
				}
	
				//  Add Trim if there is any
				String firstSource = "";
				String name = ((Element)sslList.item(3)).getAttribute("value").toUpperCase();
				if(!(name.equals("NONE")))
				{
					sslSource = ((Element)sslList.item(4)).getAttribute("value").toUpperCase();

					if(sslSource.equals("SPACE"))
					{
						firstSource += "TRIM("+name+" FROM "+source+" )";
					}
					else
				  {
	          firstSource += "TRIM("+name+" "+sslSource+" FROM "+source+" )";
					}
				}
				else
				{
					firstSource = source;
				}
						
				//  Add conversion type
				name = ((Element)sslList.item(2)).getAttribute("value").toUpperCase();
				if(!(name.equals("NONE")))
				{
					combined += name+"( "+ firstSource +" )";
				}
				else
				{
					combined += firstSource;
				}
		  }
		  else 
		  {
			if(sourceDctElementType != null)
			{
				//  no SSL Information just add the source name.
				combined += convertName(sourceDctElementType.toString());
			}
		}
		
		// add quotes or a cast as the source and target types require
		combined = createCastForAssign(sourceDctElementType,targetDctElementType,combined);
		value+="   SET "+convertName(targetDctElementType.toString())+" = "+combined+ " ;"+"\n";
	}


	//  Build the ELSE value 
	if(mapIfElseVa != null)
	{
		value+="ELSE\n";
		String name = null;
		String type;
		NodeList valueExList = mapIfElseVa.getElementsByTagName("MRSimpleRef");
		if (valueExList.getLength() > 0)
		{		
			name =	((Element)valueExList.item(0)).getAttribute("title");
			if(name.equals("STRING"))
			{
				type = "CHAR";
			}
			else
			{
				type = name;
			}
		}
		else
		{
			type = "CHAR";
		}
		valueExList = mapIfElseVa.getElementsByTagName("MRValidValue_minValue");
		source="";
 		source +=((Element)valueExList.item(0)).getAttribute("value");
 		// The ELSE assigns the referenced element's minimum valid value, quoted when its type is CHAR.
 		name = mapIfElseVa.getAttribute("xmi.label");
 		if(type.equals("CHAR"))
 		{
 			source = "'" + source + "'";
 		}
 		value += "   SET "+convertName(targetDctElementType.toString())+" = "+source+ " ;"+"\n";
	}
		
	// Build The end if Value
	for (int k=0;k<sourceList.getLength();k++)
	{
		value += "END IF;\n";
	}
		
	return value;
}

/**
 * Sources with two or more child nodes are named "s<i>_label". Any other source is a constant
 * taken from its sourceElementPath and written into the list as-is.
 */
public String createExpressionSum(Element mapEntry,String operation)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");

	String value = "";
	String prefix="";
	DctElementType targetDctElementType= null;
	DctElementType sourceDctElementType= null;
	Element mapSourceElement = null ;
 	Element mapTargetElement = null;
	Element mapTargetPropElement = null;
	Element mapSourcePropElement = null;
	
  	NodeList sourceList = mapEntry.getElementsByTagName("MAP_MappingSource");
	
	//   Get the Target source list
	NodeList targetChildlist = mapEntry.getElementsByTagName("MAP_MappingTarget");
//   Since there is only one target. We do not have to worry about looping through this one.
	if(targetChildlist.getLength() > 0)
	{
		mapTargetElement = (Element) targetChildlist.item(0);
		NodeList targetAttrlist = mapTargetElement.getChildNodes();
	 	if(targetAttrlist.getLength() > 1)
	 	{
			Element typeRef = esqlModel.resolveReference((Element)targetAttrlist.item(1));
			Element rootRef = esqlModel.resolveReference((Element) targetAttrlist.item(0));
			String targetElemPath = mapTargetElement.getAttribute("targetElementPath");
			String targetUUIDPath = mapTargetElement.getAttribute("targetUUIDPath");
			String name = "t_" + typeRef.getAttribute("xmi.label");
		 	targetDctElementType = new DctElementType(typeRef,name,rootRef,targetElemPath,targetUUIDPath); 


			NodeList setPropList= mapTargetElement.getElementsByTagName("MAP_MappingProperties");
			if ((setPropList.getLength() > 0)) 
 			{
				mapTargetPropElement = (Element)setPropList.item(0);
	 		}		
		}
	}

	String sumList = "";
	int child = sourceList.getLength();
	for (int i=0;i<child;i++)
	{
	
		mapSourceElement = (Element) sourceList.item(i);
  	NodeList sourceAttrlist = mapSourceElement.getChildNodes();
  	// this check is used since we may have references which are maps
  	if(sourceAttrlist.getLength() > 1)
  	{
			Element typeRef = esqlModel.resolveReference((Element)sourceAttrlist.item(1));
			Element rootRef = esqlModel.resolveReference((Element) sourceAttrlist.item(0));
			String sourceElemPath = mapSourceElement.getAttribute("sourceElementPath");
			String sourceUUIDPath = mapSourceElement.getAttribute("sourceUUIDPath");
			String name = "s" + new Integer(i).toString() +"_" +typeRef.getAttribute("xmi.label");
		 sourceDctElementType = new DctElementType(typeRef,name,rootRef,sourceElemPath,sourceUUIDPath); 
					
					sumList +=convertName(sourceDctElementType.toString());
					NodeList smpList= mapSourceElement.getElementsByTagName("MAP_MappingProperties");		
	 			if ((smpList.getLength() > 0))
	 			{
					mapSourcePropElement = (Element)smpList.item(0);
				}
		}
	 else
	 {
			// Constant value entered here.
		sumList +=mapSourceElement.getAttribute("sourceElementPath");
	 }
	 
	 // The operator goes only between items, never after the last, so three sources give "a || b
	 // || c".
	 if(!((i+1)==child))
	 {
 		if(operation.equals("||"))
		{
	  		sumList += " || ";
		}
		else
		{
	  		sumList += " + ";
	  	}
	}
  }

	value = prefix+" SET " + convertName(targetDctElementType.toString()) +" = "+sumList+ " ;"; 
  return value;
}

public String decodeESQLExpression(Element mapEntry)
{
	// Built first, so an entry without an operation type gives the decoder an empty string.
	String expression = buildESQLExpression(mapEntry);
	return ToolsModelUtil.decodeAttribute(expression);
}
/*
*  This Function is used to return an Element type string from a Simple ref 
*  Without a simple ref the type is CHAR
*/
public final static String getElementType(Element source)
{

	String type="NULL";
	String name =null;

	NodeList typeList = source.getElementsByTagName("MRSimpleRef");
	if(typeList.getLength() > 0)
	{
		name =	((Element)typeList.item(0)).getAttribute("title");
		if(name.equals("STRING"))
		{
			type = "CHAR";	
		}
		else if(name.equals("BINARY"))
		{
			type = "DECIMAL";
		}
		else
		{
			type = name;
		}
	}
	else
	{
		type = "CHAR";
	}
		
	return type;

}
public final static Hashtable getSourceDct()
{
	return sourceDct;
}

public Hashtable getTableFromDecision(Element element)
{
	ApplicationModel appModel;
	IBaseModel esqlModel;

	appModel = (ApplicationModel) Application.getApplication().getDefaultModel();
	esqlModel = (IBaseModel) appModel.getModel("Development");
	Hashtable dctTable = new Hashtable();

	Document workingDoc = element.getOwnerDocument();
	Element decisionElem=null;
	Element msgType=null;
	
	try
	{
		// Any failure resolving the type reference falls back to the given element itself as the
		// decision node.
		decisionElem =  (Element) esqlModel.resolveReference(((BaseModel) esqlModel).getTypeReference(element));
	}
	catch(Exception lookupException)
	{
		decisionElem = element;
	}

	NodeList nodes = decisionElem.getElementsByTagName("InTerminal");
	if(nodes.getLength() > 0)
	{
		Element inTerminal = (Element) nodes.item(0);
		NodeList messageRef = inTerminal.getElementsByTagName("MRMessageRef");
		if(messageRef.getLength() > 0)
		{
			msgType =  esqlModel.resolveReference((Element) messageRef.item(0));
			//  Now get the references
		}
	}
	if(msgType!=null)
	{
		// Only the first MRCompoundRef of the message is expanded into members.
		NodeList  compoundChildList = msgType.getElementsByTagName("MRCompoundRef");
		if(compoundChildList.getLength() > 0)
		{
		//  Create the Totals
			String label = msgType.getAttribute("xmi.label");
			// UUID paths of the message's members start from "Root", e.g. "Root.<member uuid>".
			String uuidLabel = new String("Root");
		
			Element baseElement;
			baseElement = (Element) esqlModel.resolveReference((Element) compoundChildList.item(0));
		
			// The root entry takes the last dot-separated part of the message label, e.g.
			// "Pkg.Order" gives "Order". Its key is not passed through convertName, unlike the
			// member keys.
			String name= label.substring(label.lastIndexOf(".")+1);
		
			DctElementType dctType = new DctElementType(msgType,name,msgType,label,uuidLabel); 
			dctTable.put(dctType.toString(),dctType);
	// now get list of all elements of compound ref type.
		  compoundChildList = baseElement.getElementsByTagName("MRTypeMember");
		  for (int m=0; m < compoundChildList.getLength(); m++)
		  {
				Element elementType = (Element) compoundChildList.item(m);
				String combinedUUIDPath = uuidLabel + ".";
				combinedUUIDPath += elementType.getAttribute("xmi.uuid");
				NodeList type = elementType.getElementsByTagName("MRElementRef");
				// A member without an element reference but with a compound reference is expanded
				// one level through buildElementTypeList. Its base path is the message label plus
				// the compound's label.
				if(type.getLength()==0 )
				{
					type = elementType.getElementsByTagName("MRCompoundRef");					
					if(type.getLength()>0)
					{
						Element embeddedRef  = esqlModel.resolveReference((Element)type.item(0));
						buildElementTypeList(dctTable,esqlModel,msgType,embeddedRef,label+"."+embeddedRef.getAttribute("xmi.label"),combinedUUIDPath);
					}
					continue;
	     	}
				Element realType = (Element)type.item(0);
				
				Element refType = esqlModel.resolveReference(realType); 
				String mapName = (label + ".");
				mapName += refType.getAttribute("xmi.label");
				String finalName = refType.getAttribute("xmi.label");
				DctElementType dctType2 = new DctElementType(refType,finalName,msgType,mapName,combinedUUIDPath);
				dctTable.put(convertName(dctType2.toString()),dctType2);
			}
		}
	} 

	return dctTable;
}

public final static Hashtable getTargetDct()
{
	return targetDct;
}

public final static String replaceAll(String source,String search, String replace)
{
	  int i = source.lastIndexOf(search);

		StringBuffer newStr = new StringBuffer();
		String firstPart =null;
		while(i>0)
		{
			firstPart = source.substring(0,i);
			firstPart += replace;
			newStr.append(firstPart);
		  firstPart = source.substring(i+search.length());
			newStr.append(firstPart);
		  source=newStr.toString();
			newStr = new StringBuffer();
 		 	i = source.lastIndexOf(search,i);
		}

  	return source;
}
/*
*  This function is used to reset the references to false in the dictionary table.
*/
public void resetDct()
{
	// Here we will reset the Source DCT List
	if(getSourceDct() != null)
	{
		// Only the reference flags are cleared. The entries stay in both shared tables.
		Enumeration keys = getSourceDct().elements();
		while(keys.hasMoreElements())
		{
			((DctElementType)keys.nextElement()).setReference(false);
		}
	}
	if(getTargetDct()!=null)
	{
		Enumeration keys = getTargetDct().elements();
		while(keys.hasMoreElements())
		{
			((DctElementType)keys.nextElement()).setReference(false);
		}
	}
}
public final static void setSourceDct(Hashtable sourceDct1)
{
	sourceDct = sourceDct1;
}

public final static void setTargetDct(Hashtable targetDct1)
{
	targetDct=targetDct1;
}
}
