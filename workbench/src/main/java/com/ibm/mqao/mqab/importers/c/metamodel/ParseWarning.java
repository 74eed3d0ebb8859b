package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * Something the scanner read but left out of the model (a variable, a function body).
 */
public class ParseWarning {
    protected String _message;

    public ParseWarning(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }

    public String toString() {
        return "warning: " + _message;
    }
}/* ParseWarning */
