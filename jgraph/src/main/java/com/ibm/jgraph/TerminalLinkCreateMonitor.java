package com.ibm.jgraph;

import java.awt.Point;
import java.util.Vector;

/**
 * This listener monitors the linkCreate state of the canvas, and links
 * terminals of the source and target if they are objects with LinkTerminals.
 *
 * @see com.ibm.jgraph.GraphCanvas
 * @see com.ibm.jgraph.LinkObject
 * @see com.ibm.jgraph.LinkTerminalObject
 * @see com.ibm.jgraph.LinkObjectFactory
 */
public class TerminalLinkCreateMonitor implements LinkCreateListener {
	/**
	 * fromObj and fromTerminal keep the start of a link from event type 1 until type 2; fromObj is
	 * cleared after every type 2 event that reaches a terminal check.
	 */
	private GraphicObject fromObj;
	private GraphicObject toObj;
	private GraphicObject fromTerminal;
	private GraphicObject toTerminal;
	private LinkObjectFactory linkObjFactory = null;

	public TerminalLinkCreateMonitor(LinkObjectFactory linkObjFactory) {
		this.linkObjFactory = linkObjFactory;
	}

	// Return the first out (or in) terminal of host at a point, or null
	private GraphicObject getTerminalAt(GraphicObject host, Point location, boolean out) {
		// Only composites can hold terminals.
		if (!(host instanceof CompositeObject))
			return null;

		CompositeObject composite = (CompositeObject) host;
		// The first matching terminal in the order given by getPartsAt is returned.
		Vector parts = composite.getPartsAt(location);
		for (int i = 0; i < parts.size(); i++) {
			GraphicObject child = (GraphicObject) parts.elementAt(i);
			if (child instanceof LinkTerminalObject) {
				LinkTerminalObject t = (LinkTerminalObject) child;
				if (out) {
					if (t.isOutTerminal()) {
						return child;
					}
				} else {
					if (t.isInTerminal()) {
						return child;
					}
				}
			}
		}
		return null;
	}

	/**
	 * If source is a ObjectWithTerminals, then enable link creation at
	 * that point, otherwise disable. If the link was allowed to be created,
	 * and both terminals were found, create a link between the terminals.
	 */
	public GraphicObject linkCreateStateChanged(LinkCreateEvent evt) {
		GraphCanvas gc = (GraphCanvas) evt.getSource();
		Point location = evt.getLocation();

		// Items without terminals are ignored for both event types, so a pending start is kept.
		if (!(evt.getItem() instanceof ObjectWithTerminals))
			return null;
		switch (evt.getEventType()) {
		// Start of a link: rubberbanding is allowed only when an out terminal lies under the
		// point.
		case 1:
			fromObj = evt.getItem();
			fromTerminal = getTerminalAt(fromObj, location, true);
			if (fromTerminal == null) {
				gc.setRubberbandingEnabled(false);
			} else {
				gc.setRubberbandingEnabled(true);
			}

			return fromTerminal;
		// End of a link: needs the start from type 1 and an in terminal under the point.
		case 2:
			toObj = evt.getItem();
			toTerminal = getTerminalAt(toObj, location, false);

			// For an unsuccessful link, terminals will be null
			if (fromObj == null || fromTerminal == null || toTerminal == null || toObj == null) {
				gc.paintGraph();
				fromObj = null;
				return null;
			}

			// Without a factory no link is made, and the in terminal found is returned.
			if (linkObjFactory == null) {
				gc.paintGraph();
				fromObj = null;
				return toTerminal;
			}

			LinkObject linkObject = linkObjFactory.createLink(fromObj, toObj);

			// Exceptions from setting terminals are ignored; the link is added regardless.
			try {
				linkObject.setSourceTerminal(fromTerminal);
				linkObject.setTargetTerminal(toTerminal);
			} catch (Exception e) {
			}

			gc.add(linkObject);
			fromObj = null;
			return linkObject;
		default:
			break;
		}
		return null;
	}
}
