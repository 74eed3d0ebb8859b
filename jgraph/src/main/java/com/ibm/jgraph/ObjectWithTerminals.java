package com.ibm.jgraph;

import java.awt.Point;
import java.util.Vector;

/** Defines a semantic interface to an object that has terminal recognition capabilities.
 */
public interface ObjectWithTerminals
{
    /** Determines if an object is a terminal. Terminal-capable objects have an inherent
     * set of terminals that can be queried with getTerminals().<P>
     * @param object The object to be tested
     * @return Whether or not it is a terminal.
     * @see getTerminals
     * @see com.ibm.jgraph.ObjectWithTerminals
     */
    boolean isTerminal(GraphicObject object);

    /** Gets the Objects that are terminals.
     * @return The Objects that are terminals in a Vector.
     * @see isTerminal
     * @see getTerminalAt
     * @see com.ibm.jgraph.ObjectWithTerminals
     */
    Vector getTerminals();

    /** Gets a terminal at a location.
     * @return A GraphicObject that represents the smallest terminal at point p.
     * @see getTerminals
     * @see isTerminal
     * @see com.ibm.jgraph.ObjectWithTerminals
     */
    GraphicObject getTerminalAt(Point p);
}
