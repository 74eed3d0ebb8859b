package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Laborer is responsible for doing the physical work of writing out
 * the makefile.  It has one paramaterized Contractor object 
 * with which to figure out the file contents of the makefile.
 *     
 */
abstract class Laborer {

    // ---------------------------------------------------------
    // --- Instance Attributes and Constants -------------------
    // ---------------------------------------------------------

    protected RandomAccessFile allMakefile;
    protected RandomAccessFile exportFile;
    protected InputStream templateMFile;
    protected InputStream templateLFile;
    protected InputStream templateCFile;
    protected InputStream templateXFile;
    protected Contractor contractor;
    /**
     * This separator is used for every line ending and continuation written to generated files.
     */
    protected String lineSep = System.getProperty("line.separator");
    /**
     * createSubSubDir sets this to the part of the makefile name before its first "/", or to ""
     * when there is none. openExportFile reads it.
     */
    protected String _dir = "";

    // ---------------------------------------------------------
    // --- Constructors --------------------------------------
    // ---------------------------------------------------------

    /**
     * Constructor.
     *
     * @param contractor Contractor to associate with this Laborer.
     */
    Laborer(Contractor contractor) {
        // The contractor holds the module and source cursors that the handlers read and advance.
        this.contractor = contractor;
    }

    // ---------------------------------------------------------
    // --- Instance Methods ------------------------------------
    // ---------------------------------------------------------

    /**
     * Prints a line to standard out
     */
    protected void P(String str) {
        // This prints with a line end; p prints without one.
        System.out.println(str);
    }

    /**
     * Creates the make file.
     */
    public void buildMakefile() throws MFException {

        // --- open the makefile and the appropriate make file template ---
        openMakefile();
        // openMakefile must run first: it creates the output file and sets _dir before any
        // template byte is copied.
        openTemplateMFile();

        // --- create the makefile ---
        try {
            createMakefile();
        }
        finally {
            // --- close the makefile template ---
            try {
                if (templateMFile != null) {
                    templateMFile.close();
                }
            }
            catch (IOException io) {
                System.out.println("IOException caught fromNTLbr::buildMakefile");
            }

            // --- close the makefile ---
            try {
                // Only the makefile and its template are closed here. Each export file is closed
                // in handleLinking.
                allMakefile.close();
            }
            catch (IOException io) {
                System.out.println("IOException caught fromNTLbr::buildMakefile");
            }
        }
    }

    /**
     * Reads the Makefile template character by character and calls
     *   the appropriate methods depending on the content of the
     *   template.
     */
    protected void createMakefile() throws MFException {

        // This is an int so -1 marks end of stream apart from byte 0xFF.
        int currentByte = '\0';
        // One buffer is reused for every code, since each handler reads it before the next code is
        // read.
        byte currChars[] = new byte[3];

        // --------------------------------------------
        // --- for each byte in the template file, call the ---
        // --- appropriate worker method ---
        // --------------------------------------------
        for (int i=0;;i++) {

            // --- read the next byte in, handle error ---
            try {
                currentByte = templateMFile.read();

                // ----------------------------------------
                // --- if currentByte == -1, end of file ---
                // ----------------------------------------
                if (currentByte == -1) {
                    break;
                }

                // ----------------------------------------
                // --- if currentByte == 26, the char is a control Z --
                // --- discard it and read another --
                // ----------------------------------------
                if (currentByte == 26) {
                    // Control Z (26) is skipped, so it never reaches the makefile.
                    continue;
                }
            }
            catch (EOFException e1) {
                break;
            }
            catch (IOException io) {
                System.out.println(
                    "Laborer::createMakefile() - IOException <"+io+">");
                break;
            }

            // --- if the byte is a percent sign ---
            if (currentByte == (byte)'%') {
                // --- get the next 3 bytes ---
                try {
                    // The three bytes after '%' form the code. A code cut short by end of stream
                    // arrives as 0xFF bytes and is reported as unhandled.
                    currChars[0] = (byte)templateMFile.read();
                    currChars[1] = (byte)templateMFile.read();
                    currChars[2] = (byte)templateMFile.read();
                }
                catch (EOFException e1) {
                    break;
                }
                catch (IOException io) {
                    System.out.println(
                        "Laborer::createMakefile() - IOException <"+io+">");
                    break;
                }

                // --- call the appropriate method ---
                handleCode(currChars);
            }

            // --- else write the character to the makefile ---
            else {
                try {
                    // A write error here throws MFException, as the handlers do.
                    allMakefile.writeByte(currentByte);
                }
                catch (IOException io) {
                    throw new MFException("Error writing to makefile."
                        + "  Msg is:\n    <" + io + ">");
                }
            }
        }   // --- end for ---

    } // --- end of createMakefile() ---

