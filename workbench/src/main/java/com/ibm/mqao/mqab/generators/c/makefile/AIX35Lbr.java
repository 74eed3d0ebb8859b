/*
 * Builds platform makefile sections in the aix_35 subdirectory by copying template resources byte
 * by byte into the shared allMakefile and exportFile outputs, replacing each '%' plus three-byte
 * code with data from the contractor. Compile templates are expanded through handleCompileCode,
 * link templates through handleLinkCode, and library export templates through handleXCode.
 * handleLinking walks the contractor's modules from firstMod until notDone is false, choosing
 * library or executable templates by each module's type, and for libraries also writes an export
 * file of symbols. The constructor must succeed first, since it creates the output subdirectory,
 * and the open methods must set templateLFile, templateXFile and templateCFile before the read
 * loops use them.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class AIX35Lbr extends Laborer
{
  private static final String copyright = 
  "Licensed Material - Property of IBM \nIBM MQSeries Adapter Builder Version 1.0 - 5639-L40\n(C) Copyright IBM Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Name of the subdirectory created under the contractor's current work directory and reported by
   * getPlatformSubdirectory.
   */
  public static final String SUB_DIR = "aix_35";
  public static final String EXP_EXT = ".exp";

  /**
   * Taken from the JVM running the generator, so generated line breaks follow that host's
   * convention; used for continuation lines, include lines, the module-list terminator and export
   * entries.
   */
  private String lineSep = System.getProperty("line.separator");

  AIX35Lbr(Contractor contractorIn) throws MFLaborerException
  {
    super(contractorIn);

    // A forward slash joins the parts, e.g. work directory /tmp/gen gives /tmp/gen/aix_35.
    String dirName = contractorIn.getCurrWrkDir() + "/" + SUB_DIR;
    File aixDir = new File(dirName);
    boolean aixDirExists;

    try
    {
      // An existing path counts as success even if it is a plain file; mkdir creates only the last
      // level, so it returns false when the parent directory is missing.
      if (aixDir.exists())
      {
        aixDirExists = true;
      }
      else
      {
        aixDirExists = aixDir.mkdir();
      }
    }
    catch (java.lang.SecurityException secException)
    {
      // A SecurityException from exists or mkdir is rewrapped, so callers only have to handle
      // MFLaborerException.
      throw new MFLaborerException("A security exception has occurred in " +
                                   "AIX35Lbr");
    }

    // Reached when mkdir returned false; construction is aborted so no later write targets a
    // missing directory.
    if (!aixDirExists)
    {
      throw new MFLaborerException("Unable to make required subdirectory " +
                                   "in AIX35Lbr");
    }
  } // AIX35Lbr()


  public String getPlatformSubdirectory()
  {
    return SUB_DIR;
  } // getPlatformSubdirectory()


  /**
   * Expands one three-byte code read after a '%' in a compile template; code must hold at least
   * three bytes. cop inserts compile options, snm the current source, tab a tab, scd the source
   * with extension, sdp the dependency list and inp the include paths; any other code prints a
   * message and writes nothing.
   */
  void handleCompileCode(byte[] code) throws MFException
  {
    int i;
    
    if (code[0] == (byte) 'c' &&
        code[1] == (byte) 'o' &&
        code[2] == (byte) 'p')
    {
      try
      {
        // The catch only rethrows, so failures from insertOptions propagate unchanged.
        insertOptions(contractor.getCurrCompileOptions());
      }
      catch (MFException exception)
      {
        throw exception;
      }
    }
    else if (code[0] == (byte) 's' &&
        code[1] == (byte) 'n' &&
        code[2] == (byte) 'm')
    {
      try
      {
        allMakefile.writeBytes(contractor.getCurrSource());
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    else if (code[0] == (byte) 't' &&
             code[1] == (byte) 'a' &&
             code[2] == (byte) 'b')
    {
      try
      {
        allMakefile.writeBytes("\t");
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    else if (code[0] == (byte) 's' &&
             code[1] == (byte) 'c' &&
             code[2] == (byte) 'd')
    {
      try
      {
        allMakefile.writeBytes(contractor.getCurrSrcWExt());
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    else if (code[0] == (byte) 's' &&
             code[1] == (byte) 'd' &&
             code[2] == (byte) 'p')
    {
      // Dependencies are joined by single spaces with no trailing space, e.g. [a.h, b.h] writes
      // 'a.h b.h'; a null or empty list writes nothing.
      Vector dependencies = contractor.getCurrSrcDeps();
 
      if (dependencies == null)
      {
	return;
      }
      else
      {
        for (i=0; i<dependencies.size(); i++)
        {
          try
          { 
            allMakefile.writeBytes((String) dependencies.elementAt(i));
      
            if (i<dependencies.size()-1)
            {
              allMakefile.writeBytes(" ");
            }
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // not null dependency list
    }
    else if (code[0] == (byte) 'i' &&
             code[1] == (byte) 'n' &&
             code[2] == (byte) 'p')
    {
      Vector paths = contractor.getCurrIncPaths();
      
      if (paths == null)
      {
	return;
      }
      else
      {
        // A non-empty list first ends the current makefile line with a backslash continuation and
        // starts a tabbed line; e.g. paths [/x, /y] write a backslash, line separator and tab,
        // then '-I/x -I/y ' with a trailing space. An empty list writes nothing at all.
        if (paths.size() > 0)
        {
          try
          {
            allMakefile.writeBytes("\\" + lineSep + "\t");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        }

        for (i=0; i<paths.size(); i++)
        {
          try
          {
            allMakefile.writeBytes("-I" + (String) paths.elementAt(i) + " ");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // not null path list
    } 
    else 
    {
      System.out.println("Unhandled makefile compile code!!");
    }
  } // handleCompileCode()


  /**
   * Writes one 'include' line per entry using the entry's string form; a null or empty vector
   * writes nothing.
   */
  void handleIncludeList(Vector allFiles) throws MFException
  {
    int i;
    
    if (allFiles == null)
    {
      return;
    }
    for (i=0; i<allFiles.size(); i++)
    {
      try
      {
        allMakefile.writeBytes("include " + allFiles.elementAt(i) + lineSep);
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
  } // handleIncludeList()


  /**
   * Expands one three-byte code from a link template: lop inserts link options, lnm the link name,
   * tab a tab, lkl '-l' libraries, obj object names, lip '-L' library paths and cmp calls
   * handleCompiling; anything else prints a message. The three list codes share the include-path
   * layout: a continuation only when the list is non-empty, then each item followed by a space.
   */
  private void handleLinkCode(byte[] code) throws MFException
  {
    int i;

    if (code[0] == (byte) 'l' &&
        code[1] == (byte) 'o' &&
        code[2] == (byte) 'p')
    {
      try
      {
        insertOptions(contractor.getCurrLinkOptions());
      }
      catch (MFException exception)
      {
        throw exception;
      }
    }
    else if (code[0] == (byte) 'l' &&
        code[1] == (byte) 'n' &&
        code[2] == (byte) 'm')
    {
      try
      {
        allMakefile.writeBytes(contractor.getCurrLinkName());
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    else if (code[0] == (byte) 't' &&
             code[1] == (byte) 'a' &&
             code[2] == (byte) 'b')
    {
      try
      {
        allMakefile.writeBytes("\t");
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    else if (code[0] == (byte) 'l' &&
             code[1] == (byte) 'k' &&
             code[2] == (byte) 'l')
    {
      Vector linkLibs = contractor.getCurrLinkLibs();
      
      if (linkLibs == null)
      {
	return;
      }
      else
      {
        if (linkLibs.size() > 0)
        {
          try
          {
            allMakefile.writeBytes("\\" + lineSep + "\t");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        }

        for (i=0; i<linkLibs.size(); i++)
        {
          try
          {
            allMakefile.writeBytes("-l" + (String) linkLibs.elementAt(i) + " ");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // not null linkLibs list
    }
    else if (code[0] == (byte) 'o' &&
             code[1] == (byte) 'b' &&
             code[2] == (byte) 'j')
    {
      Vector linkObjs = contractor.getCurrLinkObjs();

      if (linkObjs == null)
      {
	return;
      }
      else
      {
        if (linkObjs.size() > 0)
        {
          try
          {
            allMakefile.writeBytes("\\" + lineSep + "\t");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        }

        for (i=0; i<linkObjs.size(); i++)
        {
          try
          {
            // Each object name gets '.o' appended, e.g. [main, util] writes 'main.o util.o '.
            allMakefile.writeBytes((String) linkObjs.elementAt(i) + ".o" +
                                   " ");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // not null linkObjs list
    }
    else if (code[0] == (byte) 'l' &&
             code[1] == (byte) 'i' &&
             code[2] == (byte) 'p')
    {
      Vector linkPaths = contractor.getCurrLibPaths();

      if (linkPaths == null)
      {
	return;
      }
      else
      {
        if (linkPaths.size() > 0)
        {
          try
          {
            allMakefile.writeBytes("\\" + lineSep + "\t");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        }

        for (i=0; i<linkPaths.size(); i++)
        {
          try
          {
            allMakefile.writeBytes("-L" + (String) linkPaths.elementAt(i) + 
                                   " ");
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // not null linkPaths list
    }
    else if (code[0] == (byte) 'c' &&
             code[1] == (byte) 'm' &&
             code[2] == (byte) 'p')
    {
      // The only link code that delegates to another method instead of writing directly.
      handleCompiling();
    }
    else 
    {
      System.out.println("Unhandled makefile link code!!");
    }
  } // handleLinkCode()


  /**
   * Iterates the modules; for each, the link template chosen by type is copied into allMakefile
   * with codes expanded, then for 'lib' modules the export template is copied into an export file
   * opened from getCurrEnt. nextMod is called only after both passes, so every getCurr* value used
   * in them refers to the same module.
   */
  void handleLinking() throws MFException
  {
    byte byteVal;
    int c;
    byte[] codes;

    contractor.firstMod();
    while (contractor.notDone())
    {
      // Both branches assign templateLFile, so the read loop below is shared; any type other than
      // 'lib' uses the executable template.
      if ((contractor.getCurrType()).equals("lib"))
      {
        openTemplateLFile();
      }
      else
      {
        openTemplateXLFile();
      }

      while (true)
      {
        try
        {
          // read returns -1 at end of stream, ending the loop; a byte of value 26 is skipped
          // rather than copied.
          c = templateLFile.read();
          if (c == -1)
          {
            break;
          }
          else if (c == 26)
          {
            continue;
          }
          else
          {
            byteVal = (byte) c;
          }
        }
        catch (EOFException eofEx)
        {
          break;
        }
        catch (IOException ioEx)
        {
          System.out.println("An exception has occurred while reading a " +
                             "template link file!!");
          break;
        }

        // Ordinary bytes are copied verbatim; a '%' is never copied and always consumes the next
        // three bytes as a code.
        if (byteVal != (byte) '%')
        {
          try
          {
            allMakefile.writeByte(byteVal);
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        }
        else
        {
          codes = new byte[3];

          try
          {
            // If the stream ends mid-code, read returns -1, whose byte cast matches no code
            // letter, so the unhandled-code message prints and the next read ends the loop.
            codes[0] = (byte) templateLFile.read();
            codes[1] = (byte) templateLFile.read();
            codes[2] = (byte) templateLFile.read();
          }
          catch (EOFException eofEx)
          {
            break;
          }
          catch (IOException ioEx)
          {
            System.out.println("An exception has occurred while reading " +
                               "codes from a template file!!");
            break;
          }

          handleLinkCode(codes);
        }
      }

      // Close template link file.
      try
      {
        // Close failures are ignored so the remaining modules still get processed.
        templateLFile.close();
      }
      catch (IOException exception)
      {
        // unable to close template link file
      }

      if ((contractor.getCurrType()).equals("lib"))
      {
        openTemplateXFile();
        // Opened once per library module, so each library gets its own export output.
        openExportFile(contractor.getCurrEnt());

        while (true)
        {
          try
          {
            c = templateXFile.read();
            if (c == -1)
            {
              break;
            }
            else if (c == 26)
            {
              continue;
            }
            else
            {
              byteVal = (byte) c;
            }
          }
          catch (EOFException eofEx)
          {
            break;
          }
          catch (IOException ioEx)
          {
            System.out.println("An exception has occurred while reading a " +
                               "template export file!!");
            break;
          }

          if (byteVal != (byte) '%')
          {
            try
            {
              exportFile.writeByte(byteVal);
            }
            catch (IOException exception)
            {
              throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                    "    <" + exception + ">");
            }
          }
          else
          {
            codes = new byte[3];

            try
            {
              codes[0] = (byte) templateXFile.read();
              codes[1] = (byte) templateXFile.read();
              codes[2] = (byte) templateXFile.read();
            }
            catch (EOFException eofEx)
            {
              break;
            }
            catch (IOException ioEx)
            {
              System.out.println("An exception has occurred while reading " +
                                 "codes from a template export file!!");
              break;
            }

            handleXCode(codes);
          }
        }

        // Close template and export files.
        try
        {
          // The nested finally closes the export file even when closing the template throws.
          try { templateXFile.close(); } finally { exportFile.close(); }
        }
        catch (IOException exception)
        {
          // unable to close template export file or export file
        }
      } // test for lib

      // Advances the contractor; without it notDone would stay true and the loop would not end.
      contractor.nextMod();
    } // for each module
  } // handleLinking()


  /**
   * Writes all module names on one line, each followed by a space, ending with a line separator;
   * types must run parallel to names and be at least as long. E.g. names [foo, bar] with types
   * [lib, exe] write 'libfoo.a bar ' then the separator. A null names vector writes nothing, not
   * even the separator.
   */
  void handleModList(Vector names, Vector types) throws MFException
  {
    int i;

    if (names == null)
    {
      return;
    }
    for (i=0; i<names.size(); i++)
    {
      try
      {
        if (((String) types.elementAt(i)).equals("lib"))
        {
          allMakefile.writeBytes("lib" + names.elementAt(i) + ".a" + " ");
        }
        else
        {
          allMakefile.writeBytes((String) names.elementAt(i) + " ");
        }
      }
      catch (IOException exception)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + 
                              "    <" + exception + ">");
      }
    }
    try
    {
      allMakefile.writeBytes(lineSep);
    }
    catch (IOException exception)
    {
      throw new MFException("Error writing to makefile.  Msg is:\n" + 
                            "    <" + exception + ">");
    }
  } // handleModList()


  /**
   * Only 'exp' is understood: each export symbol goes on its own line with a leading space, e.g.
   * [init, term] gives ' init' and ' term'. A null list writes nothing.
   */
  private void handleXCode(byte[] code) throws MFException
  {
    int i;

    if (code[0] == (byte) 'e' &&
        code[1] == (byte) 'x' &&
        code[2] == (byte) 'p')
    {
      Vector exportSyms = contractor.getCurrExports();

      if (exportSyms == null)
      {
        return;
      }
      else
      {
        for (i=0; i<exportSyms.size(); i++)
        {
          try
          {
            exportFile.writeBytes(" " + (String) exportSyms.elementAt(i) +
                                  lineSep);
          }
          catch (IOException exception)
          {
            throw new MFException("Error writing to makefile.  Msg is:\n" + 
                                  "    <" + exception + ">");
          }
        } // for loop
      } // test for undefined export list
    }
    else
    {
      System.out.println("Unhandled makefile export code!!");
    }
  } // handleXCode()


  /**
   * Loads from the system class path, and getSystemResourceAsStream yields null if the resource is
   * absent. Shares templateCFile with openTemplateXCFile, so the later call decides which compile
   * template is read.
   */
  void openTemplateCFile()
  {
    // Open template makefile for compiling library.
    templateCFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35libcmp.tpl");

    return;
  } // openTemplateCFile()


  private void openTemplateLFile()
  {
    // Open template makefile for link-editing library.
    templateLFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35liblnk.tpl");
    return;
  } // openTemplateLFile()


  /**
   * Assigns the whole-process template to templateMFile; like the two compile opens, it is
   * package-visible rather than private.
   */
  void openTemplateMFile()
  {
    // Open template makefile for entire process.
    templateMFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35mak.tpl");
    return;
  } // openTemplateMFile()


  void openTemplateXCFile()
  {
    // Open template makefile for compiling executable.
    templateCFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35execmp.tpl");

    return;
  } // openTemplateXCFile()


  /**
   * Must run before the export loop in handleLinking, which reads templateXFile.
   */
  private void openTemplateXFile()
  {
    // Open template makefile for creating export list.
    templateXFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35libexp.tpl");
    return;
  } // openTemplateXFile()


  /**
   * Shares templateLFile with openTemplateLFile; handleLinking calls one or the other for each
   * module.
   */
  private void openTemplateXLFile()
  {
    // Open template makefile for link-editing executable.
    templateLFile = ClassLoader.getSystemResourceAsStream(
        "com/ibm/mqao/mqab/generators/c/makefile/aix35exelnk.tpl");
    return;
  } // openTemplateXLFile()

} // AIX35Lbr class
