package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.Repository;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.model.XLink;

import org.w3c.dom.Element;

/**
 * Check Out: locks the document of the selection in the team repository for this user and works
 * on a local copy of it. A document another user holds is refused with c3ml.msg.DocumentLocked.
 */
public class MRCheckOutAction extends C3MLMenuAction
{
  public MRCheckOutAction (Tool t)
  {
    super (t);
  }

  public void run ()
  {
    Element sel = getSelectedElement();
    IBaseModel model = getModel();
    if (sel == null || !(model instanceof BaseModel))
      return;
    BaseModel bm = (BaseModel)model;
    Element doc = getDocumentElement(bm, sel);
    ToolkitApplication app = ToolkitApplication.getToolkitApplication();
    try
    {
      String msg = (doc == null) ? null : execute(bm, doc);
      if (msg != null)
        app.displayError(app.getFrame(), msg, false);
    }
    catch (ToolsModelException e)
    {
      app.displayError(app.getFrame(), e);
    }
  }

  /** The reference to the store document of the selection (the element, or its document's root); null if none. */
  static Element getDocumentElement (BaseModel bm, Element sel)
  {
    if (ToolsModelUtil.isReference(sel))
      return sel;
    Element root = sel.getOwnerDocument().getDocumentElement();
    return (bm.getDocumentHref(root) == null) ? null : root;
  }

  /** Checks out the document; the message to show when it is refused, else null. */
  public String execute (BaseModel bm, Element doc)
  {
    String href = bm.getDocumentHref(doc);
    String coll = BaseModel.collectionOf(href);
    Repository repo = bm.getRepository();
    XLink x = new XLink(href);
    if (repo.isDocumentLocked(coll, x) && !repo.isDocumentLockedByMe(coll, x))
      return ToolkitApplication.getToolkitApplication().getLockingMessage(bm, doc);
    if (repo.isNewDocument(coll, x) || repo.isDocumentLockedByMe(coll, x))
      return null;
    repo.checkout(coll, x, bm.resolveReference(doc));
    bm.forgetDocument(href);
    C3MLUndoManager.refreshViews(doc);
    return null;
  }
}
