package com.ibm.ivm.tools.app;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.common.C3MLUtil;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;

import java.awt.Component;
import java.beans.Customizer;

import org.w3c.dom.Element;

/**
 * Edit > Properties: shows the selected element in the Properties dialog, through its
 * "<Type>Customizer" class when one loads, else as a property sheet. A locked document is
 * shown read-only.
 */
public class PropertiesAction extends C3MLMenuAction
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public PropertiesAction(Tool tool)
	{
		super(tool);
	}

	public void run()
	{
		Element elem = getSelectedElement();
		IBaseModel model = getModel();
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		if (elem == null || !app.isCustomizable(model, elem))
			return;
		boolean editable = app.getLockingMessage(model, elem) == null;
		app.getPropertyDialog().showProperties(model, elem, createCustomizer(app, model, elem), editable);
	}

	/** The customizer of the element as a component, or null when it has none. */
	protected Component createCustomizer(ToolkitApplication app, IBaseModel model, Element elem)
	{
		String className = app.getCustomizerFQClassName(model, elem);
		if (!C3MLUtil.isClassNameValid(className))
			return null;
		try
		{
			Customizer c = (Customizer) Class.forName(className).getDeclaredConstructor().newInstance();
			c.setObject(ToolsModelUtil.isReference(elem) ? model.resolveReference(elem) : elem);
			return (c instanceof Component) ? (Component) c : null;
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
		catch (Exception e)
		{
			app.displayError(app.getFrame(), e);
			return null;
		}
	}
}
