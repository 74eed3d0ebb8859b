package com.ibm.mqao.mqab.importers.gui.xml;

import com.ibm.mqao.mqab.importers.gui.ImportDialog;
import com.ibm.mqao.mqab.importers.gui.ImportPanel;
import com.ibm.mqao.mqab.importers.oag.MROAGDTDImportAction;
import com.ibm.mqao.mqab.importers.xml.MRDTDImportAction;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Import dialog with two panels, a source panel then an element panel, driven by an
 * MRDTDImportAction. It closes itself when that action reports "done".
 */
public class XMLImportDialog extends ImportDialog
{
  // store the source file
  private String sourceFile = ""; //$NON-NLS-1$
  
  private Vector searchDirectories = null;
  private Vector selectedMessages = new Vector();
  
  /**
   * MRDTDImportAction is the "main action" object underlying this dialog.
   */
  protected MRDTDImportAction _mrDTDImportAction = null;
  
  protected Hashtable _elements = null; // message table
  
  /**
   * This is set to true only by the constructors, and only when the action is an
   * MROAGDTDImportAction.
   */
  private boolean xOAG_DTD = false;
  
	/**
	 * Default Constructor
	 */
	public XMLImportDialog()
	{
		// No action is set here, so initializeImport and processMessages need one of the other
		// constructors.
		initialize();
	}
  /**
   * Constructor using a "main action".
   * @param action The "main action" object underlying this dialog.
   */
  public XMLImportDialog(MRDTDImportAction action)
  {
    super( action.getParent() );  //superclass holds on to this parent frame ref
    this._mrDTDImportAction = action;

    //setOAG_DTD
    if (action instanceof MROAGDTDImportAction)
      setOAG_DTD( true );
      
    // The OAG flag is set before initialize(), so it is already in place when the panels are
    // created.
    initialize();
  }   
	/**
	 * Constructor using a "main action" and the resource key of the dialog title.
	 */
	public XMLImportDialog(MRDTDImportAction action, String dialogName)
	{
	  super( action.getParent() );  //superclass holds on to this parent frame ref
	  _mrDTDImportAction = action;
	  
	  //setOAG_DTD
	  if (action instanceof MROAGDTDImportAction)
		setOAG_DTD( true );
	  
	  // dialogName is a resource key looked up in resScanner, not the title text itself.
	  initialize(dialogName);
	}
	/**
	 * getElements
	 */
	public Enumeration getElements()
	{
	  // _elements stays null until setElements is called, so callers must set it first.
	  return _elements.elements();
	}

    /**
     * Returns the underlying "main action".
     */
    public MRDTDImportAction getImportAction()
    {
      return this._mrDTDImportAction;
    }

	/** 
	 * getSource -- get source file 
	**/
	protected String getSource()
	{
	  return sourceFile;
	}

	protected void importSelected(Enumeration messages, Hashtable context)
	{
	}


	/**
	 * initialize -- default initialize method
	 */
	protected void initialize()
	{
	  try
	  {
		// create the array of panels
		ImportPanel[] panels = {new XMLImportSourcePanel(this),
														new XMLImportElementPanel(this)};
		setPanels(panels);
		
		// call super class method
	  super.initialize();
		
	  // name the dialog and set its title
	  setName("XMLImportDialog"); //$NON-NLS-1$
	  setTitle(ImportDialog.resScanner.getString("XMLImportDialog")); //$NON-NLS-1$
	  }
	  catch (Throwable exception)
	  {
		// Any Throwable during setup goes to handleException and is not rethrown, so construction
		// still returns a dialog.
		handleException(exception);
	  }
	}
	/**
	 * initialize -- initialize method using the given title resource key
	 */
	protected void initialize(String dialogName)
	{
	  try
	  {
		// create the array of panels
		ImportPanel[] panels = {new XMLImportSourcePanel(this),
														new XMLImportElementPanel(this)};
		setPanels(panels);
		
		// call super class method
	  super.initialize();
		
	  // name the dialog and set its title
	  setName("XMLImportDialog"); //$NON-NLS-1$
	  setTitle(ImportDialog.resScanner.getString(dialogName));
	  }
	  catch (Throwable exception)
	  {
		handleException(exception);
	  }
	}
  /**
   * This reads whatever source file was last set. sourceFile is "" until setSourceFile is called.
   */
  public Hashtable initializeImport()
  {
	// let the import action read the selected source
	return (_mrDTDImportAction.initializeImport(this.getSource()));
  }
	public boolean isOAG_DTD()
	{
		return xOAG_DTD;
	}
    /**
     * Create a modal dialog to invoke this widget.
     * @param args command line arguments
     */
    public static void main(String[] args) 
    {
        try 
        {
            XMLImportDialog dialog = new XMLImportDialog();            
            dialog.setModal( true );
            dialog.addWindowListener( new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    // Closing the window ends the whole JVM, which suits only this standalone
                    // entry point.
                    System.exit(0);
                }
            });
            dialog.setVisible( true );
        }
        catch ( Throwable exception ) 
        {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace( System.out );
        }
    }
  public void processMessages(Vector msgs)
  {
    _mrDTDImportAction.setInitialMsgsToBeProcessed(msgs);
    _mrDTDImportAction.initialize();
    // The listener is registered before go(), so a "done" fired while go() runs still reaches this
    // dialog.
    _mrDTDImportAction.addPropertyChangeListener("done", this);
    _mrDTDImportAction.go();
  }
    /**
     * Fires whenever a property is changed/bound for this Object.
     * @param e java.beans.PropertyChangeEvent The Event describing the
     * properties changes.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
      // Property changes other than "done" are ignored.
      if (e.getPropertyName().equals("done"))
      {
        //close this dialog box
        dispose();
      }
    }
	public void setElements(Hashtable table) 
	{
		_elements = table;
	}
	public void setOAG_DTD(boolean value)
	{
		xOAG_DTD = value;
	}
  protected void setSearchDirectories(Vector filesVector)
  {
   searchDirectories = filesVector;
  }
	protected void setSourceFile(String name)
	{
	  sourceFile = name;
	}
}