    /**
     * @param path the path of the dir to be created
     * @param prefdir the preface dir in which to create the subSubDir
     * @return the files base name
     */
    public String createSubSubDir(String path, String prefdir) 
        throws MFLaborerException {

        // This stays "" unless the path contains a "/".
        String dirStr = "";

        //
        // --- if there is no subdir hierarchy in path ---
        //
        int loc = path.indexOf("/");
        // Without a "/" no directory is made and the path is returned whole as the base name.
        if (loc == -1) {
          _dir = "";
          return path;
        }

        //
        // --- get the preface dir out of the path ---
        //
        dirStr = path.substring(0, loc);
        // Only the first "/" counts. "a/b/c" gives dir "a" and base "b/c", and only "a" is
        // created.
        _dir = dirStr;

        //
        // --- get the base name out of the path ---
        //
        String baseName = path.substring(loc + 1);

        //
        // --- get double prepared path  ---
        //
        String subDirStr = prefdir + "/" + dirStr;

        //
        //  --- determine if sub sub directory exists ---
        //
        boolean success = true;
        // For example prefdir "/w/HP-UX" with path "sub/mk" gives "/w/HP-UX/sub".
        File subDir = new File(subDirStr);

        // ----------------------------------------------
        // --- try to make the sub directory ---
        // ----------------------------------------------
        try {

            // -----------------------------------
            // --- Check if the directory exists.  If not, make it ---
            // -----------------------------------
            if (subDir.exists()) {
                // An existing directory counts as success.
                success = true ;
            }
            else {
                // mkdir makes a single level, so prefdir must already exist.
                success = subDir.mkdir();
            }

        } // end try
        catch (SecurityException ex) {
            // A SecurityException is rethrown as the checked MFLaborerException.
            throw new MFLaborerException("A security exception has " 
                + "occurred in createSubSubDir()");
        }

        // ----------------------------------------------
        // --- Check to make sure the dir was successfully made ---
        // ----------------------------------------------
        if (!success) {
            // The build stops here because the makefile could not be created inside the missing
            // directory.
            throw new MFLaborerException("Unable to make required "
                + "subsubdirectory in " + prefdir);
        }

        // For "sub/mk" this returns "mk".
        return baseName;

    } // end createSubSubDir

    /**
     * @return the extension for this executable's 
     *  export file
     */
    public String getExportExtension() {

        // This is the default extension, appended by openExportFile after the base name.
        return ".exp";
    }

    /**
     * @return the platform subdirectory associated with this
     * Laborer.
     */
    public abstract String getPlatformSubdirectory();

    // ---------------------------------------------------------
    // --- Private Instance Methods ----------------------------
    // ---------------------------------------------------------

