package com.ibm.ivm.tools.tree;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuContribution;
import com.ibm.ivm.tools.app.C3MLTool;
import com.ibm.ivm.tools.app.C3MLToolBarContribution;
import com.ibm.ivm.tools.app.RunnableFireLinkEvent;
import com.ibm.ivm.tools.common.ITransfer;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.AbstractApplicationModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A tool showing a tree over the XML model: the root element of the subclass, and below it the
 * elements its filter lets through. Children are read when a node is first opened. Selecting a
 * node tells the other tools (XMLNodeEvent type 1); a model load or change (types 3, 2) rebuilds
 * the tree, keeping the opened nodes and the selection.
 */
public abstract class BaseTreeView extends Tool implements C3MLTool, ITransfer
{
	protected Component tree;
	protected TreeNodeFilter fTreeFilter;
	/** true while a link event is handled, so the selection it makes is not sent back */
	protected boolean m_handlingEvent = false;
	protected Hashtable m_icons = new Hashtable();

	public BaseTreeView()
	{
		super();
		JTree jtree = new JTree(new DefaultTreeModel(null));
		tree = jtree;
		// The Edit menu's accelerators, not the tree's own transfer keys, take Ctrl+X, Ctrl+C and Ctrl+V.
		String[] editKeys = { "ctrl X", "ctrl C", "ctrl V" };
		for (int i = 0; i < editKeys.length; i++)
			jtree.getInputMap().put(KeyStroke.getKeyStroke(editKeys[i]), "none");
		jtree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean focus)
			{
				super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
				if (value instanceof XMLTreeNode)
				{
					Element el = ((XMLTreeNode)value).getElement();
					setText(getNodeText(el));
					ImageIcon icon = getNodeIcon(el);
					if (icon != null)
						setIcon(icon);
				}
				return this;
			}
		});
		jtree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				ElementVector sel = getSelection();
				if (!m_handlingEvent && sel.size() > 0)
					fireLinkEvent(getSelectedEvent(sel.item(0)));
			}
		});
		jtree.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}
			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
		jtree.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				SwingUtilities.invokeLater(new RunnableFireLinkEvent(BaseTreeView.this, getSelection()));
			}
		});
	}

	//------------------------------------------------------------------------
	// Hooks
	//------------------------------------------------------------------------
	/** The element shown as the root of the tree. */
	protected abstract Element getRootElement();

	public TreeNodeFilter getTreeNodeFilter()
	{
		return fTreeFilter;
	}

	/** The pop-up menu for a tree item, or null for none. */
	public MenuData createPopupMenuData(Element treeItem)
	{
		return null;
	}

	public C3MLMenuContribution createMenuContribution()
	{
		return new C3MLMenuContribution(this);
	}

	public C3MLToolBarContribution createToolBarContribution()
	{
		return new C3MLToolBarContribution(this);
	}

	/** The text of a node: the display name, the tag if the model cannot give one. */
	protected String getNodeText(Element el)
	{
		IBaseModel model = getModel();
		try
		{
			return model.getElementDisplayName(el);
		}
		catch (RuntimeException e)
		{
			return el.getTagName();
		}
	}

	/** The icon named by the element's icon attribute (a file relative to the working directory). */
	protected ImageIcon getNodeIcon(Element el)
	{
		String name = el.getAttribute("icon");
		if (name.length() == 0)
			return null;
		ImageIcon icon = (ImageIcon)m_icons.get(name);
		if (icon == null && new File(name).exists())
		{
			icon = new ImageIcon(name);
			m_icons.put(name, icon);
		}
		return icon;
	}

	/** The elements shown below an element: its child elements that the filter lets through. */
	protected Vector getChildElements(Element parent)
	{
		Vector v = new Vector();
		IBaseModel model = getModel();
		TreeNodeFilter filter = getTreeNodeFilter();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && (filter == null || filter.isNodeIncluded(model, (Element)n)))
				v.addElement(n);
		}
		return v;
	}

	/** The tree node of an element; loads its children when first asked for them. */
	public class XMLTreeNode extends DefaultMutableTreeNode
	{
		protected boolean m_loaded = false;

		public XMLTreeNode(Element el)
		{
			super(el);
			TreeNodeFilter filter = getTreeNodeFilter();
			setAllowsChildren(filter == null || filter.allowsChildren(getModel(), el));
		}

		public Element getElement()
		{
			return (Element)getUserObject();
		}

		protected void load()
		{
			if (!m_loaded)
			{
				m_loaded = true;
				if (getAllowsChildren())
				{
					Vector v = getChildElements(getElement());
					for (int i = 0; i < v.size(); i++)
						add(new XMLTreeNode((Element)v.elementAt(i)));
				}
			}
		}

		public int getChildCount()
		{
			load();
			return super.getChildCount();
		}

		public TreeNode getChildAt(int index)
		{
			load();
			return super.getChildAt(index);
		}

		public int getIndex(TreeNode child)
		{
			load();
			return super.getIndex(child);
		}

		public Enumeration children()
		{
			load();
			return super.children();
		}

		public boolean isLeaf()
		{
			return !getAllowsChildren();
		}

		/** The tag, so that a path tells the kinds of its nodes. */
		public String toString()
		{
			return getElement().getTagName();
		}
	}

	//------------------------------------------------------------------------
	// Tool
	//------------------------------------------------------------------------
	protected Component createComponent()
	{
		return new JScrollPane(tree);
	}

	public void customize()
	{
		super.customize();
		if (tree instanceof JTree)
			((JTree)tree).setToggleClickCount(2);
	}

	public void activate()
	{
		super.activate();
		try
		{
			refresh();
		}
		catch (RuntimeException e)
		{
			// no model yet: the load event builds the tree
		}
	}

	/** A load of the model rebuilds the tree; a change below a node rebuilds from there on. */
	protected void dispatchLinkEvent(LinkEvent event)
	{
		m_handlingEvent = true;
		try
		{
			if (event instanceof XMLNodeEvent && (event.getEventType() == XMLNodeEvent.LOADED
				|| event.getEventType() == XMLNodeEvent.CHANGED))
				refresh();
			super.dispatchLinkEvent(event);
		}
		finally
		{
			m_handlingEvent = false;
		}
	}

	//------------------------------------------------------------------------
	// Tree
	//------------------------------------------------------------------------
	public Component getTree()
	{
		return tree;
	}

	/** The model of the tool: its entry in the application model. */
	public IBaseModel getModel()
	{
		Object m = getDefaultModel();
		if (m instanceof AbstractApplicationModel)
			m = ((AbstractApplicationModel)m).getModel(this);
		return (m instanceof IBaseModel) ? (IBaseModel)m : null;
	}

	/** Rebuilds the tree from the root element, opening again the nodes that were open. */
	public void refresh()
	{
		JTree jtree = (JTree)tree;
		Element root = getRootElement();
		Vector expanded = new Vector();
		TreePath[] selected = jtree.getSelectionPaths();
		DefaultTreeModel model = (DefaultTreeModel)jtree.getModel();
		if (model.getRoot() != null)
		{
			Enumeration e = jtree.getExpandedDescendants(new TreePath(model.getRoot()));
			while (e != null && e.hasMoreElements())
				expanded.addElement(e.nextElement());
		}
		boolean handling = m_handlingEvent;
		m_handlingEvent = true;
		try
		{
			model.setRoot((root != null) ? new XMLTreeNode(root) : null);
			for (int i = 0; i < expanded.size(); i++)
			{
				TreePath p = findPath((TreePath)expanded.elementAt(i));
				if (p != null)
					jtree.expandPath(p);
			}
			for (int i = 0; selected != null && i < selected.length; i++)
			{
				TreePath p = findPath(selected[i]);
				if (p != null)
					jtree.addSelectionPath(p);
			}
		}
		finally
		{
			m_handlingEvent = handling;
		}
	}

	/** The path of the new tree whose nodes hold the same elements as the old path, or null. */
	protected TreePath findPath(TreePath old)
	{
		Object[] nodes = old.getPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)((JTree)tree).getModel().getRoot();
		if (node == null || node.getUserObject() != ((DefaultMutableTreeNode)nodes[0]).getUserObject())
			return null;
		TreePath path = new TreePath(node);
		for (int i = 1; i < nodes.length; i++)
		{
			Object el = ((DefaultMutableTreeNode)nodes[i]).getUserObject();
			DefaultMutableTreeNode next = null;
			for (int c = 0; next == null && c < node.getChildCount(); c++)
			{
				if (((DefaultMutableTreeNode)node.getChildAt(c)).getUserObject() == el)
					next = (DefaultMutableTreeNode)node.getChildAt(c);
			}
			if (next == null)
				return null;
			node = next;
			path = path.pathByAddingChild(node);
		}
		return path;
	}

	/** The element of the node at a point of the tree (while it shows), or null. */
	public Object getDragObject(Point pt)
	{
		if (!tree.isShowing())
			return null;
		TreePath path = ((JTree)tree).getPathForLocation(pt.x, pt.y);
		return (path == null) ? null : ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
	}

	protected void showPopup(MouseEvent e)
	{
		if (!e.isPopupTrigger())
			return;
		JTree jtree = (JTree)tree;
		TreePath path = jtree.getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		jtree.setSelectionPath(path);
		MenuData md = createPopupMenuData((Element)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
		if (md != null && md.getMenuItemCount() > 0)
			md.createPopupMenu().show(jtree, e.getX(), e.getY());
	}

	//------------------------------------------------------------------------
	// C3MLTool, ITransfer
	//------------------------------------------------------------------------
	public ElementVector getSelection()
	{
		ElementVector v = new ElementVector();
		TreePath[] paths = ((JTree)tree).getSelectionPaths();
		for (int i = 0; paths != null && i < paths.length; i++)
			v.append((Element)((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject());
		return v;
	}

	public LinkEvent getSelectedEvent(Element elem)
	{
		TreePath path = ((JTree)tree).getSelectionPath();
		return new XMLNodeEvent(this, XMLNodeEvent.SELECTED, (path != null) ? path.toString() : "", elem);
	}
}
