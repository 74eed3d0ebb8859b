package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * The bounds given by an occurrence mark: none (1,1), ? (0,1), * (0,-1), + (1,-1); -1 is
 * unbounded.
 */
public class XMLCardinality
{
	protected int m_lower = 1;
	protected int m_upper = 1;

	public XMLCardinality(char mark)
	{
		if (mark == '?' || mark == '*')
			m_lower = 0;
		if (mark == '*' || mark == '+')
			m_upper = -1;
	}

	public int getLowerBounds()
	{
		return m_lower;
	}

	public int getUpperBounds()
	{
		return m_upper;
	}
}