    /**
     * @param codeChars the 3 character code of the section
     * called by: protected void createMakefile()
     */
    private void handleCode(byte[] codeChars) throws MFException {

        // Codes "inc", "all" and "lnk" are recognised in the main template. Any other code is only
        // reported.
        if      (    (codeChars[0] == (byte)'i')
                  && (codeChars[1] == (byte)'n')
                  && (codeChars[2] == (byte)'c'))    {
            // ---------------------------------------------
            // ----------- include paths code -------------
            // ---------------------------------------------
            handleIncludeList(contractor.getIncludeList());
        }

        else if (    (codeChars[0] == (byte)'a')
                  && (codeChars[1] == (byte)'l')
                  && (codeChars[2] == (byte)'l'))    {
            // ---------------------------------------------
            // ----------- all entities for first target --
            // ----------- i.e., the list of objects to link: --
            // ----------- i.e., the targets of the .c files  --
            // ----------- and of the libraries ------------
            // --------------------------------------------
            handleModList(contractor.getModList(), contractor.getTypeList());
        }

        else if (    (codeChars[0] == (byte)'l')
                  && (codeChars[1] == (byte)'n')
                  && (codeChars[2] == (byte)'k'))    {
            // ---------------------------------------------
            // ----------- linking code -------------------
            // ---------------------------------------------
            handleLinking();
        }

        else {
            // An unknown code prints only. Its three bytes are consumed, not copied.
            System.out.println("Unhandled makefile code!!");
        }
    }

    /**
     * @param codeChars the 3 character code of the section
     * called by: protected void handleCompiling()
     */
    abstract void handleCompileCode(byte[] codeChars) throws MFException;

    /*
     * Handles the compiling for all source files of the
     *   current Module.
     * called by the subclasses' link code handling
     */
    protected void handleCompiling() throws MFException {

        // One buffer is reused for every code in every source.
        byte currChars[] = new byte[3];
        String srcType = "";

        // ----------------------------------------------
        // ----------- determine the appropriate compile template --
        // ----------------------------------------------
        if (contractor.getCurrType().equals("lib")) {
            // The type is read once from the current module, before any source, so all sources of
            // a module use the same template kind.
            srcType = "lib";
        }
        else {
            srcType = "exe";
        }

        // ----------------------------------------------
        // --- compile each of the modules ---
        // --- (the C source files) ---
        // ----------------------------------------------
      
        contractor.firstSrc();
        // firstSrc resets the source cursor. The template is reopened for each source so every
        // source gets a full copy of it.
        while (contractor.moreSrc()) {

            // ---------------------------------------------
            // --- Start at the beginning of the appropriate ---
            // --- compile template ---
            // ---------------------------------------------
            if   (srcType.equals("lib")) {
                openTemplateCFile();
            }
            else {
                openTemplateXCFile();
            }

            // ---------------------------------------------
            // --- read one character from the template ---
            // ---------------------------------------------
            for (int i = 0; ; i++) {
                int currentByte = '\0';

                // ------------------------------------
                // --- read the next byte in, handle error ---
                // ------------------------------------
                try {
                    // templateCFile was just reopened, so reading starts at the top of the
                    // template.
                    currentByte = templateCFile.read();

                    // ------------------------------------------
                    // --- if currentByte == -1, end of file.  break out of loop ---
                    // ------------------------------------------
                    if (currentByte == -1) {
                        break;
                    }

                    // ------------------------------------------
                    // --- if the character read is a control Z (26), ---
                    // --- it is junk - read another ---
                    // ------------------------------------------
                    if (currentByte == 26) {
                        // Control Z (26) is skipped, as in the other template loops.
                        continue;
                    }
                }
                catch (EOFException e1) {
                    break;
                }
                catch (IOException io) {
                    System.out.println(
                        "Laborer::handleCompiling() - IOException <"
                        +io+">");
                    break;
                }

                // ------------------------------------
                // --- if the byte is a percent sign ---
                // ------------------------------------
                if (currentByte == (byte)'%') {
                    // --- get the next 3 bytes ---
                    try {
                        // The three bytes after '%' are taken as the code for handleCompileCode.
                        currChars[0] = (byte)templateCFile.read();
                        currChars[1] = (byte)templateCFile.read();
                        currChars[2] = (byte)templateCFile.read();
                    }
                    catch (EOFException e1) {
                        break;
                    }
                    catch (IOException io) {
                        System.out.println(
                            "Laborer::handleCompiling() - IOException <"
                            +io+">");
                        break;
                    }

                    // --- call the appropriate method ---
                    try {
                        handleCompileCode(currChars);
                    }
                    catch (MFException mfe) {
                        try {
                            templateCFile.close();
                        }
                        catch (IOException io) {
                            System.out.println(
                                "Laborer::handleCompiling() - IOException <"+io+">");
                        }
                        throw mfe;
                    }
                }

                // ------------------------------------------
                // --- else write the character to the makefile ---
                // ------------------------------------------
                else {                
                    try {
                        // A write error throws MFException, as in createMakefile.
                        allMakefile.writeByte(currentByte);
                    }
                    catch (IOException io) {
                        try {
                            templateCFile.close();
                        }
                        catch (IOException ioc) { }
                        throw new MFException("Error writing to makefile."
                            + "  Msg is:\n    <" + io + ">");
                    }
                }
            } //--- end of for(;;) ---

            // ---------------------------------------
            // --- close the compile template ---
            // ---------------------------------------
            try {
                // The template stream is closed before the next source opens a fresh one.
                templateCFile.close();
            }
            catch (IOException io) {
                System.out.println(
                    "Laborer::handleCompiling() - IOException <"+io+">");
                // A failed close exits the while loop, so the remaining sources of this module get
                // no compile section.
                break;
            }

            // ----------------------------------------
            // --- set the source to the next source file ---
            // ----------------------------------------
            contractor.nextSrc();
        }//--- end of while(contractor.moreSrc()) ---

    }

