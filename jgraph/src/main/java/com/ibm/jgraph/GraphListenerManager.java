package com.ibm.jgraph;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.EventObject;
import java.util.Vector;

/**
 * Routes canvas mouse input. Events go first to the selection decoration under the pointer, and
 * only otherwise to object creation, rubberbanding, highlighting and selection. It also owns the
 * listener lists and calls them synchronously, in list order.
 */
class GraphListenerManager implements MouseListener, MouseMotionListener  {
    private GraphCanvas graph;
    private Point movePoint = new Point(0,0);
    Point anchorPoint = new Point(0,0);
    private Point dragPoint = new Point(0,0);
    private Vector highlightedObj = new Vector();
    private int dragSens = 4;
    private boolean isObjectCreation = false;
    boolean isLinkCreation = false;
    boolean isSingle = true;
    private boolean ignoreNextMouseUp = false;
    private int creationTrigger = 16;
    private GraphicObjectFactory objFactory = null;
    GraphicObject[] moveObjects;
    Point anchor;
    Rectangle moveBounds;

    Vector selectListeners = new Vector();  // Vector of SelectListener
    Vector expandListeners = new Vector();  // Vector of ExpandListener
    Vector textFieldListeners = new Vector();  // Vector of TextFieldListener
    Vector moveListeners = new Vector();  // Vector of MoveListener
    Vector linkCreateListeners = new Vector();  // Vector of LinkCreateListener
    Vector graphicObjectListeners = new Vector();  // Vector of GraphicObjectListener

    private GraphicObject currentObj = null;

    // ObjectEvent values
    static final int OBJECT_CREATED = 0;
    static final int OBJECT_REMOVED = 1;
    static final int OBJECT_RESIZED = 2;

    public GraphListenerManager (GraphCanvas graph)  {
        this.graph = graph;
    }

    /**
     *  Cancel an object creation in progress
     *
     **/
    void cancelCreation()  {
        graph.setCursor(Cursor.getDefaultCursor());
        // Links are skipped here, as in createLink, so only the cursors it set are reset.
        for (int i = 0; i < graph.getObjectCount(); i++){
            if ((graph.elementAt(i) instanceof GraphicObject) &&
                    !(graph.elementAt(i) instanceof LinkObject)){
                ((GraphicObject)graph.elementAt(i)).setCursor(Cursor.getDefaultCursor());
            }
        }
        // Restores single-shot as the default for the next creation.
        isObjectCreation = false;
        isLinkCreation = false;
        isSingle = true;
    }

    /**
     *  Starts a link creation
     *
     **/
    void createLink(Cursor cursor, boolean isSingle) {
        graph.setCursor(Cursor.getDefaultCursor());
        for (int i = 0; i < graph.getObjectCount(); i++) {
            if ((graph.elementAt(i) instanceof GraphicObject) &&
                    !(graph.elementAt(i) instanceof LinkObject)){
                ((GraphicObject)graph.elementAt(i)).setCursor(cursor);
            }
        }
        isLinkCreation = true;
        isObjectCreation = false;
        this.isSingle = isSingle;
    }

    /**
     *  Starts a object creation
     *
     **/
    void createObject(GraphicObjectFactory objFactory, int creationTrigger, Cursor cursor, boolean isSingle)  {
        // The two creation modes exclude each other. Trigger 16 creates on release, 17 on press
        // and 18 from the rubberband rectangle.
        isObjectCreation = true;
        isLinkCreation = false;
        this.isSingle = isSingle;
        this.objFactory = objFactory;
        this.creationTrigger = creationTrigger;
        graph.setCursor(cursor);
    }

    /**
     * @param point java.awt.Point
     * @param bounds java.awt.Rectangle
     */
    private void createObjectHelper(Point point, Rectangle bounds) {
        // In single mode, creation ends before listeners hear of the object; otherwise it stays
        // armed. The factory gets a model point, while bounds stay in the coordinates passed in. A
        // null object posts nothing.
        if (isSingle) {
            isObjectCreation = false;
            graph.setCursor(Cursor.getDefaultCursor());
        }
        postGraphicObjectEvent(objFactory.createObject(graph.transformToModel(point)), bounds, OBJECT_CREATED, GraphicObjectEvent.ENDED);
    }

