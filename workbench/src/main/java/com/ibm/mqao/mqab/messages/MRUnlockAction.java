package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.Repository;
import com.ibm.ivm.tools.model.XLink;

import org.w3c.dom.Element;

/**
 * Unlock: gives up this user's lock on the document of the selection and drops the local copy
 * with its changes; the model goes back to the shared version.
 */
public class MRUnlockAction extends MRCheckOutAction
{
  public MRUnlockAction (Tool t)
  {
    super (t);
  }

  /** Unlocks the document; the message to show when this user does not hold it, else null. */
  public String execute (BaseModel bm, Element doc)
  {
    String href = bm.getDocumentHref(doc);
    String coll = BaseModel.collectionOf(href);
    Repository repo = bm.getRepository();
    XLink x = new XLink(href);
    if (!repo.isDocumentLockedByMe(coll, x))
      return ToolkitApplication.getToolkitApplication().getLockingMessage(bm, doc);
    repo.unlockDocument(coll, x, bm.resolveReference(doc));
    bm.forgetDocument(href);
    C3MLUndoManager.refreshViews(doc);
    return null;
  }
}
