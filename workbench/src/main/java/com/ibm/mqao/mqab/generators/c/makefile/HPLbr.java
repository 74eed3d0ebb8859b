package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * HPLbr class is responsible for all make file work pertaining to 
 * the HPUX platform.
 */
public class HPLbr extends Laborer {

    // ---------------------------------------------------------
    // --- Class Attributes and Constants ---------------------
    // ---------------------------------------------------------

    /**
     * Sub directory that this laborer will handle files for
     */
    public static final String SUB_DIR = "HP-UX";

    /**
     * Export file extension
     */
    public static final String EXP_EXT = ".exp";

    // ---------------------------------------------------------
    // --- Instance Attributes and Constants -------------------
    // ---------------------------------------------------------

    private String lineSep = System.getProperty("line.separator");

    // ---------------------------------------------------------
    // --- Constructors --------------------------------------
    // ---------------------------------------------------------

    /**
     * Constructor.
     *
     * @param contractor Contractor object to associate with 
     * this Laborer.
     */
    HPLbr(Contractor contractor) throws MFLaborerException {
        // The platform subdirectory is created here, before any file is written, because
        // openMakefile and openExportFile both build their paths as "<work dir>/HP-UX/...". mkdir
        // makes only the last level, so the work directory must already exist.
        super(contractor);

        // --- determine if sub directory exists ---
        String subdir = contractor.getCurrWrkDir() + "/" + SUB_DIR;
        // An existing directory counts as success; only a failed mkdir leaves this false.
        boolean success = true;
        File dir = new File(subdir);

        try {

            // --- Check if the directory exists.  If not, make it ---
            if (dir.exists()) {
                success = true ;
            }
            else {
                success = dir.mkdir() ;
            }
        }
        catch (SecurityException ex) {
            // A SecurityException from exists() or mkdir() is turned into the checked
            // MFLaborerException, so callers handle a single failure type.
            throw new MFLaborerException("A security exception has "
                + "occurred in AIX4XLbr");
        }

        // --- Check to make sure the dir was successfully made ---
        if (!success) {
            // The constructor fails instead of returning a laborer whose makefile and export files
            // could not be opened.
            throw new MFLaborerException("Unable to make required "
                + "subdirectory in AIX4XLbr");
        }

    } // --- end of constructor ---

    // ---------------------------------------------------------
    // --- Instance Methods ------------------------------------
    // ---------------------------------------------------------

    public String getExportExtension() {
        // The same ".exp" as the base class default. openExportFile appends it to the base name,
        // so "foo" becomes "foo.exp".
        return EXP_EXT;
    }

    public String getPlatformSubdirectory() {

        // openMakefile and openExportFile put this between the work directory and the file name,
        // e.g. "/w" gives "/w/HP-UX/...".
        return SUB_DIR;
    }

    // ---------------------------------------------------------
    // --- Private Instance Methods ----------------------------
    // ---------------------------------------------------------

