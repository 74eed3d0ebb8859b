package com.ibm.mqao.mqab;

import com.ibm.ivb.jface.Application;
import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivm.tools.app.LocalClipboard;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.webdav.ResourceFactory;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Fixture code the tests share: a store under doc.root, a toolkit without a frame, lookups. */
public class Fixture
{
	/** Makes dir the doc.root and answers its development store. */
	public static File store(File dir)
	{
		ResourceFactory.properties.setProperty("doc.root", dir.getPath());
		return new File(dir, "repository/development");
	}

	public static File write(File f, String text) throws IOException
	{
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** The development model of a new application model that becomes the application's default. */
	public static IBaseModel developmentModel()
	{
		ApplicationModel appModel = new ApplicationModel();
		Application.getApplication().setDefaultModel(appModel);
		return (IBaseModel)appModel.getModel("Development");
	}

	/** The running toolkit, without a frame, over the given model. */
	public static class App extends ToolkitApplication
	{
		IBaseModel m_Model;

		public App(IBaseModel model)
		{
			m_Model = model;
			m_Clipboard = new LocalClipboard(null);
		}
		public BrowserFrame createApplicationFrame() { return null; }
		protected String getApplicationFilestem() { return "MQAdapter"; }
		public String getExtensionPackage() { return "com.ibm.mqao.mqab.extensions"; }
		public IBaseModel getPersistentModel() { return m_Model; }
	}

	/** The first component in c of this type and, unless null, this name. */
	public static Component find(Container c, Class type, String name)
	{
		for (int i = 0; i < c.getComponentCount(); i++)
		{
			Component k = c.getComponent(i);
			if (type.isInstance(k) && (name == null || name.equals(k.getName())))
				return k;
			Component f = (k instanceof Container) ? find((Container)k, type, name) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	/** The value of the Attribute of this label under e; "" when there is none. */
	public static String attribute(Element e, String label)
	{
		NodeList atts = e.getElementsByTagName("Attribute");
		for (int i = 0; i < atts.getLength(); i++)
			if (((Element)atts.item(i)).getAttribute("xmi.label").equals(label))
				return ((Element)atts.item(i)).getAttribute("value");
		return "";
	}
}
