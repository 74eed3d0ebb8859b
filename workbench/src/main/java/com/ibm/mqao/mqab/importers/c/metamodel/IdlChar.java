package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "char"; one instance, in the root scope.
 */
public class IdlChar extends AbstractType {
    private static IdlChar _instance;

    private IdlChar() {
        super(Elle.getInstance(), "char", "built-in type");
    }

    public static synchronized IdlChar getInstance() {
        if (_instance == null)
            _instance = new IdlChar();
        return _instance;
    }/* getInstance() */
}/* IdlChar */
