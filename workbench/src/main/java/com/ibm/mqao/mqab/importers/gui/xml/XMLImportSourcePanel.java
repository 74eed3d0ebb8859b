/*
 * Shows the first page of the XML import: a text field for the DTD path, filled by typing or
 * through a file chooser limited to .dtd files. isComplete lets the page move on once the field
 * holds a non-blank path. processNext then gives the path to the dialog, has the dialog scan it,
 * and stores the element table that comes back. If any of these steps fails, it shows an error box
 * instead.
 */
package com.ibm.mqao.mqab.importers.gui.xml;

import com.ibm.mqao.mqab.importers.gui.ImportDialog;
import com.ibm.mqao.mqab.importers.gui.ImportPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * First page: the DTD file. Next scans it and hands its elements to the dialog; a DTD that
 * cannot be read is reported and the page stays.
 */
public class XMLImportSourcePanel extends ImportPanel
{
	protected XMLImportDialog xParent = null;
	protected JTextField xFileField = new JTextField(24);

	public XMLImportSourcePanel(XMLImportDialog parent)
	{
		super(new BorderLayout());
		xParent = parent;
		JButton browse = new JButton(ImportDialog.resScanner.getString("Browse"));
		browse.addActionListener(e -> browse());
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel(ImportDialog.resScanner.getString("DTDFile")));
		row.add(xFileField);
		row.add(browse);
		add(row, BorderLayout.NORTH);
	}

	public String getName()
	{
		return ImportDialog.resScanner.getString("SourcePanel");
	}

	protected void browse()
	{
		// The chooser opens in the folder that holds the path now typed, so browsing again starts
		// beside the last pick.
		JFileChooser chooser = new JFileChooser(new File(xFileField.getText()).getAbsoluteFile().getParentFile());
		chooser.setFileFilter(new FileNameExtensionFilter("DTD (*.dtd)", "dtd"));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			xFileField.setText(chooser.getSelectedFile().getPath());
	}

	public boolean isComplete()
	{
		// Only whitespace in the field counts as empty.
		return xFileField.getText().trim().length() > 0;
	}

	public boolean processNext()
	{
		String path = xFileField.getText().trim();
		String error = null;
		// The dialog gets the path before any check, so it holds it even when the file turns out
		// to be missing.
		xParent.setSourceFile(path);
		try
		{
			if (!new File(path).isFile())
				error = ImportDialog.resScanner.getString("NoFile") + " " + path;
			else
			{
				Hashtable elements = xParent.initializeImport();
				// A DTD that scans but declares no elements is treated as an error.
				if (elements == null || elements.isEmpty())
					error = ImportDialog.resScanner.getString("NoElements") + " " + path;
				else
					xParent.setElements(elements);
			}
		}
		catch (RuntimeException e)
		{
			// An exception with no message is shown by its class name through toString.
			error = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		// Returns false only when the elements were stored, and true after the error box has been
		// closed.
		if (error == null)
			return false;
		JOptionPane.showMessageDialog(xParent, error, xParent.getTitle(), JOptionPane.ERROR_MESSAGE);
		return true;
	}
}
