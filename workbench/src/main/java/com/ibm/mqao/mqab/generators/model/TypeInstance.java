package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;

import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TypeInstance
{
  public static final TypeInstance[] EMPTYARRAY = new TypeInstance[]{};

  // root instance for a message
  TypeInstance(IBaseModel model, TypeInstanceContainer container, Element message)
  {
    xPath = "Root";
    xName = message.getAttribute("xmi.label");
    Element tmp = (Element)message.getElementsByTagName("MRCompoundRef").item(0);
    xRepresents = model.resolveReference(tmp);  
    xSrcLanguage = GeneratorHelper.getSourceLanguage(xRepresents);
    container.addTypeInstance(this);
  }

  // used by buildTypeTree
  TypeInstance(IBaseModel model, TypeInstanceContainer container, Element tmember, TypeInstance parent) throws Exception
  {
    xElement = tmember; 
    // Resolution uses the static xModel shared by all instances, not the model argument.
    xRepresents = GeneratorHelper.resolveTypeMember(xModel, tmember);
    xName = xRepresents.getAttribute("xmi.label");  
    AdapterGenerator.getInstance().updateMsgProgress("Adding " + xName);
    // The counter only advances while the next value is below the range limit; with a limit of 100
    // it stops at 99.
    if ((AdapterGenerator.getInstance().getCurrent() + 1) < AdapterGenerator.getInstance().getRangeLimit())
      AdapterGenerator.getInstance().setCurrent(AdapterGenerator.getInstance().getCurrent() + 1);
    AdapterGenerator.getInstance().updateProgress();
    xSrcLanguage = GeneratorHelper.getSourceLanguage(xRepresents);
    if (parent != null)
    {
      xParent = parent;
      // Paths are dot-joined member UUIDs under the parent, for example "Root.u1.u2".
      xPath = parent.getPath() + "." + tmember.getAttribute("xmi.uuid");
    } else
    {
      xPath = tmember.getAttribute("xmi.uuid");
    }
    container.addTypeInstance(this);
  }
  // add child TypeInstances, then call buildTypeTree on child to add its children
  void buildTypeTree(IBaseModel model, TypeInstanceContainer container, Stack path) throws Exception
  {
    // if it is an element to a simple type then we're at a leaf.
    // if it is an element to a compound then we need to look at its
    // members
    String repr = xRepresents.getTagName();
    Element ele = xRepresents;
    if ("MRElement".equals(repr)) {
      // if it is a reference to a simple then we're at a leaf
      if (xRepresents.getElementsByTagName("MRSimpleRef").getLength() > 0)
        // we're at a leaf so return
        return;
      //if it is a reference to a compoundref then we need to look at members
      // otherwise we're at a leaf
      NodeList refs = xRepresents.getElementsByTagName("MRCompoundRef");
      if (refs.getLength() <= 0)
        // we're at a leaf so return
        return;
      ele = xModel.resolveReference((Element)refs.item(0));
      // now ele is the Compound
    } else if ("MRSimple".equals(repr))
      return;

    NodeList tMembers = ele.getElementsByTagName("MRTypeMember");
    Vector typeTree = new Vector();
    // The stack holds the type members from the root down to here, so repeated members can be
    // spotted; the root pushes null.
    path.push(xElement);
    for (int i = 0; i < tMembers.getLength(); i++)
    {
      Element eTmember = (Element)tMembers.item(i);
      // check to see if we're returning on a recurring structure
      if (path.contains(eTmember))
      {
        path.pop();
        return;
      }
      TypeInstance ti= new TypeInstance(model, container, eTmember, this);    
      ti.buildTypeTree(model, container, path);
      typeTree.addElement(ti);
    }
    // Pop before returning so the caller's stack matches what it passed in.
    path.pop();
    if (typeTree.size() > 0)
    {
      xChildren = new TypeInstance[typeTree.size()];
      typeTree.copyInto(xChildren);
    }
  }
  public TypeInstance[] getChildren()
  {
    return xChildren;
  }
  /**
   * Returns -1 when no maxOccurs is given. A non-numeric value throws NumberFormatException.
   */
  public int getMaxOccurs()
  {
    if (xElement != null)
    {
      NodeList st = xElement.getElementsByTagName("MRTypeMember_maxOccurs");
      if (st.getLength() > 0)
      {
        Element tmp = (Element)st.item(0);
        String temp = tmp.getAttribute("value");
        if (!"".equals(temp))
          return Integer.parseInt(temp);
      }
    }
    return -1;
  }
  /**
   * Returns 0 when no minOccurs is given. A non-numeric value throws NumberFormatException.
   */
  public int getMinOccurs()
  {
    if (xElement != null)
    {
      NodeList st = xElement.getElementsByTagName("MRTypeMember_minOccurs");
      if (st.getLength() > 0)
      {
        Element tmp = (Element)st.item(0);
        String temp = tmp.getAttribute("value");
        if (!"".equals(temp))
          return Integer.parseInt(temp);
      }
    }
    return 0;
  }
  public String getName()
  {
    return xName;
  }
    
  public TypeInstance getParent()
  {
    return xParent;
  }
  
  public String getPath() {
    return xPath;
  }
  public Element getRepresents() 
  {
    return xRepresents;
  }
  
  public short getSrcLanguage()
  {
     return xSrcLanguage;
  }
  public Element getTypeMember()
  {
    return xElement;
  }
  /**
   * Returns Vector of MRValidValueMember's
   * else returns null if none
   */ 
  public Vector getValidValueMembers()
  {
    NodeList vv = null;
    // A message path member takes precedence: its context tag's valid values replace those of the
    // represented element.
    if (xMessagePathMember != null)
    {
      Element mpref = (Element)xMessagePathMember.getElementsByTagName("MRContextTagRef").item(0);
      Element tag = xModel.resolveReference(mpref);
      vv = tag.getElementsByTagName("MRValidValueMember");
    } else
    {
      vv = xRepresents.getElementsByTagName("MRValidValueMember");
    }
    if (vv == null || vv.getLength() == 0)
      return null;
    Vector valid = new Vector(vv.getLength());
    for (int i = 0; i < vv.getLength(); i++)
      valid.addElement(vv.item(i));
    return valid;

  }
  public boolean isRepeatable()
  {
    if (xElement != null)
    {
      NodeList nl = xElement.getElementsByTagName("MRTypeMember_repeatInd");
      if (nl.getLength() > 0)
      {
        Element tmp = (Element)nl.item(0);
        // The match is case-insensitive; a missing or other value means not repeatable.
        if ("TRUE".equalsIgnoreCase(tmp.getAttribute("value")))
          return true;
      }
    }
    return false;
  }
  public boolean isUsed()
  {
    return xUsed;
  }
  public void setUsed(boolean val)
  {
    xUsed = val;
  }
  //============================================================
  //
  // Instance variables
  //
  //============================================================
  protected TypeInstance[] xChildren = EMPTYARRAY;
  protected TypeInstance   xParent = null;
  protected String         xPath = "";
  protected Element        xElement = null;
  protected Element        xMessagePathMember = null;
  protected String         xName;
  protected Element        xRepresents = null;
  protected boolean        xUsed = false;
  protected short          xSrcLanguage;
  protected static IBaseModel  xModel;
}
