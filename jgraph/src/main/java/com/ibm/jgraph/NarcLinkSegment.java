package com.ibm.jgraph;

/**
 * A layout stand-in for one layer crossed by a long link.
 */
interface NarcLinkSegment {
    /** Writes the computed location back into the link's bend point. */
    void finish();
    void reactivate();
    void setInitialLocation();
}
