package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "unsigned long"; one instance, in the root scope.
 */
public class IdlUnsiLong extends AbstractType {
    private static IdlUnsiLong _instance;

    private IdlUnsiLong() {
        super(Elle.getInstance(), "unsigned long", "built-in type");
    }

    public static synchronized IdlUnsiLong getInstance() {
        if (_instance == null)
            _instance = new IdlUnsiLong();
        return _instance;
    }/* getInstance() */
}/* IdlUnsiLong */
