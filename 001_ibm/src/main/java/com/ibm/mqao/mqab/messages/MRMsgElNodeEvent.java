package com.ibm.mqao.mqab.messages;

import com.ibm.ivm.tools.common.XMLNodeEvent;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

/**
 * Selection of a message element (an MRElementRef inside a message) in the messages view. Besides
 * the element it carries the tree node, whose path tells in which message the element sits.
 */
public class MRMsgElNodeEvent extends XMLNodeEvent
{
	protected DefaultMutableTreeNode m_treeNode;

	public MRMsgElNodeEvent(MessagesView view, int type, String path, DefaultMutableTreeNode treeNode)
	{
		super(view, type, path, (Node)treeNode.getUserObject());
		m_treeNode = treeNode;
	}

	public DefaultMutableTreeNode getTreeNode()
	{
		return m_treeNode;
	}
}
