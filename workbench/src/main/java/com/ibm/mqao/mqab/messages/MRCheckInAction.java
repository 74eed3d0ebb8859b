/*
 * Checks workspace documents into the team repository and lists the outcome per document. run
 * requires a BaseModel backed by a web repository, then chooseDocuments builds a filtered JTree of
 * the workspace with the current selection preselected and offers three scopes. collect gathers
 * the reference elements of the chosen scope without repeating an href. checkin sends each new or
 * self-locked document to the repository, and showResults displays the resulting table. A null
 * from chooseDocuments, meaning the dialog was cancelled, ends the action before any check-in.
 */
package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.C3MLUndoManager;
import com.ibm.ivm.tools.app.ResourceListItemData;
import com.ibm.ivm.tools.app.ResourceListTable;
import com.ibm.ivm.tools.app.ResourceListTableData;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.Repository;
import com.ibm.ivm.tools.model.ResourceProperties;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.model.XLink;
import com.ibm.mqao.mqab.app.CheckinDialogTreeNodeFilter;
import com.ibm.mqao.mqab.app.IAppConstants;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Check In: the user picks documents from the workspace (shown through
 * CheckinDialogTreeNodeFilter), the listed ones, all of the workspace or all local ones; each new
 * or checked-out document goes to the team repository, and the results are listed.
 */
public class MRCheckInAction extends C3MLMenuAction implements IAppConstants
{
  public MRCheckInAction (Tool t)
  {
    super (t);
  }

  public void run ()
  {
    IBaseModel model = getModel();
    if (!(model instanceof BaseModel))
      return;
    BaseModel bm = (BaseModel)model;
    ToolkitApplication app = ToolkitApplication.getToolkitApplication();
    try
    {
      // Without a web repository the error is raised as a ToolsModelException (key C3ML0005 plus
      // the operation name), so it reaches the same handler as repository failures.
      if (!bm.isUsingWebRepository())
        throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0005", Repository.class.getName() + ".checkin"));
      Vector refs = chooseDocuments(bm);
      // An empty vector still runs checkin and shows an empty table.
      if (refs != null)
        showResults(checkin(bm, refs));
    }
    catch (ToolsModelException e)
    {
      app.displayError(app.getFrame(), e);
    }
  }

  /** Adds the references at or below the element (through references to their entities) to refs. */
  static void collect (BaseModel bm, Element e, Vector refs)
  {
    if (ToolsModelUtil.isReference(e))
    {
      // Duplicates are judged by href, so two reference elements to one document add a single
      // entry. This also ends recursion when documents refer to each other: if A refers to B and B
      // back to A, the second A reference returns here.
      for (int i = 0; i < refs.size(); i++)
        if (((Element)refs.elementAt(i)).getAttribute("href").equals(e.getAttribute("href")))
          return;
      // The reference itself is stored, not its entity, because checkin reads the href and icon
      // from it.
      refs.addElement(e);
      try
      {
        // Continuing into the resolved entity finds references nested in the referenced document
        // as well.
        e = bm.resolveReference(e);
      }
      catch (RuntimeException x)
      {
        // A reference that cannot be resolved stays in the list, but its contents are not
        // searched.
        return;
      }
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        collect(bm, (Element)n, refs);
  }

  /**
   * Checks in every new or checked-out document of the references; one result row per document
   * (flagged when checked in, with the message when it failed).
   */
  public ResourceListTableData checkin (BaseModel bm, Vector refs)
  {
    Application a = m_Tool.getApplication();
    Repository repo = bm.getRepository();
    Vector items = new Vector();
    for (int i = 0; i < refs.size(); i++)
    {
      Element ref = (Element)refs.elementAt(i);
      String href = ref.getAttribute("href");
      String coll = BaseModel.collectionOf(href);
      XLink x = new XLink(href);
      // Documents that are neither new nor locked by this user, such as one another user has
      // checked out, are skipped without a result row.
      if (!repo.isNewDocument(coll, x) && !repo.isDocumentLockedByMe(coll, x))
        continue;
      ResourceProperties rp = new ResourceProperties(x, bm.getElementDisplayName(ref), ref.getAttribute("icon"), null);
      try
      {
        // The model forgets the href only after a successful check-in; a failed document is left
        // as it was.
        repo.checkin(coll, x, bm.resolveReference(ref), rp);
        bm.forgetDocument(href);
        items.addElement(new ResourceListItemData(rp, "", true));
      }
      catch (ToolsModelException e)
      {
        // A failure becomes a row with the exception message rather than ending the loop, so the
        // remaining documents are still tried.
        items.addElement(new ResourceListItemData(rp, e.getMessage(), false));
      }
    }
    // Views are refreshed whenever references were passed, even if every one was skipped.
    if (refs.size() > 0)
      C3MLUndoManager.refreshViews(bm.getElementByTagName("Workspace"));
    // The four headings match each row: name and type from the properties, then message and done
    // flag.
    return new ResourceListTableData(items, new String[] { a.getString(RESULT_TABLE_COL_NAME),
      a.getString(RESULT_TABLE_COL_TYPE), a.getString("CheckinResultMessage"), a.getString("CheckinResultDone") });
  }

  /** A tree node of the check-in dialog; its children are those the filter shows. */
  static DefaultMutableTreeNode createNode (BaseModel bm, CheckinDialogTreeNodeFilter filter, Element e)
  {
    // The anonymous subclass makes JTree label the node with the model's display name rather than
    // the element's own toString.
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(e)
    {
      public String toString ()
      {
        return bm.getElementDisplayName((Element)getUserObject());
      }
    };
    // Children are also added when the filter excludes this element itself, so an element the
    // filter does not include still shows its included descendants.
    if (filter.allowsChildren(bm, e) || !filter.isNodeIncluded(bm, e))
      addChildren(bm, filter, node, e);
    return node;
  }

  /** Children shown: the included ones; an excluded reference shows its entity's included children. */
  static void addChildren (BaseModel bm, CheckinDialogTreeNodeFilter filter, DefaultMutableTreeNode node, Element e)
  {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element c = (Element)n;
      if (filter.isNodeIncluded(bm, c))
        node.add(createNode(bm, filter, c));
      else if (ToolsModelUtil.isReference(c))
      {
        try
        {
          // Resolution failures are swallowed, so an unreadable document contributes no nodes.
          addChildren(bm, filter, node, bm.resolveReference(c));
        }
        catch (RuntimeException x)
        {
        }
      }
    }
  }