    /**
     * @param inclVec the Vector containing the include lines
     * called by: private void handleCode(byte[])
     */
    abstract void handleIncludeList(java.util.Vector inclVec) 
      throws MFException;

    /**
     * Writes the link section of the makefile.
     * called by: private void handleCode(byte[])
     */
    abstract void handleLinking() throws MFException;

    /**
     * @param modList the Vector containing all the module names
     * @param typeList the Vector containing the type of each module
     *   in modList
     * called by: private void handleCode(byte[])
     */
    abstract void handleModList(Vector modList, Vector typeList) 
      throws MFException;

    /**
     * @param options the Vector containing the options to be inserted
     */
    protected void insertOptions(Vector options) throws MFException {

        // The default puts a tab before the first option and another tab after the closing
        // continuation.
        String tabChars = "\t";
        String endTabChars = "\t";
        insertOptions(options, tabChars, endTabChars);
    }

    /**
     * @param options the Vector containing the options to be inserted
     * @param tabChars the tab characters used before the first element
     */
    protected void insertOptions(Vector options, String tabChars) 
        throws MFException {

        // A null list writes nothing.
        if (options == null) {
            return;
        }

        // ------------------------------------------
        // --- if there are any options ---
        // ------------------------------------------
        if (options.size() == 0) {
            // An empty list writes nothing, not even the continuation.
            return;
        }
        else {
            // ----------------------------------------
            // --- write a slash, a new line and the tab characters ---
            // ----------------------------------------
            try {
                // Options start on a continued line, e.g. ["-g","-O"] with "\t" gives "\\",
                // lineSep, "\t-g -O ".
                allMakefile.writeBytes("\\" + lineSep + tabChars);
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }

        // ------------------------------------------
        // --- write each option ---
        // ------------------------------------------
        for (int i = 0; i < options.size(); i++) {
            try {
                // Each option is followed by a space, including the last one.
                allMakefile.writeBytes((String)options.elementAt(i) + " ");
            }
            catch (IOException io) {
                throw new MFException("Error writing to makefile."
                    + "  Msg is:\n    <" + io + ">");
            }
        }

    }

    /**
     * @param options the Vector containing the options to be inserted
     * @param tabChars the tab characters used before the first element
     * @param endTabChars the tab characters used before the end of line
     */
    protected void insertOptions(Vector options, 
        String tabChars, String endTabChars) throws MFException {

        // This check is repeated here because the closing continuation below would otherwise be
        // written even with no options.
        if (options == null) {
            return;
        }

        // ------------------------------------------
        // --- if there are any options ---
        // ------------------------------------------
        if (options.size() == 0) {
            // An empty list writes neither the options nor the closing continuation.
            return;
        }

        insertOptions(options, tabChars);

        // ----------------------------------------
        // --- write a slash ---
        // ----------------------------------------
        try {
            // This closes with a continuation, so for ["-g"] the full output is "\\", lineSep,
            // "\t-g \\", lineSep, "\t".
            allMakefile.writeBytes("\\" + lineSep + endTabChars);
        }
        catch (IOException io) {
            throw new MFException("Error writing to makefile."
                + "  Msg is:\n    <" + io + ">");
        }

    } // end insertOptions(Vector, String, String)

    /**
     * Opens the export file for writing
     */
    protected void openExportFile(String fileBase) throws MFException {

        // The path is "<work dir>/<platform>/[<_dir>/]<base><ext>", e.g. "/w/HP-UX/sub/foo.exp".
        try {
            String fileStr = contractor.getCurrWrkDir() +
                "/" + getPlatformSubdirectory() + "/";

            // --- include sub directory if existant ---
            if (!_dir.equals("")) {
                fileStr += _dir + "/";
            }

            // --- add base name ---
            fileStr += fileBase;

            // --- add extension ---
            fileStr += getExportExtension();

            // --- create empty file ---
            FileOutputStream fos = new FileOutputStream(fileStr);
            // FileOutputStream truncates an existing file. RandomAccessFile opened "rw" does not,
            // so the file starts empty only because of this step.
            fos.close();

            // --- open file for writing ---
            exportFile = new RandomAccessFile(fileStr, "rw");
        }
        catch (IOException io) {
            throw new MFException("Error opening export file."
                + "  Msg is:\n    <" + io + ">");
        }
    }

    /**
     * Opens the Make file for writing
     * called by: public void buildMakefile()
     */
    protected void openMakefile() throws MFException {

        try {
            // createSubSubDir runs first so that the makefile's own subdirectory exists and _dir
            // is set for openExportFile.
            String subdirStr = contractor.getCurrWrkDir() +
                "/" + getPlatformSubdirectory();

            // --- create the sub sub directory if needed ---
            createSubSubDir(contractor.getMFName(), subdirStr);

            // The full makefile name is kept, so "sub/mk" gives "/w/HP-UX/sub/mk.mak".
            String fileStr = contractor.getCurrWrkDir() +
                "/" + getPlatformSubdirectory() + "/" +
                contractor.getMFName() + ".mak";

            // --- create empty file ---
            FileOutputStream fos = new FileOutputStream(fileStr);
            // The file is truncated first so the RandomAccessFile writes into an empty file.
            fos.close();

            // --- open file for writing ---
            allMakefile = new RandomAccessFile(fileStr, "rw");
        }
        catch (IOException io) {
            // Open failures are rethrown, so buildMakefile stops before reading any template.
            throw new MFException("Error opening makefile."
                + "  Msg is:\n    <" + io + ">");
        }
    }

    /**
     * Opens an InputStream on the Make file template for the 
     *   library compile section of this system.
     * called by: protected void handleCompiling()
     */
    abstract void openTemplateCFile();

    /**
     * Opens an InputStream on the Make file template for the 
     *   general sections (not compile or link) of this system.
     * called by: public void buildMakefile()
     */
    abstract void openTemplateMFile();

    /**
     * Opens an InputStream on the Make file template for the 
     *   executable compile section of this system.
     * called by: protected void handleCompiling()
     */
    abstract void openTemplateXCFile();

    /**
     * Prints to standard out without a line end
     */
    protected void p(String str) {
        // This prints without a line end; P adds one.
        System.out.print(str);
    }

} // --- FINIS ---
