/*
 * Drives the DTD and OAG DTD import actions end to end against a fresh development model. Each
 * test writes a DTD into the temporary directory and starts a helper thread that waits for the
 * import wizard, fills it in and advances it on the Swing event thread. The test thread then calls
 * the action's execute and reads the resulting workspace entry and message set straight after
 * execute returns, which is why the helper thread is started first. Elements are found by
 * resolving references through the model, and every window is disposed after each test.
 */
package com.ibm.mqao.mqab.importers;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.mqao.mqab.Fixture;
import com.ibm.mqao.mqab.importers.gui.xml.XMLImportDialog;
import com.ibm.mqao.mqab.importers.oag.MROAGDTDImportAction;
import com.ibm.mqao.mqab.importers.xml.MRDTDImportAction;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The DTD imports as the messages view launches them, the wizard filled in by a user thread. */
class DTDImportTest {

	/**
	 * A sequence with a required (header), a repeated (item*) and an optional (note?) child, a
	 * nested choice (qty | weight) inside item, and an enumerated attribute with default "open"
	 * next to a required CDATA attribute; the first test expects each of these in the imported
	 * set.
	 */
	static final String ORDERS = "<!ELEMENT order (header, item*, note?)>\n"
			+ "<!ELEMENT header (#PCDATA)>\n<!ELEMENT item (sku, (qty | weight))>\n"
			+ "<!ATTLIST item status (open|closed) \"open\" id CDATA #REQUIRED>\n"
			+ "<!ELEMENT sku (#PCDATA)>\n<!ELEMENT qty (#PCDATA)>\n<!ELEMENT weight (#PCDATA)>\n<!ELEMENT note (#PCDATA)>\n";

	/**
	 * JUnit supplies a new directory per test; one OAG test counts its files, so imports must not
	 * leave extra files here.
	 */
	@TempDir
	Path tmp;
	/**
	 * Replaced before each test and again when the first test reloads its saved workspace.
	 */
	DevelopmentModel model;
	/**
	 * Only passed as the owner to execute; it is never shown, and the after-each cleanup disposes
	 * it.
	 */
	JFrame frame = new JFrame();

	/**
	 * store gets the temporary directory before the model is built, so each test works on its own
	 * directory and model.
	 */
	@BeforeEach
	void emptyWorkspace() {
		store(tmp.toFile());
		model = new DevelopmentModel();
	}

	@AfterEach
	void closeWindows() {
		// Window.getWindows lists every window in the JVM, so wizards or error dialogs left by a
		// helper thread are closed too.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	File write(String name, String text) throws IOException {
		// Names are relative to the temporary directory, so "sub/fields.dtd" ends up in a
		// subdirectory, as the include test relies on.
		return Fixture.write(new File(tmp.toFile(), name), text);
	}

	static void await(java.util.function.BooleanSupplier done) {
		// Polls every 50 ms at most 600 times, about 30 seconds. On timeout it simply returns and
		// interruptions are ignored, so a later find or assertion is what fails.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++)
			try { Thread.sleep(50); } catch (InterruptedException e) { }
	}

	/** Runs the launch on the selected element: the user gives the DTD, Next, picks the roots, Finish. */
	void launch(MRDTDImportAction action, Element selected, File dtd, String... roots) {
		// The helper thread must exist before execute is called, because the test thread stays
		// inside execute while the wizard is open.
		new Thread(() -> {
			await(() -> action.getDialog() != null && action.getDialog().isShowing());
			XMLImportDialog d = action.getDialog();
			// Swing components are changed only on the event thread; the first text field in the
			// content pane takes the DTD path.
			SwingUtilities.invokeLater(() -> {
				((JTextField) find(d.getContentPane(), JTextField.class, null)).setText(dtd.getPath());
				d.nextPanel();
			});
			// Stops waiting once the roots list has entries, or once the dialog has closed, for
			// example after a rejected DTD.
			await(() -> ((JList) find(d.getContentPane(), JList.class, null)).getModel().getSize() > 0 || !d.isShowing());
			SwingUtilities.invokeLater(() -> {
				// Every list entry whose text equals a requested root is added to the selection.
				// For example, roots {"order"} selects only the "order" row and leaves "header"
				// and "item" unselected.
				JList list = (JList) find(d.getContentPane(), JList.class, null);
				for (int i = 0; i < list.getModel().getSize(); i++)
					for (String r : roots)
						if (list.getModel().getElementAt(i).toString().equals(r))
							list.addSelectionInterval(i, i);
				// The final nextPanel runs only while the dialog is still open.
				if (d.isShowing())
					d.nextPanel();
			});
		}).start();
		action.execute(model, selected, frame);
	}

