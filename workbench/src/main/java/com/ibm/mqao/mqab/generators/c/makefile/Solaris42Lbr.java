/*
 * Generates the Solaris parts of a makefile by copying template resources byte by byte and
 * replacing each '%' followed by a three-letter code with values read from the shared contractor.
 * The constructor creates the sun_42 subdirectory under the contractor's working directory and
 * fails if it cannot. handleLinking steps through the contractor's modules and picks a library or
 * executable link template for each one, sending each code to handleLinkCode. For "lib" modules it
 * also fills an export file through handleXCode. handleCompileCode, handleIncludeList and
 * handleModList all write to the same allMakefile stream, which is inherited along with the
 * template streams and exportFile.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Extends Laborer, which supplies the inherited contractor, allMakefile, exportFile and template
 * stream fields that the open methods below assign.
 */
public class Solaris42Lbr extends Laborer {
	private static final String copyright =
		"Licensed Material - Property of Acme "
			+ "\nAcme MQSeries Adapter Builder Version 1.0 - 5639-L40"
			+ "\n(C) Copyright Acme Corp. 2000 - All Rights Reserved. "
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure "
			+ "\nrestricted by GSA ADP Schedule Contract with Acme Corp.";
	public static final String SUB_DIR = "sun_42"; // platform subdir under the working directory
	public static final String EXP_EXT = ".exp"; // export file extension
	private String lineSep = System.getProperty("line.separator"); //Dynamically determine lineSeperator for multi-platform code
	/**********************************************************************
	 * Constructors
	 **********************************************************************/
	Solaris42Lbr(Contractor contractor) throws MFLaborerException {
		super(contractor);
		// Create required subdirectory
		boolean result = false;
		// The path is built with a forward slash, which java.io.File accepts. mkdir creates only
		// this last level, so the contractor's working directory must already exist.
		String wrkdir = contractor.getCurrWrkDir() + "/" + SUB_DIR;
		File wrkdirFile = new File(wrkdir);
		try {
			// An existing entry counts as success. Otherwise result is mkdir's return value, which
			// is false when the directory could not be made.
			if (wrkdirFile.exists())
				result = true; // target already exists
			else
				result = wrkdirFile.mkdir();
		}
		catch (SecurityException e) {
			throw new MFLaborerException("A security exception has occurred in AIX4XLbr");
		}
		// Both failure routes end in MFLaborerException, so construction succeeds only when the
		// path already existed or was just created.
		if (!result)
			throw new MFLaborerException("Unable to make required subdirectory in AIX4XLbr");
	}

	/**********************************************************************
	 * Get platform subdirectory name
	 **********************************************************************/

	public String getPlatformSubdirectory() {
		return SUB_DIR;
	}

	/************************************************************************ 
	 * Handle compile command coding in makefile.
	 ************************************************************************/

	void handleCompileCode(byte[] code) throws MFException {
		try {
			// Each branch matches the three bytes that followed a '%' in the template, so code
			// must hold at least three bytes. An unknown code prints a message and writes nothing,
			// leaving that text out of the makefile.
			if (code[0] == 'c' && code[1] == 'o' && code[2] == 'p') {
				insertOptions(contractor.getCurrCompileOptions());
				return;
			}
			if (code[0] == 's' && code[1] == 'n' && code[2] == 'm') {
				allMakefile.writeBytes(contractor.getCurrSource());
				return;
			}
			if (code[0] == 't' && code[1] == 'a' && code[2] == 'b') {
				allMakefile.writeBytes("\t");
				return;
			}
			if (code[0] == 's' && code[1] == 'c' && code[2] == 'd') {
				allMakefile.writeBytes(contractor.getCurrSrcWExt());
				return;
			}
			// Dependencies are separated by single spaces with no trailing space: ["a.h","b.h"]
			// writes "a.h b.h".
			if (code[0] == 's' && code[1] == 'd' && code[2] == 'p') { //"sdp"
				Vector deps = contractor.getCurrSrcDeps();
				if (deps == null)
					return; // should not happen
				for (int i = 0; i < deps.size(); i++) {
					allMakefile.writeBytes((String) deps.elementAt(i));
					if (i < deps.size() - 1)
						allMakefile.writeBytes(" ");
				}
				return;
			}
			if (code[0] == 'i' && code[1] == 'n' && code[2] == 'p') { // "inp"
					// Include paths 
				Vector paths = contractor.getCurrIncPaths();
				if (paths == null)
					return; // should not happen
				// A backslash and line separator continue the make line onto a tab-indented next
				// line, and this happens only when there is at least one path. With ["inc","../x"]
				// the output is then "-Iinc -I../x ", with a trailing space.
				if (paths.size() > 0)
					allMakefile.writeBytes("\\" + lineSep + "\t");
				for (int i = 0; i < paths.size(); i++) {
					allMakefile.writeBytes("-I" + (String) paths.elementAt(i) + " ");
				}
				return;
			}
			System.out.println("Unhandled makefile compile code!!");
			return;
		}
		catch (IOException e) {
			// Write failures are wrapped in MFException, which carries the original exception's
			// text.
			throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
		}
	}

