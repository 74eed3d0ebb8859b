package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivm.tools.app.C3MLBaseMenuData;
import com.ibm.ivm.tools.app.C3MLBaseToolbarData;
import com.ibm.ivm.tools.app.C3MLMenuContribution;
import com.ibm.ivm.tools.app.C3MLToolBarContribution;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.tree.AbstractInOutTagFilter;
import com.ibm.ivm.tools.tree.BaseTreeView;
import com.ibm.mqao.mqab.app.DevelopmentViewToolbarData;

import java.util.Vector;

import javax.swing.JTree;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The messages view: the message sets of the workspace. A message, element or compound
 * reference opens into the structure of what it refers to (the member elements of its type) and
 * into the attribute groups of the layers the view settings turn on.
 */
public class MessagesView extends BaseTreeView implements MRConstants, IMRPropertyConstants
{
	/** the layer settings the tree was built with */
	protected String m_layerState = "";

	public MessagesView()
	{
		super();
		fTreeFilter = new MessagesViewFilter();
	}

	protected Element getRootElement()
	{
		IBaseModel model = getModel();
		return (model != null) ? model.getElementByTagName("Workspace") : null;
	}

	public void customize()
	{
		super.customize();
		((JTree)tree).setRootVisible(false);
		((JTree)tree).setShowsRootHandles(true);
	}

	//------------------------------------------------------------------------
	// Layers
	//------------------------------------------------------------------------
	/**
	 * Is an attribute group shown: XML Wire Format, Adapters, the language groups (Java, C) and
	 * History follow their layer setting; other groups are always shown.
	 */
	public boolean isGroupShown(String groupLabel)
	{
		MessagesViewSettings s = MessagesViewSettings.getInstance();
		if (groupLabel.equals(XML_WIRE_FORMAT_GROUP))
			return s.isXMLLayer();
		if (groupLabel.equals(ADAPTERS_GROUP))
			return s.isAdaptersLayer();
		if (groupLabel.equals(JAVA_GROUP) || groupLabel.equals(C_GROUP))
			return s.isLanguageLayer();
		if (groupLabel.equals(HISTORY_GROUP))
			return s.isHistoryLayer();
		return true;
	}

	protected String getLayerState()
	{
		MessagesViewSettings s = MessagesViewSettings.getInstance();
		return "" + s.isXMLLayer() + s.isAdaptersLayer() + s.isLanguageLayer() + s.isHistoryLayer();
	}

	public void refresh()
	{
		m_layerState = getLayerState();
		super.refresh();
	}

	/** A layer setting changed since the tree was built: rebuild it before telling the others. */
	public void fireLinkEvent(LinkEvent event)
	{
		if (!m_layerState.equals(getLayerState()))
			refresh();
		super.fireLinkEvent(event);
	}

	//------------------------------------------------------------------------
	// Tree content
	//------------------------------------------------------------------------
	/**
	 * A reference opens into the entity it refers to: its collections (of a message set), the
	 * members of its type (of a message, element or compound) and its attribute groups.
	 */
	protected Vector getChildElements(Element parent)
	{
		if (!ToolsModelUtil.isReference(parent))
			return super.getChildElements(parent);
		Vector v = new Vector();
		IBaseModel model = getModel();
		Element entity = resolve(model, parent);
		if (entity == null)
			return v;
		for (Node n = entity.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element))
				continue;
			Element c = (Element)n;
			if (c.getTagName().equals(MR_COMPOUND_REF))
			{
				// the type of a message or element: its members
				Element type = resolve(model, c);
				if (type != null)
					addMembers(type, v);
			}
			else if (c.getTagName().equals(MR_TYPE_MEMBER))
				addMembers(c, v);
			else if (c.getTagName().equals(ATTRIBUTE_GROUP_TAG) || c.getTagName().endsWith("Collection"))
				v.addElement(c);
		}
		for (int i = v.size() - 1; i >= 0; i--)
		{
			if (!fTreeFilter.isNodeIncluded(model, (Element)v.elementAt(i)))
				v.removeElementAt(i);
		}
		return v;
	}

	/** The entity of a reference; null if its document cannot be read. */
	protected Element resolve(IBaseModel model, Element ref)
	{
		try
		{
			Element entity = model.resolveReference(ref);
			return (entity != ref) ? entity : null;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/** The element and compound references of the members of a compound (or of one member). */
	protected void addMembers(Element compound, Vector v)
	{
		for (Node n = compound.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element))
				continue;
			String tag = ((Element)n).getTagName();
			if (tag.equals(MR_TYPE_MEMBER))
				addMembers((Element)n, v);
			else if (tag.equals(MR_ELEMENT_REF) || tag.equals(MR_COMPOUND_REF))
				v.addElement(n);
		}
	}

	protected String getNodeText(Element el)
	{
		if (el.getTagName().equals(ATTRIBUTE_TAG))
			return el.getAttribute("xmi.label") + " = " + el.getAttribute("value");
		return super.getNodeText(el);
	}

	/** Shows the message set tags, the attribute groups of the layers that are on and their attributes. */
	public class MessagesViewFilter extends AbstractInOutTagFilter
	{
		public int getFilterType()
		{
			return INCLUDE;
		}

		public String[] getFilterTags()
		{
			return new String[]
				{ "MRProjectCollection", "MRWksProject", "MRProjectRef",
				  "MRMessageCollection", "MRMessageRef",
				  "MRElementCollection", "MRElementRef",
				  "MRTypeCollection", "MRCompoundRef", "MRSimpleRef",
				  "MRValidValueCollection", "MRValidValueRef",
				  "MRCategoryCollection", "MRMessageCategoryRef", "MRTransactionCategoryRef",
				  "MRTransactionCollection", "MRTransactionRef",
				  "MRContextTagCollection", "MRContextTagRef",
				  "MRLengthCollection", "MRLengthRef",
				  ATTRIBUTE_GROUP_TAG, ATTRIBUTE_TAG };
		}

		public boolean isNodeIncluded(IBaseModel model, Element el)
		{
			if (el.getTagName().equals(ATTRIBUTE_GROUP_TAG) && !isGroupShown(el.getAttribute("xmi.label")))
				return false;
			return super.isNodeIncluded(model, el);
		}

		public boolean allowsChildren(IBaseModel model, Element el)
		{
			String tag = el.getTagName();
			return tag.equals("Workspace") || tag.endsWith("Collection") || tag.equals(MR_WKS_PROJECT)
				|| tag.equals(MR_PROJECT_REF) || tag.equals(MR_MESSAGE_REF) || tag.equals(MR_ELEMENT_REF) || tag.equals(MR_COMPOUND_REF)
				|| tag.equals(ATTRIBUTE_GROUP_TAG);
		}
	}

	//------------------------------------------------------------------------
	// Menus
	//------------------------------------------------------------------------
	public C3MLMenuContribution createMenuContribution()
	{
		return new C3MLMenuContribution(this)
		{
			protected C3MLBaseMenuData createSelectedMenuData()
			{
				return new MRSelectedMenuData(m_Tool);
			}

			protected C3MLBaseMenuData createViewMenuData()
			{
				return new MRViewMenuData(m_Tool);
			}
		};
	}

	public C3MLToolBarContribution createToolBarContribution()
	{
		return new C3MLToolBarContribution(this)
		{
			protected C3MLBaseToolbarData createViewToolbarData()
			{
				return new DevelopmentViewToolbarData(m_Tool);
			}
		};
	}

	public MenuData createPopupMenuData(Element treeItem)
	{
		return new MRSelectedMenuData(this);
	}
}
