/*
 * Holds the state shared by the import model nodes: the DOM element a node was built from, the
 * shared accountant, the node's name and the development model.
 */
package com.ibm.mqao.mqab.importers.model;

import com.ibm.mqao.mqab.model.DevelopmentModel;

import org.w3c.dom.Element;

public class IMModelBase 
{
  private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMModelBase";
  
	protected Element            _document     = null;
	protected IMAccountant       _accountant   = null;
	protected String             _name         = "";
	protected String             _uuid         = "";
  protected DevelopmentModel   _model        = null;
  
	public IMModelBase(Element theElement, IMAccountant theAccountant)
	{		
		_accountant = theAccountant;
		_document = theElement;
		// The name is the xmi.label attribute, the same value the refs use as accountant keys; DOM
		// returns an empty string when the attribute is absent.
		_name = theElement.getAttribute("xmi.label");
    // theAccountant must not be null, since its model is read here.
    _model = theAccountant.getModel();
	}
	
  // gets the name of the passed-in object
  public String getName()
  {
    return _name;	
  }
  
	/**
	 * Subclasses override this; the base prints nothing.
	 */
	public void print(String tabs)
	{		
	}
}
