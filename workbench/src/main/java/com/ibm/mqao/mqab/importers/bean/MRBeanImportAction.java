package com.ibm.mqao.mqab.importers.bean;

import com.ibm.ivb.jface.BrowserFrame;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.appextensions.GeneralMessage;
import com.ibm.mqao.mqab.appextensions.ProgressInd;
import com.ibm.mqao.mqab.importers.gui.bean.BeanImportDialog;
import com.ibm.mqao.mqab.model.DevelopmentModel;
import com.ibm.xml.parser.TXDocument;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Launch action "import Java beans" on a message set (MRProjectRef) or on the message sets
 * (MRProjectCollection, into a new set named after the class). Each chosen method or constructor
 * becomes, in the message set:
 * <ul>
 * <li>a compound "name(types)_type" (History Source Language "java", Java "Java Class Name" = the
 * class) with the members "Object" (the bean), "arg_0".. (Adapters "Parameter Direction" =
 * "Input") and "returns" ("Return Value", absent for void), each referring to its own MRElement
 * whose Java "Java Class Name" is the Java type and whose History "Source File" is the
 * class name as Class.getName gives it ("[" for an array);</li>
 * <li>the messages "name(types)_Request" and "name(types)_Resp" of that compound;</li>
 * <li>an MRTransaction "name(types)" referring to both messages, listed in the transaction
 * category of the class (MRTransactionCategory in the MRCategoryCollection).</li>
 * </ul>
 */
public class MRBeanImportAction extends ProgressInd implements ILaunchAction
{
	protected BaseModel xModel = null;
	protected Element xLaunchElement = null;
	protected Frame xParent = null;
	protected BeanImportDialog xDialog = null;
	/** The message set imported into; null until made for a collection launch */
	protected Element xProject = null;
	protected Vector xMethods = new Vector();

	public void execute(IBaseModel model, Element selected, Frame parent)
	{
		xModel = (BaseModel)model;
		xLaunchElement = selected;
		xParent = parent;
		if (!selected.getTagName().equals("MRProjectCollection"))
			xProject = model.resolveReference(selected);
		xDialog = new BeanImportDialog(this);
		xDialog.setModal(true);
		xDialog.setVisible(true);
	}

	public Frame getParent()
	{
		return xParent;
	}

	/**
	 * The methods of the class, loaded from the search path, by unique name (BeanType).
	 */
	public Hashtable initializeImport(String className, Vector searchPath) throws ClassNotFoundException
	{
		return BeanType.getTypes(new BeanLoader(searchPath).loadClass(className));
	}

	/**
	 * The transaction category of the class in the message set, or null.
	 */
	public Element getTransactionCategory(String className)
	{
		Element coll = getCollection("MRCategoryCollection", false);
		NodeList refs = (coll == null) ? null : coll.getElementsByTagName("MRTransactionCategoryRef");
		for (int i = 0; refs != null && i < refs.getLength(); i++)
		{
			if (((Element)refs.item(i)).getAttribute("title").equals(className))
				return xModel.resolveReference((Element)refs.item(i));
		}
		return null;
	}

	/**
	 * Why the entity may not be changed (locked, not checked out), or null when it may.
	 */
	public String getAvailableMsg(Element entity)
	{
		ToolkitApplication app = ToolkitApplication.getToolkitApplication();
		return (app == null) ? null : app.getLockingMessage(xModel, entity);
	}

	/**
	 * The tag entities the category refers to, by label (the unique name of a method).
	 */
	public Hashtable populateOperationHashtable(Element category, String tag)
	{
		Hashtable ht = new Hashtable();
		NodeList refs = category.getElementsByTagName(tag + "Ref");
		for (int i = 0; i < refs.getLength(); i++)
		{
			Element op = xModel.resolveReference((Element)refs.item(i));
			ht.put(op.getAttribute("xmi.label"), op);
		}
		return ht;
	}

	/**
	 * Imports the methods (BeanType), lists them in the progress dialog and has the views rebuilt.
	 */
	public void processMethods(Vector methods) throws ClassNotFoundException
	{
		xMethods = methods;
		setCurrent(0);
		prepare(PROGRESS__DESC, PROGRESS_DISPLAY, xParent);
		process();
	}

	public void process()
	{
		if (xMethods.isEmpty())
			return;
		String className = ((BeanType)xMethods.firstElement()).getBeanClass().getName();
		try
		{
			if (xProject == null)
				xProject = createProject(className);
			Element category = getTransactionCategory(className);
			if (category == null)
			{
				Element coll = getCollection("MRCategoryCollection", true);
				category = createEntity(coll, "MRTransactionCategory", className);
				setAttribute(category, "Java", "Java Class Name", className);
				xModel.addEntity(coll, category);
			}
			for (int i = 0; i < xMethods.size(); i++)
			{
				BeanType t = (BeanType)xMethods.elementAt(i);
				category.appendChild(xModel.createReference(importMethod(t)));
				setCurrent(i + 1);
				updateMsgList(new GeneralMessage(t.getUniqueName()), false);
			}
			close();
			ToolkitApplication app = ToolkitApplication.getToolkitApplication();
			if (app != null && app.getFrame() != null)
				((BrowserFrame)app.getFrame()).getController().fireLinkEventToAllTools(new XMLNodeEvent(this,
					XMLNodeEvent.CHANGED, "Workspace", xModel.getElementByTagName("Workspace")));
		}
		catch (ToolsModelException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			handleException(e);
		}
	}

