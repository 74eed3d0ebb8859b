/*
 * Swing file chooser filter that accepts folders, so the user can browse into them, and jar files;
 * its description text comes from the bean import resource bundle.
 */
package com.ibm.mqao.mqab.importers.bean;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders and jar files.
 */
public class JarFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
	}

	public String getDescription()
	{
		return ResourceBundle.getBundle("com.ibm.mqao.mqab.importers.bean.BeanImport").getString("JarFileFilter");
	}
}
