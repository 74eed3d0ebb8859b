package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A member of a union.
 */
public class UnionCase extends CUsage {
    public UnionCase(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }
}/* UnionCase */
