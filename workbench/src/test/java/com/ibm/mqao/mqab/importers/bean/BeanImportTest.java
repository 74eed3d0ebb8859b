/*
 * Runs the bean import wizard on a workspace holding one empty message set, Orders, and a small
 * class compiled during setup. Setup writes the project document and the workspace file, loads
 * them into a new model, and compiles beans.Greeter into the classes directory with the system
 * Java compiler. Each test goes through launch, which runs the action's execute on a second
 * thread, waits for its dialog, applies the test's steps on the event thread, disposes the dialog
 * and joins the thread. The outcome is then read from the model, and in one test after saving and
 * reloading the workspace.
 */
package com.ibm.mqao.mqab.importers.bean;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.mqao.mqab.importers.gui.bean.BeanEnvironmentPanel;
import com.ibm.mqao.mqab.importers.gui.bean.BeanImportDialog;
import com.ibm.mqao.mqab.importers.gui.bean.BeanImportElementPanel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The bean import wizard run on a message set. */
class BeanImportTest
{
	@TempDir
	Path tmp;

	File wks;
	File classes;
	DevelopmentModel model;
	MRBeanImportAction action;

	@BeforeEach
	void load() throws IOException
	{
		// The project document sits at MRM/MRProject/P1 under the directory store returns, the
		// href the workspace's MRProjectRef points to, and starts with empty element, type and
		// message collections.
		write(new File(store(tmp.toFile()), "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'>"
			+ "<MRElementCollection/><MRTypeCollection/><MRMessageCollection/></MRProject>");
		wks = new File(tmp.toFile(), "working/wks.xml");
		write(wks, "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/></MRProjectCollection></Workspace>");
		model = new DevelopmentModel();
		model.load(wks);
		File src = new File(tmp.toFile(), "src/beans/Greeter.java");
		// Greeter has greet(String, int) returning String and the no-argument reset(); these are
		// the methods the tests offer as operations.
		write(src, "package beans; public class Greeter { public String greet(String name, int times) { return name; } public void reset() { } }");
		classes = new File(tmp.toFile(), "classes");
		// A result of 0 means the source compiled; the class files go under classes/beans.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));
	}

	/** Runs the launch action on the element of the tag and the steps on its wizard, then closes it. */
	void launch(String tag, Step steps) throws Exception
	{
		// A new action for each launch, kept in the field so that tests can check its dialog
		// afterwards.
		action = new MRBeanImportAction();
		// execute runs off the test thread with no owner window, because it does not return while
		// the wizard is open.
		Thread t = new Thread(() -> action.execute(model, model.getElementByTagName(tag), null));
		t.start();
		// Waits at most 200 × 50 ms, about ten seconds, for the dialog to show.
		for (int i = 0; i < 200 && (action.xDialog == null || !action.xDialog.isShowing()); i++)
			Thread.sleep(50);
		// Any exception from the steps is kept in this slot and rethrown on the test thread after
		// the join.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				steps.run(action.xDialog);
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
			// The dialog is disposed whether or not the steps failed, so that execute can finish
			// and the join does not time out.
			action.xDialog.dispose();
		});
		// Waits at most ten seconds for execute to return.
		t.join(10000);
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * Lets a step throw checked exceptions, which launch rethrows.
	 */
	interface Step
	{
		void run(BeanImportDialog d) throws Exception;
	}

	@Test
	void importsTheChosenMethodsOfAJarAsOperations() throws Exception
	{
		File jar = new File(tmp.toFile(), "beans.jar");
		// The jar holds a single entry, Greeter.class, under its package path.
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("beans/Greeter.class"));
		out.write(Files.readAllBytes(new File(classes, "beans/Greeter.class").toPath()));
		out.close();
		launch("MRProjectRef", d -> {
			((JTextField)find(d, JTextField.class, "SourceField")).setText(jar.getPath());
			// With a jar as the source, the next page lists its classes in JarList, and the class
			// is chosen there.
			d.nextPanel();
			((JList)find(d, JList.class, "JarList")).setSelectedValue("beans.Greeter", false);
			// Two more pages lead to the method panel.
			d.nextPanel();
			d.nextPanel();
			Container methods = (Container)find(d, BeanImportElementPanel.class, null);
			JList avail = (JList)find(methods, JList.class, "AvailList");
			// Every available entry not starting with "beans." is selected and added; the test
			// then expects two operations, greet and reset.
			for (int i = 0; i < avail.getModel().getSize(); i++)
				if (!avail.getModel().getElementAt(i).toString().startsWith("beans."))
					avail.addSelectionInterval(i, i);
			((JButton)find(methods, JButton.class, "AddButton")).doClick();
			d.nextPanel();
		});
		// Disposal makes the dialog no longer displayable, which shows that launch closed it.
		assertFalse(action.xDialog.isDisplayable());
		model.save(wks);