	public int getMaxLength()
	{
		return xMethods.size();
	}

	public int getMinLength()
	{
		return 0;
	}

	/**
	 * The operation of one method: its compound, elements, messages and transaction.
	 */
	protected Element importMethod(BeanType t)
	{
		String name = t.getUniqueName();
		Element types = getCollection("MRTypeCollection", true);
		Element compound = createEntity(types, "MRCompound", name + "_type");
		setAttribute(compound, "Java", "Java Class Name", t.getBeanClass().getName());
		addMember(compound, "Object", t.getBeanClass(), null);
		Class[] p = t.getParameterTypes();
		for (int i = 0; i < p.length; i++)
			addMember(compound, "arg_" + i, p[i], "Input");
		if (t.getReturnType() != null)
			addMember(compound, "returns", t.getReturnType(), "Return Value");
		xModel.addEntity(types, compound);

		Element transactions = getCollection("MRTransactionCollection", true);
		Element op = createEntity(transactions, "MRTransaction", name);
		setAttribute(op, "Java", "Java Class Name", t.getBeanClass().getName());
		op.appendChild(xModel.createReference(createMessage(name + "_Request", compound)));
		op.appendChild(xModel.createReference(createMessage(name + "_Resp", compound)));
		xModel.addEntity(transactions, op);
		return op;
	}

	/** A member of the compound referring to a new element of the Java type. */
	protected void addMember(Element compound, String label, Class type, String direction)
	{
		Element elements = getCollection("MRElementCollection", true);
		Element element = createEntity(elements, "MRElement", label);
		setAttribute(element, "History", "Source File", type.getName());
		setAttribute(element, "XML Wire Format", "XML Name", label);
		setAttribute(element, "Java", "Java Class Name", BeanType.getTypeName(type));
		xModel.addEntity(elements, element);

		Element member = xModel.createNode((TXDocument)compound.getOwnerDocument(), "MRTypeMember");
		member.setAttribute("xmi.label", label);
		setAttribute(member, "XML Wire Format", "XML Name", label);
		if (direction != null)
			setAttribute(member, "Adapters", "Parameter Direction", direction);
		member.appendChild(xModel.createReference(element));
		compound.appendChild(member);
	}

	/** A message of the compound, also listed in the workspace's copy of the message set. */
	protected Element createMessage(String label, Element compound)
	{
		Element messages = getCollection("MRMessageCollection", true);
		Element msg = createEntity(messages, "MRMessage", label);
		Element ref = xModel.createReference(compound);
		Element typeRef = (Element)msg.getElementsByTagName("MRCompoundRef").item(0);
		typeRef.setAttribute("href", ref.getAttribute("href"));
		typeRef.setAttribute("title", ref.getAttribute("title"));
		xModel.addEntity(messages, msg);
		Element wksMessages = ((DevelopmentModel)xModel).getWksMessageCollection(xProject);
		if (wksMessages != null)
			wksMessages.appendChild(xModel.createReference(msg));
		return msg;
	}

	/** A new message set for a launch on the message sets, named after the class. */
	protected Element createProject(String className)
	{
		Element project = xModel.createEntity(xLaunchElement, "MRProject");
		project.setAttribute("xmi.label", className.substring(className.lastIndexOf('.') + 1));
		((Element)project.getElementsByTagName("MRProject_level").item(0)).setAttribute("value", "1");
		xModel.add(xLaunchElement, project);
		return project;
	}

	/**
	 * A new tag entity of the collection named label (also its MRBase_identifier), from Java: its
	 * History names the import source.
	 */
	protected Element createEntity(Element collection, String tag, String label)
	{
		Element e = xModel.createEntity(collection, tag);
		e.setAttribute("xmi.label", label);
		NodeList ids = e.getElementsByTagName("MRBase_identifier");
		if (ids.getLength() > 0)
			((Element)ids.item(0)).setAttribute("value", label);
		String source = (xDialog != null) ? xDialog.getSourceFile() : "";
		setAttribute(e, "History", "Source Language", "java");
		setAttribute(e, "History", "Source File", source.length() > 0 ? source : label);
		return e;
	}

	/** The direct child collection of the message set, made when asked and missing; else null. */
	protected Element getCollection(String tag, boolean create)
	{
		if (xProject == null)
			return null;
		for (Node n = xProject.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeName().equals(tag))
				return (Element)n;
		}
		if (!create)
			return null;
		return (Element)xProject.appendChild(xProject.getOwnerDocument().createElement(tag));
	}

	/** Sets the attribute of the element's attribute group, making both when missing. */
	protected void setAttribute(Element e, String group, String name, String value)
	{
		Element g = findLabelled(e, "AttributeGroup", group);
		if (g == null)
		{
			g = (Element)e.appendChild(e.getOwnerDocument().createElement("AttributeGroup"));
			g.setAttribute("xmi.label", group);
		}
		Element a = findLabelled(g, "Attribute", name);
		if (a == null)
		{
			a = (Element)g.appendChild(e.getOwnerDocument().createElement("Attribute"));
			a.setAttribute("xmi.label", name);
		}
		a.setAttribute("value", value);
	}

	/** The direct tag child of the element with this xmi.label, or null. */
	private static Element findLabelled(Element e, String tag, String label)
	{
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeName().equals(tag) && ((Element)n).getAttribute("xmi.label").equals(label))
				return (Element)n;
		}
		return null;
	}
}
