// Stands in for the outside UI framework's Application: string table, profiles, the tool/menu configuration,
// the default model and the help handler of one application.
package com.ibm.ivb.jface;

import com.ibm.ivb.jface.util.Profile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The string table is the resource bundle named by setResourceFileName (a "<name>.properties"
 * at the class-path root). The configuration is the class-path resource "<name>.config" named by
 * setCurrentConfiguration, in java.util.Properties format (see WorkbookFrame for its keys).
 */
public class Application
{
	private static Application xDefault;
	private static Hashtable xApplications = new Hashtable();

	private ResourceBundle m_Strings;
	private String m_ConfigurationName;
	private Properties m_Configuration = new Properties();
	private Profile m_Profile;
	private Profile m_SystemProfile;
	private HelpHandler m_HelpHandler;
	private Object m_DefaultModel;
	private boolean m_LAFSelectionVisible = true;
	private Vector m_Frames = new Vector();

	public static synchronized Application getApplication()
	{
		if (xDefault == null)
			xDefault = new Application();
		return xDefault;
	}

	public static synchronized Application getApplication(String key)
	{
		Application app = (Application) xApplications.get(key);
		if (app == null)
		{
			app = new Application();
			xApplications.put(key, app);
		}
		return app;
	}

	public void setResourceFileName(String name)
	{
		m_Strings = null;
		try
		{
			m_Strings = ResourceBundle.getBundle(name);
		}
		catch (MissingResourceException e)
		{
			System.err.println("String table " + name + " not found");
		}
	}

	/** The string of the key, or the key itself when the table lacks it. */
	public String getString(String key)
	{
		if (m_Strings != null && key != null)
		{
			try
			{
				return m_Strings.getString(key);
			}
			catch (MissingResourceException e)
			{
			}
		}
		return key;
	}

	/** vals[0]: label, vals[1]: mnemonic Character or null, vals[2] (if present): accelerator KeyStroke or null. */
	public void parseMenuResource(String key, Object[] vals)
	{
		MenuComponentData.parseText(getString(key), vals);
	}

	public MenuItemData getMenuItemData(String key)
	{
		MenuItemData item = new MenuItemData(getString(key));
		item.setActionCommand(key);
		return item;
	}

	public MenuData getMenuData(String key)
	{
		return new MenuData(getString(key));
	}

	private String getProfileDirectory()
	{
		String dir = System.getProperty("jface.profile.dir");
		return (dir != null) ? dir : System.getProperty("user.home") + File.separator + ".workbench";
	}

	public String getProfileName()
	{
		return getProfileDirectory() + File.separator + "user.ini";
	}

	public String getSystemProfileName()
	{
		return getProfileDirectory() + File.separator + "system.ini";
	}

	public synchronized Profile getProfile()
	{
		if (m_Profile == null)
			m_Profile = new Profile(getProfileName());
		return m_Profile;
	}

	synchronized Profile getSystemProfile()
	{
		if (m_SystemProfile == null)
			m_SystemProfile = new Profile(getSystemProfileName());
		return m_SystemProfile;
	}

	public HelpHandler getHelpHandler()
	{
		return m_HelpHandler;
	}

	public void setHelpHandler(HelpHandler hh)
	{
		m_HelpHandler = hh;
	}

	/** Names the configuration; load reads it at once, otherwise initialize() reads it. */
	public void setCurrentConfiguration(String name, boolean load)
	{
		m_ConfigurationName = name;
		if (load)
			loadConfiguration();
	}

	String getCurrentConfiguration()
	{
		return m_ConfigurationName;
	}

	private void loadConfiguration()
	{
		m_Configuration = new Properties();
		if (m_ConfigurationName == null)
			return;
		InputStream in = Application.class.getResourceAsStream("/" + m_ConfigurationName + ".config");
		if (in == null)
		{
			System.err.println("Configuration " + m_ConfigurationName + ".config not found");
			return;
		}
		try
		{
			m_Configuration.load(in);
			in.close();
		}
		catch (IOException e)
		{
			System.err.println("Configuration " + m_ConfigurationName + ".config unreadable: " + e);
		}
	}

	public void initialize()
	{
		if (m_Configuration.isEmpty())
			loadConfiguration();
	}

	/** A configuration value, trimmed, or null. */
	String getConfigurationValue(String key)
	{
		String v = m_Configuration.getProperty(key);
		return (v == null) ? null : v.trim();
	}

	/** The blank-separated words of a configuration value; empty when unset. */
	Vector getConfigurationList(String key)
	{
		Vector v = new Vector();
		String s = getConfigurationValue(key);
		if (s != null)
		{
			StringTokenizer tk = new StringTokenizer(s);
			while (tk.hasMoreTokens())
				v.addElement(tk.nextToken());
		}
		return v;
	}

	/** The model shared by all tools: an instance of the configured "model" class, made on first use. */
	public synchronized Object getDefaultModel()
	{
		if (m_DefaultModel == null)
		{
			String name = getConfigurationValue("model");
			if (name != null)
			{
				m_DefaultModel = newInstance(name, null, null);
			}
		}
		return m_DefaultModel;
	}

	/** An instance of the class through its (argType) constructor, or its () constructor with no argType. */
	static Object newInstance(String className, Class argType, Object arg)
	{
		try
		{
			Class c = Class.forName(className);
			if (argType == null)
				return c.getConstructor(new Class[0]).newInstance(new Object[0]);
			return c.getConstructor(new Class[] { argType }).newInstance(new Object[] { arg });
		}
		catch (InvocationTargetException e)
		{
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new IllegalStateException(className + ": " + t, t);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(className + ": " + e, e);
		}
	}

	public void setDefaultModel(Object model)
	{
		m_DefaultModel = model;
	}

	boolean isLAFSelectionVisible()
	{
		return m_LAFSelectionVisible;
	}

	public void setLAFSelectionVisible(boolean visible)
	{
		m_LAFSelectionVisible = visible;
		for (int i = 0; i < m_Frames.size(); i++)
			((BrowserFrame) m_Frames.elementAt(i)).buildMenuBar();
	}

	void addFrame(BrowserFrame frame)
	{
		m_Frames.addElement(frame);
	}

	void removeFrame(BrowserFrame frame)
	{
		m_Frames.removeElement(frame);
	}
}
