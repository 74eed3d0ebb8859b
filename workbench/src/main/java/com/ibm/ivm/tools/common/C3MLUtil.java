package com.ibm.ivm.tools.common;

/**
 * Static helpers of the toolkit.
 */
public class C3MLUtil
{
	/**
	 * True if the name is a dotted list of Java identifiers, e.g. "com.x.OrderCustomizer".
	 */
	public static boolean isClassNameValid(String className)
	{
		if (className == null || className.length() == 0)
			return false;
		boolean start = true;
		for (int i = 0; i < className.length(); i++)
		{
			char c = className.charAt(i);
			if (c == '.')
			{
				if (start)
					return false;
				start = true;
			}
			else if (start ? !Character.isJavaIdentifierStart(c) : !Character.isJavaIdentifierPart(c))
				return false;
			else
				start = false;
		}
		return !start;
	}
}
