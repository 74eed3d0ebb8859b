package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "unsigned int"; one instance, in the root scope.
 */
public class IdlUnsiInt extends AbstractType {
    private static IdlUnsiInt _instance;

    private IdlUnsiInt() {
        super(Elle.getInstance(), "unsigned int", "built-in type");
    }

    public static synchronized IdlUnsiInt getInstance() {
        if (_instance == null)
            _instance = new IdlUnsiInt();
        return _instance;
    }/* getInstance() */
}/* IdlUnsiInt */
