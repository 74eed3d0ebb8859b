package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * One enumerator of an enumerated attribute; it is the default when the attribute says so.
 */
public class XMLValue
{
	protected String m_name;
	protected boolean m_default;

	public XMLValue(String name, boolean isDefault)
	{
		m_name = name;
		m_default = isDefault;
	}

	public String getName()
	{
		return m_name;
	}

	public Boolean isDefault()
	{
		return Boolean.valueOf(m_default);
	}
}
