package com.ibm.ivm.tools.model;

import com.ibm.webdav.ResourceFactory;
import com.ibm.webdav.UUID;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * The XML model. The workspace document holds collections of references; the href of a
 * reference names a document of the store, the folder <doc.root>/repository/<name>, as a path
 * "<collectionPath>/<Tag>/<xmi.uuid>". Documents are read on first use and kept, and each
 * document changed through the DOM is written back by save.
 */
public class BaseModel implements IBaseModel, IModelAugmentor, IMessageKey {

	/** The workspace document */
	protected TXDocument m_Document;

	/** Name of the repository folder of the store, e.g. "development" */
	protected String m_RepositoryName;

	/** The store folder, set when the model is loaded */
	protected File m_StoreRoot;

	/** href -> Document, the store documents read or added */
	protected Hashtable m_Documents = new Hashtable();

	/** Document -> href */
	protected Hashtable m_Hrefs = new Hashtable();

	/** hrefs of the documents added since the last load or save */
	protected Vector m_NewDocuments = new Vector();

	/** Document -> Document, the documents changed since the last load or save */
	protected Hashtable m_Changed = new Hashtable();

	/** The team repository, or null when standalone */
	protected IRepository m_Repository = null;

	/** Marks its document changed on any DOM change under it */
	private class ChangeListener implements EventListener {
		private Document m_Doc;

		ChangeListener(Document doc) {
			m_Doc = doc;
		}

		public void handleEvent(Event evt) {
			m_Changed.put(m_Doc, m_Doc);
		}
	}

	public BaseModel(String repositoryName) {
		m_RepositoryName = repositoryName;
		loadEmptyModel();
	}

	/** The store folder: <doc.root>/repository/<repository name>. */
	protected File getStoreRoot() {
		String docRoot = ResourceFactory.properties.getProperty("doc.root"); //$NON-NLS-1$
		return new File(new File(docRoot, "repository"), m_RepositoryName); //$NON-NLS-1$
	}

	/** The templates of the entities, a document whose root holds one element per tag; none here. */
	protected Document getTemplates() {
		return null;
	}

