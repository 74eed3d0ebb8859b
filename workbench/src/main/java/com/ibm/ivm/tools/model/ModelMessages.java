package com.ibm.ivm.tools.model;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formats the model's messages, kept by key in the bundle com.ibm.ivm.tools.model.ModelMessages.
 * A key missing from the bundle is returned with its arguments, so no message is lost.
 */
public class ModelMessages implements IMessageKey {

	private static ModelMessages m_instance = null;

	private ResourceBundle m_resource = null;

	private ModelMessages() {
		try {
			m_resource = ResourceBundle.getBundle("com.ibm.ivm.tools.model.ModelMessages"); //$NON-NLS-1$
		} catch (MissingResourceException exc) {
			m_resource = null;
		}
	}

	public static ModelMessages getInstance() {
		if (m_instance == null)
			m_instance = new ModelMessages();
		return m_instance;
	}

	public String getString(String key, String arg0) {
		return format(key, new Object[] { arg0 });
	}

	public String getString(String key, String arg0, String arg1) {
		return format(key, new Object[] { arg0, arg1 });
	}

	public String getString(String key, String arg0, String arg1, String arg2) {
		return format(key, new Object[] { arg0, arg1, arg2 });
	}

	protected String format(String key, Object[] args) {
		String text = null;
		try {
			if (m_resource != null)
				text = m_resource.getString(key);
		} catch (MissingResourceException exc) {
			text = null;
		}
		if (text == null) {
			StringBuffer sb = new StringBuffer(key);
			for (int i = 0; i < args.length; i++)
				sb.append(i == 0 ? ": " : ", ").append(args[i]); //$NON-NLS-1$ //$NON-NLS-2$
			return sb.toString();
		}
		return key + ": " + MessageFormat.format(text, args); //$NON-NLS-1$
	}
}
