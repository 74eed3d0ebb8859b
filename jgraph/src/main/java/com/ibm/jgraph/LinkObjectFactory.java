package com.ibm.jgraph;

/**
 * Makes the link for a <code>TerminalLinkCreateMonitor</code>.
 */
public interface LinkObjectFactory {
    LinkObject createLink(GraphicObject source, GraphicObject target);
}
