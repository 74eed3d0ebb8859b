package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "long"; one instance, in the root scope.
 */
public class IdlLong extends AbstractType {
    private static IdlLong _instance;

    private IdlLong() {
        super(Elle.getInstance(), "long", "built-in type");
    }

    public static synchronized IdlLong getInstance() {
        if (_instance == null)
            _instance = new IdlLong();
        return _instance;
    }/* getInstance() */
}/* IdlLong */
