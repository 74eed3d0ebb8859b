package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLEditMenuData;
import com.ibm.ivm.tools.app.C3MLMenuAction;

/**
 * The Edit menu of the connector flow tree. The tree lists references to the flows and their
 * parts, which are not edited in place: it offers Copy (to paste a reference into a flow),
 * Remove and Properties, but no Cut, Paste, Duplicate or Clear.
 */
public class ConnectorFlowEditMenuData extends C3MLEditMenuData
{
	public ConnectorFlowEditMenuData(Tool tool)
	{
		super(tool);
	}

	protected C3MLMenuAction createCutAction()
	{
		return null;
	}

	protected C3MLMenuAction createPasteAction()
	{
		return null;
	}

	protected C3MLMenuAction createDuplicateAction()
	{
		return null;
	}

	protected C3MLMenuAction createClearAction()
	{
		return null;
	}
}
