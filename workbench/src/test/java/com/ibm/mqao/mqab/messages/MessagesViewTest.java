/*
 * Builds a development store with one project whose message carries an XML Wire Format group and a
 * History group, plus a compound whose type member refers to an element. It loads the store
 * through a workspace file and opens a messages view with both layers on. Helpers expand the whole
 * tree to read its row texts, select a row by node tag, find a View menu layer action by its
 * label, and test whether an attribute group of a given label is visible. Each test flips one
 * layer action and checks which groups remain, where the choice is stored and what the menu shows.
 */
package com.ibm.mqao.mqab.messages;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.Action;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.mqao.mqab.app.MQAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The layer check items of the View menu change what the messages view shows. */
class MessagesViewTest
{
	@TempDir
	Path tmp;

	MessagesView view;

	@BeforeEach
	void openView() throws IOException
	{
		System.setProperty("jface.profile.dir", tmp.toString());
		File dev = store(tmp.toFile());
		write(new File(dev, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1'><MRMessageCollection>"
			+ "<MRMessageRef href='MRM/P1/MRMessage/M1' title='Order'/></MRMessageCollection></MRProject>");
		write(new File(dev, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1'>"
			+ "<AttributeGroup xmi.label='XML Wire Format'><Attribute xmi.label='Root Tag Name' value='order'/></AttributeGroup>"
			+ "<AttributeGroup xmi.label='History'><Attribute xmi.label='Source File' value='o.dtd'/></AttributeGroup>"
			+ "<MRCompoundRef href='MRM/P1/MRCompound/C1' title='orderType'/></MRMessage>");
		write(new File(dev, "MRM/P1/MRCompound/C1"), "<MRCompound xmi.label='orderType' xmi.uuid='C1'>"
			+ "<MRTypeMember><MRElementRef href='MRM/P1/MRElement/E1' title='item'/></MRTypeMember></MRCompound>");
		write(new File(dev, "MRM/P1/MRElement/E1"), "<MRElement xmi.label='item' xmi.uuid='E1'/>");
		File wks = new File(tmp.toFile(), "wks.xml");
		write(wks, "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/>"
			+ "</MRProjectCollection></Workspace>");

		if (ToolkitApplication.getToolkitApplication() == null)
			new MQAdapter();
		developmentModel().load(wks);
		// Both layers are switched on before the view is built, so each test starts with both
		// groups visible whatever an earlier test stored.
		MessagesViewSettings.getInstance().setXMLLayer(true);
		MessagesViewSettings.getInstance().setHistoryLayer(true);
		view = new MessagesView();
		view.refresh();
	}

	/** The texts of the rows of the fully opened tree. */
	Vector rows()
	{
		JTree tree = (JTree)view.getTree();
		Vector v = new Vector();
		// The row count is read again on every pass, so rows added by expanding a node are reached
		// later in the same loop and every level gets opened.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			Object n = tree.getPathForRow(i).getLastPathComponent();
			// Each text is the node's tag, a colon, and the view's text for its element, for
			// example MRMessageRef:Order.
			v.addElement(n.toString() + ":" + view.getNodeText((Element)((DefaultMutableTreeNode)n).getUserObject()));
		}
		return v;
	}

	/** Selects the row whose node is of this tag. */
	void select(String tag)
	{
		JTree tree = (JTree)view.getTree();
		// The loop does not stop at a match, so when several rows carry the tag the last one stays
		// selected.
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			TreePath p = tree.getPathForRow(i);
			if (p.getLastPathComponent().toString().equals(tag))
				tree.setSelectionPath(p);
		}
	}

	Action layerAction(String key)
	{
		MRViewMenuData menu = new MRViewMenuData(view);
		for (int i = 0; i < menu.getMenuItemCount(); i++)
		{
			// The wanted label is built through a MenuItemData as well, so both sides of the
			// comparison get the same label handling; null is returned when no item matches.
			if (menu.getMenuItem(i) instanceof MenuItemData && menu.getMenuItem(i).getLabel().equals(
				new MenuItemData(view.getApplication().getString(key)).getLabel()))
				return ((MenuItemData)menu.getMenuItem(i)).getAction();
		}
		return null;
	}

	boolean shows(String group)
	{
		// The tree is expanded first, so a group under a collapsed node still counts as a row.
		rows();
		JTree tree = (JTree)view.getTree();
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			Object n = tree.getPathForRow(i).getLastPathComponent();
			if (n.toString().equals("AttributeGroup")
				&& ((Element)((DefaultMutableTreeNode)n).getUserObject()).getAttribute("xmi.label").equals(group))
				return true;
		}
		return false;
	}

	@Test
	void messageOpensIntoItsGroupsAndTypeMembers()
	{
		Vector r = rows();
		assertTrue(r.contains("MRMessageRef:Order"), r.toString());
		assertTrue(r.contains("MRElementRef:item"), r.toString());
		assertTrue(r.contains("Attribute:Root Tag Name = order"), r.toString());
		assertTrue(shows("XML Wire Format") && shows("History"));
	}

	@Test
	void turningTheXMLLayerOffHidesOnlyItsGroupsAndIsStored()
	{
		rows();
		// The refresh after the change runs with the selection on an element row outside the
		// groups.
		select("MRElementRef");
		Action xml = layerAction("Messages.Preference.XMLLayer");
		assertTrue(xml.isSelected());
		// The selected state is set before running the action, as a menu click would leave it.
		xml.setSelected(false);
		xml.run();
		// The choice is kept in the application profile as the text false.
		assertEquals("false", view.getApplication().getProfile().get("Messages.Preference.XMLLayer"));
		assertFalse(shows("XML Wire Format"));
		assertTrue(shows("History"));
		// A freshly built menu shows the item unchecked, so the menu follows the stored setting.
		assertFalse(layerAction("Messages.Preference.XMLLayer").isSelected());

		select("MRMessageRef");
		xml.setSelected(true);
		xml.run();
		assertTrue(shows("XML Wire Format"));
	}

	@Test
	void historyLayerOffWithTheSelectionOnAGroupNode()
	{
		rows();
		// Here the selection sits on a group node that the change may hide, and the view must
		// still refresh.
		select("AttributeGroup");
		Action history = layerAction("Messages.Preference.HistoryLayer");
		history.setSelected(false);
		history.run();
		// Besides hiding the group, the action updates the shared settings object.
		assertFalse(MessagesViewSettings.getInstance().isHistoryLayer());
		assertFalse(shows("History"));
		assertTrue(shows("XML Wire Format"));
	}
}
