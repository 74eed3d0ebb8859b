package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A graphical surface on which to place
 * <code>GraphicObject</code> instances.
 * <code>GraphicObject</code> instances can be created interactively by calling
 * either the <code>createLink</code> method or
 * <code>createObject</code> method.
 * GraphCanvas also provides graph layout and graph layout management. See the
 * <code>layoutGraph()</code> method and the
 * <code>setLayoutManager(GraphLayoutManager)</code> method.
 *
 * <p>Client objects such as a <code>GraphCanvasClient</code> or a user object
 * are stored as client properties of a GraphCanvas instance.
 */
public class GraphCanvas extends JPanel
    implements ComponentListener, FocusListener
{
    // Constants corresponding to rubberbanding types.
    public static final int NONERUBBERBAND = 0;
    public static final int NODERUBBERBAND = 1;
    public static final int LINKRUBBERBAND = 2;
    public static final int LINKDRAGRUBBERBAND = 3;
    public static final int RECTANGLERUBBERBAND = 4;

    // Constants for grid snap types.
    public static final int CENTER_SNAP = 5;
    public static final int UPPERLEFT_SNAP = 6;

    // Constants for graph orientation.
    public static final int TOP_TO_BOTTOM = 7;
    public static final int BOTTOM_TO_TOP = 8;
    public static final int LEFT_TO_RIGHT = 9;
    public static final int RIGHT_TO_LEFT = 10;
        
    // Constants for alignment options.
    public static final int ALIGN_LEFT = 11;
    public static final int ALIGN_CENTER = 12;
    public static final int ALIGN_RIGHT = 13;
    public static final int ALIGN_TOP = 14;
    public static final int ALIGN_BOTTOM = 15;
    
    // Constants for a selection mouse event type.
    public static final int ON_MOUSE_UP = 16;
    public static final int ON_MOUSE_DOWN = 17;

    // Constant for a drag mouse event type.
    public static final int ON_MOUSE_DRAG = 18;
    
    // Constant for using left mouse button as create event trigger.
    public static final int MOUSE_BUTTON1 = 19;
    // Constant for using any mouse button as create event trigger.
    public static final int MOUSE_BUTTON_ANY = 20;
    
    // Default graph layout manager for this GraphCanvas instance.
    private GraphLayoutManager layoutManager = new NarcLayout();
    
    // Graph orientation spacing.
    private int vgap = 40;
    private int hgap = 15;
    
    // Graph computed insets.
    private Insets insets = new Insets( 0, 0, 0, 0);

    // Default graph orientation.
    private int graphOrientation = TOP_TO_BOTTOM;
    
    // Graph centering flag.
    private boolean isAdjustGraphCenter = false;
    
    // Flag indicating whether auto connection between two boxes is on.
    private boolean isNarcLinks = false;
    
    // Flag indicating if underlying storage has been modified.
    private boolean isDirty = true;
    
    // Caching mechanism used to hold computed values of graph rectangle
    // coordinates.
    // Graph rectangle is the smallest rectangle which can contain all of the
    // objects on this GraphCanvas plus its Insets.
    private Rectangle graphRectangleCache = new Rectangle(0,0,0,0);
    /**
     * Shared cache returned by getGraphModelBounds; it is reused while isDirty is false.
     */
    private Rectangle graphBoundsCache = new Rectangle(0,0,0,0);
    
    // Parent frame.
    private JFrame frame;

    // Token flag used in conjunction with the synchronized methods setter and
    // getter. This enables one thread to proceed to chunks of code approximates
    // a semaphore.
    private boolean token = true;
    
    // Auto scroll flag.
    private boolean isAutoScrolling = false;
    
    // Flag indicating whether paint is enabled for a GraphCanvas instance.
    // Setting this flag to false tells GraphCanvas to ignore several paint
    // requests.
    private boolean isPaint = true;
    
    // Scroll property values.
    private int scrollHorizontal;
    private int scrollVertical;
    
    // Represents the second stretching point when rubberbanding node object
    // or custom created objects is in progress.
    private Point stretchPoint = new Point(0,0);
    
    // Flag to indicate if setter of rubberband type happened at first stretch.
    private boolean isFirstInit = true;
    
    // Flag to indicate if node is first time auto scrolling during dragging
    // or determining to scroll during dragging.
    private boolean firstAutoScroll = true;
    
    // Counter to track if auto scrolling conditions persist.
    static private int autoScrollCount;
    
    // Current GraphicObject being dragged.
    private GraphicObject draggedObject;
    
    // Current graph conversions.
    private double xPos=0, yPos=0;
    private double xCur = Double.longBitsToDouble( 0xfff8000000000000L);
    private double yCur = Double.longBitsToDouble( 0xfff8000000000000L);
    private double widthCur = Double.longBitsToDouble( 0xfff8000000000000L);
    private double heightCur = Double.longBitsToDouble( 0xfff8000000000000L);

    private boolean stoppedNodeRubberbanding;

    // Composite objects being dragged.
    private Dimension draggedObjectSize;
    private Point draggedObjectCursorPos;
    
    // Graph surface position when dragging began.
    private Point anchorWinPos;
    
    // Graphics and image used for double buffering when drawing objects.
    private Image offscreenImage;
    private Graphics offscreenGraphics;
    private Image gridImage;
    private Image offscreenImageRect;
    private Graphics offscreenGraphicsRect;
    private Dimension offscreenSize;

    // Vector containing currently selected GraphicObject instances.
    private Vector selectedObjects = new Vector();
    /**
     * A null parent is treated as scroll mode by isJScroll.
     */
    ParentGraph parentGraphCanvas;
    private Color backgroundColor;
    TextFieldObject textField;
    private TextAreaObject textArea;
    private double zoomFactorX;
    private double zoomFactorY;
    private int fontKey;

    // Flags for various grid settings.
    private boolean isGridEnabled;
    private boolean isGridShown;
    private Color gridColor = Color.black;
    private int snapType;
    private double xSpace;
    private double ySpace;
    private int currRubberbandType = NONERUBBERBAND;
    private boolean mouseInside = true;
    private boolean isHighlightingOn = false;
    private Color highlightingColor = Color.orange;
    private boolean isSetFirstStretch = true;
    private boolean hasFocus = false;
    private Rectangle clipRegion = new Rectangle( 0,0,0,0);
    private int unit = 0;
    private long scrollTime = 0;
    /**
     * Points at ST on screen or at ST_PRINT while printing; resetPositions compares references,
     * not contents.
     */
    private double ST_CURRENT[][];
    private double ST[][] = new double[ 3][ 3];
    private double ST_PRINT[][] = new double[ 3][ 3];
    /**
     * Scratch result of getTransform(double[][]), overwritten on every call.
     */
    private double TRANSFORM[][] = new double[ 3][ 3];
    // Container for all GraphicObject instances.
    private Vector objectContainer = new Vector();
    GraphListenerManager listenerManager;
    /**
     * Printable page size in inches.
     */
    private static final double PAGEWIDTH = 8.0;
    private static final double PAGEHEIGHT = 10.5;
    private double printZoomFactorX;
    private double printZoomFactorY;
    private boolean printOn;
    private boolean printDialogOn;
    private Point currentPrintPosition = new Point( 0, 0);
    private PrintDialog printDialog;
    private boolean groupSelected = false;
    private Point startPrint = new Point( 0, 0);
    private int printWidth;
    private int printHeight;
    private boolean printSelectionArea;
    private Vector horPoints;
    private Vector verPoints;
    private Point horPoint;
    private Point verPoint;
    private boolean drawPages = false;
    private boolean previewOn = false;
    private String pageNumber = "";
    private String timeStamp = "";
    private String modelName = "";
    /**
     * While true, paint lays out the children immediately; updateInverseTable preserves it across
     * bounds syncs.
     */
    private boolean needLayout = true;
    private NodeObject expandObj = null;
    /**
     * -1 means nothing is pending; the expand and collapse methods set 1 to 4, and paint acts on
     * it once.
     */
    private int expandType = -1;
    private int nBetween = 4;
    private boolean isFixedSizeEnabled = false;
    private Dimension fixedSize = new Dimension( 0, 0);
    boolean notReady = false;
    /**
     * While true, adjustField, resetPositions and paint all return early.
     */
    boolean noFieldAdjustment = false;
    int xTranslation = 0;
    int yTranslation = 0;
    /**
     * Translation computed by adjustField. resetPositions compares it with the matrix and moves
     * the view by its difference from xTranslationOld.
     */
    int xTranslationNew = 0;
    int yTranslationNew = 0;
    int xTranslationOld = 0;
    int yTranslationOld = 0;
    /**
     * Set by resetPositions and cleared by the next normal paint after every object's bounds are
     * resynced.
     */
    boolean needToSync = false;

    // Rubberband objects used to draw drag previews.
    RubberbandLinkObject rubberbandLinkObject =
        new RubberbandLinkObject( this);
    RubberbandLinkDragObject rubberbandLinkDragObject =
        new RubberbandLinkDragObject( this);
    RubberbandNodeObject rubberbandNodeObject =
        new RubberbandNodeObject( this);
    RubberbandRectangle rubberbandRectangle =
        new RubberbandRectangle( this);

    // Utility bean used to support observer pattern in order to support two
    // GraphCanvas instances displaying the same graph.
    private ObservableClass notifier;
    private OVFrame OViewFrame;
    OVCanvas ovCanvas;
    private Vector nodeLinks;
    private Vector rubberbandNodeLinkDragObjects;
    private static int count;
    int localCount;
    private int currId = 0;
    private boolean OVResizingOn = false;
    /**
     * Direction values held in scrollHorizontal and scrollVertical by checkAutoScroll.
     */
    private static final int INCREMENT = 15;
    private static final int DECREMENT = 16;
    private static final int NONE = 17;
    private static final int VERTICAL_AND_HORIZONTAL = 18;
    Point dragAnchor = null;
    boolean isRubberbanding = false;
    boolean isRubberbandingEnabled = true;
    int selectionTrigger = ON_MOUSE_UP;
    //Default is to allow editing on Button1
    int eventButton = MOUSE_BUTTON1;
    private BoxDecoration groupDecoration =
        new BoxDecoration( new Dimension( 7, 7), false);
    Rectangle newClip;
	/**
	 * False while setGraphRect prepares an overview paint; restoreGraphRect sets it back.
	 */
	boolean isMainPaint = true;
	boolean autoCentered = true;
	private Point relPosSave;
	private double zoomXSave;
	private double zoomYSave;
    
    /**
     * Constructs a new GraphCanvas instance.
     * Uses a default <code>Color</code> of white and a default
     * <code>Font</code> of "SansSerif", 14 point.
     */
    public GraphCanvas()
    {
        this(Color.white, new Font("SansSerif", Font.PLAIN, 14));
    }

    /**
     * Constructs a new GraphCanvas instance with a specified
     * <code>ParentGraph</code>, background <code>Color</code> and <code>Font</code>.
     *
     * @param parentGraph the graph surface's parent, may be null.
     * @param color the background <code>Color</code> to use for this
     * GraphCanvas instance.
     * @param currFont the default <code>Font</code> to use for this GraphCanvas
     * instance.
     */
    public GraphCanvas( ParentGraph parentGraph, Color color, Font currFont)
    {
        super();
        // count is shared by all instances; localCount numbers this one from 1 in creation order.
        count++;
        localCount = count;
            
        parentGraphCanvas = parentGraph;
        setBackground( color);
        offscreenSize = new Dimension( 0, 0);
        zoomFactorX = zoomFactorY = 1.0;
        // FontManager holds the font; only the key is kept, and getFont resolves it through the
        // manager.
        fontKey = FontManager.get().addFont( currFont);

        // xPos and yPos are still 0 here, so the translation column starts at the origin.
        Point p = getRelativePosition();
        // ST holds the zoom on its diagonal and the zoomed virtual position in its third column;
        // resetPositions keeps it current.
        ST[ 0][ 0] = zoomFactorX;
        ST[ 0][ 1] = 0.0;
        ST[ 0][ 2] = p.x;
        ST[ 1][ 0] = 0.0;
        ST[ 1][ 1] = zoomFactorY;
        ST[ 1][ 2] = p.y;
        ST[ 2][ 0] = 0.0;
        ST[ 2][ 1] = 0.0;
        ST[ 2][ 2] = 1.0;
        
        // ST_PRINT starts as identity, and resetPositions writes the print zoom into it while it
        // is current.
        ST_PRINT[ 0][ 0] = 1.0;
        ST_PRINT[ 0][ 1] = 0.0;
        ST_PRINT[ 0][ 2] = 0.0;
        ST_PRINT[ 1][ 0] = 0.0;
        ST_PRINT[ 1][ 1] = 1.0;
        ST_PRINT[ 1][ 2] = 0.0;
        ST_PRINT[ 2][ 0] = 0.0;
        ST_PRINT[ 2][ 1] = 0.0;
        ST_PRINT[ 2][ 2] = 1.0;

        ST_CURRENT = ST;
        
        listenerManager = new GraphListenerManager( this);
        super.addMouseListener( listenerManager);
        super.addMouseMotionListener( listenerManager);
        addFocusListener( this);
        addComponentListener( this);

        // paint casts the layout to BulletinLayout, so replacing this layout breaks it.
        setLayout( new BulletinLayout());

        isGridEnabled = false;
        isGridShown = false;
        snapType = UPPERLEFT_SNAP;
        xSpace = 50;
        ySpace = 50;
        groupDecoration.setOutline( true);
    }

    /**
     * Constructs a new GraphCanvas instance with a specified
     * background <code>Color</code> and <code>Font</code>.
     * <code>ParentGraph</code> is set to null.
     *
     * @param color the background <code>Color</code> to use.
     * @param currFont the default <code>Font</code> to use.
     */
    public GraphCanvas( Color color, Font currFont)
    {
        this( null, color, currFont);
    }

    /**
     * An internal method used to retrieve the
     * semaphore token associated with this GraphCanvas instance.
     * Returns true if and only if the calling thread owns the semaphore
     * token associated with this GraphCanvas instance.
     *
     * @return the result of the GraphCanvas instance's semaphore.
     */
    synchronized boolean accuireToken()
    {
        // Test-and-set under the instance lock: at most one caller gets true until releaseToken
        // runs, and nothing else here resets the token.
        boolean returnVal = false;
        if (getToken() == true)
        {
            token = false;
            returnVal = true;
        }
        return returnVal;
    }

    /**
     * Adds a specified <code>GraphicObject</code> to this GraphCanvas
     * instance.
     * Snaps the specified object to grid depending on grid and snap properties.
     *
     * @param object the <code>GraphicObject</code> to add.
     * @return the new <code>GraphicObject</code> instance that was added.
     */
    public GraphicObject add( GraphicObject object)
    {
        add( object, true);
        return object;
    }

    /**
     * Adds a specified <code>GraphicObject</code> to this GraphCanvas
     * instance.
     * Optionally converts the object's origin from view to model coordinates.
     * Snaps node objects to grid depending on grid and snap properties.
     *
     * @param object the <code>GraphicObject</code> to add.
     * @param snap true to convert the object's origin from view to model
     * coordinates.
     * @return the new <code>GraphicObject</code> instance that was added.
     */
    public GraphicObject add( GraphicObject object, boolean snap)
    {
        if (object != null)
        {
            addObjectOnly( object, snap);

            // Special case for NoteObjects
            if (object instanceof NoteObject)
            {
                ((NoteObject)object).edit();
            }
            
            // Snapping happens after insertion, so it uses the converted model origin, and only
            // nodes are snapped.
            if (isGridEnabled && (object instanceof NodeObject))
            {
                snapGraphicObject( object);
            }
            
            paintObjects();
            // Lets an open overview redraw with the new object.
            if (notifier != null)
            {
                notifier.notifyObservers( this);
            }
        }

        return object;
    }

    /**
     * Adds a specified <code>ExpandListener</code> to this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>ExpandListener</code>.
     */
    public void addExpandListener( ExpandListener listener)
    {
        if (listener != null)
        {
            listenerManager.expandListeners.addElement( listener);
        }
    }

    /**
     * Adds a specified <code>GraphicObjectListener</code> to this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>GraphicObjectListener</code>.
     */
    public void addGraphicObjectListener( GraphicObjectListener listener)
    {
        if (listener != null)
        {
            listenerManager.graphicObjectListeners.addElement( listener);
        }
    }

    /**
     * Adds a specified <code>LinkCreateListener</code> to this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>LinkCreateListener</code>.
     */
    public void addLinkCreateListener( LinkCreateListener listener)
    {
        if (listener != null)
        {
            listenerManager.linkCreateListeners.addElement( listener);
        }
    }

    /**
     * Adds a specified <code>MoveListener</code> to this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>MoveListener</code>.
     */
    public void addMoveListener( MoveListener listener)
    {
        if (listener != null)
        {
            listenerManager.moveListeners.addElement( listener);
        }
    }

    /**
     * Adds a specified <code>GraphicObject</code> instance to this
     * GraphCanvas, not generating any events or associating this
     * GraphicObject instance with other GraphicObject instances.
     *
     * @param object the <code>GraphicObject</code> to add
     * @return the added <code>GraphicObject</code> instance
     */
    private GraphicObject addObjectOnly( GraphicObject object)
    {
        return addObjectOnly( object, true);
    }

    /**
     * Turns off paint, adds the specified <code>GraphicObject</code>, updates
     * the inverse table lookup associated with this GraphCanvas instance.
     *
     * @param object the <code>GraphicObject</code> to add
     * @return the added <code>GraphicObject</code> instance
     */
    private GraphicObject addObjectOnly( GraphicObject object, boolean snap)
    {
        if (object != null)
        {
            boolean enablePaint = isPaintEnabled();
            setPaintEnabled( false);
            // Ids count up from 1 on each canvas and are never reused, so a re-added object gets a
            // new id.
            object.setId( ++currId);
            // Detaches the object from any previous container, such as a group, before it is
            // stored here.
            Container cont = object.getParent();
            if (cont != null)
            {
                cont.remove( object);
            }

            // With snap the object's origin is read as view coordinates and converted to model.
            // For example, (120,50) at zoom 2 with relative position (20,10) becomes (50,20).
            if (snap == true)
            {
                int originX = (int)Math.round( object.getModelOriginX());
                int originY = (int)Math.round( object.getModelOriginY());
                Point p = transformToModel( new Point( originX, originY));
                object.setModelOriginX( p.x);
                object.setModelOriginY( p.y);
            }

            // Storage follows isJScroll. In scroll mode objects are AWT children of this panel;
            // otherwise they live only in objectContainer.
            if (isJScroll() == false)
            {
                objectContainer.addElement( object);
            }
            else
            {
                super.add( object);
            }
            // Painting returns to its previous state, not simply to on.
            setPaintEnabled( enablePaint);

            // Runs after painting is restored. It resyncs the object's AWT bounds and widens the
            // graph bounds to include it.
            updateInverseTable( object);
            getLayout().layoutContainer( this);
        }

        return object;
    }

    /**
     * Adds a specified <code>SelectListener</code> to the this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>SelectListener</code>.
     */
    public void addSelectListener( SelectListener listener)
    {
        if (listener != null)
        {
            listenerManager.selectListeners.addElement( listener);
        }
    }

    /**
     * Adds a specified <code>TextFieldListener</code> to this GraphCanvas
     * instance.
     * A text-field listener is notified when a text-field edit ends.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If the specified listener is already in the list of listeners,
     * adds it again giving it two positions in the list.
     * Removing the listener will remove only one occurrence.
     *
     * @param listener an instance of <code>TextFieldListener</code>.
     */
    public void addTextFieldListener( TextFieldListener listener)
    {
        if (listener != null)
        {
            listenerManager.textFieldListeners.addElement( listener);
        }
    }

    /**
     * Adds the specified <code>GraphicObject</code> to the group.
     * Removes the specified graphical object from this GraphCanvas first.
     *
     * @param object the <code>GraphicObject</code> to add to the group.
     * @param group the target group which is the new containment.
     *
     * @exception Exception if the group cannot take the object.
     */
    public void addToGroup( GraphicObject object, CompositeObject group)
        throws Exception
    {
        if( group == null)
        {
            return;
        }
        
        // The object leaves the canvas without an event before it joins the group.
        deleteFromGraphCanvas( object);
        group.add( object);
    }

    /**
     * Adds one or more objects to those objects which are currently selected
     * in this GraphCanvas instance.
     *
     * @param objects the <code>GraphicObject</code> array to add to the current
     * selection.
     */
    public void addToSelectedObjects( GraphicObject[] objects)
    {
        for (int i = 0; i < objects.length; i++)
        {
            // Duplicates are skipped; the array itself must not be null.
            if (!selectedObjects.contains( objects[ i]))
            {
                objects[ i].setSelected( true);
                selectedObjects.addElement( objects[ i]);
            }
        }

        paintObjects();
    }

    /**
     * Adds a specified object to the current selection in this GraphCanvas
     * instance.
     *
     * @param object the <code>GraphicObject</code> to add to the current
     * selection.
     */
    public void addToSelectedObjects( GraphicObject object)
    {
        if( object == null)
        {
            return;
        }
        
        if( !selectedObjects.contains( object))
        {
            object.setSelected( true);
            selectedObjects.addElement( object);
        }

        paintObjects();
    }

    /**
     * Adjusts the coordinates of this GraphCanvas instance to compensate from
     * adding or removing a specified <code>GraphicObject</code>.
     *
     * @param object the <code>GraphicObject</code> that is being added or
     * removed.
     * @param audit whether to audit/update the table or not.
     */
    void adjustField( GraphicObject object, boolean audit)
    {
        // Hidden objects never widen the graph bounds, so adding or removing one leaves the field
        // as it is.
        if( (object != null) && !object.isVisible())
        {
            return;
        }

        // Set while a layout or a mapping rebuild runs, so the field is adjusted once afterwards
        // rather than once per object.
        if (noFieldAdjustment == true)
        {
            return;
        }

        // A container that is not yet laid out may report a stale model size. Laying it out first
        // makes the bounds below use its current extent.
        if( (object != null) && !object.isValid() &&
            (object instanceof Container))
        {
            Container c = (Container)object;
            LayoutManager layout = c.getLayout();
            if (layout != null)
            {
                layout.layoutContainer( c);
            }
        }

        Insets tempInsets = getInsets();
        // With a fixed size the translation is just the insets, and no bounds or scroll handling
        // is done.
        if (isFixedSizeEnabled() == true)
        {
            xTranslationNew = tempInsets.left;
            yTranslationNew = tempInsets.top;
            setRelativePosition( new Point( xTranslationNew, yTranslationNew));
            return;
        }

        // Without audit only the cache is marked dirty, so the next getGraphModelBounds rescans
        // every object. remove takes this path because a union can only grow the bounds.
        if( audit == false)
        {
            isDirty = true;
        }
        else if( object != null)
        {
            // With audit the cached bounds are widened to include the object, padded by the graph
            // insets, without a rescan; on this path they never shrink. For example, a cache of
            // (0,0,100,100) and a 30 by 30 object at (150,20) with zero insets give (0,0,180,100).
            Rectangle original = getGraphModelBounds();
            int x1 = original.x;
            int y1 = original.y;
            int x2 = x1 + original.width;
            int y2 = y1 + original.height;

            Rectangle bounds = new Rectangle(
                (int)Math.round( object.getModelX()) - insets.left,
                (int)Math.round( object.getModelY()) - insets.top,
                (int)Math.round( object.getModelWidth()) + insets.left + insets.right,
                (int)Math.round( object.getModelHeight()) + insets.top + insets.bottom);

            int x3 = bounds.x;
            int y3 = bounds.y;
            int x4 = x3 + bounds.width;
            int y4 = y3 + bounds.height;

            int minX = x1 < x3 ? x1 : x3;
            int minY = y1 < y3 ? y1 : y3;
            int maxX = x2 > x4 ? x2 : x4;
            int maxY = y2 > y4 ? y2 : y4;

            graphBoundsCache.x = minX;
            graphBoundsCache.y = minY;
            graphBoundsCache.width = maxX - minX;
            graphBoundsCache.height = maxY - minY;
        }

        if (isJScroll() == true)
        {
            Rectangle bounds = getGraphBounds();
            Dimension size = getWindowSize();
            // The canvas is made at least as large as the visible window, so a small graph still
            // fills the viewport.
            int width = (bounds.width > size.width ? bounds.width : size.width);
            int height = (bounds.height > size.height ? bounds.height : size.height);
            // By default the graph's left and top edges are shifted to the canvas origin.
            int xAdj = -bounds.x;
            int yAdj = -bounds.y;
            Point viewposition;
            
            if (isFixedSizeEnabled() == true)
            {
                super.setSize( getFixedSize());
            }
            else
            {
                super.setSize( new Dimension( width, height));
            }

            viewposition = getWindowPosition();

            // A graph narrower than the window is centered instead and scrolled fully left. For
            // example, bounds x 100 and width 200 in a 600 wide window give xAdj = -((200-600)/2 +
            // 100) = 100, which places the graph from 200 to 400.
            if (bounds.width < size.width)
            {
                xAdj = -((bounds.width - size.width)/2 + bounds.x);
                viewposition.x = 0;
            }

            if (bounds.height < size.height)
            {
                yAdj = -((bounds.height - size.height)/2 + bounds.y);
                viewposition.y = 0;
            }

            if (isFixedSizeEnabled() == false)
            {
                // The canvas insets are added so the graph starts inside the border.
                xTranslationNew = xAdj + tempInsets.left;
                yTranslationNew = yAdj + tempInsets.top;
            }

            // The view is positioned before the relative position, because setRelativePosition
            // rebuilds the mapping and resetPositions then shifts the view by the translation
            // change.
            setWindowPosition( viewposition);
            setRelativePosition( new Point( xTranslationNew, yTranslationNew));
        }
        // The parent's scrollbars are refreshed on every path that gets this far.
        if( parentGraphCanvas != null)
        {
            parentGraphCanvas.resetScrollbars();
        } 
    }

    /**
     * Repositions the specified <code>Object</code> instances horizontally
     * to align them relative to each other.
     * Aligns the tops, centers or bottoms of the objects to be aligned.
     * Does not follow the containment hierarchy in aligning the objects.
     *
     * @param objects the <code>Object</code> array to be aligned.
     * @param where the alignment flag indicating the type of alignment.
     */
    public void alignHorizontally( Object[] objects, int where)
    {       
        boolean positions = false;
        int position = 0;
        int total = 0;
        for( int i=0; i < objects.length; i++)
        {
            // Skip links and only consider component objects.
            if( (objects[ i] instanceof LinkObject) ||
                ((objects[ i] instanceof Component) == false))
            {
                continue;
            }

            Component c = (Component)objects[ i];
            Rectangle original = c.getBounds();
            
            // The anchor comes from view bounds: the average center, the lowest bottom, or
            // otherwise the highest top. Any value other than ALIGN_CENTER or ALIGN_BOTTOM aligns
            // tops.
            if( where == ALIGN_CENTER)
            {
                position += original.y  +  original.height/2;
            }
            else if( where == ALIGN_BOTTOM)
            {
                if( total==0)
                    position = original.y + original.height;
                else if( original.y + original.height > position)
                    position = original.y + original.height;
            }
            else
            {
                if( total==0)
                    position = original.y; 
                else if( original.y < position)
                    position = original.y;
            }

            total++;
        }

        if( total > 0)
        {
            // Integer average. For example, centers 100 and 151 give 125.
            if( where == ALIGN_CENTER)
                position = (int)(position/total);

            // The round trip through model coordinates snaps the anchor to whole model units. For
            // example, 125 at zoom 2 with no offset becomes model 63 and then view 126.
            Point p = transformToModel( new Point( 0, position));
            
            for( int i=0; i < objects.length; i++)
            {
                // Skip LinkObjects.
                if( (objects[ i] instanceof LinkObject) ||
                    ((objects[ i] instanceof Component) == false))
                {
                    continue;
                }

                Component c = (Component)objects[ i];
                Rectangle original = c.getBounds();
                Point resample = transformToView( p);
                if( where == ALIGN_CENTER)
                {
                    c.setLocation( new Point( original.x,
                                              resample.y - original.height/2));
                }
                else if( where == ALIGN_BOTTOM)
                {
                    c.setLocation( new Point( original.x,
                                              resample.y - original.height));
                }
                else
                {
                    c.setLocation( new Point( original.x,
                                              resample.y));
                }

                positions = true;
            }

            // Repaints only if at least one object was moved.
            if( positions)
            {
                paintObjects();
            }
        }
    }

    /**
     * Repositions the specified <code>Object</code> instances vertically
     * to align them relative to each other.
     * Aligns the left sides, centers or right sides of the objects to be
     * aligned.
     * Does not follow the containment hierarchy in aligning the objects.
     *
     * @param objects the <code>Object</code> array to be aligned.
     * @param where the alignment flag indicating the type of alignment.
     */    
    public void alignVertically( Object[] objects, int where)
    {
        boolean positions = false;
        int position = 0;
        int total = 0;
        for( int i=0; i < objects.length; i++)
        {
            // Skip links and only consider component objects.
            if( (objects[ i] instanceof LinkObject) ||
                ((objects[ i] instanceof Component) == false))
            {
                continue;
            }

            Component c = (Component)objects[ i];
            Rectangle original = c.getBounds();
            
            // Mirrors alignHorizontally on x. Any value other than ALIGN_CENTER or ALIGN_RIGHT
            // aligns left edges.
            if( where == ALIGN_CENTER)
            {
                position += original.x  +  original.width/2;
            }
            else if( where == ALIGN_RIGHT)
            {
                if( total==0)
                    position = original.x + original.width;
                else if( original.x + original.width > position)
                    position = original.x + original.width;
            }
            else
            {
                if( total == 0)
                    position = original.x; 
                else if( original.x < position)
                    position = original.x;
            }

            total++;
        }

        if( total > 0)
        {
            if( where == ALIGN_CENTER)
                position = (int)(position/total);

            // Same model round trip as alignHorizontally, applied to x.
            Point p = transformToModel( new Point( position, 0));
            
            for( int i=0; i < objects.length; i++)
            {
                // Skip the LinkObjects.
                if( (objects[ i] instanceof LinkObject) ||
                    ((objects[ i] instanceof Component) == false))
                {
                    continue;
                }

                Component c = (Component)objects[ i];
                Rectangle original = c.getBounds();
                Point resample = transformToView( p);
                if( where == ALIGN_CENTER)
                {
                    c.setLocation( new Point( resample.x - original.width/2,
                                              original.y));
                }
                else if( where == ALIGN_RIGHT)
                {
                    c.setLocation( new Point( resample.x - original.width,
                                              original.y));
                }
                else
                {
                    c.setLocation( new Point( resample.x,
                                              original.y));
                }

                positions = true;
            }

            if( positions)
            {
                paintObjects();
            }
        }
    }

    /**
     * Ascertains whether the specified <code>GraphicObject</code> instance
     * is currently a member of the array of <code>GraphicObject</code>
     * instances returning true if the specified object is a member of
     * the array.
     *
     * @param array the array to search for the specified
     * <code>GraphicObject</code> instance, may be null.
     * @param object the <code>GraphicObject</code> instance to search for.
     * @return true if the <code>GraphicObject</code> instance was found.
     */
    private boolean arrayContains( Object[] array, GraphicObject object)
    {
        if( array == null)
        {
            return false;
        }

	for( int i=0; i < array.length; i++)
	{
            // Identity comparison, not equals.
            if( object == array[ i])
            {
                return true;
            }
        }

	return false;
    }

    /**
     * Moves the specified <code>GraphicObject</code> behind all the
     * other <code>GraphicObject</code> instances in this GraphCanvas instance.
     *
     * @param object the <code>GraphicObject</code> to move to the back.
     */
    public void bringToBottom( GraphicObject object)
    {
        // Swing paints the last child first, so appending puts the object bottom-most. The
        // decoration is appended just before it so it stays directly above the object. This
        // reorders AWT children, which hold the objects only in scroll mode.
        super.remove( object);
        if (object.selectionDecoration != null)
        {
            super.remove( object.selectionDecoration);
            super.add( object.selectionDecoration);
        }

        super.add( object);
        object.superSetBounds( object.getBounds());
        paintObjects();
    }

    /**
     * Moves the specified <code>GraphicObject</code> to the front-most
     * position in this GraphCanvas instance.
     *
     * @param object the <code>GraphicObject</code> to move to the front.
     */
    public void bringToTop( GraphicObject object)
    {
        super.remove( object);
        // Index 0 is painted last, on top. The decoration is inserted at 0 after the object,
        // keeping it directly above.
        super.add( object, 0);
        if (object.selectionDecoration != null)
        {
            super.remove( object.selectionDecoration);
            super.add( object.selectionDecoration, 0);
        }
        object.superSetBounds( object.getBounds());
        paintObjects();
    }

    /**
     * Halts any object creation already in progress.
     */
    public void cancelCreation()
    {
        listenerManager.cancelCreation();
    }

    /**
     * Disables rubberbanding, cancelling a link in progress.
     */
    public void cancelLinkCreation()
    {
        // The flag stays off until setRubberbandingEnabled(true) turns it back on.
        isRubberbandingEnabled = false;
    }
    
    /**
     * Centers the specified absolute window point in this GraphCanvas instance.
     *
     * @param absolutewindowpoint the absolute window point at which the
     * point of the GraphCanvas instance is to be centered.
     */
    public void centerOn( Point absolutewindowpoint)
    {
        Point modelpoint = transformToModel( absolutewindowpoint);
        centerOnModelPoint( modelpoint);
    }

    /**
     * Centers a specified model point in this GraphCanvas instance.
     *
     * @param modelpoint the point on the model which is to be centered in
     * this GraphCanvas instance.
     */
    public void centerOnModelPoint( Point modelpoint)
    {
        // For example, model (100,50) at zoom 2 in a 400 by 300 window gives a top-left of (0,-50)
        // before the relative position is added. In scroll mode setWindowPosition then clamps
        // negatives.
        Point point = new Point((int)(modelpoint.x*zoomFactorX),
                                (int)(modelpoint.y*zoomFactorY));
        Dimension dim = getWindowSize();

        // A window that has not been sized yet cannot be centered.
        if( dim.width == 0 && dim.height == 0)
        {
            return;
        }

        Point windowposition = new Point( point.x - dim.width/2,
                                          point.y - dim.height/2);
        Point relativeposition = getRelativePosition();
        windowposition.x += relativeposition.x;
        windowposition.y += relativeposition.y;
        setWindowPosition( windowposition);
        paintObjects();
    }

    /**
     * Multiplies the zoom factors of this GraphCanvas instance without
     * any further updates.
     *
     * @param factorx zoom factor value.
     * @param factory zoom factor value.
     */
    void changeOVZoom(double factorx, double factory)
    {
        // Multiplies only; fonts, mapping and field are not updated here.
        zoomFactorX *= factorx;
        zoomFactorY *= factory;
    }

    /**
     * Changes the zoom percentage of this GraphCanvas.
     *
     * @param factor zoom factor value.
     */
    public void changeZoomFactor(double factor)
    {
        changeZoomFactor( factor, factor);
    }

    public void changeZoomFactor( double factorX, double factorY)
    {
        // The grid tile is in pixels, so any zoom change invalidates it.
        gridImage = null;
        Point p = getWindowPosition();
        Dimension d = getWindowSize();
        // The model point at the window center is captured before the zoom changes, so the same
        // point is centered afterwards.
        Point pointOnModel = new Point( d.width/2, d.height/2);
        if (isJScroll() == true)
        {
            pointOnModel.x += p.x;
            pointOnModel.y += p.y;
        }
        
        Point modelpoint = transformToModel( pointOnModel);

        // Factors multiply: 2.0 doubles the current zoom.
        zoomFactorX *= factorX;
        zoomFactorY *= factorY;
        // Fonts, text entry, field and mapping are rebuilt in that order before recentring, since
        // centerOnModelPoint needs the new mapping from resetPositions.
        FontManager.get().changeFonts( this);

        doneEntering( true);

        adjustField( null, true);
        resetPositions();

        centerOnModelPoint( modelpoint);

        // Objects flagged as snapped are snapped again at the new zoom.
        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof LinkObject)
            {
                LinkObject link = (LinkObject)elementAt( i);
                if (link.isSnapped() == true)
                {
                    link.snapBendPoints();
                }
            }
            else if (elementAt( i) instanceof GraphicObject)
            {
                GraphicObject obj = (GraphicObject)elementAt( i);
                if (obj.isSnapped() == true)
                {
                    snapGraphicObject( obj);
                }
            }
        }
        
        // A fixed size scales with zoom, so the parent has to lay out again.
        if( isFixedSizeEnabled() == true)
        {
            getParent().invalidate();
            getParent().validate();
        }
    }

    /**
     * Checks to determine if auto scrolling is necessary for the dragged object
     * when the object's cursor position is beyond the boundaries of this
     * GraphCanvas instance.
     * This method updates the horizontal and vertical scroll properties
     * depending on the boundaries of the dragged object, which are
     * INCREMENT, DECREMENT, or NONE.
     *
     * @param mouseCoordinates Point which relates to the current position of the
     * mouse on this GraphCanvas instance.
     */
    private void checkAutoScroll( Point mouseCoordinates)
    {
        Point finalpoint = null;
        Point nodepoint = null;
        Dimension winCanvasDim = getWindowSize();

        // If node is being rubberbanded, obtain subject node's absolute
        // position and use with <code>mouseCoordinates</code> to determine
        // if either the node's top left corner, or bottom right corner is beyond
        // the this GraphCanvas instances's top left or bottom right corner.
        // If so, set the finalPoint and nodepoint to based on calculations.
        if (currRubberbandType == NODERUBBERBAND)
        {
            // For a node drag the test uses the node's edges rather than the cursor: the top-left
            // is the mouse minus the cursor's offset inside the node. For example, mouse (10,50),
            // offset (30,20) and size 100 by 40 give a top-left of (-20,30), so the view scrolls
            // left.
            Point p = draggedObject.getCursorVisiblePosition();
            Rectangle bb = draggedObject.getBounds();
            finalpoint = new Point( mouseCoordinates.x - p.x, mouseCoordinates.y - p.y);
            nodepoint = new Point( finalpoint.x + bb.width, finalpoint.y + bb.height);
        }
        else
        {
            finalpoint = mouseCoordinates;
            nodepoint = mouseCoordinates;
        }

        // Provide the cases to check to determine which type of scroll
        // property should be set to.
        if (finalpoint.x < 0)
        {
            // Set auto scroll flag to true.
            setAutoScrolling( true);

            // Decrement horizontal scrollbar value.
            scrollHorizontal = DECREMENT;
        }
        else if (nodepoint.x > winCanvasDim.width)
        {
            // Set auto scroll flag to true.
            setAutoScrolling( true);

            // Increment horizontal scrollbar value.
            scrollHorizontal = INCREMENT;
        }
        else
        {
            // Set auto scroll flag to false.
            setAutoScrolling( false);

            // Set horizontal scroll property to none.
            scrollHorizontal = NONE;
        }

        // The vertical cases only ever set the flag, so it ends true when either axis needs
        // scrolling.
        if (finalpoint.y < 0)
        {
            // Set auto scroll flag to true.
            setAutoScrolling( true);

            // Decrement vertical scrollbar value.
            scrollVertical = DECREMENT;
        }
        else if (nodepoint.y > winCanvasDim.height)
        {
            // Set auto scroll flag to true.
            setAutoScrolling( true);

            // Increment vertical scrollbar value.
            scrollVertical = INCREMENT;
        }
        else
        {
            // Set vertical scroll property to none.
            scrollVertical = NONE;
        }
    }

    /**
     * Marks the specified <code>NodeObject</code> so that its children are
     * collapsed on the next paint, showing a wait cursor until then.
     *
     * @param node a <code>NodeObject</code> instance representing the top
     * <code>NodeObject</code> of the tree structure.
     */
    public void collapseChildren( NodeObject node)
    {
        if( node == null)
        {
            return;
        }
        
        expandObj = node;
        expandType = 1;
        expandObj.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        repaint();
    }

    /**
     * Marks the specified <code>NodeObject</code> so that its parents are
     * collapsed on the next paint, showing a wait cursor until then.
     *
     * @param node a <code>NodeObject</code> instance representing the
     * bottom-most <code>NodeObject</code> of the tree structure.
     */
    public void collapseParents( NodeObject node)
    {
        if( node == null)
        {
            return;
        }

        expandObj = node;
        expandType = 3;
        expandObj.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        repaint();
    }

    /**
     * Processes events that are generated when this GraphCanvas instance is
     * hidden.
     * Currently no processing occurs in this method.
     *
     * @param e A <code>ComponentEvent</code> instance.
     */
    public void componentHidden( ComponentEvent e)
    {
    }

    /**
     * Processes events that are generated when this GraphCanvas instance is
     * moved.
     * Currently no processing occurs in this method.
     *
     * @param e A <code>ComponentEvent</code> instance.
     */
    public void componentMoved( ComponentEvent e)
    {
    }

    /**
     * Processes events that are generated when this GraphCanvas instance is
     * resized.
     * Currently, receiving this message results in the generation of a
     * call to the <code>update()</code> method on each of the Observers
     * registered <code>ObservableClass</code> instance.
     * @see java.util.Observable
     * @see ObservableClass
     *
     * @param e A <code>ComponentEvent</code> instance.
     * @see java.util.Observable#update( java.util.Observable, java.lang.Object)
     */
    public void componentResized( ComponentEvent e)
    {
        if (notifier != null)
        {
            notifier.notifyObservers( this);
        }
        if( parentGraphCanvas != null)
        {
            parentGraphCanvas.resetScrollbars();
        }
        // In scroll mode the field is recomputed for the new window size.
        if( isJScroll())
        {
            adjustField( null, true);
        }

        // The grid tile size depends on the window size, so it is rebuilt.
        gridImage = null;
    }

    /**
     * Processes events that are generated when this GraphCanvas instance is
     * shown.
     * Currently no processing occurs in this method.
     *
     * @param e A <code>ComponentEvent</code> instance.
     */
    public void componentShown( ComponentEvent e)
    {
    }

    /**
     * Ascertains whether the specified <code>GraphicObject</code> instance
     * is currently a member of this GraphCanvas instance returning true if
     * the specified object is a member of
     * this GraphCanvas instance.
     *
     * @param object the <code>GraphicObject</code> instance to check.
     * @return true if the <code>GraphicObject</code> instance was found.
     */
    public boolean contains( GraphicObject object)
    {
        if (object == null)
        {
            return false;
        }

        // Linear identity scan over every stored element.
        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) == object)
            {
                return true;
            }
        }

        return false;
    }

    // Continues the current drag with the dragged object and the current
    // rubberband type.
    void continueDragging( Point mouseCoordinates)
    {
        continueDragging( mouseCoordinates, draggedObject, currRubberbandType, true);
    }

    // Currently a no-op.
    void continueDragging( Point mouseCoordinates,
                           GraphicObject dragObj,
                           int rubberbandType)
    {
    }

    // Stretches the rubberband of the given type to the mouse position,
    // ending node rubberbanding once the mouse has left this GraphCanvas.
    void continueDragging( Point mouseCoordinates,
                           GraphicObject dragObj,
                           int rubberbandType,
                           boolean scroll)
    {
        // The first stretch of a drag initializes the rubberband once; setFirstStretch clears the
        // flag.
        if (isSetFirstStretch)
        {
            setFirstStretch();
        }
        stretchPoint.x = mouseCoordinates.x;
        stretchPoint.y = mouseCoordinates.y;
        // Cleared before the checks so the flag reflects only this mouse position.
        setAutoScrolling( false);

        // Only a rectangle selection may run without a dragged object.
        if (dragObj == null && rubberbandType != RECTANGLERUBBERBAND)
        {
            return;
        }

        // Drawing is skipped while another caller holds the token from accuireToken, but
        // stretchPoint has already been updated.
        if (getToken() == false)
        {
            return;
        }

        // Once the mouse has left during a node drag, no auto scrolling is considered.
        if (mouseInside || rubberbandType != NODERUBBERBAND)
        {
            checkAutoScroll( mouseCoordinates);
        }

        if (rubberbandType == NODERUBBERBAND)
        {
            if (mouseInside && !stoppedNodeRubberbanding)
            {
                rubberbandNodeObject.stretch( mouseCoordinates);
                if (rubberbandNodeLinkDragObjects != null)
                {
                    for (int i = 0; i < rubberbandNodeLinkDragObjects.size(); i++)
                    {
                        ((RubberbandNodeLinkDragObject)rubberbandNodeLinkDragObjects.elementAt( i)).stretch( mouseCoordinates);
                    }
                }
            }
            else if (!stoppedNodeRubberbanding)
            {
                // Leaving the canvas ends the node rubberband once. stoppedNodeRubberbanding
                // blocks repeats, and the first-stretch flag makes a re-entry start afresh.
                rubberbandNodeObject.end( mouseCoordinates);
                if (rubberbandNodeLinkDragObjects != null)
                {
                    for (int i = 0; i < rubberbandNodeLinkDragObjects.size(); i++)
                    {
                        ((RubberbandNodeLinkDragObject)rubberbandNodeLinkDragObjects.elementAt( i)).end( mouseCoordinates);
                    }
                }
                stoppedNodeRubberbanding = true;
                isSetFirstStretch = true;
            }
        }
        else if (rubberbandType == LINKRUBBERBAND)
        {
            rubberbandLinkObject.stretch( mouseCoordinates);
        }
        else if (rubberbandType == LINKDRAGRUBBERBAND)
        {
            rubberbandLinkDragObject.stretch( mouseCoordinates);
        }
        else if (rubberbandType == RECTANGLERUBBERBAND)
        {
            rubberbandRectangle.stretch( mouseCoordinates);
        }
    }

    // Stretches the node rubberband for an object being dragged by size only.
    void continueDragging( Point mouseCoordinates,
                           Dimension draggedObjectSize,
                           Point draggedObjectCursorPos,
                           int rubberbandType)
    {
        // Only node rubberbanding applies to a drag known by size alone.
        if (rubberbandType == NODERUBBERBAND)
        {
            if (mouseInside && !stoppedNodeRubberbanding)
            {
                System.out.println( new StringBuffer( "stoppedNodeRubberbanding ").append( stoppedNodeRubberbanding)
                        .toString());
                rubberbandNodeObject.stretch( mouseCoordinates);
            }
            else if (!stoppedNodeRubberbanding)
            {
                System.out.println( new StringBuffer( "stoppedNodeRubberbanding ").append( stoppedNodeRubberbanding)
                        .toString());
                rubberbandNodeObject.end( mouseCoordinates);
                stoppedNodeRubberbanding = true;
                isSetFirstStretch = true;
            }
        }
    }

    /**
     * Creates a line drawing interactively using a rubber banding technique.
     * You interact by clicking and dragging the mouse in this GraphCanvas
     * instance and releasing the mouse at the end point.
     * Uses the crosshair cursor.
     *
     * @see java.awt.Cursor
     * @see com.ibm.jgraph.LinkObject
     */
    public void createLink()
    {
        listenerManager.createLink( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR), true);
    }

    /**
     * Creates a line drawing interactively using a rubber banding technique.
     * You interact by clicking and dragging the mouse in this GraphCanvas
     * instance and releasing the mouse at the draw-to point.
     *
     * <p>The cursor to use for creating the link is specified using
     * a <code>Cursor</code> instance.
     *
     * @param cursor a <code>Cursor</code> instance.
     * @see java.awt.Cursor
     * @see com.ibm.jgraph.LinkObject
     */
    public void createLink( Cursor cursor, boolean port)
    {
        listenerManager.createLink( cursor, port);
    }

    /**
     * Creates a box drawing interactively using a rubber banding technique.
     * You interact by clicking and dragging the mouse in this GraphCanvas
     * instance and releasing the mouse at the draw-to point.
     * Uses the hand cursor.
     *
     * @param factory A <code>GraphicObjectFactory</code> instance.
     */
    public void createObject( GraphicObjectFactory factory, int button)
    {
        listenerManager.createObject( factory, button, 
                    Cursor.getPredefinedCursor( Cursor.HAND_CURSOR), true);
    }

    /**
     * Creates a box drawing interactively using a rubber banding technique.
     * You interact by clicking and dragging the mouse in this GraphCanvas
     * instance and releasing the mouse at the draw-to point.
     * The rubber band cursor to use for creating the <code>GraphicObject</code>
     * is specified using a <code>Cursor</code> instance.
     *
     * @param factory A <code>GraphicObjectFactory</code> instance.
     * @param button the button to use for creating the
     * <code>GraphicObject</code> instance.
     * @param cursor a <code>Cursor</code> instance.
     * @see java.awt.Cursor
     */
    public void createObject( GraphicObjectFactory factory, int button, Cursor cursor, boolean resetModeAfterUse)
    {
        listenerManager.createObject( factory, button, cursor, resetModeAfterUse);
    }

    /**
     * Restores the overview from the iconified state.
     * Currently a no-op.
     */
    void deiconifyOverview()
    {
    }

    /**
     * Deletes the specified <code>GraphicObject</code> instance from this
     * GraphCanvas instance and from the current selection.
     *
     * @param object the <code>GraphicObject</code> to delete.
     */
    private void deleteFromGraphCanvas( GraphicObject object)
    {
        if (object != null)
        {
            // Unlike deleteObjectOnly this posts no event and leaves links attached; grouping uses
            // it to move objects into a group.
            if (isJScroll() == false)
            {
                objectContainer.removeElement( object);
            }
            else
            {
                super.remove( object);
            }
            listenerManager.removeObject( object);
            selectedObjects.removeElement( object);
            object.setSelected( false);
        }
    }

    /**
     * Deletes the specified <code>GraphicObject</code> instance and the links
     * attached to it from this GraphCanvas instance, posting a graphic
     * object event first.
     *
     * @param object the <code>GraphicObject</code> to delete.
     * @return the deleted object, or null if it is not in this GraphCanvas.
     * @see com.ibm.jgraph.GraphicObjectEvent
     */
    private GraphicObject deleteObjectOnly( GraphicObject object)
    {
        // Identity test: removing an object that is not on this canvas, or removing it twice,
        // returns null with no event.
        if( !contains( object))
        {
            return null;
        }
        
        // The event is posted while the object is still on the canvas.
        listenerManager.postGraphicObjectEvent( object,
                                                object.getBounds(),
                                                1,
                                                2);
        
        if (isJScroll() == false)
        {
            objectContainer.removeElement( object);
        }
        else
        {
            super.remove( object);
        }

        listenerManager.removeObject( object);
        selectedObjects.removeElement( object);
        object.setSelected( false);

        // A deleted link is detached from its nodes; a deleted node takes
        // its links with it.
        if( object instanceof LinkObject)
        {
            LinkObject link = (LinkObject)object;
            GraphicObject source = link.getSourceNode();
            GraphicObject target = link.getTargetNode();
            
            source.removeLink( link);
            if( target != null)
            {
                target.removeLink( link);
            }
        }
        else if( object instanceof NodeObject)
        {
            // A node's links go through this method too, so each is detached from both ends and
            // announced.
            Vector links = object.getLinks();
            for( int i=0; i < links.size(); i++)
            {
                deleteObjectOnly( (LinkObject)links.elementAt( i));
            }
        }
        
        getLayout().layoutContainer( this);
        return object;
    }

    /**
     * Handles end of text entry, finally removing the text-entry fields
     * associated with a <code>GraphicObject</code> instance.
     */
    void doneEntering( boolean update)
    {
        if (textField != null)
        {
            // The field is removed from wherever setTextField put it: the scroll pane when there
            // is a parent in scroll mode, otherwise this panel.
            if (isJScroll() == true)
            {
                if (parentGraphCanvas != null)
                {
                    ((JScrollPane)parentGraphCanvas).remove( textField);
                }
                else
                {
                    remove( textField);
                }
            }
            else
            {
                remove( textField);
            }

            TextFieldEvent e = null;
            Vector listeners = listenerManager.getTextFieldListeners();
            // No event is built without listeners. The event kind is 2 when update is false and 3
            // when it is true.
            if( listeners.size() == 0)
            {
                textField = null;
            }
            else
            {
                if( update == false)
                {
                    e = new TextFieldEvent( this,
                                            2,
                                            textField.getTargetObject(),
                                            null,
                                            textField.getText());
                }
                else
                {
                    e = new TextFieldEvent( this,
                                            3,
                                            textField.getTargetObject(),
                                            null,
                                            textField.getText());
                }
                
                for( int i=0; i < listeners.size(); i++)
                {
                    TextFieldListener listener =
                        (TextFieldListener)listeners.elementAt( i);
                    if( update == false)
                    {
                        listener.textFieldStateChanged( e);
                    }
                    else
                    {
                        listener.textFieldStateChanged( e);
                    }
                }

                textField = null;
            }
        }

        // An open text area is always closed, with done() called before it is removed.
        if( textArea != null)
        {
            textArea.done();
            remove( textArea);
            textArea = null;
        }

        paintObjects();
    }

    /**
     * Draws the background image for this GraphCanvas instance.
     */
    private void drawBackground( Graphics g)
    {
        g.drawImage( offscreenImageRect, 0, 0, this); 
    }

    public Object elementAt( int index)
    {

        // In scroll mode this indexes every child, including text fields and other
        // non-GraphicObject components, so callers test the type. Valid indexes run to
        // getObjectCount()-1.
        if (isJScroll() == false)
        {
            return (objectContainer.elementAt( index));
        }
        else
        {
            if (getComponent( index) instanceof GraphicObject)
            {
                return ((GraphicObject)getComponent( index));
            }
            else
            {
                return (getComponent( index));
            }
        }
    }
    /**
     * Signals the end of a node rubberbanding operation.
     *
     * @param mouseCoordinates Point of the current mouse position.
     */
    void endDragging( Point mouseCoordinates,
		      Dimension draggedObjectSize,
		      Point draggedObjectCursorPos,
		      int rubberbandType)
    {
	// Ends the rubberband and resets the type to none, unlike endStretch, which leaves the type
	// set.
	if( rubberbandType == NODERUBBERBAND)
        {
	    rubberbandNodeObject.end( mouseCoordinates);
	    currRubberbandType=NONERUBBERBAND;
	}
    }

    /**
     * Ends the rubberbanding of the current rubberband type at the
     * specified mouse position.
     *
     * @param mouseCoordinates Point of the current mouse position.
     */
    void endStretch( Point mouseCoordinates)
    {
        if (currRubberbandType == NODERUBBERBAND)
        {
            rubberbandNodeObject.end( mouseCoordinates);
            if (rubberbandNodeLinkDragObjects != null)
            {
                for (int i = 0; i < rubberbandNodeLinkDragObjects.size(); i++)
                {
                    ((RubberbandNodeLinkDragObject)rubberbandNodeLinkDragObjects.elementAt( i)).end( mouseCoordinates);
                }
            }
        }
        else if (currRubberbandType == LINKRUBBERBAND)
        {
            rubberbandLinkObject.end( mouseCoordinates);
        }
        else if (currRubberbandType == LINKDRAGRUBBERBAND)
        {
            rubberbandLinkDragObject.end( mouseCoordinates);
        }
        else if (currRubberbandType == RECTANGLERUBBERBAND)
        {
            rubberbandRectangle.end( mouseCoordinates);
        }
    }

    /**
     * Marks the specified <code>NodeObject</code> so that its children are
     * expanded on the next paint, showing a wait cursor until then.
     *
     * @param node a <code>NodeObject</code> instance representing the top
     * <code>NodeObject</code> of the tree structure.
     */
    public void expandChildren( NodeObject node)
    {
        if( node == null)
        {
            return;
        }

        expandObj = node;
        expandType = 2;
        expandObj.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        repaint();
    }

    /**
     * Marks the specified <code>NodeObject</code> so that its parents are
     * expanded on the next paint, showing a wait cursor until then.
     *
     * @param node a <code>NodeObject</code> instance representing the
     * bottom-most <code>NodeObject</code> of the tree structure.
     */
    public void expandParents( NodeObject node)
    {
        if( node == null)
        {
            return;
        }

        expandObj = node;
        expandType = 4;
        expandObj.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        repaint();
    }

    public void finalizer()
    {
        if (offscreenGraphics != null)
        {
            offscreenGraphics.dispose();
        }
        offscreenImage = null;
        if (offscreenGraphicsRect != null)
        {
            offscreenGraphicsRect.dispose();
        }
        if (OViewFrame != null)
        {
            OViewFrame.dispose();
        }
    }

    /**
     * Catches focus events.  This is vital to operation because
     * the GraphCanvas does not know who or what actually has focus.
     *
     * @param e A <code>FocusEvent</code>.
     */
    public void focusGained( FocusEvent e)
    {
        hasFocus = true;
        if (textField != null && textField.isVisible() == false)
        {
            requestFocus();
        }
    }

    /**
     * Catches focus events.  This is vital to operation because
     * The GraphCanvas does not know who or what actually has focus.
     *
     * @param e A <code>FocusEvent</code>.
     */
    public void focusLost( FocusEvent e)
    {
        hasFocus = false;
    }

    /**
     * Retrieves all <code>LinkObject</code> instances that are currently
     * contained by this GraphCanvas instance.
     *
     * @return Vector containing the <code>LinkObject</code> instances.
     * @see com.ibm.jgraph.LinkObject
     */
    public Vector getAllLinks()
    {
        Vector returnObjects = new Vector();
        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof LinkObject)
            {
                LinkObject returnLink = (LinkObject)elementAt( i);
                returnObjects.addElement( returnLink);
            }
        }

        return returnObjects;
    }

    /**
     * Retrieves all <code>GraphicObject</code> instances of this GraphCanvas
     * that are not links.
     *
     * @return Vector containing the non-link objects contained by this
     * GraphCanvas.
     */
    public Vector getAllNodes()
    {
        Vector returnObjects = new Vector();
        for (int i = 0; i < getObjectCount(); i++)
        {
            // Everything that is not a link, groups and notes included.
            if ((elementAt( i) instanceof GraphicObject) &&
                ((elementAt( i) instanceof LinkObject) == false))
            {
                GraphicObject returnObj = (GraphicObject)elementAt( i);
                returnObjects.addElement( returnObj);
            }
        }

        return returnObjects;
    }

    /**
     * A convenience method to retrieve the component at the specified x,y point
     * of this GraphCanvas instance, shifted by the current origin translation.
     *
     * @param x X coordinate of the position of interest.
     * @param y Y coordinate of the position of interest.
     * @return component at specified position.
     * @see java.awt.Container#getComponentAt(int, int)
     */
    public Component getComponentAt( int x, int y)
    {
        // Shifts by the origin translation. processMouseEvent removes the same offset from event
        // points, so the two agree. For example, translation (30,0) and a raw x of 130 reach
        // listeners as 100, and a lookup at 100 tests 130.
        return super.getComponentAt( x + xTranslation, y + yTranslation);
    }

    /**
     * A convenience method to retrieve the component at the specified point
     * of this GraphCanvas instance.
     *
     * @param p A <code>Point</code> instance.
     * @return component at specified position.
     * @see java.awt.Container#getComponentAt(int, int)
     */
    public Component getComponentAt( Point p)
    {
        return getComponentAt( p.x, p.y);
    }

    /**
     * Retrieves the corners of this GraphCanvas instance.
     *
     * @param smallcorner Point in which the small corner of this
     * GraphCanvas instance is to be assigned.
     * @param bigcorner Point in which the big corner of this GraphCanvas
     * instance is to be assigned.
     */
    private void getCorners( Point smallcorner, Point bigcorner)
    {
        GraphicObject object;

        int min_x = Integer.MAX_VALUE;
        int max_x = Integer.MIN_VALUE;
        int min_y = Integer.MAX_VALUE;
        int max_y = Integer.MIN_VALUE;
        
        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof GraphicObject)
            {
                object = (GraphicObject)elementAt( i);
                if (object.isVisible())
                {
                    Rectangle r = object.getBounds();
                    int x = r.x;
                    int y = r.y;
                    int x2 = x + r.width;
                    int y2 = y + r.height;
                    if (x < min_x)
                    {
                        min_x = x;
                    }
                    if (x2 > max_x)
                    {
                        max_x = x2;
                    }
                    if (y < min_y)
                    {
                        min_y = y;
                    }
                    if (y2 > max_y)
                    {
                        max_y = y2;
                    }
                }
            }
        }
        
        // Get the GraphCanvas size.
        Dimension size = getWindowSize();
        
        // Get the current view position.
        Point viewposition = getWindowPosition();
        
        // Extends the range so it spans at least one window and reaches the origin when everything
        // fits. For example, objects from 100 to 300 in an 800 wide window give 0 to 800 before
        // the view offset is added.
        if (min_x > 0)
        {
            if( max_x > size.width)
            {
                if (min_x > max_x - size.width)
                {
                    min_x = max_x - size.width;
                }
            }
            else
            {
                min_x = 0;
            }
        }
        
        if (min_y > 0)
        {
            if (max_y > size.height)
            {
                if (min_y > max_y - size.height)
                {
                    min_y = max_y  - size.height;
                }
            }
            else
            {
                min_y = 0;
            }
        }
        
        if (max_x < size.width)
        {
            if (min_x < 0)
            {
                if (max_x < min_x + size.width)
                {
                    max_x = min_x + size.width;
                }
            }
            else
            {
                max_x = size.width;
            }
        }
        
        if (max_y < size.height)
        {
            if (min_y < 0)
            {
                if (max_y < min_y + size.height)
                {
                    max_y = min_y + size.height;
                }
            }
            else
            {
                max_y = size.height;
            }
        }

        // The results are written into the caller's points, shifted by the current view position.
        smallcorner.x = min_x + viewposition.x;
        smallcorner.y = min_y + viewposition.y;
        bigcorner.x = max_x + viewposition.x;
        bigcorner.y = max_y + viewposition.y;
    }
    
    /**
     * Retrieves the currently set rubberbanding type.
     * The rubberbanding type can be the following constant values:
     * <ul>
     * <li><code>GraphCanvas.NONERUBBERBAND</code>
     * <li><code>GraphCanvas.NODERUBBERBAND</code>
     * <li><code>GraphCanvas.LINKRUBBERBAND</code>
     * <li><code>GraphCanvas.LINKDRAGRUBBERBAND</code>
     * <li><code>GraphCanvas.RECTANGLERUBBERBAND</code>
     * </ul>
     *
     * @return the rubberband type.
     */
    int getCurrRubberbandType()
    {
        return currRubberbandType;
    }

    /**
     * Retrieves the currently dragged object.
     *
     * @return the currently dragged object.
     * @see com.ibm.jgraph.GraphicObject
     */
    GraphicObject getDraggedObject()
    {
        return draggedObject;
    }

    /**
     * Retrieves the position of the mouse cursor relative to the dragged
     * object.
     *
     * @return position of the mouse cursor relative to the dragged object.
     */
    Point getDraggedObjectCursorPos()
    {
        return draggedObjectCursorPos;
    }

    /**
     * Retrieves the dragged <code>Dimension</code> object size.
     *
     * @return the dragged object's dimension.
     */
    Dimension getDraggedObjectSize()
    {
        return draggedObjectSize;
    }
    
    private int getFixedH()
    {
        Insets insets = getInsets();
        return ((int)(fixedSize.height * zoomFactorY) +
                insets.top + insets.bottom);
    }

    /**
     * Returns the value set by <code>setFixedSize( Dimension)</code>.
     *
     * @return Dimension containing the fixed size as set by <code>setFixedSize(
     * Dimension)</code>.
     */
    public Dimension getFixedSize()
    {
        return (new Dimension( fixedSize));
    }

    private int getFixedW()
    {
        Insets insets = getInsets();
        // Zoomed fixed width plus the side insets. For example, 400 at zoom 1.5 with insets 5 and
        // 5 gives 610.
        return ((int)(fixedSize.width * zoomFactorX) +
                insets.left + insets.right);
    }

    /**
     * Retrieves the current <code>Font</code> for this GraphCanvas instance.
     *
     * @return the current Font for this GraphCanvas instance.
     */
    public Font getFont()
    {
        return FontManager.get().getFont( this, fontKey);
    }

    /**
     * Retrieves the key value for the current <code>Font</code> used for
     * this GraphCanvas instance.
     *
     * @return the key value for the current <code>Font</code> used for
     * this GraphCanvas instance.
     * @see com.ibm.jgraph.FontManager
     */
    int getFontKey()
    {
        return fontKey;
    }

    /**
     * Retrieves the <code>FontMetrics</code> instance for the current
     * <code>Font</code> of this GraphCanvas instance.
     *
     * @return the FontMetrics instance for the current Font of this
     * GraphCanvas instance.
     * @see com.ibm.jgraph.FontManager
     */
    public FontMetrics getFontMetrics()
    {
        return FontManager.get().getFontMetrics( this, fontKey);
    }

    /**
     * Retrieves the graph rectangle.  This method is similar to
     * <code>getGraphModelBounds</code> except that the returned graph bounds
     * are adjusted to compensate for the current zoom factors.
     *
     * Graph rectangle is the smallest rectangle which can contain
     * all of the objects on this GraphCanvas plus its Insets.
     *
     * @return the graph rectangle.
     */
    Rectangle getGraphBounds()
    {
        Rectangle graphRect = new Rectangle( getGraphModelBounds());
        double zoomFactorX = getZoomFactorX();
        double zoomFactorY = getZoomFactorY();
        // Each value is zoomed and truncated. For example, model x 15 and width 101 at zoom 1.5
        // give 22 and 151.
        graphRect.x = (int)(graphRect.x * zoomFactorX);
        graphRect.y = (int)(graphRect.y * zoomFactorY);
        graphRect.width = (int)(graphRect.width * zoomFactorX);
        graphRect.height = (int)(graphRect.height * zoomFactorY);
        return graphRect;
    }
    
    /**
     * Retrieves the <code>GraphCanvasClient</code> object
     * for this GraphCanvas instance.
     *
     * @return GraphCanvasClient object, or null if a GraphCanvasClient
     * object wasn't set first.
     */
    public GraphCanvasClient getGraphCanvasClient()
    {
        Object o = getClientProperty( "GraphCanvasClient");
        if (o instanceof GraphCanvasClient)
        {
            return ( (GraphCanvasClient)o);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Retrieves the <code>Insets</code> object used around the graph bounds.
     *
     * @return the graph Insets object.
     */
    public Insets getGraphInsets()
    {
        return insets;
    }

    /** Retrieves the graph rectangle.  This method is similar to
     * <code>getGraphBounds</code> except that the
     * returned graph bounds are in unzoomed model coordinates.
     *
     * Graph rectangle is the smallest rectangle which can contain
     * all of the objects on this GraphCanvas plus its Insets.
     *
     * @return the graph rectangle.
     */
    Rectangle getGraphModelBounds()
    {
        // A fixed size overrides the scan. The cache is overwritten with the component location
        // and the unzoomed fixed size, without insets, and isDirty is left as it is.
        if( isFixedSizeEnabled() == true)
        {
            Point p = getLocation();
            graphBoundsCache.x = p.x;
            graphBoundsCache.y = p.y;
            graphBoundsCache.width = fixedSize.width;
            graphBoundsCache.height = fixedSize.height;
            return graphBoundsCache;
        }
        
        int minX, minY, maxX, maxY;

        minX = minY = maxX = maxY = 0;

        // The cache object itself is returned, not a copy, so a caller that changes it changes the
        // cached bounds. getGraphBounds copies it before scaling.
        if (isDirty == false)
        {
            return graphBoundsCache;
        }
        
        boolean hasObjects = false;

        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof GraphicObject)
            {
                GraphicObject obj = (GraphicObject)elementAt( i);
                if (obj.isVisible() == false)
                {
                    continue;
                }
                
                if (!obj.isValid() && obj instanceof Container)
                {
                    Container c = (Container)obj;
                    LayoutManager layout = c.getLayout();
                    if (layout != null)
                    {
                        layout.layoutContainer( c);
                    }
                }

                int x = (int)Math.round( obj.getModelX());
                int y = (int)Math.round( obj.getModelY());
                int w = (int)Math.round( obj.getModelWidth());
                int h = (int)Math.round( obj.getModelHeight());
                int x2 = x + w;
                int y2 = y + h;
                // The first visible object seeds the extremes; starting from zero instead would
                // stretch the bounds to the model origin.
                if (hasObjects == true)
                {
                    if (x < minX)
                    {
                        minX = x;
                    }
                    if (x2 > maxX)
                    {
                        maxX = x2;
                    }
                    if (y < minY)
                    {
                        minY = y;
                    }
                    if (y2 > maxY)
                    {
                        maxY = y2;
                    }
                }
                else
                {
                    hasObjects = true;
                    minX = x;
                    maxX = x2;
                    minY = y;
                    maxY = y2;
                }
            }
        }

        // With no visible objects the bounds collapse to the window center. For example, an 800 by
        // 600 window with zero insets gives (400,300,0,0).
        if (hasObjects == false)
        {
            Dimension size = getWindowSize();
            maxX = minX = size.width/2;
            maxY = minY = size.height/2;
        }

        // Only adjustField without audit, layoutGraph, updateLayout and setFixedSizeEnabled set
        // the flag again.
        isDirty = false;
        graphBoundsCache.x = minX - insets.left;
        graphBoundsCache.y = minY - insets.top;
        graphBoundsCache.width = maxX - minX + insets.left + insets.right;
        graphBoundsCache.height = maxY - minY + insets.top + insets.bottom;
        return graphBoundsCache;
    }

    /**
     * Gets the primary graph orientation for this GraphCanvas instance.
     *
     * @return Flag indicating current graph orientation for
     * this GraphCanvas instance which is one of the following values:
     * <UL>
     * <LI><code>GraphCanvas.TOP_TO_BOTTOM</code> (Default orientation)
     * <LI><code>GraphCanvas.BOTTOM_TO_TOP</code>
     * <LI><code>GraphCanvas.LEFT_TO_RIGHT</code>
     * <LI><code>GraphCanvas.RIGHT_TO_LEFT</code>
     * </UL>
     */
    public int getGraphOrientation()
    {
        return graphOrientation;
    }

    /**
     * Retrieves the graph rectangle.  This is an internal method used
     * to aid in zooming in conjunction with the <code>isJScroll( )</code>
     * method of this GraphCanvas instance.
     *
     * @return the graph rectangle.
     * see com.ibm.jgraph.GraphCanvas#isJScroll
     */
    private Rectangle getGraphRect()
    {
        boolean isModified = false;
        // While the overview is being painted, the rectangle is the overview canvas, not this
        // window.
        if (isMainPaint == false)
        {
        	return new Rectangle( new Point( 0, 0), ovCanvas.getSize());
        }
        if (isFixedSizeEnabled() == true)
        {
            return ( getGraphBounds());
        }

        Dimension size = getWindowSize();
        // A change of window size is detected here and triggers one field adjustment per change.
        // getSize, and with it the preferred and minimum sizes, routes through this method.
        if (graphRectangleCache.width != size.width)
        {
            graphRectangleCache.width = size.width;
            isModified = true;
        }
        if (graphRectangleCache.height != size.height)
        {
            graphRectangleCache.height = size.height;
            isModified = true;
        }
        if (isModified == true && isMainPaint == true)
        {
            adjustField( null, true);
        }
        // Outside a scroll pane the rectangle starts at the origin; inside one it is this
        // component's own bounds, location included.
        if (isJScroll() == false)
        {
            return new Rectangle( new Point( 0, 0), getWindowSize());
        }
        else
        {
            return super.getBounds();
        }
    }

    /**
     * Gets the color of the grid.
     *
     * @return the grid <code>Color</code> instance used in
     * this GraphCanvas instance.
     */
    public Color getGridColor()
    {
        return gridColor;
    }

    /**
     * Gets the number of dots desired between the visible
     * grid points.
     *
     * @return <code>nbetween</code> of the number of dots desired
     * between the visible grid points, which is
     * used only when grid points are being shown.
     */
    public int getGridDotsBetween()
    {
        return nBetween;
    }

    /**
     * Retrieves the spacing between grid points in
     * this GraphCanvas instance.  The parameters are returned in window
     * pixels and are affected by zoom factor.
     *
     * @return a <code>Dimension</code> instance as an aggregate of the
     * respective intervals between grid points in the horizontal and
     * vertical directions.
     */
    public Dimension getGridSpacing()
    {
        // Rounded back to pixels at the current zoom.
        return new Dimension ((int)Math.round(xSpace*zoomFactorX),
                              (int)Math.round(ySpace*zoomFactorY));
    }

    /**
     * Retrieves the horizontal grid start position.
     *
     * @return the horizontal x origin to use in this GraphCanvas instance.
     */
    private double getGridStartX()
    {
        Point orgpoint = transformToModel( getWindowPosition());
        double xoriginx;
        // Rounds down to a grid multiple. The cast truncates toward zero, so negative values step
        // one cell further: -30 with spacing 50 gives (int)(-1.6) = -1, that is -50.
        if (orgpoint.x >= 0)
        {
            xoriginx = (int)(orgpoint.x/xSpace)*xSpace;
            xoriginx = Math.round(xoriginx);
        }
        else
        {
            xoriginx = ((int)(orgpoint.x/xSpace-1))*xSpace;
            xoriginx = Math.round(xoriginx);
        }
        double t[][] = getTransform();
        // Maps the model line to view pixels with the current matrix, which is the print matrix
        // while printing.
        xoriginx=t[ 0][ 0]*xoriginx+t[ 0][ 2];
        return xoriginx;
    }

    /**
     * Retrieves the vertical grid start position.
     *
     * @return the vertical y origin to use in this GraphCanvas instance.
     */
    private double getGridStartY()
    {
        Point orgpoint = transformToModel( getWindowPosition());
        double yoriginy;
        // Same flooring as getGridStartX, applied to y.
        if (orgpoint.y >= 0)
        {
            yoriginy = (int)(orgpoint.y/ySpace)*ySpace;
            yoriginy = Math.round(yoriginy);
        }
        else
        {
            yoriginy = (int)((orgpoint.y/ySpace-1))*ySpace;
            yoriginy = Math.round(yoriginy);
        }
        double t[][] = getTransform();
        yoriginy=t[ 1][ 1]*yoriginy+t[ 1][ 2];
        return yoriginy;
    }
    
    /**
     * Retrieves a flag indicating whether this GraphCanvas instance has
     * the current keyboard focus.
     *
     * @return whether this GraphCanvas instance has the current keyboard focus.
     */
    boolean getHasFocus()
    {
        return hasFocus;
    }

    /**
     * Get the horizontal gap between adjacent boxes in this GraphCanvas.
     * For orientations other than <code>TOP_TO_BOTTOM</code> and
     * <code>BOTTOM_TO_TOP</code>, the vertical gap between adjacent boxes
     * is returned.
     *
     * @return the horizontal gap between adjacent boxes in this GraphCanvas.
     */
    public int getHgap()
    {
        if (graphOrientation == TOP_TO_BOTTOM ||
            graphOrientation == BOTTOM_TO_TOP)
        {
            return hgap;
        }
        else
        {
            // This is a horizontally spanning orientation, so there is a
            // vertical gap !
            return vgap;
        }
    }
    
    /** Retrieves the highlighting color of this GraphCanvas instance.
     *
     * @return the highlighting color.
     */
    Color getHighlightingColor()
    {
        return highlightingColor;
    }

    /**
     * Gets the graph layout manager in use by this GraphCanvas instance.
     *
     * @return the GraphLayoutManager instance used in this GraphCanvas
     * instance.
     */
    public GraphLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    public Dimension getMinimumSize()
    {
        return getSize();
    }

    /**
     * Retrieves the current <code>Font</code> for this GraphCanvas instance
     * normalized to it's default zoom and identically as the model representation
     * of the <code>Font</code>.
     *
     * @return the current model Font for this GraphCanvas instance.
     */
    public Font getModelFont()
    {
        return FontManager.get().getModelFont( fontKey);
    }

    /**
     * Retrieves the <code>FontMetrics</code> instance for the current
     * <code>Font</code> of this GraphCanvas
     * instance normalized to it's default zoom and identically as the model
     * representation of the <code>FontMetrics</code>.
     *
     * @return the model FontMetrics instance for the current Font of this
     * GraphCanvas instance.
     * @see com.ibm.jgraph.FontManager
     */
    public FontMetrics getModelFontMetrics()
    {
        return FontManager.get().getModelFontMetrics( fontKey);
    }


    /**
     * Gets the spacing between grid points in this GraphCanvas instance.
     *
     * @return a <code>Dimension</code> holding the respective intervals
     * between grid points in the horizontal and vertical directions.
     */
    public Dimension getModelGridSpacing()
    {
        return new Dimension ((int)Math.round(xSpace), (int)Math.round(ySpace));
    }

    /**
     * Gets the horizontal grid start position.
     *
     * @return the horizontal x origin to use in this GraphCanvas instance.
     */
    private double getModelGridStartX()
    {
        // The model grid is anchored at 0, which getModelSnapPoint relies on.
        return (0.0);
    }

    /**
     * Gets the vertical grid start position.
     *
     * @return the vertical y origin to use in this GraphCanvas instance.
     */
    private double getModelGridStartY()
    {
        return (0.0);
    }

    /**
     * Gets the model snap point.
     *
     * @return the Point on the model to snap to.
     */
    Point getModelSnapPoint( int origX, int origY)
    {
        double xStep = xSpace;
        double yStep = ySpace;

        double xOffset = getModelGridStartX();
        double yOffset = getModelGridStartY();

        // The model grid starts at 0, so this rounds to the nearest multiple, with halves rounding
        // up. With spacing 50, 73 gives 50 and 75 gives 100.
        int newX = (int)(Math.round( xOffset + xStep*Math.round( (origX-xOffset)/xStep)));
        int newY = (int)(Math.round( yOffset + yStep*Math.round( (origY-yOffset)/yStep)));
        return new Point( newX, newY);
    }

    /**
     * Returns a flag indicating whether auto-connection of objects is in force.
     *
     * @return a flag indicating whether auto-connection of objects is in force.
     */
    public boolean getNarcLinksEnabled()
    {
        return isNarcLinks;
    }

    /**
     * Gets the <code>ObservableClass</code> instance associated with this
     * GraphCanvas.
     * To associate an <code>ObservableClass</code> instance with
     * this GraphCanvas instance, use the <code>showOverview</code> method.
     *
     * @return the <code>ObservableClass</code> instance associated with this GraphCanvas.
     */
    ObservableClass getNotifier()
    {
        return notifier;
    }

    /**
     * Gets the <code>GraphicObject</code> instance at a specified
     * point on this GraphCanvas instance.
     *
     * @param mouseCoordinates Point to check <code>GraphicObject</code> location.
     * We only get topLevelObjects, children of the ObjectAtDocPos
     * are treated as attributes of the top level object
     *
     * @return the object at the specified position.
     * @see com.ibm.jgraph.GraphicObject
     */
    public GraphicObject getObjectAt( Point mouseCoordinates)
    {
        Component c = getComponentAt( mouseCoordinates);
        if (c instanceof GraphicObject)
        {
            // Hits on children of a group resolve to the top-level object.
            return (((GraphicObject)c).getTopLevelObject());
        }
        else
        {
            return null;
        }
    }

    /**
     * Calculates the physical bounds of the objects which bound the range
     * of coordinates of this GraphCanvas instance.
     *
     * @return the object bounds of this GraphCanvas.
     * @see com.ibm.jgraph.GraphicObject
     */
    Rectangle getObjectBounds()
    {
        GraphicObject object;

        int min_x = Integer.MAX_VALUE;
        int max_x = Integer.MIN_VALUE;
        int min_y = Integer.MAX_VALUE;
        int max_y = Integer.MIN_VALUE;
        
        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof GraphicObject)
            {
                object = (GraphicObject)elementAt( i);
                if (object.isVisible() == false)
                {
                    continue;
                }

                Rectangle r = null;
                if( object instanceof NodeObject)
                {
                    r = ((NodeObject)object).getBounds();
                }
                else
                {
                    r = object.getBounds();
                }
                    
                int x = r.x;
                int y = r.y;
                int x2 = x + r.width;
                int y2 = y + r.height;
                if (x < min_x)
                {
                    min_x = x;
                }
                if (x2 > max_x)
                {
                    max_x = x2;
                }
                if (y < min_y)
                {
                    min_y = y;
                }
                if (y2 > max_y)
                {
                    max_y = y2;
                }
            }
        }

        Rectangle objectBounds = new Rectangle( min_x,
                                                min_y,
                                                max_x-min_x,
                                                max_y-min_y);
        return objectBounds;
    }

    /**
     * Gets the total number of <code>GraphicObject</code> instances stored in
     * this GraphCanvas.
     *
     * @return the number of <code>GraphicObject</code> instances in
     * this GraphCanvas.
     */
    public int getObjectCount()
    {
        // In scroll mode this counts every AWT child, not only graphic objects.
        if (isJScroll() == false)
        {
            return objectContainer.size();
        }
        else
        {
            return getComponentCount();
        }
    }

    /**
     * Gets all of the visible <code>GraphicObject</code> instances that are
     * fully contained within the specified bounding box, given in view
     * coordinates.
     *
     * @return the objects found.
     * @see com.ibm.jgraph.GraphicObject
     */
    public Vector getObjectsAt( Point topleft, Point bottomright)
    {
    	return getObjectsAt( topleft, bottomright, true);
    }

    /**
     * Gets all of the visible <code>GraphicObject</code> instances that are
     * fully contained within the specified bounding box.
     *
     * @param view true if the corners are view coordinates, false if they
     * are model coordinates.
     * @return the objects found.
     * @see com.ibm.jgraph.GraphicObject
     */
    public Vector getObjectsAt( Point topleft, Point bottomright, boolean view)
    {
        Point nwcorner = new Point( topleft);
        Point secorner = new Point( bottomright);

        if (view == false)
        {
            nwcorner = transformToView( topleft);
            secorner = transformToView( bottomright);
        }

        // Corners may come in any order; the rectangle is normalized, and its edges count as
        // inside.
        Rectangle selectionBoundingRectangle = new Rectangle(
            (nwcorner.x < secorner.x) ? nwcorner.x : secorner.x,
            (nwcorner.y < secorner.y) ? nwcorner.y : secorner.y,
            Math.abs( nwcorner.x - secorner.x), Math.abs( nwcorner.y - secorner.y));

        Vector objectsSpanningRectangle = new Vector();

        for (int i = 0; i < getObjectCount(); i++)
        {
            if (elementAt( i) instanceof GraphicObject)
            {
                GraphicObject obj = (GraphicObject)elementAt( i);

                // A link is taken only if both end nodes lie fully inside and the box around its
                // line points does too. A link without a target uses its source for both ends.
                if (obj instanceof LinkObject)
                {
                    LinkObject linkobj = (LinkObject)obj;

                    // Determine whether link spans window beginning point.
                    GraphicObject srcobj = linkobj.getSourceNode();
                    Rectangle me = srcobj.getBounds();
                    Rectangle you;

                    GraphicObject destobj = linkobj.getTargetNode();
                    if (destobj != null)
                    {
                        you = destobj.getBounds();
                    }
                    else
                    {
                        you = me;
                    }

                    if (!isRectInside( me, selectionBoundingRectangle) ||
                        !isRectInside( you, selectionBoundingRectangle))
                    {
                        continue;
                    }

                    // Determine whether link is within selected area.
                    Vector linkpoints = linkobj.getLinePoints();
                    Point smallCorner = null;
                    Point bigCorner = null;
                    for (int j = 0; j < linkpoints.size(); j++)
                    {
                        // Line points are model coordinates, mapped to view to match the selection
                        // rectangle.
                        Point tempPoint =
                            transformToView( (Point)linkpoints.elementAt( j));
                        if (j == 0)
                        {
                            smallCorner = new Point( tempPoint);
                            bigCorner = new Point( tempPoint);
                        }
                        else
                        {
                            if (tempPoint.x < smallCorner.x)
                            {
                                smallCorner.x = tempPoint.x;
                            }
                            if (tempPoint.y < smallCorner.y)
                            {
                                smallCorner.y = tempPoint.y;
                            }
                            
                            if (tempPoint.x > bigCorner.x)
                            {
                                bigCorner.x = tempPoint.x;
                            }
                            if (tempPoint.y > bigCorner.y)
                            {
                                bigCorner.y = tempPoint.y;
                            }
                        }
                    }

                    if( (smallCorner != null) && (bigCorner != null))
                    {
                        Dimension linkDim = new Dimension(bigCorner.x - smallCorner.x,
                                                           bigCorner.y - smallCorner.y);
                        if( !isRectInside(new Rectangle( smallCorner, linkDim),
                                          selectionBoundingRectangle))
                        {
                            continue;
                        }
                    }
                    else
                    {
                        // A link without line points is never included.
                        continue;
                    }
                }
                else
                {
                    if (!isRectInside( obj.getBounds(),
                                       selectionBoundingRectangle))
                    {
                        continue;
                    }
                }
                
                // Visibility is tested last, so hidden objects are never returned.
                if (obj.isVisible() == true)
                {
                    objectsSpanningRectangle.addElement( obj);
                }
            }
        }

        return objectsSpanningRectangle;
    }

    /**
     * Gets the current origin translation of this GraphCanvas instance.
     *
     * @return a Point representing the location of the origin.
     */
    public Point getOriginLocation()
    {
        return new Point( xTranslation, yTranslation);
    }

    /**
     * Gets the parent of this GraphCanvas instance.
     *
     * @return the parent as a <code>ParentGraph</code> instance.
     */
    ParentGraph getParentGraphCanvas()
    {
        return parentGraphCanvas;
    }

    /**
     * Retrieves the virtual position of this GraphCanvas instance.
     * This position is conceptually the current upper left hand corner of this
     * GraphCanvas instance.
     *
     * @return the virtual position of the current GraphCanvas.
     */
    Point getPosition()
    {
        // Truncates toward zero.
        return new Point ((int)xPos, (int)yPos);
    }

    public Dimension getPreferredSize()
    {
        // Preferred and minimum sizes both follow getSize, so a scroll pane sizes this panel to
        // the graph rectangle.
        return getSize();
    }

    /**
     * Prompts the printing of the contents of this GraphCanvas instance.
     *
     * @param modelName the name of the model.
     * @param modelViewName the name of the view.
     */
    public void getPrintout( JFrame parentFrame, String modelName, String modelViewName)
    {
        printDialogOn = true;
        this.modelName = modelName;
        // The selection is cleared while the dialog is open and restored afterwards from the saved
        // array.
        GraphicObject[] objects = getSelectedObjects();
        selectObjects( null);
        printDialog = new PrintDialog( this, parentFrame, true, modelName, modelViewName, groupSelected);
        printDialog.show();

        selectObjects( objects);
        printDialogOn = false;
        paintObjects();
    }

    /**
     * Retrieves the x zoom factor to be used in the print job.
     *
     * @return the x zoom factor used in the print job.
     */
    double getPrintZoomFactorX()
    {
        return printZoomFactorX;
    }

    /**
     * Retrieves the y zoom factor to be used in the print job.
     *
     * @return the y zoom factor used in the print job.
     */
    double getPrintZoomFactorY()
    {
        return printZoomFactorY;
    }

    /**
     * Retrieves the zoomed virtual position of this GraphCanvas instance.
     *
     * @return a <code>Point</code> instance containing the relative position.
     */
    Point getRelativePosition()
    {
        // Model position times zoom, rounded. For example, xPos 40 at zoom 1.5 gives 60.
        return new Point( (int)Math.round( xPos*zoomFactorX),
                          (int)Math.round( yPos*zoomFactorY));
    }

    /**
     * Returns an array of all the currently selected
     * <code>GraphicObject</code> instances in this GraphCanvas instance.
     *
     * @return selected objects as a <code>GraphicObject</code> array.
     */
    public GraphicObject[] getSelectedObjects()
    {
        // A fresh array in selection order; changing it does not change the selection.
        GraphicObject[] returnObjects =
            new GraphicObject[ selectedObjects.size()];

        for( int i=0; i < selectedObjects.size(); i++)
        {
            returnObjects[ i] = (GraphicObject)selectedObjects.elementAt( i);
        }

        return returnObjects;
    }

    /**
     * Returns the current size of this GraphCanvas instance.
     *
     * @return size of this GraphCanvas instance as a
     * <code>java.awt.Dimension</code> instance.
     */
    public Dimension getSize()
    {
        if( isFixedSizeEnabled() == true)
        {
            return new Dimension( getFixedW(), getFixedH());
        }

        Rectangle graph = getGraphRect();
        return graph.getSize();
    }

    /**
     * Gets the nearest grid point in view coordinates.
     *
     * @return the location to snap to.
     */
    Point getSnapPoint( int origX, int origY)
    {
        double xStep = (xSpace * zoomFactorX);
        double yStep = (ySpace * zoomFactorY);

        double xOffset = getGridStartX();
        double yOffset = getGridStartY();

        // Same rounding in view pixels, measured from the visible grid start, so both the zoomed
        // spacing and the scroll position count.
        int newX = (int)(Math.round( xOffset + xStep*Math.round( (origX-xOffset)/xStep)));
        int newY = (int)(Math.round( yOffset + yStep*Math.round( (origY-yOffset)/yStep)));
        return new Point( newX, newY);
    }

    /**
     * Retrieves the flag of the snap type that is currently set, which will be
     * <code>GraphCanvas.CENTER_SNAP</code> or
     * <code>GraphCanvas.UPPERLEFT_SNAP</code>.
     *
     * @return the flag of the snap type.
     */
    public int getSnapType()
    {
        return snapType;
    }

    /**
     * Gets the start point for printing.
     *
     * @return a <code>Point</code> instance representing the starting
     * point for printing.
     */
    Point getStartPrint()
    {
        return startPrint;
    }

    /**
     * Gets the text area of this GraphCanvas instance.
     *
     * @see com.ibm.jgraph.TextAreaObject
     */
    TextAreaObject getTextArea()
    {
        return textArea;
    }

    /**
     * Gets the semaphore token associated with this GraphCanvas instance.
     *
     * @return the result of the GraphCanvas instance's semaphore.
     */
    private boolean getToken()
    {
        return token;
    }

    /**
     * Retrieves the current document mapping.
     *
     * @return the current document mapping.
     */
    public double[][] getTransform()
    {
        // The live matrix is returned; writing to it changes the mapping.
        return ST_CURRENT;
    }

    // Multiplies the current mapping by the specified matrix.
    double[][] getTransform( double[][] scale)
    {
        // Computes the current matrix times the argument into the shared TRANSFORM array. The next
        // call overwrites it, so callers must copy any values they keep.
        for( int i=0; i < 3; i++)
        {
            for( int j=0; j < 3; j++)
            {
                double sum = 0;
                for( int k=0; k < 3; k++)
                {
                    sum += ST_CURRENT[ i][ k] * scale[ k][ j];
                }
                
                TRANSFORM[ i][ j] = sum;
            }
        }
        
        return TRANSFORM;
    }

    /**
     * Retrieves a user object linked to this GraphCanvas instance.
     *
     * @return the user object associated with this GraphCanvas instance.
     */
    public Object getUserObject()
    {
	return getClientProperty( "UserObject");
    }

    /**
     * Get the vertical gap between adjacent boxes in this GraphCanvas.
     * For orientations other than <code>TOP_TO_BOTTOM</code> and
     * <code>BOTTOM_TO_TOP</code>, the horizontal gap between adjacent boxes
     * is returned.
     *
     * @return the vertical gap between adjacent boxes in this GraphCanvas.
     */
    public int getVgap()
    {
        if (graphOrientation == TOP_TO_BOTTOM ||
            graphOrientation == BOTTOM_TO_TOP)
        {
            return vgap;
        }
        else
        {
            return hgap;
        }
    }

    /**
     * Retrieves a Vector of all the currently visible non-link objects.
     *
     * @return Vector containing the visible non-link objects
     * contained by this GraphCanvas.
     */
    public Vector getVisibleNodes()
    {
        Vector returnObjects = new Vector();
        for (int i = 0; i < getObjectCount(); i++)
        {
            if( (elementAt( i) instanceof GraphicObject) &&
                (elementAt( i) instanceof LinkObject == false))
            {
                GraphicObject returnObj = (GraphicObject)elementAt( i);
                if( returnObj.isVisible())
                {
                    returnObjects.addElement( returnObj);
                }
            }
        }

        return returnObjects;
    }

    /**
     * Gets the coordinates that specify the absolute position of this
     * GraphCanvas instance.
     *
     * @return a <code>Point</code> object that specifies the coordinates.
     */
    public Point getWindowPosition()
    {
        if( isJScroll() == true)
        {
            if (parentGraphCanvas != null)
            {
                Point temp = ((JScrollPane)parentGraphCanvas).getViewport().getViewPosition();
                // The viewport position less the origin translation. With no parent there is no
                // viewport, and the origin is returned.
                return new Point( temp.x - xTranslation, temp.y - yTranslation);
            }
            else
            {
                return new Point( 0, 0);
            }
        }
        else
        {
            Point temp = getRelativePosition();
            return new Point ( -temp.x, -temp.y);
        }
    }

    /**
     * Gets the size of this GraphCanvas.
     *
     * @return the size of this GraphCanvas as a
     * <code>java.awt.Dimension</code> instance.
     */
    Dimension getWindowSize()
    {
        // Without a parent this panel's own size is used; in a scroll pane, the parent's reported
        // canvas size.
        if( parentGraphCanvas == null)
        {
            return super.getSize();
        }

        if( isJScroll() == true)
        {
            if (parentGraphCanvas != null)
            {
                return ( (parentGraphCanvas).getGraphCanvasSize());
            }
            else
            {
                return ( super.getSize());
            }
        }
        else
        {
            Dimension size = super.getSize();
            // Before layout the panel is 0 by 0, so the parent's size stands in.
            if( size.equals( new Dimension( 0, 0)))
            {
                return ( parentGraphCanvas.getGraphCanvasSize());
            }
            else
            {
                return size;
            }
        }
    }

    /**
     * Gets the coordinates that specify the absolute position of this
     * GraphCanvas instance in the window.
     *
     * @return a <code>Point</code> object that specifies the coordinates.
     */
    Point getWinPos()
    {
        // Negated and rounded, unlike getPosition, which truncates without negating.
        return new Point(-(int)Math.round(xPos), -(int)Math.round(yPos));
    }

    /**
     * Gets the smaller of the two zoom factors of this GraphCanvas instance.
     *
     * @return the current zoom factor.
     */
    public double getZoomFactor()
    {
        // The smaller factor is returned when the two differ.
        return zoomFactorX < zoomFactorY ? zoomFactorX : zoomFactorY;
    }

    /**
     * Retrieves the x zoom factor associated with this GraphCanvas instance.
     *
     * @return the x zoom factor associated with this GraphCanvas.
     */
    public double getZoomFactorX()
    {
        return zoomFactorX;
    }

    /**
     * Retrieves the y zoom factor associated with this GraphCanvas instance.
     *
     * @return the y zoom factor associated with this GraphCanvas.
     */
    public double getZoomFactorY()
    {
        return zoomFactorY;
    }

    /**
     * Groups objects in the array specified by the
     * <code>Object[] argument</code>, such that the
     * <code>CompositeObject</code>
     * becomes a container for those objects.
     *
     * @param objects an array of
     * <code>GraphicObject</code> objects to be grouped.
     *
     * @return instance of the grouped objects.
     * @see com.ibm.jgraph.CompositeObject
     */
    public CompositeObject groupObjects( Object[] objects)
        throws Exception
    {
        return( groupObjects( objects, groupDecoration));
    }

    /**
     * Groups objects in the array specified by the
     * <code>Object[] argument</code>, such that the
     * <code>CompositeObject</code>
     * becomes a container for those objects.
     *
     * @param objects an array of
     * <code>GraphicObject</code> objects to be grouped.
     * @param sd SelectionDecoration instance to use with the new
     * CompositeObject.
     *
     * @return instance of the grouped objects.
     * @see com.ibm.jgraph.CompositeObject
     */
    public CompositeObject groupObjects( Object[] objects,
                                         SelectionDecoration sd)
        throws Exception
    {
        if( objects == null)
        {
            return null;
        }

        boolean enablePaint = isPaintEnabled();
        setPaintEnabled( false);
        // The group starts at (0,0) and is added without conversion, since its origin is already
        // in model units.
        CompositeObject newGroup = new CompositeObject( "Group", new Point(0,0));

        for( int i=0; i < objects.length; i++)
        {
            // Entries that are not graphic objects are ignored; the rest leave the canvas without
            // events.
            if( objects[ i] instanceof GraphicObject)
            {
                GraphicObject go = (GraphicObject)objects[ i];
                deleteFromGraphCanvas( go);
                newGroup.add( (GraphicObject)objects[ i]);
            }
        }

        newGroup.setSelectionDecoration( sd);
        addObjectOnly( newGroup, false);
        syncObject( newGroup);
        // The new group becomes the only selection.
        selectObject( newGroup);
        setPaintEnabled( enablePaint);
        paintObjects();
        return newGroup;
    }

    /**
     * Iconifies the overview.
     * Currently a no-op.
     */
    void iconifyOverview()
    {
    }

	/**
	 * Is auto scrolling set.
	 *
	 * @return true if being auto scrolling else false.
	 */
	boolean isAutoScrolling()
	{
		return isAutoScrolling;
	}

	/**
	 * Determines whether this GraphCanvas has fixed size enabled.
	 *
	 * @return true if <code>isFixedSizeEnabled</code> is set to true
	 * and false if <code>isFixedSizeEnabled</code> is set to false.
	 * Fixed size defaults to false.
	 * @see #setFixedSizeEnabled(boolean)
	 */
	public boolean isFixedSizeEnabled()
	{
		return (isFixedSizeEnabled);
	}

    /**
     * Retrieves whether graph centering is set to true or false.
     *
     * @return true if setting graph centering property to true or false
     * otherwise.
     */
    public boolean isGraphCenteringEnabled()
    {
        return isAdjustGraphCenter;
    }

	/**
	 * States whether to display the grid points.
	 *
	 * @return true if the grid points are displayed, and false if not.
	 */
	public boolean isGridVisible()

	{
		return isGridShown;
	}

	/**
	 * Retrieves the field indicating whether to highlight this GraphCanvas
	 * instance or not.
	 *
	 * @return the flag for whether to highlight this GraphCanvas instance.
	 */
	boolean isHighlightingEnabled()
	{
		return isHighlightingOn;
	}
     
	/**
	 * Ascertains whether this GraphCanvas has no parent or is held by a
	 * JScrollPane.
	 *
     * @return true if this GraphCanvas has no parent or its parent is a
     * JScrollPane, false otherwise.
     */
    boolean isJScroll()
    {
        // A null parent counts as scroll mode, and storage, elementAt, getObjectCount and removal
        // all switch with it. A non-null parent in scroll mode is always a JScrollPane, which the
        // casts elsewhere rely on.
        if (parentGraphCanvas == null)
        {
            return true;
        }
        else
        {
            return (parentGraphCanvas instanceof JScrollPane);
        }
    }

	/**
	 * Retrieves the flag which indicates if the mouse is inside this
	 * GraphCanvas instance.
	 *
	 * @return the flag which indicates if the mouse is inside this
	 * GraphCanvas instance.
	 */
	boolean isMouseInside()
	{
		return mouseInside;
	}

    /**
     * Is recalculation of layout necessary.
     *
     * @return true if needs recalculation.
     */
    boolean isNeedLayout()
    {
        return needLayout;
    }

	/**
	 * Ascertains whether paint is enabled for this GraphCanvas instance.
	 *
	 * @return true if the paint is enabled for this GraphCanvas instance.
	 * @see com.ibm.jgraph.GraphCanvas#paint(java.awt.Graphics)
	 */
	public boolean isPaintEnabled()
	{
		return isPaint;
	}

    /**
     * Ascertains whether the print preview process is active.
     *
     * @return true if the print preview proc. is currently active.
     */
    boolean isPreviewOn()
    {
        return previewOn;
    }

    /**
     * Ascertains whether the print process is active.
     *
     * @return true if the print proc. is currently active.
     */
    boolean isPrintOn()
    {
        return printOn;
    }

    /**
     * Takes two <code>Rectangle</code> arguments as source and destination.
     * Ascertains whether the source <code>Rectangle</code>
     * lies entirely inside the destination <code>Rectangle</code>.
     *
     * @param source the source <code>Rectangle</code> object.
     * @param dest the dest <code>Rectangle</code> object.
     * @return true if the source <code>Rectangle</code> is inside the
     * destination <code>Rectangle</code>.
     */
    private boolean isRectInside( Rectangle source, Rectangle dest)
    {
        // Edges are inclusive, so a rectangle equal to dest counts as inside.
        if (source.x >= dest.x && source.y >= dest.y
            && source.x + source.width <= dest.x + dest.width
            && source.y + source.height <= dest.y + dest.height)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns a flag indicating whether snapping to grid is enabled.
     *
     * @return true if snapping to grid is enabled.
     */
    public boolean isSnapToGridEnabled()
    {
        return isGridEnabled;
    }

    /** Layout the graph in this GraphCanvas and center it.
     */
    public void layoutGraph()
    {
        layoutGraph( true);
    }

    /** Layout graph in this GraphCanvas.  Center the model into its parent
     * object if the <code>centerGraph</code> parameter is set to true.
     *
     * @param centerGraph whether to center the model into the graph window
     * or not.
     */
    public void layoutGraph( boolean centerGraph)
    {
        // Field adjustment is held off while the layout moves objects and the graph is centered,
        // then done once. It is re-enabled first, or adjustField would return at once.
        noFieldAdjustment = true;
        if (layoutManager != null)
        {
            layoutManager.layoutGraph( this);
        }
        
        setBoxFlags();

        // Node positions changed, so the cached bounds must be rescanned.
        isDirty = true;

        if( centerGraph == true)
        {
            Rectangle p = getGraphModelBounds();
            centerOnModelPoint( new Point( p.x + p.width/2, p.y + p.height/2));
        }

        noFieldAdjustment = false;
        adjustField( null, false);
        // Links are rebuilt for the new node positions.
        updateMultipleLinks();
        paintObjects();
    }

    /**
     * Moves the bend points of the self links of the specified object
     * by the specified delta.
     *
     * @param obj <code>GraphicObject</code> instance currently
     * being rubberbanded.
     * @param delta position difference between current and last position.
     */
    void moveSelfLinks( GraphicObject obj, Point delta)
    {
        Vector links = obj.getLinks();
        for( int i=0; i < links.size(); i++)
        {
            LinkObject link = (LinkObject)links.elementAt( i);
            // Only self links move. They shift rigidly by the delta and their caches are rebuilt.
            if( link.isSelfLink())
            {
                Vector points = link.getBendPoints();
                for( int j=0; j < points.size(); j++)
                {
                    Point p = (Point)points.elementAt( j);
                    p.x += delta.x;
                    p.y += delta.y;
                }

                link.setChildCachesValid( false);
                link.updateCache();
                syncObject( link);
            }
        }
    }

    // Internal method to multiply two 3x3 matrices.
    private double[][] multiplyMatrices( double[][] first, double[][] scale)
    {
        // Returns a new array each time, so neither operand is changed.
        double[][] product = new double[ 3][ 3];
        for( int i=0; i < 3; i++)
        {
            for( int j=0; j < 3; j++)
            {
                double sum = 0;
                for( int k=0; k < 3; k++)
                {
                    sum += first[ i][ k] * scale[ k][ j];
                }
                
                product[ i][ j] = sum;
            }
        }

        return product;
    }

    /**
     * Repaints this GraphCanvas instance.
     *
     * @param g the specified Graphics context.
     */
    public void paint( Graphics g)
    {
        // The whole paint is skipped while painting is disabled or a layout or mapping rebuild
        // runs.
        if( !noFieldAdjustment && isPaintEnabled())
        {
            // Syncing may move the view. The graphics are shifted by the opposite amount so this
            // paint matches the new position.
            Point beforePosition = getWindowPosition();
            syncObjects();
            Point afterPosition = getWindowPosition();
            g.translate( -(afterPosition.x - beforePosition.x),
                         -(afterPosition.y - beforePosition.y));
            
            // While the overview is resizing, bounds are still synced but nothing is drawn.
            if (OVResizingOn)
            {
                return;
            }

            // Printing swaps in the print matrix and the page position, draws the objects directly
            // and then restores ST and the saved position before returning. It requires
            // printDialog, which only getPrintout creates.
            if( g instanceof PrintGraphics)
            {
                Point position = getWindowPosition();
                setTransformation( ST_PRINT);
                setWindowPosition( currentPrintPosition);
                ((PrintGraphics)g).getPrintJob();

                for (int i = 0; i < getObjectCount(); i++)
                {
                    if (elementAt( i) instanceof GraphicObject)
                    {
                        GraphicObject obj = (GraphicObject)elementAt( i);

                        // Links are printed unless they touch a note.
                        if( obj instanceof LinkObject)
                        {
                            GraphicObject srcobj=((LinkObject)obj).getSourceNode();
                            GraphicObject desobj=((LinkObject)obj).getTargetNode();
            
                            if( !(srcobj instanceof NoteObject) &&
                                !(desobj instanceof NoteObject))
                            {
                                obj.paintComponent( g);
                            }
                        }
                        // Without shading, nodes and groups are printed white.
                        else if( (!(obj instanceof NoteObject))
                            && (!printDialog.shadingRequired()))
                        {
                            if( obj instanceof NodeObject)
                            {
                                ((NodeObject)obj).setPrintNodeColor(
                                    Color.white);
                                obj.paintComponent( g);
                                ((NodeObject)obj).restoreNodeColors();
                            }
                            else if( obj instanceof CompositeObject)
                            {
                                ((CompositeObject)obj).setPrintNodeColor(
                                    Color.white);
                                obj.paintComponent( g);
                                ((CompositeObject)obj).restoreNodeColors();
                            }
                        }
                        // Notes are not printed.
                        else if (!(obj instanceof NoteObject))
                        {
                            obj.paintComponent( g);
                        }
                    }
                }

                if( (printDialog.modelNameCheckBox.isSelected() == true) ||
                    (printDialog.timeStampCheckBox.isSelected() == true) ||
                    (printDialog.pageNumberCheckBox.isSelected() == true))
                {
                    g.setFont( new Font( "Arial", Font.PLAIN, 14));
                    g.setColor( Color.white);
                    // The footer band lies 10 inches down and is 8 inches wide and half an inch
                    // high, at the screen resolution. At 96 dots per inch it starts at y 960 and
                    // fills 772 by 52.
                    g.fillRect( 0, (int)(10.0*getToolkit().getScreenResolution()),
                                ((int)(8.0*getToolkit().getScreenResolution()))+4,
                                ((int)(0.5*getToolkit().getScreenResolution()))+4);

                    g.setColor( Color.black);
                    g.drawRect( 0, (int)(10.0*getToolkit().getScreenResolution()),
                                (int)(8.0*getToolkit().getScreenResolution())+2,
                                ((int)(0.5*getToolkit().getScreenResolution()))+2);
                    g.drawLine( 0, (int)(10.0*getToolkit().getScreenResolution()),
                                (int)(8.0*getToolkit().getScreenResolution()),
                                (int)(10.0*getToolkit().getScreenResolution()));

                    if( printDialog.modelNameCheckBox.isSelected() == true)
                    {
                        // Baselines sit 2 pixels above 10.5 inches, the bottom of the band. The
                        // model name starts 10 pixels from the left.
                        g.drawString( modelName, 10,
                                      (int)(10.5*getToolkit().getScreenResolution() - 2.0));
                    }

                    int maxWidth = (int)(8.0*getToolkit().getScreenResolution());
                    if( printDialog.timeStampCheckBox.isSelected() == true)
                    {
                        int d = g.getFontMetrics().stringWidth( timeStamp);
                        // The time stamp is right-aligned with a 10 pixel margin. For example, a
                        // band of 768 and text 100 wide give x 658.
                        d = maxWidth - d - 10;
                        g.drawString( timeStamp, d,
                                      (int)(10.5*getToolkit().getScreenResolution() - 2.0));
                    }
                    if( printDialog.pageNumberCheckBox.isSelected() == true)
                    {
                        int d = g.getFontMetrics().stringWidth( pageNumber);
                        // The page number is centered. For example, a band of 768 and text 20 wide
                        // give x 374.
                        d = maxWidth/2 - d/2;
                        g.drawString( pageNumber, d,
                                      (int)(10.5*getToolkit().getScreenResolution() - 2.0));
                    }
                }

                setTransformation( ST);
                setWindowPosition( position);

                return;
            }

            // The cast needs the BulletinLayout set by the constructor; any other layout here
            // throws ClassCastException.
            if( isNeedLayout() == true)
            {
                ((BulletinLayout)getLayout()).layoutContainerNow( this);
            }

            // A pending expand or collapse runs once, on the next paint. 1 collapses children, 2
            // expands children, 3 collapses parents and 4 expands parents. The relayout centers
            // only when autoCentered is set.
            if( expandObj != null)
            {
                if( expandType == 1)
                {
                    expandObj.traverseChildren( false);
                }
                else if( expandType == 2)
                {
                    expandObj.traverseChildren( true);
                }
                else if( expandType == 3)
                {
                    expandObj.traverseParents( false);
                }
                else if( expandType == 4)
                {
                    expandObj.traverseParents( true);
                }
                // The nodes just shown are measured first, so the layout reads their real sizes.
                ((BulletinLayout)getLayout()).layoutContainerNow( this);
                
                layoutGraph( autoCentered);
                
                expandObj.setCursor( Cursor.getDefaultCursor());
                // Cleared so the traversal is not repeated on later paints.
                expandObj = null;
            }
            
            super.paint( g);
            notReady = false;
        }
    }

    protected void paintChildren( Graphics g)
    {
        // Children are clipped to the area inside the insets, and newClip records that clip. The
        // original clip is restored afterwards.
        Rectangle oldClip = g.getClipBounds();
        setClipHelper( g, oldClip);
        newClip = g.getClipBounds();
        super.paintChildren( g);
        g.setClip( oldClip.x, oldClip.y, oldClip.width, oldClip.height);
    }

    public void paintComponent( Graphics g)
    {
        // The overview paints without background or grid. The grid is drawn before the origin
        // translation is applied.
        if( isMainPaint == true)
        {
            Rectangle oldClip = g.getClipBounds();
            setClipHelper( g, oldClip);
            super.paintComponent( g);
            paintGrid( g);
            g.translate( -xTranslation, -yTranslation);
            g.setClip( oldClip.x, oldClip.y, oldClip.width, oldClip.height);
        }
    }

    /**
     * Repaints this GraphCanvas instance.
     */
    public void paintGraph()
    {
        paintObjects();
    }

    /**
     * Paints the grid if necessary.
     */
    private void paintGrid( Graphics g)
    {
        // No grid is drawn into the overview.
        if (!isMainPaint)
        {
        	return;
        }

        if( isGridShown == true)
        {
            double xSpacing = xSpace*zoomFactorX;
            double ySpacing = ySpace*zoomFactorY;

            double gridStartX = getGridStartX();
            double gridStartY = getGridStartY();

            // The tile is rebuilt only after a zoom change or resize clears gridImage. Its size is
            // close to 300 pixels and a whole number of grid cells, so tiles join without a seam.
            // For example, an 800 wide window with 50 pixel spacing gives 3 tiles, a width of 283,
            // 6 cells and a tile 300 wide.
            if( gridImage == null)
            {
                Dimension dim = getWindowSize();

                int maxWidth = 300;
                int maxHeight = 300;
                int desiredX = (int)Math.round((dim.width + xSpacing)/maxWidth);
                int desiredY = (int)Math.round((dim.height + ySpacing)/maxHeight);

                if( desiredX < 1) desiredX = 1;
                if( desiredY < 1) desiredY = 1;

                int actualWidth = (int)Math.round((dim.width + xSpacing)/desiredX);
                int actualHeight = (int)Math.round((dim.height + ySpacing)/desiredY);

                int xdotsnecessary = (int)Math.round(actualWidth/xSpacing);
                int ydotsnecessary = (int)Math.round(actualHeight/ySpacing);

                int x = (int)(xSpacing*xdotsnecessary);
                int y = (int)(ySpacing*ydotsnecessary);

                gridImage = createImage( x, y);

                Graphics gtemp = gridImage.getGraphics();
                gtemp.setColor( getBackground());
                gtemp.fillRect( 0, 0, x, y);

                gtemp.setColor( gridColor);

                double xtempStart = 0.0;
                // Draw the imaging grid for pattern fill in for the background.
                double[][] t = getTransform();
                // Model steps multiplied by the zoom give the pixel offsets of the major points.
                for (int i = 0; i < xdotsnecessary; i++)
                {
                    int m = (int)Math.round(t[ 0][ 0]*xtempStart);
                    double ytempStart = 0.0;
                    for (int j = 0; j < ydotsnecessary; j++)
                    {
                        int n = (int)Math.round(t[ 1][ 1]*ytempStart);
                        gtemp.drawLine( m, n, m, n);
                        // Minor dots split each cell evenly. For example, 50 pixel spacing with 4
                        // dots between gives a dot every 10 pixels.
                        double xdots = xSpacing/(nBetween + 1);
                        double ydots = ySpacing/(nBetween + 1);
                        
                        for (int s = 0; s < nBetween; s++)
                        {
                            int s2 = (int)Math.round(m + xdots*(s + 1));
                            gtemp.drawLine( s2, n, s2, n);
                        }
                        
                        for (int s = 0; s < nBetween; s++)
                        {
                            int s2 = (int)Math.round(n + ydots*(s + 1));
                            gtemp.drawLine( m, s2, m, s2);
                        }

                        ytempStart += ySpace;
                    }
                    
                    xtempStart += xSpace;
                }

                gtemp.dispose();
            }

            Dimension dim = getWindowSize();
            // Tiles start at the first grid line at or left of the view and cover the window plus
            // one cell, so the partly visible first cell is filled.
            tileImage( g, gridImage, (int)gridStartX, (int)gridStartY, dim.width + (int)xSpacing, dim.height + (int)ySpacing);
        }
    }

    // Repaints the viewport holding this GraphCanvas, or this GraphCanvas itself.
    synchronized void paintObjects()
    {
        // In scroll mode the whole viewport is repainted, which also covers a text field added to
        // the scroll pane.
        if (isJScroll() == false)
        {
            repaint();
        }
        else
        {
            if( parentGraphCanvas != null)
            {
                ((JScrollPane)parentGraphCanvas).getViewport().repaint();
            }
            else
            {
                repaint();
            }
        }
    }

    // Translates mouse event coordinates by the origin translation while
    // the event is processed.
    protected void processMouseEvent( MouseEvent e)
    {
        // The point is restored after dispatch so the event object leaves unchanged.
        e.translatePoint( -xTranslation, -yTranslation);
        super.processMouseEvent( e);
        e.translatePoint( xTranslation, yTranslation);
    }

    // Translates mouse motion event coordinates by the origin translation
    // while the event is processed.
    protected void processMouseMotionEvent( MouseEvent e)
    {
        e.translatePoint( -xTranslation, -yTranslation);
        super.processMouseMotionEvent( e);
        e.translatePoint( xTranslation, yTranslation);
    }

    /**
     * Parameterless method. Sets the semaphore token value to true.
     */
    synchronized void releaseToken()
    {
        // The only place the token is handed back.
        token = true;
    }

    /**
     * Removes a specified <code>GraphicObject</code> from this GraphCanvas instance.
     *
     * @param object the object to be removed.
     * @return the removed object, or null if it was not in this GraphCanvas.
     * @see com.ibm.jgraph.GraphicObjectEvent
     */
    public GraphicObject remove( GraphicObject object)
    {
        GraphicObject temp = deleteObjectOnly( object);
        if (temp == null)
        {
            // Remove did not occur, so return.
            return temp;
        }
        // Without audit, since a removal can only shrink the bounds, and that needs a rescan.
        adjustField( object, false);
        paintObjects();
        if (notifier != null)
        {
            notifier.notifyObservers( this);
        }
        return temp;
    }

    /**
     * Removes the specified <code>ExpandListener</code> from this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>ExpandListener</code>.
     */
    public void removeExpandListener( ExpandListener listener)
    {
        if (listener != null)
        {
            listenerManager.expandListeners.removeElement( listener);
        }
    }

    /**
     * Removes the specified <code>GraphicObjectListener</code> from this
     * GraphCanvas instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>GraphicObjectListener</code>.
     */
    public void removeGraphicObjectListener( GraphicObjectListener listener)
    {
        if (listener != null)
        {
            listenerManager.graphicObjectListeners.removeElement( listener);
        }
    }

    /**
     * Removes the specified <code>LinkCreateListener</code> from this
     * GraphCanvas instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>LinkCreateListener</code>.
     */
    public void removeLinkCreateListener( LinkCreateListener listener)
    {
        if (listener != null)
        {
            listenerManager.linkCreateListeners.removeElement( listener);
        }
    }

    /**
     * Removes the specified <code>MoveListener</code> from this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>MoveListener</code>.
     */
    public void removeMoveListener( MoveListener listener)
    {
        if (listener != null)
        {
            listenerManager.moveListeners.removeElement( listener);
        }
    }

    /**
     * Removes the selected area made to print dialog.
     */
    void removeSelectedArea()
    {
        groupSelected = false;
        drawPages = false;
    }

    /**
     * Removes the specified <code>SelectListener</code> from this GraphCanvas
     * instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>SelectListener</code>.
     */
    public void removeSelectListener( SelectListener listener)
    {
        if (listener != null)
        {
            listenerManager.selectListeners.removeElement( listener);
        }
    }

    /**
     * Sets the print color of all nodes in this GraphCanvas to white.
     *
     * @return light gray.
     */
    Color removeShading()
    {
        Color prevcolor = Color.lightGray;
        for(int i=0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof NodeObject)
            {
                ((NodeObject)elementAt( i)).setPrintNodeColor( Color.white);
            }
        }

        return prevcolor;
    }

    /**
     * Removes the specified <code>TextFieldListener</code> from this
     * GraphCanvas instance.
     *
     * <p>If the specified listener is null, does nothing.
     * <p>If there is more than one occurrence of the listener in the list,
     * removing the listener will remove only one occurrence.
     * <p>If the specified listener is not in the list of listeners,
     * does nothing.
     *
     * @param listener an instance of <code>TextFieldListener</code>.
     */
    public void removeTextFieldListener( TextFieldListener listener)
    {
        if (listener != null)
        {
            listenerManager.textFieldListeners.removeElement( listener);
        }
    }

    /**
     * Updates the current document mapping from the zoom factors and the
     * virtual position, and shifts the window position by the change in
     * translation.
     */
    void resetPositions()
    {
        // Guards against re-entry while the mapping is being rebuilt. While the flag is set,
        // adjustField and paint also return at once, so the method clears it again at the end.
        if (noFieldAdjustment == true)
        {
            return;
        }
        noFieldAdjustment = true;
        // The reference test tells screen mode from print mode. Only the screen matrix ST takes
        // the view zoom factors; when ST_PRINT is current, the print zoom factors are written into
        // it instead.
        if (ST_CURRENT == ST)
        {
            // A zoom change beyond a small tolerance marks every object for a bounds resync on the
            // next paint. The tolerance keeps floating-point noise, such as 1.0 against 0.9999999,
            // from forcing a resync.
            if (Math.abs(ST_CURRENT[ 0][ 0] - zoomFactorX) > .00001 ||
                Math.abs(ST_CURRENT[ 1][ 1] - zoomFactorY) > .00001)
            {
                needToSync = true;
            }
            ST_CURRENT[ 0][ 0] = zoomFactorX;
            ST_CURRENT[ 1][ 1] = zoomFactorY;
        }
        else
        {
            ST_CURRENT[ 0][ 0] = printZoomFactorX;
            ST_CURRENT[ 1][ 1] = printZoomFactorY;
        }
        // A translation from adjustField that differs from the matrix also forces a resync,
        // because every object's view bounds move with it.
        if (xTranslationNew != (int)Math.round(ST_CURRENT[ 0][ 2]) ||
            yTranslationNew != (int)Math.round(ST_CURRENT[ 1][ 2]))
        {
            needToSync = true;
        }

        Point p = getRelativePosition();
        // The old translation is recorded only on a normal paint, so the temporary mapping built
        // for the overview does not shift the scroll position.
        if (isMainPaint == true)
        {
            xTranslationOld = (int)Math.round( ST_CURRENT[ 0][ 2]);
            yTranslationOld = (int)Math.round( ST_CURRENT[ 1][ 2]);
        }
        // The translation column always holds the zoomed virtual position. For example, xPos 40 at
        // zoom 1.5 gives 60.
        ST_CURRENT[ 0][ 2] = p.x;
        ST_CURRENT[ 1][ 2] = p.y;
        if (isMainPaint == true)
        {
            Point vp = getWindowPosition();
            // Moves the view by the change in translation. For example, an old translation of 10
            // and a new one of 30 move the view 20 pixels right.
            vp.x = vp.x + (xTranslationNew-xTranslationOld);
            vp.y = vp.y + (yTranslationNew-yTranslationOld);
            setWindowPosition( vp);
        }
        noFieldAdjustment = false;
    }

    /**
     *  Restore shading to nodes.
     *  @param prevColor The original color to reset to.
     */
    void resetShading( Color prevColor)
    {
        for( int i=0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof NodeObject)
            {
                ((NodeObject)elementAt( i)).setPrintNodeColor( prevColor);
            }
        }
    }

    void restoreGraphRect()
    {
    	// Zoom is restored before position, since setRelativePosition divides by the current zoom.
    	setOVZoomFactorTemp( zoomXSave, zoomYSave);
		setRelativePosition( relPosSave);
        isMainPaint = true;
        getLayout().layoutContainer( this);
    }

    /**
     * Rotates the displayed graph about the center of rotation point
     * by the specified angle.
     */
    public void rotateGraph( Point rotateCenter, double angle)
    {
        boolean enablePaint = isPaintEnabled();
        setPaintEnabled( false);

        // Transform to origin of rotation point.
        double firstTransform[][] = new double[ 3][ 3];
        firstTransform[ 0][ 0] = 1;
        firstTransform[ 0][ 1] = 0;
        firstTransform[ 0][ 2] = -rotateCenter.x;
        firstTransform[ 1][ 0] = 0;
        firstTransform[ 1][ 1] = 1;
        firstTransform[ 1][ 2] = -rotateCenter.y;
        firstTransform[ 2][ 0] = 0;
        firstTransform[ 2][ 1] = 0;
        firstTransform[ 2][ 2] = 1;

        // Rotate so that rotation point now becomes central.
        double rotationTransform[][] = new double[ 3][ 3];
        rotationTransform[ 0][ 0] = Math.cos( angle);
        rotationTransform[ 0][ 1] = -Math.sin( angle);
        rotationTransform[ 0][ 2] = 0;
        rotationTransform[ 1][ 0] = Math.sin( angle);
        rotationTransform[ 1][ 1] = Math.cos( angle);
        rotationTransform[ 1][ 2] = 0;
        rotationTransform[ 2][ 0] = 0;
        rotationTransform[ 2][ 1] = 0;
        rotationTransform[ 2][ 2] = 1;

        // Translate back.
        double lastTransform[][] = new double[ 3][ 3];
        lastTransform[ 0][ 0] = 1;
        lastTransform[ 0][ 1] = 0;
        lastTransform[ 0][ 2] = rotateCenter.x;
        lastTransform[ 1][ 0] = 0;
        lastTransform[ 1][ 1] = 1;
        lastTransform[ 1][ 2] = rotateCenter.y;
        lastTransform[ 2][ 0] = 0;
        lastTransform[ 2][ 1] = 0;
        lastTransform[ 2][ 2] = 1;

        // Composition reads right to left: translate to the center, rotate, translate back. The
        // angle is in radians, so a quarter turn about (0,0) takes (10,0) to (0,10).
        double[][] ST2 = multiplyMatrices( rotationTransform, firstTransform);
        final double ST3[][] = multiplyMatrices( lastTransform, ST2);

        for( int i=0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof LinkObject)
            {
                LinkObject link = (LinkObject)elementAt( i);
                Vector bendpoints = link.getBendPoints();
                link.deleteBendPoints();
                for (int j = 0; j < bendpoints.size(); j++)
                {
                    Point modelpoint = (Point)bendpoints.elementAt( j);
                    modelpoint = new Point ( (int)(ST3[ 0][ 0] * modelpoint.x +
                                               ST3[ 0][ 1] * modelpoint.y +
                                               ST3[ 0][ 2]),
                                             (int)(ST3[ 1][ 0] * modelpoint.x +
                                               ST3[ 1][ 1] * modelpoint.y +
                                               ST3[ 1][ 2]));
                    link.addBendPoint( modelpoint);
               }
            }
            else if( elementAt( i) instanceof GraphicObject)
            {
                GraphicObject obj = (GraphicObject)elementAt( i);
                double x = obj.getModelX();
                double y = obj.getModelY();
                double w = obj.getModelWidth();
                double h = obj.getModelHeight();
                double centerX = x + w/2;
                double centerY = y + h/2;
                // Nodes move by their centers but keep their width and height, and the results are
                // truncated toward zero.
                int modelX = (int)(ST3[ 0][ 0] * centerX + ST3[ 0][ 1] * centerY + ST3[ 0][ 2]);
                int modelY = (int)(ST3[ 1][ 0] * centerX + ST3[ 1][ 1] * centerY + ST3[ 1][ 2]);
                x = (int)(modelX - w/2);
                y = (int)(modelY - h/2);
                obj.setModelOriginX( x);
                obj.setModelOriginY( y);
            }
        }

        setPaintEnabled( enablePaint);
        paintObjects();
    }

    /**
     * Scroll to a given point on this GraphCanvas and updates the overview.
     *
     * @param p Location to scroll to.
     */
    void scrollTo( Point p)
    {
        if (isJScroll() == false)
        {
            setRelativePosition( new Point( -p.x, -p.y));
        }
        
        // The overview follows every scroll.
        if( ovCanvas != null)
        {
            ovCanvas.scrollMe();
        }
    }

    /**
     * Marks a <code>GraphicObject</code> as being the only selected object.
     * If the specified object is equal to null, no object will be selected
     * and this method will only be used to deselect any existing objects.
     *
     * @param object the object to select.
     */
    public void selectObject( GraphicObject object)
    {
        boolean enablePaint = isPaintEnabled();
        setPaintEnabled( false);
        
        // If the selectedObjects Vector contains one or more objects,
        // deselect those objects.
        for (int i = 0; i < selectedObjects.size(); i++)
        {
            // The target is skipped when deselecting, so its selected flag is not toggled off and
            // on.
            if( object != selectedObjects.elementAt( i))
            {
                ((GraphicObject)selectedObjects.elementAt( i)).setSelected( false);
            }
        }
        
        selectedObjects.removeAllElements();

        // The object argument is present; set the "selected" property of
        // the specified object to true, then adding the object to the
        // selectedObjects Vector.
        if( object != null)
        {
            object.setSelected( true);
            selectedObjects.addElement( object);
            listenerManager.removeObject( object);
        }

        setPaintEnabled( enablePaint);
        paintObjects();
    }

    /**
     * Marks an array of objects as being selected.
     * If the specified object array is equal to null,
     * no objects will be selected, deselecting any existing objects.
     *
     * @param objects the array of objects to select.
     */
    public void selectObjects( Object[] objects)
    {
        // Deselect each currently selected object that is not in the
        // specified array, then clear the selectedObjects Vector.
        for (int i = 0; i < selectedObjects.size(); i++)
        {
            GraphicObject obj = (GraphicObject)selectedObjects.elementAt( i);
            // Objects that stay selected keep their flag; a null array clears the selection.
            if (arrayContains( objects, obj) == false)
            {
                obj.setSelected( false);
            }
        }
        
        selectedObjects.removeAllElements();
        
        if (objects != null)
        {
            for (int i = 0; i < objects.length; i++)
            {
                if (objects[ i] instanceof GraphicObject)
                {
                    GraphicObject obj = (GraphicObject)objects[ i];
                    
                    // If the specified GraphicObject is currently marked
                    // selected, skip setting the selected property,
                    // but still add the object to the Vector of contained
                    // objects.
                    if (obj.isSelected() == false)
                    {
                        obj.setSelected( true);
                    }
                    
                    selectedObjects.addElement( obj);
                }
            }
        }
        
        paintObjects();
    }

    public void setAutoCentered( boolean val)
    {
    	autoCentered = val;
    }

    // Sets the auto scrolling state.
    void setAutoScrolling( boolean bool)
    {
        isAutoScrolling = bool;
    }

    public void setBounds( int x, int y, int width, int height)
    {
        // With a fixed size the requested width and height are ignored, and only the location is
        // taken.
        if( isFixedSizeEnabled() == true)
        {
            super.setBounds( x, y, getFixedW(), getFixedH());
        }
        else
        {
            super.setBounds( x, y, width, height);
        }
    }

    public void setBounds( Rectangle bounds)
    {
        setBounds( bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Updates the enabled state and the state of the child and parent
     * +/- boxes of the visible nodes.
     */
    private void setBoxFlags()
    {
        Vector nodes = getVisibleNodes();
        for (int i = 0; i < nodes.size(); i++)
        {
            if (nodes.elementAt( i) instanceof NodeObject)
            {
                NodeObject node = (NodeObject)nodes.elementAt( i);
                Vector all = node.getChildLinksAll();
                Vector actual = node.getChildLinks();
                if (all.size() == 0)
                {
                    node.enableChildBox( false);
                }
                else
                {
                    node.enableChildBox( true);
                }
                // The state is 2 only when the node has child links and all of them are among
                // getChildLinks; otherwise it is 1. Parents follow the same rule.
                if (all.size() != 0 && actual.size() == all.size())
                {
                    node.setChildState( 2);
                }
                else
                {
                    node.setChildState( 1);
                }

                all = node.getParentLinksAll();
                actual = node.getParentLinks();
                if (all.size() == 0)
                {
                    node.enableParentBox( false);
                }
                else
                {
                    node.enableParentBox( true);
                }
                if (all.size() != 0 && actual.size() == all.size())
                {
                    node.setParentState( 2);
                }
                else
                {
                    node.setParentState( 1);
                }
            }
        }
    }

    // Helper method intended only for internal use.  Restricts the clip to
    // the area inside the insets of this GraphCanvas.
    private void setClipHelper( Graphics g, Rectangle oldClip)
    {
        Insets insets = getInsets();
        Rectangle bounds = getBounds();
        // Local coordinates: the interior starts at the insets and shrinks by them. For example, a
        // 400 wide panel with insets 5 and 5 gives x 5 and width 390.
        bounds.x = insets.left;
        bounds.y = insets.top;
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;
        Rectangle newClip = bounds.intersection( oldClip);
        g.setClip( newClip.x, newClip.y, newClip.width, newClip.height);
    }

    /**
     * Sets a specified <code>GraphicObject</code> as the object to be dragged.
     *
     * @param object the <code>GraphicObject</code> to set as draggable.
     */
    void setDraggedObject( GraphicObject object)
    {
        draggedObject = object;
    }

    /**
     * Sets flag to true when the selected area
     * is drawn otherwise, false.
     *
     * @param draw <code>boolean</code> flag to determine if selected area is
     * drawn.
     */
    void setDrawPages( boolean draw)
    {
        drawPages= draw;
    }

    /**
     * Sets the colors of all DveNodeObjects in this GraphCanvas.
     * The third color is not used.
     *
     * @param different values for the colors of a DveNodeObject
     */
    public void setDveNodeColors( Color defaultColor,
                                  Color defaultBorderColor,
                                  Color defaultLabelColor,
                                  Color defaultHeaderColor,
                                  Color defaultAttributesTextColor,
                                  Color defaultMethodsTextColor)
    {
        boolean enabled = isPaintEnabled();
        setPaintEnabled( false);
        
        for (int i = 0; i < getObjectCount(); i++)
        {
            // Note objects are skipped before the type test.
            if( elementAt( i) instanceof NoteObject)
            {
                continue;
            }

            if (elementAt( i) instanceof DveNodeObject)
            {
                DveNodeObject dve = (DveNodeObject)elementAt( i);
                dve.setColor( defaultColor);
                dve.setBorderColor( defaultBorderColor);
                dve.setLabelColor( defaultHeaderColor);
                dve.setAttributesTextColor( defaultAttributesTextColor);
                dve.setMethodsTextColor( defaultMethodsTextColor);
            }
        }

        // Painting is re-enabled only if it was on before.
        if (enabled == true)
        {
            setPaintEnabled( true);
        }
        paintObjects();
    }

    /**
     * Sets the fonts of all DveNodeObjects in this GraphCanvas.
     *
     * @param different values for the fonts of a DveNodeObject
     */
    public void setDveNodeFonts( Font defaultLabelFont,
                                 Font defaultAttributesFont,
                                 Font defaultMethodsFont)
    {
        boolean enabled = isPaintEnabled();
        setPaintEnabled( false);
        
        for (int i = 0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof NoteObject)
            {
                continue;
            }

            if (elementAt( i) instanceof DveNodeObject)
            {
                DveNodeObject dve = (DveNodeObject)elementAt( i);
                dve.setLabelFont( defaultLabelFont);
                dve.setAttributesFont( defaultAttributesFont);
                dve.setMethodsFont( defaultMethodsFont);
            }
        }

        if (enabled == true)
        {
            setPaintEnabled( true);
        }
        paintObjects();
    }

    // The event button to use in order to drag.
    public void setEventButton( int eventButton)
    {
        this.eventButton = eventButton;
    }

    /**
     * Used to set the first stretch.
     */
    void setFirstStretch()
    {
        isSetFirstStretch = false;
        
        if (currRubberbandType == NODERUBBERBAND)
        {
            rubberbandNodeObject.setFirstNodeStretch( true);
            if (rubberbandNodeLinkDragObjects != null)
            {
                for (int i = 0; i < rubberbandNodeLinkDragObjects.size(); i++)
                {
                    ((RubberbandNodeLinkDragObject)rubberbandNodeLinkDragObjects.elementAt( i)).setFirstStretch( true);
                }
            }
        }
        else if (currRubberbandType == LINKRUBBERBAND)
        {
            rubberbandLinkObject.setFirstStretch( true);
        }
        else if (currRubberbandType == LINKDRAGRUBBERBAND)
        {
            rubberbandLinkDragObject.setFirstStretch( true);
        }
        else if (currRubberbandType == RECTANGLERUBBERBAND)
        {
            rubberbandRectangle.setFirstStretch( true);
        }
    }

    /**
     * Sets the fixed size.
     * When fixed size is enabled, GraphCanvas uses the fixed dimension
     * set with this method.
     */
    public void setFixedSize( Dimension d)
    {
        // Values are copied, so later changes to d have no effect.
        fixedSize.width = d.width;
        fixedSize.height = d.height;
    }

    /**
     * Sets the flag encoding whether to enable fixed size or not.
     *
     * @param isFixedSizeEnabled true or false,
     * whether to enable or disable fixed size.
     * @see #isFixedSizeEnabled()
     */
    public void setFixedSizeEnabled( boolean isFixedSizeEnabled)
    {
        this.isFixedSizeEnabled = isFixedSizeEnabled;
        // The cached bounds depend on the mode, so they must be rescanned.
        isDirty = true;
    }

    /**
     * Sets the font for this GraphCanvas instance.
     *
     * @param font the font to set.
     */
    public void setFont( Font font)
    {
        fontKey = FontManager.get().addFont( font);
    }

    /**
     * Set up the main frame that this GraphCanvas is displayed in.
     *
     * @param f Specified Frame.
     */
    void setFrame( JFrame f)
    {
        frame = f;
    }

    /**
     * Sets the GraphCanvasClient associated with this GraphCanvas instance
     * to a given GraphCanvasClient object.
     *
     * @param graphCanvasClient The new GraphCanvasClient object
     * for this GraphCanvas.
     */
    public void setGraphCanvasClient( GraphCanvasClient graphCanvasClient)
    {
        putClientProperty( "GraphCanvasClient", graphCanvasClient);
    }

    /**
     * Sets the graph centering flag.
     *
     * @param adjust boolean whether to centre the graph in
     * this GraphCanvas instance.
     */
    public void setGraphCenteringEnabled( boolean adjust)
    {
        isAdjustGraphCenter = adjust;
    }

    /**
     * Sets the graph insets, the spacing kept around the graph bounds.
     *
     * @param insets a new Insets instance.
     */
    public void setGraphInsets( Insets insets)
    {
        // The caller's instance is kept, not copied.
        this.insets = insets;
    }

    /**
     * Set the graph orientation for this GraphCanvas instance.
     *
     * @param orientation a graph orientation flag of one the following values:
     * <UL>
     * <LI><code>GraphCanvas.TOP_TO_BOTTOM</code> (Default)
     * <LI><code>GraphCanvas.BOTTOM_TO_TOP</code>
     * <LI><code>GraphCanvas.LEFT_TO_RIGHT</code>
     * <LI><code>GraphCanvas.RIGHT_TO_LEFT</code>
     * </UL>
     */
    public void setGraphOrientation( int orientation)
    {
        graphOrientation = orientation;
    }

    /**
     * Temporarily zooms and positions this GraphCanvas so that the model
     * rectangle fits the specified size, saving the current state for
     * <code>restoreGraphRect</code>.
     *
     * @param m the model rectangle.
     * @param w the target size.
     */
    void setGraphRect( Rectangle m, Dimension w)
    {
    	// Saves state for restoreGraphRect; a second call before the restore overwrites it.
    	relPosSave = getRelativePosition();
    	zoomXSave = getZoomFactorX();
    	zoomYSave = getZoomFactorY();

    	// Per-axis scales fit the model rectangle into the target. For example, 2000 by 1000 into
    	// 200 by 100 gives 0.1 on each axis.
    	double ovWidthScale = ((double)w.width)/m.width;
    	double ovHeightScale = ((double)w.height)/m.height;

    	// With isMainPaint false, the grid, object syncing and view shifts are suppressed.
    	isMainPaint = false;

    	setOVZoomFactorTemp( ovWidthScale, ovHeightScale);
    	// Negating the rectangle origin maps its top-left to the overview origin.
    	setPosition( new Point( -m.x, -m.y));
    }

    /**
     * Sets the color of the grid.
     *
     * @param c the color of the grid for this GraphCanvas instance.
     */
    public void setGridColor( Color c)
    {
        gridColor = c;
    }

    /**
     * Sets the number of dots desired between the visible
     * grid points.
     *
     * @param nbetween the number of dots desired between the visible
     * grid points, which is
     * used only when grid points are being shown.
     */
    public void setGridDotsBetween( int nbetween)
    {
        nBetween = nbetween;
    }

    /**
     * Sets the spacing between grid points in
     * this GraphCanvas instance.  The parameters are entered in window
     * pixels and are affected by zoom factor.
     *
     * @param xspacing the interval between grid points in the x direction.
     * @param yspacing the interval between grid points in the y direction.
     */
    public void setGridSpacing( int xspacing, int yspacing)
    {
        // Stored in model units: 100 pixels at zoom 2 is 50.
        xSpace = xspacing/zoomFactorX;
        ySpace = yspacing/zoomFactorY;
    }

    /**
     * Sets the <code>isGridShown</code> property, which draws grid points
     * on this GraphCanvas instance.
     *
     * @param setgrid boolean flag for displaying grid points.
     */
    public void setGridVisible( boolean setgrid)
    {
        isGridShown = setgrid;
        paintObjects();
    }

    /**
     * Set the horizontal gap between adjacent boxes in this GraphCanvas.
     * For orientations other than <code>TOP_TO_BOTTOM</code> and
     * <code>BOTTOM_TO_TOP</code>, the vertical gap between adjacent boxes
     * is set.
     *
     * @param gap the horizontal gap between adjacent boxes in this
     * GraphCanvas.
     */
    public void setHgap( int gap)
    {
        // In a horizontal orientation this sets vgap; getHgap applies the same swap.
        if (graphOrientation == TOP_TO_BOTTOM ||
            graphOrientation == BOTTOM_TO_TOP)
        {
            hgap = gap;
        }
        else
        {
            // This is a horizontally spanning orientation, so there is a
            // vertical gap !
            vgap = gap;
        }
    }

    /** Sets the highlighting color of this GraphCanvas instance.
     *
     * @param c the color to highlight with.
     */
    void setHighlightingColor( Color c)
    {
        highlightingColor = c;
    }

    /** Sets the field indicating whether to highlight this GraphCanvas
     * instance or not.
     *
     * @param ishighlighted the flag for whether to highlight this GraphCanvas
     * instance or not.
     */
    void setHighlightingEnabled( boolean ishighlighted)
    {
        isHighlightingOn = ishighlighted;
    }

    /**
     * Sets the graph layout manager in use by this GraphCanvas instance.
     *
     * @param manager GraphLayoutManager instance.
     */
    public void setLayoutManager( GraphLayoutManager manager)
    {
        layoutManager = manager;
    }

    /**
     * Sets the modeled spacing between grid points in
     * this GraphCanvas instance.  The parameters are entered in
     * model equivalent values unaffected by zoom factor.
     *
     * @param model_xspacing the interval between grid points in the x
     * direction in model equivalent value.
     * @param model_yspacing the interval between grid points in the y
     * direction in model equivalent value.
     */
    public void setModelGridSpacing( int model_xspacing, int model_yspacing)
    {
        xSpace = model_xspacing;
        ySpace = model_yspacing;
    }

    /**
     * Sets whether the mouse is inside this GraphCanvas or not.
     *
     * @param ismouseinside the flag indicating whether the mouse is inside
     * this GraphCanvas or not.
     */
    void setMouseInside( boolean ismouseinside)
    {
        mouseInside = ismouseinside;
    }

    /**
     * Sets the flag for automatically connecting two objects.
     */
    public void setNarcLinksEnabled( boolean links)
    {
        isNarcLinks = links;
    }

    void setNeedLayout( boolean needLayout)
    {
        this.needLayout = needLayout;
    }

    /**
     * Invoked to set the colors of all NoteObjects.
     *
     * @param fillcolor The fill color of the note.
     * @param bordercolor The border color of the note.
     * @param shadowcolor The shadow color of the note.
     * @param textcolor The text color of the note.
     */
    void setNoteColors( Color fillcolor,
                        Color bordercolor,
                        Color shadowcolor,
                        Color textcolor)
    {
        boolean enable = isPaintEnabled();
        setPaintEnabled( false);
        
        for( int i=0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof NoteObject)
            {
                ((NoteObject)elementAt( i)).setNoteColors( fillcolor,
                                                           bordercolor,
                                                           shadowcolor,
                                                           textcolor);
            }
        }

        if( enable == true)
        {
            setPaintEnabled( true);
        }
        
        paintObjects();
    }

    /**
     * Invoked to set the default font of all of the NoteObjects.
     *
     * @param font Default font to use.
     */
    void setNoteFont( Font font)
    {
        boolean enable = isPaintEnabled();
        setPaintEnabled( false);
        
        for( int i=0; i < getObjectCount(); i++)
        {
            if( elementAt( i) instanceof NoteObject)
            {
                ((NoteObject)elementAt( i)).setNoteFont( font);
            }
        }

        if( enable == true)
        {
            setPaintEnabled( true);
        }
        
        paintObjects();
    }

    
    /** Sets OVCanvas associated with this GraphCanvas.
     * 
     * @param canvas OVCanvas associated with this GraphCanvas.
     */
    void setOvCanvas( OVCanvas canvas)
    {
        ovCanvas = canvas;
    }
    
    /**
     * Sets the OViewFrame associated with this GraphCanvas instance.
     *
     * @param frame OViewFrame associated with this GraphCanvas instance.
     */
    void setOvFrame( OVFrame frame)
    {
        OViewFrame = frame;
    }
    
    void setOvResizingOn( boolean b)
    {
        OVResizingOn = b;
    }

    /**
     * Sets the zoom factors associated with this GraphCanvas instance
     * and updates fonts, positions, text entry and the field.
     *
     * @param xfactor zoom x factor value.
     * @param yfactor zoom y factor value.
     */
    void setOVZoomFactor( double xfactor, double yfactor)
    {
        zoomFactorX = xfactor;
        zoomFactorY = yfactor;
        FontManager.get().changeFonts( this);
        resetPositions();
        doneEntering( true);
        adjustField( null, true);
    }

    /**
     * Sets the zoom factors associated with this GraphCanvas instance
     * temporarily, updating only fonts and text entry.
     *
     * @param xfactor zoom x factor value.
     * @param yfactor zoom y factor value.
     */
    void setOVZoomFactorTemp( double xfactor, double yfactor)
    {
        zoomFactorX = xfactor;
        zoomFactorY = yfactor;
        FontManager.get().changeFonts( this);
        doneEntering( true);
    }

    /**
     * Sets the enabled/disabled state of the paint mechanism
     * for this GraphCanvas instance.
     *
     * @param enablePaint a flag which triggers the paint attribute
     * of this GraphCanvas instance to be set to true or false.
     * @see com.ibm.jgraph.GraphCanvas#paint(java.awt.Graphics)
     */
    public void setPaintEnabled( boolean enablePaint)
    {
        isPaint = enablePaint;
    }

    /**
     * Set up the parent of this GraphCanvas.
     */
    void setParentGraphCanvas( ParentGraph parent)
    {
        parentGraphCanvas = parent;
    }

    /**
     * Sets the virtual position of this GraphCanvas instance.
     * This position is conceptually the current upper left hand corner of this
     * GraphCanvas instance.
     *
     * @param newPosition Point containing the new position.
     */
    void setPosition( Point newPosition)
    {
        xPos = newPosition.x;
        yPos = newPosition.y;
        resetPositions();
    }

    /**
     * Set the preview mode on the whole system.
     *
     * @param preview <code>boolean</code> true when in preview mode.
     */
    void setPreviewOn( boolean preview)
    {
        previewOn = preview;
    }

    /**
     * Sets the position for the current page on the print process.
     *
     * @param option the print type.
     * @param horizontalpagenumber the horizontal page number, starting at 1.
     * @param verticlepagenumber the vertical page number, starting at 1.
     */
    void setPrintPosition( int option, int horizontalpagenumber, int verticlepagenumber)
    {
        // Requires printDialog, which only getPrintout creates.
        int horizontalPages = printDialog.getHorizontalPages();
        int verticlePages = printDialog.getVerticlePages();

        // Pages are numbered row by row from 1. For example, with 3 pages across, column 2 of row
        // 2 is page 5.
        pageNumber = String.valueOf((int)((verticlepagenumber-1)*horizontalPages)+horizontalpagenumber);
        Point windowPosition = getWindowPosition();
        Dimension size = getWindowSize();
        Rectangle graphRect = getGraphBounds();
        // Each case turns view values into model values by dividing by the zoom, then into print
        // pixels with the print zoom. Cases 0 and 1 start at the graph or window origin, 2 and 3
        // split the graph or window into equal page slices, and 4 and 5 use the selected area
        // already stored in model units.
        switch (option)
        {
            case 0:

                currentPrintPosition.x = (int)((graphRect.x/zoomFactorX)*printZoomFactorX);
                currentPrintPosition.y = (int)((graphRect.y/zoomFactorY)*printZoomFactorY);
                break;

            case 1:

                currentPrintPosition.x = (int)((windowPosition.x/zoomFactorX)*printZoomFactorX);
                currentPrintPosition.y = (int)((windowPosition.y/zoomFactorY)*printZoomFactorY);
                break;

            case 2:

                // For example, a graph at x 0 that is 600 wide at zoom 1, printed 3 pages across,
                // starts page 2 at model 200, times the print zoom.
                currentPrintPosition.x = (int)(((graphRect.x/zoomFactorX) + (double)(horizontalpagenumber-1)*((double)(graphRect.width/zoomFactorX)/horizontalPages))*printZoomFactorX) ;
                currentPrintPosition.y = (int)(((graphRect.y/zoomFactorY) + (double)(verticlepagenumber-1)*((double)(graphRect.height/zoomFactorY)/verticlePages))*printZoomFactorY);
                break;

            case 3:

                currentPrintPosition.x = (int)(((windowPosition.x/ zoomFactorX) + (double)(horizontalpagenumber-1)*((double)(size.width/zoomFactorX)/horizontalPages))*printZoomFactorX);
                currentPrintPosition.y = (int)(((windowPosition.y/ zoomFactorY) + (double)(verticlepagenumber-1)*((double)(size.height/zoomFactorY)/verticlePages))*printZoomFactorY);
                break;

            case 4:

                currentPrintPosition.x = (int)(startPrint.x*printZoomFactorX);
                currentPrintPosition.y = (int)(startPrint.y*printZoomFactorY);
                break;

            case 5:

                currentPrintPosition.x = startPrint.x;
                currentPrintPosition.y = startPrint.y;
                currentPrintPosition.x = (int)(((double)(currentPrintPosition.x )+(double)(horizontalpagenumber-1)*((double)(printWidth)/horizontalPages))*printZoomFactorX);
                currentPrintPosition.y = (int)(((double)(currentPrintPosition.y)+(double)(verticlepagenumber-1)*((double)(printHeight)/verticlePages))*printZoomFactorY);
                break;

            default:
                break;
        }
    }

    /** Stores the <code>boolean</code> flag that indicates the selected
     * area is set to print.
     *
     * @param prSelect a <code>boolean</code> flag which holds the
     * value to determine if the selected area is to print.
     */
    void setPrintSelectionArea( boolean prSelect)
    {
        printSelectionArea= prSelect;
    }

    /** Sets printing state.
     *
     * @param state a <code>boolean</code> flag which holds the value
     * to set the print mode on or off.
     */
    void setPrintState( boolean state)
    {
        printOn = state;
    }

    /**
     * Computes the zoom factors to be used in the print job and updates
     * the fonts for them.
     *
     * @param job the print job.
     */
    void setPrintZoomFactor( PrintJob job)
    {
        double width = 0;
        double height = 0;
        double printWidth = 0;
        double printHeight = 0;
        double realPrintWidth = 0;
        double realPrintHeight = 0;
        double resolution = Toolkit.getDefaultToolkit().getScreenResolution();
        // A page is 8 by 10.5 inches at the screen resolution, less half an inch when any footer
        // field is shown. At 96 dots per inch, 2 pages across and 1 down give 1536 by 960 with a
        // footer.
        width = PAGEWIDTH*resolution;

        if( (!printDialog.modelNameCheckBox.isSelected())
            && (!printDialog.timeStampCheckBox.isSelected())
            && (!printDialog.pageNumberCheckBox.isSelected()))
        {
            height = PAGEHEIGHT*resolution;
        }
        else
        {
            height = (PAGEHEIGHT-0.5)*resolution;
        }

        printWidth = width*printDialog.getHorizontalPages();
        printHeight = height*printDialog.getVerticlePages();
        int printType = printDialog.getPrintType();
        Dimension size = getWindowSize();
        Rectangle graphRect = getGraphBounds();
        switch (printType)
        {
            case 0:

                // The model extent of what is printed; undoing the zoom makes the print scale
                // independent of the screen zoom.
                realPrintWidth = graphRect.width/zoomFactorX;
                realPrintHeight = graphRect.height/zoomFactorY;
                break;

            case 1:

                realPrintWidth = size.width/zoomFactorX;
                realPrintHeight = size.height/zoomFactorY;
                break;

            case 2:

                realPrintWidth = graphRect.width/zoomFactorX;
                realPrintHeight = graphRect.height/zoomFactorY;
                break;

            case 3:

                realPrintWidth = size.width/zoomFactorX;
                realPrintHeight = size.height/zoomFactorY;
                break;

            case 4:
            case 5:

                // The selected area size, not the local page totals.
                realPrintWidth = this.printWidth;
                realPrintHeight = this.printHeight;
                break;

            default:
                break;
        }

        // Print zoom is page space over model extent. For example, 1536 over 768 gives 2.
        printZoomFactorX = printWidth/realPrintWidth;
        printZoomFactorY = printHeight/realPrintHeight;
        // The view zoom is swapped out only so changeFonts builds fonts at the print zoom. It is
        // restored without rebuilding them, so fonts stay at print scale until the next
        // changeFonts.
        double temp1 = zoomFactorX;
        double temp2 = zoomFactorY;
        zoomFactorX = printZoomFactorX;
        zoomFactorY = printZoomFactorY;
        FontManager.get().changeFonts( this);
        zoomFactorX = temp1;
        zoomFactorY = temp2;
    }

    /**
     * Sets the virtual position of this GraphCanvas instance from a zoomed
     * position.  Has no effect unless <code>isJScroll()</code> is true.
     *
     * @param loc a <code>Point</code> instance containing the zoomed position.
     */
    void setRelativePosition( Point loc)
    {
        if (isJScroll() == true)
        {
            // Divides by the current zoom, so the zoom must be set before the position.
            xPos= loc.x/zoomFactorX;
            yPos= loc.y/zoomFactorY;
            resetPositions();
        }
    }

    /**
     * Set rubberband mode for this GraphCanvas to enabled or disabled.
     */
    public void setRubberbandingEnabled( boolean enable)
    {
        isRubberbandingEnabled = enable;
    }

    /** Stores the start point and end point of the area
     * selected on the screen in window coordinates.
     *
     * @param start a <code>Point</code> object which holds one
     * corner of the selection area.
     * @param finish a <code>Point</code> object which holds the
     * opposite corner of the selection area.
     */
    void setSelectedArea( Point start, Point finish)
    {
        // Window coordinates become model units: width 100 at zoom 2 is 50. A one pixel drag at
        // zoom 2 truncates to 0 and counts as a line.
        printWidth = (int)(Math.abs(finish.x - start.x)/zoomFactorX);
        printHeight = (int)(Math.abs(finish.y - start.y)/zoomFactorY);

        if (finish.x < start.x)
        {
            // The smaller corner, offset by the view, becomes the model start. For example, view x
            // 40 and corner 60 at zoom 2 give 50.
            startPrint.x = (int)(((getWindowPosition().x + finish.x)/zoomFactorX));
        }
        else
        {
            startPrint.x = (int)(((getWindowPosition().x + start.x)/zoomFactorX));
        }

        if (finish.y < start.y)
        {
            startPrint.y =(int)(((getWindowPosition().y + finish.y)/zoomFactorY));
        }
        else
        {
            startPrint.y =(int)(((getWindowPosition().y + start.y)/zoomFactorY));
        }

        if( (printWidth != 0) && (printHeight != 0))
        {
            groupSelected = true; // Drawn area is an area.
        }
        else
        {
            groupSelected = false; // Drawn area is a line or point.
        }
    }

    /**
     * Sets the selection trigger type for this GraphCanvas instance.
     *
     * @param eventType selection mouse event constant type.
     */
    public void setSelectionTrigger( int eventType)
    {
        selectionTrigger = eventType;
    }

    /**
     * Sets the new size of this GraphCanvas instance to the physical dimensions
     * specified by a <code>Dimension</code> object.
     *
     * @param size A <code>Dimension</code> object holding the new width and
     * height.
     */
    public void setSize( Dimension size)
    {
        setSize( size.width, size.height);
    }

    /**
     * Sets the new size of this GraphCanvas instance to the
     * specified physical width and height.
     *
     * @param width the new width of this GraphCanvas instance.
     * @param height the new height of this GraphCanvas instance.
     */
    public void setSize( int width, int height)
    {
        // Same rule as setBounds: a fixed size wins over the requested one.
        if( isFixedSizeEnabled() == true)
        {
            super.setSize( getFixedW(), getFixedH());
        }
        else
        {
            super.setSize (width, height);
        }
    }

    /**
     * Sets the mechanism to snap objects to grid points.
     */
    public void setSnapToGridEnabled( boolean gridmode)
    {
        isGridEnabled = gridmode;
    }

    /**
     * Set snap type of grid.
     *
     * @param snaptype <code>CENTER_SNAP</code> or <code>UPPERLEFT_SNAP</code>.
     */
    public void setSnapType( int snaptype)
    {
        snapType = snaptype;
        paintObjects();
    }

    /**
     * Sets the private <code>boolean</code> indicating when
     * <code>NodeObject</code> stretching has stopped.
     *
     * @param stopRubberbandingHasOccured true or false, depending on whether
     * <code>NodeObject</code> stretching has stopped.
     */
    void setStoppedNodeRubberbanding( boolean stopRubberbandingHasOccured)
    {
        stoppedNodeRubberbanding = stopRubberbandingHasOccured;
    }

    /**
     * Triggers the setting of a text area for a <code>GraphicObject</code>
     * instance.
     *
     * @param object the object for which to set the text field.
     * @param label the label for the text field.
     * @param pos the position of the text field.
     */
    public void setTextArea( GraphicObject object,
                             String label,
                             Point pos)
    {
        // Created once and reused on later calls.
        if (textArea == null)
        {
            textArea = new TextAreaObject( "", 5, 30);
            add( textArea);
        }
        
        textArea.setFont( getFont());
        textArea.setText( label);
        textArea.setTargetObject( object);
        textArea.requestFocus();
        
        Point winPos = getWindowPosition();
        Rectangle r = object.getBounds();
        // Placed at the zoomed offset inside the object, shifted by the window position; width and
        // height are 0 here.
        textArea.setBounds( r.x + (int)(pos.x*zoomFactorX) - winPos.x,
                            r.y + (int)(pos.y*zoomFactorY) - winPos.y,
                            0, 0);
    }

    /**
     * Triggers the setting of a text field for a
     * <code>StringObject</code> entry of a node and sets the font for the
     * text field.  The bounds of the text entry field are the entry bounds
     * given by the node, and the font of the text field
     * is equal to that of the <code>StringObject</code>.
     *
     * @param object the object for whose label the text field is to be applied.
     * If the object is not a node or has no such entry, no text field will be
     * applied.
     * @param entry the label to apply.
     */
    public void setTextField( GraphicObject object, StringObject entry)
    {
        // Applies the bounds for labels of type NodeObject.
        Rectangle entryBounds = null;
        if( object instanceof NodeObject)
        {
            entryBounds = ((NodeObject)object).getEntryBounds( entry);
        }

        // Stop if the specified entry could not be found; otherwise,
        // use the entry's bounds and label.
        if( entryBounds == null)
        {
            return;
        }

        // Actually call the method to set the text field.
        setTextField( entryBounds, entry, entry.getFont(), entry.getLabel());
    }

    /**
     * Triggers the setting of a text field for a <code>GraphicObject</code>
     * instance.
     *
     * @param object the object for which to set the text field.
     * @param label the label for the text field.
     */
    public void setTextField( GraphicObject object, String label)
    {
        // Applies the bounds for labels of type NodeObject.
        Rectangle _bounds = null;
        if( object instanceof NodeObject)
        {
            _bounds = ((NodeObject)object).getEntryBounds();
        }
        else
        {
            _bounds = object.getBounds();
        }
        
        // Actually call the method to set the text field.
        setTextField( _bounds, object, getFont(), label);
    }

    /**
     * Triggers the setting of a text field for a <code>StringObject</code>
     * object.  The bounds and font of the text entry field are those of the
     * target <code>StringObject</code>.
     *
     * @param entry the label to apply.
     */
    public void setTextField( StringObject entry)
    {
        setTextField( entry.getBounds(), entry, entry.getFont(), entry.getLabel());
    }

    // Shows the text field for the given object, vertically centered in the
    // given bounds.
    private synchronized void setTextField( Rectangle bounds,
                                            GraphicObject object,
                                            Font font,
                                            String label)
    {
        // No text field is shown while an overview canvas is attached.
        if( ovCanvas != null)
        {
            return;
        }

        if( textField == null)
        {
            // Created once and reused. It goes to the scroll pane at index 0 when there is a
            // parent in scroll mode, otherwise to this panel.
            textField = new TextFieldObject( this);
            if (isJScroll() == true)
            {
                if (parentGraphCanvas != null)
                {
                    ((JScrollPane)parentGraphCanvas).add( textField, 0);
                }
                else
                {
                    add( textField, 0);
                }
            }
            else
            {
                add( textField, 0);
            }
        }

        textField.setFont( font);
        textField.setText( label);
        textField.setTargetObject( object);
        textField.requestFocus();
        int h = textField.getPreferredSize().height;
        // The field is centered vertically in the bounds; for example, height 30 with a 20 high
        // field moves y down by 5. The caller's rectangle is changed in place.
        int d = (bounds.height-h)/2;
        bounds.y += d;
        bounds.height = h;
        Point pos = getWindowPosition();
        // In scroll mode the bounds are shifted by the window position.
        if (isJScroll() == true)
        {
            textField.setBounds( bounds.x - pos.x, bounds.y - pos.y,
                                 bounds.width, bounds.height);
        }
        else
        {
            textField.setBounds( bounds.x, bounds.y,
                                 bounds.width, bounds.height);
        }
    }

    /**
     * Sets the time stamp for the current print job.
     *
     * @param time <code>String</code> parameter that holds the time.
     */
    void setTimeStamp( String time)
    {
        timeStamp = time;
    }

    /**
     * Sets the current document mapping.
     *
     * @param matrix two-dimensional array that holds the mapping.
     */
    private void setTransformation( double[][] matrix)
    {
        ST_CURRENT = matrix;
    }

    /**
     * Sets internal pointer back to user's object.
     *
     * @param theObject User's object, may be <code>null</code>.
     */
    public void setUserObject( Object theObject)
    {
        putClientProperty( "UserObject", theObject);
    }

    /**
     * Set the vertical gap between adjacent boxes in this GraphCanvas.
     * For orientations other than <code>TOP_TO_BOTTOM</code> and
     * <code>BOTTOM_TO_TOP</code>, the horizontal gap between adjacent boxes
     * is set.
     *
     * @param gap the vertical gap between adjacent boxes in this
     * GraphCanvas.
     */
    public void setVgap( int gap)
    {
        if (graphOrientation == TOP_TO_BOTTOM ||
            graphOrientation == BOTTOM_TO_TOP)
        {
            vgap = gap;
        }
        else
        {
            // This is a vertical spanning orientation, so there is a
            // horizontal gap !
            hgap = gap;
        }
    }

    /**
     * Sets the location that specifies the absolute position of the window.
     *
     * @param loc the point for the coordinates.
     */
    void setWindowPosition( Point loc)
    {
        if (isJScroll() == true)
        {
            // The point passed in is changed in place. A position whose viewport coordinate would
            // be negative is clamped; for example, translation 30 and x -50 become -30, which is
            // viewport 0.
            if (loc.x + xTranslation < 0)
            {
                loc.x = -xTranslation;
            }
            if (loc.y + yTranslation < 0) 
            {
                loc.y = -yTranslation;
            }

            if (parentGraphCanvas != null)
            {
                ((JScrollPane)parentGraphCanvas).getViewport().setViewPosition(
                    new Point( loc.x + xTranslation, loc.y + yTranslation));
            }
        }
        else
        {
            // Outside scroll mode the view is the negated relative position.
            setRelativePosition( new Point( -loc.x, -loc.y));
            if( parentGraphCanvas != null)
            {
                parentGraphCanvas.updateScrollbars();
            }
        }
    }

    /**
     * Sets the coordinates that specify the absolute position of this
     * GraphCanvas instance in the window.
     *
     * @param loc the point for the coordinates.
     */
    void setWinPos( Point loc)
    {
        xPos= -(double)loc.x;
        yPos= -(double)loc.y;
    }

    /**
     * Sets the current document zoom factor to the specified
     * zoom factor value, then calling the
     * <code>changeZoomFactor</code> method.
     *
     * @param zoomFactor value to set.
     */
    public void setZoomFactor (double zoomFactor)
    {
        setZoomFactor (zoomFactor, zoomFactor);
    }

    /**
     * Sets the current document zoom factors to the specified
     * zoom factor values, then calling the
     * <code>changeZoomFactor(double, double)</code> method.
     *
     * @param zoomFactorX x zoom factor value to set.
     * @param zoomFactorY y zoom factor value to set.
     */
    public void setZoomFactor (double zoomFactorX, double zoomFactorY)
    {
        // Turns an absolute zoom into a ratio for changeZoomFactor. For example, a target of 1.5
        // from a current 0.75 is a factor of 2.
        changeZoomFactor (zoomFactorX / getZoomFactorX(),
                          zoomFactorY / getZoomFactorY());
    }

    public JPanel showOverview( JFrame f)
    {
        // No overview is created for a fixed size or without a parent.
        if (isFixedSizeEnabled() == true || getParentGraphCanvas() == null)
        {
            return null;
        }

        // An open overview is closed before a new one replaces it.
        if( ovCanvas != null)
        {
           ovCanvas.winCmd.windowClosing( null);
        }

        // A new notifier each time, so observers of an earlier one are no longer notified.
        notifier = new ObservableClass();
        ovCanvas = new OVCanvas( f, this);

        if( f != null)
        {
            f.addComponentListener( this);
        }

        notifier.addObserver(ovCanvas);
        if( notifier != null)
        {
            notifier.notifyObservers( this);
        }

        return ovCanvas;
    }

    /** Shows an overview window for this associated GraphCanvas, creating it
     * the first time.
     *
     * @param p window location.
     * @param name text to include in the OV window's window title.
     * @param f the frame whose icon the overview window takes.
     */
    public void showOverviewWindow (Point p, String name, JFrame f)
    {
        if (isFixedSizeEnabled() == true || getParentGraphCanvas() == null)
        {
            return;
        }
        // An existing window is only shown again; its title and location stay as first created.
        if (OViewFrame != null)
        {
            OViewFrame.setVisible( true);
            return;
        }
        
        notifier = new ObservableClass();
        OViewFrame = new OVFrame( p, name, this);
        
        ovCanvas = OViewFrame.ovCanvas;
        
        if( f != null)
        {            
            Image icon = f.getIconImage();
            if( icon != null)
            {
                // The frame's icon is copied into a new image.
                OViewFrame.setIconImage( Toolkit.getDefaultToolkit().createImage(
                    icon.getSource()));
            }
            
            f.addComponentListener( this);
        }
        
        notifier.addObserver(ovCanvas);
        if( notifier != null)
        {
            notifier.notifyObservers( this);
        }
    }

    // Snaps the GraphicObject instance to the nearest point on the modeled
    // grid.  With a snap type of UPPERLEFT_SNAP the top left corner of the
    // object is snapped; otherwise its center point is placed at a grid point.
    void snapGraphicObject( GraphicObject graphObj)
    {
        int newX, newY;

        int sourceModelX = (int)Math.round( graphObj.getModelX());
        int sourceModelY = (int)Math.round( graphObj.getModelY());
        int modelWidth = (int)Math.round( graphObj.getModelWidth());
        int modelHeight = (int)Math.round( graphObj.getModelHeight());
        Point center = null;

        if (getSnapType() == UPPERLEFT_SNAP)
        {
            center = getModelSnapPoint( sourceModelX, sourceModelY);
            newX = center.x;
            newY = center.y;
        }
        else
        {
            // Center snap puts the center on a grid point. For example, x 60 and width 40 have
            // center 80, which snaps to 100 with spacing 50, giving x 80.
            center = getModelSnapPoint( sourceModelX + modelWidth/2,
                                        sourceModelY + modelHeight/2);
            newX = center.x - modelWidth/2;
            newY = center.y - modelHeight/2;
        }

        graphObj.setModelX( newX);
        graphObj.setModelY( newY);
    }

    /**
     * Starts rubberbanding of the specified type.
     *
     * @param anchor point where rubberbanding is anchored.
     * @param rubberbandingObj <code>GraphicObject</code> to rubberband.
     * @param rubberbandType rubberband type.
     */
    void startDragging( Point anchor,
                        GraphicObject rubberbandingObj,
                        int rubberbandType)
    {
        // Drags that begin while the mouse is outside are ignored.
        if (mouseInside == false)
        {
            return;
        }
        setAutoScrolling( false);
        stoppedNodeRubberbanding = false;
        isSetFirstStretch = false;
        firstAutoScroll = true;
        draggedObject = rubberbandingObj;
        dragAnchor = anchor;
        anchorWinPos = getWindowPosition();
        Point dragAnchorModel = transformToModel( anchor);
        
        if (rubberbandType == NODERUBBERBAND)
        {
            if (rubberbandingObj != null)
            {
                currRubberbandType = NODERUBBERBAND;
                int modelOriginX = (int)Math.round( rubberbandingObj.getModelOriginX());
                int modelOriginY = (int)Math.round( rubberbandingObj.getModelOriginY());
                // Two offsets are kept: the cursor's offset from the origin in model units, and
                // from the bounds in view pixels. checkAutoScroll uses the second.
                rubberbandingObj.setCursorPosition( new Point( dragAnchorModel.x - modelOriginX,
                                                               dragAnchorModel.y - modelOriginY));
                Rectangle r = rubberbandingObj.getBounds();
                rubberbandingObj.setCursorVisiblePosition( new Point( anchor.x - r.x,
                                                                      anchor.y - r.y));
                rubberbandNodeObject.setup(
                    0, 0,
                    listenerManager.moveBounds.width,
                    listenerManager.moveBounds.height);

                rubberbandNodeObject.anchor( anchor);
                // Per-link previews are built only when a single node is dragged. A dragged link
                // has none, and any other selected non-link object turns them off.
                if( rubberbandingObj instanceof LinkObject)
                {
                    nodeLinks = null;
                }
                else
                {
                    nodeLinks = rubberbandingObj.getVisibleLinks();
                }
                if (rubberbandingObj.isSelected())
                {
                    GraphicObject[] objs = getSelectedObjects();
                    for (int i = 0; i < objs.length; i++)
                    {
                        if (!(objs[ i] instanceof LinkObject) && objs[ i] != rubberbandingObj)
                        {
                            nodeLinks = null;
                            break;
                        }
                    }
                }
                if (nodeLinks != null)
                {
                    rubberbandNodeLinkDragObjects = new Vector();
                    for (int i = 0; i < nodeLinks.size(); i++)
                    {
                        LinkObject ln = (LinkObject)nodeLinks.elementAt( i);
                        // Links without a target get no preview.
                        if (ln.getTargetNode() == null)
                        {
                            continue;
                        }
                        RubberbandNodeLinkDragObject pln = new RubberbandNodeLinkDragObject( this);
                        rubberbandNodeLinkDragObjects.addElement( pln);
                        ln.setAnchor( dragAnchorModel);
                        pln.anchor( dragAnchorModel);
                        pln.setObject( ln,
                                       rubberbandingObj,
                                       listenerManager.anchor.x-listenerManager.moveBounds.x,
                                       listenerManager.anchor.y-listenerManager.moveBounds.y);
                    }
                }
                else
                {
                    // Previews left from an earlier drag are discarded.
                    if (rubberbandNodeLinkDragObjects != null)
                    {
                        rubberbandNodeLinkDragObjects.removeAllElements();
                        rubberbandNodeLinkDragObjects = null;
                    }
                }
            }
        }
        else if (rubberbandType == LINKRUBBERBAND)
        {
            if (rubberbandingObj != null)
            {
                rubberbandLinkObject.anchor( anchor);
                rubberbandLinkObject.setWinPos( getWindowPosition());
                currRubberbandType = LINKRUBBERBAND;
            }
        }
        else if (rubberbandType == LINKDRAGRUBBERBAND)
        {
            if (rubberbandingObj != null)
            {
                rubberbandingObj.setAnchor( anchor);
                rubberbandLinkDragObject.anchor( anchor);
                rubberbandLinkDragObject.setObject( rubberbandingObj);
                currRubberbandType = LINKDRAGRUBBERBAND;
            }
        }
        else if (rubberbandType == RECTANGLERUBBERBAND)
        {
            rubberbandRectangle.anchor( anchor);
            rubberbandRectangle.setWinPos( getWindowPosition());
            currRubberbandType = rubberbandType;
        }
    }

    /**
     * Starts node rubberbanding for an object given only by its size and
     * the cursor position within it.
     *
     * @param anchor
     * @param draggedObjectSize
     * @param draggedObjectCursorPos
     * @param rubberbandType
     */
    void startDragging( Point anchor,
                        Dimension draggedObjectSize,
                        Point draggedObjectCursorPos,
                        int rubberbandType)
    {
        setAutoScrolling( false);

        if (rubberbandType == NODERUBBERBAND)
        {
            draggedObject = null;
            isSetFirstStretch = false;
            // The rubberband origin is offset by the cursor position inside the object, so the
            // outline keeps the grab point under the mouse.
            rubberbandNodeObject.setup( -draggedObjectCursorPos.x,
                                        -draggedObjectCursorPos.y,
                                        draggedObjectSize.width,
                                        draggedObjectSize.height);
            rubberbandNodeObject.anchor( anchor);

            this.draggedObjectSize = draggedObjectSize;
            this.draggedObjectCursorPos = draggedObjectCursorPos;
            currRubberbandType = rubberbandType;
        }
    }

    // Internal ONLY!
    void superAdd( Component comp)
    {
        super.add( comp);
    }

    void syncObject( GraphicObject obj)
    {
        // Child caches are invalidated before the AWT bounds are reapplied from the object's own
        // bounds.
        obj.setChildCachesValid( false);
        Rectangle r = obj.getBounds();
        obj.superSetBounds( r.x, r.y, r.width, r.height);
    }

    private void syncObjects()
    {
        // Runs only on a normal paint after resetPositions flagged a zoom or translation change,
        // and clears the flag first.
        if ((isMainPaint == true) && (needToSync == true))
        {
            needToSync = false;
            for (int i = 0; i < getObjectCount(); i++)
            {
                if (elementAt( i) instanceof GraphicObject)
                {
                    GraphicObject obj = (GraphicObject)elementAt( i);
                    syncObject( obj);
                }
            }
        }
    }

    private void tileImage( Graphics g, Image i, int startX, int startY, int maxX, int maxY)
    {
        int imageW = i.getWidth( null);
        int imageH = i.getHeight( null);
        int count = 0;

        // Whole tiles are drawn from the start point until the span is covered, so the last row
        // and column may overhang.
        for (int y = startY; y < startY + maxY; y += imageH)
        {
            for (int x = startX; x < startX + maxX; x += imageW)
            {
                g.drawImage( i, x, y, null);
                count++;
            }
        }
    }

    /**
     * Translates the specified "view" point to a "model" point given the
     * zoom factor.
     *
     * @param pos Point location on the view.
     * @return Point
     */
    public Point transformToModel( Point pos)
    {
        Point relative = getRelativePosition();
        Point original = new Point(pos.x - relative.x,
                                   pos.y - relative.y);
        // For example, view (120,50) with relative position (20,10) at zoom 2 gives model (50,20).
        // Because of rounding, round trips are exact only on whole model units.
        original.x = (int)Math.round(original.x / zoomFactorX);
        original.y = (int)Math.round(original.y / zoomFactorY);
        return original;
    }

    /**
     * Translates the specified "model" point to a "view" point given the
     * zoom factor.
     *
     * @param pos Point location on the model.
     * @return Point
     */
    public Point transformToView( Point pos)
    {
        // Inverse of transformToModel: (50,20) at zoom 2 plus (20,10) gives (120,50).
        int pos_x = (int)Math.round(pos.x * zoomFactorX);
        int pos_y = (int)Math.round(pos.y * zoomFactorY);
        Point relative = getRelativePosition();
        return (new Point(pos_x + relative.x,
                          pos_y + relative.y));
    }

    /**
     * Ungroups a group specified by the
     * <code>CompositeObject</code> argument, moving the
     * objects previously grouped back onto this GraphCanvas.
     *
     * @param obj a
     * <code>CompositeObject</code> object to be ungrouped.
     */
    public void ungroupObjects( CompositeObject obj)
    {
        if( (obj == null) || (obj instanceof LinkObject))
        {
            return;
        }
        
        boolean enablePaint = isPaintEnabled();
        setPaintEnabled( false);
        boolean selected = obj.isSelected();
        deleteFromGraphCanvas( obj);
        // Children's origins and bend points are relative to the group, so the group origin is
        // added to each.
        double x = obj.getModelOriginX();
        double y = obj.getModelOriginY();
        
        for( int i=0; i < obj.getComponentCount(); i++)
        {
            if( obj.getComponent( i) instanceof GraphicObject)
            {
                GraphicObject childObj = (GraphicObject)obj.getComponent( i);
                // Snapping is cleared on freed nodes so a later zoom does not resnap them.
                if( childObj instanceof NodeObject)
                {
                    ((NodeObject)childObj).setSnapped( false);
                }
                
                if( childObj instanceof LinkObject)
                {
                    LinkObject link = (LinkObject)childObj;
                    Vector bendpoints = link.getBendPoints();
                    for( int j=0; j < bendpoints.size(); j++)
                    {
                        Point p = (Point)bendpoints.elementAt( j);
                        p.x += (int)Math.round( x);
                        p.y += (int)Math.round( y);
                        link.setChildCachesValid( false);
                        link.updateCache();
                    }
                }
                else
                {
                    double objX = childObj.getModelOriginX();
                    double objY = childObj.getModelOriginY();
                    objX += x;
                    objY += y;
                    childObj.setModelOriginX( objX);
                    childObj.setModelOriginY( objY);
                }

                obj.remove( childObj);
                // remove shifts the remaining children down, so the index steps back.
                i--;
                addObjectOnly( childObj, false);

                // Children of a selected group join the selection.
                if( selected == true)
                {
                    addToSelectedObjects( childObj);
                }
            }
        }
        
        // Marks every selected object again, so earlier entries still show as selected.
        for( int i = 0; i < selectedObjects.size(); i++)
        {
            ((GraphicObject)selectedObjects.elementAt( i)).setSelected( true);
        }
                        
        setPaintEnabled( enablePaint);
    }

    /**
     * Unselects object, deselecting the object,
     * removing the object from the selected objects vector
     * and triggering a paint command.
     *
     * @param object the object to unselect.
     */
    public void unselectObject( GraphicObject object)
    {
        if( object == null)
        {
            return;
        }
        
        object.setSelected( false);
        selectedObjects.removeElement( object);
        paintObjects();
    }

    /**
     * Resynchronizes the bounds of the specified object and adjusts the
     * field for it.
     *
     * @param object the object for which to update the inverse table.
     */
    void updateInverseTable( GraphicObject object)
    {
        Vector objects = new Vector();
        objects.addElement( object);
        updateInverseTable( objects);
    }

    void updateInverseTable( Vector objects)
    {
        for (int i = 0; i < objects.size(); i++)
        {
            GraphicObject obj = (GraphicObject)objects.elementAt( i);
            obj.setChildCachesValid( false);
            Rectangle r = obj.getBounds();
            // needLayout is saved and restored around the bounds sync, so the sync leaves no
            // layout request behind.
            boolean currentNeedLayout = needLayout;
            obj.superSetBounds( r.x, r.y, r.width, r.height);
            adjustField( obj, true);
            setNeedLayout( currentNeedLayout);
        }
    }

    /** Lays out the graph with a <code>NarcLayout</code> and keeps the
     *  current view center at the corresponding place of the new layout.
     *  Does nothing for other layout managers.
     */
    public void updateLayout()
    {
        // Only a NarcLayout is handled; any other manager leaves the graph untouched.
        if (!(getLayoutManager() instanceof NarcLayout))
        {
            return;
        }
        
        NarcLayout layout = (NarcLayout)getLayoutManager();
        Rectangle oldBox = getGraphModelBounds();
        int oldBounds0 = oldBox.x;
        int oldBounds1 = oldBox.y;
        int oldBounds2 = oldBox.width;
        int oldBounds3 = oldBox.height;

	layout.layoutGraph( this, true);

        isDirty = true;

	noFieldAdjustment = false;
        adjustField( null, false);

        updateMultipleLinks();

	Rectangle p = getGraphModelBounds();
        Point currentTopLeft = getWindowPosition();

        Dimension size = getWindowSize();
        Point centeredPoint = new Point( size.width/2, size.height/2);

        centeredPoint.x += currentTopLeft.x;
        centeredPoint.y += currentTopLeft.y;
        Point centerInModel = transformToModel( centeredPoint);
        // The old view center is moved to the matching place in the new bounds, scaled by the
        // change in size. For example, bounds x 0 and width 400 growing to 800 take a center of
        // 100 to 200.
        centerInModel.x = p.x - oldBounds0 + (int)(centerInModel.x * ((double)p.width / oldBounds2));
        centerInModel.y = p.y - oldBounds1 + (int)(centerInModel.y * ((double)p.height / oldBounds3));
        centerOnModelPoint( centerInModel);
    }

    // Recreates every link between its source and target node after a
    // layout.
    private void updateMultipleLinks()
    {
        Vector vec = getAllLinks();
        for( int i=0; i < vec.size(); i++)
        {
            LinkObject link = (LinkObject)vec.elementAt( i);
            // Each link is rebuilt from its current source and target.
            LinkObject.linkCreateHelper( link, link.getSourceNode(), link.getTargetNode());
        }
    }
}
