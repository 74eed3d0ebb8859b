package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Cursor;
import java.awt.Window;
import java.io.File;

/**
 * File > Save: writes the persistent model to the file it was read from; a model without a
 * file is saved through Save As.
 */
public class SaveAction extends C3MLSignificantMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public SaveAction(Tool tool)
	{
		super(tool);
	}

	public boolean execute()
	{
		return save();
	}

	/** True if the model was written. */
	public boolean save()
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		File file = app.getModelFile();
		if (file == null)
			return new SaveAsAction(m_Tool).saveAs();
		return write(file);
	}

	/**
	 * The tools store their pending edits, then the model is written to the file, which becomes
	 * the model file shown in the title. Errors are shown and give false.
	 */
	protected boolean write(File file)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		Window frame = app.getFrame();
		if (frame != null)
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try
		{
			IBaseModel model = app.getPersistentModel();
			if (frame instanceof BrowserFrame && ((BrowserFrame) frame).getController() instanceof DefaultController)
			{
				DefaultController ctl = (DefaultController) ((BrowserFrame) frame).getController();
				ctl.fireLinkEventToAllTools(new AppSavingEvent(ctl, 0, file.getAbsolutePath(), model));
			}
			Trace.getTraceObject().logNamedTrace(this, "write", file.getAbsolutePath());
			model.save(file);
			app.setModelFile(file);
			if (frame != null)
				app.refreshTitle();
			return true;
		}
		catch (Exception e)
		{
			app.displayError(frame, e);
			return false;
		}
		finally
		{
			if (frame != null)
				frame.setCursor(Cursor.getDefaultCursor());
		}
	}
}