	/** The collection path of a new tag entity put in the collection, or null. */
	protected String getCollectionPath(Element collection, String tag) {
		if (collection == null)
			return null;
		if (collection.hasAttribute("collectionPath")) //$NON-NLS-1$
			return collection.getAttribute("collectionPath"); //$NON-NLS-1$
		Element root = collection.getOwnerDocument().getDocumentElement();
		if (root != null && isIdentifiableElement(root) && root.hasAttribute("collectionPath")) //$NON-NLS-1$
			return root.getAttribute("collectionPath") + "/" + root.getAttribute("xmi.uuid"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return null;
	}

	/** Forget all documents and start from this workspace document. */
	protected void reset(TXDocument workspace) {
		m_Document = workspace;
		m_StoreRoot = getStoreRoot();
		m_Documents.clear();
		m_Hrefs.clear();
		m_NewDocuments.removeAllElements();
		listen(workspace);
		m_Changed.clear();
		openRepository();
	}

	/**
	 * Team mode when the store settings name a shared store folder ("team.root"): its
	 * repository/<name> folder is the team repository, the model's store the private one.
	 */
	protected void openRepository() {
		String team = ResourceFactory.properties.getProperty("team.root"); //$NON-NLS-1$
		m_Repository = null;
		if (team == null || team.length() == 0)
			return;
		Repository r = new Repository(1);
		try {
			r.setTeamServer(m_StoreRoot.toURI().toURL(),
					new File(new File(team, "repository"), m_RepositoryName).toURI().toURL()); //$NON-NLS-1$
		} catch (java.net.MalformedURLException e) {
			throw new ToolsModelException(e.getMessage());
		}
		m_Repository = r;
	}

	/** The repositories: the team ones, or a standalone one over the store. */
	public Repository getRepository() {
		if (m_Repository instanceof Repository)
			return (Repository) m_Repository;
		Repository r = new Repository(0);
		try {
			r.setServer(m_StoreRoot.toURI().toURL());
		} catch (java.net.MalformedURLException e) {
			throw new ToolsModelException(e.getMessage());
		}
		return r;
	}

	/** Forget the document of the href (and its changes): it is read again on next use. */
	public void forgetDocument(String href) {
		Object doc = m_Documents.remove(href);
		if (doc != null) {
			m_Hrefs.remove(doc);
			m_Changed.remove(doc);
		}
		m_NewDocuments.removeElement(href);
	}

	/** The href of the store document holding the element (or a reference's href); null if none. */
	public String getDocumentHref(Element e) {
		if (ToolsModelUtil.isReference(e))
			return e.getAttribute("href"); //$NON-NLS-1$
		return (String) m_Hrefs.get(e.getOwnerDocument());
	}

	/** The store collection of new tag entities put in the collection: "<collectionPath>/<tag>". */
	public String getStorePath(Element collection, String tag) {
		String path = getCollectionPath(collection, tag);
		return path == null ? tag : path + "/" + tag; //$NON-NLS-1$
	}

	protected void listen(Document doc) {
		((EventTarget) doc).addEventListener("DOMSubtreeModified", new ChangeListener(doc), true); //$NON-NLS-1$
	}

	protected void register(Document doc, String href) {
		m_Documents.put(href, doc);
		m_Hrefs.put(doc, href);
		listen(doc);
	}

	public void loadEmptyModel() {
		TXDocument doc = new TXDocument();
		doc.appendChild(createNode(doc, "Workspace")); //$NON-NLS-1$
		reset(doc);
	}

	public void load(File workspace) {
		reset(ToolsModelUtil.readDocument(workspace));
	}

	public void save(File workspace) {
		ToolsModelUtil.writeDocument(m_Document, workspace);
		Enumeration e = m_Changed.keys();
		while (e.hasMoreElements()) {
			Document doc = (Document) e.nextElement();
			String href = (String) m_Hrefs.get(doc);
			if (href != null && doc.getDocumentElement() != null)
				ToolsModelUtil.writeDocument(doc, new File(m_StoreRoot, href));
		}
		m_Changed.clear();
		m_NewDocuments.removeAllElements();
	}

	public boolean hasChanged() {
		return !m_Changed.isEmpty();
	}

	/**
	 * The store document of an href, read on first use. A document missing from the store gives a
	 * ToolsModelException (C3ML0030).
	 */
	public Document getDocument(String href) {
		Document doc = (Document) m_Documents.get(href);
		if (doc == null) {
			File f = new File(m_StoreRoot, href);
			if (!f.isFile() && m_Repository instanceof Repository
					&& getRepository().documentExists(collectionOf(href), new XLink(href))) {
				doc = getRepository().readDocument(collectionOf(href), new XLink(href), null, null).getOwnerDocument();
				register(doc, href);
				return doc;
			}
			if (!f.isFile())
				throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0030", //$NON-NLS-1$
						href, m_StoreRoot.getPath()));
			doc = ToolsModelUtil.readDocument(f);
			register(doc, href);
		}
		return doc;
	}

	public Element resolveReference(Element ref) {
		if (ref == null || !ToolsModelUtil.isReference(ref))
			return ref;
		return getDocument(ref.getAttribute("href")).getDocumentElement(); //$NON-NLS-1$
	}

	/** The href of an entity: where its document was read or added, else collectionPath/Tag/uuid. */
	public String getHref(Element entity) {
		if (entity.getOwnerDocument().getDocumentElement() == entity) {
			String href = (String) m_Hrefs.get(entity.getOwnerDocument());
			if (href != null)
				return href;
		}
		String path = entity.getAttribute("collectionPath"); //$NON-NLS-1$
		String href = entity.getTagName() + "/" + entity.getAttribute("xmi.uuid"); //$NON-NLS-1$ //$NON-NLS-2$
		return path.length() == 0 ? href : path + "/" + href; //$NON-NLS-1$
	}

	public Element createReference(Element entity) {
		if (ToolsModelUtil.isReference(entity))
			return (Element) m_Document.importNode(entity, false);
		Element ref = m_Document.createElement(entity.getTagName() + "Ref"); //$NON-NLS-1$
		ref.setAttribute("href", getHref(entity)); //$NON-NLS-1$
		ref.setAttribute("title", entity.getAttribute("xmi.label")); //$NON-NLS-1$ //$NON-NLS-2$
		if (entity.hasAttribute("icon")) //$NON-NLS-1$
			ref.setAttribute("icon", entity.getAttribute("icon")); //$NON-NLS-1$ //$NON-NLS-2$
		return ref;
	}

	/**
	 * A reference not yet pointing anywhere (the caller sets its href): "<tag>Ref" with the icon
	 * and title; label is the display name used while the title is empty.
	 */
	public Element createReference(String tag, String icon, String title, String label) {
		Element ref = m_Document.createElement(tag + "Ref"); //$NON-NLS-1$
		ref.setAttribute("icon", icon); //$NON-NLS-1$
		ref.setAttribute("title", (title == null || title.length() == 0) ? label : title); //$NON-NLS-1$
		return ref;
	}

	public Element createNode(TXDocument doc, String tag) {
		Element template = null;
		Document templates = getTemplates();
		if (templates != null) {
			for (Node n = templates.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag)) {
					template = (Element) n;
					break;
				}
		}
		if (template == null)
			return doc.createElement(tag);
		Element e = (Element) doc.importNode(template, true);
		NodeList ids = e.getElementsByTagName("*"); //$NON-NLS-1$
		newIdentity(e);
		for (int i = 0; i < ids.getLength(); i++)
			newIdentity((Element) ids.item(i));
		return e;
	}

	/** An element whose template gives an empty xmi.uuid gets a new one. */
	private void newIdentity(Element e) {
		if (e.hasAttribute("xmi.uuid") && e.getAttribute("xmi.uuid").length() == 0) //$NON-NLS-1$ //$NON-NLS-2$
			e.setAttribute("xmi.uuid", new UUID().toString()); //$NON-NLS-1$
	}

	/**
	 * A new tag entity, the root of a new document, for the collection: from its template, with a
	 * new xmi.uuid and the collection's path. It joins the model by addEntity.
	 */
	public Element createEntity(Element collection, String tag) {
		TXDocument doc = new TXDocument();
		Element e = createNode(doc, tag);
		doc.appendChild(e);
		if (e.getAttribute("xmi.uuid").length() == 0) //$NON-NLS-1$
			e.setAttribute("xmi.uuid", new UUID().toString()); //$NON-NLS-1$
		String path = getCollectionPath(collection, tag);
		if (path != null)
			e.setAttribute("collectionPath", path); //$NON-NLS-1$
		return e;
	}

	/** A copy of the entity as a new entity of the collection, with a new xmi.uuid. */
	public Element cloneEntity(Element collection, Element entity) {
		TXDocument doc = new TXDocument();
		Element e = (Element) doc.importNode(entity, true);
		doc.appendChild(e);
		e.setAttribute("xmi.uuid", new UUID().toString()); //$NON-NLS-1$
		String path = getCollectionPath(collection, e.getTagName());
		if (path != null)
			e.setAttribute("collectionPath", path); //$NON-NLS-1$
		return e;
	}

	/**
	 * Put the entity's document in the store at its href (a new document is written by the next
	 * save) and a reference to it in the collection, once.
	 */
	public void addEntity(Element collection, Element entity) {
		String href = getHref(entity);
		Document doc = entity.getOwnerDocument();
		if (m_Documents.get(href) == null) {
			if (doc.getDocumentElement() != entity) {
				doc = new TXDocument();
				doc.appendChild(doc.importNode(entity, true));
			}
			register(doc, href);
			m_NewDocuments.addElement(href);
			m_Changed.put(doc, doc);
		}
		if (collection != null && findReference(collection, href) == null)
			collection.appendChild(createReference(entity));
	}

	/** Append the child (of any document) to the parent. */
	public void add(Element parent, Element child) {
		parent.appendChild(child);
	}

	/** The child reference of the parent with this href, or null. */
	protected Element findReference(Element parent, String href) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && ToolsModelUtil.isReference((Element) n)
					&& href.equals(((Element) n).getAttribute("href"))) //$NON-NLS-1$
				return (Element) n;
		return null;
	}

	private static String entityTag(String tag) {
		return tag.endsWith("Ref") ? tag.substring(0, tag.length() - 3) : tag; //$NON-NLS-1$
	}

	/** References to the tag documents added since the last load or save. */
	public ElementVector getNewDocReferences(String tag) {
		ElementVector v = new ElementVector();
		for (int i = 0; i < m_NewDocuments.size(); i++) {
			Element root = getDocument((String) m_NewDocuments.elementAt(i)).getDocumentElement();
			if (root.getTagName().equals(entityTag(tag)))
				v.append(createReference(root));
		}
		return v;
	}

	public ElementVector getOnServerDocReferences(String collection, String tag) {
		ElementVector v = new ElementVector();
		String[] names = new File(m_StoreRoot, collection).list();
		if (names == null)
			return v;
		java.util.Arrays.sort(names);
		for (int i = 0; i < names.length; i++) {
			String href = collection + "/" + names[i]; //$NON-NLS-1$
			if (names[i].endsWith(".wdp") || !new File(m_StoreRoot, href).isFile()) //$NON-NLS-1$
				continue;
			Element root = getDocument(href).getDocumentElement();
			if (root.getTagName().equals(entityTag(tag)))
				v.append(createReference(root));
		}
		return v;
	}

	public ElementVector getElementsByTagName(String tag) {
		ElementVector v = new ElementVector();
		NodeList nl = m_Document.getElementsByTagName(tag);
		for (int i = 0; i < nl.getLength(); i++)
			v.append((Element) nl.item(i));
		return v;
	}

	public Element getElementByTagName(String tag) {
		return (Element) m_Document.getElementsByTagName(tag).item(0);
	}

	/** The entity's "<x>TypeRef" child, or null. */
	public Element getTypeReference(Element entity) {
		for (Node n = entity.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().endsWith("TypeRef") //$NON-NLS-1$
					&& ToolsModelUtil.isReference((Element) n))
				return (Element) n;
		return null;
	}

	public Element getType(Element entity) {
		Element ref = getTypeReference(entity);
		return ref == null ? null : resolveReference(ref);
	}

	public String getElementDisplayName(Element e) {
		String name = ToolsModelUtil.isReference(e) ? e.getAttribute("title") : e.getAttribute("xmi.label"); //$NON-NLS-1$ //$NON-NLS-2$
		if (name.length() == 0 && ToolsModelUtil.isReference(e))
			name = resolveReference(e).getAttribute("xmi.label"); //$NON-NLS-1$
		return name.length() > 0 ? name : TagNamesBundle.getInstance().getString(e.getTagName());
	}

	public boolean hasAttributes(Element e) {
		return resolveReference(e).getElementsByTagName("AttributeGroup").getLength() > 0; //$NON-NLS-1$
	}

	public boolean hasDuplicateName(Element parent, String tag, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element c = (Element) n;
			boolean same = ToolsModelUtil.isReference(c) ? ToolsModelUtil.getEntityFromReference(c).equals(tag)
					: c.getTagName().equals(tag);
			if (same && getElementDisplayName(c).equals(name))
				return true;
		}
		return false;
	}

	public boolean isIdentifiableElement(Element e) {
		return e != null && e.getAttribute("xmi.uuid").length() > 0; //$NON-NLS-1$
	}

	public boolean isUsingWebRepository() {
		return m_Repository != null;
	}

	/** The repository collection of a reference's document: its href less the last part. */
	public static String collectionOf(String href) {
		return href.lastIndexOf('/') < 0 ? "" : href.substring(0, href.lastIndexOf('/')); //$NON-NLS-1$
	}

	private String hrefOf(Element e) {
		return ToolsModelUtil.isReference(e) ? e.getAttribute("href") : getHref(e); //$NON-NLS-1$
	}

	public boolean isEntityEditable(Element e) {
		if (m_Repository == null)
			return true;
		String href = hrefOf(e);
		if (m_NewDocuments.contains(href))
			return true;
		return m_Repository.isDocumentEditable(collectionOf(href), new XLink(href));
	}

	public boolean isLocked(Element e) {
		if (m_Repository == null)
			return false;
		String href = hrefOf(e);
		return m_Repository.isDocumentLocked(collectionOf(href), new XLink(href));
	}

	public String[] getLockingUser(Element e) {
		if (m_Repository == null)
			return new String[] { "", "" }; //$NON-NLS-1$ //$NON-NLS-2$
		String href = hrefOf(e);
		return m_Repository.getLockingUser(collectionOf(href), new XLink(href), resolveReference(e));
	}
}
