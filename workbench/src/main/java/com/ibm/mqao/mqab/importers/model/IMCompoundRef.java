/*
 * Resolves an MRCompoundRef DOM element to an IMCompound, building the target at most once per
 * accountant. build() asks the model to resolve the reference element. It then reuses a compound
 * already registered under the target's xmi.label, or builds and registers a new one.
 */
package com.ibm.mqao.mqab.importers.model;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;

import org.w3c.dom.Element;

public class IMCompoundRef extends IMReference
{
	private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMCompoundRef";
	
	public IMCompoundRef(Element element, IMAccountant account)
	{
		super(element, account);
	}
	public void build()
	{
		Element mrCompoundElement = ((BaseModel)_model).resolveReference(_document);
		if(mrCompoundElement == null)
		{
			// An unresolved reference is only traced, and nothing is resolved.
			Trace.getTraceObject().logNamedDebugTrace(this, "build()",
				"IMCompoundRef::build() -- error");
			return;
		}
		String uuid = mrCompoundElement.getAttribute("xmi.label");
		IMCompound compound = _accountant.getUsedCompound(uuid);
		if(compound == null)
		{
			compound = new IMCompound(mrCompoundElement,_accountant);
			compound.build();
			_resolvedObject = compound;
			// Registration follows the full build of the compound and its members, so a later ref
			// with the same label gets the finished object.
			_accountant.addUsedCompound(compound,uuid);
		}
		else
			_resolvedObject = compound;
	}
	
	public void print(String tabs)
	{
		System.out.println(tabs + _name);
		if(_resolvedObject != null && _resolvedObject instanceof IMCompound)
		{
			((IMCompound)_resolvedObject).print( tabs + "  ");
		}
	}
}
