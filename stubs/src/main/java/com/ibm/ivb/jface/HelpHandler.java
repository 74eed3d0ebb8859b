// Stands in for the outside UI framework's HelpHandler: maps help topics to pages and shows them in a
// window of its own or in the desktop's browser.
package com.ibm.ivb.jface;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The topic map is the class-path resource "help/<help file name>.properties" (topic=page). A page
 * becomes the URL "file:" + [absolute help directory, when the path is needed] + base name + page.
 */
public class HelpHandler
{
	protected boolean m_NewBrowserWindow = false;
	protected boolean m_PathNeeded = true;
	protected boolean m_ExternalBrowser = true;
	protected String m_BaseName = "/";
	protected String m_HelpFileName;
	protected String m_HelpDirectory = "help";
	protected Properties m_TopicMap;
	protected JFrame m_Window;

	public HelpHandler()
	{
	}

	public void setNewBrowserWindow(boolean b)
	{
		m_NewBrowserWindow = b;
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

	public String getHelpFileName()
	{
		return m_HelpFileName;
	}

	public void setHelpDirectory(String dir)
	{
		m_HelpDirectory = dir;
	}

	protected Properties getTopicMap()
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
			path = new File(m_HelpDirectory).getAbsolutePath().replace(File.separatorChar, '/');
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

	/** Shows the URL in the desktop's browser; false if that cannot be done. */
	protected boolean showURLExternal(String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return showURLInternal(url);
	}

	/** Shows the URL in a help window (a new one each time when new browser windows are set). */
	protected boolean showURLInternal(String url)
	{
		final JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		try
		{
			pane.setPage(url);
		}
		catch (IOException e)
		{
			return false;
		}
		pane.addHyperlinkListener(new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					try
					{
						pane.setPage(e.getURL());
					}
					catch (IOException ex)
					{
					}
				}
			}
		});
		JFrame w = m_NewBrowserWindow ? null : m_Window;
		if (w == null)
		{
			w = new JFrame();
			w.setSize(640, 480);
			if (!m_NewBrowserWindow)
				m_Window = w;
		}
		w.setTitle(url);
		w.getContentPane().removeAll();
		w.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
		w.validate();
		w.setVisible(true);
		w.toFront();
		return true;
	}
}
