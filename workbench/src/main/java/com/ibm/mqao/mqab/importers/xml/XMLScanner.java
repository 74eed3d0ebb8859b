package com.ibm.mqao.mqab.importers.xml;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLAny;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLAttDefType;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLCardinality;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLEmpty;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLPCData;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLSeq;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the element, attribute and content-model declarations of a DTD (external parameter
 * entities included) and gives them as the metamodel: one XMLType per element, kind by content,
 * the XMLAttDefType of the attribute lists and an XMLGenericNode tree per element content model.
 * A DTD that cannot be read gives a ToolsModelException.
 */
public class XMLScanner implements DeclHandler
{
	protected String _dtdName;
	protected boolean _parseError = false;

	/** element name -> content model, in declaration order */
	protected Vector _elemNames = new Vector();
	protected Hashtable _models = new Hashtable();

	/** element name -> XMLType; attribute "owner.name" -> XMLAttDefType */
	protected Hashtable _types = new Hashtable();
	protected Vector _typeOrder = new Vector();
	protected Hashtable _atts = new Hashtable();
	protected Vector _attOrder = new Vector();

	protected Vector _typeElements = new Vector();
	protected Vector _homogeneous = new Vector();

	/** the content model being read, the read position and the count of nested groups */
	private String _cm;
	private int _pos;
	private int _groups;

	public XMLScanner(String dtdName)
	{
		_dtdName = dtdName;
	}

	public boolean is_parseError()
	{
		return _parseError;
	}

	public void set_parseError(boolean value)
	{
		_parseError = value;
	}

	public void scanDTD(String path)
	{
		try
		{
			SAXParserFactory f = SAXParserFactory.newInstance();
			f.setValidating(false);
			SAXParser p = f.newSAXParser();
			p.setProperty("http://xml.org/sax/properties/declaration-handler", this);
			// a document that only names the DTD, so the parser reads its declarations
			String doc = "<!DOCTYPE xmlscanner SYSTEM \"" + new File(path).getAbsoluteFile().toURI() + "\"><xmlscanner/>";
			p.parse(new InputSource(new StringReader(doc)), new DefaultHandler()
			{
				public void error(SAXParseException e)
				{
				}
			});
		}
		catch (SAXParseException e)
		{
			throw scanError(path + " (" + e.getLineNumber() + "): " + e.getMessage());
		}
		catch (Exception e)
		{
			throw scanError(path + ": " + e);
		}
		build();
	}

	protected ToolsModelException scanError(String text)
	{
		_parseError = true;
		System.err.println(text);
		return new ToolsModelException(text);
	}

	//------------------------------------------------------------------------
	// DeclHandler
	//------------------------------------------------------------------------
	public void elementDecl(String name, String model)
	{
		if (_models.get(name) == null)
		{
			_elemNames.addElement(name);
			_models.put(name, model);
		}
	}

	public void attributeDecl(String eName, String aName, String type, String mode, String value)
	{
		String key = eName + "." + aName;
		// the first declaration of an attribute is the binding one
		if (_atts.get(key) == null)
		{
			_atts.put(key, new XMLAttDefType(eName, aName, type, mode, value));
			_attOrder.addElement(key);
		}
	}

	public void internalEntityDecl(String name, String value)
	{
	}

	public void externalEntityDecl(String name, String publicId, String systemId)
	{
	}

	//------------------------------------------------------------------------
	// The metamodel
	//------------------------------------------------------------------------
	protected void build()
	{
		for (int i = 0; i < _elemNames.size(); i++)
		{
			String name = (String)_elemNames.elementAt(i);
			String cm = (String)_models.get(name);
			XMLType t;
			if (cm.equals("EMPTY"))
				t = new XMLEmpty(name);
			else if (cm.equals("ANY"))
				t = new XMLAny(name);
			else if (cm.startsWith("(#PCDATA"))
				t = new XMLPCData(name);
			else if (cm.indexOf('|') == -1 || isSequence(cm))
				t = new XMLSeq(name);
			else
				t = new XMLType(name);
			addType(t);
		}
		for (int i = 0; i < _attOrder.size(); i++)
		{
			XMLAttDefType a = (XMLAttDefType)_atts.get(_attOrder.elementAt(i));
			XMLType owner = (XMLType)_types.get(a.getOwner());
			if (owner != null)
				owner.addAtt(a);
		}
		for (int i = 0; i < _elemNames.size(); i++)
		{
			String name = (String)_elemNames.elementAt(i);
			XMLType t = (XMLType)_types.get(name);
			XMLGenericNode flat = new XMLGenericNode();
			flat.setName(name);
			_homogeneous.addElement(flat);
			_cm = ((String)_models.get(name)).replaceAll("\\s", "");
			if (!_cm.startsWith("(") || _cm.equals("(#PCDATA)"))
				continue;
			_pos = 0;
			_groups = 0;
			XMLGenericNode root = readGroup(name);
			root.m_name = name;
			root.m_type = t;
			setBounds(root, readMark());
			_typeElements.addElement(root);
			flatten(root, flat);
		}
	}

