package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * File > Save As: writes the persistent model to the file the user picks in the workspace
 * directory; an existing file is replaced only after the user agrees.
 */
public class SaveAsAction extends SaveAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public SaveAsAction(Tool tool)
	{
		super(tool);
	}

	public boolean execute()
	{
		return saveAs();
	}

	/** True if the model was written; false when the user cancelled or writing failed. */
	public boolean saveAs()
	{
		File file = chooseFile();
		return (file != null) && saveAs(file);
	}

	public boolean saveAs(File file)
	{
		return write(file);
	}

	/** Asks for the file; null when cancelled. */
	protected File chooseFile()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		Application a = app.getApplication();
		File current = app.getModelFile();
		JFileChooser chooser = new JFileChooser(current != null ? current.getParentFile() : new File(app.getWorkspaceDirectory()));
		chooser.setDialogTitle(a.getString("c3ml.dlg.SaveAsTitle"));
		if (current != null)
			chooser.setSelectedFile(current);
		while (chooser.showSaveDialog(app.getFrame()) == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			if (file.getName().indexOf('.') < 0)
				file = new File(file.getPath() + ".xml");
			if (!file.exists() || file.equals(current))
				return file;
			String msg = MessageFormat.format(a.getString("c3ml.msg.FileExists"), new Object[] {file.getAbsolutePath()});
			if (JOptionPane.showConfirmDialog(app.getFrame(), msg, a.getString("c3ml.dlg.SaveAsTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				return file;
		}
		return null;
	}
}
