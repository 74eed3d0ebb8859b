package com.ibm.ivm.tools.model;

import org.w3c.dom.Element;

/**
 * The repository services the model asks about a document; Repository provides them.
 */
public interface IRepository {

	boolean isDocumentEditable(String repository, XLink xlink);

	boolean isDocumentLocked(String repository, XLink xlink);

	String[] getLockingUser(String repository, XLink xl, Element doc);
}
