package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

//
//   This class contains all of the methods necessary to 
//   translate a makefile templates into AS400 specific makefiles.
//   

public class AS431Lbr extends Laborer
{
  private static final String copyright = "Licensed Material - Property of Northwind \n" +
                                          "Northwind MQSeries Adapter Builder Version 1.0 - 5639-L40\n" +
                                          "(C) Copyright Northwind 2000 - All Rights Reserved. \n" +
                                          "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
                                          "restricted by GSA ADP Schedule Contract with Northwind.";

  public static final String SUB_DIR = "as4_31";
  public static final String EXP_EXT = ".srv";

  private String lineSep = System.getProperty("line.separator");

  // The following constructor is used to create the proper subdirectory
  // of workdir for the generated output.
  AS431Lbr(Contractor c) throws MFLaborerException
  {
    super(c);

    // see if the path exists
    String path = contractor.getCurrWrkDir() + "/" + SUB_DIR;
                          
    File f = new File(path);

    boolean b = false;

    try
    { 
      if ( f.exists() )
      {
        b = true;
      }
      else
      {
        // mkdir creates only the last directory level, so the work directory must already exist.
        b = f.mkdir();
      }
    }
    catch(SecurityException e)
    {
      throw new MFLaborerException("A security exception has occurred in AIX4XLbr");
    }

    // Either the directory could not be created or the check was refused; construction fails
    // rather than writing elsewhere.
    if ( b == false )
    {
      throw new MFLaborerException("Unable to make required subdirectory in AIX4XLbr");
    }
  }

  /**
   * This extension is used for the export files produced for library modules.
   */
  public String getExportExtension()
  {
    return EXP_EXT; 
  }
   
  public String getPlatformSubdirectory()
  {
    return SUB_DIR; 
  }

