package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for interactive link creation on a <code>GraphCanvas</code>. On
 * <code>START_LINK</code> a listener may veto the drag with
 * <code>setRubberbandingEnabled(false)</code>; on <code>END_LINK</code> it
 * creates and adds the link. The canvas ignores the returned object.
 */
public interface LinkCreateListener extends EventListener {
    GraphicObject linkCreateStateChanged(LinkCreateEvent e);
}
