/*
 * Fills an NT makefile and per-library export files by copying template resources byte by byte and
 * expanding each '%' marker into module data fetched from the contractor. The constructor first
 * makes sure the "nt" subdirectory exists under the contractor's working directory. handleLinking
 * walks every module in order, streaming the link template into allMakefile. For "lib" modules it
 * also streams the export template into exportFile. Three-byte marker codes are dispatched to
 * handleLinkCode, handleXCode or handleCompileCode, which write option lists, names, dependencies
 * or paths. Each open method only points a shared template stream at a fixed resource, so it must
 * be called before that stream is read.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

//----------------------------------------------------------------------------
// This class fills-up a makefile for building on NT.
//----------------------------------------------------------------------------
public class NTLbr extends Laborer {
// Class Fields

  private static final String copyright =
    "Licensed Material - Property of Example Corp \n" +
    "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
    "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Serves both as the directory created by the constructor and as the value of
   * getPlatformSubdirectory, so the two always agree.
   */
  public static final  String SUB_DIR = "nt";
  public static final  String EXP_EXT = ".def";

// Instance Fields

  private String lineSep = System.getProperty("line.separator");

// Constructors

//--------------------------------------------------------------------------
// The constructor for the NTLbr.  It creates a subdirectory for the NT
// specific makefiles.
//--------------------------------------------------------------------------
  NTLbr(Contractor modCntr) throws MFLaborerException {
    // The superclass is built before the directory work, so the contractor is passed on even if
    // directory creation later fails.
    super(modCntr);

    // Joined with a forward slash, e.g. a working directory of "/work" gives "/work/nt".
    String dirStr = modCntr.getCurrWrkDir() +
                    "/" +
		    NTLbr.SUB_DIR;
    // Stays true when the directory already exists; otherwise it takes the result of mkdir, which
    // creates only the last path level, so the working directory itself must already exist.
    boolean goodBuild = true;

    try {
      File dir = new File(dirStr);

      if (dir.exists())
	goodBuild = true;
      else
	goodBuild = dir.mkdir();
    }
    catch (SecurityException e) {
      // File.exists and File.mkdir can throw SecurityException when access is denied; it is turned
      // into the checked laborer exception so callers handle a single failure type.
      throw new MFLaborerException("A security exception has occurred in NTLbr");
    }

    // A false mkdir result is reported as an exception, so an NTLbr is never constructed without
    // its subdirectory.
    if (! goodBuild) {
      throw new MFLaborerException("Unable to make required subdirectory in NTLbr");
    }
  }

// Instance Methods

//--------------------------------------------------------------------------
// Returns the proper export file extension for the platform.
//--------------------------------------------------------------------------
  public String getExportExtension() {
    return NTLbr.EXP_EXT;
  }

//--------------------------------------------------------------------------
// Returns the proper subdirectory for operating system specific files.
//--------------------------------------------------------------------------
  public String getPlatformSubdirectory() {
    return NTLbr.SUB_DIR;
  }

