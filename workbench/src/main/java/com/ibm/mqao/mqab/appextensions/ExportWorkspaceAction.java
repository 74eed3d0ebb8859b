package com.ibm.mqao.mqab.appextensions;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.app.IAppConstants;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * File > Export: asks for a zip file and writes the saved workspace, its flows and the message
 * sets it uses into it (ExportToZip), with progress and cancel; the lines written are shown at the end.
 */
public class ExportWorkspaceAction extends C3MLMenuAction implements IAppConstants
{
	public ExportWorkspaceAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		IBaseModel model = app.getPersistentModel();
		// the export reads the store files, so pending changes are saved first
		if ((app.getModelFile() == null || model.hasChanged()) && !app.promptAndSave(getTool()))
			return;
		if (app.getModelFile() == null)
			return;
		File zip = chooseFile(app);
		if (zip == null)
			return;
		final ExportToZip export = new ExportToZip();
		export.initialize(zip, app.getModelFile(), (BaseModel)model);
		export.prepare(ProgressInd.PROGRESS__DESC, ProgressInd.PROGRESS_DISPLAY, app.getFrame());
		export.addPropertyChangeListener("done", e -> showResult(export));
		export.go();
	}

	/** The zip file the user picks, ".zip" added to a name without extension; null when cancelled. */
	protected File chooseFile(ToolkitApplication app)
	{
		Application a = app.getApplication();
		JFileChooser chooser = new JFileChooser(app.getModelFile().getParentFile());
		chooser.setDialogTitle(a.getString(EXPORT_BROWSE_TITLE));
		if (chooser.showDialog(app.getFrame(), a.getString(EXPORT_BROWSE_SELECT)) != JFileChooser.APPROVE_OPTION)
			return null;
		File file = chooser.getSelectedFile();
		return (file.getName().indexOf('.') < 0) ? new File(file.getPath() + ".zip") : file;
	}

	/** The progress dialog gives way to the result: the lines the export wrote, or the cancel. */
	protected void showResult(ExportToZip export)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		Application a = app.getApplication();
		if (export.xProgressDialog != null)
			export.xProgressDialog.setOkPressed();
		StringBuffer sb = new StringBuffer(a.getString(EXPORT_RESOURCE_MSG));
		Vector lines = export.getMessageList();
		for (int i = 0; i < lines.size(); i++)
			sb.append("\n").append(lines.elementAt(i));
		if (export.isCancelled())
			sb.append("\n").append(new ProgressCancel().getMessage());
		JTextArea text = new JTextArea(sb.toString(), Math.min(lines.size() + 2, 20), 60);
		text.setEditable(false);
		JOptionPane.showMessageDialog(app.getFrame(), new JScrollPane(text), a.getString(EXPORT_RESULT_TITLE),
			export.isError() ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
	}
}
