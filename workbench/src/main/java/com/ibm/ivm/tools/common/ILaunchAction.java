package com.ibm.ivm.tools.common;

import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * A tool started from a "launch" menu definition (importers, generators).
 */
public interface ILaunchAction
{
	/**
	 * Runs the tool on the selected element of the model.
	 */
	public void execute(IBaseModel model, Element selected, Frame parent);
}
