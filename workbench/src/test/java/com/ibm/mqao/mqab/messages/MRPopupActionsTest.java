/*
 * Exercises the messages view's pop-up actions on a small message set stored on disk. Project
 * Orders holds message Order, whose compound orderType has the single member item, plus a spare
 * element price; project Invoices exists on disk but is not in the workspace. Setup writes these
 * documents, creates an MQAdapter if no toolkit application exists yet, loads the workspace into
 * the shared development model and builds the view. Tests select tree nodes by label or by element
 * and run actions, overriding their choice methods in anonymous subclasses so that no user input
 * is needed, then read the changed documents back.
 */
package com.ibm.mqao.mqab.messages;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.MenuComponentData;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.MenuItemData;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.app.MQAdapter;
import com.ibm.mqao.mqab.model.IAppMessageKey;
import com.ibm.webdav.ResourceFactory;
import com.ibm.xml.parser.TXDocument;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The messages pop-up's add, add to workspace, quick message and reorder change the model. */
class MRPopupActionsTest
{
	@TempDir
	Path tmp;

	MessagesView view;
	BaseModel model;

	@BeforeEach
	void openView() throws Exception
	{
		// The profile directory goes to the temporary directory, and team.root is removed before
		// the store is set up.
		System.setProperty("jface.profile.dir", tmp.toString());
		ResourceFactory.properties.remove("team.root");
		File dev = store(tmp.toFile());
		write(new File(dev, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'>"
			+ "<MRMessageCollection><MRMessageRef href='MRM/P1/MRMessage/M1' title='Order'/></MRMessageCollection>"
			+ "<MRTypeCollection/></MRProject>");
		write(new File(dev, "MRM/MRProject/P2"), "<MRProject xmi.label='Invoices' xmi.uuid='P2' collectionPath='MRM'/>");
		write(new File(dev, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1' collectionPath='MRM/P1'>"
			+ "<MRCompoundRef href='MRM/P1/MRCompound/C1' title='orderType'/></MRMessage>");
		write(new File(dev, "MRM/P1/MRCompound/C1"), "<MRCompound xmi.label='orderType' xmi.uuid='C1' collectionPath='MRM/P1'>"
			+ "<MRTypeMember><MRElementRef href='MRM/P1/MRElement/E1' title='item'/></MRTypeMember></MRCompound>");
		write(new File(dev, "MRM/P1/MRElement/E1"), "<MRElement xmi.label='item' xmi.uuid='E1' collectionPath='MRM/P1'/>");
		write(new File(dev, "MRM/P1/MRElement/E2"), "<MRElement xmi.label='price' xmi.uuid='E2' collectionPath='MRM/P1'/>");
		File wks = new File(tmp.toFile(), "wks.xml");
		write(wks, "<Workspace><MRProjectCollection><MRWksProject xmi.label='Orders'><MRProjectRef href='MRM/MRProject/P1' title='Orders'/>"
			+ "<MRMessageCollection/></MRWksProject></MRProjectCollection></Workspace>");
		// Only one toolkit application is created per JVM; later tests reuse it.
		if (ToolkitApplication.getToolkitApplication() == null)
			new MQAdapter();
		// The shared development model is cast to BaseModel for calls such as getDocument and
		// createReference.
		model = (BaseModel)developmentModel();
		model.load(wks);
		view = new MessagesView();
		view.initialize(null, "MessagesView");
		view.refresh();
	}

	static Element def(String tag)
	{
		// A detached "def" element whose element attribute names the tag the action works on.
		Element e = new TXDocument().createElement("def");
		e.setAttribute("element", tag);
		return e;
	}

	/** Selects the first node showing this text, or of this element. */
	void select(Object what)
	{
		JTree tree = (JTree)view.getTree();
		// The row count is read again on each pass, so rows revealed by expanding earlier rows are
		// expanded too.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			Element e = (Element)((DefaultMutableTreeNode)tree.getPathForRow(i).getLastPathComponent()).getUserObject();
			// A node matches by element identity or by display name; the first match is selected,
			// and nothing is selected if no node matches.
			if (e == what || model.getElementDisplayName(e).equals(what))
			{
				tree.setSelectionPath(tree.getPathForRow(i));
				return;
			}
		}
	}

	/** A showing window that the test accepts, waited for up to ten seconds; null if none. */
	static Window showing(Predicate<Window> which) throws InterruptedException
	{
		// Scans all windows, then sleeps 50 ms, up to 200 times, about ten seconds in all.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && which.test(w))
					return w;
		return null;
	}

	/** 1 when running the action shows a dialog (then closed), else 0. */
	static int opensADialog(com.ibm.ivb.jface.Action action) throws Exception
	{
		// The action runs on its own thread, and the first showing Dialog is disposed so that the
		// action can return.
		Thread t = new Thread(action::run);
		t.start();
		Window shown = showing(w -> w instanceof Dialog);
		if (shown != null)
			shown.dispose();
		t.join(10000);
		return shown == null ? 0 : 1;
	}

	Element member(Element compound, int n)
	{
		// n counts from 0: index 0 is the first member's element reference.
		return (Element)((Element)compound.getElementsByTagName("MRTypeMember").item(n)).getElementsByTagName("MRElementRef").item(0);
	}

	static Element pick(ElementVector v, String title)
	{
		// Returns the first entry with that title, or null.
		for (int i = 0; i < v.getLength(); i++)
			if (v.item(i).getAttribute("title").equals(title))
				return v.item(i);
		return null;
	}

	@Test
	void popupActionsChangeTheModel() throws Exception
	{
		boolean reorderItem = false;
		MRSelectedMenuData menu = new MRSelectedMenuData(view);
		for (int i = 0; i < menu.getMenuItemCount(); i++)
		{
			MenuComponentData item = menu.getMenuItem(i);
			// The menu for the selected node must include an item whose action is a reorder.
			reorderItem |= item instanceof MenuItemData && ((MenuItemData)item).getAction() instanceof MRReorderAction;
		}
		assertTrue(reorderItem);

		// Import to Message Set on the set's top node opens each import's wizard, as on its reference
		select("Orders");
		// Each entry of the Import to Message Set submenu adds one when it opens a dialog; three
		// are expected.
		int wizards = 0;
		String importMsg = view.getApplication().getMenuData("Messages.cmd.ImportMsg").getLabel();
		for (int i = 0; i < menu.getMenuItemCount(); i++)
			if (menu.getMenuItem(i).getLabel().equals(importMsg))
				for (int j = 0; j < ((MenuData)menu.getMenuItem(i)).getMenuItemCount(); j++)
					wizards += opensADialog(((MenuItemData)((MenuData)menu.getMenuItem(i)).getMenuItem(j)).getAction());
		assertEquals(3, wizards);

		select("Order");
		new MRAddElementAction(view, def("MRElement"))
		{
			protected Element choose(BaseModel bm, String tag, ElementVector choices)
			{
				// The add dialog is bypassed by choosing price, which becomes the compound's
				// second member, index 1.
				return pick(choices, "price");
			}
		}.run();
		Element compound = model.getDocument("MRM/P1/MRCompound/C1").getDocumentElement();
		assertEquals("price", member(compound, 1).getAttribute("title"));

		view.refresh();
		select("price");
		// A chooseDirection result of 0 here moves price ahead of item.
		new MRReorderAction(view, def("MRCompound"))
		{
			protected int chooseDirection(IBaseModel m, Element sel)
			{
				return 0;
			}
		}.run();
		assertEquals("price", member(compound, 0).getAttribute("title"));

		// on the message set's workspace node: made in the set and listed in the workspace
		select("Orders");
		// The smart guide is skipped by creating Invoice directly; the test expects it under
		// MRM/P1, with a compound named Invoice_type, and listed in the workspace entry.
		new MRQuickMessageAction(view, def("MRMessage"))
		{
			protected void openSmartGuide(BaseModel bm, Element coll, String tag)
			{
				MRCreateSmartGuide.create(bm, coll, tag, "Invoice", true);
			}
		}.run();
		Element ref = pick(model.getNewDocReferences("MRMessage"), "Invoice");
		assertTrue(ref.getAttribute("href").startsWith("MRM/P1/"), ref.getAttribute("href"));
		Element msg = model.resolveReference(ref);
		assertEquals("Invoice_type", model.resolveReference(MRAddElementAction.child(msg, "MRCompoundRef")).getAttribute("xmi.label"));
		Element listed = MRAddElementAction.child(model.getElementByTagName("MRWksProject"), "MRMessageCollection");
		assertEquals("Invoice", MRAddElementAction.child(listed, "MRMessageRef").getAttribute("title"));

		// on the workspace's list of the set: made in the set too
		select(listed);
		// Starting from the workspace's message list still creates Courier in P1, and the list
		// then holds both messages.
		new MRQuickMessageAction(view, def("MRMessage"))
		{
			protected void openSmartGuide(BaseModel bm, Element coll, String tag)
			{
				MRCreateSmartGuide.create(bm, coll, tag, "Courier", true);
			}
		}.run();
		msg = model.resolveReference(pick(model.getNewDocReferences("MRMessage"), "Courier"));
		assertEquals("MRM/P1", msg.getAttribute("collectionPath"));
		assertEquals("MRM/P1", model.resolveReference(MRAddElementAction.child(msg, "MRCompoundRef")).getAttribute("collectionPath"));
		assertEquals(2, listed.getElementsByTagName("MRMessageRef").getLength());

		// Invoices is the only project not yet in the workspace, so exactly one choice is offered;
		// it becomes the second project reference.
		new MRAddToWorkspaceAction(view, def("MRProject"))
		{
			protected Element choose(BaseModel bm, String tag, ElementVector choices)
			{
				assertEquals(1, choices.getLength());
				return choices.item(0);
			}
		}.run();
		assertEquals("Invoices", model.getElementsByTagName("MRProjectRef").item(1).getAttribute("title"));
	}

	@Test
	void addAndReorderRefuseWhatTheCompoundCannotTake()
	{
		Element compound = model.getDocument("MRM/P1/MRCompound/C1").getDocumentElement();
		// Adding item again is refused with MRADD_ERROR2, and adding the compound to itself with
		// MRADD_ERROR4.
		MRAddElementAction add = new MRAddElementAction(view, def("MRElement"));
		assertEquals(IAppMessageKey.MRADD_ERROR2, add.add(model, compound, member(compound, 0)));
		Element self = model.createReference(compound);
		assertEquals(IAppMessageKey.MRADD_ERROR4, add.add(model, compound, self));
		MRReorderAction reorder = new MRReorderAction(view, def("MRCompound"));
		// The only member can move neither up nor down.
		assertEquals(IAppMessageKey.MRREORDER_ERROR1, reorder.move((Element)member(compound, 0).getParentNode(), true));
		assertEquals(IAppMessageKey.MRREORDER_ERROR1, reorder.move((Element)member(compound, 0).getParentNode(), false));
	}

	@Test
	void newMessageSetRefusesATakenName() throws Exception
	{
		select("Message sets");
		// The create action runs on its own thread because its smart guide stays open until it is
		// closed.
		Thread t = new Thread(() -> new MRCreateAction(view, def("MRProject")).run());
		t.start();
		MRCreateSmartGuide guide = (MRCreateSmartGuide)showing(w -> w instanceof MRCreateSmartGuide);
		// create returns false for Orders, which is already taken, and true for Shipping.
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(guide.create("Orders"));
			assertTrue(guide.create("Shipping"));
			guide.dispose();
		});
		t.join(10000);
		// After the action finishes, a window holding a JOptionPane must be showing for the
		// refused name.
		Window error = showing(w -> find((Container)w, JOptionPane.class, null) != null);
		assertNotNull(error, "the taken name is reported");
		SwingUtilities.invokeAndWait(() -> error.dispose());
		ElementVector sets = model.getElementsByTagName(MRConstants.MR_WKS_PROJECT);
		// Only Shipping is added, as the second workspace entry after Orders.
		assertEquals(2, sets.getLength());
		assertEquals("Shipping", sets.item(1).getAttribute("xmi.label"));
	}
}
