package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * An element (or group) whose content is character content, (#PCDATA) or mixed (#PCDATA|a)*.
 */
public class XMLPCData extends XMLType
{
	public XMLPCData(String name)
	{
		super(name);
	}
}
