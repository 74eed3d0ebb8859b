package com.ibm.mqao.mqab.importers.xml;

import com.ibm.mqao.mqab.importers.xml.metamodel.XMLCardinality;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;

import java.util.Vector;

/**
 * A node of a content model: an element (or "#PCDATA") or a group, with its children and, in
 * step with them, their cardinalities. The bounds are those of the node itself (of the whole
 * model at the root); -1 is unbounded.
 */
public class XMLGenericNode
{
	protected String m_name = null;
	protected XMLType m_type = null;
	protected int m_lb = 1;
	protected int m_ub = 1;
	protected Vector m_children = new Vector();
	protected Vector m_childMult = new Vector();

	public XMLGenericNode()
	{
	}

	public XMLGenericNode(String name, XMLType type, XMLCardinality mult)
	{
		m_name = name;
		m_type = type;
		m_lb = mult.getLowerBounds();
		m_ub = mult.getUpperBounds();
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public XMLType getType()
	{
		return m_type;
	}

	public int getLB()
	{
		return m_lb;
	}

	public int getUB()
	{
		return m_ub;
	}

	public Vector getChildren()
	{
		return m_children;
	}

	public Vector getChildMult()
	{
		return m_childMult;
	}

	public void addChild(XMLGenericNode child, XMLCardinality mult)
	{
		m_children.addElement(child);
		m_childMult.addElement(mult);
	}

	public XMLGenericNode getGenericChildAt(int i)
	{
		return (XMLGenericNode)m_children.elementAt(i);
	}

	public void replaceChildAt(XMLGenericNode child, int i)
	{
		m_children.setElementAt(child, i);
	}
}
