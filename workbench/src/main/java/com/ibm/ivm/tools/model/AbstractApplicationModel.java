package com.ibm.ivm.tools.model;

import java.util.Hashtable;

/**
 * The application's models by name. A tool (any key that is no name) gets the default model.
 */
public abstract class AbstractApplicationModel {

	protected Hashtable m_Models = new Hashtable();

	protected String m_DefaultName;

	protected void addModel(String name, Object model) {
		if (m_DefaultName == null)
			m_DefaultName = name;
		m_Models.put(name, model);
	}

	public Object getModel(Object key) {
		if (key instanceof String)
			return m_Models.get(key);
		return m_Models.get(m_DefaultName);
	}
}
