package com.ibm.jgraph;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * an object that contains other objects. In most cases, the composite
 * object is invisible and is just used to package up a bunch of other
 * objects that act together as a single unit.
 *
 */
public class CompositeObject extends GraphicObject {
  int infiniteMax = Integer.MAX_VALUE;
  int infiniteMin = Integer.MIN_VALUE;
  
  //
  // cache the model coordinates of the bounding box of the composite object
  //
  private double upperLeftX = 0.0, upperLeftY = 0.0;
  private double lowerRightX = 0.0, lowerRightY = 0.0;

  private GraphicObject hotObject = null;

  /**
   * constructor to create an empty composite object. Add components
   * to the composite object and they'll appear right where you placed
   * them, relative to the grandpa object of the canvas.
   */
  public CompositeObject() {
    super();
  }
  
  /**
   * constructor to create an labelled composite object. Add components
   * to the composite object and they'll appear right where you placed
   * them, relative to the grandpa object of the canvas.
   * @param label the label for the composite object
   * @param location the model location of the upper left corner of
   * the canvas on which the composite object is to be drawn
   */
/** 
 * Construct the CompositeObject
 *
 * @param label IN the label for the composite object
 * @param location IN the model location of the upper left corner of
 * the canvas on which the composite object is to be drawn
 */
  public CompositeObject(String label, Point location) {
    super(label,location,null);
  }

  /**
   * checks to see if a point lies within the composite object and any
   * of the graphic objects residing within the composite
   * @param x the x coordinate of the point
   * @param y the y coordinate of the point
   * @return boolean true if the point is contained within the object
   */
/** 
 * Method:  contains
 *
 * Check to see if the specified point is inside this object's drawable
 * area. The point must lie within the bounding rectangle of the composite
 * container object and inside one of its graphic children.
 * @param x IN the x coordinate of the point
 * @param y IN the y coordinate of the point
 *
 * @return boolean true if the point is contained within the object
 */
  public boolean contains(int x, int y) {

    if(!isVisible())
      return false;

    // check to see if it's within the composite object's bounds
    Rectangle tRect = getBounds();
    // The point is in this object's own coordinates. Adding the bounds origin converts it to the
    // parent coordinates that getBounds uses, so this only tests 0 <= x < width and 0 <= y <
    // height.
    if(!tRect.contains(x+tRect.x, y+tRect.y))
	return false;

    // otherwise check to see if the point is in one of the children
    for(int i=0; i<getComponentCount(); i++) {
      // Only GraphicObject children can claim a point. A composite with none of them never
      // contains any point.
      if(getComponent(i) instanceof GraphicObject) {
	GraphicObject o = (GraphicObject)getComponent(i);
	tRect = o.getBounds();
	// The point is shifted into the child's local coordinates before the child's own test.
	if(o.contains(x-tRect.x, y-tRect.y))
	  return true;
      }
    }
    return false;
  }

/** 
 * Method:  getLowerRightX
 *
 *
 * @return the lower right x coordinate of the composite object
 */
  double getLowerRightX() {
    return lowerRightX;
  }

/** 
 * Method:  getLowerRightY
 *
 *
 * @return the lower right y coordinate of the composite object
 */
  double getLowerRightY() {
    return lowerRightY;
  }
    
  /**
   * finds the total height of the composite object
   * @return double the total height of the composite object
   */
/** 
 * Method:  getModelHeight
 *
 *
 * @return the total height of the composite object
 */
  public double getModelHeight() {
    // The bounding box is recomputed lazily and stays stale until the cache is marked invalid.
    if(!isCacheValid()) 
	updateCache();
    return lowerRightY - upperLeftY;
  }

  /**
   * finds the total width of the composite object
   * @return double the total width of the composite object
   */
/** 
 * Method:  getModelWidth
 *
 * Return the width of the model, i.e. the width of the bounding box of
 * all the visible children.
 *
 * @return the total width of the composite object
 */
  public double getModelWidth() {
    if(!isCacheValid()) 
	updateCache();
    return lowerRightX - upperLeftX;
  }

