/*
 * Generates the Windows NT CORBA parts of a makefile by copying byte templates, loaded as
 * classpath resources, into allMakefile and, for library modules, into a separate export file.
 * Template text is copied byte for byte, except that a '%' followed by three bytes forms a code.
 * handleCompileCode, handleLinkCode and handleXCode replace each code with values read from the
 * contractor's current module. handleLinking steps through every module of the contractor and
 * picks the library or executable templates by the module's type. The open methods only assign the
 * shared template stream fields, so the right open call must come before any read of that field.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class NTCorbaLbr
        extends Laborer
{
   private static final String copyright =  "Licensed Material - Property of Example Vendor \n"
                                          + "Example Vendor MQSeries Adapter Builder Version 1.0 - 5639-L40\n"
                                          + "(C) Copyright Example Vendor 2000 - All Rights Reserved. \n"
                                          + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
                                          + "restricted by GSA ADP Schedule Contract with Example Vendor.";

   /**
    * Used by the constructor to build the directory it creates and returned by
    * getPlatformSubdirectory, so both always agree on the folder name.
    */
   public static final String SUB_DIR  = "nt_corba";
   /**
    * Returned unchanged by getExportExtension.
    */
   public static final String EXP_EXT  = ".def";           // Export file extension

   /**
    * Taken from the JVM's platform line separator, so every line break this class writes into the
    * makefile or export file matches the platform running the generator.
    */
   private String             lineSep= System.getProperty("line.separator");


   //************************************************************************
   //
   // NTCorbaLbr()
   //
   //************************************************************************

   NTCorbaLbr(Contractor construction_contractor)
      throws MFLaborerException
   {
      super(construction_contractor);

      boolean dir_ok;
      // The path joins the contractor's current working directory and SUB_DIR with "/"; mkdir
      // creates only that last level, so the working directory must already exist or construction
      // fails.
      String path= construction_contractor.getCurrWrkDir() + "/" + SUB_DIR;
      File dir_obj= new File(path);

      try {
         // Anything already at the path counts as success without further checks; only a failed
         // mkdir sets dir_ok to false.
         if (dir_obj.exists()) {
            dir_ok= true;
         }
         else {
            dir_ok= dir_obj.mkdir();
         }
      }
      catch (SecurityException security_exception) {
         // A SecurityException from exists or mkdir is turned into MFLaborerException, so callers
         // only need to handle the checked type.
         throw new MFLaborerException("A security exception has occurred in NTCorbaLbr");
      }

      if (dir_ok == false) {
         throw new MFLaborerException("Unable to make required subdirectory in NTCorbaLbr");
      }

      //at this point, the subdirectory exists!
   }


   //************************************************************************
   //
   // getExportExtension()
   //
   //************************************************************************

   public String getExportExtension()
   {
      return EXP_EXT;
   }


   //************************************************************************
   //
   // getPlatformSubdirectory()
   //
   //************************************************************************

   public String getPlatformSubdirectory()
   {
      return SUB_DIR;
   }


   //************************************************************************
   //
   // handleCompileCode()
   //
   //************************************************************************

   void handleCompileCode(byte[] bytes)
      throws MFException
   {
      // Dispatches only on bytes[0..2], so the array must hold at least three bytes; each
      // recognised code writes one value of the contractor's current source into allMakefile at
      // the current position.
      Vector vec;
      int i;

      if ((bytes[0] == 'c') && (bytes[1] == 'o') && (bytes[2] == 'p')) {
         try {
            // Compile options go through insertOptions with two indentation strings; an
            // MFException from it propagates unchanged.
            insertOptions(contractor.getCurrCompileOptions(), "   ", "  ");
         }
         catch (MFException exception) {
            throw exception;
         }
      }
      else
      if ((bytes[0] == 's') && (bytes[1] == 'n') && (bytes[2] == 'm')) {
         try {
            allMakefile.writeBytes(contractor.getCurrSource());
         }
         catch (IOException io_exception) {
            throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
         }
      }
      else
      if ((bytes[0] == 's') && (bytes[1] == 'c') && (bytes[2] == 'd')) {
         try {
            allMakefile.writeBytes(contractor.getCurrSrcWExt());
         }
         catch (IOException io_exception) {
            throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
         }
      }
      else
      if ((bytes[0] == 's') && (bytes[1] == 'd') && (bytes[2] == 'p')) {
         // Dependencies are joined by single spaces with none after the last, e.g. ["a.h","b.h"]
         // writes "a.h b.h"; a null vector writes nothing.
         vec= contractor.getCurrSrcDeps();

         if (vec == null) {
            return;        //Return because there are no dependencies
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               allMakefile.writeBytes((String) vec.elementAt(i));
               if (i != (vec.size() - 1)) {
                  allMakefile.writeBytes(" ");     //Make sure last dep is not followed by a space
               }
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else
      if ((bytes[0] == 'i') && (bytes[1] == 'n') && (bytes[2] == 'p')) {
         vec= contractor.getCurrIncPaths();

         if (vec == null) {
            return;        //Return because there are no include dirs
         }

         // The backslash, line break and tab are written only when at least one include path
         // exists, so an empty list leaves the current line as it was.
         if (vec.size() > 0) {
            try {
               allMakefile.writeBytes("\\" + lineSep + "\t");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               // Every path gets a trailing space, e.g. ["inc","sys"] after the break writes
               // "-Iinc -Isys ".
               allMakefile.writeBytes("-I" + (String) vec.elementAt(i) + " ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else {
         // An unknown code writes nothing, so its three bytes are dropped from the makefile and
         // only a console message remains.
         System.out.println("Unhandled makefile compile code!!");
      }
   }


   //************************************************************************
   //
   // handleIncludeList()
   //
   //************************************************************************

   void handleIncludeList(Vector includes)
      throws MFException
   {
      // A null list writes nothing; otherwise each entry becomes its own "!include <entry>" line
      // ending in lineSep.
      if (includes == null) { return; }

      for (int i= 0; i < includes.size(); i++) {
         try {
            allMakefile.writeBytes("!include " + includes.elementAt(i) + lineSep);
         }
         catch (IOException io_exception) {
            throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
         }
      }
   }


   //************************************************************************
   //
   // handleLinkCode()
   //
   //************************************************************************

   private void handleLinkCode(byte[] bytes)
      throws MFException
   {
      // Same dispatch scheme as handleCompileCode, but for codes found in link templates; bytes
      // must hold at least three bytes.
      Vector vec;
      int i;

      if ((bytes[0] == 'l') && (bytes[1] == 'o') && (bytes[2] == 'p')) {
         try {
            // Link options use a tab-based indentation pair instead of the spaces used for compile
            // options.
            insertOptions(contractor.getCurrLinkOptions(), "\t ", "\t");
         }
         catch (MFException exception) {
            throw exception;
         }
      }
      else
      if ((bytes[0] == 'l') && (bytes[1] == 'n') && (bytes[2] == 'm')) {
         try {
            allMakefile.writeBytes(contractor.getCurrLinkName());
         }
         catch (IOException io_exception) {
            throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
         }
      }
      else
      if ((bytes[0] == 'l') && (bytes[1] == 'k') && (bytes[2] == 'l')) {
         // Libraries get a continuation break indented with eight spaces, then each name plus
         // ".lib ", e.g. ["x","y"] writes "x.lib y.lib " on the new line; null or empty writes
         // nothing.
         vec= contractor.getCurrLinkLibs();

         if (vec == null) {
            return;        //Return because there are no libraries
         }

         if (vec.size() > 0) {
            try {
               allMakefile.writeBytes("\\" + lineSep + "        ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               allMakefile.writeBytes((String) vec.elementAt(i) + ".lib ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else
      if ((bytes[0] == 'o') && (bytes[1] == 'b') && (bytes[2] == 'j')) {
         // Objects follow the same layout as libraries, with ".obj " appended to each name
         // instead.
         vec= contractor.getCurrLinkObjs();

         if (vec == null) {
            return;        //Return because there are no objects
         }

         if (vec.size() > 0) {
            try {
               allMakefile.writeBytes("\\" + lineSep + "        ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               allMakefile.writeBytes((String) vec.elementAt(i) + ".obj ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else
      if ((bytes[0] == 'l') && (bytes[1] == 'i') && (bytes[2] == 'p')) {
         // Library paths use a tab after the continuation break and a "-L" prefix, e.g. ["lib"]
         // writes "-Llib ".
         vec= contractor.getCurrLibPaths();

         if (vec == null) {
            return;        //Return because there are no library paths
         }

         if (vec.size() > 0) {
            try {
               allMakefile.writeBytes("\\" + lineSep + "\t");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               allMakefile.writeBytes("-L" + (String) vec.elementAt(i) + " ");
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else
      if ((bytes[0] == 'c') && (bytes[1] == 'm') && (bytes[2] == 'p')) {
         // The "cmp" code hands control to handleCompiling at this point, so a link template
         // decides where the compile rules land in its output.
         handleCompiling();
      }
      else {
         System.out.println("Unhandled makefile link code!!");
      }
   }


   //************************************************************************
   //
   // handleLinking()
   //
   //************************************************************************

   void handleLinking()
      throws MFException
   {
      // Reused for every code in both the link and export templates; each code overwrites all
      // three bytes before it is dispatched.
      byte[] bytes= new byte[3];    //Used for reading/holding the linking codes
      int  temp;
      boolean done;

      // Each pass works on the contractor's current module, and the getCurr* calls in the code
      // handlers read from that same module.
      for (contractor.firstMod(); contractor.notDone(); contractor.nextMod()) {
         // A "lib" module uses the library link template; any other type uses the executable link
         // template, and both load into templateLFile.
         if (contractor.getCurrType().equals("lib")) {
            openTemplateLFile();
         }
         else {
            openTemplateXLFile();
         }

         done= false;

         do {
            try {
               temp= templateLFile.read();

               // The '\032' byte is skipped wherever it appears, so it never reaches the makefile.
               while (temp == '\032') {
                  temp= templateLFile.read();
               }
            }
            catch (EOFException eof_exception) {
               // EOFException ends the loop the same way as -1; other read errors print a message
               // and stop only this template, and the loop moves on to the next module.
               done= true;
               break;          //from the do while loop
            }
            catch (IOException io_exception) {
               System.out.println("An exception has occurred while reading a template link file!!");
               break;          //from the do while loop
            }

            // A read result of -1 ends the template; the check on done keeps -1 from being written
            // as a byte.
            if (temp == -1) {
               done= true;     //End of the template
            }

            if (!done) {
               // After '%', the next three bytes are read as a code, e.g. "%lnm" is replaced by
               // the current link name.
               if ((byte) temp == '%') {
                  try {
                     temp= templateLFile.read();
                     bytes[0]= (byte) temp;
                     temp= templateLFile.read();
                     bytes[1]= (byte) temp;
                     temp= templateLFile.read();
                     bytes[2]= (byte) temp;
                  }
                  catch (EOFException eof_exception) {
                     done= true;
                     break;          //from the do while loop
                  }
                  catch (IOException io_exception) {
                     System.out.println("An exception has occurred while reading codes from a template file!!");
                     break;          //from the do while loop
                  }

                  handleLinkCode(bytes);        //Deal with and dispose of the code
               }
               else {
                  try {
                     // Every other byte is copied to allMakefile unchanged.
                     allMakefile.writeByte((byte) temp);
                  }
                  catch (IOException io_exception) {
                     throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
                  }
               }
            }
         } while (!done);

         try {
            // Errors while closing are ignored, so a failed close never stops the remaining
            // modules.
            templateLFile.close();
         }
         catch (IOException io_exception) { }


         //If lib, don't forget to do the export file too!

         if (contractor.getCurrType().equals("lib")) {
            // Library modules also get an export file, named through openExportFile from the
            // current module's entity, filled from the export template with the same
            // copy-and-replace loop.
            openTemplateXFile();
            openExportFile(contractor.getCurrEnt());

            done= false;

            do {
               try {
                  temp= templateXFile.read();

                  while (temp == '\032') {
                     temp= templateXFile.read();
                  }
               }
               catch (EOFException eof_exception) {
                  break;          //from the do while loop
               }
               catch (IOException io_exception) {
                  System.out.println("An exception has occurred while reading a template export file!!");
                  break;          //from the do while loop
               }

               if (temp == -1) {
                  done= true;     //End of the template
               }

               if (!done) {
                  if ((byte) temp == '%') {
                     try {
                        temp= templateXFile.read();
                        bytes[0]= (byte) temp;
                        temp= templateXFile.read();
                        bytes[1]= (byte) temp;
                        temp= templateXFile.read();
                        bytes[2]= (byte) temp;
                     }
                     catch (EOFException eof_exception) {
                        break;          //from the do while loop
                     }
                     catch (IOException io_exception) {
                        System.out.println("An exception has occurred while reading codes from a template export file!!");
                        break;          //from the do while loop
                     }

                     handleXCode(bytes);        //Deal with and dispose of the code
                  }
                  else {
                     try {
                        exportFile.writeByte((byte) temp);
                     }
                     catch (IOException io_exception) {
                        throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
                     }
                  }
               }
            } while (!done);

            try {
               // The nested finally closes exportFile even if closing the template throws;
               // IOExceptions from either close are ignored.
               try { templateXFile.close(); } finally { exportFile.close(); }
            }
            catch (IOException io_exception) { }
         }
      }   //for (firstMod(); notDone(); nextMod())
   }      //handleLinking()


   //************************************************************************
   //
   // handleModList()
   //
   //************************************************************************

   void handleModList(Vector mod_names, Vector mod_types)
      throws MFException
   {
      // mod_types must have an entry at each index of mod_names; a null mod_names writes nothing,
      // not even the line break.
      if (mod_names == null) { return; }

      for (int i= 0; i < mod_names.size(); i++) {
         try {
            // "lib" modules become DLL targets and all others executables, e.g. names ["a","b"]
            // with types ["lib","exe"] write "a.dll b.exe ".
            if (((String) mod_types.elementAt(i)).equals("lib")) {
               allMakefile.writeBytes(mod_names.elementAt(i) + ".dll ");
            }
            else {
               allMakefile.writeBytes((String)mod_names.elementAt(i) + ".exe ");
            }
         }
         catch (IOException io_exception) {
            throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
         }
      }

      try {
         // A single lineSep ends the target list after the last name.
         allMakefile.writeBytes(lineSep);
      }
      catch (IOException io_exception) {
         throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
      }
   }


   //************************************************************************
   //
   // handleXCode()
   //
   //************************************************************************

   private void handleXCode(byte[] bytes)
      throws MFException
   {
      Vector vec;
      int i;

      // Only "exp" is known here; each export is written as a space, the name and lineSep, e.g.
      // ["f","g"] gives the lines " f" and " g".
      if ((bytes[0] == 'e') && (bytes[1] == 'x') && (bytes[2] == 'p')) {
         vec= contractor.getCurrExports();

         if (vec == null) {
            return;        //Return because there are no exports
         }

         for (i= 0; i < vec.size(); i++) {
            try {
               exportFile.writeBytes(" " + (String) vec.elementAt(i) + lineSep);
            }
            catch (IOException io_exception) {
               throw new MFException("Error writing to makefile.  Msg is:\n    <" + io_exception + ">");
            }
         }
      }
      else {
         // Any other code writes nothing into the export file.
         System.out.println("Unhandled makefile export code!!");
      }
   }


   //************************************************************************
   //
   // openTemplateCFile()
   //
   //************************************************************************

   void openTemplateCFile()
   {
      // Loads the library compile template into templateCFile; openTemplateXCFile writes the same
      // field, so the last call made decides which template is read.
      templateCFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbalibcmp.tpl");
   }


   //************************************************************************
   //
   // openTemplateLFile()
   //
   //************************************************************************

   private void openTemplateLFile()
   {
      // Loads the library link template into templateLFile, the field that openTemplateXLFile also
      // sets for executables.
      templateLFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbaliblnk.tpl");
   }


   //************************************************************************
   //
   // openTemplateMFile()
   //
   //************************************************************************

   void openTemplateMFile()
   {
      // Loads the main makefile template into templateMFile.
      templateMFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbamak.tpl");
   }


   //************************************************************************
   //
   // openTemplateXCFile()
   //
   //************************************************************************

   void openTemplateXCFile()
   {
      // Loads the executable compile template into the same templateCFile field used for
      // libraries.
      templateCFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbaexecmp.tpl");
   }


   //************************************************************************
   //
   // openTemplateXFile()
   //
   //************************************************************************

   private void openTemplateXFile()
   {
      // Export template for library modules, read by the second loop in handleLinking.
      templateXFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbalibexp.tpl");
   }


   //************************************************************************
   //
   // openTemplateXLFile()
   //
   //************************************************************************

   private void openTemplateXLFile()
   {
      // Executable link template; handleLinking reads it through templateLFile just like the
      // library link template.
      templateLFile= ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/ntcorbaexelnk.tpl");
   }
}
