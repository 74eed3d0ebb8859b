package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "short"; one instance, in the root scope.
 */
public class IdlShort extends AbstractType {
    private static IdlShort _instance;

    private IdlShort() {
        super(Elle.getInstance(), "short", "built-in type");
    }

    public static synchronized IdlShort getInstance() {
        if (_instance == null)
            _instance = new IdlShort();
        return _instance;
    }/* getInstance() */
}/* IdlShort */
