package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ModelMessages;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.extensions.MQAOParser;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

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
}
