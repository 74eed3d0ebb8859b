// Stands in for the outside UI framework's SmartGuideManager: the shared settings (button texts and
// mnemonics, look and feel name) of all smart guides.
package com.ibm.ivb.sguides;

import java.util.Hashtable;

public class SmartGuideManager
{
	private static SmartGuideManager xManager;

	private Hashtable m_Properties = new Hashtable();

	private SmartGuideManager()
	{
		initialize(true);
	}

	public static synchronized SmartGuideManager getManager()
	{
		if (xManager == null)
			xManager = new SmartGuideManager();
		return xManager;
	}

	/** reset puts back the default button texts and mnemonics. */
	public void initialize(boolean reset)
	{
		if (!reset)
			return;
		m_Properties.clear();
		putProperty("BackButtonText", "< Back");
		putProperty("NextButtonText", "Next >");
		putProperty("FinishButtonText", "Finish");
		putProperty("CancelButtonText", "Cancel");
		putProperty("HelpButtonText", "Help");
		putProperty("BackButtonM", new Character('B'));
		putProperty("NextButtonM", new Character('N'));
		putProperty("FinishButtonM", new Character('F'));
		putProperty("HelpButtonM", new Character('H'));
	}

	/** Guides draw with the current Swing look and feel; the named one is not used. */
	public void setLookAndFeel(String className)
	{
	}

	public void putProperty(String key, Object value)
	{
		if (value == null)
			m_Properties.remove(key);
		else
			m_Properties.put(key, value);
	}

	Object getProperty(String key)
	{
		return m_Properties.get(key);
	}
}
