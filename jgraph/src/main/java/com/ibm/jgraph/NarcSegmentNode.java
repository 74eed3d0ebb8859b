package com.ibm.jgraph;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * NarcSegmentNode is a special purpose, invisible GraphicObject that
 * represents a point along a link. Keys for them are assigned using the next
 * available number and prefaced with dummy#.
 */
class NarcSegmentNode extends GraphicObject implements NarcLinkSegment {
    Point p;

    /**
     * Shared by all instances and incremented per construction, giving the keys dummy#1, dummy#2,
     * and so on.
     */
    static int cnt = 1;
    public NarcSegmentNode(Point p) {
	/* this has not been initialised yet. so I can't just do Integer.toString()*/
	super(new StringBuffer("dummy#").append(cnt++).toString() ,null,null);
	this.p=p;
    }

    public void drawMe(Graphics gr){}	/* draw nothing */

    /**
     * Truncates the current coordinates into the Point given to the constructor, so the caller's
     * Point is updated.
     */
    public void finish(){		/* write location back into the point */
	p.x = (int) x;
	p.y = (int) y;
    }

    public void reactivate(){ /* do not do anything when reactivated */ }
    /**
     * Uses the source of the first direction-enabled parent link and the target of the first
     * direction-enabled child link.
     */
    public void setInitialLocation(){
	GraphicObject sn = null;
	Vector linkVector = getParentLinks();
	for (int i = 0; i < linkVector.size(); i++) {
	    LinkObject nextLink = (LinkObject) linkVector.elementAt(i);
	    if (nextLink.isDirectionEnabled()) {
		sn=nextLink.getSourceNode();
		break;
	    }
	}

	GraphicObject gro = null;
	linkVector = getChildLinks();
	for (int i = 0; i < linkVector.size(); i++) {
	    LinkObject nextLink = (LinkObject) linkVector.elementAt(i);
	    if (nextLink.isDirectionEnabled()) {
		gro=nextLink.getTargetNode();
		break;
	    }
	}
	// Only x is set; y keeps its value. For example, source x=10 and target x=50 give 20, and
	// equal x values give 0, raised to 1.
	if(gro != null){

	    /* half the horizontal distance between source and target node, at least 1 */

	    x = (Math.abs(sn.x-gro.x))/2.0;

	    x = Math.max(1.0,x);
	}
    }

}
