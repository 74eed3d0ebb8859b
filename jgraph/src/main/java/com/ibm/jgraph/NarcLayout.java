package com.ibm.jgraph;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The default layout of a GraphCanvas: a layered layout of the visible
 * nodes along the graph orientation. Directed links point from one layer to
 * a later one (links closing a cycle are turned round for the layering); a
 * link crossing several layers gets one bend point per crossed layer.
 * Layers are <code>getVgap()</code> apart for top-to-bottom graphs and
 * <code>getHgap()</code> apart for left-to-right ones; the other gap
 * separates the boxes of one layer.
 */
public class NarcLayout implements GraphLayoutManager {
    private static final int SWEEPS = 4;

    // Filled per layout run.
    private Hashtable inGraph;
    private Hashtable upper;
    private Hashtable lower;
    private Vector stack;
    private Vector order;

    /**
     * The layout reads the visible nodes of the canvas on each run, so there is
     * nothing to register.
     */
    public void addGraphObject(GraphicObject o) {
    }

    public void removeGraphObject(GraphicObject o) {
    }

    public void layoutGraph(GraphCanvas g) {
        layoutGraph(g, false);
    }

    public void updateLayout(GraphCanvas g) {
        layoutGraph(g, true);
    }

    /**
     * Lays out the visible nodes of g. With update set, the nodes keep their
     * current order inside each layer, so an incremental change moves little.
     */
    public void layoutGraph(GraphCanvas g, boolean update) {
        Vector nodes = g.getVisibleNodes();
        if (nodes.size() == 0)
            return;
        // The canvas adjusts its field once after the layout, not once per move.
        g.noFieldAdjustment = true;
        int orientation = g.getGraphOrientation();
        boolean vertical = orientation == GraphCanvas.TOP_TO_BOTTOM ||
                           orientation == GraphCanvas.BOTTOM_TO_TOP;

        inGraph = new Hashtable();
        upper = new Hashtable();
        lower = new Hashtable();
        stack = new Vector();
        order = new Vector();
        for (int i = 0; i < nodes.size(); i++) {
            GraphicObject n = (GraphicObject)nodes.elementAt(i);
            inGraph.put(n, n);
            upper.put(n, new Vector());
            lower.put(n, new Vector());
            n.isVisited = false;
            n.level = 0;
        }

        // Depth first from the roots; a link back onto the search path closes a
        // cycle and is reversed.
        Hashtable reversed = new Hashtable();
        for (int i = 0; i < nodes.size(); i++) {
            GraphicObject n = (GraphicObject)nodes.elementAt(i);
            if (!n.isVisited && n.getParentCount() == 0)
                visit(n, reversed);
        }
        for (int i = 0; i < nodes.size(); i++) {
            GraphicObject n = (GraphicObject)nodes.elementAt(i);
            if (!n.isVisited)
                visit(n, reversed);
        }

        // Longest path layering in topological order.
        int maxLevel = 0;
        for (int i = 0; i < order.size(); i++) {
            GraphicObject n = (GraphicObject)order.elementAt(i);
            Vector links = n.getChildLinks();
            for (int j = 0; j < links.size(); j++) {
                LinkObject l = (LinkObject)links.elementAt(j);
                GraphicObject t = target(l, n);
                if (t == null || reversed.get(l) != null)
                    continue;
                if (t.level < n.level + 1)
                    t.level = n.level + 1;
            }
            if (n.level > maxLevel)
                maxLevel = n.level;
        }

        // Layer graph with a segment node for each layer a link crosses. The
        // sort key x is the search order, or the current position when updating.
        Vector[] layers = new Vector[maxLevel + 1];
        for (int i = 0; i <= maxLevel; i++)
            layers[i] = new Vector();
        for (int i = 0; i < order.size(); i++) {
            GraphicObject n = (GraphicObject)order.elementAt(i);
            n.x = update ? minorCenter(n, vertical) : i;
            layers[n.level].addElement(n);
        }
        Vector segments = new Vector();
        Vector routed = new Vector();
        Vector routes = new Vector();
        for (int i = 0; i < order.size(); i++) {
            GraphicObject n = (GraphicObject)order.elementAt(i);
            Vector links = n.getChildLinks();
            for (int j = 0; j < links.size(); j++) {
                LinkObject l = (LinkObject)links.elementAt(j);
                GraphicObject t = target(l, n);
                if (t == null)
                    continue;
                boolean back = reversed.get(l) != null;
                GraphicObject top = back ? t : n;
                GraphicObject bottom = back ? n : t;
                Vector points = new Vector();
                GraphicObject prev = top;
                for (int lv = top.level + 1; lv < bottom.level; lv++) {
                    NarcSegmentNode s = new NarcSegmentNode(new Point());
                    s.level = lv;
                    s.x = top.x + (bottom.x - top.x) * (lv - top.level) / (bottom.level - top.level);
                    upper.put(s, new Vector());
                    lower.put(s, new Vector());
                    layers[lv].addElement(s);
                    segments.addElement(s);
                    connect(prev, s);
                    prev = s;
                    // Bend points run from the link's source to its target.
                    if (back)
                        points.insertElementAt(s.p, 0);
                    else
                        points.addElement(s.p);
                }
                connect(prev, bottom);
                routed.addElement(l);
                routes.addElement(points);
            }
        }

        // Order inside the layers; without update it is improved by barycentre
        // sweeps down and up.
        for (int lv = 0; lv <= maxLevel; lv++)
            sortLayer(layers[lv]);
        if (!update) {
            for (int k = 0; k < SWEEPS; k++) {
                for (int lv = 1; lv <= maxLevel; lv++)
                    barycenter(layers[lv], upper);
                for (int lv = maxLevel - 1; lv >= 0; lv--)
                    barycenter(layers[lv], lower);
            }
        }

        // Coordinates: the major axis runs across the layers, the minor axis
        // along them.
        int majorGap = vertical ? g.getVgap() : g.getHgap();
        int minorGap = vertical ? g.getHgap() : g.getVgap();
        double major = 0;
        for (int lv = 0; lv <= maxLevel; lv++) {
            Vector layer = layers[lv];
            double thickness = 0;
            for (int i = 0; i < layer.size(); i++)
                thickness = Math.max(thickness, extent((GraphicObject)layer.elementAt(i), !vertical));
            double pos = 0;
            double shift = 0;
            int pulled = 0;
            for (int i = 0; i < layer.size(); i++) {
                GraphicObject n = (GraphicObject)layer.elementAt(i);
                double half = extent(n, vertical) / 2;
                double min = pos + half;
                // A node is pulled below the centre of the nodes above it, but
                // keeps its gap to its left neighbour.
                Vector up = (Vector)upper.get(n);
                if (up.size() > 0) {
                    double want = mean(up);
                    n.x = (i == 0 || want > min) ? want : min;
                    shift += want - n.x;
                    pulled++;
                } else {
                    n.x = min;
                }
                n.y = major + thickness / 2;
                pos = n.x + half + minorGap;
            }
            // The layer is shifted so that on average its nodes sit where they
            // were pulled to; a layer with nothing above is centred on 0.
            if (pulled > 0)
                shift = shift / pulled;
            else
                shift = -(pos - minorGap) / 2;
            for (int i = 0; i < layer.size(); i++)
                ((GraphicObject)layer.elementAt(i)).x += shift;
            major += thickness + majorGap;
        }

        // Write back, mirrored for the bottom-to-top and right-to-left
        // orientations, with the top left of the drawing at the origin.
        double sign = (orientation == GraphCanvas.BOTTOM_TO_TOP ||
                       orientation == GraphCanvas.RIGHT_TO_LEFT) ? -1 : 1;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        for (int i = 0; i < order.size(); i++) {
            GraphicObject n = (GraphicObject)order.elementAt(i);
            double cx = vertical ? n.x : sign * n.y;
            double cy = vertical ? sign * n.y : n.x;
            minX = Math.min(minX, cx - n.getModelWidth() / 2);
            minY = Math.min(minY, cy - n.getModelHeight() / 2);
        }
        for (int i = 0; i < order.size(); i++) {
            GraphicObject n = (GraphicObject)order.elementAt(i);
            double cx = (vertical ? n.x : sign * n.y) - minX;
            double cy = (vertical ? sign * n.y : n.x) - minY;
            Point old = new Point((int)Math.round(n.getModelX()), (int)Math.round(n.getModelY()));
            n.setModelCenterLocation(new Point((int)Math.round(cx), (int)Math.round(cy)));
            // Self links keep their loop beside the moved node.
            Point delta = new Point((int)Math.round(n.getModelX()) - old.x,
                                    (int)Math.round(n.getModelY()) - old.y);
            if (delta.x != 0 || delta.y != 0)
                g.moveSelfLinks(n, delta);
        }
        for (int i = 0; i < segments.size(); i++) {
            NarcSegmentNode s = (NarcSegmentNode)segments.elementAt(i);
            double cx = (vertical ? s.x : sign * s.y) - minX;
            double cy = (vertical ? sign * s.y : s.x) - minY;
            s.x = cx;
            s.y = cy;
            s.finish();
        }
        for (int i = 0; i < routed.size(); i++) {
            LinkObject l = (LinkObject)routed.elementAt(i);
            l.setBendPoints((Vector)routes.elementAt(i));
            g.syncObject(l);
        }
        g.getLayout().layoutContainer(g);

        inGraph = upper = lower = null;
        stack = order = null;
    }

