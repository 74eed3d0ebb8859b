/*
 * Drives the team repository actions in a temporary folder: a team tree holds a project with two
 * messages, and a lock file beside the second one names another user, while the local store starts
 * empty. The test checks out the first message, edits and saves it, and checks it in. It then
 * checks the message out again and unlocks it to discard a change. Last, it tries the second
 * message and expects the lock message. Each step relies on the files that the step before it left
 * in the local and team folders.
 */
package com.ibm.mqao.mqab.messages;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.app.ResourceListItemData;
import com.ibm.ivm.tools.app.ResourceListTableData;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.app.MQAdapter;
import com.ibm.webdav.ResourceFactory;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** Check out, change, check in and unlock through the team repository; another user's lock refuses. */
class MRRepositoryActionsTest
{
	@TempDir
	Path tmp;

	@AfterEach
	void standalone()
	{
		// The repository root is a static property, so it is removed here; otherwise later tests
		// in the same JVM would still resolve the team repository to this deleted folder.
		ResourceFactory.properties.remove("team.root");
	}

	@Test
	void checkOutChangeCheckInUnlock() throws Exception
	{
		System.setProperty("jface.profile.dir", tmp.toString());
		File mine = store(new File(tmp.toFile(), "mine"));
		// The team documents below are written under repository/development beneath this root.
		ResourceFactory.properties.setProperty("team.root", new File(tmp.toFile(), "team").getPath());
		File team = new File(tmp.toFile(), "team/repository/development");
		write(new File(team, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'>"
			+ "<MRMessageCollection><MRMessageRef href='MRM/P1/MRMessage/M1' title='Order'/>"
			+ "<MRMessageRef href='MRM/P1/MRMessage/M2' title='Invoice'/></MRMessageCollection></MRProject>");
		write(new File(team, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1' collectionPath='MRM/P1'/>");
		write(new File(team, "MRM/P1/MRMessage/M2"), "<MRMessage xmi.label='Invoice' xmi.uuid='M2' collectionPath='MRM/P1'/>");
		// The properties file beside M2 records someoneElse as the lock holder, which is what
		// makes the last checkout refuse.
		write(new File(team, "MRM/P1/MRMessage/M2.wdp"), "lockedBy=someoneElse\n");
		File wks = new File(tmp.toFile(), "wks.xml");
		write(wks, "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/>"
			+ "</MRProjectCollection></Workspace>");
		// An earlier test in the same JVM may already have created the application, so one is
		// built only when none exists.
		if (ToolkitApplication.getToolkitApplication() == null)
			new MQAdapter();
		BaseModel model = (BaseModel)developmentModel();
		model.load(wks);
		MessagesView view = new MessagesView();
		Element project = model.resolveReference(model.getElementByTagName("MRProjectRef"));
		Element order = (Element)project.getElementsByTagName("MRMessageRef").item(0);
		Element invoice = (Element)project.getElementsByTagName("MRMessageRef").item(1);

		// Before checkout the order reports a locking message, since it is not yet locked by this
		// user.
		assertNotNull(ToolkitApplication.getToolkitApplication().getLockingMessage(model, order));
		// A null result means success, and the document is then copied into the local store.
		assertNull(new MRCheckOutAction(view).execute(model, order));
		assertTrue(new File(mine, "MRM/P1/MRMessage/M1").isFile());
		assertNull(ToolkitApplication.getToolkitApplication().getLockingMessage(model, order));
		model.resolveReference(order).setAttribute("xmi.label", "Order2");
		model.save(wks);

		Vector refs = new Vector();
		refs.addElement(order);
		ResourceListTableData result = new MRCheckInAction(view).checkin(model, refs);
		// The first item of the result stands for the one reference checked in, and its flag marks
		// success.
		assertTrue(((ResourceListItemData)result.getTableItems().elementAt(0)).isBooleanFlagSet());
		// After check in, the local copy is gone and the team copy carries the saved label Order2.
		assertFalse(new File(mine, "MRM/P1/MRMessage/M1").exists());
		assertEquals("Order2", ToolsModelUtil.readDocument(new File(team, "MRM/P1/MRMessage/M1")).getDocumentElement().getAttribute("xmi.label"));
		assertFalse(model.getRepository().isDocumentLocked("MRM/P1/MRMessage", new com.ibm.ivm.tools.model.XLink("MRM/P1/MRMessage/M1")));

		assertNull(new MRCheckOutAction(view).execute(model, order));
		model.resolveReference(order).setAttribute("xmi.label", "Order3");
		// Unlocking drops the unsaved label Order3, so the reference resolves again to the team
		// copy with Order2.
		assertNull(new MRUnlockAction(view).execute(model, order));
		assertEquals("Order2", model.resolveReference(order).getAttribute("xmi.label"));
		assertNotNull(ToolkitApplication.getToolkitApplication().getLockingMessage(model, order));

		// The refusal text is the DocumentLocked message filled with the message title and the
		// lock holder from the file, and no local copy is made.
		String refused = new MRCheckOutAction(view).execute(model, invoice);
		assertEquals(java.text.MessageFormat.format(Application.getApplication().getString("c3ml.msg.DocumentLocked"),
			new Object[] { "Invoice", "someoneElse" }), refused);
		assertFalse(new File(mine, "MRM/P1/MRMessage/M2").exists());
	}
}