	/**
	 * Returns the first MRWksProject whose xmi.label matches, or null. The tests expect the file
	 * name with the dot turned into an underscore, such as orders.dtd giving "orders_dtd".
	 */
	Element wksProject(String label) {
		NodeList l = model.getElementsByTagName("MRWksProject");
		for (int i = 0; i < l.getLength(); i++)
			if (((Element) l.item(i)).getAttribute("xmi.label").equals(label))
				return (Element) l.item(i);
		return null;
	}

	Element project(Element wks) {
		// The project is reached by resolving the entry's first MRProjectRef.
		return model.resolveReference((Element) wks.getElementsByTagName("MRProjectRef").item(0));
	}

	/** The entities of a collection of the project with this label. */
	Vector entities(Element project, String collection, String label) {
		Vector v = new Vector();
		// Every child of the first element with that tag is cast to Element and resolved, so that
		// element is expected to contain only reference elements.
		NodeList refs = ((Element) project.getElementsByTagName(collection).item(0)).getChildNodes();
		for (int i = 0; i < refs.getLength(); i++) {
			Element e = model.resolveReference((Element) refs.item(i));
			if (e.getAttribute("xmi.label").equals(label))
				v.addElement(e);
		}
		return v;
	}

	/** "minOccurs repeatInd" of the member of the compound with this label. */
	static String bounds(Element compound, String label) {
		// Joins the member's minOccurs and repeatInd values with a space. With ORDERS, "header"
		// gives "1 false", "item*" gives "0 true" and "note?" gives "0 false"; null when no member
		// has that label.
		NodeList l = compound.getElementsByTagName("MRTypeMember");
		for (int i = 0; i < l.getLength(); i++) {
			Element m = (Element) l.item(i);
			if (m.getAttribute("xmi.label").equals(label))
				return ((Element) m.getElementsByTagName("MRTypeMember_minOccurs").item(0)).getAttribute("value") + " "
						+ ((Element) m.getElementsByTagName("MRTypeMember_repeatInd").item(0)).getAttribute("value");
		}
		return null;
	}

	@Test
	void importIntoNewMessageSetThenSaveAndReload() throws IOException {
		File dtd = write("orders.dtd", ORDERS);
		launch(new MRDTDImportAction(), model.getElementByTagName("MRProjectCollection"), dtd, "order");

		Element wks = wksProject("orders_dtd");
		assertNotNull(wks);
		Element proj = project(wks);
		Element msg = model.resolveReference((Element) wks.getElementsByTagName("MRMessageRef").item(0));
		assertEquals("order_type", msg.getAttribute("xmi.label"));
		assertEquals("order", attribute(msg, "Root Tag Name"));
		assertEquals("orders.dtd", attribute(msg, "DOCTYPE System ID"));
		assertEquals("orders.dtd", attribute(msg, "Source File"));
		// Every other element and both attributes of item become elements in the set.
		for (String e : new String[] { "header", "item", "sku", "qty", "weight", "note", "status", "id" })
			assertFalse(entities(proj, "MRElementCollection", e).isEmpty(), e);
		Element cm = (Element) entities(proj, "MRTypeCollection", "order_cmType").firstElement();
		assertEquals("sequence", ((Element) cm.getElementsByTagName("MRCompound_typeComposition").item(0)).getAttribute("value"));
		assertEquals("1 false", bounds(cm, "header"));
		assertEquals("0 true", bounds(cm, "item"));
		assertEquals("0 false", bounds(cm, "note"));
		// status has one valid value member per enumerated value; the first, open, is the declared
		// default, hence "true false".
		NodeList defaults = ((Element) entities(proj, "MRElementCollection", "status").firstElement())
				.getElementsByTagName("MRValidValueMember_defaultValueInd");
		assertEquals("true false", ((Element) defaults.item(0)).getAttribute("value") + " " + ((Element) defaults.item(1)).getAttribute("value"));
		// The nested (qty | weight) group becomes its own compound, named after item, with choice
		// composition.
		Element choice = (Element) entities(proj, "MRTypeCollection", "item_XMLChoice1_cmType").firstElement();
		assertEquals("choice", ((Element) choice.getElementsByTagName("MRCompound_typeComposition").item(0)).getAttribute("value"));
		Element open = (Element) entities(proj, "MRValidValueCollection", "open").firstElement();
		assertEquals("open", ((Element) open.getElementsByTagName("MRValidValue_minValue").item(0)).getAttribute("value"));

		// Saving and loading into a fresh model checks that the workspace entry, its message and
		// its types survive a round trip.
		File saved = new File(tmp.toFile(), "wks.xml");
		model.save(saved);
		model = new DevelopmentModel();
		model.load(saved);
		wks = wksProject("orders_dtd");
		assertEquals("order_type", model.resolveReference((Element) wks.getElementsByTagName("MRMessageRef").item(0)).getAttribute("xmi.label"));
		assertEquals(1, entities(project(wks), "MRTypeCollection", "item_type").size());
	}

