package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.BasePage;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.DefaultTextListener;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.BaseSmartGuide;
import com.ibm.ivm.tools.common.TextFieldWithoutEnterKeymap;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.mqao.mqab.app.IAppConstants;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.text.MessageFormat;

import javax.swing.JLabel;

import org.w3c.dom.Element;

/**
 * The create smart guide: one page asking the name of a new tag entity of a collection. A quick
 * message (from a "createSG" definition) also gets its own compound type "<name>_type".
 */
public class MRCreateSmartGuide extends BaseSmartGuide implements MRConstants
{
  protected String m_Tag;
  protected boolean m_Quick;
  protected TextFieldWithoutEnterKeymap m_Name;

  public MRCreateSmartGuide (Tool tool, BaseModel model, Element collection, String tag, boolean quick)
  {
    super (tool, model, collection, null);
    m_Tag = tag;
    m_Quick = quick;
    Application a = tool.getApplication();
    setTitle(MessageFormat.format(a.getString("c3ml.sg.CreateBanner"), new Object[] {TagNamesBundle.getInstance().getString(tag)}));
    m_Name = new TextFieldWithoutEnterKeymap("");
    final JLabel label = new JLabel(a.getString("c3ml.sg.CreatePrompt"));
    BasePage page = new BasePage(this)
    {
      {
        addToCell(label, 1, 1, 1, 1, 0, 0);
        addToCell(m_Name, 2, 1, 1, 1, 1, 0);
      }

      protected boolean done ()
      {
        return create(m_Name.getText().trim());
      }

      protected String getHelpElementName ()
      {
        return IAppConstants.HELP_CREATE_SMARTGUIDE_DIALOG;
      }

      protected void setPageCompleteStatus ()
      {
        setPageComplete(m_Name.getText().trim().length() > 0);
      }
    };
    m_Name.getDocument().addDocumentListener(new DefaultTextListener(page));
    page.setPageComplete(false);
    addPage(page);
    setModal(true);
    showCentered();
  }

  /** Creates the entity unless the name is in use in the collection (then says so). */
  protected boolean create (String name)
  {
    // a message set stands in the workspace as an MRWksProject
    if (m_model.hasDuplicateName(m_parent, m_Tag, name)
      || m_Tag.equals("MRProject") && m_model.hasDuplicateName(m_parent, MR_WKS_PROJECT, name))
    {
      ToolkitApplication app = ToolkitApplication.getToolkitApplication();
      app.displayError(this, MessageFormat.format(app.getApplication().getString("c3ml.msg.NameInUse"), new Object[] {name}), false);
      return false;
    }
    create((BaseModel)m_model, m_parent, m_Tag, name, m_Quick);
    return true;
  }

  /**
   * A new tag entity named name in the collection; with quick, a compound type "<name>_type" in
   * the message set's type collection becomes its type.
   */
  public static Element create (BaseModel bm, Element coll, String tag, String name, boolean quick)
  {
    Element e = bm.createEntity(coll, tag);
    e.setAttribute("xmi.label", name);
    Element types = quick ? MRCreateAction.findCollection(bm, coll, "MRTypeCollection") : null;
    if (types != null)
    {
      Element type = bm.createEntity(types, "MRCompound");
      type.setAttribute("xmi.label", name + "_type");
      bm.addEntity(types, type);
      Element ref = (Element)e.getOwnerDocument().importNode(bm.createReference(type), false);
      Element old = MRAddElementAction.child(e, MR_COMPOUND_REF);
      if (old != null)
        e.replaceChild(ref, old);
      else
        e.appendChild(ref);
    }
    if (tag.equals("MRProject"))
      bm.add(coll, e);
    else
      bm.addEntity(coll, e);
    ToolkitApplication.getToolkitApplication().getUndoManager().nodeInserted(coll, coll.getLastChild());
    C3MLUndoManager.refreshViews(coll);
    // a new message is also listed in the workspace's message collection of its set, as the importers list theirs
    Element list = tag.equals("MRMessage") ? ((DevelopmentModel)bm).getWksMessageCollection(coll.getOwnerDocument().getDocumentElement()) : null;
    if (list != null)
    {
      list.appendChild(bm.createReference(e));
      ToolkitApplication.getToolkitApplication().getUndoManager().nodeInserted(list, list.getLastChild());
      C3MLUndoManager.refreshViews(list);
    }
    return e;
  }
}
