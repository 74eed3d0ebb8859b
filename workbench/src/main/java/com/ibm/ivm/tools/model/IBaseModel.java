package com.ibm.ivm.tools.model;

import java.io.File;

import org.w3c.dom.Element;

/**
 * An XML model: a workspace document whose references ("<Tag>Ref" elements with an href)
 * lead to the documents of a store.
 */
public interface IBaseModel {

	/** The element a reference leads to; an element that is no reference is returned as it is. */
	Element resolveReference(Element ref);

	/** A new reference to the entity (or a copy of a reference). */
	Element createReference(Element entity);

	/** The elements of the workspace document with this tag, in document order. */
	ElementVector getElementsByTagName(String tag);

	/** The first element of the workspace document with this tag, or null. */
	Element getElementByTagName(String tag);

	/** References to the documents stored in a collection of the store, e.g. "MRM/MRProject". */
	ElementVector getOnServerDocReferences(String collection, String tag);

	/** The entity's type: what its "<x>TypeRef" child leads to, or null. */
	Element getType(Element entity);

	/** The name to show: title or xmi.label, else the tag's display name. */
	String getElementDisplayName(Element e);

	/** Does the entity (a reference is resolved) have attribute groups to edit? */
	boolean hasAttributes(Element e);

	/** Has any document of the model changed since it was loaded or saved? */
	boolean hasChanged();

	/** Does the parent hold another tag entity (or reference to one) with this name? */
	boolean hasDuplicateName(Element parent, String tag, String name);

	boolean isEntityEditable(Element e);

	/** Does the element carry an xmi.uuid, so that it can be referenced? */
	boolean isIdentifiableElement(Element e);

	boolean isLocked(Element e);

	/** Id and presentation name of the user locking the document. */
	String[] getLockingUser(Element e);

	/** Is the model working with a (team) web repository rather than standalone? */
	boolean isUsingWebRepository();

	/** Load a workspace file; its references resolve in the store. */
	void load(File workspace);

	/** Start an empty workspace. */
	void loadEmptyModel();

	/** Write the workspace to the file and the changed documents to the store. */
	void save(File workspace);
}