	@Test
	void importIntoExistingMessageSetReusesItsElements() throws IOException {
		// Importing again on the new set's MRProjectRef adds to that set instead of creating a
		// second one.
		launch(new MRDTDImportAction(), model.getElementByTagName("MRProjectCollection"), write("orders.dtd", ORDERS), "order");
		Element wks = wksProject("orders_dtd");
		File invoice = write("invoice.dtd", "<!ELEMENT invoice (header, total)>\n<!ELEMENT header (#PCDATA)>\n<!ELEMENT total (#PCDATA)>\n");
		launch(new MRDTDImportAction(), (Element) wks.getElementsByTagName("MRProjectRef").item(0), invoice, "invoice");

		assertEquals(2, wks.getElementsByTagName("MRMessageRef").getLength());
		// header exists in both DTDs but stays a single element; total is new and is added once.
		assertEquals(1, entities(project(wks), "MRElementCollection", "header").size());
		assertEquals(1, entities(project(wks), "MRElementCollection", "total").size());
	}

	@Test
	void oagQualifiedFieldGivesMessagePathAndContextTag() throws IOException {
		// The parameter entity DATETIME.DOCUMENT expands to DATETIME, and DATETIME's qualifier
		// attribute lists DOCUMENT, which gives the qualified field.
		File dtd = write("po.dtd", "<!ENTITY % DATETIME.DOCUMENT \"DATETIME\">\n"
				+ "<!ELEMENT PROCESS_PO (CNTROLAREA)>\n<!ELEMENT CNTROLAREA (SENDER, %DATETIME.DOCUMENT;)>\n"
				+ "<!ELEMENT SENDER (#PCDATA)>\n<!ELEMENT DATETIME (YEAR, MONTH)>\n"
				+ "<!ATTLIST DATETIME qualifier (DOCUMENT|CREATION) #REQUIRED>\n"
				+ "<!ELEMENT YEAR (#PCDATA)>\n<!ELEMENT MONTH (#PCDATA)>\n");
		launch(new MROAGDTDImportAction(), model.getElementByTagName("MRProjectCollection"), dtd, "PROCESS_PO");

		Element wks = wksProject("po_dtd");
		Element msg = model.resolveReference((Element) wks.getElementsByTagName("MRMessageRef").item(0));
		Element member = (Element) msg.getElementsByTagName("MRMessagePathMember").item(0);
		assertNotNull(member);
		assertEquals(7, member.getElementsByTagName("MRTypeMemberLink").getLength());
		Element tagRef = (Element) member.getElementsByTagName("MRContextTagRef").item(0);
		// The context tag reference carries the qualifier value as its title and resolves to an
		// entity named element_attribute_value.
		assertEquals("DOCUMENT", tagRef.getAttribute("title"));
		assertEquals("DATETIME_qualifier_DOCUMENT", model.resolveReference(tagRef).getAttribute("xmi.label"));
		assertFalse(entities(project(wks), "MRElementCollection", "_DATETIME_DOCUMENT").isEmpty());
		// Only po.dtd may remain in the directory after the import.
		assertEquals(1, tmp.toFile().list().length, "the modified DTD copy is deleted");
	}

