package com.ibm.ivm.tools.common;

/**
 * Compares two objects for the ObjectSorter: negative, zero or positive.
 */
public interface IObjectComparer
{
	public int compare(Object o1, Object o2);
}
