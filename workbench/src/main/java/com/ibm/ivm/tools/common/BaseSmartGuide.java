package com.ibm.ivm.tools.common;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * A smart guide over the application frame that works on an element of a model (or on a new
 * one under a parent).
 */
public class BaseSmartGuide extends SmartGuide
{
	protected IBaseModel m_model;
	protected Element m_parent;

	public BaseSmartGuide(Tool tool, IBaseModel model, Element parent, Element elem)
	{
		super();
		m_model = model;
		m_parent = parent;
	}
}
