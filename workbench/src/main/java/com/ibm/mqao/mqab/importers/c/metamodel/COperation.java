/*
 * Models a C function prototype as a scope whose added elements are sorted into three places:
 * rules by their class, the return by its declaration type, and every other element as a
 * parameter, in the order it arrives. toString rebuilds a one-line signature from them.
 */
package com.ibm.mqao.mqab.importers.c.metamodel;

import java.util.Vector;

/**
 * A function prototype: its return (a CUsage named "return"), its parameters and its rules.
 */
public class COperation extends CiimplexBase {
    private CUsage _return;
    private Vector _parameters = new Vector();
    private Vector _rules = new Vector();

    public COperation(CiimplexBase enclosingScope, String name, String declType) {
        super(enclosingScope, name, declType);
    }

    /**
     * Elements arrive here from the CiimplexBase constructor; a second "return" element replaces
     * the first.
     */
    public void addContent(CiimplexBase element) {
        if (element instanceof OperationRule)
            _rules.addElement(element);
        else if ("return".equals(element.getDeclType()))
            _return = (CUsage) element;
        else
            _parameters.addElement(element);
    }/* addContent(CiimplexBase) */

    public CUsage getReturn() {
        return _return;
    }

    public Vector getParameters() {
        return _parameters;
    }

    /** "extern function f(int a, char *b, ...) returns int *" */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        boolean varargs = false;
        // Rules print in order before the declaration type, except "...", which moves after the
        // parameters: rules extern and "..." with one parameter int a give "extern function f(int
        // a, ...)".
        for (int i = 0; i < _rules.size(); i++) {
            String rule = ((OperationRule) _rules.elementAt(i)).getName();
            if (rule.equals("..."))
                varargs = true;
            else
                sb.append(rule).append(" ");
        }
        sb.append(_declType).append(" ").append(_name).append("(");
        for (int i = 0; i < _parameters.size(); i++)
            sb.append(i == 0 ? "" : ", ").append(_parameters.elementAt(i));
        if (varargs)
            sb.append(_parameters.isEmpty() ? "..." : ", ...");
        sb.append(")");
        if (_return != null)
            sb.append(" returns ").append(_return);
        return sb.toString();
    }
}/* COperation */