    private void visit(GraphicObject n, Hashtable reversed) {
        n.isVisited = true;
        stack.addElement(n);
        Vector links = n.getChildLinks();
        for (int i = 0; i < links.size(); i++) {
            LinkObject l = (LinkObject)links.elementAt(i);
            GraphicObject t = target(l, n);
            if (t == null)
                continue;
            if (stack.contains(t))
                reversed.put(l, l);
            else if (!t.isVisited)
                visit(t, reversed);
        }
        stack.removeElement(n);
        order.insertElementAt(n, 0);
    }

    // The target of l when it is another node of this run, else null.
    private GraphicObject target(LinkObject l, GraphicObject n) {
        GraphicObject t = l.getTargetNode();
        return (t == null || t == n || inGraph.get(t) == null) ? null : t;
    }

    private static double mean(Vector nodes) {
        double sum = 0;
        for (int i = 0; i < nodes.size(); i++)
            sum += ((GraphicObject)nodes.elementAt(i)).x;
        return sum / nodes.size();
    }

    private void connect(GraphicObject from, GraphicObject to) {
        ((Vector)lower.get(from)).addElement(to);
        ((Vector)upper.get(to)).addElement(from);
    }

    private static double minorCenter(GraphicObject n, boolean vertical) {
        if (vertical)
            return n.getModelX() + n.getModelWidth() / 2;
        return n.getModelY() + n.getModelHeight() / 2;
    }

