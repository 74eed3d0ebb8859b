package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "unsigned short"; one instance, in the root scope.
 */
public class IdlUnsiShort extends AbstractType {
    private static IdlUnsiShort _instance;

    private IdlUnsiShort() {
        super(Elle.getInstance(), "unsigned short", "built-in type");
    }

    public static synchronized IdlUnsiShort getInstance() {
        if (_instance == null)
            _instance = new IdlUnsiShort();
        return _instance;
    }/* getInstance() */
}/* IdlUnsiShort */
