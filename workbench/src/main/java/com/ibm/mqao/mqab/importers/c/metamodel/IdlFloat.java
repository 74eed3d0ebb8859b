package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "float"; one instance, in the root scope.
 */
public class IdlFloat extends AbstractType {
    private static IdlFloat _instance;

    private IdlFloat() {
        super(Elle.getInstance(), "float", "built-in type");
    }

    public static synchronized IdlFloat getInstance() {
        if (_instance == null)
            _instance = new IdlFloat();
        return _instance;
    }/* getInstance() */
}/* IdlFloat */
