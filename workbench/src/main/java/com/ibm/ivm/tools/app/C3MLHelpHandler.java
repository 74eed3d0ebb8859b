package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.HelpHandler;
import com.ibm.ivm.tools.common.IUIConstants;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.w3c.dom.Element;

/**
 * Subclasses supply the help file, compiled help file, install path and window name; the
 * constructor calls these abstract methods, so overrides must not depend on subclass fields.
 */
public abstract class C3MLHelpHandler extends HelpHandler implements IUIConstants {
	private static final String copyright = "Licensed Material - Property of Example Corp. \nExample Product Version 2.0.1 - 0000-X00 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

	private String m_Runfile;

	private String m_Topicfile;
	protected String m_WindowName;
	protected String m_BasePath;
	protected String m_HelpFileName;
	protected Process m_ProcessForPrimitives;
	protected Process m_ProcessForMainHelp;
	protected Process m_ProcessForTutorial;
	protected String m_ChmFile;

	public C3MLHelpHandler() {
		super();
		setNewBrowserWindow(false);
		setBaseName("/");
		setPathNeeded(false);
		m_ChmFile = getChmFile();
		m_BasePath = getInstallPath();
		// A null install path becomes empty, so built paths then start with the separator.
		if (m_BasePath == null) {
			m_BasePath = "";
		}
		m_WindowName = getWindowName();
		m_HelpFileName = getAppHelpFileName();
		super.setHelpFileName(m_HelpFileName);

		// One number names both per-instance files, for example run12345.txt and top12345.txt,
		// keeping the pair matched.
		int generatedRandom = (new Random()).nextInt();

		if (generatedRandom < 0) {
			generatedRandom = -generatedRandom;
		}
		m_Runfile = "run" + (new Integer(generatedRandom)).toString() + ".txt";
		m_Topicfile = "top" + (new Integer(generatedRandom)).toString() + ".txt";
	}

	/**
	 *
	 * @param topic
	 *            java.lang.String
	 */
	@Override
	public void displayHelp(String topic) {
		// Catch the case where the topic cannot be resolved to a file
		String temp = getURLName(topic);
		// getURLName returns the topic unchanged when it cannot resolve it, which triggers the
		// default page.
		if (temp.equals(topic)) {
			showURL(getDefaultHtmInChm());
		} else {
			showURL(temp);
		}
	}

	/**
	 *
	 * @param node
	 *            Element
	 */
	public void displayHelp(Element node) {
		String topic;
		if (ToolsModelUtil.isReference(node)) {
			topic = ToolsModelUtil.getEntityFromReference(node);
		} else {
			topic = node.getTagName();
		}
		displayHelp(topic);
	}

	/**
	 *
	 * @param node
	 *            Element
	 */
	public void displayHelp(Element node, String suffix) {
		String topic;
		if (ToolsModelUtil.isReference(node)) {
			topic = ToolsModelUtil.getEntityFromReference(node);
		} else {
			topic = node.getTagName();
		}
		// For example, topic Node with suffix MyLabel is looked up as Node_MyLabel.
		String lookup = topic + "_" + suffix;
		String temp = getURLName(lookup);
		if (temp.equals(lookup)) {
			// No htm for that particular suffix, so fall back to the topic alone
			displayHelp(node);
		} else {
			showURL(temp);
		}
	}

	/**
	 * Try to display the ISV Node Type help by looking in the package named by
	 * the node type's package attribute, or in the Extension Package if that's
	 * not there, failing that, try just the name of the Node Type as the file
	 * name.
	 *
	 */
	public boolean displayISVNodeTypeHelp(Element nodeType) {
		String nodeTypeName = nodeType.getTagName();
		// Spaces are stripped from the label, so "My Node" gives the file part
		// NodeType_MyNode.htm.
		String jspName = removeSpaces(nodeType.getAttribute("xmi.label"));
		String pkg = nodeType.getAttribute("package");
		if (pkg == null) {
			pkg = "";
		}

		// Package dots become directory separators, for example a.b becomes a/b or a\b.
		String packageName = pkg.replace('.', File.separatorChar);

		if (!packageName.equals("")) {
			String nodePath = m_BasePath + File.separator + packageName + File.separator + nodeTypeName + "_" + jspName + ".htm";

			File node = new File(nodePath);
			if (node.exists()) {
				showURL(node, nodeTypeName);
				return true;
			}
		}

			// Next the same file name is tried in the extension package directory.
			String extPackageName = ToolkitApplication.getToolkitApplication().getExtensionPackage().replace('.', File.separatorChar);

			String nodePath = m_BasePath + File.separator + extPackageName + File.separator + nodeTypeName + "_" + jspName + ".htm";

			File node = new File(nodePath);

			if (node.exists()) {
				showURL(node, nodeTypeName);
				return true;

			} else {
				// Last, the node type name alone is tried, without the label.
				nodePath = m_BasePath + File.separator + extPackageName + File.separator + nodeTypeName + ".htm";
				node = new File(nodePath);
				if (node.exists()) {
					showURL(node, nodeTypeName);
					return true;
				}
			}



		// If we don't find one by name, then fail so the user can try
		// generic help on that property page.
		return false;
	}