  /**
   * return the x coordinate of the model
   * @return double the x coordinate of the model
   */
/** 
 * Method:  getModelX
 *
 * A convenience method to return the x coordinate of the model. This is
 * the same as the x coordinate of the model's bounding area. In other words,
 * the model's container object takes up a rectangular bounding area. The
 * upper left corner coordinate of this rectangular area is the model's
 * x,y location. These coordinates are given with respect to the canvas
 * on which the object is drawn.
 *
 * @return the x coordinate of the model
 */
  public double getModelX() {
    if(!isCacheValid()) 
	updateCache();
    // upperLeftX is measured from the origin, so origin 100 with upperLeftX 20 gives a model X of
    // 120.
    return getModelOriginX() + upperLeftX;
  }

  /**
   * return the y coordinate of the model
   * @return double the y coordinate of the model
   */
/** 
 * Method:  getModelY
 *
 *  A convenience method to return the y coordinate of the model. This is
 * the same as the y coordinate of the model's bounding area. In other words,
 * the model's container object takes up a rectangular bounding area. The
 * upper left corner coordinate of this rectangular area is the model's
 * x,y location. These coordinates are given with respect to the canvas
 * on which the object is drawn.
 *
 * @return the y coordinate of the model
 */
  public double getModelY() {
    if(!isCacheValid()) 
	updateCache();
    return getModelOriginY() + upperLeftY;
  }

/** 
 * Method:  getUpperLeftX
 *
 *
 * @return the x coordinate of the composite object's upper left hand corner
 */
  double getUpperLeftX() {
    return upperLeftX;
  }

/** 
 * Method:  getUpperLeftY
 *
 *
 * @return the y coordinate of the composite object's upper left hand corner
 */
  double getUpperLeftY() {
    return upperLeftY;
  }

/** 
 * Method:  setLowerRightX
 *
 * @param x IN specifies the x coordinate
 */
  void setLowerRightX(double x) {
    lowerRightX = x;
  }

/** 
 * Method:  setLowerRightY
 *
 * @param y IN specifies the y coordinate
 */
  void setLowerRightY(double y) {
    lowerRightY = y;
  }

