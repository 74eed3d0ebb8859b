package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * The outermost scope: it holds the built-in types and the scanned applications.
 */
public class Elle extends CiimplexBase {
    private static Elle _instance;

    private Elle() {
        super(null, "Elle", "root scope");
    }

    public static synchronized Elle getInstance() {
        if (_instance == null)
            _instance = new Elle();
        return _instance;
    }/* getInstance() */
}/* Elle */
