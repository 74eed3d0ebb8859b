package com.ibm.ivm.tools.model;

import com.ibm.webdav.CollectionMember;
import com.ibm.webdav.Resource;
import com.ibm.webdav.ResourceCollection;
import com.ibm.webdav.ResourceCollectionP;
import com.ibm.webdav.WebDAVException;
import com.ibm.xml.parser.DTD;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.NotBoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Class containing Repositories and methods for administering them
 */
public class Repository implements IRepository, IMessageKey {

	/** The copyright statement */
	private static final String copyright = "Licensed Material - Property of Example Corp \nExample Integrator"
			+ " Version 2.0.1 - 5648-C63 \n(C) Copyright Example Corp. 2000"
			+ " - All Rights Reserved. \nUS Government Users Restricted Rights"
			+ " - Use, duplication or disclosure \nrestricted by GSA ADP"
			+ " Schedule Contract with Example Corp.";

	/** The execution mode */
	protected int m_Mode;

	/** The repository containing Resources reserved for the local modeler to work with */
	protected WebRepository m_PrivateRepository;

	/** The repository representing the mapping team enviroment */
	protected WebRepository m_TeamRepository;

	/** Default constructor. Prevents instantiation of the class without giving a mode. */
	@SuppressWarnings("unused")
	private Repository() {
	}

	/**
	 * Set development mode.
	 * <p>
	 * @param mode Repository mode: 0 for standalone, 1 for team
	 */
	public Repository(int mode) {
		// Reporting is off by default. The flag is only forwarded to each WebRepository that the
		// two-argument constructor creates.
		this(mode, false);
	}

	/**
	 * Set up an instance ready to work with one or two repositories.
	 * <p>
	 * @param mode Repository mode: 0 for standalone, 1 for team
	 * @param report flag passed on to each WebRepository
	 */
	public Repository(int mode, boolean report) {
		// Mode 1 creates a team and a private repository, and mode 0 only a private one. Any other
		// value leaves both null: the mode switches below then fall through to their default
		// results (false, null or no action), while methods that use a repository without a switch
		// throw NullPointerException.
		m_Mode = mode;
		switch (m_Mode) {
		case 1:
			m_TeamRepository = new WebRepository(report);
			m_PrivateRepository = new WebRepository(report);
			break;
		case 0:
			m_PrivateRepository = new WebRepository(report);
			break;
		}
	}

