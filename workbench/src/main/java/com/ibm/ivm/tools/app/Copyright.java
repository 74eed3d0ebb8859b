package com.ibm.ivm.tools.app;

/**
 * The copyright notice shared by the toolkit classes.
 */
public class Copyright
{
	public static final String copyrightSourceCode =
		"Licensed Material - Property of Example Corp. \n" +
		"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
}