    // Size along the minor axis (along the layer) or, with minor false, the major axis.
    private static double extent(GraphicObject n, boolean minorIsX) {
        if (n instanceof NarcSegmentNode)
            return 0;
        return minorIsX ? n.getModelWidth() : n.getModelHeight();
    }

    // Moves each node to the mean position of its neighbours in the adjacent layer.
    private static void barycenter(Vector layer, Hashtable adjacent) {
        double[] keys = new double[layer.size()];
        for (int i = 0; i < layer.size(); i++) {
            GraphicObject n = (GraphicObject)layer.elementAt(i);
            Vector nb = (Vector)adjacent.get(n);
            keys[i] = nb.size() > 0 ? mean(nb) : n.x;
        }
        for (int i = 0; i < layer.size(); i++)
            ((GraphicObject)layer.elementAt(i)).x = keys[i];
        sortLayer(layer);
    }

    // Stable insertion sort on x; afterwards x holds the index in the layer.
    private static void sortLayer(Vector layer) {
        for (int i = 1; i < layer.size(); i++) {
            GraphicObject n = (GraphicObject)layer.elementAt(i);
            int j = i;
            while (j > 0 && ((GraphicObject)layer.elementAt(j - 1)).x > n.x) {
                layer.setElementAt(layer.elementAt(j - 1), j);
                j--;
            }
            layer.setElementAt(n, j);
        }
        for (int i = 0; i < layer.size(); i++)
            ((GraphicObject)layer.elementAt(i)).x = i;
    }
}
