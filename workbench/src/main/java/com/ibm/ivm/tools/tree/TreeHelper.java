package com.ibm.ivm.tools.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Static helpers for the tree component of a tree view.
 */
public class TreeHelper
{
	private TreeHelper()
	{
	}

	/**
	 * @return the model of the tree, or null if the component is not a tree
	 */
	public static TreeModel getModel(Component tree)
	{
		if (tree instanceof JTree)
			return ((JTree)tree).getModel();
		return null;
	}

	/**
	 * Selects the path, expanding its parents and scrolling it into view.
	 */
	public static void setSelectionPath(Component tree, TreePath path)
	{
		if (tree instanceof JTree)
		{
			JTree jtree = (JTree)tree;
			if (path.getParentPath() != null)
				jtree.expandPath(path.getParentPath());
			jtree.setSelectionPath(path);
			jtree.scrollPathToVisible(path);
		}
	}
}
