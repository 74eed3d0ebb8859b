/*
 * Generates the AIX parts of a makefile, and export files for library modules, from byte templates
 * loaded off the classpath. The constructor makes sure an "aix_4x" directory exists under the
 * contractor's current working directory. handleLinking walks the contractor's modules with
 * firstMod, notDone and nextMod, copying a link template per module into allMakefile, with each
 * '%' plus three-byte code swapped for data by handleLinkCode; a "lib" module also gets an export
 * file filled through handleXCode. Every code handler reads the contractor's current-module
 * getters, so they give correct output only while the contractor is positioned on a module.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

//****************************************************************************
// class AIX4xLbr
//****************************************************************************

public class AIX4xLbr extends Laborer
{

	private static final String copyright =
		"Licensed Material - Property of IBM \nIBM MQSeries Adapter Builder Version 1.0 - 5639-L40\n(C) Copyright IBM Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with IBM Corp.";
		
	/**
	 * Subdirectory name shared by the constructor, which creates it, and getPlatformSubdirectory,
	 * which reports it.
	 */
	public static final String SUB_DIR = "aix_4x";
	/**
	 * Line separator of the JVM running the generator, used for continuation lines, include lines
	 * and export entries.
	 */
	private String lineSep;
	public static final String EXP_EXT = ".exp";	

	//--------------------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------------------
   AIX4xLbr(Contractor contractorIn)
      throws MFLaborerException
	{
		super(contractorIn);
		lineSep = System.getProperty("line.separator");
		// Built with a literal '/' separator, e.g. working directory "/out" gives "/out/aix_4x".
		final String NEW_SUB = contractorIn.getCurrWrkDir() + "/" + SUB_DIR;
		boolean subDirCreated;

		File subDirFile = new File(NEW_SUB);

		try
		{
			// An existing path counts as success, so a rerun does not fail; mkdir makes only the
			// last level, so the working directory itself must already exist.
			if (subDirFile.exists())
			{
				subDirCreated = true;
			}
			else
			{
				subDirCreated = subDirFile.mkdir();
			}
		}
		catch (SecurityException se)
		{
			throw new MFLaborerException("A security exception has occurred in AIX4XLbr");
		}
		// A false result from mkdir is turned into MFLaborerException, so a constructed laborer
		// always has its subdirectory in place.
		if (!subDirCreated)
		{
			throw new MFLaborerException("Unable to make required subdirectory in AIX4XLbr");
		}

	} //end Constructor
	
	/**
	 * Returns the same name the constructor created, so callers can build paths into that
	 * directory.
	 */
	public String getPlatformSubdirectory()
	{
		return SUB_DIR;	
	}

	//--------------------------------------------------------------------------------------
	// handleCompileCode
	// handle a code from the compiler portion of the template file
	// code is input as 3 bytes (they are ASCII values)
	//--------------------------------------------------------------------------------------
	void handleCompileCode(byte[] code)
		throws MFException
	{
		// Codes are compared byte by byte against three ASCII letters; "cop" writes the current
		// compile options through the inherited insertOptions, and any MFException it throws
		// reaches the caller unchanged.
		if ((code[0] == 'c') && (code[1] == 'o') && (code[2] == 'p'))
		{ 			
			try
			{
				insertOptions(contractor.getCurrCompileOptions());
			}
			catch (MFException mfe)
			{
				throw mfe;
			}
		}
		else if ((code[0] == 's') && (code[1] == 'n') && (code[2] == 'm'))
		{
			try
			{			
				allMakefile.writeBytes(contractor.getCurrSource());
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
		
		else if ((code[0] == 't') && (code[1] == 'a') && (code[2] == 'b'))
		{			
			try 
			{ 			
				allMakefile.writeBytes("\t"); 
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
			
		else if ((code[0] == 's') && (code[1] == 'c') && (code[2] == 'd'))
		{			
			try
			{
				allMakefile.writeBytes(contractor.getCurrSrcWExt());
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
		
		else if ((code[0] == 's') && (code[1] == 'd') && (code[2] == 'p'))
		{
			// For "sdp" the dependencies are joined with single spaces, e.g. ["a.h","b.h"] gives
			// "a.h b.h" with no trailing space; a null vector writes nothing.
			Vector sourceDeps = contractor.getCurrSrcDeps();
			if (sourceDeps == null) { return; } //there were no source file dependencies
			
			for (int index=0; index < sourceDeps.size(); index++)
			{
				try
				{
					allMakefile.writeBytes((String) sourceDeps.elementAt(index));
					
					// write out a space unless we're on the last one
					if (index < sourceDeps.size() -1)
					{
						allMakefile.writeBytes(" "); 	
					}
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			} //end of for
		}
		
		else if ((code[0] == 'i') && (code[1] == 'n') && (code[2] == 'p'))
		{
			Vector incPaths = contractor.getCurrIncPaths();
			if (incPaths == null) { return; }
			// The backslash, newline and tab are written only when at least one path exists, so an
			// empty list leaves the template line unbroken.
			if (incPaths.size() > 0)
			{
				try
				{
					allMakefile.writeBytes("\\" + lineSep + "\t"); 
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}

			for (int index=0; index < incPaths.size(); index++)
			{
				try
				{
					// Each path ends with a space, e.g. ["/x","/y"] produces "\" newline tab "-I/x
					// -I/y ", so the template text that follows stays separated.
					allMakefile.writeBytes("-I" + (String) incPaths.elementAt(index) + " "); //leave spaces for next arg
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			} //end of for
		}
										
		else
		{
			// Any other code writes nothing, so the '%' and its three code bytes simply vanish
			// from the output.
			System.out.println("Unhandled makefile compile code!!");
		}
	}
	
	//--------------------------------------------------------------------------------------
	// handleIncludeList
	// write an include line for each makefile in the list
	//--------------------------------------------------------------------------------------
	void handleIncludeList(Vector list)
		throws MFException
	{
		// Each entry becomes its own "include <entry>" line; a null list writes nothing.
		if (list == null) { return; } //nothing to do

		for (int index=0; index < list.size(); index++)
		{
			try
			{
				allMakefile.writeBytes("include " + list.elementAt(index) + lineSep);
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		} //end of for
	}

	//--------------------------------------------------------------------------------------
	// handleLinkCode
	// handle a code from the link portion of the template file
	// code is input as 3 bytes (they are ASCII values)
	//--------------------------------------------------------------------------------------
	private void handleLinkCode(byte code[])
		throws MFException
	{
		// Same dispatch scheme as handleCompileCode, but for link-template codes; "lop" inserts
		// the current link options through insertOptions.
		if ((code[0] == 'l') && (code[1] == 'o') && (code[2] == 'p'))
		{
			try
			{
				insertOptions(contractor.getCurrLinkOptions());
			}
			catch (MFException mfe)
			{
				throw mfe;
			}
		}
		
		else if ((code[0] == 'l') && (code[1] == 'n') && (code[2] == 'm'))
		{
			try
			{
				allMakefile.writeBytes(contractor.getCurrLinkName());
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
		
		else if ((code[0] == 't') && (code[1] == 'a') && (code[2] == 'b'))
		{
			// write a tab
			try 
			{ 
				allMakefile.writeBytes("\t"); 
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		}
			
		else if ((code[0] == 'l') && (code[1] == 'k') && (code[2] == 'l'))
		{
			// For "lkl" each library gets a "-l" prefix after a continuation break, e.g. ["m"]
			// gives "\" newline tab "-lm ".
			Vector linkLibs = contractor.getCurrLinkLibs();
			if (linkLibs == null) { return; }
			if (linkLibs.size() > 0)
			{
				try
				{
					allMakefile.writeBytes("\\" + lineSep + "\t"); 
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}

			for (int index=0; index < linkLibs.size(); index++)
			{
				try
				{
					allMakefile.writeBytes("-l" + (String) linkLibs.elementAt(index) + " ");
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			} //end of for
		}
		
		else if ((code[0] == 'o') && (code[1] == 'b') && (code[2] == 'j'))
		{
			// For "obj" each object name gets ".o" plus a space, e.g. ["foo","bar"] writes "foo.o
			// bar.o " after the continuation break.
			Vector objList = contractor.getCurrLinkObjs();
			if (objList == null) { return; }
			if (objList.size() > 0)
			{
				try
				{
					allMakefile.writeBytes("\\" + lineSep + "\t"); 
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}

			for (int iii=0; iii<objList.size(); iii++)
			{
				try
				{
					allMakefile.writeBytes((String) objList.elementAt(iii) + ".o ");
				}
				catch (IOException e)
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}
		}
		
		else if ((code[0] == 'l') && (code[1] == 'i') && (code[2] == 'p'))
		{
			// output all the link lib paths
			Vector linkLibPaths = contractor.getCurrLibPaths();
			// A null path list returns without output; an empty list also writes nothing, because
			// the break and the loop both need elements.
			if (linkLibPaths == null) { return; }
			if (linkLibPaths.size() > 0)
			{
				try
				{
					allMakefile.writeBytes("\\" + lineSep + "\t"); 
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}
			
			for (int index=0; index < linkLibPaths.size(); index++)
			{
				try
				{
					// Each library path is prefixed with "-L" and followed by a space, matching
					// the other list codes.
					allMakefile.writeBytes("-L" + (String) linkLibPaths.elementAt(index) + " ");
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			} //end of for
		}
			
		else if ((code[0] == 'c') && (code[1] == 'm') && (code[2] == 'p'))
		{
			// Hands control to handleCompiling, so whatever it writes lands at this point of the
			// link template's copy.
			handleCompiling();
		}
										
		else
		{
			// Unknown link codes are reported on standard output and otherwise dropped.
			System.out.println("Unhandled makefile link code!!");
		}
	}

	//--------------------------------------------------------------------------------------
	// handleLinking
	// About linking: each module's link template is copied into the makefile.
	// If we're building a library, an export file is also written from
	// another template.
	//--------------------------------------------------------------------------------------
	void handleLinking() 
		throws MFException
	{
		int inputByte;

		// Positions the contractor on its first module; every getCurr call below reads that
		// position until nextMod moves it.
		contractor.firstMod();
		
		while (contractor.notDone())
		{
			//choose the link template for this module type
			if (contractor.getCurrType().equals("lib"))
			{
				// Both open methods assign templateLFile, so the copy loop below reads the same
				// field for either module type.
				openTemplateLFile();
			}
			else
			{
				openTemplateXLFile();
			}
			
			//copy and modify the link template
			while(true)
			{
				// An IOException ends the copy for this module with only a console message, so
				// output can be cut short without any exception.
				try { inputByte = templateLFile.read(); }
				catch (EOFException eofe) { break; }
				catch(IOException ioe) 
				{
					System.out.println("An exception has occurred while reading a template link file!!");
					break;
				}
				if (inputByte == -1) { break; } //read() returns -1 if we're at the EOF

				if (inputByte == 0x1A) { continue; } //skip ctrl-Zs
				
				if (inputByte != '%') 
				{ 
					try { allMakefile.writeByte(inputByte); }
					catch (IOException e) 
					{
						throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
					}
				}
				else
				{
					// A '%' always starts a three-byte code; the bytes after it are consumed here
					// and never copied literally, so a template cannot emit a plain '%'.
					byte[] codeIn = new byte[3];
					try
					{
						// At end of stream read returns -1, which casts to a byte that matches no
						// code, so a truncated code ends up in the unhandled branch.
						codeIn[0] = (byte) templateLFile.read();
						codeIn[1] = (byte) templateLFile.read();
						codeIn[2] = (byte) templateLFile.read();
					}
					catch (EOFException eofe) { break; }
					catch (IOException e) 
					{
						System.out.println("An exception has occurred while reading codes from a template file!!");
						break;
					}

					// The code's output is written to allMakefile at the position the '%' held,
					// and copying then carries on with the next template byte.
					handleLinkCode(codeIn);

				}
			} //end of while(true)

			try { templateLFile.close(); }
			catch (IOException e) { } //close failures are ignored

			// if we are building a library, now we need to deal with the export file
			if (contractor.getCurrType().equals("lib"))	
			{
				// The export template is copied the same way as the link template, but into
				// exportFile, with codes handled by handleXCode.
				openTemplateXFile();
				// The name comes from getCurrEnt for the current module, so this must run before
				// nextMod.
				openExportFile(contractor.getCurrEnt());
				while(true) //copy and modify the template file
				{
					try { inputByte = templateXFile.read(); }
					catch (EOFException eofe) { break; }
					catch (IOException ioe) 
					{
						System.out.println("An exception has occurred while reading a template export file!!");
						break;
					}
					if (inputByte == -1) { break; } //read() returns -1 if we're at the EOF
					
					if (inputByte == 0x1A) { continue; } //skip ctrl-Zs
					
					if (inputByte != '%') 
					{ 
						try { exportFile.writeByte(inputByte); }
						catch (IOException e) 
						{
							throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
						}
					}
					else
					{
						byte[] codeIn = new byte[3];
						try
						{
							codeIn[0] = (byte) templateXFile.read();
							codeIn[1] = (byte) templateXFile.read();
							codeIn[2] = (byte) templateXFile.read();
						}
						catch (EOFException eofe) { break; }
						catch (IOException e) 
						{
							System.out.println("An exception has occurred while reading codes from a template export file!!");
							break;
						}

						handleXCode(codeIn);

					}
				} //end of while(true)
				try
				{
					// The nested finally closes exportFile even when closing the template throws;
					// a failure from either close is then ignored by the outer catch.
					try { templateXFile.close(); } finally { exportFile.close(); }
				}
				catch (IOException e) { } //close failures are ignored
			}
			// Advancing here, after both the link and export copies, keeps every getCurr call
			// above tied to one module.
			contractor.nextMod();
		} //end of while (the outer one)
	}

	//--------------------------------------------------------------------------------------
	// handleModList
	// write out all the module names; libraries are written as lib<name>.so
	//--------------------------------------------------------------------------------------
	void handleModList(Vector modNames, Vector modTypes) 
		throws MFException
	{
		// modTypes must have an entry at each index of modNames, since types are read by the same
		// index.
		if (modNames == null) { return; } //nothing to do

		for (int index=0; index < modNames.size(); index++)
		{
			try
			{
				// Library modules are written as "lib<name>.so", e.g. names ["q","app"] with types
				// ["lib","exe"] give "libq.so app " and then a line separator.
				if (((String) modTypes.elementAt(index)).equals("lib"))
				{
					allMakefile.writeBytes("lib" + modNames.elementAt(index) + ".so ");
				}
				else
				{
					allMakefile.writeBytes((String) modNames.elementAt(index) + " ");
				}
			}
			catch (IOException e) 
			{
				throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
			}
		} //end of for
		
		// The separator ends the space-separated list line, even when the list is empty.
		try { allMakefile.writeBytes(lineSep); }
		catch (IOException e) 
		{
			throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
		}
	}

	//--------------------------------------------------------------------------------------
	// handleXCode
	// Handle a code from the export file template portion of the makefile template file
	// code is input as 3 bytes (they are ASCII values)
	//--------------------------------------------------------------------------------------
	private void handleXCode(byte code[]) 
		throws MFException
	{
		// "exp" is the only export code; it writes nothing when getCurrExports returns null.
		if ((code[0] == 'e') && (code[1] == 'x') && (code[2] == 'p'))
		{
			Vector exportNames = contractor.getCurrExports();
			if (exportNames == null) { return; }
			
			for (int index=0; index < exportNames.size(); index++)
			{
				try
				{
					// Each export is on its own line with a leading space, e.g. ["f","g"] gives "
					// f" and " g" on separate lines.
					exportFile.writeBytes(" " + (String) exportNames.elementAt(index) + lineSep);
				}
				catch (IOException e) 
				{
					throw new MFException("Error writing to makefile.  Msg is:\n    <" + e + ">");
				}
			}
		}
		else
		{
			// Any other export code is reported on standard output and writes nothing.
			System.out.println("Unhandled makefile export code!!");
		}
	}


	//--------------------------------------------------------------------------------------
	// openTemplateCFile 
	//--------------------------------------------------------------------------------------
	void openTemplateCFile()
	{ 
        // Loads the template with the system class loader; openTemplateXCFile assigns the same
        // templateCFile field, so the last of the two called decides which compile template is
        // read.
        templateCFile = 
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xlibcmp.tpl");
	}
	
	//--------------------------------------------------------------------------------------
	// openTemplateLFile 
	//--------------------------------------------------------------------------------------
	private void openTemplateLFile()
	{ 
        // Library link template, read by handleLinking through templateLFile.
        templateLFile = 
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xliblnk.tpl");
	}
	
	//--------------------------------------------------------------------------------------
	// openTemplateMFile 
	//--------------------------------------------------------------------------------------
	void openTemplateMFile()
	{
        // Assigns templateMFile, the field for the main makefile template.
        templateMFile =
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xmak.tpl");
	}

	//--------------------------------------------------------------------------------------
	// openTemplateXCFile 
	//--------------------------------------------------------------------------------------
	void openTemplateXCFile()  
	{ 
        // Assigns a different compile template to templateCFile, replacing whatever
        // openTemplateCFile loaded.
        templateCFile = 
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xexecmp.tpl");
	}

	//--------------------------------------------------------------------------------------
	// openTemplateXFile 
	//--------------------------------------------------------------------------------------
	private void openTemplateXFile()	
	{ 
        // Export template, opened by handleLinking only for modules of type "lib".
        templateXFile = 
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xlibexp.tpl");
	}
	
	//--------------------------------------------------------------------------------------
	// openTemplateXLFile 
	//--------------------------------------------------------------------------------------
	private void openTemplateXLFile()	 
	{ 
        // Non-library link template; it shares templateLFile with openTemplateLFile, so
        // handleLinking calls exactly one of the two per module.
        templateLFile =
			ClassLoader.getSystemResourceAsStream("com/ibm/mqao/mqab/generators/c/makefile/aix4xexelnk.tpl");
	}


}