	protected void addType(XMLType t)
	{
		_types.put(t.getName(), t);
		_typeOrder.addElement(t);
	}

	/** Whether the outermost group of the content model is a sequence. */
	protected boolean isSequence(String cm)
	{
		int depth = 0;
		for (int i = 0; i < cm.length(); i++)
		{
			char c = cm.charAt(i);
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (depth == 1 && (c == ',' || c == '|'))
				return c == ',';
		}
		return true;
	}

	/**
	 * Reads the group at the read position, "(" to ")"; a nested group gets a type of its own,
	 * named after the owner element, "XMLSeq" or "XMLChoice" and its number.
	 */
	protected XMLGenericNode readGroup(String owner)
	{
		XMLGenericNode group = new XMLGenericNode();
		boolean seq = true;
		_pos++;
		while (_cm.charAt(_pos) != ')')
		{
			char c = _cm.charAt(_pos);
			if (c == ',' || c == '|')
			{
				seq = (c == ',');
				_pos++;
				continue;
			}
			XMLGenericNode child;
			if (c == '(')
			{
				child = readGroup(owner);
			}
			else
			{
				int start = _pos;
				while ("(),|?*+".indexOf(_cm.charAt(_pos)) == -1)
					_pos++;
				child = new XMLGenericNode();
				child.m_name = _cm.substring(start, _pos);
				if (!child.m_name.equals("#PCDATA"))
					child.m_type = getElementType(child.m_name);
			}
			XMLCardinality mult = readMark();
			setBounds(child, mult);
			group.addChild(child, mult);
		}
		_pos++;
		String name = owner + (seq ? "_XMLSeq" : "_XMLChoice") + (++_groups);
		group.m_name = name;
		group.m_type = seq ? new XMLSeq(name) : new XMLType(name);
		return group;
	}

	protected XMLCardinality readMark()
	{
		char mark = (_pos < _cm.length()) ? _cm.charAt(_pos) : ' ';
		if ("?*+".indexOf(mark) == -1)
			return new XMLCardinality(' ');
		_pos++;
		return new XMLCardinality(mark);
	}

	protected void setBounds(XMLGenericNode node, XMLCardinality mult)
	{
		node.m_lb = mult.getLowerBounds();
		node.m_ub = mult.getUpperBounds();
	}

	/** The type of an element; one used but not declared gets a type without content. */
	protected XMLType getElementType(String name)
	{
		XMLType t = (XMLType)_types.get(name);
		if (t == null)
		{
			t = new XMLType(name);
			addType(t);
		}
		return t;
	}

	/** Puts the elements of the model, groups left out, as named children of the flat node. */
	protected void flatten(XMLGenericNode node, XMLGenericNode flat)
	{
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			XMLGenericNode child = node.getGenericChildAt(i);
			if (child.getType() != null && child.getType() == _types.get(child.getName()))
			{
				XMLGenericNode named = new XMLGenericNode();
				named.setName(child.getName());
				flat.addChild(named, (XMLCardinality)node.getChildMult().elementAt(i));
			}
			else if (child.getType() != null)
				flatten(child, flat);
		}
	}

	//------------------------------------------------------------------------
	// Results
	//------------------------------------------------------------------------
	/** element name -> XMLType */
	public Hashtable getHT()
	{
		return _types;
	}

	/** attribute "owner.name" -> XMLAttDefType */
	public Hashtable getAttHashElements()
	{
		return _atts;
	}

	/** The XMLType of every element, declared ones first, in declaration order. */
	public Enumeration getHashElements()
	{
		return _typeOrder.elements();
	}

	/** The content-model tree of every element that has one. */
	public Enumeration getTypeElements()
	{
		return _typeElements.elements();
	}

	/** One node per declared element, its children the elements of its model by name. */
	public Vector getHomogeneous()
	{
		return _homogeneous;
	}
}
