package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is responsible for interfacing all activity related to MS Visual C++ 
 * version 5 on Windows NT into a makefile.
 */

public class NTMSVC5Lbr extends Laborer
{
   /********************
    * Constants
    ********************/
   private static final String copyright =
      "Licensed Material - Property of Example Corp \n" +
      "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
      "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
      "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
      "restricted by GSA ADP Schedule Contract with Example Corp.";
   
   /**
    * The platform-specific subdirectory where this laborer will store its files.
    */
   public static final String SUB_DIR = "nt_msvc5";
   
   /**
    * The extension to append to the names of module export-list files when this
    * laborer creates them in the work directory.
    */
   public static final String EXP_EXT = ".def";
   
   
   /********************
    * Generic Instance Variables
    ********************/
   
   /**
    * A String which identifies the line-separator for this system.
    */
   private String lineSep;
   
   
   /**
    * Create the laborer and make sure its platform subdirectory exists in the
    * contractor's current work directory.
    * 
    * @throws MFLaborerException
    */
   NTMSVC5Lbr(Contractor con) throws MFLaborerException
   {
      super(con);

      // This is the separator of the machine running the generator. It ends every line this class
      // writes, including the one after each backslash continuation.
      lineSep =  System.getProperty("line.separator");
      
      File workDir;
      boolean result;
      // Forward slashes are accepted as separators by java.io.File on Windows too. mkdir creates
      // only the last path element, so the contractor's work directory must already exist or the
      // constructor fails.
      String dirPath = con.getCurrWrkDir() + "/" + SUB_DIR;
      workDir = new File(dirPath);
      try
      {
         // The result flag holds true either when the directory is already there or when mkdir
         // succeeds. A false value from either step falls through to the exception below.
         result = workDir.exists();
         if (result==false)
         {
            result = workDir.mkdir();
         }
      }
      catch (SecurityException s)
      {
         // exists and mkdir can both throw SecurityException. It is rethrown as the laborer's own
         // checked exception so callers handle a single type.
         throw new MFLaborerException
         ("A security exception has occurred in NTMSVC5Lbr");
         
      }
      if (result==false)
      {
         throw new MFLaborerException
         ("Unable to make required subdirectory in NTMSVC5Lbr");
      }
   }
   
   /**
    * Obtain the extension that should be appended to the names of all module
    * export-list files what will be stored in the current working directory.
    * 
    * @return a String giving the export file extension.
    */ 
   public String getExportExtension()
   {
   	// The .def extension is what this laborer uses for export-list files.
   	return EXP_EXT;  
   }
   
   /**
    * Obtain the platform-specific subdirectory where this laborer will store its
    * files.
    * 
    * @return a String identifying the subdirectory
    */
   public String getPlatformSubdirectory()
   {
   	return SUB_DIR;  
   }
   
   /******************** 
    * Compile Handling Methods
    ********************/
    
