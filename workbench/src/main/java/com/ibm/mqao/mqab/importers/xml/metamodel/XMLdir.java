package com.ibm.mqao.mqab.importers.xml.metamodel;

import org.w3c.dom.Element;

/**
 * Where the current import writes: the message set and its folder "MRM/<uuid>" in the store.
 */
public class XMLdir
{
	protected static Element s_project = null;
	protected static String s_MRMDir = null;

	public XMLdir()
	{
	}

	public static void setProject(Element project)
	{
		s_project = project;
	}

	public static void setMRMDir(String dir)
	{
		s_MRMDir = dir;
	}
}
