package com.ibm.mqao.mqab.importers.c.metamodel;

import java.util.Vector;

/**
 * Base of every scanned element: a name and a declaration type inside an enclosing scope.
 * An element joins the contents of its enclosing scope when it is created.
 */
public class CiimplexBase {
    protected String _name;
    protected String _declType;
    protected Vector _contents = new Vector();

    public CiimplexBase(CiimplexBase enclosingScope, String name, String declType) {
        _name = name;
        _declType = declType;
        if (enclosingScope != null)
            enclosingScope.addContent(this);
    }

    public void addContent(CiimplexBase element) {
        _contents.addElement(element);
    }/* addContent(CiimplexBase) */

    public Vector getContents() {
        return _contents;
    }

    public String getName() {
        return _name;
    }

    public String getDeclType() {
        return _declType;
    }

    public String toString() {
        return _declType + " " + _name;
    }
}/* CiimplexBase */
