package com.ibm.ivm.tools.common;

/**
 * Sorts an array in place with a comparer; direction 1 is ascending, any other descending.
 */
public class ObjectSorter
{
	protected Object[] m_items;
	protected IObjectComparer m_comparer;
	protected int m_direction;

	public ObjectSorter(Object[] items, IObjectComparer comparer, int direction)
	{
		m_items = items;
		m_comparer = comparer;
		m_direction = direction;
	}

	/** stable insertion sort, so equal items keep their order */
	public void sort()
	{
		for (int i = 1; i < m_items.length; i++)
		{
			Object o = m_items[i];
			int j = i - 1;
			while (j >= 0 && compare(m_items[j], o) > 0)
			{
				m_items[j + 1] = m_items[j];
				j--;
			}
			m_items[j + 1] = o;
		}
	}

	private int compare(Object o1, Object o2)
	{
		int r = m_comparer.compare(o1, o2);
		return (m_direction == 1) ? r : -r;
	}
}