    /**
     * Searches the topmost visible, selected object whose selection
     * decoration contains the specified point.
     */
    private GraphicObject findObject(Point point) {
        // Walks backwards, so later elements take precedence where decorations overlap.
        for (int n = graph.getObjectCount() - 1; n >= 0; n--) {
            if (graph.elementAt(n) instanceof GraphicObject) {
                GraphicObject go = (GraphicObject) graph.elementAt(n);
                SelectionDecoration sd = go.getSelectionDecoration();
                if (go.isVisible() && go.isSelected() && sd != null) {
                    // The decoration is pointed at this object before the hit test, so the test
                    // uses this object's placement.
                    sd.setTarget(go);
                    if (sd.contains(point)) {
                        return go;
                    }
                }
            }
        }

        return null;
    }

    /**
     * These getters return the live vectors, so callers add and remove listeners on them directly.
     */
    Vector getExpandListeners() {
        return expandListeners;
    }

    Vector getGraphicObjectListeners() {
        return graphicObjectListeners;
    }

    Vector getLinkCreateListeners() {
        return linkCreateListeners;
    }

    Vector getMoveListeners(){
        return moveListeners;
    }

    /**
     * Gets the drop point for an object being dragged.
     *
     * @param p A point with the mouse cursor's position
     * @return The drop point will not leave the graph area if option is set.
     * The point will align with grid if option is set.
     */
    private Point getMovePoint(Point p) {

        // A lone link, or a move before any bounds exist, follows the pointer exactly: no clamping,
        // no snapping, and moveBounds is not read.
        if (moveBounds == null || (moveObjects.length == 1 && moveObjects[0] instanceof LinkObject)){
            return(new Point(p));
        } else {
            // Compute the drop point
            int dropX = moveBounds.x + p.x - anchor.x;
            int dropY = moveBounds.y + p.y - anchor.y;
            int width = moveBounds.width - 1;
            int height = moveBounds.height - 1;

            // Restrict drop to within graph area if option set
            if (graph.isFixedSizeEnabled()) {
                Dimension dim = graph.getSize ();
                Insets insets = graph.getInsets();

                if (dropX < 0) {
                    dropX = 0;
                }
                // The limit is the size less the insets. A 500 wide area with no insets and a 40
                // wide group gives a maximum dropX of 460, so the last pixel lands on 499. Left is
                // clamped before right, so a group wider than the area ends up right-aligned and
                // can reach a negative x.
                if (dropX + width > dim.width - insets.right - insets.left - 1) {
                    dropX = dim.width - insets.right - insets.left - width - 1;
                }
                if (dropY < 0) {
                    dropY = 0;
                }
                if (dropY + height > dim.height - insets.bottom - insets.top - 1) {
                    dropY = dim.height - insets.bottom - insets.top - height - 1;
                }
            }

            // Align to grid if option set
            if (graph.isSnapToGridEnabled()) {
                // Snap type 6 snaps the upper-left corner. Any other type snaps the centre and
                // then steps back by half the size.
                if (graph.getSnapType() == 6) {
                    Point snapPoint = graph.getSnapPoint(dropX, dropY);
                    dropX = snapPoint.x;
                    dropY = snapPoint.y;
                } else {
                    Point snapPoint = graph.getSnapPoint(dropX + (width / 2), dropY + (height / 2));
                    dropX = snapPoint.x - (width / 2);
                    dropY = snapPoint.y - (height / 2);
                }
            }

            return new Point(dropX, dropY);
        }
    }

    /*
     * Obtains the vector of select listeners.
     */
    Vector getSelectListeners() {
        return selectListeners;
    }

    Vector getTextFieldListeners() {
        return textFieldListeners;
    }

    /**
     * Forwards a mouse-click to its helper.
     * @param event A mouse event.
     *
     **/
    public void mouseClicked(MouseEvent event)  {
        mouseClickedHelper(event);
    }

    /**
     * What to do on a mouse-click.
     *
     * @param event A mouse event.
     */
    public void mouseClickedHelper(MouseEvent event) {
    }

    /**
     * Forwards a mouse-drag to its helper.
     * @param event A mouse event.
     *
     **/
    public void mouseDragged(MouseEvent event)  {
        mouseDraggedHelper(event);
    }

