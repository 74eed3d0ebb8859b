package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A property of a function beyond its types: a storage class ("extern", "static", "inline")
 * or "..." for variable arguments.
 */
public class OperationRule extends CiimplexBase {
    public OperationRule(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public String toString() {
        return _name;
    }
}/* OperationRule */
