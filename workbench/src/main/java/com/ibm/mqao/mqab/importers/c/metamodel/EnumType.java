/*
 * Prints an enum with its typedef names and each enumerator as name = value, or only the heading
 * and ";" when it has no enumerators.
 */
package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * An enum; its enumerators are CUsage objects (declaration type "constant") holding their values.
 */
public class EnumType extends AbstractType {
    public EnumType(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public String toString() {
        if (_contents.isEmpty())
            return heading("enum") + ";";
        StringBuffer sb = new StringBuffer(heading("enum")).append(" { ");
        for (int i = 0; i < _contents.size(); i++) {
            CUsage c = (CUsage) _contents.elementAt(i);
            // A constant whose value was never set prints 0, the default of its long field.
            sb.append(i == 0 ? "" : ", ").append(c.getName()).append(" = ").append(c.getValue());
        }
        return sb.append(" }").toString();
    }
}/* EnumType */
