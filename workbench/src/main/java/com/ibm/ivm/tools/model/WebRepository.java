/*
 * Keeps each repository document as an XML file under a root folder taken from the URL, with a
 * ".wdp" properties file beside it that holds label, icon and the lockedBy user. Files are read
 * and written through ToolsModelUtil, which turns I/O and parse failures into ToolsModelException.
 * Every write stores the whole XML document, then merges its properties file, so the lock lives in
 * the properties and not in the XML. Checkin and checkout first refuse a document locked by
 * another user, then clear or set lockedBy. Reference lookups walk the root folder recursively and
 * ask the model to build a reference for each matching document root.
 */
package com.ibm.ivm.tools.model;

import com.ibm.webdav.ResourceCollection;
import com.ibm.webdav.ResourceCollectionP;
import com.ibm.webdav.ResourceFactory;
import com.ibm.webdav.WebDAVException;
import com.ibm.xml.parser.DTD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One repository of Documents kept in a folder of the store (by default
 * <doc.root>/repository): a Document is the file "<collection>/<id>", its properties (label,
 * icon, lockedBy) the file beside it with ".wdp" added.
 */
public class WebRepository {

	/**
	 * getRoot uses only the path part of this URL, so documents always resolve to local files
	 * under that path.
	 */
	protected URL m_URL;
	/**
	 * The name stored as lockedBy and compared with stored locks; it starts as the system user
	 * name and setAuthentication replaces it.
	 */
	protected String m_User = System.getProperty("user.name"); //$NON-NLS-1$
	/**
	 * When true, each write and delete prints the file path to standard output.
	 */
	protected boolean m_Report;