    /**
     * What to do on a mouse-drag.
     *
     * @param event A mouse event.
     */
    public void mouseDraggedHelper(MouseEvent event) {
        // Have focus object handle the event first
        if (postMouseEvent(event, MouseEvent.MOUSE_DRAGGED)) {
            return;
        }

        // Don't continue if rubberbanding is disabled
        if (!graph.isRubberbandingEnabled) return;

        // Trigger 18 stretches the creation rectangle anchored on press.
        if (isObjectCreation && creationTrigger == 18){
            graph.rubberbandRectangle.stretch(event.getPoint());
        } else {
            dragPoint.x = event.getX();
            dragPoint.y = event.getY();
            // A drag begins only after the pointer moves dragSens (4) pixels in x or y from
            // dragAnchor. Once isRubberbanding is set, smaller moves keep it going.
            if (graph.dragAnchor != null &&
                    (graph.isRubberbanding ||
                    Math.abs (graph.dragAnchor.x - dragPoint.x) >= dragSens ||
                    Math.abs (graph.dragAnchor.y - dragPoint.y) >= dragSens)) {

                graph.isRubberbanding = true;
                graph.continueDragging(dragPoint);

                if (graph.isHighlightingEnabled() && graph.getHasFocus() &&
                        graph.getCurrRubberbandType() == 2) {
                    GraphicObject tmpObj = graph.getObjectAt(dragPoint);
                    // If the pointer is still over the highlighted object, nothing changes, which
                    // avoids a repaint on every drag event.
                    for (int i = 0; i < highlightedObj.size(); i++) {
                        if ((GraphicObject)highlightedObj.elementAt(i) == tmpObj) {
                            return;
                        }
                    }
                    // Painting is suspended during the highlight change and re-enabled only if it
                    // was on before. Each change is wrapped in endStretch, then setFirstStretch
                    // and continueDragging, so the rubber band is ended and restarted around it.
                    boolean wasPaint = graph.isPaintEnabled();
                    graph.setPaintEnabled(false);
                    boolean needRepaint = false;
                    if (highlightedObj.size()!= 0) {
                        needRepaint = true;
                    }
                    for (int i = 0; i < highlightedObj.size(); i++) {
                        GraphicObject obj = (GraphicObject)highlightedObj.elementAt(i);
                        graph.endStretch(dragPoint);
                        obj.removeHighlighting();
                        graph.setFirstStretch();
                        graph.continueDragging(dragPoint);
                    }

                    // At most one object stays highlighted at a time.
                    highlightedObj.removeAllElements();

                    if (tmpObj != null) {
                        graph.endStretch(dragPoint);
                        tmpObj.setHighlightingColor(graph.getHighlightingColor());
                        graph.setFirstStretch();
                        graph.continueDragging(dragPoint);
                        highlightedObj.addElement(tmpObj);
                        needRepaint = true;
                    }

                    if (wasPaint) {
                        graph.setPaintEnabled(true);
                    }
                    // A single repaint covers all the highlight changes.
                    if (needRepaint) {
                        graph.paintObjects();
                    }
                }
            }
        }
    }

    /**
     * Forwards a mouse-enter to its helper.
     * @param event A mouse event.
     *
     **/
    public void mouseEntered(MouseEvent event)  {
        mouseEnteredHelper(event);
    }

    /**
     * When the cursor gets back into the canvas.
     * @param event A mouse event.
     *
     **/
    public void mouseEnteredHelper(MouseEvent event) {
        // Entering the canvas stops autoscrolling and clears the stopped node rubberbanding flag.
        graph.setMouseInside(true);
        graph.setAutoScrolling(false);
        graph.setStoppedNodeRubberbanding(false);
    }

    /**
     * Forwards a mouse-exit to its helper.
     * @param event A mouse event.
     *
     **/
    public void mouseExited(MouseEvent event)  {
        mouseExitedHelper(event);
    }

    /**
     * When the cursor leaves the canvas.
     *
     * @param event A mouse event.
     */
    public void mouseExitedHelper(MouseEvent event) {
        graph.setMouseInside(false);
        // currentObj is kept, so its decoration keeps receiving events after the pointer leaves.
        postMouseEvent(event, MouseEvent.MOUSE_EXITED);
    }

