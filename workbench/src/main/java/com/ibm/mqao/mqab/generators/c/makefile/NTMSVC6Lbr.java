package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/** An NTMSVC6Lbr object is an platform labor provider.  One of
 *  these instances is associated with the makefile generation
 *  process on each of the NT MSVC6 platforms.
 */

public class NTMSVC6Lbr extends Laborer
{
   private static final String copyright =
     "Licensed Material - Property of Acme Corp \n"
    +"Acme MQSeries Adapter Builder Version 1.0 - 5639-L40\n"
    +"(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n"
    +"US Government Users Restricted Rights - Use, duplication or disclosure \n"
    +"restricted by GSA ADP Schedule Contract with Acme Corp.";

   /**  Platform source subdirectory. */
   public static final String SUB_DIR = "nt_msvc6";

   /**  Standard export file extension. */
   public static final String EXP_EXT = ".def";

   private String lineSep;

   /** Constructs an object of NTMSVC6Lbr.  All subdirectories
    *  required for this platform are created.  An exception is
    *  thrown if any of this fails.
    */

   NTMSVC6Lbr (Contractor contractor)
      throws MFLaborerException
   {
      super (contractor);

      // The makefile's line endings follow the JVM host's line separator, not a fixed one.
      lineSep = System.getProperty("line.separator");

      String path;

      boolean bSub;

      // check for the existence of the source subdirectory

      path = new StringBuffer(String.valueOf(contractor.getCurrWrkDir()))
             .append("/")
             .append(SUB_DIR)
             .toString();

      File subDir = new File(path);

      try
      {
         // bSub is true when the directory already exists or mkdir succeeds; mkdir makes only the
         // last level, so the current work directory must already exist.
         if (subDir.exists()) bSub = true;


         // otherwise, create it

         else bSub = subDir.mkdir();
      }
      catch (SecurityException e)
      {
         // A denial from a security manager comes out as the same exception type the caller
         // already handles for a failed mkdir.
         throw new MFLaborerException
                 ("A security exception has occurred in NTMSVC6Lbr");
      }

      if (!bSub) throw new MFLaborerException
                      ("Unable to make required subdirectory in NTMSVC6Lbr");
   }

   public String getExportExtension()
   {
      return EXP_EXT;
   }

   public String getPlatformSubdirectory()
   {
      return SUB_DIR;
   }

   /** Manages the insertion of code into the makefile.
    *  The template file does not execute these calls directly.
    *  Rather, the template contains codes that identify a
    *  needed operation.
    */

