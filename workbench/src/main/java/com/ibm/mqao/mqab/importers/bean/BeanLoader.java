package com.ibm.mqao.mqab.importers.bean;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * Loads bean classes from a search path of folders and jar files (the program's own class path
 * comes first, so the Java library classes are found too), and reads the class name of a
 * .class file.
 */
public class BeanLoader
{
	protected ClassLoader xLoader = BeanLoader.class.getClassLoader();

	public BeanLoader()
	{
	}

	public BeanLoader(Vector searchPath)
	{
		URL[] urls = new URL[searchPath == null ? 0 : searchPath.size()];
		try
		{
			for (int i = 0; i < urls.length; i++)
				urls[i] = new File((String)searchPath.elementAt(i)).toURI().toURL();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(e.toString());
		}
		xLoader = new URLClassLoader(urls, xLoader);
	}

	public Class loadClass(String className) throws ClassNotFoundException
	{
		try
		{
			return Class.forName(className, false, xLoader);
		}
		catch (LinkageError e)
		{
			throw new ClassNotFoundException(className, e);
		}
	}

	/**
	 * The qualified name of the class a .class file holds ("pkg.Foo"), read from its constant
	 * pool; null if the file cannot be read as a class file.
	 */
	public String getRootFor(String classFile)
	{
		// bytes that follow the tag of each constant pool entry other than Utf8 (1)
		final int[] sizes = { 0, 0, 0, 4, 4, 8, 8, 2, 2, 4, 4, 4, 4, 0, 0, 3, 2, 4, 4, 2, 2 };
		try
		{
			DataInputStream in = new DataInputStream(new FileInputStream(classFile));
			try
			{
				if (in.readInt() != 0xCAFEBABE)
					return null;
				in.readInt();
				int count = in.readUnsignedShort();
				String[] utf = new String[count];
				int[] classes = new int[count];
				for (int i = 1; i < count; i++)
				{
					int tag = in.readUnsignedByte();
					if (tag == 1)
						utf[i] = in.readUTF();
					else if (tag == 7)
						classes[i] = in.readUnsignedShort();
					else
						in.skipBytes(sizes[tag]);
					if (tag == 5 || tag == 6)
						i++;
				}
				in.readUnsignedShort();
				return utf[classes[in.readUnsignedShort()]].replace('/', '.');
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
