/*
 * Models one member of a compound, typed either by a nested compound or by an element. build()
 * looks for an MRCompoundRef first and falls back to an MRElementRef only when none exists,
 * resolving whichever it finds.
 */
package com.ibm.mqao.mqab.importers.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IMTypeMember extends IMModelBase
{
  private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMTypeMember";
  
	private IMReference _reference = null;

	public IMTypeMember(Element element, IMAccountant account)
	{
		super(element, account);
	}
	public void build()
	{
		NodeList mrCompoundRefNodes = _document.getElementsByTagName("MRCompoundRef");
		// A compound ref anywhere under the member wins even when an element ref is also present;
		// with neither, _reference stays null.
		if(mrCompoundRefNodes.getLength() >  0)
		{
			Element compoundRefElement = (Element)mrCompoundRefNodes.item(0);
			IMCompoundRef compoundRef;
			compoundRef = new IMCompoundRef(compoundRefElement,_accountant);			
			compoundRef.build();
			_reference = compoundRef;
		}
		else
		{
			NodeList mrElementRefNodes = _document.getElementsByTagName("MRElementRef");
			if(mrElementRefNodes.getLength() >  0)
			{
				Element elementRefElement = (Element)mrElementRefNodes.item(0);
				IMElementRef elementRef;
				elementRef = new IMElementRef(elementRefElement,_accountant);
				elementRef.build();
				_reference = elementRef;
			}
		}
	}
	public void print(String tabs)
	{
		System.out.println(tabs + _name);
		if(_reference != null)
		{
			// Dispatches on the ref's concrete type so that the resolved compound or element
			// prints two spaces deeper.
			if(_reference instanceof IMElementRef)
				((IMElementRef)_reference).print(tabs + "  ");
			else if(_reference instanceof IMCompoundRef)
				((IMCompoundRef)_reference).print( tabs + "  ");
		}
	}
}
