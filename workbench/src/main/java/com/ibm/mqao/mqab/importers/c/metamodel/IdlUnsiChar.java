package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The built-in C type "unsigned char"; one instance, in the root scope.
 */
public class IdlUnsiChar extends AbstractType {
    private static IdlUnsiChar _instance;

    private IdlUnsiChar() {
        super(Elle.getInstance(), "unsigned char", "built-in type");
    }

    public static synchronized IdlUnsiChar getInstance() {
        if (_instance == null)
            _instance = new IdlUnsiChar();
        return _instance;
    }/* getInstance() */
}/* IdlUnsiChar */
