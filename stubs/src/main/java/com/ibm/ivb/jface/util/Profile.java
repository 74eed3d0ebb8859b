// Stands in for the outside UI framework's Profile: a properties file of settings, written back on every change.
package com.ibm.ivb.jface.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Profile extends Properties
{
	private File m_File;

	/** Reads the file if it exists; a missing or unreadable file gives an empty profile. */
	public Profile(String fileName)
	{
		m_File = new File(fileName);
		if (m_File.isFile())
		{
			try
			{
				InputStream in = new FileInputStream(m_File);
				try
				{
					load(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	public String get(String key)
	{
		return getProperty(key);
	}

	public boolean getBoolean(String key)
	{
		return "true".equalsIgnoreCase(getProperty(key));
	}

	public void setValue(String key, String value)
	{
		if (value == null)
			remove(key);
		else
			setProperty(key, value);
		save();
	}

	public void setValue(String key, boolean value)
	{
		setValue(key, String.valueOf(value));
	}

	/** Writes the profile, creating its directory; failures are reported and otherwise ignored. */
	private synchronized void save()
	{
		try
		{
			File dir = m_File.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			OutputStream out = new FileOutputStream(m_File);
			try
			{
				store(out, null);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			System.err.println("Profile " + m_File + " not saved: " + e);
		}
	}
}