//--------------------------------------------------------------------------
// Handles special makefile Code markers by writing the appropriate
// information.
//--------------------------------------------------------------------------
  void handleCompileCode(byte code[]) throws MFException {
    Vector opts;
    int i;

    // Compares only the first three bytes, so code must hold at least three entries; later bytes
    // are ignored. Each branch returns after writing, so the first match wins.
    if ((code[0] == ((byte)'c'))    &&
        (code[1] == ((byte)'o'))    &&
	(code[2] == ((byte)'p'))) {

      try {
        opts = contractor.getCurrCompileOptions();
	// Passes a three-space and a two-space string to insertOptions; the link path passes tab-based
	// strings instead.
	insertOptions(opts, "   ", "  ");
	return;
      }
      catch (MFException e) {
        throw e;
      }
    }
    if ((code[0] == ((byte)'s'))    &&
        (code[1] == ((byte)'n'))    &&
        (code[2] == ((byte)'m'))) {

      try {
	allMakefile.writeBytes(contractor.getCurrSource());
	return;
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }
    if ((code[0] == ((byte)'s'))    &&
        (code[1] == ((byte)'c'))    &&
        (code[2] == ((byte)'d'))) {

      try {
       	allMakefile.writeBytes(contractor.getCurrSrcWExt());
	return;
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }
    if ((code[0] == ((byte)'s'))    &&
        (code[1] == ((byte)'d'))    &&
        (code[2] == ((byte)'p'))) {

      // A null dependency list writes nothing and is not an error.
      Vector dep = contractor.getCurrSrcDeps();
      if (dep == null) return;

      // Spaces go only between entries, so ["a.h","b.h"] yields "a.h b.h" with no trailing space.
      for (i = 0; i < dep.size(); i++) {
	try {
	  allMakefile.writeBytes((String) dep.elementAt(i));
	  if (i < dep.size() - 1) {
	    allMakefile.writeBytes(" ");
	  }
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
		               "    <" + e + ">"));        
	}
      }
      return;
    }
    if ((code[0] == ((byte)'i'))    &&
        (code[1] == ((byte)'n'))    &&
        (code[2] == ((byte)'p'))) {

      Vector incs = contractor.getCurrIncPaths();
      if (incs == null) return;

      // The backslash, line separator and tab are written only when at least one path exists, so
      // an empty list leaves the line untouched.
      if (incs.size() > 0) {
	try {
	  allMakefile.writeBytes("\\" + lineSep + "\t");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
		               "    <" + e + ">"));        
	}
      }
      for (i = 0; i < incs.size(); i++) {
	try {
	  // Every path gets a "-I" prefix and a trailing space, e.g. ["inc","gen"] yields "-Iinc -Igen
	  // ".
	  allMakefile.writeBytes("-I" + (String) incs.elementAt(i) + " ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
	}
      }
      return;
    }

    // An unknown code writes nothing, so the marker and its three bytes vanish from the output;
    // only a console message remains.
    System.out.println("Unhandled makefile compile code!!");
  }

//--------------------------------------------------------------------------
// Writes an entry into the make file for each entry in the passed argument.
//--------------------------------------------------------------------------
  void handleIncludeList(Vector incList) throws MFException {

    // A null list writes nothing; each entry is joined by string concatenation, so its toString
    // form is written, one "!include" line per entry.
    if (incList == null) return;
    
    for (int i = 0; i < incList.size(); i++) {
      try {
	allMakefile.writeBytes("!include " + 
			       incList.elementAt(i) +
			       lineSep);
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }
  }

//--------------------------------------------------------------------------
// Handles special, non-control makefile link marker by writing the appropriate
// information.
//--------------------------------------------------------------------------
  private void handleLinkCode(byte code[])
                                      throws MFException {
    Vector opts;
    int i;

    if ((code[0] == ((byte)'l'))    &&
        (code[1] == ((byte)'o'))    &&
	(code[2] == ((byte)'p'))) {

      try {
        opts = contractor.getCurrLinkOptions();
	// Tab-based strings for link options, unlike the space-based strings used for compile options.
	insertOptions(opts, "\t ", "\t");
	return;
      }
      catch (MFException e) {
        throw e;
      }
    }
    if ((code[0] == ((byte)'l'))    &&
        (code[1] == ((byte)'n'))    &&
        (code[2] == ((byte)'m'))) {

      try {
	allMakefile.writeBytes(contractor.getCurrLinkName());
	return;
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }
    if ((code[0] == ((byte)'l'))    &&
        (code[1] == ((byte)'k'))    &&
	(code[2] == ((byte)'l'))) {

      // Libraries and object files share one pattern: a null list writes nothing, and a non-empty
      // list first breaks onto a continuation line indented by eight spaces.
      Vector libs = contractor.getCurrLinkLibs();
      if (libs == null) return;

      if (libs.size() > 0) {
	try {
	  allMakefile.writeBytes("\\" + lineSep + "        ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
		               "    <" + e + ">"));        
	}
      }
      for (i = 0; i < libs.size(); i++) {
	try {
	  // Appends ".lib" and a space, e.g. ["a","b"] yields "a.lib b.lib ".
	  allMakefile.writeBytes((String) libs.elementAt(i) + ".lib ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
	}
      }
      return;
    }
    if ((code[0] == ((byte)'o'))    &&
        (code[1] == ((byte)'b'))    &&
	(code[2] == ((byte)'j'))) {

      Vector objs = contractor.getCurrLinkObjs();
      if (objs == null) return;

      if (objs.size() > 0) {
	try {
	  allMakefile.writeBytes("\\" + lineSep + "        ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
		               "    <" + e + ">"));        
	}
      }
      for (i = 0; i < objs.size(); i++) {
	try {
	  // Appends ".obj" and a space to each name, so ["m","n"] yields "m.obj n.obj ".
	  allMakefile.writeBytes((String) objs.elementAt(i) + ".obj ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
	}
      }
      return;
    }
    if ((code[0] == ((byte)'l'))    &&
        (code[1] == ((byte)'i'))    &&
	(code[2] == ((byte)'p'))) {

      Vector libPaths = contractor.getCurrLibPaths();
      if (libPaths == null) return;

      if (libPaths.size() > 0) {
	try {
	  // Library paths continue with a tab rather than the eight spaces used for libraries and
	  // objects.
	  allMakefile.writeBytes("\\" + lineSep + "\t");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
		               "    <" + e + ">"));        
	}
      }
      for (i = 0; i < libPaths.size(); i++) {
	try {
	  allMakefile.writeBytes("-L" +
			         (String) libPaths.elementAt(i) +
				 " ");
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
	}
      }
      return;
    }
    if ((code[0] == ((byte)'c'))    &&
        (code[1] == ((byte)'m'))    &&
	(code[2] == ((byte)'p'))) {

      // The compile section is produced at the point where this marker sits inside the link
      // template.
      handleCompiling();
      return;
    }

    System.out.println("Unhandled makefile link code!!");
  }

