package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * An element (or group) whose content is the content EMPTY.
 */
public class XMLEmpty extends XMLType
{
	public XMLEmpty(String name)
	{
		super(name);
	}
}