  //
  // This method is used to interpret the contents of a segment of template and to make
  // the proper substitutions in the output, 'makefile'.
  //
  void handleCompileCode(byte[] b) throws MFException
  {
    // interpret our 3 bytes
    if ( (b[0] == 's') && (b[1] == 'n') && (b[2] == 'm') )
    {
      try
      {  
        String s = contractor.getCurrSource();
        // Every value written by this handler is converted to uppercase before it reaches the
        // makefile.
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 'o') && (b[1] == 'b') && (b[2] == 'l') )
    {
      try
      {  
        String s = contractor.getCurrObjLib();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 's') && (b[1] == 'r') && (b[2] == 'f') )
    {
      try
      {  
        String s = contractor.getCurrSrcFile();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 'c') && (b[1] == 's') && (b[2] == 'l') )
    {
      try
      {  
        String s = contractor.getCurrCModSrcFileLib();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else
    {
      // An unknown directive is dropped from the output, and generation continues.
      P("Unhandled makefile compile code!!");
    }
  }

    //
    // This method is used to translate the INCLUDE list.  It's vestigal functionality!
    //
    void handleIncludeList(Vector v) throws MFException
    {
    }

  private void handleLinkCode(byte[] b) throws MFException
  {
    // interpret our 3 bytes
    if ( (b[0] == 'l') && (b[1] == 'n') && (b[2] == 'm') )
    {
      try
      {  
        String s = contractor.getCurrLinkName();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 'o') && (b[1] == 'b') && (b[2] == 'l') )
    {
      try
      {  
        String s = contractor.getCurrObjLib();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 's') && (b[1] == 's') && (b[2] == 'l') )
    {
      try
      {  
        String s = contractor.getCurrSrvPgmSrcFileLib();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 's') && (b[1] == 's') && (b[2] == 'f') )
    {
      try
      {  
        String s = contractor.getCurrSrvPgmSrcFile();
        s = s.toUpperCase();
        allMakefile.writeBytes(s);
      }catch(IOException e)
      {
        throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
      }
    }
    else if ( (b[0] == 'l') && (b[1] == 'k') && (b[2] == 'l') )
    {
      Vector v = contractor.getCurrLinkLibs();

      if ( v == null )
      {
        // A null list writes nothing, so the directive expands to an empty string.
        return;
      }

      // walk through our vector and process elements
      for ( int i=0; i<v.size(); i++)
      {
        // get the current element string, modify it, then write it out
        try
        {
          String s = ((String)v.elementAt(i));
          s = s.toUpperCase();
          allMakefile.writeBytes(s);
          // check for end of vector
          if ( i < (v.size()-1))
          {
            // Continuation-line join: ["a","b"] becomes "A +", a line break, eight spaces, then
            // "B". Nothing follows the last entry, so the template supplies what comes after it.
            allMakefile.writeBytes(" +" + lineSep + "        ");
          }
        }catch(IOException e)
        {
          throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
        }
      } // walk through vector of names
    }
    else if ( (b[0] == 'c') && (b[1] == 'm') && (b[2] == 'd') )
    {
      Vector v = contractor.getCurrCModsWLib();

      if ( v == null )
      {
        return;
      }

      // walk through our vector and process elements
      for ( int i=0; i<v.size(); i++)
      {
        // get the current element string, modify it, then write it out
        try
        {
          String s = ((String)v.elementAt(i));
          s = s.toUpperCase();
          allMakefile.writeBytes(s);
          // check for end of vector
          if ( i < (v.size()-1))
          {
            // Module names are joined by a single space on one line, with no trailing space.
            allMakefile.writeBytes(" ");
          }
        }catch(IOException e)
        {
          throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
        }
      } // walk through vector of names
    }
    else if ( (b[0] == 'l') && (b[1] == 'k') && (b[2] == 'd') )
    {
      Vector v = contractor.getCurrLinkBNDDIRs();

      if ( v == null )
      {
        return;
      }

      // walk through our vector and process elements
      for ( int i=0; i<v.size(); i++)
      {
        // get the current element string, modify it, then write it out
        try
        {
          String s = ((String)v.elementAt(i));
          s = s.toUpperCase();
          allMakefile.writeBytes(s);
          // check for end of vector
          if ( i < (v.size()-1))
          {
            // Same continuation format as the link library list above.
            allMakefile.writeBytes(" +" + lineSep + "        ");
          }
        }catch(IOException e)
        {
          throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
        }
      } // walk through vector of names
    }
    else if ( (b[0] == 'c') && (b[1] == 'm') && (b[2] == 'p') )
    {
      // A "cmp" directive inside a link template runs the compile handling at this point in the
      // output.
      this.handleCompiling();
    }
    else
    {
      // An unknown directive is dropped from the output, and generation continues.
      System.out.println("Unhandled makefile link code!!");
    }
  }

  //
  // This method is used to interpret the contents of a segment of template and to make
  // the proper substitutions in the output, 'makefile'.
  //
  void handleLinking() throws MFException
  {
  byte[] dirBytes = new byte[3];
  boolean eofSeen = false;
  int c = 0;

    contractor.firstMod();
 
    // Each module gets its own pass over a link template, and a "lib" module also gets an export
    // file. firstMod() must come before the loop and nextMod() must come at the end of each pass,
    // or the loop never ends.
    while (contractor.notDone() == true)
    {

      // Open the proper template file to read from
      if (  contractor.getCurrType().equals("lib") )
        this.openTemplateLFile();
      else
        this.openTemplateXLFile();

      eofSeen = false;

      // let's loop, looking for directive characters within the link template
      while ( eofSeen == false )
      {
        try {  
          c = templateLFile.read();

          // End of stream is tested on the int before the cast to byte, because a data byte of
          // 0xFF also casts to -1.
          if ( c == -1 )
          {
            eofSeen = true;
          }
          else
          {
            if ( (((byte)c) == 26) )
            {
              // Ctrl-Z bytes are skipped
            }
            else
            {
              if ( ((byte)c) != '%' )
              {
                try
                {
                  allMakefile.writeByte((byte)c);
                }catch(IOException e)
                {
                  throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
                }
              }
              else
              {
                // let's read in the next 3 bytes, then call our code handler
                  dirBytes[0] = (byte)templateLFile.read(); 
                  // The three bytes after '%' are the directive name; neither they nor the '%'
                  // reach the output, and they are read without checking for end of stream.
                  dirBytes[1] = (byte)templateLFile.read(); 
                  dirBytes[2] = (byte)templateLFile.read(); 

                handleLinkCode(dirBytes);
              } // we have a directive, let's handle it
            } // we don't have a Ctrl-Z byte
          } // we don't have eof
        }catch(EOFException e)
        {
          eofSeen = true;
        }catch(IOException e)
        {
          // A read failure only ends this template pass; the loop still moves on to the next
          // module.
          System.out.println("AS431Lbr::handleLinking() - IOException <"+e+">");
          eofSeen = true;
        } //IO exception control block
      } // eofSeen is false

      // Close the link template after the generation
      try
      {
        templateLFile.close();
      }
      catch(IOException e)
      {
        System.out.println("AS431Lbr::handleLinking() - IOException <"+e+">");
      }

       if (  contractor.getCurrType().equals("lib") )
       {
         // handle the export file if we have a lib
         // Open the proper template file to read from
         this.openTemplateXFile();
         // The export file is named after the current module's entry and receives the expanded
         // service template.
         this.openExportFile(contractor.getCurrEnt());

         eofSeen = false;

         // let's loop, looking for directive characters within the export template
         while ( eofSeen == false )
         {
           try {  
             c = templateXFile.read();
  
             if ( c == -1 )
             {
               eofSeen = true;
             }
            else
            {
              if ( (((byte)c) == 26) )
              {
                // Ctrl-Z bytes are skipped
              }
              else
              {
                if ( ((byte)c) != '%' )
                {
                  try
                  {
                    exportFile.writeByte((byte)c);
                  }catch(IOException e)
                  {
                    throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
                  }
                }
                else
                {
                  // let's read in the next 3 bytes, then call our code handler
                    dirBytes[0] = (byte)templateXFile.read(); 
                    dirBytes[1] = (byte)templateXFile.read(); 
                    dirBytes[2] = (byte)templateXFile.read(); 
  
                  handleXCode(dirBytes);
                } // we have a directive, let's handle it
              } // we don't have a Ctrl-Z byte
            } // we don't have eof
           }catch(EOFException e)
           {
             eofSeen = true;
           }catch(IOException e)
           {
             System.out.println("AS431Lbr::handleLinking() - IOException <"+e+">");
             eofSeen = true;
           } //IO exception control block
         } // eofSeen is false
         // Close the template file after the generation and close the export file
         try
         {
           try { templateXFile.close(); } finally { exportFile.close(); }
         }
         catch(IOException e)
         {
            System.out.println("AS431Lbr::handleLinking() - IOException <"+e+">");
         }
       }
     contractor.nextMod();
    } // process all module sets
  }

    //
    // This method is used to interpret the contents of a vector of programmer logic modules.
    // this functionality is vestigal so empty method is allowed.
    //
    void handleModList(Vector libsV, Vector ideblb) throws MFException
    {
    }

  private void handleXCode(byte[] b) throws MFException
  {
    // interpret our 3 bytes
    if ( (b[0] == 'e') && (b[1] == 'x') && (b[2] == 'p') )
    {
      Vector v = contractor.getCurrExports();

      if ( v == null )
      {
        return;
      }

      // walk through our vector and process elements
      for ( int i=0; i<v.size(); i++)
      {
        // get the current element string, modify it, then write it out
        try
        {
          String s = ((String)v.elementAt(i));
          // Export symbols keep their case, unlike every other substituted value, and each goes on
          // its own line with no separator after the last.
          exportFile.writeBytes("    EXPORT    SYMBOL('"+s+"')" );
          // check for end of vector
          if ( i < (v.size()-1))
          {
            exportFile.writeBytes(lineSep);
          }
        }catch(IOException e)
        {
          throw new MFException("Error writing to makefile.  Msg is:\n" + "    <"+e+">");
        }
      } // walk through vector of names
    }
    else
    {
      // An unknown directive is dropped from the output, and generation continues.
      System.out.println("Unhandled makefile export code!!");
    }
  }

       void openTemplateCFile()
       {
         // getSystemResourceAsStream looks the template up on the system class path and returns
         // null if it is not there.
         templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431libcmp.tpl");
       }

       private void openTemplateLFile()
       {
         templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431liblnk.tpl");
       }

       void openTemplateMFile()
       {
         templateMFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431mak.tpl");
       }

       void openTemplateXCFile()
       {
         // Writes the same field as openTemplateCFile, so whichever runs last decides which
         // compile template is read.
         templateCFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431execmp.tpl");
       }

       private void openTemplateXFile()
       {
         templateXFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431libsrv.tpl");
       }

       private void openTemplateXLFile()
       {
         templateLFile = ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/as431exelnk.tpl");
       }

} // AS431Lbr class
