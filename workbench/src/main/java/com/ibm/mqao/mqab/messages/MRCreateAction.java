package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.model.IAppMessageKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * New: a new entity of the definition's tag ("element") in its collection ("collection", by
 * default "<element>Collection") of the selected message set, named in the create smart guide.
 */
public class MRCreateAction extends C3MLMenuAction implements IAppMessageKey
{
  protected Element m_Definition;

  public MRCreateAction (Tool t, Element def)
  {
    super (t);
    m_Definition = def;
  }

  public void run ()
  {
    Element sel = getSelectedElement();
    IBaseModel model = getModel();
    if (sel == null || !(model instanceof BaseModel))
      return;
    BaseModel bm = (BaseModel)model;
    String tag = m_Definition.getAttribute("element");
    String colTag = m_Definition.getAttribute("collection");
    Element coll = findCollection(bm, sel, colTag.length() > 0 ? colTag : tag + "Collection");
    if (coll == null)
    {
      ToolkitApplication app = ToolkitApplication.getToolkitApplication();
      app.displayError(app.getFrame(), MRADD_ERROR1);
    }
    else if (isEditable(bm, coll))
      openSmartGuide(bm, coll, tag);
  }

  protected void openSmartGuide (BaseModel bm, Element coll, String tag)
  {
    new MRCreateSmartGuide(m_Tool, bm, coll, tag, false);
  }

  /**
   * The collection of the tag: the element or one of its ancestors, or a child of one of them (of
   * the entity, for a reference or an MRWksProject); null if none.
   */
  static Element findCollection (BaseModel bm, Element sel, String colTag)
  {
    for (Node n = sel; n instanceof Element; n = n.getParentNode())
    {
      Element e = (Element)n;
      // the workspace's listing of a set (in its MRWksProject) is not the set's own collection
      Node up = e.getParentNode();
      if (e.getTagName().equals(colTag) && !(up instanceof Element && ((Element)up).getTagName().equals(MRConstants.MR_WKS_PROJECT)))
        return e;
      // a message set in the workspace stands in an MRWksProject, beside the workspace's own collection
      Element entity = e.getTagName().equals(MRConstants.MR_WKS_PROJECT) ? MRAddElementAction.child(e, MRConstants.MR_PROJECT_REF) : e;
      try
      {
        entity = bm.resolveReference(entity);
      }
      catch (RuntimeException x)
      {
      }
      Element c = (entity == null) ? null : MRAddElementAction.child(entity, colTag);
      if (c != null)
        return c;
    }
    return null;
  }
}
