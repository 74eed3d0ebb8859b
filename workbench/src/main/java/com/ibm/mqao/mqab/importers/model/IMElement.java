/*
 * Models an element whose type, if any, is given by an MRCompoundRef under its DOM element;
 * build() resolves that ref and keeps it.
 */
package com.ibm.mqao.mqab.importers.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IMElement extends IMModelBase
{
  private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMElement";
  
	private IMReference _reference = null;
	
	public IMElement(Element element, IMAccountant account)
	{
		super(element, account);
	}
	public void build()
	{
		NodeList mrCompoundRefNodes = _document.getElementsByTagName("MRCompoundRef");
		// Only the first matching descendant is used; with none, _reference stays null and print
		// shows just the name.
		if(mrCompoundRefNodes.getLength() >  0)
		{
			Element mrCompoundRefElement = (Element)mrCompoundRefNodes.item(0);
			IMCompoundRef compoundRef;
			compoundRef = new IMCompoundRef(mrCompoundRefElement, _accountant);
			compoundRef.build();
			_reference = compoundRef;
		}
		return;
	}
	public void print(String tabs)
	{
		System.out.println(tabs + _name);
		if(_reference != null)
		{
			((IMCompoundRef)_reference).print(tabs + "  ");
		}
	}
}