    /**
     * @param bCodeChars the 3 character code of the section
     * called by: protected void handleCompiling()
     */
    void handleCompileCode(byte[] bCodeChars) throws MFException {

        // --- if code is cop ---
        if ((bCodeChars[0] == (byte)'c') 
            && (bCodeChars[1] == (byte)'o') 
            && (bCodeChars[2] == (byte)'p')) {
            // The options go out through the one-argument insertOptions: a continuation and a tab
            // before them and after them. Nothing is written for a null or empty list.
            try {
                insertOptions(contractor.getCurrCompileOptions());
            }
            catch (MFException mex) {
                throw mex;
            }
        }
        // --- if code is source name ---
        else if ((bCodeChars[0] == (byte)'s') 
            && (bCodeChars[1] == (byte)'n') 
            && (bCodeChars[2] == (byte)'m')) {
            try {
                // The name is written with nothing around it, so the template supplies any
                // separators. writeBytes keeps only the low 8 bits of each char.
                allMakefile.writeBytes(contractor.getCurrSource());
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }
        // --- if code is tab ---
        else if ((bCodeChars[0] == (byte)'t') 
            && (bCodeChars[1] == (byte)'a') 
            && (bCodeChars[2] == (byte)'b')) {
            try {
                // A single tab, since make requires recipe lines to begin with one.
                allMakefile.writeBytes("\t");
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }
        // --- if code is c source name with extension ---
        else if ((bCodeChars[0] == (byte)'s') 
            && (bCodeChars[1] == (byte)'c') 
            && (bCodeChars[2] == (byte)'d')) {
            try {
                allMakefile.writeBytes(contractor.getCurrSrcWExt());
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }
        // --- if code is sdp ---
        else if ((bCodeChars[0] == (byte)'s') 
            && (bCodeChars[1] == (byte)'d') 
            && (bCodeChars[2] == (byte)'p')) {

            // A null dependency list writes nothing and ends the method. An empty list also writes
            // nothing.
            Vector deps = contractor.getCurrSrcDeps();
            if (deps == null) {
                return;
            }

            // ----------------------------------------------
            // --- Write all dependencies --
            // ----------------------------------------------
            for (int i=0; i<deps.size(); i++) {
                try {
                    allMakefile.writeBytes((String)deps.elementAt(i));
                    // --- write a space in between all dependencies ---
                    if (i < deps.size() - 1) {
                        allMakefile.writeBytes(" ");
                    }
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile." 
                        + "  Msg is:\n    <" + io + ">");
                }
            } // end for(deps)      
        }
        // --- if code is inp ---
        else if ((bCodeChars[0] == (byte)'i') 
            && (bCodeChars[1] == (byte)'n') 
            && (bCodeChars[2] == (byte)'p')) {

            // ----------------------------------------------
            // --- write all the current Mod's include paths ---
            // ----------------------------------------------
            Vector includePaths = contractor.getCurrIncPaths();
            // A null list writes nothing, not even the continuation below.
            if (includePaths == null) {
                return;
            }

            // ------------------------------------------
            // --- if there are include paths ---
            // ------------------------------------------
            if (includePaths.size() > 0) {
                // ------------------------------------
                // --- write a slash, a new line and a tab ---
                // ------------------------------------
                try {
                    // The continuation (backslash, line separator, tab) is written only when at
                    // least one path follows, so an empty list leaves the template line untouched.
                    // lineSep is the separator of the machine running the generator.
                    allMakefile.writeBytes("\\" + lineSep + "\t");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }

            for (int i=0; i<includePaths.size(); i++) {
                try {
                    // Each path becomes "-I<path> " with a trailing space, e.g. ["inc","../h"]
                    // gives "-Iinc -I../h ".
                    allMakefile.writeBytes("-I" 
                        + (String)includePaths.elementAt(i) + " ");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }
        }
        // --- unhandled code ---
        else {
            // An unknown code is only reported on the console. Its three bytes were already
            // consumed, so they never reach the makefile.
            P("Unhandled makefile compile code!!");
        }    

    }  // end of handleCompileCode

    /**
     * @param inclVec the Vector containing the include lines
     * called by: private void handleCode(byte[])
     */
    void handleIncludeList(java.util.Vector inclVec) throws MFException {

        // A null include list writes nothing.
        if (inclVec == null) {
            return;
        }

        // --- for each include line ---
        for (int i=0; i<inclVec.size(); i++) {
            try {
                // Each entry gets its own line, e.g. "rules.mk" gives "include rules.mk" followed
                // by lineSep.
                allMakefile.writeBytes("include "+inclVec.elementAt(i)+lineSep);
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }

    }

    /**
     * @param bCodeChars the 3 character code of the section
     * called by: void handleLinking()
     */
    private void handleLinkCode(byte[] bCodeChars) throws MFException {

        // --- if code is lop ---
        if ((bCodeChars[0] == (byte)'l') 
            && (bCodeChars[1] == (byte)'o') 
            && (bCodeChars[2] == (byte)'p')) {
            try {
                // Link options use the same layout as compile options: continuation and tab before
                // and after, nothing for null or empty.
                insertOptions(contractor.getCurrLinkOptions());
            }
            catch (MFException mex) {
                throw mex;
            }
        }
        // --- if code is lnm ---
        else if ((bCodeChars[0] == (byte)'l') 
            && (bCodeChars[1] == (byte)'n') 
            && (bCodeChars[2] == (byte)'m')) {
            try {
                // The link name is written as it stands, with no prefix or extension added.
                allMakefile.writeBytes(contractor.getCurrLinkName());
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }
        // --- if code is tab ---
        else if ((bCodeChars[0] == (byte)'t') 
            && (bCodeChars[1] == (byte)'a') 
            && (bCodeChars[2] == (byte)'b')) {
            try {
                // A single tab for the start of a make recipe line.
                allMakefile.writeBytes("\t");
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }
        // --- if code is lkl ---
        else if ((bCodeChars[0] == (byte)'l') 
            && (bCodeChars[1] == (byte)'k') 
            && (bCodeChars[2] == (byte)'l')) {

            // ----------------------------------------------------------
            // --- for each library to link ---
            // ----------------------------------------------------------
            Vector libs = contractor.getCurrLinkLibs();
            // A null library list writes nothing, not even the continuation.
            if (libs == null) {
                return;
            }

            // ----------------------------------------------
            // --- if there are any links ---
            // ----------------------------------------------
            if (libs.size() > 0) {
                // ------------------------------------
                // --- write a slash, a new line and a tab ---
                // ------------------------------------
                try {
                    // The continuation is written only when at least one library follows.
                    allMakefile.writeBytes("\\" + lineSep + "\t");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }
 
            for (int i=0; i<libs.size(); i++) {
                try {
                    // Each library becomes "-l<name> ", e.g. ["m","c"] gives "-lm -lc ".
                    allMakefile.writeBytes("-l" 
                        + (String)libs.elementAt(i) + " ");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }
        }
        // --- if code is obj ---
        else if ((bCodeChars[0] == (byte)'o') 
            && (bCodeChars[1] == (byte)'b') 
            && (bCodeChars[2] == (byte)'j')) {

            // --- write all the current Mod's object file names ---
            Vector objs = contractor.getCurrLinkObjs();
            // A null object list writes nothing, not even the continuation.
            if (objs == null) {
                return;
            }

            // ----------------------------------------------
            // --- if there are any objects ---
            // ----------------------------------------------
            if (objs.size() > 0) {
                // ------------------------------------
                // --- write a slash, a new line and a tab ---
                // ------------------------------------
                try {
                    // The continuation is written only when at least one object follows.
                    allMakefile.writeBytes("\\" + lineSep + "\t");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }

            for (int i=0; i<objs.size(); i++) {
                try { 
                    // ".o" is appended to every name, e.g. ["main","util"] gives "main.o util.o ".
                    allMakefile.writeBytes(
                        (String)objs.elementAt(i) + ".o ");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }

        }
        // --- if code is lip ---
        else if ((bCodeChars[0] == (byte)'l') 
            && (bCodeChars[1] == (byte)'i') 
            && (bCodeChars[2] == (byte)'p')) {

            Vector libPaths = contractor.getCurrLibPaths();
            // A null library path list writes nothing, not even the continuation.
            if (libPaths == null) {
                return;
            }

            // ----------------------------------------------
            // --- if there are any library paths ---
            // ----------------------------------------------
            if (libPaths.size() > 0) {
                // ------------------------------------
                // --- write a slash, a new line and a tab ---
                // ------------------------------------
                try {
                    allMakefile.writeBytes("\\" + lineSep + "\t");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }
 
            for (int i=0; i<libPaths.size(); i++) {
                try {
                    // Each path becomes "-L<path> ", e.g. ["/opt/lib"] gives "-L/opt/lib ".
                    allMakefile.writeBytes("-L" 
                        + (String)libPaths.elementAt(i) + " ");
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }

        }
        // --- if code is cmp ---
        else if ((bCodeChars[0] == (byte)'c') 
            && (bCodeChars[1] == (byte)'m') 
            && (bCodeChars[2] == (byte)'p')) {
            // The compile rules for every source of the current module are nested at this point of
            // the link template. They are read from templateCFile, a separate stream, so reading
            // of the link template resumes afterwards.
            handleCompiling();
        }
        else {
            // An unknown link code only prints. Its three bytes are dropped from the output.
            System.out.println("Unhandled makefile link code!!");
        }
    } //--- end of handleLinkCode ---

    /**
     * Writes the link section for every module and, for libraries,
     *   the export file.
     * called by: private void handleCode(byte[])
     */
    void handleLinking() throws MFException {

        // This is an int so the -1 end-of-stream value stays apart from a data byte 0xFF.
        int currentByte = '\0';
        // The module cursor is reset so every module gets a link section. nextMod at the end of
        // each pass advances it.
        contractor.firstMod();

        // ----------------------------------------------
        // --- while there are more modules to link ---
        // ----------------------------------------------
        while (contractor.notDone()) {

            // ------------------------------------------
            // --- Open the appropriate template file ---
            // ------------------------------------------
            if (contractor.getCurrType().equals("lib")) {
                // Only a type of exactly "lib" selects the library template. Any other type gets
                // the executable link template.
                openTemplateLFile();
            }
            else {
                openTemplateXLFile();
            }

            for (;;) {

                try {
                    currentByte = templateLFile.read();

                    // ------------------------------------------------------
                    // --- if at end of file (return of -1) break out of for ---
                    // ------------------------------------------------------
                    if (currentByte == -1) {
                        // read returns -1 only at end of stream. Data bytes come back as 0 to 255.
                        break;
                    }

                    // ------------------------------------------
                    // --- if the character read is a control Z (26), ---
                    // --- it is junk - read another ---
                    // ------------------------------------------
                    if (currentByte == 26) {
                        // Byte 26 (control Z) is dropped wherever it appears, so it is never
                        // copied and never starts a code.
                        continue;
                    }
                }
                catch (EOFException e1) {
                    break;
                }
                catch (IOException io) {
                    // A read error ends only this module's template, with a console message.
                    // Generation goes on with the export file and the next module.
                    System.out.println("HPLbr::handleLinking() - IOException <"
                        +io+">");
                    break;
                }

                // ------------------------------------
                // --- if this char is not a percent ---
                // ------------------------------------
                if (currentByte != (byte)'%') {
                    try {
                        // writeByte writes the low 8 bits of the int read.
                        allMakefile.writeByte(currentByte);
                    }
                    catch (IOException ioe) {
                        throw new MFException("Error writing to makefile."
                            + "  Msg is:\n    <" + ioe + ">");
                    }
                }
                // ------------------------------------
                // --- if this char is a percent ---
                // ------------------------------------
                else {                
                    // A '%' always consumes exactly the next three bytes as a code, so a literal
                    // '%' cannot pass through. At end of stream each read gives -1, cast to
                    // (byte)0xFF, which falls to the unhandled branch.
                    byte[] currChars = new byte[3];
                    try {
                        currChars[0] = (byte)templateLFile.read();
                        currChars[1] = (byte)templateLFile.read();
                        currChars[2] = (byte)templateLFile.read();
                    }
                    catch (EOFException e1) {
                        break;
                    }
                    catch (IOException io) {
                        System.out.println("HPLbr::handleLinking() - IOException <"
                            +io+">");
                        break;
                    }

                    // This may recurse into handleCompiling for the "cmp" code.
                    handleLinkCode(currChars);
                }//if(currentByte != (byte)'%')...else{

            }// --- end of for(;;) ---

            // --- close the link template ---
            try {
                templateLFile.close();
            }
            catch (IOException io) {
                System.out.println("HPLbr::handleLinking() - IOException <"
                    +io+">");
            }

            // ------------------------------------------------------
            // --- If Source file type is a library, need to produce export file ---
            // ------------------------------------------------------
            if (contractor.getCurrType().equals("lib")) {

                // An export file is produced only for library modules, after their link section
                // has been written.
                openTemplateXFile();
                // The file is named after getCurrEnt. openExportFile also places it in the _dir
                // subdirectory taken from the makefile name.
                openExportFile(contractor.getCurrEnt());

                // This is an int so -1 marks end of stream, as in the link loop.
                int currByte = '\0';

                for (;;) {

                    try {
                        currByte = templateXFile.read();

                        // ----------------------------------------------
                        // --- if at end of file, then break ---
                        // ----------------------------------------------
                        if (currByte == -1) {
                            // End of the export template ends this export file.
                            break;
                        }

                        // ----------------------------------------------
                        // --- if a control Z, it's junk - continue ---
                        // ----------------------------------------------
                        if (currByte == 26) {
                            // Control Z is dropped, as in the other template loops.
                            continue;
                        }
                    }
                    catch (EOFException e1) {
                        break;
                    }
                    catch (IOException io) {
                        System.out.println("HPLbr::handleLinking() - IOException <"
                            +io+">");
                        break;
                    }

                    // Codes in the export template go to handleXCode, not handleLinkCode, so only
                    // "exp" is recognised here.
                    if (currByte == (byte)'%') {
                        byte[] currChars = new byte[3];
                        try {
                            currChars[0] = (byte)templateXFile.read();
                            currChars[1] = (byte)templateXFile.read();
                            currChars[2] = (byte)templateXFile.read();
                        }
                        catch (EOFException e1) {
                            break;
                        }
                        catch (IOException io) {
                            System.out.println("HPLbr::handleLinking() - IOException <"
                                +io+">");
                            break;
                        }

                        handleXCode(currChars);
                    }
                    else {
                        try {
                            // Plain bytes of the export template go to the export file, not the
                            // makefile.
                            exportFile.writeByte(currByte);
                        }
                        catch (IOException ioe) {
                            throw new MFException("Error writing to "
                                +"makefile.  Msg is:\n    <" + ioe + ">");
                        }
                    }

                }// --- end of for(;;) ---

                // --- close the files ---
                try {
                    // Both are closed for each library module. The next library reopens the
                    // template from its start and creates a new export file.
                    try { templateXFile.close(); } finally { exportFile.close(); }
                }
                catch (IOException io) {
                    System.out.println("HPLbr::handleLinking() - IOException <"
                        +io+">");
                }
            }

            // This advances the module only after the export file is written, so getCurrEnt and
            // getCurrExports still refer to this module.
            contractor.nextMod();
        }// --- end of while(contractor.notDone()) ---

    }

    /**
     * @param modList the Vector containing all the module names
     * @param typeList the Vector containing the type of each module
     *   in modList
     * called by: private void handleCode(byte[])
     */
    void handleModList(Vector modList, Vector typeList) throws MFException {

        // A null module list writes nothing, not even the line separator.
        if (modList == null) {
            return;
        }

        // ----------------------------------------------
        // --- write each module ---
        // ----------------------------------------------
        for (int i=0; i<modList.size(); i++) {
            try {
                // typeList is read at the same index as modList, so it must have at least as many
                // entries.
                if (((String)typeList.elementAt(i)).equals("lib")) {
                    // A "lib" module becomes "lib<name>.sl " and any other becomes "<name>.sl ".
                    // For example mods ["a","b"] with types ["lib","exe"] gives "liba.sl b.sl ".
                    allMakefile.writeBytes("lib"
                        +modList.elementAt(i)+".sl ");
                }
                else {
                    allMakefile.writeBytes((String)modList.elementAt(i)
                        +".sl ");
                }
            }
            catch(IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }

        // --- add a line separator ---
        try {
            // The line ends even when modList is empty.
            allMakefile.writeBytes(lineSep);
        }
        catch (IOException io) {
            throw new MFException("Error writing to makefile."
                + "  Msg is:\n    <" + io + ">");
        }

    }

    /**
     * @param bCodeChars the 3 character code of the section
     * called by: void handleLinking()
     */
    private void handleXCode(byte[] bCodeChars) throws MFException {

        // --- if code is exp ---
        if ((bCodeChars[0] == (byte)'e') 
            && (bCodeChars[1] == (byte)'x') 
            && (bCodeChars[2] == (byte)'p')) {

            // The export names come from the current module, so this must run before nextMod.
            Vector expNames = contractor.getCurrExports();

            // --- return if there are no exports for this source ---
            if (expNames == null) {
                // A null list leaves the export file with only the template text.
                return;
            }

            // ----------------------------------------------
            // --- write each export ---
            // ----------------------------------------------
            for (int i=0; i<expNames.size(); i++) {
                try {
                    // Each export is its own line, indented three spaces, e.g. "init" gives "   +e
                    // init".
                    exportFile.writeBytes(
                        "   +e "+(String)expNames.elementAt(i)+lineSep);
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }

        }
        // --- unhandled export template code ---
        else {
            // An unknown export code only prints. Its three bytes are not copied.
            System.out.println("Unhandled makefile export code!!");
        }

    }

    /**
     * Opens an InputStream on the Make file template for the 
     *   library compile section of this system.
     * called by: protected void handleCompiling()
     */
    void openTemplateCFile() {
 
        // getSystemResourceAsStream returns null when the resource is absent. handleCompiling
        // calls this once per source so each source starts at the top of the template.
        templateCFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hplibcmp.tpl");

    }

    /**
     * Opens an InputStream on the Make file template for the 
     *   library link section of this system.
     * called by: void handleLinking()
     */
    private void openTemplateLFile() {

        // This sets templateLFile, the same field the executable link template uses.
        templateLFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hpliblnk.tpl");

    }

    /**
     * Opens an InputStream on the Make file template for the 
     *   general sections (not compile or link) of this system.
     * called by: public void buildMakefile()
     */
    void openTemplateMFile() {
 
        // This sets templateMFile, which createMakefile reads from its start.
        templateMFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hpmak.tpl");

    }

    /**
     * Opens an InputStream on the Make file template for the 
     *   executable compile section of this system.
     * called by: protected void handleCompiling()
     */
    void openTemplateXCFile() {
 
        // This sets templateCFile, the same field as the library compile template. Only one of the
        // two is open at a time.
        templateCFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hpexecmp.tpl");

    }

    /**
     * Opens an InputStream on the template for the
     *   export file of this system.
     * called by: void handleLinking()
     */
    private void openTemplateXFile() {

        // A fresh stream for each library module, closed at the end of its export pass.
        templateXFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hplibexp.tpl");

    }

    /**
     * Opens an InputStream on the Make file template for the
     *   executable link section of this system.
     * called by: void handleLinking()
     */
    private void openTemplateXLFile() {

        // This shares templateLFile with the library link template. handleLinking picks which one
        // by module type.
        templateLFile = ClassLoader.getSystemResourceAsStream(
          "com/ibm/mqao/mqab/generators/c/makefile/hpexelnk.tpl");

    }

} // --- FINIS ---
