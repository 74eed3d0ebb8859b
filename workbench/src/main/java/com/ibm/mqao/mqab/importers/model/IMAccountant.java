/*
 * Keeps two registries, keyed by label string, of the compounds and elements already built during
 * one import. IMCompoundRef and IMElementRef look up a label here first and register a newly built
 * object only on a miss, so a target reached from several places is built once and shared. The
 * DevelopmentModel held here is the one every IMModelBase picks up in its constructor.
 */
package com.ibm.mqao.mqab.importers.model;

import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.util.Enumeration;
import java.util.Hashtable;

public class IMAccountant 
{
  private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMAccountant";
	
	private Hashtable _usedCompounds = new Hashtable();
	private Hashtable _usedElements = new Hashtable();
	
  protected DevelopmentModel _model = null;
  
	public IMAccountant(DevelopmentModel theModel)
	{
    _model = theModel;
	}
	
	public void addUsedCompound(IMCompound compound, String label)
	{
		// A second put with the same label replaces the earlier compound.
		_usedCompounds.put(label, compound);
	}
  
  public DevelopmentModel getModel()
  {
    return this._model;
  }
  
	public void addUsedElement(IMElement element, String label)
	{
		_usedElements.put(label, element);
	}
	
	public IMCompound getUsedCompound(String uuid)
	{
		// Checked first because Hashtable.get throws NullPointerException on a null key.
		if(uuid == null)
		{
			return null;
		}
		return (IMCompound)_usedCompounds.get(uuid);
	}
	
	public Hashtable getUsedCompounds()
	{
		return _usedCompounds;
	}
	
	public IMElement getUsedElement(String uuid)
	{
		if(uuid == null)
		{
			return null;
		}
		return (IMElement)_usedElements.get(uuid);
	}
	public Hashtable getUsedElements()
	{
		return _usedElements;
	}
	
	public void print()
	{
		// Hashtable enumeration order is not defined, so the names may come out in any order.
		System.out.println("***  MRCompounds:  ***");
		Enumeration compounds = _usedCompounds.elements();
		while(compounds.hasMoreElements())
		{
			IMModelBase compound = (IMCompound)compounds.nextElement();
			System.out.println(compound.getName());
		}
		System.out.println("***  MRElements:  ***");
		Enumeration elements = _usedElements.elements();
		while(elements.hasMoreElements())
		{
			IMModelBase element = (IMElement)elements.nextElement();
			System.out.println(element.getName());
		}
		System.out.println("***  End Accountant  ***");
	}
}