  /** Asks which documents to check in; null when cancelled. */
  protected Vector chooseDocuments (BaseModel bm)
  {
    Application a = m_Tool.getApplication();
    Element wks = bm.getElementByTagName("Workspace");
    JTree tree = new JTree(createNode(bm, new CheckinDialogTreeNodeFilter(), wks));
    ElementVector sel = getSelection();
    // getRowCount grows as rows expand, so this loop opens the whole tree from top to bottom. Each
    // row whose element is the very same object (==) as a selected element is preselected.
    for (int r = 0; r < tree.getRowCount(); r++)
    {
      tree.expandRow(r);
      Object el = ((DefaultMutableTreeNode)tree.getPathForRow(r).getLastPathComponent()).getUserObject();
      for (int i = 0; i < sel.getLength(); i++)
        if (sel.item(i) == el)
          tree.addSelectionPath(tree.getPathForRow(r));
    }
    // "List" is the default; grouping the buttons keeps exactly one selected.
    JRadioButton list = new JRadioButton(a.getString(MENU_DESC_FILE_CHECKIN_LIST), true);
    JRadioButton inWks = new JRadioButton(a.getString(MENU_DESC_FILE_CHECKIN_ALLINWKSP));
    JRadioButton all = new JRadioButton(a.getString(MENU_DESC_FILE_CHECKIN_ALL));
    ButtonGroup group = new ButtonGroup();
    JPanel options = new JPanel(new BorderLayout());
    group.add(list);
    group.add(inWks);
    group.add(all);
    options.add(list, BorderLayout.NORTH);
    options.add(inWks, BorderLayout.CENTER);
    options.add(all, BorderLayout.SOUTH);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(tree), BorderLayout.CENTER);
    panel.add(options, BorderLayout.SOUTH);
    String[] buttons = { a.getString(CHECKIN_BUTTON), a.getString("c3ml.dlg.CancelButton") };
    // showOptionDialog returns the pressed button's index. Anything but 0 (Cancel, or -1 when the
    // dialog is closed) counts as cancelled.
    if (JOptionPane.showOptionDialog(ToolkitApplication.getToolkitApplication().getFrame(), panel, a.getString(CHECKIN_TITLE),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]) != 0)
      return null;
    Vector refs = new Vector();
    if (all.isSelected())
    {
      // All local documents come straight from the repository, bypassing collect, so there is no
      // href filtering or recursion here.
      ElementVector local = bm.getRepository().getAllLocalDocumentReferences(bm);
      for (int i = 0; i < local.getLength(); i++)
        refs.addElement(local.item(i));
    }
    else if (inWks.isSelected())
      collect(bm, wks, refs);
    else
    {
      TreePath[] paths = tree.getSelectionPaths();
      // getSelectionPaths returns null when nothing is selected, which yields an empty list.
      for (int i = 0; paths != null && i < paths.length; i++)
        collect(bm, (Element)((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject(), refs);
    }
    return refs;
  }

  protected void showResults (ResourceListTableData data)
  {
    // The results table is shown in a plain message dialog with the same title as the check-in
    // dialog.
    JOptionPane.showMessageDialog(ToolkitApplication.getToolkitApplication().getFrame(),
      new ResourceListTable(data).getTablePane(), m_Tool.getApplication().getString(CHECKIN_TITLE),
      JOptionPane.PLAIN_MESSAGE);
  }
}
