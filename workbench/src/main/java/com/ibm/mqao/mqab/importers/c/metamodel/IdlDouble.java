package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "double"; one instance, in the root scope.
 */
public class IdlDouble extends AbstractType {
    private static IdlDouble _instance;

    private IdlDouble() {
        super(Elle.getInstance(), "double", "built-in type");
    }

    public static synchronized IdlDouble getInstance() {
        if (_instance == null)
            _instance = new IdlDouble();
        return _instance;
    }/* getInstance() */
}/* IdlDouble */
