/*
 * Checks that help requests reach the help viewer with the right page, and that Help > About shows
 * a single splash window. Before each test the help pages and stub.exe are copied into a help
 * folder in the temporary folder, and TestHelpHandler, which reports that folder as its install
 * path, becomes the application's help handler. After each test that handler is shut down and the
 * old one is put back. What the viewer was asked to show is read from help.log in the same folder.
 */
package com.ibm.ivm.tools.app;

import static com.ibm.mqao.mqab.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.HelpHandler;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivb.jface.parts.SplashScreen;
import com.ibm.ivb.sguides.SmartGuide;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.app.HelpAboutAction;
import com.ibm.mqao.mqab.app.MQAOHelpHandler;
import com.ibm.mqao.mqab.app.MQAdapter;
import com.ibm.mqao.mqab.model.ApplicationModel;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Help > About and the help topics: the help handler starts the viewer stand-in on the topic's page. */
class HelpTest {

	@TempDir
	Path tmp;

	/**
	 * Static because TestHelpHandler is a static nested class and reads the folder through
	 * getInstallPath.
	 */
	static String s_HelpDir;
	MQAOHelpHandler hh;
	HelpHandler saved;

	/** The program's handler with its help folder (relative "help" in the program) in the test's folder. */
	static class TestHelpHandler extends MQAOHelpHandler {
		public String getInstallPath() { return s_HelpDir; }
	}

	@BeforeEach
	void install() throws Exception {
		File help = new File(tmp.toFile(), "help");
		File chm = new File(help, "AQMHLPAW.chm");
		chm.mkdirs();
		// Both source paths are relative to the working directory, so the test has to run from the
		// workbench folder.
		File[] pages = new File("src/main/resources/help/AQMHLPAW.chm").listFiles();
		for (int i = 0; i < pages.length; i++)
			Files.copy(pages[i].toPath(), new File(chm, pages[i].getName()).toPath());
		File stub = new File(help, "stub.exe");
		Files.copy(new File("../stubs/help/stub.exe").toPath(), stub.toPath());
		// The handler starts the copied stub, so it must be executable.
		stub.setExecutable(true);
		s_HelpDir = help.getPath();
		// An MQAdapter is made only when no toolkit is running yet, because the help handler is
		// set on the running application.
		if (ToolkitApplication.getToolkitApplication() == null)
			new MQAdapter();
		saved = Application.getApplication().getHelpHandler();
		hh = new TestHelpHandler();
		Application.getApplication().setHelpHandler(hh);
	}

	@AfterEach
	void restore() {
		hh.shutdown();
		Application.getApplication().setHelpHandler(saved);
	}

	String viewerLog() throws Exception {
		File log = new File(s_HelpDir, "help.log");
		// Polls up to 100 times at 100 ms, about 10 seconds, for help.log, then waits 200 ms more
		// so writing can finish; a log that never appears gives "".
		for (int i = 0; i < 100 && !log.exists(); i++)
			Thread.sleep(100);
		Thread.sleep(200);
		return log.exists() ? Files.readString(log.toPath()) : "";
	}

	@Test
	void renameGuideHelpShowsTheEntityPage() throws Exception {
		write(new File(store(tmp.toFile()), "MRM/MRProject/P1"), "<MRProject xmi.label='Orders' xmi.uuid='P1' collectionPath='MRM'/>");
		File wks = write(new File(tmp.toFile(), "wks.xml"), "<Workspace><MRProjectCollection><MRProjectRef href='MRM/MRProject/P1' title='Orders'/></MRProjectCollection></Workspace>");
		IBaseModel model = (IBaseModel) new ApplicationModel().getModel("Development");
		model.load(wks);
		SmartGuide sg = new SmartGuide();
		new RenameNodePage(sg, new Tool(), model, model.getElementByTagName("MRProjectRef")).displayHelp();
		sg.dispose();
		String log = viewerLog();
		// The log line names the topic's page and its title, and the page path lies under the
		// copied AQMHLPAW.chm folder.
		assertTrue(log.startsWith("MQAOHelp: MRProject.htm: Message sets ("), log);
		assertTrue(log.contains(new File(s_HelpDir, "AQMHLPAW.chm/MRProject.htm").getAbsolutePath()), log);
	}

	@Test
	void unmappedTopicShowsTheContentsPage() throws Exception {
		// A topic with no page of its own falls back to the contents page MQSIHlpA.htm.
		hh.displayHelp("NoSuchTopic");
		assertTrue(viewerLog().startsWith("MQAOHelp: MQSIHlpA.htm: Adapter workbench help"));
	}

	Vector showingSplashes() {
		Vector v = new Vector();
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i] instanceof SplashScreen && w[i].isShowing())
				v.addElement(w[i]);
		return v;
	}

	@Test
	void aboutShowsTheSplashImageOnce() {
		// Running About twice must still leave just one showing splash, with a 400-pixel-wide
		// image in a window of at least 400 by 250.
		new HelpAboutAction(null).run();
		new HelpAboutAction(null).run();
		Vector v = showingSplashes();
		assertEquals(1, v.size());
		SplashScreen about = (SplashScreen) v.elementAt(0);
		assertEquals(400, about.getIcon().getIconWidth());
		assertTrue(about.getWidth() >= 400 && about.getHeight() >= 250);
		// Hidden and disposed so the splash no longer counts among the showing windows in other
		// tests.
		about.setVisible(false);
		about.dispose();
	}
}
