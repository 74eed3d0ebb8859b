package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "int"; one instance, in the root scope.
 */
public class IdlInt extends AbstractType {
    private static IdlInt _instance;

    private IdlInt() {
        super(Elle.getInstance(), "int", "built-in type");
    }

    public static synchronized IdlInt getInstance() {
        if (_instance == null)
            _instance = new IdlInt();
        return _instance;
    }/* getInstance() */
}/* IdlInt */
