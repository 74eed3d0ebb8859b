package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * An element (or group) whose content is the content ANY.
 */
public class XMLAny extends XMLType
{
	public XMLAny(String name)
	{
		super(name);
	}
}
