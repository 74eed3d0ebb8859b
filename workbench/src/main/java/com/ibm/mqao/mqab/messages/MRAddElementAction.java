package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.model.IAppMessageKey;
import com.ibm.xml.parser.TXDocument;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Add: a reference to an existing element (or compound type) of the message set, as a new
 * member of the compound type of the selection (a compound, or a message's type). The
 * definition's "element" is the tag of the entities offered.
 */
public class MRAddElementAction extends C3MLMenuAction implements IAppMessageKey, MRConstants
{
  protected Element m_Definition;

  public MRAddElementAction (Tool t, Element def)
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
    String error = MRADD_ERROR1;
    Element compound = getCompound(bm, sel);
    if (compound != null)
    {
      if (!isEditable(bm, compound))
        return;
      if (!tag.equals("MRElement") && !tag.equals("MRCompound"))
        error = MRADD_ERROR3;
      else
      {
        ElementVector choices = findDocuments(bm, getMessageSetPath(bm, compound) + "/" + tag, tag);
        if (choices.getLength() == 0)
          error = MRADD_ERROR5;
        else
        {
          Element ref = choose(bm, tag, choices);
          if (ref == null)
            return;
          error = add(bm, compound, ref);
        }
      }
    }
    if (error != null)
      showError(error);
  }

  /** The compound type members are added to: the selected compound or the selected message's type. */
  protected Element getCompound (BaseModel bm, Element sel)
  {
    try
    {
      if (sel.getTagName().equals(MR_MESSAGE_REF) && ToolsModelUtil.isReference(sel))
        sel = child(bm.resolveReference(sel), MR_COMPOUND_REF);
      if (sel != null && sel.getTagName().equals(MR_COMPOUND_REF) && ToolsModelUtil.isReference(sel))
        return bm.resolveReference(sel);
    }
    catch (RuntimeException e)
    {
    }
    return null;
  }

  static Element child (Element parent, String tag)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && n.getNodeName().equals(tag))
        return (Element)n;
    return null;
  }

  /** The store path of the message set holding an entity: its href less "<Tag>/<id>". */
  static String getMessageSetPath (BaseModel bm, Element entity)
  {
    String href = bm.getDocumentHref(entity);
    return BaseModel.collectionOf(BaseModel.collectionOf(href != null ? href : bm.getHref(entity)));
  }

  /**
   * References to the tag documents of a store collection: the stored ones (in team mode those of
   * both repositories) and the ones added since the last save, each once.
   */
  static ElementVector findDocuments (BaseModel bm, String path, String tag)
  {
    ElementVector all = bm.isUsingWebRepository()
      ? bm.getRepository().getDocumentReferences(bm, null, tag, null)
      : bm.getOnServerDocReferences(path, tag);
    ElementVector added = bm.getNewDocReferences(tag);
    for (int i = 0; i < added.getLength(); i++)
      all.append(added.item(i));
    ElementVector found = new ElementVector();
    String hrefs = " ";
    for (int i = 0; i < all.getLength(); i++)
    {
      String href = all.item(i).getAttribute("href");
      if (href.startsWith(path + "/") && hrefs.indexOf(" " + href + " ") < 0)
      {
        found.append(all.item(i));
        hrefs += href + " ";
      }
    }
    return found;
  }

  /** Does the element or any element below it refer to the href? */
  static boolean refersTo (Element e, String href)
  {
    if (ToolsModelUtil.isReference(e) && e.getAttribute("href").equals(href))
      return true;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && refersTo((Element)n, href))
        return true;
    return false;
  }

  /**
   * Adds a member holding the reference to the compound; the error key when it may not be added
   * (the compound itself, or already a member), else null.
   */
  public String add (BaseModel bm, Element compound, Element ref)
  {
    String href = ref.getAttribute("href");
    if (href.equals(bm.getDocumentHref(compound)))
      return MRADD_ERROR4;
    if (refersTo(compound, href))
      return MRADD_ERROR2;
    Element member = bm.createNode((TXDocument)compound.getOwnerDocument(), MR_TYPE_MEMBER);
    member.setAttribute("xmi.label", bm.getElementDisplayName(ref));
    member.appendChild(compound.getOwnerDocument().importNode(ref, false));
    compound.appendChild(member);
    getUndoManager().nodeInserted(compound, member);
    C3MLUndoManager.refreshViews(compound);
    return null;
  }

  /** Asks which of the references to take; null when cancelled. */
  protected Element choose (BaseModel bm, String tag, ElementVector choices)
  {
    String[] names = new String[choices.getLength()];
    for (int i = 0; i < names.length; i++)
      names[i] = bm.getElementDisplayName(choices.item(i));
    ToolkitApplication app = ToolkitApplication.getToolkitApplication();
    Object choice = JOptionPane.showInputDialog(app.getFrame(), TagNamesBundle.getInstance().getString(tag),
      app.getApplication().getString("c3ml.cmd.Add").replace("&", ""), JOptionPane.QUESTION_MESSAGE,
      null, names, names[0]);
    for (int i = 0; i < names.length; i++)
      if (names[i] == choice)
        return choices.item(i);
    return null;
  }

  protected void showError (String key)
  {
    ToolkitApplication app = ToolkitApplication.getToolkitApplication();
    app.displayError(app.getFrame(), key);
  }
}
