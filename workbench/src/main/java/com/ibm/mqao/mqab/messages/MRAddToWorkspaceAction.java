/*
 * Offers the stored entities of the definition's tag that the workspace collection for that tag
 * does not yet refer to, and adds a reference to the one picked. run finds the collection, gathers
 * candidates with the inherited findDocuments and drops those that refersTo finds. It then asks
 * the user with choose, and addToWorkspace inserts the new reference.
 */
package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import org.w3c.dom.Element;

/**
 * Add to Workspace: a reference to a shared (stored) entity of the definition's tag, e.g. a
 * message set, put in the workspace collection of that tag.
 */
public class MRAddToWorkspaceAction extends MRAddElementAction
{
  public MRAddToWorkspaceAction (Tool t, Element def)
  {
    super (t, def);
  }

  public void run ()
  {
    IBaseModel model = getModel();
    if (!(model instanceof BaseModel))
      return;
    BaseModel bm = (BaseModel)model;
    String tag = m_Definition.getAttribute("element");
    Element sel = getSelectedElement();
    // A selected collection of the matching tag is used first; otherwise the model is searched by
    // tag name.
    Element coll = (sel != null && sel.getTagName().equals(tag + "Collection")) ? sel : bm.getElementByTagName(tag + "Collection");
    // The collection must be in the Workspace element's document, so references are never added to
    // another document.
    if (coll == null || coll.getOwnerDocument() != bm.getElementByTagName("Workspace").getOwnerDocument())
    {
      showError(MRADD_ERROR1);
      return;
    }
    ElementVector choices = findDocuments(bm, bm.getStorePath(coll, tag), tag);
    ElementVector missing = new ElementVector();
    for (int i = 0; i < choices.getLength(); i++)
      if (!refersTo(coll, choices.item(i).getAttribute("href")))
        missing.append(choices.item(i));
    if (missing.getLength() == 0)
    {
      // With no candidates at all the key is MRADD_ERROR5; when every candidate is already
      // referenced it is ERROR_ALLREADY_ADDED.
      showError(choices.getLength() == 0 ? MRADD_ERROR5 : ERROR_ALLREADY_ADDED);
      return;
    }
    Element ref = choose(bm, tag, missing);
    if (ref != null)
      addToWorkspace(bm, coll, ref);
  }

  /** Puts a reference to the shared entity in the workspace collection. */
  public void addToWorkspace (BaseModel bm, Element coll, Element ref)
  {
    Element added = bm.createReference(ref);
    // A project reference is replaced by the element that createWksProject builds from it.
    if (bm instanceof DevelopmentModel && added.getTagName().equals(MR_PROJECT_REF))
      added = ((DevelopmentModel)bm).createWksProject(added);
    coll.appendChild(added);
    getUndoManager().nodeInserted(coll, added);
    C3MLUndoManager.refreshViews(coll);
  }
}
