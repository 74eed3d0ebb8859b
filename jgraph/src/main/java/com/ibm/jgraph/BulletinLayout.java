package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The layout of a GraphCanvas: every object sits where its own model
 * bounds put it, like notes on a bulletin board. Requests only mark the
 * canvas; the placement runs in <code>layoutContainerNow</code>, which the
 * canvas calls from paint.
 */
class BulletinLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent) {
        return parent.getSize();
    }

    public Dimension minimumLayoutSize(Container parent) {
        return parent.getSize();
    }

    /**
     * Marks the canvas so its next paint places the objects.
     */
    public void layoutContainer(Container parent) {
        if (parent instanceof GraphCanvas)
            ((GraphCanvas)parent).setNeedLayout(true);
        else
            layoutContainerNow(parent);
    }

    /**
     * Gives each object its view bounds and lays out its parts. Other components,
     * such as decorations and editors, keep their bounds; a text area placed with
     * no size gets its preferred size.
     */
    void layoutContainerNow(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c instanceof GraphicObject) {
                GraphicObject obj = (GraphicObject)c;
                obj.superSetBounds(obj.getBounds());
                obj.validate();
            } else if (c instanceof TextAreaObject && c.getWidth() == 0 && c.getHeight() == 0) {
                c.setSize(c.getPreferredSize());
            }
        }
        if (parent instanceof GraphCanvas)
            ((GraphCanvas)parent).setNeedLayout(false);
    }
}
