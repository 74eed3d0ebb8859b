package com.ibm.mqao.mqab.importers.xml.metamodel;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A declared element of a DTD (its class tells the kind of its content: XMLSeq, XMLPCData,
 * XMLAny, XMLEmpty, or this class for a choice), or a nested group of a content model, whose
 * name then holds "XMLSeq" or "XMLChoice". It keeps the model entities made for it.
 */
public class XMLType
{
	protected String m_name = null;
	protected Vector m_atts = null;
	protected Element m_MRComp = null;
	protected Element m_MRElem = null;

	public XMLType(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public String getIcon()
	{
		return "images/MRElement.gif";
	}

	/**
	 * @return the XMLAttDefType of the element's attribute list, or null without one
	 */
	public Vector getAtts()
	{
		return m_atts;
	}

	public void addAtt(XMLAttDefType att)
	{
		if (m_atts == null)
			m_atts = new Vector();
		m_atts.addElement(att);
	}

	public Element getMRComp()
	{
		return m_MRComp;
	}

	public void setMRComp(Element comp)
	{
		m_MRComp = comp;
	}

	public Element getMRElem()
	{
		return m_MRElem;
	}

	public void setMRElem(Element elem)
	{
		m_MRElem = elem;
	}

	public String toString()
	{
		return m_name;
	}
}