    /**
     * Forwards a mouse-move to its helper.
     * @param event A mouse event.
     *
     **/
    public void mouseMoved(MouseEvent event)  {
        mouseMovedHelper(event);
    }

    /**
     * What to do when the mouse moves.
     *
     * @param event A mouse event.
     */
    public void mouseMovedHelper(MouseEvent event) {
        Point p = event.getPoint();

        // Tracks which selected object's decoration is under the pointer and sends it synthetic
        // ENTERED and EXITED events. The current object is re-tested only while it is visible,
        // selected and decorated.
        if (currentObj == null) {
            currentObj = findObject(p);
            if (currentObj != null) {
                postMouseEvent(event, MouseEvent.MOUSE_ENTERED);
            }
        } else {
            SelectionDecoration sd =
                currentObj.getSelectionDecoration();

            if (currentObj.isVisible() && currentObj.isSelected() && sd != null) {
                sd.setTarget(currentObj);

                // EXITED is posted while currentObj still names the old object, then the search
                // picks the new one.
                if (!sd.contains(p)) {
                    postMouseEvent(event, MouseEvent.MOUSE_EXITED);
                    currentObj = findObject(p);
                    if (currentObj != null) {
                        postMouseEvent(event, MouseEvent.MOUSE_ENTERED);
                    }
                }
            }
        }
    }

    /**
     * Forwards a mouse-press to its helper.
     * @param event A mouse event.
     *
     **/
    public void mousePressed(MouseEvent event)  {
        mousePressedHelper(event);
    }

    /**
     * What to do when the mouse is pressed.
     *
     * @param event A mouse event.
     */
    void mousePressedHelper(MouseEvent event) {
        // Have focus object handle the event first
        if (postMouseEvent(event, MouseEvent.MOUSE_PRESSED)) {
            return;
        }

        // Acquire focus for the graph
        graph.requestFocus();

        Point point = new Point(event.getX(), event.getY());

        // When eventButton is 19, only button 1 counts. Otherwise any button acts as the select
        // button.
        boolean selectButtonPressed = true;
        if ( graph.eventButton == 19 ) {
            selectButtonPressed = (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
        }
        if ( selectButtonPressed ) {
            if (isObjectCreation){
                // Trigger 17 creates on press and sets ignoreNextMouseUp, so the matching release
                // neither creates nor selects again.
                if ( creationTrigger == 17){
                    ignoreNextMouseUp = true;
                    createObjectHelper(point,new Rectangle(point.x,point.y,0,0));
                } else if ( creationTrigger == 18){
                    // With snap type 6 the rectangle anchors on the grid, matching the corner snap
                    // in getMovePoint.
                    if (graph.isSnapToGridEnabled() && graph.getSnapType() == 6) {
                        Point snapPoint = graph.getSnapPoint(point.x, point.y);
                        graph.rubberbandRectangle.anchor(snapPoint);
                    } else {
                        graph.rubberbandRectangle.anchor(point);
                    }
                    graph.isRubberbandingEnabled = true;
                    graph.rubberbandRectangle.setGridRubberbandingEnabled(graph.isSnapToGridEnabled());
                }
            } else {
                // Obtain a reference to where the mouse was at first press.
                anchorPoint = point;
                graph.isRubberbandingEnabled = true;
                // Dragging starts on press only when select listeners exist.
                if (getSelectListeners().size() != 0) {
                    graph.startDragging(point, null, 4);
                }
                // Selection trigger 17 posts an empty selection on press, mode 2 with Ctrl and 1
                // without. Trigger 16 does the same on release.
                if (graph.selectionTrigger == 17) {
                    if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0){
                        graph.listenerManager.postSelect(null, 2);
                    } else {
                        graph.listenerManager.postSelect(null, 1);
                    }
                }
            }
        }
    }

    /**
      * Forwards a mouse-release to its helper.
      * @param event A mouse event.
      *
      **/
    public void mouseReleased(MouseEvent event)  {
        mouseReleasedHelper(event);
    }