   /**
    * Parse the three-character code found in the compile template file, and write
    * the requested makefile information to the makefile.
    * 
    * @param   a three-byte array containing the three characters
    * 
    * @throws  MFException
    */
   void handleCompileCode(byte[] t) throws MFException
   {
   	if (t[0] == 'c' && t[1] == 'o' && t[2] == 'p')
      {
         try
         {
            insertOptions(contractor.getCurrCompileOptions(), "   ", "  ");
         }
         catch (MFException mfe)
         {
            throw mfe;
         }
      }
   
      else if (t[0] == 's' && t[1] == 'n' && t[2] == 'm')
      {
         try
         {
            allMakefile.writeBytes(contractor.getCurrSource());
         }
         catch (IOException RW)
         {
             throw new MFException
             (
               "Error writing to makefile.  Msg is:\n    <" + RW + ">"
             );
         }
      }
   
      else if (t[0] == 's' && t[1] == 'c' && t[2] == 'd')
      {
         try
         {
         	allMakefile.writeBytes(contractor.getCurrSrcWExt());
         }
         catch (IOException RW)
         {
             throw new MFException
             (
               "Error writing to makefile.  Msg is:\n    <" + RW + ">"
             );
         }
      }
   
      else if (t[0] == 's' && t[1] == 'd' && t[2] == 'p')
      {
         Vector v = contractor.getCurrSrcDeps();
         if (v == null) { return; }
         for(int i = 0; i < v.size(); i++)
         {
            try
            {
            	allMakefile.writeBytes((String)v.elementAt(i));
               // The separating space goes only between dependencies, so no trailing space is
               // written. A null or empty list writes nothing.
               if (i < v.size() - 1)
               {
                  allMakefile.writeBytes(" ");
               }
             }
             catch (IOException RW)
             {
                throw new MFException
                (
                  "Error writing to makefile.  Msg is:\n    <" + RW + ">"
                );
             }
         }
      }
      
      else if (t[0] == 'i' && t[1] == 'n' && t[2] == 'p')
      {
         Vector v = contractor.getCurrIncPaths();
         if (v == null) { return; }
         if (v.size() > 0)
         {
            try
            {
               // A backslash before the line break continues the makefile line. It is written only
               // when at least one path exists, so an empty list leaves the line untouched.
               allMakefile.writeBytes("\\" + lineSep + "\t");
            }
            catch (IOException RW)
            {
                throw new MFException
                (
                  "Error writing to makefile.  Msg is:\n    <" + RW + ">"
                );
            }
         }
         // Each include path becomes "-I<path> ", and a trailing space remains after the last one.
         for(int i = 0; i < v.size(); i++)
         {
            try
            {
               allMakefile.writeBytes
               (
         			"-I" + (String)v.elementAt(i) + " "
         		);
             }
             catch (IOException RW)
             {
                throw new MFException
                (
                  "Error writing to makefile.  Msg is:\n    <" + RW + ">"
                );
             }
         }
      }
      
      
      else
      {
         // Unknown codes produce no output; the three bytes are discarded after this message.
         System.out.println("Unhandled makefile compile code!!");
      }
   }

   /**
    * Build the list of files which are to be included in the completed makefile.
    * 
    * @param   a Vector that contains the names of those files which need to be
    *          included as part of the completed makefile
    * 
    * @throws  MFException
    */
   void handleIncludeList(Vector v) throws MFException
   {
   	// A null list writes nothing. Each name gets its own "!include" line.
   	if (v == null) { return; }
      for(int i = 0; i < v.size(); i++)
      {
         try
         {
         	allMakefile.writeBytes("!include " + v.elementAt(i) + lineSep);
          }
          catch (IOException RW)
          {
             throw new MFException
             (
               "Error writing to makefile.  Msg is:\n    <" + RW + ">"
             );
          }
      }
   }

   /******************** 
    * Linking and Exporting Handling Methods
    ********************/

