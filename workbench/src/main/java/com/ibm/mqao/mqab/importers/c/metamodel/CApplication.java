package com.ibm.mqao.mqab.importers.c.metamodel;

import java.util.Vector;

/**
 * The scope a scan fills: its types (struct, union, enum), its functions and its typedefs.
 */
public class CApplication extends CiimplexBase {
    private Vector _types = new Vector();
    private Vector _coperations = new Vector();
    private Vector _typedefs = new Vector();

    public CApplication(CiimplexBase enclosingScope, String name) {
        super(enclosingScope, name, "application");
    }

    public void addContent(CiimplexBase element) {
        if (element instanceof AbstractType)
            _types.addElement(element);
        else if (element instanceof COperation)
            _coperations.addElement(element);
        else if (element instanceof CUsage && "typedef".equals(element.getDeclType()))
            _typedefs.addElement(element);
        else
            super.addContent(element);
    }/* addContent(CiimplexBase) */

    public Vector getTypes() {
        return _types;
    }

    public Vector getCOperations() {
        return _coperations;
    }

    /** CUsage objects with declaration type "typedef"; getType() gives the type named. */
    public Vector getTypedefs() {
        return _typedefs;
    }
}/* CApplication */
