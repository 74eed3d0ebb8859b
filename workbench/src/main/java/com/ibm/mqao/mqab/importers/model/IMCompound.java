/*
 * Models a compound as the list of its type members, each built from an MRTypeMember element under
 * the compound's DOM element. build() must be called once after construction to fill the list.
 * print() then walks the members depth first, indenting two more spaces per level.
 */
package com.ibm.mqao.mqab.importers.model;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IMCompound extends IMModelBase
{
  private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMCompound";
  
	private Vector _typeMembers = new Vector();
	
	public IMCompound(Element element, IMAccountant theAccountant)
	{
		super(element, theAccountant);
	}
	
	public void addTypeMember(IMTypeMember typemember)
	{
		_typeMembers.addElement(typemember);
	}
	
	public void build()
	{
		// getElementsByTagName matches every descendant in document order, not only direct
		// children.
		NodeList typelist = _document.getElementsByTagName("MRTypeMember");
		for ( int i = 0; i < typelist.getLength(); i ++)
		{
			Element tmelement = (Element)typelist.item(i);
			IMTypeMember typeMember = new IMTypeMember(tmelement, _accountant);
			typeMember.build();
			addTypeMember(typeMember);
		}
	}
	
	public IMTypeMember getTypeMember(int pos)
	{
		// Out-of-range positions give null rather than an exception.
		if(pos < 0 || pos >= _typeMembers.size())
		{
			return null;
		}
		return (IMTypeMember)_typeMembers.elementAt(pos);
	}
	
	public Vector getTypeMembers()
	{
		return _typeMembers;
	}
	
	public void print(String tabs)
	{
		System.out.println(tabs + _name);
		for(int i = 0; i < _typeMembers.size(); i ++)
		{
			getTypeMember(i).print(tabs + "  ");
		}
	}
}