	public WebRepository(boolean report) {
		m_Report = report;
		try {
			// doc.root comes from the WebDAV ResourceFactory properties; a doc.root of "/data"
			// gives the URL of the folder /data/repository.
			m_URL = new File(ResourceFactory.properties.getProperty("doc.root"), "repository").toURI().toURL(); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (MalformedURLException e) {
			throw new ToolsModelException(e.getMessage());
		}
	}

	public URL getURL() {
		return m_URL;
	}

	public void setServer(URL url) throws MalformedURLException {
		m_URL = url;
	}

	public void setAuthentication(String user, String password) {
		// The password is dropped; only the user name is kept, for lock checks.
		m_User = user;
	}

	protected File getRoot() {
		try {
			// Going through toURI decodes escapes such as %20 in the path; the fallback keeps the
			// raw URL path.
			return new File(m_URL.toURI().getPath());
		} catch (URISyntaxException e) {
			return new File(m_URL.getPath());
		}
	}

	protected File getFile(String repository, XLink xlink) {
		// Example: repository "MRM/MRProject" and id "p1" give the file <root>/MRM/MRProject/p1.
		return new File(new File(getRoot(), repository), xlink.getID());
	}

	protected Properties readProperties(File doc) {
		Properties p = new Properties();
		// The suffix is added to the full document path, so the properties of "p1" are in
		// "p1.wdp".
		File f = new File(doc.getPath() + ".wdp"); //$NON-NLS-1$
		// With no properties file the set stays empty, so lockOf returns "" and the document
		// counts as unlocked.
		if (f.isFile()) {
			try {
				InputStream in = new FileInputStream(f);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0031", f.getPath(), e.getMessage())); //$NON-NLS-1$
			}
		}
		return p;
	}

	protected void writeProperties(File doc, Properties p) {
		File f = new File(doc.getPath() + ".wdp"); //$NON-NLS-1$
		try {
			// Creates the collection folder, which checkout needs when it locks a document that
			// has not been written yet.
			f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			try {
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0032", f.getPath(), e.getMessage())); //$NON-NLS-1$
		}
	}

	protected void write(File f, Element userDocument, ResourceProperties rp, String lockedBy) {
		if (m_Report)
			System.out.println("WebRepository: write " + f); //$NON-NLS-1$
		// The element's whole owner document is written, not just the element.
		ToolsModelUtil.writeDocument(userDocument.getOwnerDocument(), f);
		// Existing properties are read first so that keys not set here keep their values.
		Properties p = readProperties(f);
		if (rp != null) {
			// String.valueOf stores the text "null" when the label or icon is null.
			p.setProperty("label", String.valueOf(rp.getLabel())); //$NON-NLS-1$
			p.setProperty("icon", String.valueOf(rp.getIcon())); //$NON-NLS-1$
		}
		// A null lockedBy clears the lock; writeDocument and checkin depend on this to leave the
		// document unlocked.
		if (lockedBy == null)
			p.remove("lockedBy"); //$NON-NLS-1$
		else
			p.setProperty("lockedBy", lockedBy); //$NON-NLS-1$
		writeProperties(f, p);
	}

	protected String lockOf(String repository, XLink xlink) {
		// An empty string means the document is not locked.
		return readProperties(getFile(repository, xlink)).getProperty("lockedBy", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean documentExists(String repository, XLink xlink) {
		return getFile(repository, xlink).isFile();
	}

	public boolean isCollectionInstalled(String repository) {
		return new File(getRoot(), repository).isDirectory();
	}

	public Element readDocument(String repository, XLink xlink, String docName, String docID) {
		File f = getFile(repository, xlink);
		if (!f.isFile())
			throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0030", //$NON-NLS-1$
					repository + "/" + xlink.getID(), getRoot().getPath())); //$NON-NLS-1$
		return ToolsModelUtil.readDocument(f).getDocumentElement();
	}

	public void readTestDocument(XLink xlink) {
		// The href is taken relative to the root; the parsed document is not kept, so this only
		// shows whether the file reads as XML.
		ToolsModelUtil.readDocument(new File(getRoot(), xlink.getHref()));
	}

	public void writeDocument(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		write(getFile(repository, xlink), userDocument, resourceProperties, null);
	}

	public void writeDocument(String repository, String label, Element userDocument) {
		// The label is used as the document id.
		write(getFile(repository, new XLink(label)), userDocument, null, null);
	}

	public void writeLockedDocument(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		write(getFile(repository, xlink), userDocument, resourceProperties, m_User);
	}

	public void replaceDocument(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		String lock = lockOf(repository, xlink);
		// Keeps the current lock, whoever holds it, rather than clearing it or taking it over.
		write(getFile(repository, xlink), userDocument, resourceProperties, lock.length() == 0 ? null : lock);
	}

	public void deleteDocument(String repository, XLink xlink, Element userDocument) {
		File f = getFile(repository, xlink);
		if (m_Report)
			System.out.println("WebRepository: delete " + f); //$NON-NLS-1$
		// Neither deletion's result is checked, so a missing document or properties file goes
		// unreported.
		f.delete();
		new File(f.getPath() + ".wdp").delete(); //$NON-NLS-1$
	}

	/** A document locked by another user is refused (C3ML0034). */
	protected void checkNotLockedByOther(String repository, XLink xlink) {
		String lock = lockOf(repository, xlink);
		// A lock held by this same user passes.
		if (lock.length() > 0 && !lock.equals(m_User))
			throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0034", //$NON-NLS-1$
					xlink.getHref(), lock));
	}

	/** Write the document unlocked; a document locked by another user is refused. */
	public void checkin(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		checkNotLockedByOther(repository, xlink);
		write(getFile(repository, xlink), userDocument, resourceProperties, null);
	}

	/** Lock the document for this user and return its stored root (or the given one if new). */
	public Element checkout(String repository, XLink xlink, Element userDocument) {
		checkNotLockedByOther(repository, xlink);
		File f = getFile(repository, xlink);
		// A stored file wins over userDocument, so the caller gets the stored content.
		Element root = f.isFile() ? ToolsModelUtil.readDocument(f).getDocumentElement() : userDocument;
		Properties p = readProperties(f);
		p.setProperty("lockedBy", m_User); //$NON-NLS-1$
		writeProperties(f, p);
		return root;
	}