	/************************************************************************ 
	 * Write an include line to the makefile for each given entry.
	 ************************************************************************/

	void handleIncludeList(Vector includes) throws MFException {
		try {
			if (includes == null)
				return; // should not happen
			// Each entry becomes its own "include <entry>" line. An empty vector writes nothing.
			for (int i = 0; i < includes.size(); i++) {
				allMakefile.writeBytes("include " + includes.elementAt(i) + lineSep);
			}
			return;
		}
		catch (IOException e) {
			throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
		}
	}

	/************************************************************************ 
	 * Handle linking command and coding in make file.
	 ************************************************************************/

	private void handleLinkCode(byte[] code) throws MFException {
		try {
			// Same matching scheme as handleCompileCode, using the link-side getters of the
			// contractor.
			if (code[0] == 'l' && code[1] == 'o' && code[2] == 'p') {
				insertOptions(contractor.getCurrLinkOptions());
				return;
			}
			if (code[0] == 'l' && code[1] == 'o' && code[2] == 'm') {
				// Writes the same options as %lop, but insertOptions also receives a tab string as
				// a second argument.
				insertOptions(contractor.getCurrLinkOptions(), "\t");
				return;
			}
			if (code[0] == 'l' && code[1] == 'n' && code[2] == 'm') {
				allMakefile.writeBytes(contractor.getCurrLinkName());
				return;
			}
			if (code[0] == 't' && code[1] == 'a' && code[2] == 'b') {
				allMakefile.writeBytes("\t");
				return;
			}
			if (code[0] == 'l' && code[1] == 'k' && code[2] == 'l') {
					// Link libs
				Vector libs = contractor.getCurrLinkLibs();
				if (libs == null)
					return; // should not happen
				// The same continuation rule applies as for include paths: the backslash line
				// break appears only when the list is non-empty.
				if (libs.size() > 0)
					allMakefile.writeBytes("\\" + lineSep + "\t");
				for (int i = 0; i < libs.size(); i++) {
					allMakefile.writeBytes("-l" + (String) libs.elementAt(i) + " ");
				}
				return;
			}
			// Object names get ".o" appended: ["main","util"] writes "main.o util.o " after the
			// continuation.
			if (code[0] == 'o' && code[1] == 'b' && code[2] == 'j') {
				Vector objs = contractor.getCurrLinkObjs();
				if (objs == null)
					return; // should not happen
				if (objs.size() > 0)
					allMakefile.writeBytes("\\" + lineSep + "\t");
				for (int i = 0; i < objs.size(); i++) {
					allMakefile.writeBytes((String) objs.elementAt(i) + ".o ");
				}
				return;
			}
			if (code[0] == 'l' && code[1] == 'i' && code[2] == 'p') { // "lip"
				Vector paths = contractor.getCurrLibPaths();
				if (paths == null)
					return; // should not happen
				if (paths.size() > 0)
					allMakefile.writeBytes("\\" + lineSep + "\t");
				for (int i = 0; i < paths.size(); i++) {
					allMakefile.writeBytes("-L" + (String) paths.elementAt(i) + " ");
				}
				return;
			}
			// %cmp delegates to the inherited handleCompiling and writes nothing itself here.
			if (code[0] == 'c' && code[1] == 'm' && code[2] == 'p') { // "cmp"
				// do complete compiling here
				handleCompiling();
				return;
			}
			System.out.println("Unhandled makefile link code!!");
			return;
		}
		catch (IOException e) {
			throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
		}
	}

