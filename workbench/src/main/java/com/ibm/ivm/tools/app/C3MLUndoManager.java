package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivm.tools.common.XMLNodeEvent;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Undo manager of the model edits. The edit commands change the DOM first, then record here
 * what they did; undo and redo replay it and refresh the views.
 */
public class C3MLUndoManager extends UndoManager
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public C3MLUndoManager()
	{
	}

	/** Records the insertion of child under parent. */
	public void nodeInserted(Node parent, Node child)
	{
		addEdit(new NodeEdit(parent, child, null, true));
	}

	/** Records the removal of child from parent, where it stood before next (null: last). */
	public void nodeRemoved(Node parent, Node child, Node next)
	{
		addEdit(createRemoveEdit(parent, child, next));
	}

	public UndoableEdit createRemoveEdit(Node parent, Node child, Node next)
	{
		return new NodeEdit(parent, child, next, false);
	}

	/** Records the change of an attribute; its new value is the current one. */
	public void attributeChanged(Element elem, String name, String oldValue)
	{
		addEdit(createAttributeEdit(elem, name, oldValue));
	}

	public UndoableEdit createAttributeEdit(Element elem, String name, String oldValue)
	{
		return new AttributeEdit(elem, name, oldValue, elem.getAttribute(name));
	}

	/**
	 * Has the views of the frame rebuild the node's subtree (the model notes DOM changes itself).
	 */
	public static void refreshViews(Node node)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		if (app == null || !(app.getFrame() instanceof BrowserFrame))
			return;
		Object ctl = ((BrowserFrame) app.getFrame()).getController();
		if (ctl instanceof DefaultController)
			((DefaultController) ctl).fireLinkEventToAllTools(new XMLNodeEvent(ctl, XMLNodeEvent.CHANGED, "", node));
	}

	class NodeEdit extends AbstractUndoableEdit
	{
		Node m_Parent, m_Child, m_Next;
		boolean m_Insert;

		NodeEdit(Node parent, Node child, Node next, boolean insert)
		{
			m_Parent = parent;
			m_Child = child;
			m_Next = next;
			m_Insert = insert;
		}

		public void undo()
		{
			super.undo();
			apply(!m_Insert);
		}

		public void redo()
		{
			super.redo();
			apply(m_Insert);
		}

		private void apply(boolean insert)
		{
			if (insert)
				m_Parent.insertBefore(m_Child, (m_Next != null && m_Next.getParentNode() == m_Parent) ? m_Next : null);
			else
			{
				m_Next = m_Child.getNextSibling();
				m_Parent.removeChild(m_Child);
			}
			refreshViews(m_Parent);
		}
	}

	class AttributeEdit extends AbstractUndoableEdit
	{
		Element m_Element;
		String m_Name, m_Old, m_New;

		AttributeEdit(Element elem, String name, String oldValue, String newValue)
		{
			m_Element = elem;
			m_Name = name;
			m_Old = oldValue;
			m_New = newValue;
		}

		public void undo()
		{
			super.undo();
			m_Element.setAttribute(m_Name, m_Old);
			refreshViews(m_Element);
		}

		public void redo()
		{
			super.redo();
			m_Element.setAttribute(m_Name, m_New);
			refreshViews(m_Element);
		}
	}
}