	public void unlockDocument(String repository, XLink xlink) {
		File f = getFile(repository, xlink);
		Properties p = readProperties(f);
		p.remove("lockedBy"); //$NON-NLS-1$
		writeProperties(f, p);
	}

	public boolean isDocumentLocked(String repository, XLink xlink) {
		return lockOf(repository, xlink).length() > 0;
	}

	public boolean isDocumentLockedByMe(String repository, XLink xlink) {
		return lockOf(repository, xlink).equals(m_User);
	}

	public String[] getLockingUser(String repository, XLink xl, Element doc) {
		String lock = lockOf(repository, xl);
		// Id and presentation name are both the stored lock, or both "" when unlocked.
		return new String[] { lock, lock };
	}

	/** "locked" or "checkedin" for a stored document, "new" for one not stored. */
	public String getVersionStatus(String repository, XLink xlink) {
		if (!documentExists(repository, xlink))
			return "new"; //$NON-NLS-1$
		return isDocumentLocked(repository, xlink) ? "locked" : "checkedin"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The properties stored with the document whose path is given. */
	public Hashtable getDocumentProperties(String docRepository, boolean isDeletable) {
		// docRepository is a path below the root, such as "MRM/MRProject/p1", and its ".wdp" file
		// is read.
		Hashtable h = new Hashtable(readProperties(new File(getRoot(), docRepository)));
		if (isDeletable)
			h.put("deletable", String.valueOf(!h.containsKey("lockedBy"))); //$NON-NLS-1$ //$NON-NLS-2$
		return h;
	}

	public ResourceProperties getDocumentProperties(XLink xlink, boolean isDeletable) {
		Properties p = readProperties(new File(getRoot(), xlink.getHref()));
		// The label falls back to the document id; other stored properties, lockedBy among them,
		// are not returned.
		return new ResourceProperties(xlink, p.getProperty("label", xlink.getID()), //$NON-NLS-1$
				p.getProperty("icon"), null); //$NON-NLS-1$
	}

	public ResourceCollection getResourceCollection(String repository) {
		try {
			// The name is resolved against m_URL as a relative URL, so without a trailing slash on
			// m_URL its last segment is replaced.
			return new ResourceCollectionP(new URL(m_URL, repository));
		} catch (WebDAVException e) {
			throw WebRepositoryException.createException(e, repository);
		} catch (MalformedURLException e) {
			throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0015", repository, e.getMessage())); //$NON-NLS-1$
		}
	}

	/** References to every stored document whose root has the tag (and id, when given). */
	protected ElementVector findReferences(IBaseModel refModel, File dir, String rootName, String rootID,
			ElementVector found) {
		String[] names = dir.list();
		// dir.list gives null for a folder it cannot read, and the loop then does nothing.
		for (int i = 0; names != null && i < names.length; i++) {
			File f = new File(dir, names[i]);
			if (f.isDirectory()) {
				findReferences(refModel, f, rootName, rootID, found);
			} else if (!names[i].endsWith(".wdp")) { //$NON-NLS-1$
				Element root = ToolsModelUtil.readDocument(f).getDocumentElement();
				// A null rootName or rootID matches any root.
				if ((rootName == null || root.getTagName().equals(rootName))
						&& (rootID == null || rootID.equals(root.getAttribute("xmi.uuid")))) //$NON-NLS-1$
					found.append(refModel.createReference(root));
			}
		}
		return found;
	}

	public ElementVector getAllLocalDocumentReferences(IBaseModel refModel) {
		return findReferences(refModel, getRoot(), null, null, new ElementVector());
	}

	public ElementVector getLocalDocumentReferences(IBaseModel refModel, DTD dtd, String rootName,
			String rootID) {
		// Local and shared lookups search the same root folder with the same filters.
		return findReferences(refModel, getRoot(), rootName, rootID, new ElementVector());
	}

	public ElementVector getSharedDocumentReferences(IBaseModel refModel, DTD dtd, String rootName,
			String rootID) {
		return findReferences(refModel, getRoot(), rootName, rootID, new ElementVector());
	}
}
