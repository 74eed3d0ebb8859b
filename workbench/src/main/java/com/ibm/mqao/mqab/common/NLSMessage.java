package com.ibm.mqao.mqab.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the translated text of a message key from one message file, filling in its {n} inserts.
 */
public class NLSMessage
{
	protected ResourceBundle m_bundle = null;

	public NLSMessage(String fileName)
	{
		try
		{
			m_bundle = ResourceBundle.getBundle(fileName.replace('/', '.'));
		}
		catch (MissingResourceException e)
		{
			// a missing file leaves the keys themselves as the texts
		}
	}

	public String getNLSMessage(String key)
	{
		return getNLSMessage(key, null);
	}

	/**
	 * @return the text of the key, or the key itself if the file has no text for it
	 */
	public String getNLSMessage(String key, Object[] inserts)
	{
		String text = null;
		try
		{
			if (m_bundle != null)
				text = m_bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
		}
		if (text == null)
			return key;
		if (inserts != null)
			text = MessageFormat.format(text, inserts);
		return text;
	}
}
