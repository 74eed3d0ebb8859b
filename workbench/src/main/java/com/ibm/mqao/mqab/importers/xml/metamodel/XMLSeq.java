package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * An element (or group) whose content is a sequence content model (a,b,...), or a nested sequence group.
 */
public class XMLSeq extends XMLType
{
	public XMLSeq(String name)
	{
		super(name);
	}
}
