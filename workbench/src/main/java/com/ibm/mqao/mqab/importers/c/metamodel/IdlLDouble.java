package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "long double"; one instance, in the root scope.
 */
public class IdlLDouble extends AbstractType {
    private static IdlLDouble _instance;

    private IdlLDouble() {
        super(Elle.getInstance(), "long double", "built-in type");
    }

    public static synchronized IdlLDouble getInstance() {
        if (_instance == null)
            _instance = new IdlLDouble();
        return _instance;
    }/* getInstance() */
}/* IdlLDouble */