//--------------------------------------------------------------------------
// Writes the link section of each module into the makefile and, for
// libraries, the export file.  End-of-file characters (0x1A) in the
// templates are skipped.
//--------------------------------------------------------------------------
  void handleLinking()
                                      throws MFException {
    int read, i;
    byte ch, code[];

    // firstMod, notDone and nextMod move the contractor's current module, and every getCurr call
    // below reads that module, so the loop order fixes the order of makefile sections.
    contractor.firstMod();

    for (;contractor.notDone(); 
	  contractor.nextMod()) {

      // "lib" modules use the library link template; every other type uses the executable one.
      // Both load into templateLFile.
      if (contractor.getCurrType().equals("lib")) {
	openTemplateLFile();
      }
      else {
	openTemplateXLFile();
      }      
      mainloop:
      for (;;) {
	try {
          // End of stream (-1) finishes this module's template, and 0x1A bytes are dropped before
          // any marker test.
          read = templateLFile.read();
          if (read == -1)
            break;
          else if (read == 0x1A)
            continue;
	  ch = (byte) read;
        }
        catch (EOFException e) {
          break;
        }
        catch (IOException e) {
          // A read failure is only reported; the loop ends, the template is closed and processing
          // moves to the next module instead of aborting.
          System.out.println("An exception has occurred while reading a template " +
                             "link file!!");
          break;
        }

        // A '%' starts a marker whose next three bytes are read as the code; the '%' itself is
        // never copied to the output.
        if (ch == ((byte)'%')) {
          code = new byte[3];
          try {
	    code[0] = (byte) templateLFile.read();
	    code[1] = (byte) templateLFile.read();
	    code[2] = (byte) templateLFile.read();
          }
          catch (EOFException e) {
            break;
          }
          catch (IOException e) {
            System.out.println("An exception has occurred while reading codes " +
                               "from a template file!!");
            break;
          }

	  handleLinkCode(code);
	}
	else {
	  try {
	    // All non-marker bytes are copied unchanged, so template text, tabs and line endings pass
	    // straight through.
	    allMakefile.writeByte(ch);
	  }
	  catch (IOException e) {
	    throw(new MFException("Error writing to makefile.  Msg is:\n"+
				 "    <" + e + ">"));        
	  }
	}
      }
      try {
	// Closing errors are ignored because the template has already been fully read.
	templateLFile.close();
      }
      catch (IOException e) {}

      if (contractor.getCurrType().equals("lib")) {
	// The export file is named from getCurrEnt and filled through handleXCode with the same marker
	// and 0x1A rules as the link template.
	openTemplateXFile();
	openExportFile(contractor.getCurrEnt());
	mainloop2:
	for (;;) {
	  try {
	    read = templateXFile.read();
	    if (read == -1)
	      break;
	    else if (read == 0x1A)
	      continue;
	    ch = (byte) read;
	  }
	  catch (EOFException e) {
	    break;
	  }
	  catch (IOException e) {
	    System.out.println("An exception has occurred while reading a " +
			       "template export file!!");
	    break;
	  }

	  if (ch == ((byte)'%')) {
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
	      System.out.println("An exception has occurred while reading codes " +
				 "from a template export file!!");
	      break;
	    }

	    handleXCode(code);
	  }
	  else {
	    try {
	      exportFile.writeByte(ch);
	    }
	    catch (IOException e) {
	      throw(new MFException("Error writing to makefile.  Msg is:\n"+
				   "    <" + e + ">"));        
	    }
	  }
	} // for(;;)
	try {
	  // The nested finally closes exportFile even if closing the template throws; any close error
	  // is then swallowed.
	  try { templateXFile.close(); } finally { exportFile.close(); }
	}
	catch (IOException e) {}
      } // if
    } // for each module
  }

