package com.ibm.jgraph;

import java.util.EventObject;

/**
 * A notification that the user clicked the parent or child +/- box of a
 * <code>NodeObject</code>. The type follows the state of the clicked box;
 * the listener calls the matching <code>GraphCanvas</code> method
 * (<code>expandParents</code>, <code>collapseParents</code>,
 * <code>expandChildren</code> or <code>collapseChildren</code>).
 */
public class ExpandEvent extends EventObject {
    public static final int EXPAND_PARENTS = 1;
    public static final int COLLAPSE_PARENTS = 2;
    public static final int EXPAND_CHILDREN = 3;
    public static final int COLLAPSE_CHILDREN = 4;

    private int eventType;
    private NodeObject node;

    public ExpandEvent(GraphCanvas canvas, int type, NodeObject node) {
        super(canvas);
        eventType = type;
        this.node = node;
    }

    /**
     * @return one of <code>EXPAND_PARENTS</code>, <code>COLLAPSE_PARENTS</code>,
     * <code>EXPAND_CHILDREN</code> or <code>COLLAPSE_CHILDREN</code>.
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * @return the node whose box was clicked.
     */
    public NodeObject getItem() {
        return node;
    }
}
