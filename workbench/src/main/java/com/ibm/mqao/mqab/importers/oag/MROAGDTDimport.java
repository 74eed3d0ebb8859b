package com.ibm.mqao.mqab.importers.oag;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.importers.MQAOAugmentorUtil;
import com.ibm.mqao.mqab.importers.xml.MRDTDimport;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.xml.parser.DTD;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Imports an OAG DTD. The model is built from the DTD as it is, where a qualified field use such
 * as %DATETIME.DOCUMENT; is the plain field DATETIME. Beside it a modified copy of the DTD (and
 * of the DTD files it includes) is written in which each such use is a distinct element,
 * _DATETIME_DOCUMENT, for the message paths; the copies are deleted after the import.
 */
public class MROAGDTDimport extends MRDTDimport
{
	/** A use of a qualified field: %FIELD.QUALIFIER[.TYPE]; */
	protected static final Pattern QUALIFIED =
		Pattern.compile("%((AMOUNT|DATETIME|OPERAMT|QUANTITY|TEMPRATURE)(\\.[A-Za-z0-9_-]+)+);");
	/** An external parameter entity: its declaration up to the system literal, the quote, the literal */
	protected static final Pattern EXTERNAL = Pattern.compile(
		"(<!ENTITY\\s+%\\s+\\S+\\s+(?:SYSTEM|PUBLIC\\s+(?:\"[^\"]*\"|'[^']*'))\\s+)([\"'])([^\"']*)\\2");

	protected DTD _modifiedDTD = new DTD();
	protected String _newFile = "";
	protected Vector _filesToDelete = new Vector();

	public MROAGDTDimport(DevelopmentModel model, Element generateProject)
	{
		super(model, generateProject);
	}

	/**
	 * Writes the modified copy, then scans the DTD itself.
	 */
	public Hashtable scanDTD(String file)
	{
		try
		{
			_newFile = rewrite(new File(file)).getPath();
			return super.scanDTD(file);
		}
		catch (IOException e)
		{
			deleteFiles();
			throw new ToolsModelException(MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7650"));
		}
		catch (RuntimeException e)
		{
			deleteFiles();
			throw e;
		}
	}

	/**
	 * The modified copy of the DTD file, beside it; the included files it names are copied the
	 * same way.
	 */
	protected File rewrite(File dtd) throws IOException
	{
		File dir = dtd.getAbsoluteFile().getParentFile();
		String text = new String(Files.readAllBytes(dtd.toPath()), StandardCharsets.UTF_8);
		StringBuffer out = new StringBuffer();
		Matcher m = EXTERNAL.matcher(text);
		while (m.find())
		{
			File included = new File(dir, m.group(3));
			String literal = included.isFile() ? m.group(3).substring(0, Math.max(m.group(3).lastIndexOf('/'), m.group(3).lastIndexOf('\\')) + 1) + rewrite(included).getName() : m.group(3);
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + m.group(2) + literal + m.group(2)));
		}
		m.appendTail(out);
		m = QUALIFIED.matcher(out.toString());
		out = new StringBuffer();
		while (m.find())
			m.appendReplacement(out, "_" + m.group(1).replace('.', '_'));
		m.appendTail(out);
		File copy = File.createTempFile("oag", ".dtd", dir);
		copy.deleteOnExit();
		_filesToDelete.addElement(copy.getPath());
		Files.write(copy.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		return copy;
	}

	protected void deleteFiles()
	{
		for (int i = 0; i < _filesToDelete.size(); i++)
			new File((String)_filesToDelete.elementAt(i)).delete();
		_filesToDelete.removeAllElements();
	}

	public DTD getModifiedDTD()
	{
		return _modifiedDTD;
	}

	public String getNewFile()
	{
		return _newFile;
	}

	public Vector getFilesToDelete()
	{
		return _filesToDelete;
	}
}
