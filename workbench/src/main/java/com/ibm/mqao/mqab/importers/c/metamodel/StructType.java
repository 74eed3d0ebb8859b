package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A struct; its members are CUsage objects (declaration type "variable") in its contents.
 */
public class StructType extends AbstractType {
    public StructType(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    public String toString() {
        return body("struct");
    }
}/* StructType */
