// Stands in for the outside UI framework's HelpHandler: maps help topics to page URLs and hands them to the
// viewer of the subclass.
package com.ibm.ivb.jface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The topic map is the class-path resource "help/<help file name>.properties" (topic=page). A page
 * becomes the URL "file:" + [absolute path of the folder "help", when the path is needed] + base name + page.
 */
public abstract class HelpHandler
{
	private boolean m_PathNeeded = true;
	private boolean m_ExternalBrowser = true;
	private String m_BaseName = "/";
	private String m_HelpFileName;
	private Properties m_TopicMap;

	/** The subclass's viewer decides about its windows; nothing is kept here. */
	public void setNewBrowserWindow(boolean b)
	{
	}

	public void setPathNeeded(boolean b)
	{
		m_PathNeeded = b;
	}

	public void setExternalBrowser(boolean b)
	{
		m_ExternalBrowser = b;
	}

	public void setBaseName(String name)
	{
		m_BaseName = name;
	}

	public void setHelpFileName(String name)
	{
		m_HelpFileName = name;
		m_TopicMap = null;
	}

	private Properties getTopicMap()
	{
		if (m_TopicMap == null)
		{
			m_TopicMap = new Properties();
			InputStream in = (m_HelpFileName == null) ? null : HelpHandler.class.getResourceAsStream("/help/" + m_HelpFileName + ".properties");
			if (in != null)
			{
				try
				{
					m_TopicMap.load(in);
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return m_TopicMap;
	}

	/** The URL of the topic's page, or the topic itself when no page is mapped to it. */
	public String getURLName(String topic)
	{
		String page = getTopicMap().getProperty(topic);
		if (page == null)
			return topic;
		String path = "";
		if (m_PathNeeded)
			path = new File("help").getAbsolutePath().replace(File.separatorChar, '/');
		return "file:" + path + m_BaseName + page;
	}

	public void displayHelp(String topic)
	{
		showURL(getURLName(topic));
	}

	public void showURL(String url)
	{
		if (m_ExternalBrowser)
			showURLExternal(url);
		else
			showURLInternal(url);
	}

	/** Hook: shows the URL in a browser of its own; false if that cannot be done. */
	protected abstract boolean showURLExternal(String url);

	/** Hook: shows the URL in the application's help window; false if that cannot be done. */
	protected abstract boolean showURLInternal(String url);
}