		DevelopmentModel saved = new DevelopmentModel();
		saved.load(wks);
		Element project = saved.resolveReference(saved.getElementByTagName("MRProjectRef"));
		NodeList ops = ((Element)project.getElementsByTagName("MRTransactionCollection").item(0)).getElementsByTagName("MRTransactionRef");
		assertEquals(2, ops.getLength());
		assertEquals(4, project.getElementsByTagName("MRMessageRef").getLength());
		// The two operation references come in no fixed order, so the one labelled greet is taken.
		Element greet = saved.resolveReference((Element)ops.item(0));
		if (!greet.getAttribute("xmi.label").startsWith("greet"))
			greet = saved.resolveReference((Element)ops.item(1));
		assertEquals("greet(java.lang.String,int)", greet.getAttribute("xmi.label"));
		Element request = saved.resolveReference((Element)greet.getElementsByTagName("MRMessageRef").item(0));
		assertEquals("greet(java.lang.String,int)_Request", request.getAttribute("xmi.label"));
		Element type = saved.resolveReference((Element)request.getElementsByTagName("MRCompoundRef").item(0));
		NodeList members = type.getElementsByTagName("MRTypeMember");
		// Each row is member label, the Java class of its element and the parameter direction. The
		// target object comes first with no direction, then the two inputs, then the return value.
		String[] expected = { "Object:beans.Greeter:", "arg_0:java.lang.String:Input", "arg_1:int:Input", "returns:java.lang.String:Return Value" };
		assertEquals(expected.length, members.getLength());
		for (int i = 0; i < expected.length; i++)
		{
			Element m = (Element)members.item(i);
			Element el = saved.resolveReference((Element)m.getElementsByTagName("MRElementRef").item(0));
			assertEquals(expected[i], m.getAttribute("xmi.label") + ":" + attribute(el, "Java Class Name") + ":" + attribute(m, "Parameter Direction"));
		}
	}

	@Test
	void aPickedMethodLeavesTheAvailableListAndGoingBackAndNextAgainDropsIt() throws Exception
	{
		launch("MRProjectRef", d -> {
			((JTextField)find(d, JTextField.class, "SourceField")).setText(new File(classes, "beans/Greeter.class").getPath());
			d.nextPanel();
			d.nextPanel();
			Container methods = (Container)find(d, BeanImportElementPanel.class, null);
			JList avail = (JList)find(methods, JList.class, "AvailList");
			// The last available method is picked and added.
			avail.setSelectedIndex(avail.getModel().getSize() - 1);
			Object picked = avail.getSelectedValue();
			((JButton)find(methods, JButton.class, "AddButton")).doClick();
			JCheckBox box = (JCheckBox)find(methods, JCheckBox.class, "JCheckBox3");
			// Clicking JCheckBox3 twice leaves it as it was.
			box.doClick();
			box.doClick();
			// An added method no longer appears in the available list.
			assertFalse(((DefaultListModel)avail.getModel()).contains(picked));
			// Going back a page and forward again drops the pick, so the final step imports
			// nothing and no operation is recorded.
			d.prevPanel();
			d.nextPanel();
			d.nextPanel();
		});
		assertFalse(action.xDialog.isDisplayable());
		Element project = model.resolveReference(model.getElementByTagName("MRProjectRef"));
		assertEquals(0, project.getElementsByTagName("MRTransactionRef").getLength());
	}

	@Test
	void aDefaultPackageClassFileNamedInAnotherCaseFindsItsFolder() throws Exception
	{
		File src = new File(tmp.toFile(), "src/Plain.java");
		write(src, "public class Plain { public void run() { } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()));
		// The class file is renamed to a lower-case name for a class that is declared as Plain in
		// the default package.
		File renamed = new File(classes, "plain.class");
		assertTrue(new File(classes, "Plain.class").renameTo(renamed));
		launch("MRProjectRef", d -> {
			((JTextField)find(d, JTextField.class, "SourceField")).setText(renamed.getPath());
			d.nextPanel();
			// The wizard still reports the declared name, Plain, and moves on to the environment
			// panel.
			assertEquals("Plain", d.getSourceClass());
			assertTrue(find(d, BeanEnvironmentPanel.class, null).isShowing());
		});
	}

	@Test
	void aClassNotOnTheSearchPathIsReportedAndNothingImported() throws Exception
	{
		launch("MRProjectRef", d -> {
			((JTextField)find(d, JTextField.class, "SourceField")).setText("beans.Greeter");
			d.nextPanel();
			d.nextPanel();
			Container env = (Container)find(d, BeanEnvironmentPanel.class, null);
			assertTrue(env.isShowing());
			assertEquals("beans.Greeter", ((JLabel)find(env, JLabel.class, "ResultLabel")).getText());
		});
		assertFalse(model.hasChanged());
	}

	@Test
	void aPackagedClassFileImportsIntoANewMessageSetInTheWorkspace() throws Exception
	{
		// Launching on the project collection itself, rather than on a set's reference, creates a
		// new message set named after the class.
		launch("MRProjectCollection", d -> {
			((JTextField)find(d, JTextField.class, "SourceField")).setText(new File(classes, "beans/Greeter.class").getPath());
			d.nextPanel();
			assertEquals("beans.Greeter", d.getSourceClass());
			d.nextPanel();
			Container methods = (Container)find(d, BeanImportElementPanel.class, null);
			JList avail = (JList)find(methods, JList.class, "AvailList");
			// At least three methods are offered, and the method panel is showing.
			assertTrue(avail.getModel().getSize() >= 3 && avail.isShowing());
			avail.setSelectedIndex(avail.getModel().getSize() - 1);
			((JButton)find(methods, JButton.class, "AddButton")).doClick();
			d.nextPanel();
		});
		// the new set stands in the workspace as a DTD import makes it, listing its messages
		Element wks = model.getElementByTagName("MRWksProject");
		Element project = model.resolveReference((Element)wks.getElementsByTagName("MRProjectRef").item(0));
		assertEquals("Greeter", project.getAttribute("xmi.label"));
		// The workspace entry lists two messages for the one imported method.
		assertEquals(2, ((Element)wks.getElementsByTagName("MRMessageCollection").item(0)).getElementsByTagName("MRMessageRef").getLength());
		NodeList simple = project.getElementsByTagName("MRSimpleRef");
		// The first simple type the new set refers to is STRING.
		assertTrue(simple.getLength() > 0 && ((Element)simple.item(0)).getAttribute("title").equals("STRING"));
	}
}
