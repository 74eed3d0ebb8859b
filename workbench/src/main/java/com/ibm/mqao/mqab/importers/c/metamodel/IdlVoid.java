package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "void"; one instance, in the root scope.
 */
public class IdlVoid extends AbstractType {
    private static IdlVoid _instance;

    private IdlVoid() {
        super(Elle.getInstance(), "void", "built-in type");
    }

    public static synchronized IdlVoid getInstance() {
        if (_instance == null)
            _instance = new IdlVoid();
        return _instance;
    }/* getInstance() */
}/* IdlVoid */