//--------------------------------------------------------------------------
// Writes the naming information into the allModules list.
//--------------------------------------------------------------------------
  void handleModList(Vector names,
                     Vector types)
		       throws MFException {
    int i;

    // A null names vector writes nothing, not even the closing line separator.
    if (names == null) return;

    for (i = 0; i < names.size(); i++) {
      try {
	// names and types are read as parallel vectors by the same index, so types needs at least as
	// many entries as names.
	if (((String)types.elementAt(i)).equals("lib")) {
	  // "lib" entries become DLL names and all others EXE names, each followed by a space, e.g.
	  // names [x,y] with types [lib,exe] give "x.dll y.exe " and then a line separator.
	  allMakefile.writeBytes(String.valueOf(names.elementAt(i)) + ".dll" + " ");
	}
	else {
	  allMakefile.writeBytes(((String)names.elementAt(i)) + ".exe" + " ");
	}
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }
    try {
      allMakefile.writeBytes(lineSep);
    }
    catch (IOException e) {
      throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                   "    <" + e + ">"));        
    }
  }

//--------------------------------------------------------------------------
// Handles special, non-control exports file markers by writing the appropriate
// information.
//--------------------------------------------------------------------------
  private void handleXCode(byte code[])
                                      throws MFException {
    Vector exList;
    int i;

    if ((code[0] == ((byte)'e'))    &&
        (code[1] == ((byte)'x'))    &&
	(code[2] == ((byte)'p'))) {

      // A null export list leaves the marker empty; otherwise each name goes on its own line,
      // indented three spaces.
      exList = contractor.getCurrExports();
      if (exList == null) return;

      for (i = 0; i < exList.size(); i++) {
	try {
	  exportFile.writeBytes("   " +
			        (String) exList.elementAt(i) +
				lineSep);
	}
	catch (IOException e) {
	  throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
	}
      }
      return;
    }
    if ((code[0] == ((byte)'l'))    &&
        (code[1] == ((byte)'n'))    &&
	(code[2] == ((byte)'m'))) {

      try {
	// Writes the same link name the makefile's "lnm" marker produces, but into the export file.
	exportFile.writeBytes(contractor.getCurrLinkName());
	return;
      }
      catch (IOException e) {
	throw(new MFException("Error writing to makefile.  Msg is:\n"+
	                     "    <" + e + ">"));        
      }
    }

    System.out.println("Unhandled makefile export code!!");
  }

//--------------------------------------------------------------------------
// Opens the template file for compilation.
//--------------------------------------------------------------------------
  void openTemplateCFile() {

    // All templates are loaded through the system class loader from this package's resource path.
    templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntlibcmp.tpl");
  }

//--------------------------------------------------------------------------
// Opens the template file for linking when generating a library.
//--------------------------------------------------------------------------
  private void openTemplateLFile() {
    templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntliblnk.tpl");
  }

//--------------------------------------------------------------------------
// Opens the template file for the makefile.
//--------------------------------------------------------------------------
  void openTemplateMFile() {

    templateMFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmak.tpl");
  }

//--------------------------------------------------------------------------
// Opens the template file for compilation.
//--------------------------------------------------------------------------
  void openTemplateXCFile() {
    // Shares templateCFile with openTemplateCFile, so whichever of the two runs last decides which
    // compile template is read.
    templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntexecmp.tpl");
  }

//--------------------------------------------------------------------------
// Openes the template file for exporting names.
//--------------------------------------------------------------------------
  private void openTemplateXFile() {
    templateXFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntlibdef.tpl");
  }

//--------------------------------------------------------------------------
// Opens the template file for linking when generating an executable.
//--------------------------------------------------------------------------
  private void openTemplateXLFile() {

    // Shares templateLFile with openTemplateLFile; handleLinking calls exactly one of them for
    // each module before reading.
    templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntexelnk.tpl");
  }
}
