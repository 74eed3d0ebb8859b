package com.ibm.mqao.mqab.connectorflow;

import com.ibm.ivb.jface.LinkEvent;
import com.ibm.ivb.jface.MenuData;
import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuContribution;
import com.ibm.ivm.tools.app.C3MLToolBarContribution;
import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.common.DragDropHandler;
import com.ibm.ivm.tools.common.DragHelper;
import com.ibm.ivm.tools.common.XMLNodeEvent;
import com.ibm.ivm.tools.model.AbstractApplicationModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.ivm.tools.tree.BaseTreeView;
import com.ibm.ivm.tools.tree.TreeHelper;
import com.ibm.ivm.tools.tree.TreeNodeFilter;
import com.ibm.mqao.mqab.app.MQAOModelEvent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConnectorFlowTreeView extends BaseTreeView implements DragDropHandler 
{

 private static final String copyright = 
	"Licensed Material - Property of Example Corp \n" +
	"Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	"(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
    "restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Constructor for the ConnectorFlowTreeView
	 */
	public ConnectorFlowTreeView() 
	{
		super();
		// The CICS switch is set before the filter is built because the filter's constructor reads
		// isCICSEnabled() only once; building the filter first would give it the old value.
		initializeTreeSwitch();
		// Set the filter
		fTreeFilter = new ConnectorFlowTreeViewFilter();
		DragHelper.getInstance().registerDragDropHandler(this);

	}

	MouseListener m_treeUIMouseListener = null;

   public static boolean isCICSEnabled() {return m_CICSEnabled;}
   /**
    * Static, so every view and filter shares it; nothing in this class resets it to false once it
    * is set.
    */
   protected static boolean m_CICSEnabled = false;
   /**
    * Enables CICS when a system property named "CICS" (any case) is present
    */
   public void initializeTreeSwitch()
   {
	  String name = "CICS";
	  Enumeration e = System.getProperties().propertyNames();
	  // Only the property name is checked, never its value. The loop stops at the first name that
	  // upper-cases to "CICS", so "cics" or "Cics" also enable it.
	  while ( (m_CICSEnabled == false) && (e.hasMoreElements()) ) {
	     String i = (String)e.nextElement();
		 if (i.toUpperCase().equals( name ) ) m_CICSEnabled = true;
	  }
   }
   /** 
    * getTreeNodeFilter
    * @return com.ibm.ivm.tools.tree.TreeNodeFilter
    */
   public TreeNodeFilter getTreeNodeFilter() 
   {
      return fTreeFilter;
   }
   
   /** 
    * This method retrieves the element that represents the root of
    * the tree
    * @return Element
    */
   protected Element getRootElement()
   {
      AbstractApplicationModel model = (AbstractApplicationModel) getDefaultModel();
      IBaseModel baseModel = (IBaseModel) model.getModel(this);
      return baseModel.getElementByTagName("Workspace");
   }
      
   //------------------------------------------------------------------------
   // Private methods
   //------------------------------------------------------------------------
   private boolean findUserObject( Vector path, Element userObject, DefaultMutableTreeNode startNode) 
   {
	   boolean bFound = false;
	   for ( int j=0; j<startNode.getChildCount(); j++ ) 
	   {
		  DefaultMutableTreeNode next = (DefaultMutableTreeNode) startNode.getChildAt(j);
		  path.addElement( next );
		  try 
		  {
			  Element el = (Element)next.getUserObject();
			  if ( ToolsModelUtil.isReference( el ) ) 
			  {
				  String href0 = el.getAttribute("href");
				  String href1 = userObject.getAttribute("href");

				  if ( href0.equals( href1 ) ) 
				  {
					 bFound = true;
					 break;
				  }
			  }
		  } 
		  catch (Exception e) 
		  {}
		if ( findUserObject( path, userObject, next ) ) 
		   {
			  bFound = true;
			  break;
		   }
		  else 
		  {
			path.removeElement(next);
		  }
	   }
	   return bFound;
   }
   
   /**
    * This overload only repaints; it never changes the selection.
    */
   public void handleLinkEvent(MQAOModelEvent event)
   {
	   tree.repaint();
   }
   
   /** 
    * handleLinkEvent
    * @param event XMLNodeEvent
    */
   public void handleLinkEvent(XMLNodeEvent event) 
   {
	  int type = ((LinkEvent) event).getEventType();

	  // Only event type 1 on a reference element starts a search; all other events are ignored.
	  if ( (type == 1) && ToolsModelUtil.isReference( (Element) ((LinkEvent)event).getItem() ) ) 
	  {
         Element userObject = (Element)((LinkEvent)event).getItem();

		 // Start searching in the root of the tree
		 ToolkitApplication toolkitApplication = ToolkitApplication.getToolkitApplication();
		 Window window = toolkitApplication.getFrame();
		 DefaultMutableTreeNode rootNode;
		 Vector vTreePath;
		 Object[] treePath;
		 TreePath cPath;

		 // Searching may walk the whole tree, so a wait cursor is shown. It is restored after the
		 // try whether or not an error was reported.
		 window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         try 
         {
            rootNode = (DefaultMutableTreeNode) TreeHelper.getModel(tree).getRoot();
            // The path starts at the model root so the resulting TreePath is rooted where the tree
            // model is, which selection requires.
            vTreePath = new Vector(4,2);
            vTreePath.addElement(rootNode);
			
			// Find the userObject in the tree
            if ( findUserObject(vTreePath, userObject, rootNode) ) 
			{
               // convert the path to something usable by tree
               treePath = new Object [vTreePath.size()];
               vTreePath.copyInto(treePath);
               cPath = new TreePath(treePath);

			   // select the item found in the tree
               TreeHelper.setSelectionPath(tree, cPath);
            }
         } 
		 catch (ToolsModelException tme) 
		 {
            window.setCursor(Cursor.getDefaultCursor());
			toolkitApplication.displayError(null, tme);
         } 
		 catch (Exception e) 
		 {
		    window.setCursor(Cursor.getDefaultCursor());
			toolkitApplication.displayError(null, e);
         }
		 window.setCursor(Cursor.getDefaultCursor());
	  }
   }
   
   //---------------------------------------------------------------------
   //	View initialization
   //---------------------------------------------------------------------
   /** 
    * Customizes the tree: hides the root and shows root handles
    */
   public void customize() 
   {
		super.customize();            // first call super so we don't lose essential functionality
		// The Workspace root is hidden, so its children show as top-level nodes. The handles let
		// those children still be expanded.
		if (tree instanceof JTree) {
			((JTree)tree).setRootVisible(false);
			((JTree)tree).setShowsRootHandles(true);
		}
   }
	/**
	 * The DRAG_DROP_HANDLER interface is implemented here. It will be called by the
	 * framework when the user is performing a drag/drop operation.
	 */
	 /**
	  * Check if the drag over target can be a drag source
	  */
	 public boolean	canDrag(Component target, Point pt) 
	 {
		boolean bRet = false;
		// Nothing is draggable unless the object under the point is a DOM Node with one of the Ref
		// tag names below; null or any other object is refused.
		Object e = getDragObject(pt);	
		if ( e instanceof Node ) 
		{
			String name = ((Node) e).getNodeName();
			bRet = ( 	(name.equals( "NavigatorTypeRef" ))			||
						(name.equals( "CommandFCTypeRef" ))			||
						(name.equals( "DataContextFCTypeRef" ))			||
						(name.equals( "IterationFCTypeRef" ))			||
						(name.equals( "ORJoinFCTypeRef" ))		||
						(name.equals( "MapFCTypeRef" ))			||
						(name.equals( "MessageProcessingNodeTypeRef" ))	||
						(name.equals( "InTerminalTypeRef" ))	||
						(name.equals( "OutTerminalTypeRef" ))	||
                     (name.equals ( "DecisionFCTypeRef" )));
		}
		return bRet;
	 }
	/** 
	 *	Returns true since Tree View is a drag source 
	 */ 
	public boolean	isDragSource() { return true; }
	
	/**
	 * Create the menu contribution for this view
	 * @return
	 */
	public C3MLMenuContribution	createMenuContribution() 
	{
		return new ConnectorFlowTreeViewMenuContribution( (Tool) this );		
	}
	/**
	 * Create the popup menu for the this view's tree
	 * @return
	 * @param treeItem
	 */
	public MenuData	createPopupMenuData(Element treeItem) 
	{
		MenuData	popupMenuData;

		// A new popup is built on each request, bound to the element that was clicked.
		popupMenuData = new ConnectorFlowTreePopupMenuData(this, treeItem);
		return popupMenuData;
	}
	/**
	 * Create the toolbar contribution for this view
	 * @return
	 */
	public C3MLToolBarContribution	createToolBarContribution() 
	{
	  return new ConnectorFlowToolBarContribution( (Tool) this);

    }
}
