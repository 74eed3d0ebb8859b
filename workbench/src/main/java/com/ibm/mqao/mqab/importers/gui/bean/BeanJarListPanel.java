/*
 * Fills a single-selection list with class names from the dialog's jar each time the page is
 * entered going forward, and passes the chosen name to the dialog on Next.
 */
package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.mqao.mqab.importers.gui.ImportDialog;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Second page, for a .jar source only: the class of the jar to import.
 */
public class BeanJarListPanel extends BeanImportPanel
{
	private DefaultListModel xClasses = new DefaultListModel();
	private JList xClassList = new JList(xClasses);
	private JLabel xResultLabel = new JLabel(" ");

	public BeanJarListPanel()
	{
		super(new BorderLayout());
		xClassList.setName("JarList");
		xClassList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(new JLabel(resBeanImport.getString("JarListLabel")), BorderLayout.NORTH);
		add(new JScrollPane(xClassList), BorderLayout.CENTER);
		add(xResultLabel, BorderLayout.SOUTH);
	}

	public String getName()
	{
		return resBeanImport.getString("JarListName");
	}

	/** Lists the top-level classes of the jar. */
	protected void forwardMove(ImportDialog importer)
	{
		super.forwardMove(importer);
		// Cleared first so that leaving and re-entering the page does not list classes twice.
		xClasses.removeAllElements();
		xResultLabel.setText(" ");
		try
		{
			JarFile jar = new JarFile(xParent.getSource());
			for (Enumeration e = jar.entries(); e.hasMoreElements();)
			{
				String name = ((ZipEntry)e.nextElement()).getName();
				// Names with '$' are nested classes; "com/x/Foo.class" becomes "com.x.Foo" by
				// dropping the six-character ".class" suffix and turning slashes into dots.
				if (name.endsWith(".class") && name.indexOf('$') < 0)
					xClasses.addElement(name.substring(0, name.length() - 6).replace('/', '.'));
			}
			jar.close();
		}
		catch (Exception e)
		{
			// A jar that cannot be read leaves the list empty or partly filled and shows the
			// exception text.
			xResultLabel.setText(e.toString());
		}
	}

	/** Stays until a class is chosen. */
	public boolean processNext()
	{
		if (xClassList.getSelectedValue() == null)
			return true;
		xParent.setSourceClass((String)xClassList.getSelectedValue());
		return false;
	}
}