	/**
	 *
	 * @param instance
	 *            Element
	 * @param model
	 *            IBaseModel
	 */
	public void displayNodeHelp(Element instance, IBaseModel model) {
		Element nodeType = model.getType(instance);
		if (nodeType != null) {
			displayNodeTypeHelp(nodeType, model);
		}
	}

	/**
	 *
	 * @param nodeType
	 *            Element
	 * @param model
	 *            IBaseModel
	 */
	public void displayNodeTypeHelp(Element nodeType, IBaseModel model) {
		String isvNode = nodeType.getAttribute("isPrimitive");
		if (isvNode != null && isvNode.equals("true")) {
			// Try for an ISV Node's help file.
			if (!displayISVNodeTypeHelp(nodeType)) {
				// Falls back to the topic with the label suffix, which itself falls back to the
				// plain topic.
				displayHelp(nodeType, removeSpaces(nodeType.getAttribute("xmi.label")));
			}
		} else {
			displayHelp(nodeType);
		}
	}

	public abstract String getAppHelpFileName();

	/**
	 *
	 * @return java.lang.String
	 */
	public abstract String getChmFile();

	public abstract String getDefaultHtmInChm();

	public abstract String getInstallPath();

	/**
	 *
	 * @param topic
	 *            java.lang.String
	 */
	public String getURLName(String topic) {
		// Drops the leading slash of the URL path, for example file:/x.htm gives x.htm.
		String url = super.getURLName(topic);
		String filename;
		try {
			URL filenameURL = new URL(url);
			filename = filenameURL.getFile();
		} catch (MalformedURLException ex) {
			return topic;
		}

		return filename.substring(1);
	}

	public abstract String getWindowName();

	/**
	 *
	 * @param string
	 *            java.lang.String
	 */
	private String removeSpaces(String string) {
		if (string == null) {
			return "";
		}
		int position;
		boolean finished = false;
		String work = string.trim();
		while (!finished) {
			// Spaces are removed one at a time from the right until none remain; only the space
			// character is removed, other whitespace is trimmed only at the ends.
			position = work.lastIndexOf(" ");
			if (position >= 0) {
				work = work.substring(0, position) + work.substring(position + 1, work.length());
			} else {
				finished = true;
			}
		}
		return work;
	}

	/**
	 *
	 * @param file
	 *            File
	 * @param ctxid
	 *            java.lang.String
	 */
	public void showURL(File file, String ctxid) {
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		// Only one window of this kind is kept; the previous process is destroyed before a new one
		// starts.
		if (m_ProcessForPrimitives != null) {
			m_ProcessForPrimitives.destroy();
		}
		String cmd = "hh -800 -title\"" + ctxid + "\" \"" + file.getAbsolutePath() + "\"";
		Runtime runtime = Runtime.getRuntime();
		try {
			m_ProcessForPrimitives = runtime.exec(cmd);
		} catch (IOException e) {
			app.displayError(null, e);
		}
	}

	/**
	 *
	 * @param filename
	 *            java.lang.String
	 */
	protected boolean showURLExternal(String filename) {
		return showURLInternal(filename);
	}

