/*
 * Builds a sample graph on a GraphCanvas and registers itself for selection, move, expand and
 * label events, so each user gesture reaches this class as an event and comes back as a canvas
 * call made here. Moves span several events: STARTED records the items and their start points, and
 * later events shift them by the pointer's offset until ENDED clears that state. Link creation
 * goes through a TerminalLinkCreateMonitor whose factory makes arrow links. main builds the window
 * on the event thread, adds a toolbar and lays the graph out once the frame is shown.
 */
package com.ibm.jgraph.example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.ibm.jgraph.CompositeObject;
import com.ibm.jgraph.ExpandEvent;
import com.ibm.jgraph.ExpandListener;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.JScrollGraph;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkObjectFactory;
import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.MoveEvent;
import com.ibm.jgraph.MoveListener;
import com.ibm.jgraph.NodeObject;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.RectObject;
import com.ibm.jgraph.SelectEvent;
import com.ibm.jgraph.SelectListener;
import com.ibm.jgraph.StringObject;
import com.ibm.jgraph.TerminalLinkCreateMonitor;
import com.ibm.jgraph.TextFieldEvent;
import com.ibm.jgraph.TextFieldListener;

/**
 * A small host of the graph canvas: a few nodes and links in a scrolled
 * canvas, laid out top to bottom. The host applies the events the canvas
 * posts: it selects, moves, expands and collapses, edits labels, and links
 * the terminals of the two port boxes ("Link" arms link creation). The
 * buttons lay out, zoom, open the overview window and the print dialog.
 * Started with the argument "overview" it opens the overview at once.
 */
