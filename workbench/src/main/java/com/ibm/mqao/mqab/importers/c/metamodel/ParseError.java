package com.ibm.mqao.mqab.importers.c.metamodel;

/**
 * A declaration the scanner could not read, with the place it gave up.
 */
public class ParseError {
    protected String _message;

    public ParseError(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }

    public String toString() {
        return "error: " + _message;
    }
}/* ParseError */
