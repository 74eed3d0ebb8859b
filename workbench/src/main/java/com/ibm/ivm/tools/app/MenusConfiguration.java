package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.model.ElementVector;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The menu definitions of the tools, read once from the class-path resource
 * MenusConfiguration.xml next to this class:
 * a root with one {@code <tool name="...">} per tool name, holding definition elements whose
 * tag is the kind ("launch", "createSG", "reorder", "create", "add", "addWks") and whose
 * attributes ("element", "menulabelkey", "class") describe one menu entry.
 */
public class MenusConfiguration
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public static final String RESOURCE = "MenusConfiguration.xml";

	private static MenusConfiguration m_Instance;

	protected Document m_Definitions;

	protected MenusConfiguration()
	{
		try
		{
			InputStream in = MenusConfiguration.class.getResourceAsStream(RESOURCE);
			if (in != null)
			{
				m_Definitions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				in.close();
			}
			else
				Trace.getTraceObject().logNamedTrace(this, "MenusConfiguration", RESOURCE + " not found");
		}
		catch (Exception e)
		{
			Trace.getTraceObject().logStackTrace(this, "MenusConfiguration", e);
		}
	}

	public static synchronized MenusConfiguration getInstance()
	{
		if (m_Instance == null)
			m_Instance = new MenusConfiguration();
		return m_Instance;
	}

	/**
	 * The definitions of the kind for the tool, in file order; empty when there are none.
	 */
	public ElementVector getDefinitionNodes(String toolName, String kind)
	{
		ElementVector result = new ElementVector();
		if (m_Definitions == null)
			return result;
		for (Node t = m_Definitions.getDocumentElement().getFirstChild(); t != null; t = t.getNextSibling())
		{
			if (t instanceof Element && ((Element) t).getAttribute("name").equals(toolName))
			{
				for (Node d = t.getFirstChild(); d != null; d = d.getNextSibling())
				{
					if (d instanceof Element && d.getNodeName().equals(kind))
						result.append((Element) d);
				}
			}
		}
		return result;
	}
}
