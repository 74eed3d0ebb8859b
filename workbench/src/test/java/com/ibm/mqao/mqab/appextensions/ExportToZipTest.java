/*
 * Checks that ExportToZip packs the workspace file and the documents reached from it into one zip.
 * It also checks that a cancel set before processing writes no entries, and that a zip path that
 * cannot be created is reported as an error. Each test loads the same workspace of two flows. The
 * workspace lists no message set, so N1's reference to message M1 is the only link to the message
 * set's documents.
 */
package com.ibm.mqao.mqab.appextensions;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The workspace, its flows and the message set they use go into the zip; a cancel stops the export. */
class ExportToZipTest
{
	@TempDir
	Path tmp;

	File wks;
	DevelopmentModel model;

	@BeforeEach
	void load() throws IOException
	{
		File dev = store(tmp.toFile());
		write(new File(dev, "NavigatorType/N1"), "<NavigatorType xmi.label='Order' xmi.uuid='N1'>"
			+ "<InTerminal><MRMessageRef href='MRM/P1/MRMessage/M1' title='Order'/></InTerminal></NavigatorType>");
		write(new File(dev, "NavigatorType/N2"), "<NavigatorType xmi.label='Ship' xmi.uuid='N2'/>");
		write(new File(dev, "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1'/>");
		write(new File(dev, "MRM/P1/MRMessage/M1"), "<MRMessage xmi.label='Order' xmi.uuid='M1'/>");
		wks = new File(tmp.toFile(), "working/wks.xml");
		write(wks, "<Workspace><NavigatorTypeCollection><NavigatorTypeRef href='NavigatorType/N1' title='Order'/>"
			+ "<NavigatorTypeRef href='NavigatorType/N2' title='Ship'/></NavigatorTypeCollection></Workspace>");
		model = new DevelopmentModel();
		model.load(wks);
	}

	/**
	 * The entry names of the zip in its own order; callers only check membership.
	 */
	Vector entries(File zip) throws IOException
	{
		Vector v = new Vector();
		ZipFile z = new ZipFile(zip);
		for (Enumeration e = z.entries(); e.hasMoreElements();)
			v.addElement(e.nextElement().toString());
		z.close();
		return v;
	}

	@Test
	void exportsWorkspaceFlowsAndMessageSet() throws Exception
	{
		File zip = new File(tmp.toFile(), "out.zip");
		ExportToZip export = new ExportToZip();
		export.initialize(zip, wks, model);
		CountDownLatch done = new CountDownLatch(1);
		// The test waits for the end of go() through the "done" property change, for at most 20
		// seconds, before reading the zip.
		export.addPropertyChangeListener("done", e -> done.countDown());
		export.go();
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertFalse(export.isError(), export.getMessageList().toString());
		Vector v = entries(zip);
		// Entries carry store-relative paths, and the workspace is stored under its file name
		// alone.
		assertTrue(v.containsAll(java.util.Arrays.asList("wks.xml", "NavigatorType/N1", "NavigatorType/N2",
			"MRM/MRProject/P1", "MRM/P1/MRMessage/M1")), v.toString());
	}

	@Test
	void cancelStopsTheExport() throws Exception
	{
		File zip = new File(tmp.toFile(), "out.zip");
		ExportToZip export = new ExportToZip();
		export.initialize(zip, wks, model);
		// The cancel flag is set before process() runs on the test's own thread; the zip is still
		// made but holds nothing, and this counts as no error.
		export.xCancelled = true;
		export.process();
		assertFalse(export.isError());
		assertEquals(0, entries(zip).size());
	}

	@Test
	void zipThatCannotBeMadeReportsWhy() throws Exception
	{
		// The zip's parent is wks.xml, which is a file, so making the zip fails; the message list
		// then holds only the system's reason for that path.
		File zip = new File(wks, "out.zip");
		ExportToZip export = new ExportToZip();
		export.initialize(zip, wks, model);
		export.process();
		assertTrue(export.isError());
		assertEquals(java.util.Arrays.asList(zip.getPath() + " (Not a directory)"), export.getMessageList(), "the cause alone");
	}
}