	/**
	 * Check this Document in to the team server and delete the local copy.
	 * <p>
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param userDocument The resource to be checked in.
	 * @param resourceProperties The info to be stored with the Document
	 */
	public void checkin(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		// The team check-in runs first, and the local copy is deleted only after it returns, so a
		// failing check-in leaves the local copy in place. Mode 0 has no team server and always
		// throws.
		switch (m_Mode) {
		case 1:
			m_TeamRepository.checkin(repository, xlink, userDocument, resourceProperties);
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, userDocument);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages
					.getString("C3ML0005", getClass().getName() + ".checkin"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Checks resources in a collection.
	 * @param col The collection to check in
	 */
	protected void checkinCollection(String col) {
		// Walks the private collection depth first and moves each document to the team server.
		// This needs mode 1, because m_TeamRepository is null otherwise. A path that is not a
		// collection or does not exist is skipped without error.
		ModelMessages messages = ModelMessages.getInstance();
		try {
			ResourceCollection rc = m_PrivateRepository.getResourceCollection(col);
			if (rc.isCollection()) {
				Vector<?> members = null;
				if (rc.exists()) {
					members = rc.getMembers();
					for (int j = 0; j < members.size(); j++) {
						CollectionMember cm = (CollectionMember) members.elementAt(j);
						Resource res = cm.getResource();
						if (res.isCollection()) {
							String collName = cm.getName();
							// Drops the last character of a sub-collection's member name before
							// joining it to the path, e.g. "maps/" becomes "maps" and the walk
							// recurses on col + "/maps". An empty name would throw
							// StringIndexOutOfBoundsException.
							collName = collName.substring(0, collName.length() - 1);
							checkinCollection(col + "/" + collName); // $NON-NLS-1$
						}
						else { // doc
							String docName = cm.getName();
							// Each document is read from the private repository, checked in on the
							// team server with no properties, and then deleted locally. The delete
							// comes last, so a failed check-in keeps the local copy.
							XLink xlink = new XLink(docName);
							// Get the document.
							Element uDoc = m_PrivateRepository.readDocument(col, xlink,
									col, (String) null);
							// Checkin this copy on the team server.
							m_TeamRepository.checkin(col, xlink, uDoc, null);
							// Clean out the local copy.
							m_PrivateRepository.deleteDocument(col, xlink, uDoc);
						}
					}
				}
			}
		} catch (NotBoundException notBound) {
			// Failures are rethrown unchecked with the collection path, which ends the whole walk.
			// Documents already moved stay on the team server.
			String msg = messages.getString("C3ML0012", col, notBound.getLocalizedMessage()); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		} catch (WebDAVException webDav) {
			throw WebRepositoryException.createException(webDav, col);
		} catch (IOException e) {
			String msg = messages.getString("C3ML0015", col, e.getLocalizedMessage()); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Get exclusive rights to a resource.
	 * @param repository The containing collection reference
	 * @param xlink The resource reference
	 * @param userDocument The resource
	 */
	public Element checkout(String repository, XLink xlink, Element userDocument) {
		// The Element returned by the team checkout replaces the argument; it is what gets written
		// locally and returned. The local copy is written as locked, with the properties fetched
		// from the team server.
		switch (m_Mode) {
		case 1:
			userDocument = m_TeamRepository.checkout(repository, xlink, userDocument);
			ResourceProperties rp = m_TeamRepository.getDocumentProperties(xlink, true);
			m_PrivateRepository.writeLockedDocument(repository, xlink, userDocument, rp);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", //$NON-NLS-1$
					getClass().getName() + ".checkout"); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
		return userDocument;
	}

	/**
	 * Delete the supplied Document resource from the repository/s.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param userDocument The resource to be deleted.
	 */
	public void deleteDocument(String repository, XLink xlink, Element userDocument) {
		// Each delete is guarded by an existence check, so a document held by only one repository
		// is removed from that one alone. The team copy goes first.
		switch (m_Mode) {
		case 1:
			if (m_TeamRepository.documentExists(repository, xlink))
				m_TeamRepository.deleteDocument(repository, xlink, userDocument);
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, userDocument);
			break;
		case 0:
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, userDocument);
			break;
		}
	}

	/**
	 * Delete the supplied Document resource from the local repository.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 */
	public void deleteLocalDocument(String repository, XLink xlink) {
		// Both modes act on the private repository only, and the team copy is never touched here.
		switch (m_Mode) {
		case 0:
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, null);
			break;
		case 1:
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, null);
			break;
		}
	}

