package com.ibm.mqao.mqab.importers.xml.metamodel;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * An attribute of an element's attribute list. An enumerated one, (a|b|c), has the type
 * "XMLATTLIST" and its values as enumerators; the others keep their declared type (CDATA, ID...).
 */
public class XMLAttDefType
{
	protected String m_name;
	protected String m_owner;
	protected String m_type;
	protected boolean m_required;
	protected Vector m_values = new Vector();
	protected Element m_MRElem = null;

	/**
	 * @param type as declared, an enumeration as "(a|b|c)"
	 * @param mode #REQUIRED, #IMPLIED, #FIXED or null
	 * @param value the default value, or null
	 */
	public XMLAttDefType(String owner, String name, String type, String mode, String value)
	{
		m_owner = owner;
		m_name = name;
		m_required = "#REQUIRED".equals(mode);
		m_type = type;
		if (type.indexOf('(') != -1)
		{
			m_type = "XMLATTLIST";
			StringTokenizer st = new StringTokenizer(type.substring(type.indexOf('(')), "(|) \t\r\n");
			while (st.hasMoreTokens())
			{
				String v = st.nextToken();
				m_values.addElement(new XMLValue(v, v.equals(value)));
			}
		}
	}

	public String getName()
	{
		return m_name;
	}

	public String getOwner()
	{
		return m_owner;
	}

	public String getIcon()
	{
		return "images/MRElement.gif";
	}

	public String getType()
	{
		return m_type;
	}

	public Enumeration getEnumerators()
	{
		return m_values.elements();
	}

	public boolean isRequired()
	{
		return m_required;
	}

	public Element getMRElem()
	{
		return m_MRElem;
	}

	public void setMRElem(Element elem)
	{
		m_MRElem = elem;
	}
}
