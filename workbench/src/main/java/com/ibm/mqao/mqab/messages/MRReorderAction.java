/*
 * Moves an MRTypeMember one place up or down inside a parent whose tag is the definition's
 * "element" attribute. run gets the member from the selection and checks that it is editable. It
 * then asks for a direction and calls move, which reinserts the member past its nearest
 * MRTypeMember sibling and records the removal and insertion with the undo manager.
 */
package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.model.IAppMessageKey;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reorder: moves the selected member of a compound (the definition's "element") one place up or
 * down among the members.
 */
public class MRReorderAction extends C3MLMenuAction implements IAppMessageKey, MRConstants
{
  protected Element m_Definition;

  public MRReorderAction (Tool t, Element def)
  {
    super (t);
    m_Definition = def;
  }

  public void run ()
  {
    Element sel = getSelectedElement();
    IBaseModel model = getModel();
    if (sel == null || model == null)
      return;
    Element member = getMember(sel);
    // The default error covers a selection outside a member; a non-editable member or a cancelled
    // choice returns silently.
    String error = MRREORDER_ERROR1;
    if (member != null)
    {
      if (!isEditable(model, member))
        return;
      int up = chooseDirection(model, sel);
      if (up < 0)
        return;
      // Index 0 is the Up button, so up == 0 means move up.
      error = move(member, up == 0);
    }
    if (error != null)
    {
      ToolkitApplication app = ToolkitApplication.getToolkitApplication();
      app.displayError(app.getFrame(), error);
    }
  }

  /** The member holding the selection: a member of an element of the definition's tag; or null. */
  protected Element getMember (Element sel)
  {
    // A selected member is used as is; otherwise its parent is tried, so a reference directly
    // inside a member selects that member.
    Node n = sel.getTagName().equals(MR_TYPE_MEMBER) ? sel : sel.getParentNode();
    if (n instanceof Element && n.getNodeName().equals(MR_TYPE_MEMBER) && n.getParentNode() != null
        && n.getParentNode().getNodeName().equals(m_Definition.getAttribute("element")))
      return (Element)n;
    return null;
  }

  static Element sibling (Element member, boolean up)
  {
    Node n = up ? member.getPreviousSibling() : member.getNextSibling();
    // Text nodes and other tags between members are skipped.
    while (n != null && !n.getNodeName().equals(MR_TYPE_MEMBER))
      n = up ? n.getPreviousSibling() : n.getNextSibling();
    return (Element)n;
  }

  /** Swaps the member with the one before (up) or after it; the error key when there is none. */
  public String move (Element member, boolean up)
  {
    Element other = sibling(member, up);
    if (other == null)
      return MRREORDER_ERROR1;
    Node parent = member.getParentNode();
    // The old next sibling is taken before removal so the undo manager can record where the member
    // stood.
    Node next = member.getNextSibling();
    parent.removeChild(member);
    getUndoManager().nodeRemoved(parent, member, next);
    // For up, the member goes before other. For down, it goes before other's next sibling; DOM
    // appends when that is null. Example: members A, B, C with B moved down gives other = C and
    // then A, C, B.
    parent.insertBefore(member, up ? other : other.getNextSibling());
    getUndoManager().nodeInserted(parent, member);
    C3MLUndoManager.refreshViews(parent);
    return null;
  }

  /** 0 up, 1 down, -1 cancelled. */
  protected int chooseDirection (IBaseModel model, Element sel)
  {
    Application a = m_Tool.getApplication();
    String[] options = { a.getString("Messages.Reorder.Up"), a.getString("Messages.Reorder.Down") };
    // The title strips the "&" and "..." from the menu label. Closing the dialog returns -1, which
    // run treats as cancel.
    return JOptionPane.showOptionDialog(ToolkitApplication.getToolkitApplication().getFrame(),
      MessageFormat.format(a.getString("Messages.Reorder.Prompt"), new Object[] {model.getElementDisplayName(sel)}),
      a.getString("Messages.popup.Reorder").replace("&", "").replace("...", ""), JOptionPane.DEFAULT_OPTION,
      JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
  }
}