public class GraphExample
    implements SelectListener, MoveListener, ExpandListener, TextFieldListener {
    /**
     * The canvas all listener callbacks act on; set once by the constructor.
     */
    private GraphCanvas gc;
    /**
     * The objects of the current drag, null outside one, so move events that arrive without a
     * STARTED are ignored.
     */
    private GraphicObject[] moving;
    /**
     * Each object's location at STARTED, index for index with moving.
     */
    private Point[] startLocations;
    /**
     * The pointer location at STARTED; every later offset is measured from it.
     */
    private Point moveStart;

    /** A terminal drawn as a small square on the side of a port box. */
    public static class Port extends RectObject implements LinkTerminalObject {
        /**
         * True for the left, green in terminal and false for the right, red out terminal.
         */
        private boolean in;
        private ObjectWithTerminals owner;

        Port(ObjectWithTerminals owner, boolean in, Point location) {
            // A 10 by 10 square; the location is relative to the owning box.
            super(location, new Dimension(10, 10));
            this.owner = owner;
            this.in = in;
            setColor(in ? Color.green : Color.red);
            setFill(SOLID);
        }
        /**
         * A link ends at the owning box, not at the port itself.
         */
        public ObjectWithTerminals getLinkEndObject() { return owner; }
        public boolean isInTerminal() { return in; }
        public boolean isOutTerminal() { return !in; }
    }

    /** A box with an in terminal on its left and an out terminal on its right. */
    public static class PortBox extends CompositeObject implements ObjectWithTerminals {
        Port inPort;
        Port outPort;

        public PortBox(String label) {
            super(label, new Point(0, 0));
            // The body is 100 by 34, with the label drawn at (16, 8) inside it.
            RectObject body = new RectObject(new Point(0, 0), new Dimension(100, 34));
            body.setColor(new Color(255, 240, 200));
            body.setFill(RectObject.SOLID);
            body.setBorder(Color.black);
            add(new StringObject(label, new Point(16, 8), Color.black, null));
            add(body);
            // The ports sit just outside the body: the in port spans x -10 to 0 and the out port x
            // 100 to 110, and y 12 centres their 10-pixel height on the 34-pixel body (12 + 5 =
            // 17).
            inPort = new Port(this, true, new Point(-10, 12));
            outPort = new Port(this, false, new Point(100, 12));
            add(inPort);
            add(outPort);
        }
        public boolean isTerminal(GraphicObject o) { return o == inPort || o == outPort; }
        /**
         * Returns a new two-element Vector on each call, in port first.
         */
        public Vector getTerminals() {
            Vector v = new Vector();
            v.addElement(inPort);
            v.addElement(outPort);
            return v;
        }
        public GraphicObject getTerminalAt(Point p) {
            // Returns the first part under the point that is one of the two ports, so a point on
            // the body or label gives null.
            Vector parts = getPartsAt(p);
            for (int i = 0; i < parts.size(); i++) {
                if (isTerminal((GraphicObject)parts.elementAt(i)))
                    return (GraphicObject)parts.elementAt(i);
            }
            return null;
        }
    }

    public GraphExample(GraphCanvas gc) {
        this.gc = gc;
        NodeObject customer = node("Customer");
        NodeObject order = node("Order");
        NodeObject item = node("Item");
        NodeObject invoice = node("Invoice");
        NodeObject product = node("Product");
        link(customer, order);
        link(order, item);
        link(order, invoice);
        link(item, product);
        link(customer, invoice);
        // Both port boxes start at (0, 0); main calls layoutGraph once the window is shown.
        gc.add(new PortBox("Reader"), false);
        gc.add(new PortBox("Writer"), false);

        // Each of these four is answered by a method below that calls back into the canvas.
        gc.addSelectListener(this);
        gc.addMoveListener(this);
        gc.addExpandListener(this);
        gc.addTextFieldListener(this);
        // Every link the monitor creates is an ARROW LinkObject from the source to the target it
        // is given; the Link button arms creation.
        gc.addLinkCreateListener(new TerminalLinkCreateMonitor(new LinkObjectFactory() {
            public LinkObject createLink(GraphicObject source, GraphicObject target) {
                return new LinkObject(source, target, LinkObject.ARROW);
            }
        }));
    }

    private NodeObject node(String label) {
        NodeObject n = new NodeObject(label);
        n.setColor(new Color(200, 220, 255));
        gc.add(n, false);
        return n;
    }

    private void link(GraphicObject source, GraphicObject target) {
        gc.add(new LinkObject(source, target, LinkObject.ARROW));
    }

    public void selectStateChanged(SelectEvent e) {
        GraphicObject[] items = e.getItems();
        // SELECT replaces the selection with the items; an empty array clears it.
        if (e.getEventType() == SelectEvent.SELECT) {
            gc.selectObjects(items);
            return;
        }
        // Cumulative select toggles each item: with a selected and b not, a Ctrl gesture over both
        // leaves b selected and a unselected.
        for (int i = 0; i < items.length; i++) {
            if (items[i].isSelected())
                gc.unselectObject(items[i]);
            else
                gc.addToSelectedObjects(items[i]);
        }
    }

    // The canvas proposes the new top left of the moving objects; the host moves them.
    public void moveStateChanged(MoveEvent e) {
        // STARTED only records the drag; nothing moves until the next event.
        if (e.getEventType() == MoveEvent.STARTED) {
            moving = e.getItems();
            moveStart = e.getLocation();
            startLocations = new Point[moving.length];
            for (int i = 0; i < moving.length; i++)
                startLocations[i] = moving[i].getLocation();
            return;
        }
        if (moving == null)
            return;
        Point p = e.getLocation();
        // Each object moves by the pointer's offset from moveStart: start (100, 50), moveStart
        // (110, 60) and pointer (140, 80) give (130, 70).
        for (int i = 0; i < moving.length; i++) {
            // Links in the moving set get no location here; only the other objects are moved.
            if (!(moving[i] instanceof LinkObject))
                moving[i].setLocation(new Point(startLocations[i].x + p.x - moveStart.x,
                                                startLocations[i].y + p.y - moveStart.y));
        }
        // Repaints after every step so the drag is seen as it happens.
        gc.paintGraph();
        // ENDED is applied like any other step before the state is cleared, so the final pointer
        // position counts.
        if (e.getEventType() == MoveEvent.ENDED)
            moving = null;
    }

    public void expandStateChanged(ExpandEvent e) {
        // Each expand or collapse type maps to the matching canvas call on the item; other types
        // do nothing.
        switch (e.getEventType()) {
        case ExpandEvent.EXPAND_PARENTS: gc.expandParents(e.getItem()); break;
        case ExpandEvent.COLLAPSE_PARENTS: gc.collapseParents(e.getItem()); break;
        case ExpandEvent.EXPAND_CHILDREN: gc.expandChildren(e.getItem()); break;
        case ExpandEvent.COLLAPSE_CHILDREN: gc.collapseChildren(e.getItem()); break;
        }
    }

    public void textFieldStateChanged(TextFieldEvent e) {
        GraphicObject item = e.getItem();
        if (e.getEventType() == TextFieldEvent.EDIT_REQUESTED) {
            // Opens the editor filled with the item's current label.
            gc.setTextField(item, item.getLabel());
        } else if (e.getText() != null) {
            item.setLabel(e.getText());
            gc.paintGraph();
        }
    }

    private static JButton button(JPanel bar, String text, ActionListener l) {
        JButton b = new JButton(text);
        b.addActionListener(l);
        bar.add(b);
        return b;
    }

    public static void main(String[] args) {
        // Computed outside the Runnable because the anonymous class can only read a final local.
        final boolean overview = args.length > 0 && args[0].equals("overview");
        // The window and canvas are built on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Called before any node is created by the constructor below.
                NodeObject.enableExpandBox(true);
                final JFrame frame = new JFrame("Graph canvas example");
                final JScrollGraph sg = new JScrollGraph(Color.white, new Font("SansSerif", Font.PLAIN, 14));
                final GraphCanvas gc = sg.getGraphCanvas();
                // The instance is not kept here; the canvas holds it as its listener.
                new GraphExample(gc);
                JPanel bar = new JPanel();
                button(bar, "Link", new ActionListener() {
                    public void actionPerformed(ActionEvent e) { gc.createLink(); }
                });
                button(bar, "Layout", new ActionListener() {
                    public void actionPerformed(ActionEvent e) { gc.layoutGraph(); }
                });
                button(bar, "Zoom +", new ActionListener() {
                    // The two zoom factors are reciprocals (1.25 × 0.8 = 1).
                    public void actionPerformed(ActionEvent e) { gc.changeZoomFactor(1.25); }
                });
                button(bar, "Zoom -", new ActionListener() {
                    public void actionPerformed(ActionEvent e) { gc.changeZoomFactor(0.8); }
                });
                button(bar, "Overview", new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Opens the overview at the frame's right edge and top: a frame at (0, 0)
                        // and 640 wide gives (640, 0).
                        gc.showOverviewWindow(new Point(frame.getX() + frame.getWidth(), frame.getY()), "example", frame);
                    }
                });
                button(bar, "Print", new ActionListener() {
                    public void actionPerformed(ActionEvent e) { gc.getPrintout(frame, "example", "main"); }
                });
                frame.getContentPane().add(bar, BorderLayout.NORTH);
                frame.getContentPane().add(sg, BorderLayout.CENTER);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(640, 480);
                frame.setVisible(true);
                // Lays out once the frame is shown and before the overview opens.
                gc.layoutGraph();
                if (overview)
                    gc.showOverviewWindow(new Point(650, 0), "example", frame);
            }
        });
    }
}
