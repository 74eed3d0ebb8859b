/*
 * Checks the development model's load, reference resolution, change tracking, save and reload, and
 * its error and empty-model paths. The store holds one flow, one message set and one message. The
 * workspace refers to the flow and the project, and the flow's InTerminal refers to message M1, so
 * resolving leads from the workspace to the flow and on to the message.
 */
package com.ibm.ivm.tools.model;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class BaseModelTest {

	@TempDir
	Path tmp;

	File store, wks;

	@BeforeEach
	void makeStore() throws IOException {
		store = store(tmp.toFile());
		// P1's MRMessageCollection starts empty; the first test adds one reference to it.
		write(new File(store, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'>"
				+ "<MRMessageCollection/></MRProject>");
		write(new File(store, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1' collectionPath='MRM/P1'/>");
		write(new File(store, "NavigatorType/N1"), "<NavigatorType xmi.label='OrderFlow' xmi.uuid='N1'>\n"
				+ "  <InTerminal xmi.label='in'><MRMessageRef href='MRM/P1/MRMessage/M1' title='Order'/></InTerminal>\n"
				+ "</NavigatorType>");
		wks = new File(tmp.toFile(), "working/wks.xml");
		write(wks, "<Workspace>\n <NavigatorTypeCollection><NavigatorTypeRef href='NavigatorType/N1'/></NavigatorTypeCollection>\n"
				+ " <MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/></MRProjectCollection>\n</Workspace>");
	}

	@Test
	void loadResolveChangeSaveReload() {
		IBaseModel model = (IBaseModel) new ApplicationModel().getModel("Development");
		model.load(wks);
		assertFalse(model.hasChanged());
		Element flow = model.resolveReference(model.getElementByTagName("NavigatorTypeRef"));
		assertEquals("OrderFlow", model.getElementDisplayName(flow));
		Element msgRef = (Element) flow.getElementsByTagName("MRMessageRef").item(0);
		Element msg = model.resolveReference(msgRef);
		// Resolving the same reference twice gives the same element, so an edit to it is seen by
		// the model, which then reports a change.
		assertSame(msg, model.resolveReference(msgRef));
		msg.setAttribute("xmi.label", "Order2");
		assertTrue(model.hasChanged());

		DevelopmentModel dev = (DevelopmentModel) model;
		Element project = dev.resolveReference(dev.getElementsByTagName("MRProjectRef").item(0));
		Element coll = (Element) project.getElementsByTagName("MRMessageCollection").item(0);
		Element added = dev.createEntity(coll, "MRMessage");
		added.setAttribute("xmi.label", "Invoice");
		// Adding the same entity twice leaves one reference: the collection keeps a single child,
		// whose href is the project's collectionPath MRM/P1, then MRMessage, then the new uuid.
		dev.addEntity(coll, added);
		dev.addEntity(coll, added);
		assertEquals("MRM/P1/MRMessage/" + added.getAttribute("xmi.uuid"),
				((Element) coll.getFirstChild()).getAttribute("href"));
		assertEquals(1, coll.getChildNodes().getLength());
		// The new message counts as a new document until the save.
		assertEquals(1, dev.getNewDocReferences("MRMessage").size());
		model.save(wks);
		assertFalse(model.hasChanged());

		// A fresh model reads the saved file and sees both messages under MRM/P1/MRMessage; their
		// order is not fixed, so M1 is picked by the end of its href.
		DevelopmentModel again = new DevelopmentModel();
		again.load(wks);
		ElementVector msgs = again.getOnServerDocReferences("MRM/P1/MRMessage", "MRMessage");
		assertEquals(2, msgs.getLength());
		Element m1 = msgs.item(0).getAttribute("href").endsWith("/M1") ? msgs.item(0) : msgs.item(1);
		// The label edit made before the save was written to M1's document, and the reference
		// shows it as well.
		assertEquals("Order2", again.resolveReference(m1).getAttribute("xmi.label"));
		assertEquals("Order2", again.getElementDisplayName(m1));
		Element p = again.resolveReference(again.getElementsByTagName("MRProjectRef").item(0));
		assertEquals(1, p.getElementsByTagName("MRMessageRef").getLength());
	}

	@Test
	void missingDocumentAndBadWorkspaceFail() throws IOException {
		DevelopmentModel model = new DevelopmentModel();
		model.load(wks);
		Element ref = model.createReference("MRProject", "images/MRProject.gif", "MRProject", "MRProject");
		ref.setAttribute("href", "MRM/MRProject/Gone");
		// A reference to a document that is not in the store throws, and the message names the
		// href.
		ToolsModelException e = assertThrows(ToolsModelException.class, () -> model.resolveReference(ref));
		assertTrue(e.getMessage().contains("MRM/MRProject/Gone"), e.getMessage());

		File bad = new File(tmp.toFile(), "bad.xml");
		write(bad, "<Workspace><unclosed></Workspace>");
		// A workspace that is not well-formed XML throws, and the model keeps what it had loaded
		// before.
		assertThrows(ToolsModelException.class, () -> model.load(bad));
		assertNotNull(model.getElementByTagName("NavigatorTypeRef"));
	}

	@Test
	void emptyModelHasWorkspaceAndNewMessageSetGoesToMRM() {
		DevelopmentModel model = new DevelopmentModel();
		// An empty model has a Workspace holding an MRProjectCollection and is not marked changed.
		model.loadEmptyModel();
		assertFalse(model.hasChanged());
		Element projects = model.getElementByTagName("MRProjectCollection");
		assertEquals("Workspace", projects.getParentNode().getNodeName());
		Element proj = model.createEntity(projects, "MRProject");
		// A new message set goes to MRM, the path DevelopmentModel.getCollectionPath gives for MR
		// tags that have no other path, and its template brings an MRProject_level child.
		assertEquals("MRM", proj.getAttribute("collectionPath"));
		assertEquals(1, proj.getElementsByTagName("MRProject_level").getLength());
		Element msg = model.createEntity((Element) proj.getElementsByTagName("MRMessageCollection").item(0), "MRMessage");
		// A message made inside the set's collection gets MRM/ followed by the set's uuid.
		assertEquals("MRM/" + proj.getAttribute("xmi.uuid"), msg.getAttribute("collectionPath"));
	}
}
