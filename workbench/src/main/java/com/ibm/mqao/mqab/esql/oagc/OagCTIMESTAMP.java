package com.ibm.mqao.mqab.esql.oagc;

import com.ibm.ivm.tools.sql.TIMESTAMP;

/**
 * A timestamp literal, pushed as its text; OagCCast treats it as a TIME value.
 */
public class OagCTIMESTAMP extends TIMESTAMP
{
public OagCTIMESTAMP(String val, int line, int column)
{
	super(val, line, column);
}
public String toString()
{
	return "stack -> pushConstant_String(stack, \"" + OagCOperation.escape(getVal()) + "\");" +
		System.getProperty("line.separator");
}
}