    /**
     * What happens when the mouse button is released.
     *
     * @param event A mouse event.
     */
    public void mouseReleasedHelper(MouseEvent event) {
        // Have focus object handle the event first
        if (postMouseEvent(event, MouseEvent.MOUSE_RELEASED)) {
            return;
        }

        // Consumes the release that follows a press-created object.
        if (ignoreNextMouseUp){
            ignoreNextMouseUp = false;
            graph.isRubberbandingEnabled = false;
            return;
        }
        Point point = new Point(event.getX(), event.getY());

        boolean selectButtonPressed = true;
        if ( graph.eventButton == 19 ) {
            selectButtonPressed = (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
        }
        if ( selectButtonPressed ) {
            // The notifier is told about every release of the select button that no decoration
            // consumed, before any creation or selection.
            if (graph.getNotifier() != null) {
                graph.getNotifier().notifyObservers(graph);
            }
            if (isObjectCreation){
                if (creationTrigger == 16){
                    createObjectHelper(point,new Rectangle(point.x,point.y,0,0));
                    graph.isRubberbandingEnabled = false;
                } else if (creationTrigger == 18){
                    Point p1 = graph.rubberbandRectangle.getUpperLeft();
                    Point p2 = graph.rubberbandRectangle.getLowerRight();
                    // If the rectangle has no corners, the object is created at the release point
                    // with zero size. Corners (10,20) and (50,80) give bounds (10,20,40,60).
                    if (p1 == null || p2 == null) {
                        createObjectHelper(point,new Rectangle(point.x,point.y,0,0));
                    } else {
                        createObjectHelper(p1,new Rectangle(p1, new
                            Dimension(p2.x - p1.x,p2.y - p1.y)));
                    }
                    graph.isRubberbandingEnabled = false;
                } else {
                    graph.isRubberbandingEnabled = false;
                }
            } else {
                graph.setAutoScrolling(false);
                graph.transformToModel(point);

                // Rubberband state is reset before returning. A marquee select ends the handling,
                // so the click selection below is skipped.
                if (graph.isRubberbanding) {
                    boolean isAssociating = postMarqueeSelect(point);
                    graph.setDraggedObject(null);
                    graph.dragAnchor = null;
                    graph.isRubberbanding = false;
                    if (isAssociating) {
                        return;
                    }
                }

                if (graph.selectionTrigger == 16) {
                    if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0){
                        // if ctrl key is pressed, select cumulatively
                        postSelect(null, 2);
                    } else {
                        postSelect(null, 1);
                    }
                }
                graph.isRubberbandingEnabled = false;
            }
        }
    }

    /**
     * Category sensitive event posting.
     *
     * @param e The event to be posted
     */
    public void postEvent(EventObject e) {
        // Each event goes to the one list matching its class, and other events are dropped. Every
        // element must implement the matching listener interface, or the cast throws.
        Vector list;
        if (e instanceof ExpandEvent) {
            list = getExpandListeners();
            for (int i = 0; i < list.size(); i++) {
                (((ExpandListener)list.elementAt(i))).expandStateChanged((ExpandEvent)e);
            }
        } else if (e instanceof MoveEvent) {
            list = getMoveListeners();
            for (int i = 0; i < list.size(); i++) {
                (((MoveListener)list.elementAt(i))).moveStateChanged((MoveEvent)e);
            }
        } else if (e instanceof TextFieldEvent) {
            list = getTextFieldListeners();
            for (int i = 0; i < list.size(); i++) {
                (((TextFieldListener)list.elementAt(i))).textFieldStateChanged((TextFieldEvent)e);
            }
        } else if (e instanceof SelectEvent) {
            list = getSelectListeners();
            for (int i = 0; i < list.size(); i++) {
                (((SelectListener)list.elementAt(i))).selectStateChanged((SelectEvent)e);
            }
        } else if (e instanceof LinkCreateEvent) {
            list = getLinkCreateListeners();
            for (int i = 0; i < list.size(); i++) {
                (((LinkCreateListener)list.elementAt(i))).linkCreateStateChanged((LinkCreateEvent)e);
            }
        }
    }

