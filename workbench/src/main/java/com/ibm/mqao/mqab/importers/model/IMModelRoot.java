/*
 * Builds the import model for a set of selected messages. For each message DOM element it resolves
 * the first MRCompoundRef into a tree of compounds, type members and elements. All of them share
 * one IMAccountant, so each target is built once across all messages. Building runs in the
 * constructor; print() and printAccountant() then show the result.
 */
package com.ibm.mqao.mqab.importers.model;

import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IMModelRoot 
{
	private static final String CLASS_NAME = "com.ibm.mqao.mqab.importers.model.IMModelRoot";
	
	private IMAccountant _accountant = null;
	private DevelopmentModel _model = null;
	private Vector _rootCompRefs = new Vector();
	private Vector _messages = new Vector();

	public IMModelRoot(DevelopmentModel theModel, Vector msgs)
	{
    _model = theModel;
    // The given vector replaces the empty default; it must be non-null and hold Element objects,
    // since build() casts each entry.
    _messages = msgs;
		_accountant = new IMAccountant(theModel);
		build();
	}
	
	public void addRootCompRef(Element rootCompRef)
	{
		_rootCompRefs.addElement(rootCompRef);
	}
	
	public void build()
	{
    for(int i = 0; i < _messages.size(); i++)
    {
      Element msg = (Element)_messages.elementAt(i);
      // Null entries are skipped, and a message without any MRCompoundRef adds nothing.
      if(msg != null)
      {
          NodeList mrCompoundRefNodes = msg.getElementsByTagName("MRCompoundRef");
          if(mrCompoundRefNodes.getLength() >  0)
          {
						Element mrCompoundRefElement = (Element)mrCompoundRefNodes.item(0);
						IMCompoundRef compoundRef;
						compoundRef = new IMCompoundRef(mrCompoundRefElement, _accountant);
						compoundRef.build();
						_rootCompRefs.addElement(compoundRef);
          }
      }
    }
	}
	
	public void print()
	{
		// Prints each root ref at zero indent, in message order.
		for(int i = 0; i < _rootCompRefs.size(); i ++)
		{
			((IMModelBase)_rootCompRefs.elementAt(i)).print("");
		}
	}
	public void printAccountant()
	{
		_accountant.print();
	}
}