   /**
    * Parse the three-character code found in a link template file, and write the
    * requested makefile information to the makefile.
    * 
    * @param   a three-byte array containing the three characters
    * 
    * @throws  MFException
    */
   private void handleLinkCode(byte[] t) throws MFException
   {
   	if (t[0] == 'l' && t[1] == 'o' && t[2] == 'p')
      {
         try
         {
            insertOptions(contractor.getCurrLinkOptions(), "\t ", "\t");
         }
         catch (MFException mfe)
         {
            throw mfe;
         }
      }
   
      else if (t[0] == 'l' && t[1] == 'n' && t[2] == 'm')
      {
         try
         {
         	allMakefile.writeBytes(contractor.getCurrLinkName());
         }
         catch (IOException RW)
         {
             throw new MFException
             (
               "Error writing to makefile.  Msg is:\n    <" + RW + ">"
             );
         }
      }
   
      else if (t[0] == 'l' && t[1] == 'k' && t[2] == 'l')
      {
      	// Library names are stored without an extension; ".lib " is appended to each one here. A
      	// null list returns before anything is written.
      	Vector v = contractor.getCurrLinkLibs();
         if (v == null) { return; }
      	if (v.size() > 0)
         {
			   try
            {
					allMakefile.writeBytes("\\" + lineSep + "        ");
            }
            catch (IOException RW)
            {
               throw new MFException
               (
                 "Error writing to makefile.  Msg is:\n    <" + RW + ">"
               );
            }
      	}
	   	for(int i = 0; i < v.size(); i++)
         {
		   	try
            {
               allMakefile.writeBytes(((String)v.elementAt(i)) + ".lib ");
            }
            catch (IOException RW)
            {
               throw new MFException
               (
                 "Error writing to makefile.  Msg is:\n    <" + RW + ">"
               );
            }
      	}
      }
   
      else if (t[0] == 'o' && t[1] == 'b' && t[2] == 'j')
      {
		   // Object names are likewise stored bare and get ".obj ". The continuation line is added
		   // only when the list is non-empty.
		   Vector v = contractor.getCurrLinkObjs();
            if (v == null) { return; }
   		if (v.size() > 0)
         {
   	      try
            {
   				allMakefile.writeBytes("\\" + lineSep + "        ");
            }
            catch (IOException RW)
            {
               throw new MFException
               (
                 "Error writing to makefile.  Msg is:\n    <" + RW + ">"
               );
            }
   		}
	   	for(int i = 0; i < v.size(); i++)
         {
      		try
            {
               allMakefile.writeBytes((String)v.elementAt(i) + ".obj ");
            }
            catch (IOException RW)
            {
               throw new MFException
               (
                 "Error writing to makefile.  Msg is:\n    <" + RW + ">"
               );
            }
         }
      }
   
      else if (t[0] == 'l' && t[1] == 'i' && t[2] == 'p')
      {
      	// Library paths are written with "-L" in the same trailing-space form as the include
      	// paths.
      	Vector v = contractor.getCurrLibPaths();
         if (v == null) { return; }
		   if (v.size() > 0)
         {
            try
            {
      			allMakefile.writeBytes("\\" + lineSep + "\t");
            }
            catch (IOException RW)
            {
               throw new MFException
               (
                 "Error writing to makefile.  Msg is:\n    <" + RW + ">"
               );
            }
		   }
   	   for(int i = 0; i < v.size(); i++)
         {
      		try
            {
               allMakefile.writeBytes
               (
         			"-L" + (String)v.elementAt(i) + " "
         		);
             }
             catch (IOException RW)
             {
                throw new MFException
                (
                  "Error writing to makefile.  Msg is:\n    <" + RW + ">"
                );
             }
   		}
      }
      
      else if (t[0] == 'c' && t[1] == 'm' && t[2] == 'p')
      {
      	// A "cmp" code inside the link template hands control to handleCompiling at that point in
      	// the output.
      	handleCompiling();
      }

      else
      {
         // Unknown link codes are discarded in the same way.
         System.out.println("Unhandled makefile link code!!");
      }
   }

