package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivm.tools.model.IBaseModel;

/**
 * Sent to all tools before the model is saved or reloaded, so they can store pending edits.
 */
public class AppSavingEvent extends LinkEvent
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public AppSavingEvent(DefaultController source, int type, String path, IBaseModel model)
	{
		super(source, type, path, model);
	}
}