	/**
	 *
	 * @param filename
	 *            java.lang.String
	 */
	protected boolean showURLInternal(String filename) {
		// If no topic id is appended to the filename in the URL, just go
		// directly to the default htm.
		if (!filename.endsWith(".htm")) {
			return false;
		}

		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		String fullRunName = m_BasePath + File.separator + m_Runfile;
		String fullTopicName = m_BasePath + File.separator + m_Topicfile;

		File runfile = new File(fullRunName);
		// opening this writer will destroy the file if it exists so we just got
		// here to create the file.
		FileWriter runWriter = null;
		try {
			// When the run file cannot be opened for writing, the request goes through the topic
			// file instead: the compiled help path on the first line, the filename on the second,
			// and no new process is started.
			runWriter = new FileWriter(runfile);
		} catch (IOException e) {
			File topicfile = new File(fullTopicName);
			// Try to update our topic file
			FileWriter topicWriter = null;
			try {
				topicWriter = new FileWriter(topicfile);
				String filler = "\n";
				topicWriter.write(m_BasePath + File.separator + m_ChmFile + filler);
				topicWriter.write(filename + filler);
				topicWriter.close();
			} catch (IOException ex) {
				app.displayError(null, ex);
			}
			// Returns true even when writing the topic file failed; the error has already been
			// shown.
			return true;
		}

		// Got our run file, close it again.
		try {
			runWriter.close();
		} catch (IOException e) {
			app.displayError(null, e);
		}

		// Remove the old run and topic files if they exist.
		File installPath = new File(m_BasePath);
		String dirlist[] = null;
		if (installPath.isDirectory()) {
			dirlist = installPath.list();
			for (int i = 0; i < Array.getLength(dirlist); i++) {
				File file = new File(installPath.getAbsolutePath() + File.separator + dirlist[i]);
				if (!file.isFile()) {
					continue;
				}
				if (!(dirlist[i].startsWith("run")) && !(dirlist[i].startsWith("top"))) {
					continue;
				}
				if (!(dirlist[i].endsWith(".txt"))) {
					continue;
				}
				file.delete();
			}
		}
		// Start a new stub with this help on top.

		File stub = new File(m_BasePath + File.separator + "stub.exe");
		File dir = new File(m_BasePath);
		File chm = new File(m_BasePath + File.separator + m_ChmFile);
		String s_stub = stub.getAbsolutePath();
		String s_dir = dir.getAbsolutePath();
		String s_chm = chm.getAbsolutePath();
		// Each argument is passed on its own: stub, directory, run file name, topic file name,
		// window name, compiled help path, filename.
		String[] cmd = {s_stub, s_dir, m_Runfile, m_Topicfile, m_WindowName, s_chm, filename};
		Runtime runtime = Runtime.getRuntime();
		try {
			m_ProcessForMainHelp = runtime.exec(cmd);
			return true;
		} catch (IOException ex) {
			app.displayError(null, ex);
			return false;
		}
	}

	/**
	 * Shuts down all help stubs started by this handler.
	 */
	public void shutdown() {
		// Each help process is destroyed independently; a null field means that kind was never
		// started.
		if (m_ProcessForPrimitives != null) {
			m_ProcessForPrimitives.destroy();
		}
		if (m_ProcessForMainHelp != null) {
			m_ProcessForMainHelp.destroy();
		}
		if (m_ProcessForTutorial != null) {
			m_ProcessForTutorial.destroy();
		}
	}

	/**
	 * Starts the Tutorial with the file passed as a parameter, unless one is
	 * already running.
	 */
	public void startTutorial(String file, String ctxid) {
		// If one's already running, just bail out, we don't want to kill one if
		// it's already running.
		if (m_ProcessForTutorial != null) {
			// exitValue() throws an IllegalThreadStateException while the
			// process is still running.
			boolean finished = true;
			// exitValue throws while the process runs, so a running tutorial is kept and this call
			// returns without starting another.
			try {
				m_ProcessForTutorial.exitValue();
			} catch (IllegalThreadStateException e) {
				finished = false;
			}
			if (finished == false) {
				return;
			}
		}

		File tutorialFile = new File(m_BasePath + File.separator + file);
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		String cmd = "hh -800 -title\"" + ctxid + "\" \"" + tutorialFile.getAbsolutePath() + "\"";
		Runtime runtime = Runtime.getRuntime();
		try {
			m_ProcessForTutorial = runtime.exec(cmd);
		} catch (IOException ex) {
			app.displayError(null, ex);
		}
	}
}
