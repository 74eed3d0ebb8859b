package com.ibm.mqao.mqab.importers.c.metamodel;

import java.util.Vector;

/**
 * A C type. Built-in types are the Idl* singletons; struct, union and enum types are
 * created for each definition, and keep the typedef names given to them.
 */
public class AbstractType extends CiimplexBase {
    protected Vector _typedefs = new Vector();

    public AbstractType(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public void addTypedef(String name) {
        _typedefs.addElement(name);
    }/* addTypedef(String) */

    public Vector getTypedefs() {
        return _typedefs;
    }

    /** "struct tag (typedef A, B)" for composite types; the name for built-in ones. */
    protected String heading(String keyword) {
        StringBuffer sb = new StringBuffer(keyword);
        if (_name != null && _name.length() > 0)
            sb.append(" ").append(_name);
        for (int i = 0; i < _typedefs.size(); i++)
            sb.append(i == 0 ? " (typedef " : ", ").append(_typedefs.elementAt(i));
        if (_typedefs.size() > 0)
            sb.append(")");
        return sb.toString();
    }/* heading(String) */

    /** The members of a struct or union, one per line, or ";" for an incomplete type. */
    protected String body(String keyword) {
        if (_contents.isEmpty())
            return heading(keyword) + ";";
        StringBuffer sb = new StringBuffer(heading(keyword)).append(" {\n");
        for (int i = 0; i < _contents.size(); i++)
            sb.append("    ").append(_contents.elementAt(i)).append(";\n");
        return sb.append("}").toString();
    }/* body(String) */

    public String toString() {
        return _name;
    }
}/* AbstractType */
