/*
 * Generates the C code for a current-timestamp expression: one stack call that pushes the current
 * date and time, followed by the platform line separator.
 */
package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.mqao.mqab.esql.syntax.SyntaxCurrentTimestamp;

public class OagCCurrentTimestamp extends SyntaxCurrentTimestamp
{

 private static final String copyright =
 "Licensed Material - Property of Example Corp \n" +
 "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
 "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
 "restricted by GSA ADP Schedule Contract with Example Corp.";

public OagCCurrentTimestamp(int nStartColumn, int nEndColumn)
{
	super(nStartColumn, nEndColumn);
}
/**
 * @return java.lang.String
 */
public String toString()
{
	// The column values passed to the superclass play no part here, so every instance yields the
	// same text.
	return 
		"stack -> pushVariable_CurrentDatetime(stack);" +
		System.getProperty("line.separator");
}
}
