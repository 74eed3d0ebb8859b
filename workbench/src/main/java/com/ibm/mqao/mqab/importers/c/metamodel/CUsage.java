package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A use of a type: a struct member, an enum constant, a parameter, a return or a typedef.
 * The type name is the one written (a typedef name stays), getType() the type it stands for,
 * and the declarator the rest of the C declaration ("*name[4]", "(*cb)(int)").
 */
public class CUsage extends CiimplexBase {
    protected AbstractType _type;
    protected String _typeName;
    protected String _declarator;
    protected long _value;

    public CUsage(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public void setType(AbstractType type, String typeName, String declarator) {
        _type = type;
        _typeName = typeName;
        _declarator = declarator;
    }/* setType(AbstractType, String, String) */

    public AbstractType getType() {
        return _type;
    }

    public String getTypeName() {
        return _typeName;
    }

    public void setValue(long value) {
        _value = value;
    }

    public long getValue() {
        return _value;
    }

    public String toString() {
        if (_declarator == null || _declarator.length() == 0)
            return _typeName;
        return _typeName + " " + _declarator;
    }
}/* CUsage */
