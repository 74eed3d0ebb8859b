package com.ibm.mqao.mqab.importers.xml.metamodel;

/**
 * The start of an import into the metamodel: it clears where the previous import wrote.
 */
public class XMLRoot
{
	public XMLRoot()
	{
		XMLdir.setProject(null);
		XMLdir.setMRMDir(null);
	}
}
