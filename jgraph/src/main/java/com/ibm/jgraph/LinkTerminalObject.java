package com.ibm.jgraph;

/**
 * <code>LinkTerminalObject</code> defines the methods of a terminal: a point
 * on an object to which the end of a link can be attached.
 *@see ObjectWithTerminals
 */

public interface LinkTerminalObject {
    /**
     * Returns the object that this terminal belongs to.
     *@return ObjectWithTerminals the end object.
     */
    ObjectWithTerminals getLinkEndObject();

    /** 
     * Returns the <code> boolean </code> indicating whether this terminal point
     * can be used as a link's input.
     */
    boolean isInTerminal();

    /** 
     * Returns the <code> boolean </code> indicating whether this terminal point
     * can be used as a link's output.
     */
    boolean isOutTerminal();
}
