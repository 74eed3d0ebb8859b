/*
 * Runs the toolkit's edit, save, property, rename and launch commands against a workspace of two
 * message sets, built fresh in a temporary store for each test. Setup loads the Development model
 * from wks.xml, installs a frameless Fixture.App over it as the running toolkit, and makes a
 * SelectionTool. Each action is built on that tool, so setting selected before run() decides what
 * the action works on. The running toolkit's undo manager is shared by all the actions, so undo
 * calls reverse them in the order they ran.
 */
package com.ibm.ivm.tools.app;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.common.ITransfer;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.propertysheet.PropertySheet;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.Fixture;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/** The save, edit, properties, rename and launch commands on a small workspace. */
class AppActionsTest {

	@TempDir
	Path tmp;

	IBaseModel model;
	Element selected;
	Tool tool;

	/**
	 * The default model is the loaded model, and the selection holds only the element in selected,
	 * or is empty when selected is null; the actions read both through the tool.
	 */
	class SelectionTool extends Tool implements ITransfer {
		public Object getDefaultModel() { return model; }
		public ElementVector getSelection() {
			ElementVector v = new ElementVector();
			if (selected != null)
				v.append(selected);
			return v;
		}
	}

	@BeforeEach
	void load() throws IOException {
		// store() points doc.root at the temporary folder, so hrefs such as MRM/MRProject/P1
		// resolve to files under repository/development here.
		File store = store(tmp.toFile());
		// Only P1 has a History attribute group, which the property sheet test edits.
		write(new File(store, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'>"
				+ "<AttributeGroup xmi.label='History'><Attribute xmi.label='Source File' value='a.dtd'/></AttributeGroup></MRProject>");
		write(new File(store, "MRM/MRProject/P2"), "<MRProject xmi.label='Stock' xmi.uuid='P2' collectionPath='MRM'/>");
		File wks = new File(tmp.toFile(), "wks.xml");
		write(wks, "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/>"
				+ "<MRProjectRef href='MRM/MRProject/P2' title='Stock'/></MRProjectCollection></Workspace>");
		model = (IBaseModel) new ApplicationModel().getModel("Development");
		model.load(wks);
		// Overriding initializeWorkspaceDirectory keeps the workspace folder inside the temporary
		// folder; setModelFile records wks.xml as the file that SaveAction writes back to.
		new Fixture.App(model) {
			protected void initializeWorkspaceDirectory() {
				m_WorkspaceDirectory = tmp.toString();
			}
		}.setModelFile(wks);
		tool = new SelectionTool();
	}

	Element collection() {
		return model.getElementByTagName("MRProjectCollection");
	}

	/**
	 * The titles of all project references in document order, separated by spaces, so one string
	 * shows both order and membership after each action; an empty collection gives "".
	 */
	String titles() {
		StringBuffer b = new StringBuffer();
		ElementVector refs = model.getElementsByTagName("MRProjectRef");
		for (int i = 0; i < refs.getLength(); i++)
			b.append(refs.item(i).getAttribute("title")).append(' ');
		return b.toString().trim();
	}

	@Test
	void saveWritesWhereReadAndSaveAsToTheNewFile() throws IOException {
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		collection().setAttribute("note", "x");
		assertTrue(model.hasChanged());
		assertTrue(new SaveAction(tool).save());
		assertFalse(model.hasChanged());
		assertTrue(Files.readString(app.getModelFile().toPath()).contains("note=\"x\""));
		File other = new File(tmp.toFile(), "other.xml");
		// SaveAs switches the recorded model file, so any later save goes to other.xml.
		assertTrue(new SaveAsAction(tool).saveAs(other));
		assertEquals(other, app.getModelFile());
		assertTrue(Files.readString(other.toPath()).contains("MRProjectCollection"));
	}

	@Test
	void cutPasteDuplicateClearWithUndo() {
		C3MLUndoManager um = ToolkitApplication.getToolkitApplication().getUndoManager();
		// Cut takes Orders out; a paste with the collection selected appends it at the end, giving
		// "Stock Orders".
		selected = model.getElementsByTagName("MRProjectRef").item(0);
		new CutAction(tool).run();
		assertEquals("Stock", titles());
		selected = collection();
		new PasteAction(tool).run();
		assertEquals("Stock Orders", titles());
		selected = model.getElementsByTagName("MRProjectRef").item(0);
		// Copying Stock and pasting with that reference selected puts the copy right after it,
		// renamed Stock_2 because Stock is taken.
		new CopyAction(tool).run();
		new PasteAction(tool).run();
		assertEquals("Stock Stock_2 Orders", titles());
		// Three undos are enough to get back to the loaded order "Orders Stock", because the test
		// expects the copy to add no undo step.
		um.undo();
		um.undo();
		um.undo();
		assertEquals("Orders Stock", titles());
		selected = model.getElementsByTagName("MRProjectRef").item(1);
		// Duplicate appends Stock_2 at the end and makes a separate store document: the resolved
		// copy has its own label and a uuid other than P2.
		new DuplicateAction(tool).run();
		assertEquals("Orders Stock Stock_2", titles());
		Element copy = model.resolveReference(model.getElementsByTagName("MRProjectRef").item(2));
		assertEquals("Stock_2", copy.getAttribute("xmi.label"));
		assertNotEquals("P2", copy.getAttribute("xmi.uuid"));
		selected = collection();
		// Clearing the collection removes every reference; one undo brings all three back in their
		// old order.
		new ClearAction(tool).run();
		assertEquals("", titles());
		um.undo();
		assertEquals("Orders Stock Stock_2", titles());
	}

	@Test
	void removeLeavesTheDocumentRootAndUndoRestoresThePlace() {
		selected = model.getElementByTagName("Workspace");
		new RemoveAction(tool).run();
		assertNotNull(model.getElementByTagName("Workspace"));
		selected = model.getElementsByTagName("MRProjectRef").item(0);
		new RemoveAction(tool).run();
		assertEquals("Stock", titles());
		ToolkitApplication.getToolkitApplication().getUndoManager().undo();
		assertEquals("Orders Stock", titles());
	}

	@Test
	void propertiesAreWrittenBackThroughTheSheet() {
		Element ref = model.getElementsByTagName("MRProjectRef").item(0);
		assertTrue(ToolkitApplication.getToolkitApplication().isCustomizable(model, ref));
		PropertySheet sheet = new PropertySheet();
		// The sheet lists the attributes of the resolved entity as "group - attribute", so P1
		// gives the single row "History - Source File".
		sheet.setElement(model, ref, true);
		assertEquals(1, sheet.getPropertyCount());
		assertEquals("History - Source File", sheet.getPropertyName(0));
		TableModel table = sheet.getTable().getModel();
		// Column 1 holds the values. Writing there changes the Attribute in P1's document and
		// marks the model changed, and undo puts a.dtd back in the table.
		table.setValueAt("b.dtd", 0, 1);
		Element attr = (Element) model.resolveReference(ref).getElementsByTagName("Attribute").item(0);
		assertEquals("b.dtd", attr.getAttribute("value"));
		assertTrue(model.hasChanged());
		ToolkitApplication.getToolkitApplication().getUndoManager().undo();
		assertEquals("a.dtd", table.getValueAt(0, 1));
	}

	@Test
	void renameSetsTitleAndLabelButATakenNameIsRefused() {
		Element ref = model.getElementsByTagName("MRProjectRef").item(0);
		// the check RenameNodePage.done makes before it runs the rename
		assertTrue(model.hasDuplicateName(collection(), "MRProject", "Stock"));
		assertFalse(model.hasDuplicateName(collection(), "MRProject", "Sales"));
		// The rename sets the reference's title and the entity's xmi.label together; one undo
		// restores both, as the display name shows.
		assertTrue(new SGRenameAction(null, model, ref, "Sales").run());
		assertEquals("Sales", ref.getAttribute("title"));
		assertEquals("Sales", model.resolveReference(ref).getAttribute("xmi.label"));
		ToolkitApplication.getToolkitApplication().getUndoManager().undo();
		assertEquals("Orders", model.getElementDisplayName(ref));
	}

	/**
	 * Set by RecordingLaunch to the model and element it ran on, and reset to null before the
	 * launch checks.
	 */
	static Object[] launched;

	/**
	 * The definition names this class by its full name; an unknown class name gives no action.
	 */
	public static class RecordingLaunch implements ILaunchAction {
		public void execute(IBaseModel m, Element selected, Frame parent) {
			launched = new Object[] {m, selected};
		}
	}

	@Test
	void launchRunsTheNamedClassOnlyOnItsElements() {
		// Copies the first MessagesView launch definition without its children, so changing its
		// class and element attributes leaves the loaded menu configuration as it was.
		ElementVector defs = MenusConfiguration.getInstance().getDefinitionNodes("MessagesView", "launch");
		assertTrue(defs.getLength() > 0);
		Element def = (Element) defs.item(0).cloneNode(false);
		def.setAttribute("class", RecordingLaunch.class.getName());
		// The tags the launch accepts, separated by spaces; Workspace is not among them, so the
		// first run launches nothing.
		def.setAttribute("element", "MRProjectRef MRProjectCollection");
		C3MLSelectedMenuData menu = new C3MLSelectedMenuData(tool);
		launched = null;
		selected = model.getElementByTagName("Workspace");
		menu.createLaunchAction(def).run();
		assertNull(launched);
		selected = collection();
		menu.createLaunchAction(def).run();
		assertSame(model, launched[0]);
		assertSame(selected, launched[1]);
		// A class that cannot be found gives no action at all, null, rather than an action that
		// fails when run.
		def.setAttribute("class", "no.such.Launch");
		assertNull(menu.createLaunchAction(def));
	}
}
