package com.ibm.ivm.tools.common;

import com.ibm.ivm.tools.model.ElementVector;

/**
 * A view whose selected elements can be transferred (edit commands, drag).
 */
public interface ITransfer
{
	public ElementVector getSelection();
}