  /**
   * set the total height of the composite object. To make this work,
   * the composite container object scales itself up or down (compresses
   * or expands) all of it's children components uniformly to fit within
   * the newly specified height. Link objects have their bend points
   * scaled the same way.
   *
   * @param height the requested new total height of the composite object
   */
/** 
 * Method:  setModelHeight
 *
 * @param height IN requested height of Rectangle
 */
  public void setModelHeight(double height) {
    double minPoint = 0.0;
    double maxPoint = 0.0;
    // Despite its name, this flag becomes true once the first child has been measured.
    boolean firstTime = false;

    //
    // find the maximum and minimum points of the objects in the composite
    // object, and scale that to "height"
    //
    for(int i=0; i<getComponentCount(); i++) {
      if(getComponent(i) instanceof GraphicObject) {
	GraphicObject o = (GraphicObject)getComponent(i);
	if(o instanceof LinkObject) {
	  // A link contributes its full vertical span. Every other object contributes only its centre,
	  // so oHeight is the spread of centres widened by link extents.
	  double point1 = o.getModelY();
	  double point2 = o.getModelHeight();
	  if(firstTime) {
	    if(minPoint > point1)
	      minPoint = point1;
	    if(maxPoint < point1 + point2)
	      maxPoint = point1 + point2;
	  }
	  else {
	    firstTime = true;
	    minPoint = point1;
	    maxPoint = point1 + point2;
	  }
	}
	else {
	  double point = o.getModelCenterY();
	  if(firstTime) {
	    if(minPoint > point)
	      minPoint = point;
	    if(maxPoint < point)
	      maxPoint = point;
	  }
	  else {
	    minPoint = point;
	    maxPoint = point;
	    firstTime = true;
	  }
	}
      }
    }

    //
    // find the scale factor for uniformly reducing / enlarging the
    // size of all the children to fit within the newly specified height
    //
    double cHeight = getModelHeight();
    double oHeight = maxPoint - minPoint;
    // Only the spread of centres is stretched. The margin outside it (cHeight - oHeight) stays
    // fixed, so the new total equals height. With cHeight 100, oHeight 80 and height 120, the
    // scale is 100/80 = 1.25. When every point coincides, oHeight is 0 and the scale is left at
    // 1, so no child moves.
    double scale = oHeight == 0.0 ? 1.0 : (height - (cHeight - oHeight))/oHeight;

    //
    // now reposition each child within the transformed composite
    //
    for(int i=0; i<getComponentCount(); i++) {
      if(getComponent(i) instanceof GraphicObject) {
	GraphicObject o = (GraphicObject)getComponent(i);
	if(o instanceof LinkObject) {
	  LinkObject lo = (LinkObject)o;
	  Vector bPoints = lo.getBendPoints();
	  for(int j=0; j<bPoints.size(); j++) {
	    Point point = (Point)bPoints.elementAt(j);
	    // Scaling is about minPoint, which stays put. With minPoint 10, y 50 and scale 1.25, the
	    // result is 60, rounded to an int because Point holds ints.
	    point.y = (int)Math.round((point.y - minPoint) * scale + minPoint);
	  }
	  // The link's cache is rebuilt so its extent follows the moved bend points.
	  lo.setChildCachesValid(false);
	  lo.updateCache();
	}
	else 
	  o.setModelCenterY((o.getModelCenterY() - minPoint) * scale + minPoint);
      }
    }
    // The child caches are invalidated after the stored height changes, so the next read
    // recomputes them.
    super.setModelHeight(height);
    setChildCachesValid(false);
  }


  /**
   * Simply sets the model height with the specified size.
   * @param height the absolute height of the model
   */
/** 
 * Method:  setModelHeight
 *
 * @param height IN the absolute height of the model
 */
  public void setModelHeight(int height) {
    super.setModelHeight(height);
    setChildCachesValid(false);
  }

   
  /**
   * move the model to the specified location (i.e., move the upper
   * left hand of the containing rectangle as specified). Note that the
   * children objects are also implicitly moved along with the parent
   * container object. This is done by just moving the parent's origin
   * by the required offset. This, in turn, moves all the
   * children objects.
   */  
/** 
 * Method:  setModelLocation
 *
 * @param location IN the requested location where we will lasso the object
 */
  public void setModelLocation(Point location) {
    //
    // we want to move the composite object so that the upper left hand
    // corner coodinate of all it's underlying objects is at the location
    // specified. To do this, we compute a delta offset needed to move the
    // composite object's origin to a spot offset from the current location
    // by the delta specified by the difference between the model location 
    // and the location given by "location".
    //
    Point curLocation = getModelLocation();
    // The origin moves by the gap between the requested and the current bounding-box corner, and
    // the children, positioned from the origin, move with it. With current (120,50), requested
    // (100,40) and origin (100,30), the new origin is (80,20).
    Point origin = getModelOriginLocation();
    origin.x += (location.x - curLocation.x);
    origin.y += (location.y - curLocation.y);
    setModelOriginLocation(origin);
  }

/** 
 * Method:  setModelOriginLocation
 *
 * @param originLoc IN the new origin location of the composite object
 */
  public void setModelOriginLocation(Point originLoc) {
    // This goes to the superclass because setModelLocation here is overridden to place the
    // bounding box rather than the origin.
    super.setModelLocation(originLoc);
  }

