package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.extensions.MQAOParser;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The development model: flows and message sets, stored in the "development" repository of the
 * store. New entities are made from the templates in DevelopmentTemplates.xml; message set
 * entities (tags "MR...") made outside a message set go to the message repository "MRM".
 */
public class DevelopmentModel extends BaseModel {

	private static Document m_Templates = null;

	public DevelopmentModel() {
		super("development"); //$NON-NLS-1$
	}

	protected Document getTemplates() {
		if (m_Templates == null) {
			InputStream in = DevelopmentModel.class.getResourceAsStream("DevelopmentTemplates.xml"); //$NON-NLS-1$
			if (in == null)
				throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0033", //$NON-NLS-1$
						"DevelopmentTemplates.xml")); //$NON-NLS-1$
			m_Templates = new MQAOParser("DevelopmentTemplates.xml").readStream(in); //$NON-NLS-1$
		}
		return m_Templates;
	}

	protected String getCollectionPath(Element collection, String tag) {
		String path = super.getCollectionPath(collection, tag);
		if (path == null && tag.startsWith("MR")) //$NON-NLS-1$
			path = "MRM"; //$NON-NLS-1$
		return path;
	}

	/**
	 * A new message set (an MRProject entity) joins the store and the workspace, as an
	 * MRWksProject that holds its reference and its message collection, and it starts with its
	 * simple type STRING. Anything else is appended.
	 */
	public void add(Element parent, Element child) {
		if (!child.getTagName().equals("MRProject")) { //$NON-NLS-1$
			super.add(parent, child);
			return;
		}
		addEntity(null, child);
		parent.appendChild(createWksProject(createReference(child)));
		Element types = (Element) child.getElementsByTagName("MRTypeCollection").item(0); //$NON-NLS-1$
		Element string = createEntity(types, "MRSimple"); //$NON-NLS-1$
		string.setAttribute("xmi.label", "STRING"); //$NON-NLS-1$ //$NON-NLS-2$
		addEntity(types, string);
	}

	/** The workspace's message collection of the message set (in the MRWksProject holding its reference), or null. */
	public Element getWksMessageCollection(Element project) {
		String href = getHref(project);
		ElementVector wks = getElementsByTagName("MRWksProject"); //$NON-NLS-1$
		for (int i = 0; i < wks.size(); i++) {
			NodeList refs = wks.item(i).getElementsByTagName("MRProjectRef"); //$NON-NLS-1$
			NodeList lists = wks.item(i).getElementsByTagName("MRMessageCollection"); //$NON-NLS-1$
			if (refs.getLength() > 0 && lists.getLength() > 0 && ((Element) refs.item(0)).getAttribute("href").equals(href)) //$NON-NLS-1$
				return (Element) lists.item(0);
		}
		return null;
	}

	/** The workspace entry of a message set: an MRWksProject that holds the reference and a message collection. */
	public Element createWksProject(Element projectRef) {
		Element wks = createNode(m_Document, "MRWksProject"); //$NON-NLS-1$
		wks.setAttribute("xmi.label", projectRef.getAttribute("title")); //$NON-NLS-1$ //$NON-NLS-2$
		wks.insertBefore(projectRef, wks.getFirstChild());
		return wks;
	}
}