	/**
	 * Does this Document exist in the repository/s?
	 * @param docRepository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if the resource exists
	 */
	public boolean documentExists(String docRepository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			answer = m_PrivateRepository.documentExists(docRepository, xlink);
			break;
		case 1:
			// True if either repository holds the document. The private one is asked only when the
			// team lookup returns false.
			answer = (m_TeamRepository.documentExists(docRepository, xlink)
					|| m_PrivateRepository.documentExists(docRepository, xlink));
			break;
		}
		return answer;
	}

	/**
	 * Get all local Document references from the local repository.
	 * @param refModel The Base model
	 * @return An ElementVector containing the Document references
	 */
	public ElementVector getAllLocalDocumentReferences(IBaseModel refModel) {
		return m_PrivateRepository.getAllLocalDocumentReferences(refModel);
	}

	/**
	 * Get the properties of this Document from the repository/s.
	 * @param docRepository The Document resource collection relative path
	 * @param isDeletable flag passed on to the repositories
	 * @return The table of properties
	 */
	public Hashtable getDocumentProperties(String docRepository,
			boolean isDeletable) {
		Hashtable props = null;
		switch (m_Mode) {
		case 0:
			props = m_PrivateRepository.getDocumentProperties(docRepository, isDeletable);
			break;
		// Local properties are put into the table returned by the team repository, so for a key
		// present in both, the local value wins. That team table must not be null.
		case 1:
			props = m_TeamRepository.getDocumentProperties(docRepository, isDeletable);
			Hashtable localProps = m_PrivateRepository
					.getDocumentProperties(docRepository, isDeletable);
			Enumeration<?> e = localProps.keys();
			while (e.hasMoreElements()) {
				Object k = e.nextElement();
				props.put(k, localProps.get(k));
			}
			break;
		}
		return props;
	}

	/**
	 * Get xmi.uuids of referenced Documents from the repository/s.
	 * @param refModel The Base model
	 * @param dtd Doc Type Declaration
	 * @param rootName A tag name
	 * @param rootID An xmi.id
	 * @return An ElementVector containing the Document references
	 */
	public ElementVector getDocumentReferences(IBaseModel refModel, DTD dtd, String rootName,
			String rootID) {

		ElementVector someReferences = null;
		switch (m_Mode) {
		// Mode 0 asks the private repository for shared references, while mode 1 asks it for local
		// ones.
		case 0:
			someReferences = m_PrivateRepository.getSharedDocumentReferences(refModel, dtd,
					rootName, rootID);
			break;
		case 1:
			// Local references come first. A team reference is added only if no local reference
			// has the same href, so the local one wins. Example: local hrefs a, b and team hrefs
			// b, c give a, b (local), c. Duplicates within the team list are kept, and the check
			// costs local × team comparisons.
			someReferences = new ElementVector();
			ElementVector localRefs = m_PrivateRepository.getLocalDocumentReferences(refModel, dtd,
					rootName, rootID);
			ElementVector teamRefs = m_TeamRepository.getSharedDocumentReferences(refModel, dtd,
					rootName, rootID);

			// Add the local refs into someReferences
			for (int i = 0; i < localRefs.getLength(); i++) {
				someReferences.append(localRefs.item(i));
			}
			// Add only new team refs to someReferences
			for (int i = 0; i < teamRefs.getLength(); i++) {
				boolean isNew = true;
				Element te = (Element) teamRefs.item(i);
				String hrefValue = te.getAttribute("href"); //$NON-NLS-1$
				// Is there a local one?
				for (int j = 0; j < localRefs.getLength(); j++) {
					Element le = (Element) localRefs.item(j);
					String lehrefValue = le.getAttribute("href"); //$NON-NLS-1$
					if (hrefValue.equals(lehrefValue)) {
						isNew = false;
						break;
					}
				}
				if (isNew)
					someReferences.append(te);
			}
			break;
		}
		return someReferences;
	}

	/**
	 * Get xmi.uuids of referenced Documents from the local repository.
	 * @param refModel The Base model
	 * @param dtd Doc Type Declaration
	 * @param rootName A tag name
	 * @param rootID An xmi.id
	 * @return An ElementVector containing the Document references
	 */
	public ElementVector getLocalDocumentReferences(IBaseModel refModel, DTD dtd, String rootName,
			String rootID) {
		return m_PrivateRepository.getLocalDocumentReferences(refModel, dtd, rootName, rootID);
	}

	/**
	 * Get the locking user of this Document from the team repository.
	 * @param repository The Document resource collection relative path
	 * @param xl The Document link
	 * @param doc The Document
	 * @return String array containing id and presentation string of user
	 */
	public String[] getLockingUser(String repository, XLink xl, Element doc) {
		// The empty pair is returned only for a mode other than 0 or 1.
		String[] lockingUser = { "", "" }; //$NON-NLS-1$
		switch (m_Mode) {
		case 1:
			lockingUser = m_TeamRepository.getLockingUser(repository, xl, doc);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", //$NON-NLS-1$
					getClass().getName() + ".getLockingUser"); //$NON-NLS-1$
			throw new ToolsModelException(msg);

		}
		return lockingUser;
	}

	/**
	 * Get the collection resource from the respository/s.
	 * @param repository The referenced Document resource
	 * @return The resource
	 */
	public ResourceCollection getResourceCollection(String repository) {
		ResourceCollection resCol = null;
		switch (m_Mode) {
		case 0:
			resCol = m_PrivateRepository.getResourceCollection(repository);
			break;
		// Mode 1 looks only on the team server, not in the private repository.
		case 1:
			resCol = m_TeamRepository.getResourceCollection(repository);
			break;
		}
		return resCol;
	}

	/**
	 * Get the version status of this Document from the repository/s.
	 * @param docRepository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return The version status
	 */
	public String getVersionStatus(String docRepository, XLink xlink) {
		String status = null;
		switch (m_Mode) {
		// The status comes from the private repository. Mode 0 and any other mode return null.
		case 1:
			status = m_PrivateRepository.getVersionStatus(docRepository, xlink);
			break;
		case 0:
		}
		return status;
	}

	/**
	 * Does this collection exist in the repository/s?
	 * @param repository The collection
	 * @return true if the collection exists
	 */
	public boolean isCollectionInstalled(String repository) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			answer = m_PrivateRepository.isCollectionInstalled(repository);
			break;
		case 1:
			// The private repository is asked first, and the team one only if that returns false.
			answer = (m_PrivateRepository.isCollectionInstalled(repository) || m_TeamRepository
					.isCollectionInstalled(repository));
		}
		return answer;
	}

	/**
	 * Is this Document editable?
	 * @param repository The Document resource collection relative path
	 * @param xlink The referenced Document link
	 * @return true if the Document is editable by the local user
	 */
	public boolean isDocumentEditable(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			answer = m_PrivateRepository.documentExists(repository, xlink);
			break;
		// A document on the team server is editable only while the local user holds its lock. A
		// document not on the team server is editable if a local copy exists.
		case 1:
			if (m_TeamRepository.documentExists(repository, xlink))
				answer = m_TeamRepository.isDocumentLockedByMe(repository, xlink);
			else
				answer = m_PrivateRepository.documentExists(repository, xlink);
			break;
		}
		return answer;
	}

	/**
	 * Is this Document importable?
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if the Document is importable
	 */
	public boolean isDocumentImportable(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", getClass().getName() + ".isDocumentImportable"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ToolsModelException(msg);
		case 1:
			// Importable when the document is not on the team server yet, or when the local user
			// holds its lock.
			if (m_TeamRepository.documentExists(repository, xlink)) {
				if (m_TeamRepository.isDocumentLockedByMe(repository, xlink))
					answer = true;
				else
					answer = false;
			} else
				answer = true;
		}
		return answer;
	}

	/**
	 * Is this Document locked?
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if the Document is locked
	 */
	public boolean isDocumentLocked(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", getClass().getName() + ".isDocumentLocked"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ToolsModelException(msg);
		case 1:
			answer = m_TeamRepository.isDocumentLocked(repository, xlink);
			break;
		}
		return answer;
	}

	/**
	 * Is this Document locked by the current user?
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if the Document is locked by the current user
	 */
	public boolean isDocumentLockedByMe(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", //$NON-NLS-1$
					getClass().getName() + ".isDocumentLockedByMe"); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		case 1:
			answer = m_TeamRepository.isDocumentLockedByMe(repository, xlink);
			break;
		}
		return answer;
	}

	/**
	 * Can this Document be removed from the repository/s?
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if the Document can be deleted/removed
	 */
	public boolean isDocumentRemovable(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			answer = m_PrivateRepository.documentExists(repository, xlink);
			break;
		case 1:
			// A team document is removable only while nobody holds a lock, the local user
			// included. Otherwise removal depends on a local copy existing.
			if (m_TeamRepository.documentExists(repository, xlink)) {
				if (m_TeamRepository.isDocumentLocked(repository, xlink))
					answer = false;
				else
					answer = true;
			} else
				answer = m_PrivateRepository.documentExists(repository, xlink);
		}
		return answer;
	}

	/**
	 * Is this Document new?
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @return true if this is a new Document
	 */
	public boolean isNewDocument(String repository, XLink xlink) {
		boolean answer = false;
		switch (m_Mode) {
		case 0:
			// new doesn't make sense
			answer = false;
			break;
		case 1:
			// New means present in the private repository but absent on the team server.
			answer = m_PrivateRepository.documentExists(repository, xlink)
					&& !m_TeamRepository.documentExists(repository, xlink);
		}
		return answer;
	}

	/**
	 * Obtain a lock on this resource.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param root The resource to be locked
	 */
	public void lock(String repository, XLink xlink, Element root) {
		switch (m_Mode) {
		case 1:
			// Same steps as checkout, but the checked-out Element is not handed back to the
			// caller.
			Element checkedOutDoc = m_TeamRepository.checkout(repository, xlink, root);
			ResourceProperties rp = m_TeamRepository.getDocumentProperties(xlink, true);
			m_PrivateRepository.writeLockedDocument(repository, xlink, checkedOutDoc, rp);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages
					.getString("C3ML0005", getClass().getName() + ".lock"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Read this Document from the repository/s.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param docName The name of the Document
	 * @param docID xmi.id of the desired Element
	 * @return The Document
	 */
	public Element readDocument(String repository, XLink xlink, String docName, String docID) {
		Element userDocument = null;
		switch (m_Mode) {
		case 0:
			userDocument = m_PrivateRepository.readDocument(repository, xlink, docName, docID);
			break;
		case 1:
			// A local copy takes precedence over the team copy, so a checked-out or new document
			// is read from its local copy.
			if (m_PrivateRepository.documentExists(repository, xlink))
				userDocument = m_PrivateRepository.readDocument(repository, xlink, docName, docID);
			else
				userDocument = m_TeamRepository.readDocument(repository, xlink, docName, docID);
			break;
		}
		return userDocument;
	}

	/**
	 * Read this Document from the repository/s.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param eRoot the root Element
	 * @return The Document
	 */
	public Element readDocument(String repository, XLink xlink, Element eRoot) {
		String docName = null;
		String docID = null;
		// A null root passes a null name and ID on to the four-argument overload.
		if (eRoot != null) {
			docName = eRoot.getTagName();
			docID = eRoot.getAttribute("xmi.label"); //$NON-NLS-1$
		}
		return readDocument(repository, xlink, docName, docID);
	}

	/**
	 * Read this Document from the team server.
	 * @param xlink The Document link
	 */
	public void readTestDocument(XLink xlink) {
		switch (m_Mode) {
		// There is no team server in mode 0, so nothing is read.
		case 0:
			break;
		case 1:
			m_TeamRepository.readTestDocument(xlink);
			break;
		}
	}

	/**
	 * Replace this Document resource in the team repository and update its properties.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param userDocument The resource to be replaced
	 * @param resourceProperties The info to be stored with the Document
	 */
	public void replaceDocument(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		switch (m_Mode) {
		case 1:
			m_TeamRepository.replaceDocument(repository, xlink, userDocument, resourceProperties);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", //$NON-NLS-1$
					getClass().getName() + ".replaceDocument"); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Pass on to the repositories the authentication details.
	 * <p>
	 * @param user The user Id
	 * @param password The user password
	 */
	public void setAuthentication(String user, String password) {
		switch (m_Mode) {
		case 0:
			m_PrivateRepository.setAuthentication(user, password);
			break;
		case 1:
			// In mode 1 only the team repository receives the credentials; the private one gets
			// none.
			m_TeamRepository.setAuthentication(user, password);
			break;
		}
	}

	/**
	 * Set the URL of the server containing the resources.
	 * @param url The URL
	 * @throws MalformedURLException
	 */
	public void setServer(URL url) throws MalformedURLException {
		switch (m_Mode) {
		case 0:
			// Ignored outside mode 0, since mode 1 uses setTeamServer.
			m_PrivateRepository.setServer(url);
			break;
		}
	}

	/**
	 * Set URLs of the two servers containing the resources.
	 * @param privateURL The URL of the private repository server
	 * @param teamURL The URL of the team repository server
	 * @throws MalformedURLException
	 */
	public void setTeamServer(URL privateURL, URL teamURL) throws MalformedURLException {
		switch (m_Mode) {
		case 1:
			// Ignored outside mode 1.
			m_PrivateRepository.setServer(privateURL);
			m_TeamRepository.setServer(teamURL);
			break;
		}
	}

	/**
	 * Unlock every Document that the modeler has checked-out.
	 */
	public void unlockAll() {
		ModelMessages messages = ModelMessages.getInstance();
		// Only top-level sub-collections of the private server root are visited, and documents
		// lying directly in the root are skipped. The name passed on is relative, e.g. "maps/"
		// becomes "maps". Like the other walks, this needs mode 1.
		URL url = m_PrivateRepository.getURL();
		try {
			ResourceCollection rc = new ResourceCollectionP(url);
			if (rc.isCollection() && rc.exists()) {
				Vector<?> members = null;
				members = rc.getMembers();
				for (int i = 0; i < members.size(); i++) {
					CollectionMember cm = (CollectionMember) members.elementAt(i);
					if (cm.getResource().isCollection()) {
						String collName = cm.getName();
						collName = collName.substring(0, collName.length() - 1);
						unlockCollection(collName);
					}
				}
			}
		} catch (NotBoundException notBound) {
			// Errors here are reported against the server URL rather than a collection path.
			String msg = messages.getString("C3ML0012", url.toString(), //$NON-NLS-1$
					notBound.getLocalizedMessage());
			throw new ToolsModelException(msg);
		} catch (WebDAVException webDav) {
			throw WebRepositoryException.createException(webDav, url.toString());
		} catch (IOException e) {
			String msg = messages.getString("C3ML0015", url.toString(), //$NON-NLS-1$
					e.getLocalizedMessage());
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Unlocks every Document in a given collection.
	 * @param col The collection
	 */
	protected void unlockCollection(String col) {

		ModelMessages messages = ModelMessages.getInstance();

		// Unlock resources in this collection.
		try {
			ResourceCollection rc = m_PrivateRepository.getResourceCollection(col);
			if (rc.isCollection()) {
				Vector<?> members = null;
				if (rc.exists()) {
					members = rc.getMembers();
					for (int j = 0; j < members.size(); j++) {
						CollectionMember cm = (CollectionMember) members.elementAt(j);
						Resource res = cm.getResource();
						if (res.isCollection()) {
							String collName = cm.getName();
							collName = collName.substring(0, collName.length() - 1);
							unlockCollection(col + "/" + collName); //$NON-NLS-1$
						} else { // doc
							String docName = cm.getName();
							XLink xlink = new XLink(docName);
							// Only documents that also exist on the team server are unlocked and
							// removed locally, so local-only documents stay. The unlock comes
							// before the delete, so a failed unlock keeps the local copy.
							if (m_TeamRepository.documentExists(col, xlink)) {
								// Unlock this document.
								m_TeamRepository.unlockDocument(col, xlink);
								// Delete the local document.
								m_PrivateRepository.deleteDocument(col, xlink, null);
							}
						}
					}
				}
			}
		} catch (NotBoundException notBound) {
			String msg = messages.getString("C3ML0012", col, notBound.getLocalizedMessage()); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		} catch (WebDAVException webDav) {
			throw WebRepositoryException.createException(webDav, col);
		} catch (IOException e) {
			String msg = messages.getString("C3ML0015", col, e.getLocalizedMessage()); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Unlock this Document on the team server and delete the local copy.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param userDocument The resource to be unlocked
	 */
	public void unlockDocument(String repository, XLink xlink, Element userDocument) {
		switch (m_Mode) {
		case 1:
			// The team unlock always runs. The local copy is deleted afterwards, and only if it
			// exists.
			m_TeamRepository.unlockDocument(repository, xlink);
			if (m_PrivateRepository.documentExists(repository, xlink))
				m_PrivateRepository.deleteDocument(repository, xlink, userDocument);
			break;
		case 0:
			ModelMessages messages = ModelMessages.getInstance();
			String msg = messages.getString("C3ML0005", //$NON-NLS-1$
					getClass().getName() + ".unlockDocument"); //$NON-NLS-1$
			throw new ToolsModelException(msg);
		}
	}

	/**
	 * Write this Document to the local repository.
	 * @param repository The Document resource collection relative path
	 * @param xlink The Document link
	 * @param userDocument The resource to be written
	 * @param resourceProperties The info to be stored with the Document
	 */
	public void writeDocument(String repository, XLink xlink, Element userDocument,
			ResourceProperties resourceProperties) {
		switch (m_Mode) {
		case 1:
			// Both modes write to the private repository only.
			m_PrivateRepository.writeDocument(repository, xlink, userDocument,
					resourceProperties);
			break;
		case 0:
			m_PrivateRepository.writeDocument(repository, xlink, userDocument,
					resourceProperties);
			break;
		}

	}

	/**
	 * Write this Document to the repository/s.
	 * @param repository The Document resource collection relative path
	 * @param label The Document Label
	 * @param userDocument The Document
	 */
	public void writeDocument(String repository, String label, Element userDocument) {
		switch (m_Mode) {
		case 0:
			m_PrivateRepository.writeDocument(repository, label, userDocument);
			break;
		case 1:
			// Mode 1 writes straight to the team repository, not the private one.
			m_TeamRepository.writeDocument(repository, label, userDocument);
			break;
		}
	}

}