  /**
   * sets the x coordinate of the composite object's origin.
   * @param x the absolute x coordinate of the composite object's origin
   * relative to the canvas on which it is drawn
   */
/** 
 * Method:  setModelOriginX
 *
 * @param x IN the absolute x coordinate of the composite object's origin
 * relative to the canvas on which it is drawn
 */
  public void setModelOriginX(double x) {
    // This bypasses the overridden setModelX, which positions the bounding box, and sets the
    // origin directly.
    super.setModelX(x);
  }

  /**
   * sets the y coordinate of the composite object's origin.
   * @param y the absolute y coordinate of the composite object's origin
   * relative to the canvas on which it is drawn
   */
/** 
 * Method:  setModelOriginY
 *
 * @param y IN the absolute y coordinate of the composite object's origin
 * relative to the canvas on which it is drawn
 */
  public void setModelOriginY(double y) {
    super.setModelY(y);
  }

  /**
   * ignores the requested size; the composite object is sized by its
   * children.
   * @param size the requested new size of the composite object
   */
/** 
 * Method:  setModelSize
 *
 * @param size IN the desired new size
 */
  public void setModelSize(Dimension size) {
    // should try to resize the entire thing to fit the framework.
  }

  /**
   * set the total width of the composite object. To make this work,
   * the composite container object scales all it's children components
   * to fit within the newly specified width
   * @param width the requested new total width of the composite object
   */
/** 
 * Method:  setModelWidth
 *
 * @param width IN the requested new total width of the composite object
 */
  public void setModelWidth(double width) {
      //
      // very similar to setModelHeight -- same logic, applied to the
      // horizontal coordinates
      //
    double minPoint = 0.0;
    double maxPoint = 0.0;
    // Mirrors setModelHeight: links add their span [x, x+width], other objects their centre X, and
    // the scale keeps the margin outside the centre spread fixed.
    boolean firstTime = false;

    for(int i=0; i<getComponentCount(); i++) {
      if(getComponent(i) instanceof GraphicObject) {
	GraphicObject o = (GraphicObject)getComponent(i);
	if(o instanceof LinkObject) {
	  double point1 = o.getModelX();
	  double point2 = o.getModelWidth();
	  if(firstTime) {
	    if(minPoint > point1)
	      minPoint = point1;
	    if(maxPoint < point1 + point2)
	      maxPoint = point1 + point2;
	  }
	  else {
	    firstTime = true;
	    minPoint = point1;
	    maxPoint = point1 + point2;
	  }
	}
	else {
	  double point = o.getModelCenterX();
	  if(firstTime) {
	    if(minPoint > point)
	      minPoint = point;
	    if(maxPoint < point)
	      maxPoint = point;
	  }
	  else {
	    minPoint = point;
	    maxPoint = point;
	    firstTime = true;
	  }
	}
      }
    }

    double cWidth = getModelWidth();
    double oWidth = maxPoint - minPoint;
    // With cWidth 100, oWidth 80 and width 60, the scale is (60-20)/80 = 0.5. A zero oWidth leaves
    // the scale at 1, so no child moves.
    double scale = oWidth == 0.0 ? 1.0 : (width - (cWidth - oWidth))/oWidth;

    for(int i=0; i<this.getComponentCount(); i++) {
      if(getComponent(i) instanceof GraphicObject) {
	GraphicObject o = (GraphicObject)getComponent(i);
	if(o instanceof LinkObject) {
	  LinkObject lo = (LinkObject)o;
	  Vector bPoints = lo.getBendPoints();
	  for(int j=0; j<bPoints.size(); j++) {
	    Point point = (Point)(bPoints.elementAt(j));
	    point.x = (int)Math.round((point.x - minPoint)*scale + minPoint);
	  }
	  lo.setChildCachesValid(false);
	  lo.updateCache();
	}
	else 
	  o.setModelCenterX((o.getModelCenterX() - minPoint) * scale + minPoint);
      }
    }
    super.setModelWidth(width);
    setChildCachesValid(false);
  }