   /**
    * Parse the link template file and write out the appropriate code for each
    * set of intra-file compile/link instructions.
    * 
    * @throws  MFException
    */
   void handleLinking() throws MFException
   {
   	byte b;
      // Modules are walked with firstMod, notDone and nextMod. nextMod is reached once per module
      // even when template reading stopped early.
      contractor.firstMod();
      /* outer loop - handles a single compile/link for a single module */
   	while (contractor.notDone())
      {
         /* select the correct template for either compile/link */
         if ((contractor.getCurrType()).equals("lib"))
         {
            // The module type must be non-null, since equals is called on it. Only "lib" selects
            // the library template; any other type uses the executable template. Both templates
            // are read through templateLFile.
            openTemplateLFile();
         }
         else
         {
            openTemplateXLFile();
         }

         /* inner loop - for an individual file */
         while(true)
         {
            try
            {
               /* read the next character, skipping any 0x1A characters */
               int read;
      	 		// A byte value of 26 (0x1A) is dropped wherever it appears. It is tested before
      	 		// the -1 check, so only a real end of stream ends the loop.
      	 		do
         		{
            		read = templateLFile.read();
               }
               while(read == 26);
               if (read == -1)
               {
                  break;
               }
               // The cast happens only after the -1 test, so end of stream is never confused with
               // a data byte of 0xFF.
               b = (byte)read;
               if (b != '%')
               {
               	try
		            {
						   allMakefile.writeByte(b);
            		}
                  catch (IOException w)
		            {
		               throw new MFException
                     (
		                  "Error writing to makefile.  Msg is:\n" + 
								"    <" + w + ">"
               			);
            		}
		   			continue;
		   		}       

               /* characters after the % are the next 3 bytes */
               byte parse[] = new byte[3];
               // The '%' itself is consumed and never copied. If the stream ends inside these
               // three bytes, read gives -1, which casts to a byte that matches no code, so the
               // unhandled-code branch reports it.
               for(int i = 0; i < 3; i++)
               {
                  parse[i] = (byte)templateLFile.read();
               }

               /* send for appropriate handling */
               handleLinkCode(parse);

            } /* end try */
            catch (EOFException e)
            {
               break;
         	}
            catch (IOException e)
            {
            	// A read error ends only the current module's template. Processing still goes on
            	// to the export step and to the next module.
            	System.out.println("An exception has occurred while reading a template link file!!");
               break;
            }
         } /* end of inner while (true) */

         try
         {
            templateLFile.close();
         }
         catch (IOException e)
         {
         }

         /* if making library, also open up templateXFile w/symbol export stuff */
         if ((contractor.getCurrType()).equals("lib"))
         {
            /* set up template file */
            openTemplateXFile();
            /* open up the export file for the given entity */
            openExportFile(contractor.getCurrEnt());

             /* copy the block from the template file to the export file */
            while (true)
            {
               try
               {
                  /* read the next character, skipping any 0x1A characters */
                  int read;
            	   // This is the same skipping rule as the link loop above: bytes of 26 are
            	   // dropped and only -1 ends the copy.
            	   while(true)
            	   {
                        read = templateXFile.read();
                        if (read != 26) break;
                     }
                     if (read == -1)
                     {
                        break;
                     }
                     b = (byte)read;
                     if (b != '%')
                     {
                        try
                        {
            				exportFile.writeByte(b);
            			}
                        catch (IOException w)
                        {
                           throw new MFException
                           (
               					"Error writing to makefile.  Msg is:\n" + 
               					"    <" + w + ">"
               				);
            			}
            		continue;
            		}
                  
            		/* characters after the % are the next 3 bytes */
            		byte parse[] = new byte[3];
            		for(int i = 0; i < 3; i++)
            		{
                  		parse[i] = (byte)templateXFile.read();
            		}

            		/* send for appropriate handling */
            		handleXCode(parse);
            		
              } /* end try */
            		catch (EOFException e)
            		{
               			break;
            		}
            		catch (IOException e)
            		{
            			System.out.println("An exception has occurred while reading a template export file!!");
               			break;
            		}
         		} /* end of inner while (true) */
      			
           		// Errors from closing are ignored, so a close failure does not stop the remaining
           		// modules.
           		try
				{
      				try { templateXFile.close(); } finally { exportFile.close(); }
				}
            	catch (IOException e)
            	{
				}				
     		} /* end of if for making library */

         /* increment to next file and keep going */
         contractor.nextMod();
      } /* end of outer while notDone */
   }
   
