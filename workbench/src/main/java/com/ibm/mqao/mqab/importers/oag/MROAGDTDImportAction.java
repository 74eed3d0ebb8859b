/*
 * Extends the DTD importer to turn OAG-style field names into message path lists and context tags
 * in the workspace model. processMessages drives a fixed sequence: it scans the DTD file named by
 * _newFileName, links the scanner's flat nodes into a generic tree per requested message, and
 * records every path from a message down to a leaf whose name carries a prefix isOAGPrefix
 * accepts. It then lets the superclass import the messages and turns each recorded path into
 * MRMessagePathMember entries made of MRTypeMemberLink chains. Leaf names are read as
 * underscore-separated modifiers: the first labels the member, the second selects a qualifier and
 * the third a type, each matched to an MRValidValue and an MRContextTag kept in collection
 * hashtables. Recorded paths live in two parallel vectors, names and 1-based occurrence counts,
 * which must stay index-aligned.
 */
package com.ibm.mqao.mqab.importers.oag;

import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.importers.MQAOAugmentorUtil;
import com.ibm.mqao.mqab.importers.gui.xml.XMLImportDialog;
import com.ibm.mqao.mqab.importers.xml.MRDTDImportAction;
import com.ibm.mqao.mqab.importers.xml.MRDTDimport;
import com.ibm.mqao.mqab.importers.xml.MRImportConstants;
import com.ibm.mqao.mqab.importers.xml.XMLGenericNode;
import com.ibm.mqao.mqab.importers.xml.XMLScanner;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLAny;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLEmpty;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLPCData;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MROAGDTDImportAction extends MRDTDImportAction implements ILaunchAction, IMRPropertyConstants, MRImportConstants
{
	private boolean						DEBUG = true;
	/**
	 * Message declarations (XMLType) whose names choose which generic trees buildGenericModel
	 * builds; setMsgsToBeProcessed replaces the whole vector.
	 */
	protected Vector					_msgsToBeProcessed = new Vector();
	
	private DTD							_modifiedDTD = new DTD();
	private Vector						_elemDecls = new Vector();
	
	/**
	 * Root generic nodes, one per requested message found in _modelHT, plus a bare node for each
	 * PCDATA, ANY or EMPTY declaration; each root is walked by buildModificationPaths.
	 */
	private Vector						_genericModel = new Vector();
	/**
	 * DTD file that processMessages scans; it stays empty until reserveModifiedDTD copies it from
	 * the importer.
	 */
	private String						_newFileName = "";
	/**
	 * File paths deleted, last first, when processMessages finishes or fails.
	 */
	private Vector						_filesToDelete = new Vector(); 
	/**
	 * Scanner nodes keyed by name; a later node with the same name replaces an earlier one.
	 */
	private Hashtable					_modelHT = new Hashtable();
	
	/**
	 * Each entry is a cloned Vector of names ordered leaf first and message last; the entry at the
	 * same index in _modificationOccurrences holds the matching occurrence counts.
	 */
	private Vector 						_modificationPaths = new Vector();
	private Vector						_modificationOccurrences = new Vector();
	
	/**
	 * Type members handed out by getUniqueTypeMemberFromCompound, keyed by xmi.uuid, so each is
	 * returned at most once.
	 */
	private Hashtable					_usedTypeMembers = new Hashtable();
	/**
	 * Element entities made by the labelled getCompoundRefFromTypeMemberViaElement, keyed by the
	 * raw leaf label, so paths ending in one label share one entity.
	 */
	private Hashtable					_entifiedElements = new Hashtable();
	
	private static int tempCount = 0;
	/**
	 * Every node buildGenericNode has entered; entries are never removed, so a node reached again
	 * through a cycle or a second parent is linked as is instead of being walked again.
	 */
	private Vector						_modelNodesBeingBuilt = new Vector();
		
	public
	MROAGDTDImportAction ()
	{
		super();
	}

	/**
	 * Creates a sub-class of <code>MRDTDImport</code>
	 * @return <code>MROAGDTDimport</code>
	 */
	public MRDTDimport
	DTDImportFactory(DevelopmentModel model, Element elem)
	{
		// reserveModifiedDTD casts executeImporter to MROAGDTDimport to read the modified DTD, the
		// file name and the files to delete.
		return new MROAGDTDimport(model, elem);
	}
	
	/**
	 * Creates the import dialog named "OAGImportDialog".
	 * @return An <code>XMLImportDialog</code> object.
	 */
	public XMLImportDialog
	XMLImportDialogFactory()
	{
		return new XMLImportDialog(this, "OAGImportDialog");
	}
	
	/**
	 * Links the path member msgElem to the context tag for one modifier of the leaf name
	 * selectedValue, where category 2 picks the qualifier and 3 the type. The tag key joins the
	 * first modifier with the chosen one, so "_AMOUNT_X_Y" gives "AMOUNT.qualifier.X" for 2 and
	 * "AMOUNT.type.Y" for 3. A tag is filled in only when first created. Throws
	 * ToolsModelException when no MRValidValue is keyed by the chosen modifier.
	 */
	public Element
	buildContextTag (Element msgElem, Element elem, String selectedValue, int category) throws ToolsModelException
	{
	
		Element ref = getValidValue (selectedValue, category);
		if (ref == null)
		{
			String s = MQAOAugmentorUtil.buildImporterToolsModelException(
					"AQM_IMP_XML_7670", selectedValue, false);
			throw new ToolsModelException(s);
		}
		
		// Any other category leaves the key as the first modifier alone.
		String ctm = extractModifier(selectedValue,1);
		switch (category )
    	{								//Determine which modifer combination to use 
    		case 2:						ctm += ".qualifier." + extractModifier(selectedValue,category);
										break;
    		case 3:						ctm += ".type." + extractModifier(selectedValue,category);
										break;
    		default:					break;
    	}		
    	// Must be tested before getContextTag, which creates and registers a missing tag, after
    	// which this test would always be true.
    	boolean exists = contextTagExists(ctm);						//Does a contexttag already exist?
		Element ctElem = getContextTag(ctm);						//Get the existing or new context tag

		if (!exists)												//If it didnt already exist
		{
			//Create the reference to the existing entity in the workspace
			 Element itelem = getElementByTagName(elem, "MRElementRef", 0);
			 // elem is the leaf type member from buildPathMember, so the new tag refers to the
			 // element that member points to.
			 Element elem2 = _model.resolveReference(itelem);
	         Element theRef = _model.createReference(elem2);
	         Element elemRef = getElementByTagName(ctElem, "MRElementRef", 0);
	         ctElem.replaceChild(theRef, elemRef);
	        
	        Node vvo = _model.createNode((TXDocument)ctElem.getOwnerDocument(), "MRValidValueMember");
	        vvo.appendChild(_model.createReference(ref));
	        ctElem.appendChild(vvo); 
			
		}
		// A fresh reference is made on each call, so several path members can point at one shared
		// tag.
		Element ctelem3 = _model.createReference(ctElem);
		
		// The title is the bare modifier, such as "Y" for "_AMOUNT_X_Y" with category 3.
		ctelem3.setAttribute("title", extractModifier(selectedValue,category)); 		//Add this context to the map.
		Element cteRef = getElementByTagName(msgElem, "MRContextTagRef", 0); //existing replace it with the incoming new child
		// DOM replaceChild throws if the node found is not a direct child of msgElem.
		msgElem.replaceChild(ctelem3, cteRef);
		 
		return ctElem;	  
	}
	
	
	/**
	 * Indexes every scanned node by name first, because buildGenericNode resolves children through
	 * that index, then builds one tree per requested message; messages with no node of the same
	 * name are skipped.
	 */
	public void
	buildGenericModel(Vector hom)
	{
		for(int i = 0; i < hom.size(); i++)
		{
			String name = ((XMLGenericNode)hom.elementAt(i)).getName();
			_modelHT.put(name, hom.elementAt(i));
		}
		
		for(int i = 0; i < _msgsToBeProcessed.size(); i++)
		{
			String msgName = ((XMLType)_msgsToBeProcessed.elementAt(i)).getName();
			XMLGenericNode temp = buildGenericNode(getGNFromHT(msgName));
			if(temp != null)_genericModel.addElement(temp);
		}
	}
	
	/**
	 * Replaces, in place, each child of root with the indexed node of the same name, recursing
	 * depth-first, so the scanner's name-only children become links to full nodes. Children whose
	 * name is not indexed stay unchanged. Indexed nodes are shared, so the result is a graph in
	 * which one node can sit under several parents.
	 */
	public XMLGenericNode
	buildGenericNode(XMLGenericNode root)
	{
		if(root == null)return null;
		_modelNodesBeingBuilt.addElement(root);
		
		for(int i = 0; i < root.getChildren().size(); i++)
		{
			XMLGenericNode child = getGNFromHT(((XMLGenericNode)root.getGenericChildAt(i)).getName()); 
			XMLGenericNode temp;
			// Nodes already entered are linked without recursion, which stops cycles such as an
			// element that contains itself.
			if(!_modelNodesBeingBuilt.contains(child))
				temp = buildGenericNode(child);
			else temp = child;
			if(temp != null)root.replaceChildAt(temp, i);
		}
		return root;
	}
	
	/**
	 * Prints node names depth-first, one per line, to standard output; a node under several
	 * parents is printed once for each.
	 */
	public void
	printSegElemDecl(XMLGenericNode gnode)
	{
		if(gnode == null)return;
		System.out.println(gnode.getName());
		for(int i = 0; i < gnode.getChildren().size(); i++)
			printSegElemDecl((XMLGenericNode) gnode.getGenericChildAt(i));
	}
	
	public boolean
	isOAGPrefix(String elem)
	{
		// Names with one of these five prefixes are treated as leaves by buildModificationPaths
		// and read as modifier lists elsewhere; the match is case-sensitive.
		if(elem.startsWith("_AMOUNT_") ||
		   elem.startsWith("_DATETIME_") ||
		   elem.startsWith("_OPERAMT_") ||
		   elem.startsWith("_QUANTITY_") ||
		   elem.startsWith("_TEMPRATURE_"))return true;
		
		else return false;
	}
	
	/**
	 * Checks to see whether two elements represent the same occurrence
	 * Only two situations exist where this is true
	 * 1) Both elements have OAG prefixes and the same first modifier
	 * 2) The elements have no OAG prefixes and the names match	
	 */
	public boolean
	isSameOccurrence(String left, String right)
	{
		//are both elements annonymous elements pointing to the same thing?
		if( isOAGPrefix(left) && isOAGPrefix(right))
			return (extractModifier(left, 1).equals(extractModifier(right, 1)));
		else return left.equals(right);
	}
	
	/**
	 * Depth-first walk recording, for each prefixed leaf reachable from xgn, the names from leaf
	 * to root and each name's occurrence among its siblings. list and occurrenceList act as stacks
	 * whose top is index 0; each call pushes one entry and pops it before returning, so callers
	 * pass empty vectors. For a message PO with children HEADER, _DATETIME_A and _DATETIME_B, the
	 * last child records [_DATETIME_B, PO] with occurrences [2, 1].
	 */
	public void
	buildModificationPaths(XMLGenericNode xgn, Vector list, Vector occurrenceList, int occurrence)
	{
		// A name already on the current path means a cycle; returning before any push keeps the
		// two stacks balanced.
		if(list.contains((xgn.getName()).replace('.','_')))
		{
			//the segment has already been traversed in this path,
			//do not analyse further
			return;
		}
		
		if(!isOAGPrefix(xgn.getName()))
		{
			//No OAG Prefix, not a leaf
			list.insertElementAt((xgn.getName()).replace('.','_'), 0);
			occurrenceList.insertElementAt(new Integer(occurrence),0);
			for(int i = 0; i < xgn.getChildren().size(); i++)
			{
				// Occurrence is 1-based: it counts children 0..i that isSameOccurrence matches
				// with child i, so prefixed siblings count together when their first modifier
				// agrees, and the second _DATETIME_ child gets 2.
				int tempOccurrence = 0;
				for(int j = 0; j <= i; j++)
				{
					if(isSameOccurrence(xgn.getGenericChildAt(i).getName().replace('.','_'),
								xgn.getGenericChildAt(j).getName().replace('.','_'))) tempOccurrence++;			   
				}
				buildModificationPaths(xgn.getGenericChildAt(i),list,occurrenceList,tempOccurrence);
			}
		}
		else
		{
			// Leaves are pushed without the '.' to '_' replacement used for inner nodes.
			list.insertElementAt(xgn.getName(), 0);
			occurrenceList.insertElementAt(new Integer(occurrence), 0);
			// Clones are stored because the same two vectors keep changing for every other path.
			_modificationPaths.addElement(list.clone());
			_modificationOccurrences.addElement(occurrenceList.clone());
		}
		list.removeElementAt(0);
		occurrenceList.removeElementAt(0);
	}

	/**
	 * Takes a string and splits it into 3 sub-strings given the form (string1)_(string2)_(string3)
	 * @return string representing the the string portion within the parenthesis given by the integer number
	 */
	public String
	extractModifier(String field, int field_number)
	{
		// StringTokenizer drops empty tokens, so the leading underscore is ignored and
		// "_AMOUNT_X_Y" yields AMOUNT, X and Y for field numbers 1, 2 and 3.
		StringTokenizer st = new StringTokenizer(field,"_");
		
		// Too few tokens gives null, which buildPathList uses to test whether a qualifier or type
		// modifier exists; a field number of 0 or less gives the empty string.
		if(st.countTokens() < field_number)return null;
		String temp = "";
		try
		{
			for(int i = 0; i < field_number; i++)
				temp = st.nextToken();
		}
		
		catch(NoSuchElementException exc)
		{
			return temp;
		}
		return temp;
	}
	
	/**
	 * Turns each recorded path into message path members on the message it starts from. The last
	 * entry, added by supplementModificationPaths, picks the message; the leaf name at index 0
	 * decides the members: one chain ending at "qualifier" when it has a second modifier, another
	 * ending at "type" when it has a third. A member is appended to the MRMessagePathList only
	 * when buildPathMember resolved the whole chain; buildContextTag throws rather than returns
	 * when no valid value matches.
	 */
	public void buildPathList()
	{
		for(int i = 0; i < _modificationPaths.size(); i++)
		{	//Sequence through collected paths and create the pathLists in the model
			Vector pathList = (Vector)_modificationPaths.elementAt(i);
			Vector occList = (Vector)_modificationOccurrences.elementAt(i);
			String field = (String) pathList.elementAt(0);
			String temp = (String) pathList.elementAt(pathList.size()-1);
			Element refElem = null;
			Element jpath;
			// getMsg strips the "m_" prefix and looks for the message labelled with the name plus
			// "_type".
			refElem = getMsg(temp);
			jpath = getElementByTagName(refElem, "MRMessagePathList",0);
			//Create new a message path member for each instance of a qualifier and then call buildPathMember to 
			//actual create the inner type members
			if (extractModifier(field,2) != null)
			{ 
			    Element mem = createPathMember(jpath);
			    Element endTM = buildPathMember(mem, refElem, pathList, occList, "qualifier"); 
			    if (endTM != null)
			    {
			        buildContextTag (mem, endTM, field, 2); 
			        jpath.appendChild(mem);
			    }
			}
			
			if (extractModifier(field,3) != null)
			{
				Element mem = createPathMember (jpath);
				Element endTM = buildPathMember (mem, refElem, pathList, occList, "type"); 
				if (endTM != null)
				{
					buildContextTag (mem, endTM, field, 3);
					jpath.appendChild(mem);
				}
			}
		}
		return;
	}

	
	/**
	 * Appends to memElem the MRTypeMemberLink chain leading from the message's compound down to
	 * the leaf, each link carrying the target member's xmi.uuid and a reference to the compound
	 * holding it. For [_AMOUNT_X_Y, SEG, PO, m_PO] it finds m_PO_type, PO_cmType, SEG at its
	 * recorded occurrence, SEG_cmType, AMOUNT at its occurrence, AMOUNT_attType and finally the
	 * member named leafSuffix, which it returns. Any missing member returns null, leaving links
	 * already in memElem, which the caller then drops.
	 */
	public Element 
	buildPathMember (Element memElem, Element msgElem, Vector pathList, Vector occList, String leafSuffix)
	{
		Element itmElem;
		Element cptRef;
		Element cpElem;
		Element refElem;
		
		Element param;
		int typeMembers = pathList.size();
		String typeLabel; //Label currently being searched for
		int occurrence;
		itmElem = _model.createNode((TXDocument)memElem.getOwnerDocument(),"MRTypeMemberLink");
		cptRef = (Element)msgElem.getElementsByTagName("MRCompoundRef").item(0);
		cpElem = _model.resolveReference(cptRef);
		refElem = _model.createReference(cpElem);
		
		// The message's own compound holds a member labelled with the final path entry plus
		// "_type".
		param = getTypeMemberFromCompound(cpElem, (String)pathList.elementAt(typeMembers-1) + "_type");
		if(param == null)return null;

		itmElem.setAttribute("xmi.uuidRef", param.getAttribute("xmi.uuid"));
		itmElem.appendChild(refElem);
		memElem.appendChild(itmElem);
		
		itmElem = _model.createNode((TXDocument)memElem.getOwnerDocument(), "MRTypeMemberLink");
		// Steps through the member's element to reach the compound that element refers to.
		cptRef = getCompoundRefFromTypeMemberViaElement(param);
		cpElem = _model.resolveReference(cptRef);
		refElem = _model.createReference(cpElem);
		typeLabel = (String)pathList.elementAt(typeMembers-2) + "_cmType";
		param = getTypeMemberFromCompound(cpElem, typeLabel);
		if(param == null)return null;
		itmElem.setAttribute("xmi.uuidRef", param.getAttribute("xmi.uuid"));
		itmElem.appendChild(refElem);
		memElem.appendChild(itmElem);
		
		
		// Each pass first finds pathList[i-1] in the compound the previous member refers to
		// directly, then steps through that member's element; at i == 1 the entry is the leaf,
		// matched by its first modifier.
		for(int i = typeMembers-2; i > 0; i--)
		{
			itmElem = _model.createNode((TXDocument)memElem.getOwnerDocument(), "MRTypeMemberLink");
			cptRef = getCompoundRefFromTypeMember(param);
			cpElem = _model.resolveReference(cptRef);
			refElem = _model.createReference(cpElem);
		
			if(i > 1 )
			{
				typeLabel = (String) pathList.elementAt(i-1);
				occurrence = ((Integer)occList.elementAt(i-1)).intValue();
				param = getTypeMemberFromCompound(cpElem, typeLabel, occurrence);
			}
			else
			{
				typeLabel = extractModifier((String)pathList.elementAt(i-1),1);
				occurrence = ((Integer)occList.elementAt(i-1)).intValue();
				param = getTypeMemberFromCompound(cpElem,typeLabel, occurrence);
			}
			if(param == null)
			{
				return null;
			}

			itmElem.setAttribute("xmi.uuidRef", param.getAttribute("xmi.uuid"));
			itmElem.appendChild(refElem);
			memElem.appendChild(itmElem);	
			
			itmElem = _model.createNode((TXDocument)memElem.getOwnerDocument(), "MRTypeMemberLink");
		
			Element pointer;
			typeLabel = (String)pathList.elementAt(i-1);
			// For the leaf, the member is rebound to an element entity of its own, keyed by the
			// full leaf name, before its compound is read.
			if(i == 1) pointer = getCompoundRefFromTypeMemberViaElement(param,typeLabel);
			else pointer = getCompoundRefFromTypeMemberViaElement(param);
			// With no element reference the second link is skipped and param stays the member
			// found above, so the next step starts from that member's own compound reference.
			if(pointer != null) //If it is equal to null then there is no referenced element
			{
				cpElem = _model.resolveReference(pointer);
				refElem = _model.createReference(cpElem);
			
				if(i > 1 )
				{
					typeLabel = typeLabel+"_cmType";
					param = getTypeMemberFromCompound(cpElem, typeLabel);
				}
			
				else 	
				{	
					// "_AMOUNT_X_Y" becomes "AMOUNT_attType".
					typeLabel =	extractModifier(typeLabel,1) + "_attType";	
					param = getTypeMemberFromCompound(cpElem,typeLabel);
				}
				if(param == null)
				{
					return null;
				}

				itmElem.setAttribute("xmi.uuidRef", param.getAttribute("xmi.uuid"));
				itmElem.appendChild(refElem);
				memElem.appendChild(itmElem);
			}
		}
		itmElem = _model.createNode((TXDocument)memElem.getOwnerDocument(), "MRTypeMemberLink");
		cptRef = getCompoundRefFromTypeMember(param);
		cpElem = _model.resolveReference(cptRef);
		refElem = _model.createReference(cpElem);
		// leafSuffix is "qualifier" or "type" from buildPathList; the member found here is the one
		// buildContextTag works from.
		param = getTypeMemberFromCompound(cpElem, leafSuffix); //Create the Leaf
			if(param == null)
			{
				return null;
			}

		itmElem.setAttribute("xmi.uuidRef", param.getAttribute("xmi.uuid"));
		itmElem.appendChild(refElem);
		memElem.appendChild(itmElem);
		
		return param; //This is the context element
		
	}
		
	/**
	 * Will fetch the first not yet used TypeMember of the given compound with this label.  Otherwise it will return null.
	 */
	public Element
	getUniqueTypeMemberFromCompound(Element cpElem, String typeLabel)
	{
		NodeList cpChildList;		//The children of the compound
		// getElementsByTagName searches all descendants in document order, so members of nested
		// compounds are candidates too.
		cpChildList = cpElem.getElementsByTagName("MRTypeMember"); 
		
		if(cpChildList == null)
		{
			return null;
		}
		
		if(cpChildList.getLength() == 0)
		{
			return null;
		}
		
		for(int i = 0; i < cpChildList.getLength(); i++)
		{
			Element itr = (Element) cpChildList.item(i);
			String typeString = itr.getAttribute("xmi.label"); 
			if(typeString != null && typeString.equals(typeLabel))
			{
				String uuid = itr.getAttribute("xmi.uuid");
				// A matching member already handed out is skipped, so repeated calls with one
				// label return successive matches and then null.
				Element uuidElem = (Element) _usedTypeMembers.get(uuid);
				if(uuidElem == null)
				{
					_usedTypeMembers.put(uuid, itr);
					return itr;
				}
			}
		}
		return null;

	}
	
	/**
	 * Does a lookup in collectionHashtable based on the type and name
	 */
	public Element
	getFromCollectionHashtable(String collectionName, String name)
	{
		// The table comes from the inherited populateCollectionHashtable; an absent name gives
		// null.
		Hashtable ht = populateCollectionHashtable(collectionName);
		return (Element) ht.get(name);
	}
	
	/**
	 * Returns the tag registered for ctm, creating and registering one in the project's
	 * MRContextTagCollection when none exists.
	 */
	public Element
	getContextTag(String ctm)
	{
		Element ret = getFromCollectionHashtable("MRContextTag", ctm);
		if (ret != null)
		return ret;
		else return (createCollectionHTEntry("MRContextTag", ctm));
	}
	
	public boolean
	contextTagExists(String name)
	{
		// Only looks up; unlike getContextTag it never creates a tag.
		Element ctElem = getFromCollectionHashtable("MRContextTag", name);
		if (ctElem != null)
			return true;
		else return false;
	}
	
	/**
	 * Returns a reference to the element which repesents a valid value 
	 * given the modifier at the specified index
	 * @param name the name of the field contained in the DTD
	 * @param field_id the index needed to determine which modifier to use
	 * @return <code>Element</code> representing the vaild value
	 */
	public Element
	getValidValue(String name, int field_id)
	{
		// The key is the modifier at field_id, such as "X" for "_AMOUNT_X_Y" with 2.
		Element vVal = getFromCollectionHashtable("MRValidValue", extractModifier(name,field_id));
		
		if (vVal != null)
			return vVal;
		else return null;
	}
     
	/**
	 * Resolves the member's first MRElementRef and returns the first MRCompoundRef inside that
	 * element, or null when either is absent.
	 */
	public Element
	getCompoundRefFromTypeMemberViaElement(Element tmElem)
	{
		NodeList eRef;
		Element et;
		if ((eRef = tmElem.getElementsByTagName("MRElementRef")).getLength() != 0)
		{
			et = _model.resolveReference((Element)eRef.item(0));
			eRef = et.getElementsByTagName("MRCompoundRef");
			if (eRef.getLength() == 0)
				return null;
			return ((Element)eRef.item(0));
		}
		else 	return null;
	}

	
	/**
	 * Unlike the ViaElement forms, reads a compound reference held inside the member itself; the
	 * first descendant found is returned.
	 */
	public Element
	getCompoundRefFromTypeMember(Element tmElem)
	{
		NodeList cRef;
		
		cRef = tmElem.getElementsByTagName("MRCompoundRef");
		if(cRef.getLength() == 0)return null;

		return (Element)cRef.item(0);
	}
	
	
	/**
	 * Returns null for names the scanner did not produce.
	 */
	public XMLGenericNode
	getGNFromHT(String elem)
	{
		return (XMLGenericNode) _modelHT.get(elem);

	}
	
	/**
	 * Returns the entity registered under name in the table for entityName, creating it in the
	 * project collection named entityName plus "Collection" and registering it when absent; the
	 * table itself is made on first use. Keys keep the name as given, dots included.
	 */
	public Element
	createCollectionHTEntry(String entityName, String name)
	{
		Hashtable ht = (Hashtable) _collectionHT.get(entityName);
		
		if (ht == null)
		{
			ht = new Hashtable();
			Element ret  = createEntity( entityName + "Collection", entityName, name);
			ht.put(name, ret);
			_collectionHT.put(entityName,ht);
			return ret;
		}
		
		else
		{
			Element ret = (Element) ht.get(name);
		 	if(ret == null)
		 	{
				ret = createEntity( entityName + "Collection", entityName, name);
				ht.put(name,ret);
				return ret;
		 	}
		 	else
		return ret;
		}
		
	}
	
	public void
    setBaseIdentifier(Element elem, String newIdentifier)
    {
        // Assumes elem has an MRBase_identifier descendant; the first one found gets the new
        // value.
        NodeList nl = elem.getElementsByTagName ( "MRBase_identifier" );
        Element baseID = (Element)nl.item(0);
        baseID.setAttribute("value", newIdentifier);
    }
    
    
    /**
     * Creates an entity in the first project element named collectionName, with a fresh UUID as
     * xmi.uuid, the label with '.' turned into '_' as xmi.label and the third argument as base
     * identifier, then adds it to the collection.
     */
    public Element
	createEntity(String collectionName, String entityName, String uuid, String label)
    {
	    Element ncElem = (Element)_theProj.getElementsByTagName(collectionName).item(0);
	    Element elem = _model.createEntity(ncElem, entityName);
	
	    elem.setAttribute("xmi.uuid", new UUID().toString());
	    // Replace the character "." in the label with "_"
		label = label.replace('.', '_');
	    elem.setAttribute("xmi.label", label);
	    setBaseIdentifier(elem,uuid);
	
	    _model.addEntity(ncElem, elem);
	
	    return elem;
    }
    
    	/**
    	 * The new member is not attached; buildPathList appends it only after its chain has been
    	 * built.
    	 */
    	public Element
	createPathMember(Element pathList)
	{
		Element jpathmem;
		jpathmem = _model.createNode((TXDocument)pathList.getOwnerDocument(),"MRMessagePathMember");
		Element mho = getElementByTagName(jpathmem, "MRMessagePathMember_mandatoryInd", 0);
		if (mho != null )
			mho.setAttribute("value", "true");
		return jpathmem;
    }
    
    /**
     * Base identifier and label start equal, so a key such as "AMOUNT.type.Y" stays dotted in the
     * identifier and becomes AMOUNT_type_Y in the label.
     */
    public Element
    createEntity(String collectionName, String entityName, String label)
	{
    	return createEntity(collectionName, entityName, label, label);
	}
    
    /**
     * Searches the first MRMessageCollection of the workspace project for a message labelled mtype
     * plus "_type", resolving each reference in turn; null when none matches.
     */
    public Element
    getPathList(String mtype)
    {
    	NodeList msgsCollectionList = executeImporter.getWksProject().getElementsByTagName("MRMessageCollection");
    	if(msgsCollectionList == null)return null;
    	
    	NodeList messages;
    	if(msgsCollectionList.getLength() == 0)return null;
    	
    	messages = ((Element)msgsCollectionList.item(0)).getElementsByTagName("MRMessageRef");
    	if(messages == null)return null;
    	
    	for(int i = 0; i < messages.getLength(); i++)
    	{
    		Element temp = null;
    		temp = (Element)executeModel.resolveReference((Element)messages.item(i));
    		if(temp.getAttribute("xmi.label").equals(mtype + "_type"))return temp;
    	}
    	
    	return null;
    }
    
    /**
     * Same search as getPathList after removing a leading "m_", so "m_PO" finds the message
     * labelled PO_type.
     */
    public Element
    getMsg(String msg)
    {
    	
    	NodeList msgsCollectionList = executeImporter.getWksProject().getElementsByTagName("MRMessageCollection");
    	if(msgsCollectionList == null)return null;
    	
    	NodeList messages;
    	if(msgsCollectionList.getLength() == 0)return null;
    	
    	messages = ((Element)msgsCollectionList.item(0)).getElementsByTagName("MRMessageRef");
    	if(messages == null)return null;
    	
    	String temp = msg;
    	if(msg.startsWith("m_"))
    			temp = msg.substring(2);
    	for(int i = 0; i < messages.getLength(); i++)
    	{
    		Element messagesTemp = null;
    		messagesTemp = (Element)executeModel.resolveReference((Element)messages.item(i));
    		if(messagesTemp.getAttribute("xmi.label").equals(temp + "_type"))return messagesTemp;
    	}
    	return null;
    }
    
    
	/**
	 * Returns the first MRTypeMember descendant, in document order, whose xmi.label equals label
	 * exactly, or null.
	 */
	public Element
	getTypeMemberFromCompound(Element comp, String label)
	{
		NodeList cpChildList;		//The children of the compound
		cpChildList = comp.getElementsByTagName("MRTypeMember"); 
	
		if(cpChildList == null)
		{
			return null;
		}
	
		if(cpChildList.getLength() == 0)
		{
			return null;
		}
		
		for(int i = 0; i < cpChildList.getLength(); i++)
		{
			Element itr = (Element) cpChildList.item(i);
			String typeString = ((Element)(itr)).getAttribute("xmi.label");
			if(typeString == null)continue;
			if(typeString.equals(label))return itr;
		}
		return null;
	}
	/**
	 * Returns the Element object with this label whose occurrence number matches the <code>occur</code> parameter, or null.
     * When called on a specific <code>XMLTypeMember</code> the method will search within each type member that it contains
	 */
	public Element
	getTypeMemberFromCompound(Element cpElem, String typeLabel, int occur)
	{
		NodeList cpChildList;		//The children of the compound
		cpChildList = cpElem.getElementsByTagName("MRTypeMember"); 
		
		if(cpChildList == null)
		{
			return null;
		}
		
		if(cpChildList.getLength() == 0)
		{
			return null;
		}
		// occur is 1-based: 2 returns the second member with this label, while 0 or a number
		// beyond the matches gives null.
		int numOccurrences = 1;
		for(int i = 0; i < cpChildList.getLength(); i++)
		{
			Element itr = (Element) cpChildList.item(i);
			String typeString = itr.getAttribute("xmi.label"); 
			if(typeString == null)continue;
			
			if(typeString != null && typeString.equals(typeLabel))
			{
				if(numOccurrences == occur)return itr;
				numOccurrences++;
			}
		}
		return null;

	}
	
	/**
	 * Like the one-argument form, but first points the member's element reference at an element
	 * entity for label: one registered in MRElement under that name, else one cached in
	 * _entifiedElements, else a clone of the resolved element added under the root element node
	 * with '.' replaced by '_' in its label. The compound reference is still read from the element
	 * first referenced. This changes the model, and calls with one label reuse one entity.
	 */
	public Element
	getCompoundRefFromTypeMemberViaElement(Element tmElem, String label)
	{
		NodeList eRef;
		Element et;
		if ((eRef = tmElem.getElementsByTagName("MRElementRef")).getLength() != 0)
		{
			et = _model.resolveReference((Element)eRef.item(0));
			Element en = getFromCollectionHashtable("MRElement", label);
			if (en == null)
			{
				en = (Element)_entifiedElements.get(label);
				if (en == null)
				{
					en = _model.cloneEntity(executeImporter.getRootElementNode(), et);
					en.setAttribute("xmi.label", label.replace('.', '_'));
					_model.addEntity(executeImporter.getRootElementNode(), en);
				
					_entifiedElements.put(label, en);
				}
			}
		
			Element et2 = _model.createReference(en);
			tmElem.replaceChild(et2, eRef.item(0));
		
			eRef = et.getElementsByTagName("MRCompoundRef");
			if (eRef.getLength() == 0)
				return null;
			return ((Element)eRef.item(0));
		}
		else 	return null;
	}
	
	/**
	 * Prefers a compound reference, then a simple one, then an element reference, returning the
	 * first found of the first kind present, or null.
	 */
	public Element
	getRefFromTypeMember(Element tmElem)
	{
		NodeList cRef;
	
		cRef = tmElem.getElementsByTagName("MRCompoundRef");
		if(cRef.getLength() == 0){
			cRef = tmElem.getElementsByTagName("MRSimpleRef");
			if (cRef.getLength() == 0){
				cRef = tmElem.getElementsByTagName("MRElementRef");
				if(cRef.getLength() == 0)return null;
				else return (Element)cRef.item(0);
			}
			else return (Element)cRef.item(0);
		}
		else return (Element)cRef.item(0);
	}
	
	/**
	 * Runs the import steps in order: scan, build generic trees, add bare nodes, record and extend
	 * paths, let the superclass process msgs, then build path lists. A scanner parse error resets
	 * the scanner's flag and surfaces as a bare Exception. Temporary files are deleted in reverse
	 * order on success and on failure, and any failure is rethrown.
	 */
	public void
	processMessages(Vector msgs) throws Exception
	{
		XMLScanner scan = new XMLScanner(_newFileName);
		try{
			scan.scanDTD(_newFileName);
			if(scan.is_parseError())
			{
				scan.set_parseError(false);
				throw new Exception();
			}
		
			updateStatus ("BUILDING_GENERIC_MODEL");
			buildGenericModel(scan.getHomogeneous());
			// Releases the visit set once the trees are built, so buildGenericNode cannot run
			// after this point.
			_modelNodesBeingBuilt = null; 
			
			supplementGenericModel(scan.getHashElements());
			
			updateStatus ("BUILDING_MODIFICATION_PATHS");
			//build modification paths
			for(int i = 0; i < _genericModel.size();i++)
				buildModificationPaths((XMLGenericNode)_genericModel.elementAt(i),
									   new Vector(),
									   new Vector(),
									   1);
			// Must follow path recording so each path ends with the "m_" entry buildPathList uses
			// to find its message.
			supplementModificationPaths();
		
			super.processMessages(msgs);
		
			updateStatus ("BUILDING_PATH_LISTS");
			//buildPathList
			buildPathList();
		}
		catch(Throwable exc)
		{
			for(int i = _filesToDelete.size() -1; i >=0; i--)
			{
				File temp = new File((String) _filesToDelete.elementAt(i));
				System.out.println("Deleting: <" + temp.getName() + ">");
				temp.delete();
			}
			throw exc;
		}
		
		for(int i = _filesToDelete.size() -1; i >=0; i--)
		{
			File temp = new File((String) _filesToDelete.elementAt(i));
			System.out.println("Deleting: <" + temp.getName() + ">");
			temp.delete();
		}
		return;
	}
	
	/**
	 * Appends "m_" plus the last element to each modification path
	 */
	public void
	supplementModificationPaths()
	{
		for(int i = 0; i < _modificationPaths.size(); i++)
		{
			Vector toSupplement = (Vector) _modificationPaths.elementAt(i);
			Vector occToSupplement = (Vector) _modificationOccurrences.elementAt(i);
			
			// Each path's last entry is its message name, so a path ending in PO gains "m_PO" with
			// occurrence 1, keeping both vectors the same length.
			String last = (String) toSupplement.lastElement();
			String toAdd = "m_" + last;
			toSupplement.addElement(toAdd);
			Integer one = new Integer(1);
			occToSupplement.addElement(one);
		}
		return;
	}
	/**
	* Adds PCData, Any and Empty elements to the generic model
	*
	* @param xmlDeclarator: All XML Declarations created by the scanner
	*/
	public void
	supplementGenericModel(Enumeration xmlDeclarator)
	{
		// Null roots are dropped before bare nodes are appended.
		for(int i = 0; i < _genericModel.size(); i++)
		{
			if(_genericModel.elementAt(i) == null)
				_genericModel.removeElementAt(i);
		}
		
		while(xmlDeclarator.hasMoreElements())
		{
			XMLType temp = (XMLType) xmlDeclarator.nextElement();
			// Only content-free declarations get a bare node with a name and no children;
			// buildModificationPaths records a path for it only if its name carries an OAG prefix.
			if(temp instanceof XMLPCData || temp instanceof XMLAny || temp instanceof XMLEmpty)
			{
				XMLGenericNode toAdd = new XMLGenericNode();
				toAdd.setName(temp.getName());
				_genericModel.addElement(toAdd);
			}
		}
		return;
	}
	
	/**
	 * Sets the messages to be processed.
	 */
	public void
	setMsgsToBeProcessed(Vector stbp)
	{
		// The vector is kept, not copied, so later changes by the caller show through.
		_msgsToBeProcessed = stbp;
		return;
	}
	
	/**
	 * Copies the importer's modified DTD, file name and files to delete; executeImporter must be
	 * an MROAGDTDimport, and processMessages scans the file name set here.
	 */
	public void
	reserveModifiedDTD()
	{
		_modifiedDTD = ((MROAGDTDimport) executeImporter).getModifiedDTD();
		_newFileName = ((MROAGDTDimport) executeImporter).getNewFile();
		_filesToDelete = ((MROAGDTDimport) executeImporter).getFilesToDelete();
		return;
	}
	
	/**
	 * Method extends determineMaxLength by adding 5 to the
	 * maximum length computed by the superclass.
	 */
	public void
	determineMaxLength()
	{
		super.determineMaxLength();
		_maxLength += 5;		
		return;
	}
	
}