    /**
     * Posts expand/collapse events to interested listeners.
     *
     * @return True if an expand event occurred, false otherwise.
     */
    boolean postExpand(GraphicObject clickedObj, Point point) {
        // The parent box is tested before the child box, so a point inside both yields a parent
        // event. State 1 gives type 1 or 3, any other state 2 or 4.
        if ((clickedObj == null) || (!(clickedObj instanceof NodeObject))) {
            return false;
        }
        NodeObject node = (NodeObject)clickedObj;
        ExpandEvent ev;
        if (node.isInsideParentBox(point.x, point.y)) {
            if (node.getParentState() == 1) {
                ev = new ExpandEvent(graph, 1, node);
            } else {
                ev = new ExpandEvent(graph, 2, node);
            }
            postEvent(ev);
            return true;
        }
        if (node.isInsideChildBox(point.x, point.y)) {
            if (node.getChildState() == 1) {
                ev = new ExpandEvent(graph, 3, node);
            } else {
                ev = new ExpandEvent(graph, 4, node);
            }
            postEvent(ev);
            return true;
        }

        return false;
    }

    /**
     * Posts an event of GraphicObject.
     *
     * @param clickedObj The GraphicObject concerned.
     * @param bounds The bounds of the object.
     * @param eventType OBJECT_CREATED, OBJECT_REMOVED or OBJECT_RESIZED.
     * @param type The GraphicObjectEvent type.
     * @return True if an event occurred, false otherwise.
     */
    boolean postGraphicObjectEvent(GraphicObject clickedObj, Rectangle bounds, int eventType, int type)  {
        // A null object posts nothing. True is returned even with no listeners, or with an
        // eventType that matches no branch.
        if (clickedObj == null){
            return false;
        } else {
            GraphicObjectEvent ev = new GraphicObjectEvent(graph,
                    type, clickedObj ,bounds);
            Vector list = getGraphicObjectListeners();
            for (int i = 0; i < list.size(); i++) {
                GraphicObjectListener l = (GraphicObjectListener)list.elementAt(i);
                if (eventType == OBJECT_CREATED) {
                    l.objectCreated(ev);
                } else if (eventType == OBJECT_REMOVED) {
                    l.objectRemoved(ev);
                } else if (eventType == OBJECT_RESIZED) {
                    l.objectResized(ev);
                }
            }
            return true;
        }
    }

    /**
     * Posts a link creation event while link rubberbanding is active.
     */
    boolean postLinkCreate(GraphicObject targetObj, Point point) {
        // Posts only while rubberband type 2 is active and rubberbanding is enabled.
        if (graph.getCurrRubberbandType() == 2 &&
                graph.isRubberbandingEnabled) {
            postEvent(new LinkCreateEvent(graph, targetObj, point,
                2));
            return true;
        }
        return false;
    }

    /**
     * Posts marquee select events to interested listeners.
     *
     * @param endPoint A point where the marquee select ends.
     * @return True if an marquee select event occurred, false otherwise.
     */
    boolean postMarqueeSelect(Point endPoint) {
        if (graph.getCurrRubberbandType() == 4) {
            // Collects the objects between dragAnchor and endPoint. True is returned even when the
            // array is empty.
            Vector v = graph.getObjectsAt(graph.dragAnchor, endPoint);
            GraphicObject[] objs = new GraphicObject[v.size()];

            for (int i = 0; i < v.size(); i++) {
                objs[i] = (GraphicObject)v.elementAt(i);
            }

            postEvent(new SelectEvent(graph, 1, objs));

            return true;
        }

        return false;
    }

    /**
     * Posts mouse event.
     *
     * @param event The mouse event.
     * @param eventId The mouse event id.
     * @return True if the mouse event was posted to the focus object, false
     *         otherwise.
     */
    private boolean postMouseEvent(MouseEvent event, int eventId) {
        // Coordinates are made local to the decoration by subtracting its position. An event at
        // (120,80) with the decoration at (100,60) becomes (20,20), with the decoration as source.
        // Drag and move events go to motion processing, all others to mouse processing.
        if (currentObj != null && currentObj.isVisible()) {
            SelectionDecoration sd =
                currentObj.getSelectionDecoration();

            if (sd != null) {
                sd.setTarget(currentObj);

                int x = sd.getX();
                int y = sd.getY();
                MouseEvent translatedEvent =
                    new MouseEvent(sd, eventId, event.getWhen(), 
                                   event.getModifiers(), 
                                   event.getX() - x, event.getY() - y,
                                   event.getClickCount(), event.isPopupTrigger ());
                if( eventId != MouseEvent.MOUSE_DRAGGED && eventId != MouseEvent.MOUSE_MOVED ) 
                    sd.processMouseEvent(translatedEvent);
                else 
                    sd.processMouseMotionEvent(translatedEvent);
                    
                // True means the decoration took the event, and callers then skip their own
                // handling.
                return true;
            }
        }

        return false;
    }