   /**
    * Move through the list of modules and write out each module's file name,
    * using its type to choose the extension.
    * 
    * @param   a Vector that contains the names of the modules which need to be
    *          built.
    * @param   a Vector that contains the types of modules which need to be built.
    * 
    * @throws  MFException
    */
   void handleModList(Vector mod, Vector type) throws MFException
   {
   	if (mod == null) { return; }
   	for(int i = 0; i < mod.size(); i++)
      {
		try
         {
   			// type is indexed in step with mod, so it must be non-null and at least as long as
   			// mod. "lib" modules are named .dll and all others .exe.
   			if (((String)type.elementAt(i)).equals("lib"))
            {
   				allMakefile.writeBytes(mod.elementAt(i) + ".dll ");
   			}
            else
            {
   				allMakefile.writeBytes((String)mod.elementAt(i) + ".exe ");
   			}
           }
            catch (IOException RW)
           {
               throw new MFException
            (
              "Error writing to makefile.  Msg is:\n    <" + RW + ">"
            );
		}
	}
   	// The line break is written even for an empty list, ending the line the template started. A
   	// null mod list returns before this point and writes no break.
   	try
      {
   		allMakefile.writeBytes(lineSep);
      }
      catch (IOException RW)
      {
          throw new MFException
         (
            "Error writing to makefile.  Msg is:\n    <" + RW + ">"
         );
      }
   }

   /**
    * Parse the three-character code found in the export template file,
    * and write the requested makefile information to the export file.
    * 
    * @param   a three-byte array containing the three characters
    * 
    * @throws  MFException
    */
   private void handleXCode(byte[] t) throws MFException
   {
   	if (t[0] == 'e' && t[1] == 'x' && t[2] == 'p')
      {
         Vector v = contractor.getCurrExports();
         if (v == null) { return; }
         for(int i = 0; i < v.size(); i++)
         {
            try
            {
      			// Every export is indented three spaces and placed on its own line of the export
      			// file.
      			exportFile.writeBytes
               (
                  "   " + (String)v.elementAt(i) +
                  lineSep
               );
		    }
            catch (IOException RW)
            {
                throw new MFException
                (
                  "Error writing to makefile.  Msg is:\n    <" + RW + ">"
                );
            }
         }
      }
   
      else if (t[0] == 'l' && t[1] == 'n' && t[2] == 'm')
      {
         try
         {
   			// This writes to the export file, not the makefile, although the error text says
   			// makefile.
   			exportFile.writeBytes(contractor.getCurrLinkName());
         }
         catch (IOException RW)
         {
             throw new MFException
             (
               "Error writing to makefile.  Msg is:\n    <" + RW + ">"
             );
         }
      }
      
      else
      {
         System.out.println("Unhandled makefile export code!!");
      }
   }

   /******************** 
    * Template Opening Methods
    ********************/
   
   /**
    * Open the NT MSVC5 compile template file.
    */
   void openTemplateCFile()
   {
   	// Both compile-template openers assign templateCFile. This one picks the library variant and
   	// openTemplateXCFile picks the executable one, so whichever was called last decides what is
   	// read.
   	templateCFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5libcmp.tpl");
   }

   /**
    * Open the NT MSVC5 link template file
    */
   private void openTemplateLFile()
   {
   	// getSystemResourceAsStream returns null when the resource is not on the class path. A later
   	// read would then fail with a NullPointerException rather than an IOException.
   	templateLFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5liblnk.tpl");
   }

   /**
    * Open the NT MSVC5 top makefile template file.
    */
   void openTemplateMFile()
   {
   	templateMFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5mak.tpl");
   }

   /**
    * Open the NT MSVC5 executable compile template file.
    */
   void openTemplateXCFile()
   {
   	templateCFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5execmp.tpl");
   }

   /**
    * Open the NT MSVC5 export file template.
    */
   private void openTemplateXFile()
   {
   	templateXFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5libdef.tpl");
   }

   /**
    * Open the NT MSVC5 executable link template file
    */
   private void openTemplateXLFile()
   {
   	templateLFile = ClassLoader.getSystemResourceAsStream
      		("com/ibm/mqao/mqab/generators/c/makefile/ntmsvc5exelnk.tpl");
   }
} /* End NTMSVC5Lbr */
