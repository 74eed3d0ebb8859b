package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.AbstractApplicationModel;

/**
 * The application's models: "Development", the DevelopmentModel of flows and message sets,
 * which is also the default model of every tool.
 */
public class ApplicationModel extends AbstractApplicationModel {

	public ApplicationModel() {
		addModel("Development", new DevelopmentModel()); //$NON-NLS-1$
	}
}