   void handleCompileCode (byte[] code) throws MFException
   {
      // Only the first three bytes are compared, so code must hold at least three; the compile and
      // link templates use the same three-letter scheme.
      if (code[0] == 'c' && code[1] == 'o' && code[2] == 'p')
      {

         // insert "compiler" options

         try
         { insertOptions (contractor.getCurrCompileOptions(), "   ", "  "); }
         catch (MFException e) { throw e; }
      }

      else

      if (code[0] == 's' && code[1] == 'n' && code[2] == 'm')
      {
         try
         { allMakefile.writeBytes (contractor.getCurrSource()); }
         catch (IOException e)
         {
            throw
             new MFException(new StringBuffer
                                   ("Error writing to makefile.  Msg is:\n    <")
                                   .append(e)
                                   .append(">")
                               .toString());
         }
      }

      else

      if (code[0] == 's' && code[1] == 'c' && code[2] == 'd')
      {
         try
         { allMakefile.writeBytes (contractor.getCurrSrcWExt()); }
         catch (IOException e)
         {
            throw
             new MFException(new StringBuffer
                                   ("Error writing to makefile.  Msg is:\n    <")
                                   .append(e)
                                   .append(">")
                               .toString());
         }
      }

      else

      if (code[0] == 's' && code[1] == 'd' && code[2] == 'p')
      {
         // Elements are cast to String when written, so the vector must hold only Strings.
         Vector deps = contractor.getCurrSrcDeps();

         // if for some reason, there are no dependents where we
         // expect to have some, we just exit with a promise
         // to include the null list

         if (deps == null) return;

         // A space goes only between entries, so ["x.h", "y.h"] is written as "x.h y.h" with no
         // trailing space.
         for (int i = 0; i < deps.size(); i ++)
         {
            try
            {
               allMakefile.writeBytes ((String) deps.elementAt(i));

               // if not all included, we separate with a space

               if (i < (deps.size() - 1)) allMakefile.writeBytes (" ");
            }
            catch (IOException e)
            {
               throw
                new MFException(new StringBuffer
                                      ("Error writing to makefile.  Msg is:\n    <")
                                      .append(e)
                                      .append(">")
                                  .toString());
            }
         }
      }

      else

      if (code[0] == 'i' && code[1] == 'n' && code[2] == 'p')
      {
         Vector ipaths = contractor.getCurrIncPaths();

         // if for some reason, there are no paths where we
         // expect to have some, we just exit with a promise
         // to include the null list

         if (ipaths == null) return;

         // seperate initial paths from following paths with a
         // line feed and indent

         if (ipaths.size() > 0)
         {
            // A backslash followed by the line separator continues the makefile line, so the paths
            // stay part of the same statement; with paths "a" and "b" the output is "\", newline,
            // tab, "-Ia -Ib ".
            try { allMakefile.writeBytes (new StringBuffer("\\").append(lineSep).append("\t").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }

         for (int i = 0; i < ipaths.size(); i ++)
         {
            // Each path is prefixed with "-I" and followed by a space, so the last one also ends
            // in a space.
            try { allMakefile.writeBytes (new StringBuffer("-I").append((String) ipaths.elementAt(i)).append(" ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }
      }

      else

         System.out.println ("Unhandled makefile compile code!!");
   }

   /**  Manages the listing of the {@code !include} directives in
    *   the makefile.
    */

   void handleIncludeList (Vector includes) throws MFException
   {
      // A null list writes nothing; otherwise each entry becomes its own "!include" line ended by
      // the line separator.
      if (includes == null) return;

      for (int i = 0; i < includes.size(); i ++)
      {
         try { allMakefile.writeBytes(new StringBuffer("!include ").append(includes.elementAt(i)).append(lineSep).toString()); }
         catch (IOException e)
         {
            throw
             new MFException(new StringBuffer
                                   ("Error writing to makefile.  Msg is:\n    <")
                                   .append(e)
                                   .append(">")
                               .toString());
         }
      }
   }

   /** Manages the insertion in a link template file of strings of
    *  informational characters.  The template file does not
    *  execute these calls directly.  Rather, the template
    *  contains codes that identify a needed operation.
    */

   private void handleLinkCode (byte code[]) throws MFException
   {
      if (code[0] == 'l' && code[1] == 'o' && code[2] == 'p')
      {

         // insert "linker" options

         try { insertOptions (contractor.getCurrLinkOptions(), "\t ", "\t"); }
         catch (MFException e) { throw e; }
      }

      else

      if (code[0] == 'l' && code[1] == 'n' && code[2] == 'm')
      {
         try { allMakefile.writeBytes(contractor.getCurrLinkName()); }
         catch (IOException e)
         {
            throw
             new MFException(new StringBuffer
                                   ("Error writing to makefile.  Msg is:\n    <")
                                   .append(e)
                                   .append(">")
                               .toString());
         }
      }

      else

      if (code[0] == 'l' && code[1] == 'k' && code[2] == 'l')
      {
         Vector libs = contractor.getCurrLinkLibs();

         // if for some reason, there are no libraries where we
         // expect to have some, we just exit with a promise
         // to include the null list

         if (libs == null) return;

         // seperate initial libraries from following libraries with a
         // line feed and indent

         if (libs.size() > 0)
         {
            // Same continuation as for include paths, but indented with eight spaces instead of a
            // tab.
            try { allMakefile.writeBytes(new StringBuffer("\\").append(lineSep).append("        ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }

         for (int i = 0; i < libs.size(); i ++)
         {
            // Each library name gets ".lib" appended, so "mqm" becomes "mqm.lib ".
            try { allMakefile.writeBytes(new StringBuffer(String.valueOf((String) libs.elementAt(i))).append(".lib").append(" ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }
      }

      else

      if (code[0] == 'o' && code[1] == 'b' && code[2] == 'j')
      {
         Vector objs = contractor.getCurrLinkObjs();

         // if for some reason, there are no objects where we
         // expect to have some, we just exit with a promise
         // to include the null list

         if (objs == null) return;

         // separate initial objects from following objects with a
         // line feed and indent

         if (objs.size() > 0)
         {
            try { allMakefile.writeBytes(new StringBuffer("\\").append(lineSep).append("        ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }

         for (int i = 0; i < objs.size(); i ++)
         {
            // Each object name gets ".obj" appended, so "main" becomes "main.obj ".
            try { allMakefile.writeBytes(new StringBuffer(String.valueOf((String) objs.elementAt(i))).append(".obj").append(" ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }
      }

      else

      if (code[0] == 'l' && code[1] == 'i' && code[2] == 'p')
      {
         Vector libpaths = contractor.getCurrLibPaths();

         // if for some reason, there are no lib paths where we
         // expect to have some, we just exit with a promise
         // to include the null list

         if (libpaths == null) return;

         // seperate initial paths from following paths with a
         // line feed and indent

         if (libpaths.size() > 0)
         {
            try { allMakefile.writeBytes(new StringBuffer("\\").append(lineSep).append("\t").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }

         for (int i = 0; i < libpaths.size(); i ++)
         {
            // Library paths are prefixed with "-L", one per entry, each followed by a space.
            try { allMakefile.writeBytes(new StringBuffer("-L").append((String) libpaths.elementAt(i)).append(" ").toString()); }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }
      }

      else

      if (code[0] == 'c' && code[1] == 'm' && code[2] == 'p')
      {
         handleCompiling();
      }

      else

         System.out.println ("Unhandled makefile link code!!");
   }

   /** Generates the module-specific link statements and, for
    *  library modules, the corresponding export files.
    */

   void handleLinking () throws MFException
   {
      // loop through the set of modules and types

      for (contractor.firstMod(); contractor.notDone(); contractor.nextMod())
      {
         // open the link template file for the current module
         // type.

         if (contractor.getCurrType().equals("lib")) openTemplateLFile();
         else openTemplateXLFile();

         // loop processing characters in the template file

         while (true)
         {
            // Every path through the following try either assigns theInput or leaves the loop, so
            // it needs no initializer.
            byte theInput;

            // read the next character in the file

            try
            {
               int inputInt;

               // any EOF (Ctrl-Z) characters that appear
               // in the input are not passed on to the makefile.

               while ((inputInt = templateLFile.read()) == 26)
                     ;

               // Skipping the Ctrl-Z bytes first means a Ctrl-Z just before the end still ends the
               // loop cleanly instead of being written out.
               if (inputInt == -1) break;
               // The -1 test must come before this cast: cast to byte, end of stream becomes -1,
               // the same value as a real 0xFF byte, so checking afterwards would cut the template
               // short at any such byte.
               theInput = (byte) inputInt;
            }
            catch (EOFException e) { break; }
            catch (IOException e)
            {
               // A read failure ends only this module's template; the message goes to standard
               // output, no exception is raised, and the outer loop goes on to the next module.
               System.out.println("An exception has occurred while reading a template link file!!");
               break;
            }

            // if it is not the distinguished character, then simply
            // write it to the MF.

            if (theInput != 0x25)
            {
               try { allMakefile.writeByte(theInput); }
               catch (IOException e)
               {
                  throw
                   new MFException(new StringBuffer
                                         ("Error writing to makefile.  Msg is:\n    <")
                                         .append(e)
                                         .append(">")
                                     .toString());
               }
            }

            // otherwise, we process it as a code

            else
            {
               // A code is always the three bytes right after the marker byte 0x25 ('%' in ASCII);
               // for example "%lnm" in the template is replaced by the current link name.
               byte[] cde = new byte[3];

               // read the code characters -- these are required

               try
               {
                  // InputStream.read() returns -1 at end of stream rather than throwing, so a
                  // template that ends partway through a code fills the missing bytes with -1;
                  // that code matches nothing and only the unhandled message is printed.
                  cde[0] = (byte) templateLFile.read();
                  cde[1] = (byte) templateLFile.read();
                  cde[2] = (byte) templateLFile.read();
               }
               catch (EOFException e) { break; }
               catch (IOException e)
               {
                  System.out.println("An exception has occurred while reading codes from a template file!!");
                  break;
               }

               // The "cmp" code branches out to handleCompiling, so a link template can pull the
               // compile statements in at the point where it names that code.
               handleLinkCode (cde);
            }
         }

         try
         { templateLFile.close (); }
         catch (IOException ignore) { }

         // now there is the extra work to process the export
         // file for DLLs.

         if (contractor.getCurrType().equals("lib"))
         {
            // create and open the export file corresponding to
            // this module, and also open the template for the
            // export file.

            openTemplateXFile();
            // The export file is named after the current module's entity, and it is written only
            // for modules of type "lib".
            openExportFile(contractor.getCurrEnt());

            // loop processing characters in the template file

            while (true)
            {
               byte theInput;

               // read the next character in the file

               try
               {
                  int inputInt;

                  // any EOF (Ctrl-Z) characters that appear
                  // in the input are not passed on to the export file.

                  while ((inputInt = templateXFile.read()) == 26)
                        ;

                  if (inputInt == -1) break;
                  theInput = (byte) inputInt;
               }
               catch (EOFException e) { break; }
               catch (IOException e)
               {
                  System.out.println("An exception has occurred while reading a template export file!!");
                  break;
               }

               // if it is not the distinguished character, then simply
               // write it to the export file

               if (theInput != 0x25)
               {
                  try { exportFile.writeByte(theInput); }
                  catch (IOException e)
                  {
                     throw new MFException(new StringBuffer
                                                 ("Error writing to makefile.  Msg is:\n    <")
                                                 .append(e)
                                                 .append(">")
                                             .toString());
                  }
               }

               // otherwise, we process it as a code

               else
               {
                  byte[] cde = new byte[3];

                  // read the code characters -- these are required

                  try
                  {
                     // As with link templates, a code cut short by end of stream comes through as
                     // bytes of -1 and matches no export code.
                     cde[0] = (byte) templateXFile.read();
                     cde[1] = (byte) templateXFile.read();
                     cde[2] = (byte) templateXFile.read();
                  }
                  catch (EOFException e) { break; }
                  catch (IOException e)
                  {
                     System.out.println("An exception has occurred while reading codes from a template export file!!");
                     break;
                  }

                  // Export codes are handled apart from link codes; only "exp" and "lnm" are known
                  // here.
                  handleXCode (cde);
               }
            }

            // now finish up the export file by closing it and
            // the template file

            try
            { try { templateXFile.close (); } finally { exportFile.close (); } }
            catch (IOException ignore) { }
         }
      }
   }

   /** Manages the listing of the modules which are being generated
    *  in the makefile.
    */

   void handleModList (Vector modules, Vector types) throws MFException
   {
      // if for some reason, there are no modules where we
      // expect to have some, we just exit with a promise
      // to include the null list

      if (modules == null) return;

      for (int i = 0; i < modules.size(); i ++)
      {
         try
         {
            // types is read by the same index as modules, so it must be in the same order and at
            // least as long; "lib" gives a ".dll" target and any other type gives ".exe".
            if (((String) types.elementAt(i)).equals("lib"))
               allMakefile.writeBytes(new StringBuffer(String.valueOf(modules.elementAt(i))) .append(".dll").append(" ").toString());
            else allMakefile.writeBytes(new StringBuffer(String.valueOf((String) modules.elementAt(i))).append(".exe").append(" ").toString());
         }
         catch (IOException e)
         {
            throw new MFException(new StringBuffer
                                        ("Error writing to makefile.  Msg is:\n    <")
                                        .append(e)
                                        .append(">")
                                    .toString());
         }
      }

      // The list is always ended with a line separator, even when modules is empty; only a null
      // list writes nothing at all.
      try { allMakefile.writeBytes (lineSep); }
      catch (IOException e)
      {
         throw new MFException(new StringBuffer
                                     ("Error writing to makefile.  Msg is:\n    <")
                                     .append(e)
                                     .append(">")
                                .toString());
      }
   }

   /** Manages the processing of character strings containing
    *  export symbols.  The template file does not execute these
    *  routines directly.  Rather, the template contains special
    *  codes that identify the desired operation.
    */

   private void handleXCode (byte code[]) throws MFException
   {
      if (code[0] == 'e' && code[1] == 'x' && code[2] == 'p')
      {
         Vector exports = contractor.getCurrExports();

         // if for some reason, there are no export symbols
         // where we expect to have some, we just exit with
         // a promise to include the null list

         if (exports == null) return;

         for (int i = 0; i < exports.size(); i ++)
         {
            try
            {
               // Each export symbol is indented three spaces and put on its own line, so "MyFunc"
               // becomes "   MyFunc" plus the line separator.
               exportFile.writeBytes(new StringBuffer("   ").append((String) exports.elementAt(i)).append(lineSep).toString());
            }
            catch (IOException e)
            {
               throw new MFException(new StringBuffer
                                           ("Error writing to makefile.  Msg is:\n    <")
                                           .append(e)
                                           .append(">")
                                       .toString());
            }
         }
      }

      else

      if (code[0] == 'l' && code[1] == 'n' && code[2] == 'm')
      {
         // Same code as in the link template, but here the link name goes into the export file,
         // not the makefile.
         try { exportFile.writeBytes(contractor.getCurrLinkName()); }
         catch (IOException e)
         {
            throw new MFException(new StringBuffer
                                        ("Error writing to makefile.  Msg is:\n    <")
                                        .append(e)
                                        .append(">")
                                    .toString());
         }
      }

      else

        System.out.println ("Unhandled makefile export code!!");
   }

   void openTemplateCFile ()
   {
      // getSystemResourceAsStream yields null if the resource is not found on the system class
      // path.
      templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6libcmp.tpl");
   }

   private void openTemplateLFile ()
   {
      templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6liblnk.tpl");
   }

   void openTemplateMFile ()
   {
      templateMFile =  ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6mak.tpl");
   }

   void openTemplateXCFile ()
   {
      // The executable compile template is loaded into the same field as the library one, so
      // whichever was opened last is the one read.
      templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6execmp.tpl");
   }

   private void openTemplateXFile ()
   {
      templateXFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6libdef.tpl");
   }

   private void openTemplateXLFile ()
   {
      // Library and executable link templates share templateLFile; handleLinking opens one of them
      // per module according to its type.
      templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc6exelnk.tpl");
   }
}