  /**
   * sets the width of the composite object.
   * @param width the requested new absolute width of the composite object
   * relative to the canvas on which it is drawn
   */
/** 
 * Method:  setModelWidth
 *
 * @param width IN the requested new absolute width of the composite object
 * relative to the canvas on which it is drawn
 */
  public void setModelWidth(int width) {
    super.setModelWidth(width);
    setChildCachesValid(false);
  }

  /**
   * moves model to the designated x location.
   * @param x the x coordinate where we want to move the composite object
   */
/** 
 * Method:  setModelX
 *
 * @param x IN the x coordinate where we want to move the composite object
 */
  public void setModelX(double x) {
    double modelX = getModelX();
    // This moves the origin by the gap. With model X 120, origin 100 and requested 90, the origin
    // becomes 70.
    setModelOriginX(getModelOriginX() + (x - modelX));
  }

  /**
   * moves model to the designated y location.
   * @param y the y coordinate where we want to move the composite object
   */
/** 
 * Method:  setModelY
 *
 * @param y IN the y coordinate where we want to move the composite object
 */
  public void setModelY(double y) {
    double modelY = getModelY();
    setModelOriginY(getModelOriginY() + (y - modelY));
  }

/** 
 * Method:  setUpperLeftX
 *
 * @param x IN
 */
  void setUpperLeftX(double x) {
      upperLeftX = x;
  }

/** 
 * Method:  setUpperLeftY
 *
 * @param y IN
 */
  void setUpperLeftY(double y) {
      upperLeftY = y;
  }

  /**
   * updateCache 
   * To compute the caches, we must first catch all the children up
   * with their own caches. We then find the upper left and lower right
   * points among all the children.
   */
/** 
 * Method:  updateCache
 *
 */
  protected void updateCache() {

    if(isCacheValid())
	return;

    // This flag becomes true once the first sized, visible child has seeded the box. If no child
    // qualifies, the previous corners remain.
    boolean firstTime = false;
    for(int i=0; i<getComponentCount(); i++) {
      GraphicObject o;
      if(getComponent(i) instanceof GraphicObject) {
	o = (GraphicObject)getComponent(i);	
	if(o.isVisible()) {
	  //
	  // links are always recomputed so that they catch up with
	  // their end points
	  //
	  if(o instanceof LinkObject)
	    o.setCacheValid(false);

	  // A child's cache is brought up to date before its extent is read. Links are always
	  // recomputed here.
	  if(!o.isCacheValid())
	    o.updateCache();

	  double modelX, modelY, width, height;
	  modelX = o.getModelX();
	  modelY = o.getModelY();
	  width = o.getModelWidth();
	  height = o.getModelHeight();

	// Children with zero width and zero height are skipped so they cannot pull the box toward
	// their position. A child with only one zero dimension still counts.
	if(width > 0.0 || height > 0.0) {
	    if(!firstTime) {
	      upperLeftX = modelX;
	      upperLeftY = modelY;
	      lowerRightX = modelX + width;
	      lowerRightY = modelY + height;
	      firstTime = true;
	   }
	  else {
            if(modelX < upperLeftX)
	      upperLeftX = modelX;
	    if(modelY < upperLeftY)
	      upperLeftY = modelY;
	    if(modelX + width > lowerRightX)
	      lowerRightX = modelX + width;
	    if(modelY + height > lowerRightY)
	      lowerRightY = modelY + height;
            }
          }
        }
      }
    }

    // Negating the upper-left corner shifts the drawn children so the box corner lands on the
    // origin. An upperLeftX of 20 gives an xTransform of -20.
    setCacheValid(true);
    //
    // this bit here makes sure that all the children
    // are translated appropriately (i.e., the entire composite
    // object is moved so that its upper left corner coincides
    // with it's origin location)
    //
    xTransform = -upperLeftX;
    yTransform = -upperLeftY;
  }
} // end of class CompositeObject