	/**********************************************************************
	 * Handle the creation of executable and shared libraries.
	 **********************************************************************/

	void handleLinking() throws MFException {
		byte[] code;
		byte charVal;
		int readVal;
		// firstMod, notDone and nextMod walk the contractor's modules. Every getCurr* call in the
		// handlers reads whichever module is current at that moment, so nextMod has to stay at the
		// end of the loop body.
		contractor.firstMod();
		while (contractor.notDone()) {
			// Process link template file --> creates linking info
			if (contractor.getCurrType().equals("lib"))
				openTemplateLFile();
			else
				openTemplateXLFile();
			// The template was chosen by getCurrType: "lib" loads the shared-library link template
			// and any other type loads the executable one.
			while (true) {
				try {
					readVal = templateLFile.read(); // read template char
					// read returns -1 at end of stream instead of throwing, so the -1 test below
					// is what normally ends the loop. Byte 26 is dropped wherever it appears.
					while (readVal == 26) // skip Ctrl-Z characters
						readVal = templateLFile.read();
					if (readVal == -1) // end of the link template
						break;
					charVal = (byte) readVal;
				}
				catch (EOFException e) { //end of the makefile template
					break;
				}
				catch (IOException e) {
					System.out.println("An exception has occurred while reading a template link file!!");
					break;
				}
				// Any byte other than '%' is copied to the makefile unchanged.
				if (charVal != '%') {
					try {
						allMakefile.writeByte(charVal); // write makefile
						continue;
					}
					catch (IOException e) {
						throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
					}
				}
				// code coming up, read immediate & handle
				code = new byte[3];
				// The three code bytes are read without end-of-stream checks. If the template ends
				// early, each missing byte becomes (byte) -1, matches no code, and produces the
				// "Unhandled" message.
				try {
					code[0] = (byte) templateLFile.read();
					code[1] = (byte) templateLFile.read();
					code[2] = (byte) templateLFile.read();
				}
				catch (EOFException e) {
					break;
				}
				catch (IOException e) {
					System.out.println("An exception has occurred while reading codes from a template file!!");
					break;
				}
				handleLinkCode(code); // handles entire command line
			}
			// Close failures are swallowed, and processing moves on to the export step and then
			// the next module.
			try {
				templateLFile.close();
			}
			catch (IOException ee) {
			}

			// Process export template file --> creates export file
			if (contractor.getCurrType().equals("lib")) {
				// Only "lib" modules get an export file, and openExportFile is given the name from
				// getCurrEnt.
				openTemplateXFile();
				openExportFile(contractor.getCurrEnt());
				while (true) {
					try {
						readVal = templateXFile.read(); // read template char
						// Same reading rules as the link template: byte 26 is skipped and -1 ends
						// the file.
						while (readVal == 26) // skip Ctrl-Z characters
							readVal = templateXFile.read();
						if (readVal == -1) // end of the export template
							break;
						charVal = (byte) readVal;
					}
					catch (EOFException e) { //end of the export file template
						break;
					}
					catch (IOException e) {
						System.out.println("An exception has occurred while reading a template export file!!");
						break;
					}
					if (charVal != '%') {
						try {
							exportFile.writeByte(charVal); // write export file
							continue;
						}
						catch (IOException e) {
							throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
						}
					}
					// code coming up, read immediate
					code = new byte[3];
					try {
						code[0] = (byte) templateXFile.read();
						code[1] = (byte) templateXFile.read();
						code[2] = (byte) templateXFile.read();
					}
					catch (EOFException e) {
						break;
					}
					catch (IOException e) {
						System.out.println("An exception has occurred while reading codes from a template export file!!");
						break;
					}
					handleXCode(code); // handles entire command line
				}
				try {
					// The nested finally closes exportFile even when closing the template throws.
					// An IOException from either close is then ignored.
					try { templateXFile.close(); } finally { exportFile.close(); }
				}
				catch (IOException ee) {
				}
			}

			// Advances to the next module. Without this call notDone would keep selecting the same
			// module.
			contractor.nextMod();
		}

		return;

	}

