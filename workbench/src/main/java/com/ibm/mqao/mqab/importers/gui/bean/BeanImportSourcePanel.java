/*
 * Collects the bean source on one page, from a text field filled by typing or by a file chooser
 * limited to jar and class files. processNext checks the text and, when it passes, hands it to the
 * enclosing BeanImportDialog as the source.
 */
package com.ibm.mqao.mqab.importers.gui.bean;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * First page: the source of the bean, a .jar or .class file or a class name.
 */
public class BeanImportSourcePanel extends BeanImportPanel
{
	private JTextField xSourceField = new JTextField(30);
	private JLabel xResultLabel = new JLabel(" ");

	public BeanImportSourcePanel()
	{
		super(new BorderLayout());
		xSourceField.setName("SourceField");
		xResultLabel.setName("ResultLabel");
		JButton browse = new JButton(resBeanImport.getString("Browse..."));
		browse.addActionListener(e -> browse());
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(xSourceField);
		row.add(browse);
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(resBeanImport.getString("SourceLabel")), BorderLayout.NORTH);
		top.add(row, BorderLayout.CENTER);
		top.add(xResultLabel, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
	}

	public String getName()
	{
		return resBeanImport.getString("SourceName");
	}

	protected void browse()
	{
		// The chooser opens at the directory or file named by the current text.
		JFileChooser chooser = new JFileChooser(xSourceField.getText());
		chooser.setFileFilter(new FileNameExtensionFilter(resBeanImport.getString("SourceFilter"), new String[] { "jar", "class" }));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			xSourceField.setText(chooser.getSelectedFile().getAbsolutePath());
	}

	/**
	 * Stays while the source is empty or names a missing .jar or .class file.
	 */
	public boolean processNext()
	{
		String source = xSourceField.getText().trim();
		String lower = source.toLowerCase();
		// The extension test ignores case, so "Beans.JAR" counts as a file; text with neither
		// extension, such as "com.x.Foo", is taken as a class name and not looked for on disk.
		boolean isFile = lower.endsWith(".jar") || lower.endsWith(".class");
		if (source.length() == 0 || (isFile && !new File(source).isFile()))
		{
			xResultLabel.setText(resBeanImport.getString("SourceMissing") + " " + source);
			return true;
		}
		xResultLabel.setText(" ");
		// forwardMove never runs for the page initialize shows first, so the dialog is looked up
		// through the component tree here.
		xParent = (BeanImportDialog)SwingUtilities.getAncestorOfClass(BeanImportDialog.class, this);
		// Files go on as absolute paths, class names as typed after trimming.
		xParent.setSourceFile(isFile ? new File(source).getAbsolutePath() : source);
		return false;
	}
}
