/*
 * Resolves an MRElementRef DOM element to an IMElement through the model, building each target
 * element at most once per accountant. A hit in the accountant under the target's xmi.label is
 * reused. A miss builds the element, which in turn resolves its own compound ref, and then
 * registers it.
 */
package com.ibm.mqao.mqab.importers.model;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.BaseModel;

import org.w3c.dom.Element;

public class IMElementRef extends IMReference
{
	private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMElementRef";
  
	public IMElementRef(Element element, IMAccountant account)
	{
		super(element, account);
	}
	public void build()
	{
		Element mrElementElement = ((BaseModel)_model).resolveReference(_document);
		if(mrElementElement == null)
		{
			// If the model cannot resolve the reference, a debug trace is the only result and
			// nothing is resolved.
			Trace.getTraceObject().logNamedDebugTrace(this, "build()",
				"IMElementRef::build() -- error");
			return;
		}
		String uuid = mrElementElement.getAttribute("xmi.label");
		IMElement element = _accountant.getUsedElement(uuid);
		if(element == null)
		{
			element = new IMElement(mrElementElement,_accountant);
			element.build();
			_resolvedObject = element;
			_accountant.addUsedElement(element,uuid);
		}
		else
			_resolvedObject = element;
	}
	
	public void print(String tabs)
	{
		System.out.println(tabs + _name);
		if(_resolvedObject != null && _resolvedObject instanceof IMElement)
		{
			((IMElement)_resolvedObject).print( tabs + "  ");
		}
	}
}
