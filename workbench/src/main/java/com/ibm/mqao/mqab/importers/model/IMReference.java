package com.ibm.mqao.mqab.importers.model;

import org.w3c.dom.Element;

/**
 * A reference element of the walked model; build() resolves it and keeps what it points to.
 */
public abstract class IMReference extends IMModelBase
{
	protected Object _resolvedObject = null;

	public IMReference(Element element, IMAccountant account)
	{
		super(element, account);
	}

	public abstract void build();
}