	/************************************************************************ 
	 * Handle all of the module names.
	 ************************************************************************/

	void handleModList(Vector modNames, Vector modTypes) throws MFException {
		try {
			if (modNames == null)
				return; //should not happen
			for (int i = 0; i < modNames.size(); i++) {
				// modTypes must have an entry for every index of modNames. A "lib" type becomes a
				// shared-object name: names ["foo","bar"] with types ["lib","exe"] write
				// "libfoo.so bar " followed by a line separator.
				if (((String) modTypes.elementAt(i)).equals("lib"))
					allMakefile.writeBytes("lib" + modNames.elementAt(i) + ".so ");
				else
					allMakefile.writeBytes((String) modNames.elementAt(i) + " ");
			}
			allMakefile.writeBytes(lineSep);
			return;
		}
		catch (IOException e) {
			throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
		}
	}

	/**********************************************************************
	 * Handle export file coding.
	 **********************************************************************/

	private void handleXCode(byte[] code) throws MFException {
		/**********************************************************************
		 *  %exp is the only code handled here
		 **********************************************************************/
		if (code[0] == 'e' && code[1] == 'x' && code[2] == 'p') {
			// Each export is written as "  name;" with separators only between entries: ["f","g"]
			// gives "  f;", a line separator, then "  g;". Any other code is reported on standard
			// output and nothing is written.
			Vector exports = contractor.getCurrExports();
			if (exports == null)
				return; // should not happen
			try {
				for (int i = 0; i < exports.size(); i++) {
					exportFile.writeBytes("  " + (String) exports.elementAt(i) + ";");
					if (i < exports.size() - 1)
						exportFile.writeBytes(lineSep);
				}
				return;
			}
			catch (IOException e) {
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
		else
			System.out.println("Unhandled makefile export code!!");
	}

	/**********************************************************************
	 * Open compile subs template file, for libraries
	 **********************************************************************/

	void openTemplateCFile() {
		// Loads the library compile template. openTemplateXCFile assigns a different resource to
		// the same templateCFile field, so whichever of the two runs last decides what is read.
		templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42libcmp.tpl");
		return;
	}

	/**********************************************************************
	 * Open link template file, for shared libraries.
	 **********************************************************************/

	private void openTemplateLFile() {
		// Shares templateLFile with openTemplateXLFile. handleLinking calls exactly one of them
		// for each module.
		templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42liblnk.tpl");
		return;
	}

	/**********************************************************************
	 * Open makefile template file.
	 **********************************************************************/

	void openTemplateMFile() {
		// Loads the top-level makefile template into templateMFile.
		templateMFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42mak.tpl");
		return;
	}

	/**********************************************************************
	 * Open compile subs template file, for executable programs.
	 **********************************************************************/

	void openTemplateXCFile() {
		// Executable counterpart of openTemplateCFile, writing to the same field.
		templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42execmp.tpl");
		return;
	}

	/**********************************************************************
	 * Open export template file.
	 **********************************************************************/

	private void openTemplateXFile() {
		// Loaded only for "lib" modules, just before the export file is opened.
		templateXFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42libexp.tpl");
		return;
	}

	/**********************************************************************
	 * Open link template file, for executable programs.
	 **********************************************************************/

	private void openTemplateXLFile() {
		// Used for every module whose type is not "lib".
		templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/solaris42exelnk.tpl");
		return;
	}
}