    private Point oldPoint;    
    
    /**
     * Creates a move event.
     *
     * @param anchor Anchor point to be posted.
     * @param steps The type of MoveEvent.
     * @param objs All objects that are moving.
     */
    void postMove(Point anchor, int steps, GraphicObject[] objs) {
        // Step 0 starts a move and unions the bounds of all non-link objects. For example,
        // (10,10,20,20) and (50,5,10,10) give left 10, top 5, right 60, bottom 30, so moveBounds
        // is (10,5,50,25). If every object is a link, moveBounds keeps its earlier value.
        if (steps == 0) {
            oldPoint = null;
            moveObjects = objs;
            this.anchor = anchor;
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            boolean initialized = false;
            Rectangle objBounds;

            for (int i = 0; i < moveObjects.length; i++) {
                if (!(moveObjects[i] instanceof LinkObject)) {
                    objBounds = moveObjects[i].getBounds ();
                    if (initialized) {
                        if (left > objBounds.x) left = objBounds.x;
                        if (right < objBounds.x + objBounds.width) right = objBounds.x + objBounds.width;
                        if (top > objBounds.y) top = objBounds.y;
                        if (bottom < objBounds.y + objBounds.height) bottom = objBounds.y + objBounds.height;
                    } else {
                        initialized = true;
                        left = objBounds.x;
                        right = objBounds.x + objBounds.width;
                        top = objBounds.y;
                        bottom = objBounds.y + objBounds.height;
                    }
                }
            }
            if (initialized) {
                moveBounds = new Rectangle (left, top, right - left, bottom - top);
            }
        }
        // The anchor argument is the pointer position. On step 0 it is also stored as this.anchor,
        // so the first drop point equals the moveBounds origin, before clamping and snapping.
        Point scrollPoint = getMovePoint(anchor);
        if (scrollPoint != null) {
            MoveEvent m = new MoveEvent(graph, steps, moveObjects, scrollPoint);
            // Step 1 posts only when the drop point changed since the last post, and oldPoint is
            // reset at step 0. Every other step always posts.
            if (steps == 1) {
                // Only post continuing moves when the drop point changed
                if (oldPoint == null || !oldPoint.equals(scrollPoint)) {
                    oldPoint = scrollPoint;
                    postEvent(m);
                }
            } else {
                postEvent(m);
            }
        }
    }

    /**
     * Posts a select event for the given object, or for no object if null.
     *
     * @param selectedObj The object
     * @return Always true.
     */
    boolean postSelect(GraphicObject selectedObj, int mode) {
        GraphicObject[] objectsArray;
        // Null gives an empty array, which press and release use to post an empty selection in the
        // given mode.
        if (selectedObj != null) {
            objectsArray = new GraphicObject[ 1 ];
            objectsArray[ 0 ] = selectedObj;
        } else {
            objectsArray = new GraphicObject[ 0 ];
        }
        postEvent(new SelectEvent(graph, mode, objectsArray));
        return true;
    }

    /**
     * Posts an event.
     *
     * @param point A point specifying the position of the mouse cursor.
     * @param clickedObj The TextField that was clicked.
     * @return True if an event occurred, false otherwise.
     */
    boolean postTextField(GraphicObject clickedObj, Point point)  {
        if (clickedObj!= null) {
            postEvent(new TextFieldEvent(graph,
                1, clickedObj, point, null));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the highlighting of the given GraphicObject.
     *
     * @param graphicObj the GraphicObject
     */
    void removeObject(GraphicObject graphicObj) {
        // Painting is suspended during the removal and re-enabled only if it was on; no repaint
        // follows. An object not in the highlighted list is still unhighlighted.
        boolean wasPaint = graph.isPaintEnabled();
        graph.setPaintEnabled(false);
        graphicObj.removeHighlighting();
        highlightedObj.removeElement(graphicObj);
        if (wasPaint) {
            graph.setPaintEnabled(true);
        }
    }
}