	@Test
	void oagDtdIncludingAFileInASubdirectoryImports() throws IOException {
		// The included file sits in a subdirectory and is reached through a relative SYSTEM
		// entity.
		write("sub/fields.dtd", "<!ELEMENT SENDER (#PCDATA)>\n<!ELEMENT YEAR (#PCDATA)>\n");
		File dtd = write("po.dtd", "<!ENTITY % fields SYSTEM \"sub/fields.dtd\">\n%fields;\n"
				+ "<!ELEMENT PROCESS_PO (SENDER, YEAR)>\n");
		MROAGDTDImportAction action = new MROAGDTDImportAction();
		launch(action, model.getElementByTagName("MRProjectCollection"), dtd, "PROCESS_PO");

		// The action's message list is used as the failure text.
		assertFalse(action.isError(), action.getMessageList().toString());
		assertEquals(1, wksProject("po_dtd").getElementsByTagName("MRMessageRef").getLength());
		// After the import, the subdirectory holds only the original file.
		assertArrayEquals(new String[] { "fields.dtd" }, new File(tmp.toFile(), "sub").list());
	}

	@Test
	void oagQualifierWithoutAttlistGivesNoPathMember() throws IOException {
		// The qualifier entity exists, but DOCUMENT is listed on SENDER's attribute, and DATETIME
		// has no ATTLIST at all.
		File dtd = write("po.dtd", "<!ENTITY % DATETIME.DOCUMENT \"DATETIME\">\n"
				+ "<!ELEMENT PROCESS_PO (SENDER, %DATETIME.DOCUMENT;)>\n<!ELEMENT SENDER (#PCDATA)>\n"
				+ "<!ATTLIST SENDER kind (DOCUMENT|OTHER) #IMPLIED>\n<!ELEMENT DATETIME (#PCDATA)>\n");
		MROAGDTDImportAction action = new MROAGDTDImportAction();
		launch(action, model.getElementByTagName("MRProjectCollection"), dtd, "PROCESS_PO");

		assertFalse(action.isError(), action.getMessageList().toString());
		assertEquals(0, model.resolveReference((Element) wksProject("po_dtd").getElementsByTagName("MRMessageRef").item(0))
				.getElementsByTagName("MRMessagePathMember").getLength());
	}

	@Test
	void dtdWithSyntaxErrorIsReportedAndChangesNothing() throws IOException {
		File dtd = write("bad.dtd", "<!ELEMENT order (header, >\n<!ELEMENT header (#PCDATA)>\n");
		MRDTDImportAction action = new MRDTDImportAction();
		// No roots page is reached here; the helper waits for the error box instead and then
		// closes it together with the wizard, so execute can return.
		new Thread(() -> {
			await(() -> action.getDialog() != null && action.getDialog().isShowing());
			XMLImportDialog d = action.getDialog();
			SwingUtilities.invokeLater(() -> {
				((JTextField) find(d.getContentPane(), JTextField.class, null)).setText(dtd.getPath());
				d.nextPanel();
			});
			// A one-slot array lets the polling lambda hand the found window to the later
			// invokeLater step.
			Window[] error = new Window[1];
			await(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w != d && find((Container) w, JOptionPane.class, null) != null)
						error[0] = w;
				return error[0] != null;
			});
			SwingUtilities.invokeLater(() -> { error[0].dispose(); d.dispose(); });
		}).start();
		action.execute(model, model.getElementByTagName("MRProjectCollection"), frame);

		// A failed parse leaves no workspace entry, no unsaved change and no new project
		// documents.
		assertNull(model.getElementByTagName("MRWksProject"));
		assertFalse(model.hasChanged());
		assertTrue(model.getNewDocReferences("MRProject").isEmpty());
	}
}
