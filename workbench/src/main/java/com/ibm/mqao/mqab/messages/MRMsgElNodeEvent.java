package com.ibm.mqao.mqab.messages;

import com.ibm.ivm.tools.common.XMLNodeEvent;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

/**
 * Selection of a message element (an MRElementRef inside a message) in the messages view, by its
 * tree node.
 */
public class MRMsgElNodeEvent extends XMLNodeEvent
{
	public MRMsgElNodeEvent(MessagesView view, int type, String path, DefaultMutableTreeNode treeNode)
	{
		super(view, type, path, (Node)treeNode.getUserObject());
	}
}
