package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A union; its members are UnionCase objects in its contents.
 */
public class UnionType extends AbstractType {
    public UnionType(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public String toString() {
        return body("union");
    }
}/* UnionType */
