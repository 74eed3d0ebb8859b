/*
 * Turns the element, attribute and content-model declarations of a scanned DTD into MR model
 * entities inside a project: MRElements, MRCompounds, MRValidValues and, on request, MRMessages. A
 * pass first splits the DTD path and runs an XMLScanner (scanDTD, or importDTD(String) which also
 * imports). It then resolves the project's element, type and valid-value collections and the
 * STRING simple type, and processes attributes, then named types, then content-model nodes. That
 * order matters because each later step references the MR entity recorded on the scanner objects
 * by an earlier one. Before creating entities, existing ones are looked up in a two-level
 * collection table so they are reused.
 */
package com.ibm.mqao.mqab.importers.xml;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IModelAugmentor;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.importers.MQAOAugmentorUtil;
import com.ibm.mqao.mqab.importers.gui.MRGuiConstants;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLAttDefType;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLCardinality;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLPCData;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLRoot;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLSeq;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLValue;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLdir;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.TXDocument;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates the MR model entities (elements, compounds, valid values and
 * messages) for a scanned DTD.
 */
public class MRDTDimport implements IMRPropertyConstants, MRGuiConstants,
	MRImportConstants, MQABExceptionNLSMessageKey
  {
	private static final String copyright =
		"Licensed Material - Property of Example \n" +
		"Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
		"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Every entity operation casts this to BaseModel, so the model passed in must be a BaseModel
	 * at run time.
	 */
	protected DevelopmentModel m_model = null;
	/**
	 * Project element whose collections receive the entities; specifyProject also uses its
	 * xmi.label to locate the owning workspace project.
	 */
	protected Element m_generateProject = null;
	/**
	 * Workspace project found by specifyProject; createNewMessage adds message references to its
	 * MRMessageCollection, so specifyProject must run before any message is created.
	 */
	protected Element m_generateWks = null;
	protected String m_generateType = null;
	protected Application m_app = null;
	protected ToolkitApplication m_toolkit = null;
	/**
	 * Set by scanDTD or importDTD(String); importDTD() and the content-model steps read the
	 * attribute, type and node tables from it, so a scan must come first.
	 */
	protected XMLScanner scnr = null;
	protected Hashtable _att = null;
	/**
	 * These three are reset at the start of each import pass to the first MRElementCollection,
	 * MRTypeCollection and MRValidValueCollection found under m_generateProject.
	 */
	protected Element rootElementNode = null; //model elem to use
	protected Element rootTypeNode = null; //model node to use
	protected Element rootValueNode = null; //model node to use
	/**
	 * Filled by getSimpleTypes at the start of each pass and searched linearly for the entry
	 * labelled STRING, which becomes the type of attributes, valid values and PCDATA compounds.
	 */
	protected ElementVector stypes = null; //vector of simple types
	protected XMLType pcData = null;
	/**
	 * File name without directory, written into History groups as Source File and into messages as
	 * DOCTYPE System ID; it stays empty until a scan or set_dtdFile sets it.
	 */
	protected String _dtdFile = "";
	protected String _historySuffix = "";
	protected String _dirName = "";
	/**
	 * Maps a collection type such as "MRCompound" to a table from label to existing element; the
	 * add methods consult it to reuse entities instead of creating duplicates.
	 */
	protected Hashtable _collectionHT = new Hashtable(); // collection-list hashtable
	/**
	 * Only the four-argument createNewMessage appends here, so getAddedMsgs lists just messages
	 * built through processMessage or that overload.
	 */
	protected Vector _addedMsgs = new Vector();
	/**
	 * Source of the simple-type table and of progress updates; it must be set through
	 * setImportAction before any import pass, since getSimpleTypes calls it unconditionally.
	 */
	protected MRDTDImportAction _importAction;

	/**
	 * Leaves m_generateWks unset; call specifyProject before creating messages.
	 */
	public MRDTDimport(DevelopmentModel model, Element generateProject)
	  {
		super();
		m_model = model;
		m_generateProject = generateProject;
		m_toolkit = ToolkitApplication.getToolkitApplication();
	  }


	public Element addAttributeMRElement(XMLAttDefType att)
	  {
		String label = null;
		String typeLabel = null;
		Element added = null;
		Element stringElem = null;

		// createEntity yields a template MRElement that already contains AttributeGroup,
		// MRBase_identifier and MRSimpleRef children, which the following steps fill in or
		// replace.
		added = ((BaseModel) m_model).createEntity(rootElementNode, "MRElement");
		// Dots become underscores in the label only, e.g. attribute "ship.to" gets label
		// "ship_to".
		label = att.getName().replace('.', '_');
		added.setAttribute("xmi.label", label);
		// The identifier keeps the raw names joined by a dot, e.g. owner "order" and attribute
		// "id" give "order.id", so identical attribute names on different owners stay distinct.
		setBaseIdentifier(added, att.getOwner() + "." + att.getName());
		added.setAttribute("icon", att.getIcon());
		added.setAttribute("xmi.uuid", new UUID().toString());
		historyDriver(added);

		//  Add "XML Name" attribute
		Element att_grp = (Element) getAttributes((Element) getAGsFromElem(added).get("XML Wire Format")).get("XML Name");
		// The XML Name keeps the unmangled attribute name so the wire format matches the DTD
		// spelling.
		att_grp.setAttribute("value", att.getName());

		/**
		 * assign type as string
		 */
		NodeList refs = added.getElementsByTagName("MRSimpleRef");
		// If the template has no MRSimpleRef, or no simple type is labelled STRING, the element
		// keeps its template type and no valid values are created.
		if (refs.getLength() > 0)
		  {
			for (int i = 0; i < stypes.getLength(); i++)
			  {
				stringElem = stypes.item(i);
				typeLabel = stringElem.getAttribute("xmi.label");
				if (typeLabel.equals("STRING"))
				  {
					Element stype = ((BaseModel) m_model).createReference(stringElem);
					Element oldType = (Element) refs.item(0);
					// The first MRSimpleRef is swapped for a reference to the STRING simple type,
					// so every DTD attribute is modelled as a string.
					added.replaceChild(stype, oldType);

					/**
					 * Create ValidValues for attribute lists
					 */
					if (att.getType().equals("XMLATTLIST"))
					  {
						// Only enumerated attribute lists get valid values; each enumerator
						// becomes a member referencing an MRValidValue.
						addMRValue(att, added, stringElem);
					  }
				  }
			  }
		  }

		// Recorded on the attribute so addNamedMRCompound can later reference this element from
		// the owning type's _attType compound.
		att.setMRElem(added);

		return added;
	  } // end of addAttributeMRElement()


	/**
	 * The following method adds the MRValues for a specific Attribute
	 */
	public void addMRValue(
			XMLAttDefType att, Element elem, Element stringElem)
	  {
		String label = null;
		String value = null;
		Element added = null; //will be added
		Element toAdd = null; //added to member of
		// One MRValidValueMember is appended to elem per enumerator, in the order the enumeration
		// yields them.
		Enumeration enum1 = att.getEnumerators();
		while(enum1.hasMoreElements() == true)
		  {
			XMLValue aValue = (XMLValue) enum1.nextElement();
			value = aValue.getName();
			toAdd = ((BaseModel) m_model).createNode((TXDocument) elem.getOwnerDocument(),
				"MRValidValueMember");
			// The member's default indicator is the enumerator's isDefault() value rendered as
			// text, so a DTD default value is marked on its member only.
			replaceAttr(toAdd, "MRValidValueMember_defaultValueInd",
				aValue.isDefault().toString());

			// Valid values are shared by name through the collection table; a value already
			// present is referenced rather than created again.
			added = getFromCollectionHT("MRValidValue", value);

			if (added == null)
			  {
				added = ((BaseModel) m_model).createEntity(rootValueNode, "MRValidValue");
				label = value.replace('.', '_');
				added.setAttribute("xmi.label", label);
				historyDriver(added);
				// Identifier joins attribute and value with a dot, e.g. attribute "color" and
				// value "red" give "color.red", while the label is only "red".
				setBaseIdentifier(added, att.getName() + "." + value);

				// The enumerator text is stored as the valid value's minimum value.
				replaceAttr(added, "MRValidValue_minValue", aValue.getName());
				NodeList mrz = added.getElementsByTagName("MRSimpleRef");
				if (mrz.getLength() > 0)
				  {
					Element r = ((BaseModel) m_model).createReference(stringElem);
					Element mrsoe = (Element) mrz.item(0);
					added.replaceChild(r, mrsoe);
				  }
				((BaseModel) m_model).addEntity(rootValueNode, added);
			  }
			// Whether the valid value was found or created, the member references it and is
			// attached to the attribute element.
			toAdd.appendChild(((BaseModel) m_model).createReference(added));
			elem.appendChild(toAdd);
		  } //end while more value
		return;
	  }


	/**
	 * The following method creates an MRCompound, and an MRTypeMember for 
	 * each attribute associated with this type.
	 */
	public Element addNamedMRCompound(XMLType newType)
	  {
		String typeValue = null;
		String label = null;
		String value = null;

		Element added = null;

		// Key and label are "<name>_type" with dots replaced, e.g. type "po.line" gives
		// "po_line_type"; the base identifier keeps the dot form "po.line_type".
		typeValue = new StringBuffer(String.valueOf(newType.getName())).append("_type").toString().replace('.', '_');
		
		added = getFromCollectionHT("MRCompound", typeValue);
	
		// An existing compound is recorded on the type and returned unchanged, so its attribute
		// compound is not rebuilt.
		if (added != null)
		{ // already added
			newType.setMRComp(added);
			return added;
		}

		// The new compound is not added to the model here; the import loops add the returned
		// element to rootTypeNode themselves.
		added = ((BaseModel) m_model).createEntity(rootTypeNode, "MRCompound");
		
		label = new StringBuffer(String.valueOf(newType.getName())).append("_type").toString().replace('.', '_');
		added.setAttribute("xmi.label", label);
		setBaseIdentifier(added, new StringBuffer(String.valueOf(newType.getName())).append("_type").toString());
		added.setAttribute("icon", newType.getIcon());
		added.setAttribute("xmi.uuid", new UUID().toString());
		historyDriver(added);
		
		/**
		 * Compound - PCDATA is special
		 * need to take care of it here
		 */
		if (newType instanceof XMLPCData)
		  {
			// A PCDATA type's compound gets a reference to the first simple type labelled STRING,
			// giving text content a string type; the loop stops at the first match.
			Element simpRef = null;
			for (int i = 0; i < stypes.getLength(); i++)
			  {
				Element stringElem = stypes.item(i);
				String typeLabel = stringElem.getAttribute("xmi.label");
				if (typeLabel.equals("STRING"))
				  { //found
					simpRef = ((BaseModel) m_model).createReference(stringElem);
					added.appendChild(simpRef);
					break;
				  }
			  }
		  } // end of is_PCData

		/**
		 * Create the attributes MRCompounds in here. If it
		 * has any we make a ref to it from the group MRComp created above
		 * Only if it has atts!
		 */
		Vector atts = newType.getAtts();

		// A null attribute vector means no attribute compound; a non-null vector, even an empty
		// one, still produces "<name>_attType".
		if (atts != null)
		  {
			String use = "";
			Element mrcomp2add = null;
			XMLAttDefType att = null;

			// Attributes are grouped in a separate compound whose composition is
			// simpleUnorderedSet, reflecting that XML attributes carry no order.
			mrcomp2add = ((BaseModel) m_model).createEntity(rootTypeNode, "MRCompound");
			value = new StringBuffer(String.valueOf(newType.getName())).append("_attType").toString().replace('.', '_');
			mrcomp2add.setAttribute("xmi.label", value);
			setBaseIdentifier(mrcomp2add, new StringBuffer(String.valueOf(newType.getName())).append("_attType").toString());
			mrcomp2add.setAttribute("icon", newType.getIcon());
			mrcomp2add.setAttribute("xmi.uuid", new UUID().toString());
			replaceAttr(mrcomp2add, "MRCompound_typeComposition", "simpleUnorderedSet");
			historyDriver(mrcomp2add);

			for (int i = 0; i < atts.size(); i++)
			  {
				att = (XMLAttDefType) atts.elementAt(i);
				Element temp = ((BaseModel) m_model).createNode(
					(TXDocument) mrcomp2add.getOwnerDocument(), "MRTypeMember");
				//set new name
				temp.setAttribute("xmi.label", att.getName().replace('.', '_'));
				// Attribute members get minOccurs "1" when required and "0" otherwise; #REQUIRED
				// attributes thus become mandatory members.
				use = (!att.isRequired()) ? "0" : "1";
				replaceAttr(temp, "MRTypeMember_minOccurs", use);
				
				// Each member renders as an XMLAttribute under the attribute's own name,
				// distinguishing it from child-element members.
				Hashtable temp2 = getAttributes((Element) getAGsFromElem(temp).get("XML Wire Format"));
				((Element)temp2.get("XML Name")).setAttribute("value", att.getName());
				((Element)temp2.get("Render")).setAttribute("value", "XMLAttribute");
					
				// Relies on addAttributeMRElement having already run for this attribute; otherwise
				// getMRElem has nothing to reference.
				temp.appendChild(((BaseModel) m_model).createReference(att.getMRElem()));
				mrcomp2add.appendChild(temp);
			  }

			((BaseModel) m_model).addEntity(rootTypeNode, mrcomp2add);
			// The main compound then gets one member, labelled like the attribute compound, that
			// refers to it, so attributes appear as a nested group.
			Element temp = ((BaseModel) m_model).createNode(
					(TXDocument) added.getOwnerDocument(), "MRTypeMember");
			temp.setAttribute("xmi.label", mrcomp2add.getAttribute("xmi.label"));
			temp.appendChild(((BaseModel) m_model).createReference(mrcomp2add));
			added.appendChild(temp);	
		  }// end of attMemGroup

		// Recorded so addRootContentModel and processMessage can find this compound through the
		// type later.
		newType.setMRComp(added);
		return added;
	  } // end of addNamedMRCompound()


	public Element addNamedMRElement(XMLType type, Element compRef)
	  {
		Element element = null;

		// Reuse is keyed by the mangled type name in the MRElement table; a found element is
		// returned without attaching compRef.
		element = getFromCollectionHT("MRElement", type.getName().replace('.', '_'));
		if (element != null)
		  {
			type.setMRElem(element);
			return element;
		  }
		else
		  {
			// Like the compound, the new element is added to rootElementNode by the caller rather
			// than here.
			element = ((BaseModel) m_model).createEntity(rootElementNode, "MRElement");
			element.setAttribute("xmi.label", type.getName().replace('.', '_'));
			setBaseIdentifier(element, type.getName());
			element.setAttribute("icon", type.getIcon());
			element.setAttribute("xmi.uuid", new UUID().toString());
			historyDriver(element);

			Hashtable temp = getAttributes((Element) getAGsFromElem(element).get("XML Wire Format"));
			((Element)temp.get("XML Name")).setAttribute("value", type.getName());
		  }

		// The element's type is the compound built for the same DTD type, referenced in place of
		// the template's MRSimpleRef.
		Element aRef = ((BaseModel) m_model).createReference(compRef);

		NodeList mrz = element.getElementsByTagName("MRSimpleRef");
		if (mrz.getLength() > 0)
		  {
			element.replaceChild(aRef, (Element) mrz.item(0));
		  }
		type.setMRElem(element);
		return element;
	  }

	public Element addRootContentModel(XMLGenericNode root)
	  {
		Element toAdd = null;
		String use = "";
		Element temp,toBeAdded = null;

		/**
		 * toAdd is the corresponding MRCompound to be added to
		 */
		toAdd = root.getType().getMRComp();
		// A compound whose label is already in the collection table counts as processed, and null
		// is returned without building a content model.
		Element elem = getFromCollectionHT("MRCompound", toAdd.getAttribute("xmi.label"));
		if (elem != null)
		  { //already processed
			return null;
		  }

		// Builds the "<name>_cmType" group, recursing into nested sequences and choices.
		toBeAdded =  addTypeMemberGroup(root);

		//add a type member referencing the content model group
		temp = ((BaseModel) m_model).createNode((TXDocument) toBeAdded.getOwnerDocument(), "MRTypeMember");
		temp.setAttribute("xmi.label", toBeAdded.getAttribute("xmi.label"));
		// Bounds come from the node itself, e.g. a node with lower bound 0 and upper bound -1
		// yields minOccurs "0" and repeatInd "true".
		use = new Integer(root.getLB()).toString();
		replaceAttr(temp, "MRTypeMember_minOccurs", use);

		// An upper bound of -1 marks an unbounded repeat; any other upper bound leaves repeatInd
		// at its template value.
		if (root.getUB() == -1)
		  {
			replaceAttr(temp, "MRTypeMember_repeatInd", "true");
		  }

		temp.appendChild(((BaseModel) m_model).createReference(toBeAdded));
		// Requires addNamedMRCompound to have run for the root's type, since the member is
		// appended to that compound.
		toAdd.appendChild(temp);

		return toBeAdded;
	  } // end of addRootContentModel()


	/**
	 * The following method adds the MRTypeMember for a
	 * typemember group
	 */
	public Element addTypeMemberGroup(XMLGenericNode root)
	  {
		XMLType type = root.getType();
		XMLGenericNode node = null;
		XMLCardinality multi = null;
		String typeValue = null;
		String use = ""; //used lower and upper bounds
		Element added = null; //will be added
		Element toAdd = null; //added to member of

		Element membergroup = null;
		
		// Each call creates a fresh group compound; nested groups for the same type name therefore
		// share label and identifier.
		added = ((BaseModel) m_model).createEntity(rootTypeNode, "MRCompound");
		typeValue = new StringBuffer(String.valueOf(type.getName())).append("_cmType").toString().replace('.', '_');
		added.setAttribute("xmi.label", typeValue);
		setBaseIdentifier(added, new StringBuffer(String.valueOf(type.getName())).append("_cmType").toString());
		added.setAttribute("icon", type.getIcon());

		// XMLSeq instances give "sequence" composition; every other type, including choices, gives
		// "choice".
		if (type instanceof XMLSeq)
		  {
			use = "sequence";
		  }
		else
		  {
			use = "choice";
		  }
		replaceAttr(added, "MRCompound_typeComposition", use);

		use = "";
		added.setAttribute("xmi.uuid", new UUID().toString());
		historyDriver(added);

		// Children and their cardinalities are parallel vectors: the child at index i has the
		// bounds at index i.
		Vector nodes = root.getChildren();
		Vector mults = root.getChildMult();
		
		Element Ref = null;

		for (int i = 0; i < nodes.size(); i++)
		  {
			node = (XMLGenericNode) nodes.elementAt(i);
			multi = (XMLCardinality) mults.elementAt(i);

			// PCDATA children get no member, because their text content is already typed through
			// the STRING reference in addNamedMRCompound.
			if(node.getName().equals("#PCDATA"))
			 continue;
			 
			XMLType Atype = node.getType();

			toAdd = ((BaseModel) m_model).createNode(
				(TXDocument) added.getOwnerDocument(), "MRTypeMember");
		
			toAdd.setAttribute("xmi.label", Atype.getName().replace('.', '_'));
			toAdd.setAttribute("icon", Atype.getIcon());
			// Example: a child declared with "+" having lower bound 1 and upper bound -1 gets
			// minOccurs "1" and repeatInd "true".
			use = new Integer(multi.getLowerBounds()).toString();
			replaceAttr(toAdd, "MRTypeMember_minOccurs", use);
			if (multi.getUpperBounds() == -1)
				replaceAttr(toAdd, "MRTypeMember_repeatInd", "true");

			/**
			 * If it is a seq or choice type, then make a reference
			 * to its own group.
			 */
			if (isSeqOrChoice(Atype))
			  {
				// Nested groups are built depth-first, so a group is complete and added to the
				// model before its parent references it.
				membergroup = addTypeMemberGroup(node);
				Ref = ((BaseModel) m_model).createReference(membergroup);
				toAdd.appendChild(Ref);
			  }
			else
			{
			// Plain children render as XMLElements under their DTD name and reference the
			// MRElement created by addNamedMRElement, so named types must be processed first.
			Hashtable temp = getAttributes((Element) getAGsFromElem(toAdd).get("XML Wire Format"));
			
			((Element)temp.get("XML Name")).setAttribute("value", Atype.getName());
			((Element)temp.get("Render")).setAttribute("value", "XMLElement");
			
			Ref = ((BaseModel) m_model).createReference(Atype.getMRElem());
			toAdd.appendChild(Ref);
			
			}
			added.appendChild(toAdd);
		  }

		((BaseModel) m_model).addEntity(rootTypeNode, added);

		return added;
	  } // end addTypeMemberGroup()


	/**
	 * Builds a detached element in doc with label, type, valueMandatory and value attributes; the
	 * label has dots replaced by underscores.
	 */
	public static Element createAttribute(
			TXDocument doc, String name, String label, String type,
			String mandatory, String value)
	  {
		Element elem = null;
		try
		  {
			elem = (Element) doc.createElement(name);
			elem.setAttribute("xmi.label", label.replace('.', '_'));
			elem.setAttribute("type", type);

			// Only elements named "Attribute" also receive an xmi.uuid attribute.
			if (name.equals("Attribute"))
				elem.setAttribute("xmi.uuid", "");

			elem.setAttribute("type", type);
			elem.setAttribute("valueMandatory", mandatory);
			elem.setAttribute("value", value);
			return elem;
		  }
		catch (Exception e2)
		  {
			// Any DOM failure is printed and rethrown as a ToolsModelException carrying the
			// default importer message for this method.
			e2.printStackTrace();
			String msg = MQAOAugmentorUtil.buildDefaultImporterToolsModelException(
							"MRDTDimport::createAttribute()");
			throw new ToolsModelException(msg);
		  }
	  }

	/**
	 * Create new MRMessage in model with attrib "title" = rootTagName.
	 * Add to MessageCollection.
	 */
	protected Element createNewMessage(Element msgCollectionElem, String rootTagName,
			Element compoundRefElem)
	{
		Element msgElem = null;
		Element newElem = null;
		Element expMRCompA = null;
		Element expMRCompB = null;
		Element expMRCompBRef = null;

		// The message is labelled from the compound reference's title, e.g. title "po.order_type"
		// gives label "po_order_type".
		msgElem = ((BaseModel) m_model).createEntity(msgCollectionElem, "MRMessage");
		String label = compoundRefElem.getAttribute("title").replace('.', '_');
		msgElem.setAttribute("xmi.label", label);
		setBaseIdentifier(msgElem, compoundRefElem.getAttribute("title"));
		msgElem.setAttribute("xmi.uuid", new UUID().toString());

		// Root Tag Name is the tag supplied by the caller, and DOCTYPE System ID is the DTD file
		// name from the last scan.
		Hashtable temp = getAttributes((Element) getAGsFromElem(msgElem).get("XML Wire Format"));
		((Element)temp.get("Root Tag Name")).setAttribute("value", rootTagName);
		((Element)temp.get("DOCTYPE System ID")).setAttribute("value", _dtdFile);
		
		historyDriver(msgElem);

		// ---- Create MRElement portion of the message ----
		newElem = ((BaseModel) m_model).createEntity(msgCollectionElem,"MRElement");
		// The message's MRElement is labelled with the root tag and identified as "m_" plus the
		// title, and is typed by the compound reference itself.
		label = rootTagName.replace('.', '_');
		newElem.setAttribute("xmi.label", label);
		setBaseIdentifier(newElem, "m_" + compoundRefElem.getAttribute("title"));
		newElem.setAttribute("xmi.uuid", new UUID().toString());
		
		temp = getAttributes((Element) getAGsFromElem(newElem).get("XML Wire Format"));
		((Element)temp.get("XML Name")).setAttribute("value", rootTagName);

		// compoundRefElem is moved into the element, replacing its first MRSimpleRef, so the
		// caller must not reuse that reference node elsewhere.
		newElem.replaceChild(compoundRefElem,
				newElem.getElementsByTagName("MRSimpleRef").item(0));
		((BaseModel) m_model).addEntity(rootElementNode, newElem );

		// ---- Create expanded view MRCompound portion of the message ----
		expMRCompB = ((BaseModel) m_model).createNode(
					(TXDocument) msgCollectionElem.getOwnerDocument(), "MRTypeMember");
		// The expanded compound "m_<title>" has a single member wrapping the message element,
		// rendered as an XMLElement named after the root tag.
		expMRCompB.setAttribute("xmi.label", ("m_"+compoundRefElem.getAttribute("title")).replace('.', '_'));
		temp = getAttributes((Element) getAGsFromElem(expMRCompB).get("XML Wire Format"));
		((Element)temp.get("XML Name")).setAttribute("value", rootTagName);
		((Element)temp.get("Render")).setAttribute("value", "XMLElement");

		expMRCompBRef = ((BaseModel) m_model).createReference(newElem);
		expMRCompB.appendChild(expMRCompBRef);

		expMRCompA = ((BaseModel) m_model).createEntity(msgCollectionElem, "MRCompound");
		label = ("m_"+compoundRefElem.getAttribute("title")).replace('.', '_');
		expMRCompA.setAttribute("xmi.label", label);
		setBaseIdentifier(expMRCompA, "m_" + compoundRefElem.getAttribute("title"));
		expMRCompA.setAttribute("xmi.uuid", new UUID().toString());
		expMRCompA.appendChild(expMRCompB);
		((BaseModel) m_model).addEntity(rootTypeNode, expMRCompA);

		Element tempRef = null;
		Element Ref = null;

		// The message's MRCompoundRef is redirected to the expanded compound by copying the href
		// of a fresh reference, while its title stays the original compound title.
		Ref = ((BaseModel) m_model).createReference(expMRCompA);
		tempRef = (Element) msgElem.getElementsByTagName("MRCompoundRef").item(0);
		tempRef.setAttribute("href", Ref.getAttribute("href"));
		
		tempRef.setAttribute("title", compoundRefElem.getAttribute("title"));
		
		((BaseModel) m_model).addEntity(msgCollectionElem, msgElem);

		// Add msg ref to wks collection
		Element wksMsgColl = (Element) m_generateWks.getElementsByTagName(
			"MRMessageCollection").item(0);
		// The workspace collection is optional; when absent, the message exists only in the
		// project collection.
		if (wksMsgColl != null)
		{
			((BaseModel) m_model).add(wksMsgColl, ((BaseModel) m_model).createReference(msgElem));
		}

		return msgElem;
	}

	/**
	 * Create new MRMessage in model with attrib "title" = rootTagName.
	 * Add to MessageCollection.
	 * @param msgCollectionElem 
	 * @param rootTagName 
	 * @param compoundRefElem 
	 * @return Element
	 * @param icon String
	 */
	protected Element createNewMessage(Element msgCollectionElem, String rootTagName,
			Element compoundRefElem, String icon)
	{
		Element msgElem = null;
		Element newElem = null;
		Element expMRCompA = null;
		Element expMRCompB = null;
		Element expMRCompBRef = null;

		msgElem = ((BaseModel) m_model).createEntity(msgCollectionElem, "MRMessage");
		String label = compoundRefElem.getAttribute("title").replace('.', '_');
		msgElem.setAttribute("xmi.label", label);
		setBaseIdentifier(msgElem, compoundRefElem.getAttribute("title"));
		msgElem.setAttribute("xmi.uuid", new UUID().toString());

		Hashtable temp = getAttributes((Element) getAGsFromElem(msgElem).get("XML Wire Format"));
		((Element)temp.get("Root Tag Name")).setAttribute("value", rootTagName);
		((Element)temp.get("DOCTYPE System ID")).setAttribute("value", _dtdFile);
		
		historyDriver(msgElem);

		// ---- Create MRElement portion of the message ----
		newElem = ((BaseModel) m_model).createEntity(msgCollectionElem,"MRElement");
		label = rootTagName.replace('.', '_');
		newElem.setAttribute("xmi.label", label);
		setBaseIdentifier(newElem, "m_" + compoundRefElem.getAttribute("title"));
		newElem.setAttribute("xmi.uuid", new UUID().toString());
		
		// Unlike the three-argument form, this overload sets an icon and runs historyDriver on the
		// message element and the expanded compound.
		newElem.setAttribute("icon",icon);

		newElem.replaceChild(compoundRefElem,
				newElem.getElementsByTagName("MRSimpleRef").item(0));
		
		historyDriver(newElem);
		// XML name is the compound title without its "_type" suffix
		temp = getAttributes((Element) getAGsFromElem(newElem).get("XML Wire Format")); 
		Element xmlName = (Element)temp.get("XML Name");
		// The XML Name is the title without a trailing "_type", e.g. "order_type" gives "order",
		// exactly "_type" gives an empty name, and "ordertype" stays unchanged.
		String xmlTag = compoundRefElem.getAttribute("title");
		if(xmlTag.endsWith("_type") && xmlTag.length() > "_type".length())
			xmlTag = xmlTag.substring(0, xmlTag.length() - "_type".length());
		else if(xmlTag.equals("_type"))
			xmlTag = "";
		xmlName.setAttribute("value", xmlTag);

		((BaseModel) m_model).addEntity(rootElementNode, newElem );

		// ---- Create expanded view MRCompound portion of the message ----
		expMRCompB = ((BaseModel) m_model).createNode(
					(TXDocument) msgCollectionElem.getOwnerDocument(), "MRTypeMember");
		expMRCompB.setAttribute("xmi.label", ("m_"+compoundRefElem.getAttribute("title")).replace('.', '_'));
		temp = getAttributes((Element) getAGsFromElem(expMRCompB).get("XML Wire Format"));
		((Element)temp.get("XML Name")).setAttribute("value", rootTagName);
		((Element)temp.get("Render")).setAttribute("value", "XMLElement");

		expMRCompBRef = ((BaseModel) m_model).createReference(newElem);
		expMRCompB.appendChild(expMRCompBRef);

		expMRCompA = ((BaseModel) m_model).createEntity(msgCollectionElem, "MRCompound");
		label = ("m_"+compoundRefElem.getAttribute("title")).replace('.', '_');
		expMRCompA.setAttribute("xmi.label", label);
		setBaseIdentifier(expMRCompA, "m_" + compoundRefElem.getAttribute("title"));
		expMRCompA.setAttribute("xmi.uuid", new UUID().toString());
		
		historyDriver(expMRCompA);
		
		expMRCompA.appendChild(expMRCompB);
		((BaseModel) m_model).addEntity(rootTypeNode, expMRCompA);

		Element tempRef = null;
		Element Ref = null;

		Ref = ((BaseModel) m_model).createReference(expMRCompA);
		tempRef = (Element) msgElem.getElementsByTagName("MRCompoundRef").item(0);
		tempRef.setAttribute("href", Ref.getAttribute("href"));
		
		tempRef.setAttribute("title", compoundRefElem.getAttribute("title"));
		
		((BaseModel) m_model).addEntity(msgCollectionElem, msgElem);
		
		// Add msg ref to wks collection
		Element wksMsgColl = (Element) m_generateWks.getElementsByTagName(
			"MRMessageCollection").item(0);
		if (wksMsgColl != null)
		{
			((BaseModel) m_model).add(wksMsgColl, ((BaseModel) m_model).createReference(msgElem));
		}
		
		// Recorded so callers can collect the messages created through getAddedMsgs.
		_addedMsgs.addElement(msgElem);

		return msgElem;
	}

	/**
	 * @param s String
	 * @return String
	 */
	public String editLabel(String s)
	{
		int i;
		char c;
		String newstring;

		// A null input returns null, and the listed prefixes, with or without a leading
		// underscore, are returned untouched.
		if (s == null)
			return null;

		else
		{
			if (s.startsWith("QUANTITY")
				|| s.startsWith("OPERAMT")
				|| s.startsWith("TEMPRATURE")
				|| s.startsWith("AMOUNT")
				|| s.startsWith("DATETIME")
				|| s.startsWith("_QUANTITY")
				|| s.startsWith("_OPERAMT")
				|| s.startsWith("_TEMPRATURE")
				|| s.startsWith("_AMOUNT")
				|| s.startsWith("_DATETIME"))
			{
				return s;
			}
		}

		newstring = "";
		// Otherwise each dot becomes one underscore and each underscore becomes two, e.g. "a_b.c"
		// becomes "a__b_c".
		for (i = 0; i < (int) s.length(); i++)
		{//iterate through the string letter by letter
			c = s.charAt(i); //c is the character of the String s at the given index i
			if (c == '.')
			{
				newstring = newstring.concat("_");
			}
			else if (c == '_')
			{
				newstring = newstring.concat("__");
			}
			else
			{
				newstring = newstring.concat( //other letters are kept unchanged
					((Character) c).toString());
			}
		} //end for loop
		return newstring;
	}

	/**
	 * Maps each AttributeGroup's xmi.label to its element, searching all descendants rather than
	 * only direct children; returns null when there are none.
	 */
	public Hashtable getAGsFromElem(Element elem) {
		NodeList list = elem.getElementsByTagName("AttributeGroup");
		Hashtable attgroups = null;
		
		if(list.getLength() > 0) {
			attgroups = new Hashtable();
			// Walking backwards means that for duplicate labels the group earliest in document
			// order is the one kept, since it is put last.
			for(int i=list.getLength(); i > 0; i--) {
				Node node = list.item(i-1);
				
				attgroups.put(((Element)node).getAttribute("xmi.label"), node);
			}
		}
		return attgroups;
	}
	
	/**
	 * Returns the live vector, so changes by the caller are seen by this importer.
	 */
	public Vector getAddedMsgs() {
		return _addedMsgs;
	}
	
	/**
	 * Same lookup as getAFromElem applied to Attribute descendants; it returns null rather than an
	 * empty table when none exist, and the first duplicate in document order wins.
	 */
	public Hashtable getAttributes(Element att_grp) {
		NodeList list = att_grp.getElementsByTagName("Attribute");
		Hashtable atts = null;
		
		if(list.getLength() > 0) {
			atts = new Hashtable();
			for(int i=list.getLength(); i > 0; i--) {
				Node node = list.item(i-1);
				
				atts.put(((Element)node).getAttribute("xmi.label"), node);
			}
		}
		return atts;
	}
	
	/**
	 * Looks up an existing element by key in the hashtable of the given collection type.
	 */
	public Element getFromCollectionHT ( String collType, String key )
	{
		// Two-level lookup: collection type picks the inner table, key picks the element; a
		// missing table at either level returns null.
		if ( _collectionHT == null )
			return null;

		Hashtable elemHT =  (Hashtable)_collectionHT.get(collType);

		if ( elemHT == null )
			return null;
		else
			return((Element)elemHT.get(key) );
	}

	/**
	 * @return Element
	 */
	public Element getRootElementNode()
	  {
		return rootElementNode;
	  }

	/**
	 * @return XMLScanner
	 */
	public XMLScanner getScnr()
	  {
		return scnr;
	  }

	/**
	 * @param model DevelopmentModel
	 * @param root Element
	 * @return ElementVector
	 */
	public ElementVector getSimpleTypes(DevelopmentModel model, Element root)
	  {
		// Both parameters are ignored; the simple types come from the import action's "MRSimple"
		// collection table, in Hashtable enumeration order.
		ElementVector retevec = new ElementVector();
		Element elem = null;

		Hashtable hash = _importAction.populateCollectionHashtable("MRSimple");
		for(Enumeration enumeration = hash.elements(); enumeration.hasMoreElements();){
			elem = (Element) enumeration.nextElement();
			retevec.append(elem);
		  }

		return retevec;
	  }

	/**
	 * Written as Source Language into every History group by historyDriver.
	 */
	public String getSourceLanguage() {
			return "xml";
	}
	
	public Element getWksProject() {
		return m_generateWks;
	}

	public String get_dirName()
	  {
		return _dirName;
	  }
	public String get_dtdFile()
	  {
		return _dtdFile;
	  }
	private void handleException(Throwable e)
	  {
	  }

	/**
	 * Sets the source language and source file in the element's History group.
	 */
	public void historyDriver(Element added) {
		// Fills the History group's Source Language and Source File; with no scan yet, Source File
		// gets the initial empty _dtdFile.
		Hashtable temp = getAttributes((Element) getAGsFromElem(added).get("History"));
		String[] keys = {"Source Language", "Source File"};
		String[] values = {getSourceLanguage(), _dtdFile};
		
		historySetter(temp, keys, values);
	}
	
	/**
	 * the driver only gives the owner document and the keys
	 */
	public Hashtable historyHelper(IModelAugmentor m_model, Element elemPosition, String[] fieldnames) {
		TXDocument ownerDoc = null;
		Element fillMe = null;
		Element retElemToo = null;

		// The m_model parameter shadows the field of the same name, so this method works on
		// whichever augmentor is passed in.
		ownerDoc = (TXDocument) elemPosition.getOwnerDocument();
		
		// The first History group among the descendants is filled through createHistoryAttGrp and
		// its attributes returned.
		NodeList list = elemPosition.getElementsByTagName("AttributeGroup");
		for(int i=0; i < list.getLength(); i++) {
			Element node = (Element) list.item(i);
			
			if(node.getAttribute("xmi.label").equals("History")) {
				fillMe = (Element)MQAOAugmentorUtil.createHistoryAttGrp((BaseModel) m_model,
					ownerDoc, fieldnames, node);
				return getAttributes(fillMe);
			}
		}
		
		// Without a History group, one is created, filled and appended directly to elemPosition.
		fillMe = m_model.createNode(ownerDoc, "AttributeGroup");
		fillMe.setAttribute("xmi.label", "History");
		retElemToo = (Element)MQAOAugmentorUtil.createHistoryAttGrp((BaseModel) m_model,
					ownerDoc, fieldnames, fillMe);
		elemPosition.appendChild(retElemToo);
		return getAttributes(retElemToo);
	}

	/**
	 * the keys and fields are matched up by index
	 */
	public void historySetter(Hashtable historyELem, String[] keys, String[] fields) {
		// keys[i] is paired with fields[i]; fields must be at least as long as keys, and each key
		// must name an attribute in the table.
		for(int i=0; i < Array.getLength(keys); i++)
			((Element)historyELem.get(keys[i])).setAttribute("value", fields[i]);
	}
	
	
	/**
	 * Second half of an import: needs scnr from a prior scanDTD and an import action for status
	 * and label updates.
	 */
	public void importDTD()
	  {
		String msg = null;
		String attributePrefix = "Processing attribute: ";
		String typePrefix = "Processing type: ";
		String genericPrefix = "Processing generic type: ";
		Enumeration emun;

		// The XMLdir setup is static, so the project and its "MRM/<project uuid>" directory apply
		// to all XMLdir users until the next pass resets them.
		new XMLRoot();
		new XMLdir();
		
		XMLdir.setProject(m_generateProject);
		XMLdir.setMRMDir("MRM/" + m_generateProject.getAttribute("xmi.uuid"));

		try
		  {
			// Each collection is the first of its tag under the project; entities created in this
			// pass go there.
			rootElementNode = (Element) m_generateProject.getElementsByTagName(
				"MRElementCollection").item(0);
			rootTypeNode = (Element) m_generateProject.getElementsByTagName(
				"MRTypeCollection").item(0);
			rootValueNode = (Element) m_generateProject.getElementsByTagName(
				"MRValidValueCollection").item(0);

			// The simple types must be loaded before attributes, because attribute elements and
			// valid values look up STRING in stypes.
			stypes = getSimpleTypes(m_model, m_generateProject);

			// Process attributes
			_importAction.updateStatus( "PROCESSING_ATTRIBUTES" ) ;

			// Phase one creates attribute elements first, since type compounds reference them
			// through getMRElem.
			for (emun = scnr.getAttHashElements().elements(); emun.hasMoreElements();)
			  {
				XMLAttDefType a = (XMLAttDefType) emun.nextElement();
				//set mrentity
				addAttributeMRElement(a);
				((BaseModel) m_model).addEntity(rootElementNode, a.getMRElem());
				//update label after processing each attribute
				_importAction.updateLabel(attributePrefix + a.getName());
		  }

			// Process types
			_importAction.updateStatus( "PROCESSING_TYPES" ) ;

			// Phase two creates each type's compound and element; both are added to the model
			// here, after the add methods return them.
			for (emun = scnr.getHashElements(); emun.hasMoreElements();)
			  {
				XMLType t = (XMLType) emun.nextElement();

				Element top = addNamedMRCompound(t);
				((BaseModel) m_model).addEntity(rootTypeNode, top);

				addNamedMRElement(t, top);
				((BaseModel) m_model).addEntity(rootElementNode, t.getMRElem());
				//update label after processing each type
				_importAction.updateLabel(typePrefix + t.getName());
		  }

			// Process generic types
			_importAction.updateStatus( "PROCESSING_GENERIC_TYPES" ) ;

			// Phase three builds content models last, as they reference both the compounds and the
			// elements from phase two.
			for (emun = scnr.getTypeElements(); emun.hasMoreElements();)
			  {
				XMLGenericNode a = (XMLGenericNode) emun.nextElement();

				System.out.println("Building Content Models for " +	a.getType().getName());
				addRootContentModel(a);

				//update label after processing each generic type
				_importAction.updateLabel(genericPrefix + a.getType().getName());
		  }

			_importAction.updateLabel( "Processing..." ) ;
		  }
		catch (ToolsModelException cne)
		  {
			// Model errors and any other failure are both reported with the same importer message
			// key.
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
		catch (Exception e)
		  {
			System.out.println(e);
			e.printStackTrace();
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
	  } // end of importDTD()

	public Hashtable importDTD(String file)
	  {
		String dtdFileName = "";
		int p = 0;
		String msg = null;

		// The path is split at the last backslash or forward slash. For example "C:\dtd\order.dtd"
		// gives the directory "C:\dtd" and the file "order.dtd".
		p = Math.max(file.lastIndexOf("\\"), file.lastIndexOf("/"));
		// No separator leaves _dirName unchanged and uses the whole path as the file name.
		if (p != -1)
		  {
			_dirName = file.substring(0, p);
			dtdFileName = file.substring(p + 1);
		  }
		else
			dtdFileName = file;
		_dtdFile = dtdFileName;

		new XMLRoot();
		new XMLdir();
		Enumeration emun;

		XMLdir.setProject(m_generateProject);
		XMLdir.setMRMDir("MRM/" + m_generateProject.getAttribute("xmi.uuid"));

		try
		  {
			// The scanner is named by the bare file name but scans the full path.
			scnr = new XMLScanner(dtdFileName);

			scnr.scanDTD(file);
			// The flag is cleared so the scanner starts clean next time. The exception thrown here
			// is caught by the generic handler below and reported as a ToolsModelException.
			if (scnr.is_parseError() == true)
			  { //did not scan properly
				scnr.set_parseError(false);
				throw new Exception();
			  }
			// From here the three import phases run as in importDTD(), without status or label
			// updates.
			rootElementNode = (Element) m_generateProject.getElementsByTagName(
				"MRElementCollection").item(0);
			rootTypeNode = (Element) m_generateProject.getElementsByTagName(
				"MRTypeCollection").item(0);
			rootValueNode = (Element) m_generateProject.getElementsByTagName(
				"MRValidValueCollection").item(0);

			stypes = getSimpleTypes(m_model, m_generateProject);

			//start with MRAttributes
			for (emun = scnr.getAttHashElements().elements(); emun.hasMoreElements();)
			  {
				XMLAttDefType a = (XMLAttDefType) emun.nextElement();
				//set mrentity
				addAttributeMRElement(a);
				((BaseModel) m_model).addEntity(rootElementNode, a.getMRElem());
		  }

			for (emun = scnr.getHashElements(); emun.hasMoreElements();)
			  {
				XMLType t = (XMLType) emun.nextElement();

				Element top = addNamedMRCompound(t);
				((BaseModel) m_model).addEntity(rootTypeNode, top);
				addNamedMRElement(t, top);
				((BaseModel) m_model).addEntity(rootElementNode, t.getMRElem());
		  }
			for (emun = scnr.getTypeElements(); emun.hasMoreElements();)
			  {
				XMLGenericNode a = (XMLGenericNode) emun.nextElement();

				System.out.println("Building Content Models for " +	a.getType().getName());
				addRootContentModel(a);
		  }
		  }
		catch (ToolsModelException cne)
		  {
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException(
							"AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
		catch (Exception e)
		  {
			System.out.println(e);
			e.printStackTrace();
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException(
							"AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
		// Returns the scanner's table even on success, so callers can inspect what was scanned.
		return scnr.getHT();

	  } // end of importDTD()
	  
	/**
	 * Matches by name, not class: any type whose upper-cased name contains "XMLSEQ" or "XMLCHOICE"
	 * counts, e.g. "xmlSeq3" returns true.
	 */
	public boolean isSeqOrChoice(XMLType type) {
		if(type.getName().toUpperCase().indexOf("XMLSEQ") != -1)
			return true;
		else if(type.getName().toUpperCase().indexOf("XMLCHOICE") != -1)
			return true;
		else
			return false;
	}

	/**
	 * @param type XMLType
	 */
	public void processMessage(XMLType type)
	  {
		// Uses the type's compound recorded by addNamedMRCompound, so the type must have been
		// imported first; a fresh reference to it becomes the message element's type.
		createNewMessage(
			(Element) m_generateProject.getElementsByTagName("MRMessageCollection").item(0),
			type.getName(),
			((BaseModel) m_model).createReference(type.getMRComp()),
			type.getIcon());
	  }
	  
	/*
	 * Adds the MR entities for the given attributes, types and generic
	 * types to the project.
	 */
	public void reimportDTD(Vector attributeElems, 
							Iterator compoundMap,
							Iterator contentElemMap)
	  {
		String msg = null;

		// Same static XMLdir setup as the import passes.
		new XMLRoot();
		new XMLdir();

		XMLdir.setProject(m_generateProject);
		XMLdir.setMRMDir("MRM/" + m_generateProject.getAttribute("xmi.uuid"));

		try
		  {
			// Perform the actual reimportation
			rootElementNode = (Element)m_generateProject.getElementsByTagName(
				"MRElementCollection").item(0);
			rootTypeNode = (Element) m_generateProject.getElementsByTagName(
				"MRTypeCollection").item(0);
			rootValueNode = (Element) m_generateProject.getElementsByTagName(
				"MRValidValueCollection").item(0);

			stypes = getSimpleTypes(m_model, m_generateProject);

			// Runs the three import phases over caller-supplied attributes, types and nodes
			// instead of the scanner's tables; both iterators are consumed.
			for (Enumeration emen = attributeElems.elements(); emen.hasMoreElements();)
			  {
				XMLAttDefType a = (XMLAttDefType) emen.nextElement();
				addAttributeMRElement(a);
				((BaseModel) m_model).addEntity(rootElementNode, a.getMRElem());
		  }

			for (; compoundMap.hasNext();)
			  {
				XMLType t = (XMLType) compoundMap.next();

				Element top = addNamedMRCompound(t);
				((BaseModel) m_model).addEntity(rootTypeNode, top);
				addNamedMRElement(t, top);
				((BaseModel) m_model).addEntity(rootElementNode, t.getMRElem());
		  }

			for (; contentElemMap.hasNext();)
			  {
				XMLGenericNode a = (XMLGenericNode) contentElemMap.next();

				System.out.println("Building Content Models for " +	a.getType().getName());
				addRootContentModel(a);
			}

			_importAction.updateLabel( "Processing..." ) ;
		  }
		catch (ToolsModelException cne)
		  {
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
		catch (Exception e)
		  {
			System.out.println(e);
			e.printStackTrace();
			msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7610");
			throw new ToolsModelException(msg);
		  }
	  } // end of reimportDTD()

	  /**
	   * @param object Element
	   * @param locator String
	   * @param text String
	   */
	  public void replaceAttr(Element object, String locator, String text)
		{
		  // Sets "value" on the first descendant with the given tag and does nothing when none
		  // exists.
		  NodeList l = object.getElementsByTagName(locator);
		  Element child;
		  if (l.getLength() > 0)
			{
			  child = (Element) l.item(0);
			  child.setAttribute("value", text);
			}
		}

	  /**
	   * Carry out the scanning DTD file process using XMLScanner, return
	   * the hashtables scanned by XMLScanner object.
	   * 
	   * @param file String
	   */
	  public Hashtable scanDTD(String file)
		{
		  // Splits the path as importDTD(String) does and scans it without importing anything.
		  String dtdFileName = "";
		  int p = 0;
		  String msg = null;

		  // Parse DTD file path/name into global vars
		  p = Math.max(file.lastIndexOf("\\"), file.lastIndexOf("/"));
		  if (p != -1)
			{
			  _dirName = file.substring(0, p);
			  dtdFileName = file.substring(p + 1);
			}
		  else
			dtdFileName = file;
		  _dtdFile = dtdFileName;
  
		  // Perform actual DTD scanning, get back the hashtables
		  try
			{
			  scnr = new XMLScanner(dtdFileName);
			  scnr.scanDTD(file);
			  // As in importDTD(String), the thrown exception lands in the generic handler and is
			  // reported as a ToolsModelException.
			  if (scnr.is_parseError() == true)
				{ //did not scan properly
				  scnr.set_parseError(false);
				  throw new Exception();
				}
			}
			catch (ToolsModelException cne)
			  {
				// Scan failures use a different message key from import failures.
				msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException(
							  "AQM_IMP_XML_7650");
				throw new ToolsModelException(msg);
			  }
			  catch (Exception e)
			  {
				System.out.println(e);
				e.printStackTrace();
				msg = MQAOAugmentorUtil.buildSimpleImporterToolsModelException(
							  "AQM_IMP_XML_7650");
				throw new ToolsModelException(msg);
			  } 
		  return scnr.getHT();
		}

	/**
	 * @param element Element
	 * @param id String
	 */
	public void setBaseIdentifier(Element element, String id)
	  {
		// Updates the first MRBase_identifier descendant, which every template entity is expected
		// to contain.
		NodeList anodelist =
			element.getElementsByTagName("MRBase_identifier");
		Element newRef = (Element) anodelist.item(0);
		newRef.setAttribute("value", id);
	  }

	/**
	 * Sets the collection hashtable used to look up existing elements.
	 */
	public void setCollectionHT(Hashtable newCollectionHT)
	  {
		// Replaces the lookup table used for reuse; setting null disables every reuse lookup.
		_collectionHT = newCollectionHT;
	  }


	/**
	 * Set the _importAction
	 * @param a MRDTDImportAction
	 */
	public void setImportAction( MRDTDImportAction a )
	{
		// Must be called before any import pass.
		_importAction = a;
	}


	/**
	 * @param string String
	 */
	void set_dirName(String string)
	  {
		_dirName = string;
	  }

	/**
	 * @param string String
	 */
	void set_dtdFile(String string)
	  {
		_dtdFile = string;
	  }


	/**
	 * This method will set the m_generateProject and set the m_generateWks 
	 * based on it
	 * @param project Element
	 */
	public void specifyProject(Element project)
	  {
		// If no workspace project references this project, m_generateWks keeps whatever value it
		// had before.
		m_generateProject = project;
		boolean found = false;

		ElementVector wks =
			((BaseModel) m_model).getElementsByTagName("MRWksProject");

		int wkslen = wks.size();

		// Every MRWksProject in the model is searched for an MRProjectRef whose title equals the
		// project's xmi.label.
		for (int i = 0; i < wkslen; i++)
		{
			Element elem = (Element) wks.elementAt(i);
			NodeList refs = elem.getElementsByTagName("MRProjectRef");
			int reflen = refs.getLength();
			
			for (int y = 0; y < reflen; y++)
			{
				Element ref = (Element) refs.item(y);
				if (ref
					.getAttribute("title")
					.equals(m_generateProject.getAttribute("xmi.label")))
				{ //found the aug project
					m_generateWks = (Element)wks.item(i);
					found = true;
		  // This break leaves only the inner loop; the found check below then ends the outer loop,
		  // so the first match wins.
		  break;
		}
	  }
			if (found)
				return;

		}

	  }

  }
