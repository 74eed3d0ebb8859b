/*
 * Starts the whole program once through MQAdapter.main, on a workspace of two flows and one
 * message set, and checks the flow tree and the message tree it shows. The store and the profile
 * folder go in a new temporary folder, and the program's model and both tree views are fetched on
 * the event thread. Each test runs its checks there too through invokeAndWait, because they touch
 * Swing components. All tests share the started program and its model, so a change made in one
 * test is undone before it ends.
 */
package com.ibm.mqao.mqab.connectorflow;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.WorkbookController;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.DragHelper;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.tree.BaseTreeView;
import com.ibm.mqao.mqab.app.MQAdapter;
import com.ibm.mqao.mqab.messages.MessagesView;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** The started program shows the workspace in both trees; the flow tree follows references. */
class ConnectorFlowTreeViewTest
{
	static ToolkitApplication app;
	static IBaseModel model;
	static ConnectorFlowTreeView flows;
	static MessagesView messages;

	@BeforeAll
	static void start() throws Exception
	{
		// The program opens a real frame, so the class is skipped where there is no display.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		File tmp = Files.createTempDirectory("cfview").toFile();
		// Set before main so the program keeps its profile in the temporary folder.
		System.setProperty("jface.profile.dir", tmp.getPath());
		File dev = store(tmp);
		// Flow N1 holds a reference to N2, which the link test follows from inside a flow.
		write(new File(dev, "NavigatorType/N1"), "<NavigatorType xmi.label='OrderFlow' xmi.uuid='N1'>"
			+ "<NavigatorTypeRef href='NavigatorType/N2' title='InvoiceFlow'/></NavigatorType>");
		write(new File(dev, "NavigatorType/N2"), "<NavigatorType xmi.label='InvoiceFlow' xmi.uuid='N2'/>");
		write(new File(dev, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1'><MRMessageCollection/></MRProject>");
		// The frame title is expected to end with this file's name.
		final File wks = new File(tmp, "working/Workspace.xml");
		write(wks, "<Workspace><NavigatorTypeCollection><NavigatorTypeRef href='NavigatorType/N1' title='OrderFlow'/>"
			+ "<NavigatorTypeRef href='NavigatorType/N2' title='InvoiceFlow'/></NavigatorTypeCollection>"
			+ "<MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/></MRProjectCollection></Workspace>");

		MQAdapter.main(new String[0]);
		app = ToolkitApplication.getToolkitApplication();
		SwingUtilities.invokeAndWait(() -> {
			model = app.getPersistentModel();
			WorkbookController wc = ((BrowserFrame)app.getFrame()).getController();
			flows = (ConnectorFlowTreeView)wc.getTool("ConnectorFlowTreeView");
			messages = (MessagesView)wc.getTool("MessagesView");
		});
	}

	/**
	 * Expands every row first, and the loop reaches nested rows because getRowCount grows as rows
	 * open; then it lists each row's element by the model's display name, so rows compare with
	 * titles and labels.
	 */
	static Vector rows(BaseTreeView view)
	{
		JTree tree = (JTree)view.getTree();
		Vector v = new Vector();
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		for (int i = 0; i < tree.getRowCount(); i++)
			v.addElement(model.getElementDisplayName((Element)((DefaultMutableTreeNode)tree.getPathForRow(i).getLastPathComponent()).getUserObject()));
		return v;
	}

	static Element selected()
	{
		return flows.getSelection().size() > 0 ? flows.getSelection().item(0) : null;
	}

	@Test
	void bothTreesShowTheWorkspace() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JFrame f = (javax.swing.JFrame)app.getFrame();
			assertTrue(f.isVisible());
			assertEquals(app.getApplication().getString("MQAdapter") + " - Workspace.xml", f.getTitle());
			assertTrue(f.getJMenuBar().getMenuCount() > 0);
			assertNotNull(((com.ibm.ivb.jface.parts.StandardFrame)f).getStatusLine());
			assertTrue(rows(flows).containsAll(java.util.Arrays.asList("OrderFlow", "InvoiceFlow")), rows(flows).toString());
			assertTrue(rows(messages).contains("Orders"), rows(messages).toString());
		});
	}

	@Test
	void selectingAReferenceSelectsTheNodeItPointsTo() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Element flow = model.resolveReference(model.getElementsByTagName("NavigatorTypeRef").item(0));
			Element subRef = (Element)flow.getElementsByTagName("NavigatorTypeRef").item(0);
			((BrowserFrame)app.getFrame()).getController().fireLinkEvent(messages, new XMLNodeEvent(messages, 1, "", subRef));
			assertEquals("NavigatorType/N2", selected().getAttribute("href"));
			assertEquals("Workspace", selected().getParentNode().getParentNode().getNodeName());

			// an entity (no reference) or another event type leaves the selection as it is
			((BrowserFrame)app.getFrame()).getController().fireLinkEvent(messages, new XMLNodeEvent(messages, 1, "", flow));
			assertEquals("NavigatorType/N2", selected().getAttribute("href"));
		});
	}

	@Test
	void aDragStartsOnAFlowReferenceOnly() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = (JTree)flows.getTree();
			// Expands every row so each node has row bounds to test.
			rows(flows);
			for (int i = 0; i < tree.getRowCount(); i++)
			{
				Rectangle r = tree.getRowBounds(i);
				// A point two pixels in from the row's left edge at mid-height, where a drag would
				// begin.
				Point p = new Point(r.x + 2, r.y + r.height / 2);
				Element el = (Element)((DefaultMutableTreeNode)tree.getPathForRow(i).getLastPathComponent()).getUserObject();
				Object handler = DragHelper.getInstance().findDragHandler(tree, p);
				// Only flow references give the flow view as their drag handler; any other row
				// gives none.
				if (el.getTagName().equals("NavigatorTypeRef"))
					assertSame(flows, handler);
				else
					assertNull(handler, el.getTagName());
			}
		});
	}

	/** Selects the row of this name and presses ctrl and the key on the tree, as a user does. */
	static void key(BaseTreeView view, String row, int key)
	{
		JTree tree = (JTree)view.getTree();
		Vector names = rows(view);
		tree.setSelectionRow(names.indexOf(row));
		// The control mask on a KEY_PRESSED dispatched straight to the tree sends it through the
		// tree's key bindings.
		tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void theEditMenusKeysWorkInTheTrees() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Ctrl+C on a flow row puts that flow's reference on the toolkit's clipboard.
			key(flows, "OrderFlow", KeyEvent.VK_C);
			assertEquals("NavigatorType/N1", app.getClipboard().getContents().getAttribute("href"));

			((JTabbedPane)find(app.getFrame(), JTabbedPane.class, null)).setSelectedIndex(1);
			// With the second tab shown, copying Orders and pasting on the Message sets row adds
			// Orders_2; the undo takes it out again so the shared model stays as loaded, and tab 0
			// is shown again for the other tests.
			key(messages, "Orders", KeyEvent.VK_C);
			key(messages, "Message sets", KeyEvent.VK_V);
			assertTrue(rows(messages).contains("Orders_2"), rows(messages).toString());
			app.getUndoManager().undo();
			((JTabbedPane)find(app.getFrame(), JTabbedPane.class, null)).setSelectedIndex(0);
		});
	}
}
