package com.ibm.mqao.mqab.importers;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.xml.parser.TXDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers of the importers: the texts of their exceptions and the History attribute group.
 */
public class MQAOAugmentorUtil
{
	protected static String getText(String key, Object[] inserts)
	{
		return new NLSMessageFactory().createNLSMessage("EXCEPTION").getNLSMessage(key, inserts);
	}

	/**
	 * The default import failure, naming the place it happened.
	 */
	public static String buildDefaultImporterToolsModelException(String where)
	{
		return getText("AQM_IMP_XML_7600", null) + " (" + where + ")";
	}

	public static String buildSimpleImporterToolsModelException(String key)
	{
		return getText(key, new Object[] {""});
	}

	/**
	 * The text of the key with the insert; quote puts the insert in quotes.
	 */
	public static String buildImporterToolsModelException(String key, String insert, boolean quote)
	{
		return getText(key, new Object[] {quote ? "\"" + insert + "\"" : insert});
	}

	/**
	 * Gives the group one Attribute per name (xmi.label = name), reusing the ones it has.
	 */
	public static Element createHistoryAttGrp(BaseModel model, TXDocument doc, String[] names, Element group)
	{
		for (int i = 0; i < names.length; i++)
		{
			boolean found = false;
			NodeList atts = group.getElementsByTagName("Attribute");
			for (int j = 0; j < atts.getLength() && !found; j++)
				found = ((Element)atts.item(j)).getAttribute("xmi.label").equals(names[i]);
			if (!found)
			{
				Element att = model.createNode(doc, "Attribute");
				att.setAttribute("xmi.label", names[i]);
				att.setAttribute("value", "");
				group.appendChild(att);
			}
		}
		return group;
	}
}
