/*
 * Drives importing a DTD into the development model and reports progress through the inherited
 * ProgressInd machinery. execute records the model, launch element and parent frame, may rescan a
 * project that already has messages, and then shows a modal import dialog. initializeImport
 * creates the importer and scans the file. process then binds the target project, imports the DTD
 * and creates the queued messages, in that order. _collectionHT maps a class key to a
 * label-to-element table, and the importer is given the same Hashtable object, so both sides read
 * and add to one set of tables.
 */
package com.ibm.mqao.mqab.importers.xml;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.ivm.tools.model.ToolsModelUtil;
import com.ibm.mqao.mqab.appextensions.GeneralMessage;
import com.ibm.mqao.mqab.appextensions.ProgressCancel;
import com.ibm.mqao.mqab.appextensions.ProgressInd;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.importers.MQAOAugmentorUtil;
import com.ibm.mqao.mqab.importers.gui.MRGuiConstants;
import com.ibm.mqao.mqab.importers.gui.xml.XMLImportDialog;
import com.ibm.mqao.mqab.importers.model.IMModelRoot;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;
import com.ibm.mqao.mqab.messages.IMRPropertyConstants;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MRDTDImportAction extends ProgressInd implements ILaunchAction, IMRPropertyConstants,
		MRImportConstants, MRGuiConstants, MQABExceptionNLSMessageKey {
	
	private static final String copyright =
			"Licensed Material - Property of Acme Software " +
			"\nAcme MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
			"\n(C) Copyright Acme Software 2000 - All Rights Reserved. " +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
			"\nrestricted by GSA ADP Schedule Contract with Acme Software.";
	
	/**
	 * The mode starts as SCAN_MODE. handleRescan moves it to UPDATE_MODE when the project already
	 * holds messages, and it would pick ADD_MODE only if doUpdate returned false.
	 */
	public final static int SCAN_MODE = 0;
	public final static int UPDATE_MODE = 1;
	public final static int ADD_MODE = 2;
	
	
	/**
	 * execute sets this field; _model holds the same object cast to DevelopmentModel.
	 */
	protected IBaseModel executeModel = null;
	protected DevelopmentModel _model = null;
	protected Element executeLaunchElement = null;
	protected Frame executeParent = null;
	protected MRDTDimport executeImporter = null;
	/**
	 * initializeImport clears this project element and specifyProject sets it. While it is null,
	 * the key and path helpers resolve the launch element instead.
	 */
	protected Element _theProj = null;
	protected int _mode = SCAN_MODE;
	/**
	 * A class key such as "MRElement" maps to a Hashtable of xmi.label to element.
	 * populateCollectionHashtable fills these tables.
	 */
	protected Hashtable _collectionHT = new Hashtable(); 
	protected String _openFileName = "";
	/**
	 * The bundle is loaded once, at class initialization. getBundle throws
	 * MissingResourceException if the bundle is absent, and that makes the class fail to
	 * initialize.
	 */
	protected static ResourceBundle testResrc = ResourceBundle
												.getBundle("com.ibm.mqao.mqab.importers.ScannerTest");
	protected IMModelRoot _imInitialRoot = null;
	protected XMLImportDialog _dialog = null;
	/**
	 * determineMaxLength sets this upper bound of the progress bar. _minLength stays 0 in this
	 * class.
	 */
	protected int _maxLength = 0;
	protected int _minLength = 0;
	protected Vector _initialMsgsToBeProcessed;
	protected boolean _rethrow = true;
	
    /**
     * initializeImport creates its importer through this method, so an override here changes which
     * importer is used.
     */
    public MRDTDimport DTDImportFactory(DevelopmentModel model,Element theProj) {
        return new MRDTDimport(model, theProj);
    }


    public XMLImportDialog XMLImportDialogFactory() {
        return new XMLImportDialog(this);
    }

    /**
     * Builds "<collectionPath>/<xmi.uuid>/<theKey>" for the project. For example, path "MRM", uuid
     * "U1" and key "MRElement" give "MRM/U1/MRElement".
     */
    public String assembleCollectionHashtableKey(String theKey){
		
		Element tmpProj = _theProj;
		
		if(null ==tmpProj) {
			tmpProj = ((DevelopmentModel)executeModel).resolveReference(executeLaunchElement);
			
		}


		StringBuffer collPath = new StringBuffer(String.valueOf(tmpProj.getAttribute("collectionPath"))).append("/").
							append(tmpProj.getAttribute("xmi.uuid"));
		
		String path  = collPath.toString();

		if((path != null) && !path.equals("")) {
		    path = new StringBuffer(path).append("/").append(theKey).toString();
		} else {
		    path = "";
		}
		
		return path;  

		
	}

        /**
	 * Count messages in project.
         */
        public int countMsgs(Element theProj) {
                // The count adds new MRMessage references to those the server holds under this
                // project's key. handleRescan treats any total above zero as an existing project.
                String classKey = "MRMessage";
                StringBuffer collPath = new StringBuffer(String.valueOf(theProj.getAttribute("collectionPath"))).append("/").
                append(theProj.getAttribute("xmi.uuid"));
                String key = classKey; 
                String path  = collPath.toString();
                if((path != null) && !path.equals("")) {
                    key = new StringBuffer(path).append("/").append(key).toString();
                } else {
                    key = "";
                }
		Vector newMsgMetaphs = _model.getNewDocReferences(classKey);
		Vector existingMsgMetaphs = _model.getOnServerDocReferences(key, classKey);
		return (newMsgMetaphs.size() + existingMsgMetaphs.size());
	}

	protected Element createNewProject(IBaseModel model, Element projCol,
			String importFileName) {
		
		// The label comes from the bare file name with dots replaced, so "orders.dtd" becomes
		// "orders_dtd".
		String fName = (new File(importFileName)).getName();		
		Element newProject = ((DevelopmentModel)model).createEntity(projCol, "MRProject");
		newProject.setAttribute("xmi.label", fName.replace('.', '_'));

		// item(0) is cast and used without a null check, so the created entity must contain an
		// MRProject_level element.
		Element level = (Element)newProject.getElementsByTagName("MRProject_level").item(0);
		level.setAttribute("value", "1");
		
		((BaseModel)model).add(projCol,newProject);
		
		return newProject;
	}	
	
	public void determineMaxLength(){
	    
		// The scanner's attribute, element and type entries are counted, then 10 steps are added
		// for status updates. For example, 3 attributes, 5 elements and 2 types give 20. Each
		// updateStatus or updateLabel call advances the bar by one step.
		int size = 0;
		XMLScanner scnr = executeImporter.getScnr();
		

		Enumeration attEnum = scnr.getAttHashElements().elements();
		while(attEnum.hasMoreElements()) {
			attEnum.nextElement();
			size ++;
		}
		Enumeration msgs = scnr.getHashElements();
		while(msgs.hasMoreElements()) {
			msgs.nextElement();
			size ++;
		}
		Enumeration valids = scnr.getTypeElements();
		while(valids.hasMoreElements()) {
			valids.nextElement();
			size ++;
		}
			
		size +=10;
		_maxLength = size;
	}
	
	/**
		* Determine if scan or update.
		*/
	public boolean doUpdate() {
		// Because this returns true, handleRescan picks UPDATE_MODE whenever it finds messages.
		return true;
	}
	
	public void execute(IBaseModel m,Element el,Frame parent) {

		// These fields are stored first because handleRescan and the dialog both read them.
		executeModel = m;
		_model = (DevelopmentModel)executeModel;
		executeLaunchElement = el;
		executeParent = parent;
		XMLImportDialog xDialog = null;

			// The rescan runs only when the ScannerTest bundle's UpdateTest value equals TRUE,
			// ignoring case.
			if(updateTest()) { // the test resource switch enables the rescan
				handleRescan();
				
			}


		
		// The dialog is modal, so setVisible blocks until it closes. Any Throwable raised while it
		// is shown becomes a ToolsModelException.
		try {
			xDialog = XMLImportDialogFactory();
			_dialog = xDialog;
			_dialog.setModal(true);
			_dialog.setVisible(true);
			
		} catch (Throwable theException) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			theException.printStackTrace(System.out);
			String theMsg = MQAOAugmentorUtil.
					buildDefaultImporterToolsModelException(
						"MRDTDImportAction::execute()");
			throw new ToolsModelException(theMsg);			
		}
		
		// This runs after the dialog closes. executeImporter is non-null only if initializeImport
		// ran while the dialog was open.
		if(_mode == UPDATE_MODE && executeImporter != null) {
			new IMModelRoot(_model,executeImporter.getAddedMsgs()).print();
		}

	}

	/**
		* Collect the messages of the project.
		*/
	public Vector getAddedMsgs() {
        Hashtable _collectionHT = populateCollectionHashtable("MRMessage");
        Vector qltHt = new Vector();
				
				// The values are copied in Hashtable enumeration order, so the order of the
				// returned Vector is unspecified.
				Enumeration keys = _collectionHT.elements();
				while(keys.hasMoreElements()) {
					qltHt.addElement((Object)keys.nextElement());
				}


		return qltHt;
	}
	
	public XMLImportDialog getDialog() {
		
		return _dialog;
	}	
	

		/*
		 * Short-hand routine to access modelElement.
		 * Acts kind of like resolve reference, but
		 * finds the nth element with the given tagname
		 * that occurs within the parent.
		 */
	public Element getElementByTagName(Element parent,String tagName, int n) {
	    // The index n is zero-based. With two matches, n = 2 returns null. A negative n passes the
	    // check, and item() then returns null as DOM requires.
	    if(null ==parent){
			return null;
		}
		NodeList list = parent.getElementsByTagName(tagName);
		if(null == list){
			return null;
		}
		if(list.getLength() -1 < n){
			return null;
		}
		return (Element)list.item(n);
	}

	public int getMaxLength() {
		return _maxLength;
	}
	public int getMinLength() {
		return _minLength;
	}
	
	public Frame getParent() {
	   return executeParent;	   
	}

	public  void handleRescan() {
		int msgCount;
		// A collection launch means specifyProject will create a new project, so there is nothing
		// to rescan and the mode stays SCAN_MODE.
		if(executeLaunchElement.getTagName().equals("MRProjectCollection")){
				return;
			} else {
				msgCount = countMsgs(((DevelopmentModel)executeModel).resolveReference(executeLaunchElement));
			}


					// When messages exist, performUpdate snapshots them into _imInitialRoot before
					// any import changes the project.
					if(msgCount > 0) {
						_mode = doUpdate() ? UPDATE_MODE :ADD_MODE;
						if(_mode == UPDATE_MODE) {
							performUpdate();
						} else if (_mode == ADD_MODE) {
							performAdd();	
						} 
						System.out.println("\nMode = <" + _mode + ">\n");
						return;
					} else {
						_mode = SCAN_MODE;
						return;
					}

	}

	public void importDTD() {
	    // This needs the importer from initializeImport and the project binding from
	    // specifyProject, which process calls first.
	    executeImporter.importDTD();
	}

			/*
		 * 'MRM/<project uuid>' identifies the project this
		 * document belongs to.
		 */
	public boolean inProjectCollectionPath(Element doc) {
		Element tmpProj = _theProj;
		
		if(null ==tmpProj) {
			tmpProj = ((DevelopmentModel)executeModel).resolveReference(executeLaunchElement);
			
		}


		
		// A document matches only when its collectionPath is exactly "MRM/<project uuid>". An
		// empty path returns false.
		String path = doc.getAttribute("collectionPath");
                if((path != null) && !path.equals("")) {
		    return (path.equals(new StringBuffer("MRM").append("/").
		    append(tmpProj.getAttribute("xmi.uuid")).toString()));
                } else {
                    return false;
                }

	}
	
	public void initialize() {
		// This works only after execute has created the dialog.
		initialize(_dialog.getFrame());
	}
	
	public void initialize(Frame top) {
		// determineMaxLength reads the importer's scanner, so this must follow a scan by
		// initializeImport.
		determineMaxLength();
        setMessages(ResourceBundle.getBundle("com.ibm.mqao.mqab.importers.xml.XMLImporterMessages"));
        prepare(ProgressInd.PROGRESS__DESC,ProgressInd.PROGRESS_DISPLAY,top);		
	}
	 
	public Hashtable initializeImport(String openFileName) {

        Hashtable msgHT = null;
				try {
									// A null name, an empty name or the exact text "nullnull"
									// returns null without creating an importer or clearing the
									// project.
									if(openFileName == null) {
			                return msgHT;
	                }
									
									if(openFileName.equals("")) {
                    return msgHT;
                }
				 					if(openFileName.equals("nullnull")) {
                    return msgHT;
                }

 				// The new importer starts with no project; specifyProject binds one during
 				// process.
 				_theProj = null;
 				_openFileName = openFileName;

		            if(openFileName != null) {
		                executeImporter = DTDImportFactory((DevelopmentModel)executeModel,_theProj);
		                executeImporter.setImportAction(this);
		                msgHT = executeImporter.scanDTD(openFileName);
 		            }


	        } catch(ToolsModelException tme) {
	            executeParent.setCursor(Cursor.getDefaultCursor());
	            String theMsg =
	            MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7630");
	            throw new ToolsModelException(theMsg);
	        } catch(Exception e) {
	            executeParent.setCursor(Cursor.getDefaultCursor());
	        }

	    // The cursor is also reset on the normal path, which covers the return after a successful
	    // scan.
	    executeParent.setCursor(Cursor.getDefaultCursor());
	    
	    return msgHT;

	}

	
	
	public void performAdd() {
	
	}
	
	public void performUpdate() {

		_imInitialRoot = new IMModelRoot(_model,getAddedMsgs());
		_imInitialRoot.printAccountant();
	}

	public Hashtable populateCollectionHashtable(String classKey) {
		Element doc = null;
		String key = assembleCollectionHashtableKey(classKey);
		Vector newMetaphs = _model.getNewDocReferences(classKey);
		Vector existingMetaphs = _model.getOnServerDocReferences(key, classKey);
		// Each table is reused across calls, so entries accumulate. For a duplicate label the
		// first document seen is kept, and new documents are added before on-server ones.
		Hashtable msgHt = (Hashtable)_collectionHT.get(classKey);
		if(null == msgHt) {
		    msgHt= new Hashtable();
		    _collectionHT.put(classKey,msgHt); 
		}
		Hashtable msgHashtable = msgHt;

		for(int i=0;i < newMetaphs.size();i++) {
			Element docRef = (Element)newMetaphs.elementAt(i);
			if(ToolsModelUtil.isReference(docRef)) {
				doc = _model.resolveReference(docRef);
			} else {
				doc = docRef;
			}
			
			// Only new documents are filtered by project path here; the on-server list is already
			// scoped by the key.
			if(!inProjectCollectionPath(doc)) {
				continue;
			}
			
			String dlabel = doc.getAttribute("xmi.label");
		
			if(msgHashtable.get(dlabel) == null) {
				msgHashtable.put(dlabel, doc);
				
			}
		}

		for(int i=0;i < existingMetaphs.size();i++) {
			Element docRef = (Element)existingMetaphs.elementAt(i);
                
			if(ToolsModelUtil.isReference(docRef)) {
				doc = _model.resolveReference(docRef);
			} else {
				doc = docRef;
			}
			
			String dlabel = doc.getAttribute("xmi.label");
		
			if(msgHashtable.get(dlabel) == null) {
				msgHashtable.put(dlabel, doc);
				
			}
		}
				
		return msgHashtable;
	} 

	public Hashtable populateInitialCollections() {
		
		// Only these four class keys are filled up front. The "MRMessage" table is created when
		// getAddedMsgs first asks for it.
		populateCollectionHashtable("MRValidValue");
		populateCollectionHashtable("MRContextTag");
		populateCollectionHashtable("MRCompound");
		populateCollectionHashtable("MRElement");
                
		
		return _collectionHT;
	}

	/**
	 * Run the import while reporting progress.
	 */
	public final void process() {
		
	    // Cancellation is checked before any work begins. specifyProject must run before importDTD
	    // and processMessages, because both use the project and the collections it sets. Failures
	    // go to handleException rather than being thrown, and close always runs.
	    try {
	        if(isCancelled()) {
	            throw new ProgressCancel();
	        }
	        
	        
	   		Trace.getTraceObject().logNamedDebugEntry(this, "process()");
	        updateStatus("STARTING");
					
					
					
			specifyProject();

			importDTD();

			reserveModifiedDTD();
								
			setMsgsToBeProcessed(_initialMsgsToBeProcessed);
			processMessages(_initialMsgsToBeProcessed);
									
	        // update progress to max
			setCurrent(getMaxLength());

	        // update progress
	        updateProgress();
			_dialog.getFrame().setCursor(Cursor.getDefaultCursor());
	    } catch (Exception ex) {
	        handleException(ex);
	    
		} catch(OutOfMemoryError err) {
		            
			// Dropping the importer releases the scanned data before the error message is built
			// and reported.
			executeImporter = null;
	        super.xProgressDialog.setOkPressed();
			NLSMessageFactory theFactory = new NLSMessageFactory();
			NLSMessage nlsmessage = 
						theFactory.createNLSMessage("EXCEPTION");
			String nlsMsg = nlsmessage.getNLSMessage("AQM_IMP_XML_7680");

			handleException(new Exception(nlsMsg));
		} catch (Throwable t) { // safety net
			handleException(new Exception(t.toString()));
		} finally {
	        try {
	            close(); 
	        } catch(Exception e) {}
	   		Trace.getTraceObject().logNamedDebugExit(this, "generate()");
	    }
	    	    
	}	
	
	/**
	 * A ToolsModelException becomes AQM_IMP_XML_7610. Any other exception is printed and rethrown,
	 * stopping the loop and leaving the remaining messages unprocessed.
	 */
	public void processMessages(Vector msgs) throws Exception  {
		
		try {
			updateStatus("CREATING_MESSAGES");
			// Messages are handed to the importer one at a time, in Vector order.
			for(int i = 0; i < msgs.size(); i++) {
				XMLType messg = (XMLType)msgs.elementAt(i);
				executeImporter.processMessage(messg);
			}
		} catch(ToolsModelException tme) {
			String theMsg =
			MQAOAugmentorUtil.buildSimpleImporterToolsModelException("AQM_IMP_XML_7610");
			throw new ToolsModelException(theMsg);
		} catch(Exception e) {
			System.out.println(e);
			e.printStackTrace();
			throw e;
		}

	}
	
	public void reserveModifiedDTD() {
		
	}

	/**
		* Indicate a complete status, good or bad
		*/
	protected void setComplete() throws Exception {
		
		// The bar is filled before the completion text is shown.
		setCurrent(getMaxLength());
		setMessage(PROGRESS_COMPLETE);
		GeneralMessage msg = new GeneralMessage(getMessage());
		updateMsgProgress(msg.getMessage());
		updateMsgList(msg,true);
	}
	
	public void setInitialMsgsToBeProcessed(Vector msgs) {
		
		_initialMsgsToBeProcessed = msgs;
	}
	
	public void setMsgsToBeProcessed(Vector msgs) {
		
	}

	/**
		* Tie the dtd currently being processed to proper project collection.
		*/
	public  void specifyProject() {

		// Under the same rule as handleRescan, a collection launch creates a new project named
		// from _openFileName, so initializeImport must have set that name.
		if(executeLaunchElement.getTagName().equals("MRProjectCollection")){
			_theProj = createNewProject(executeModel,executeLaunchElement,_openFileName);
		} else {
			_theProj = ((DevelopmentModel)executeModel).resolveReference(executeLaunchElement);
		}

		executeImporter.specifyProject(_theProj);

		populateInitialCollections();
		
		// The importer receives the same Hashtable object, so entries it adds are visible through
		// _collectionHT.
		executeImporter.setCollectionHT(_collectionHT);
	}
	
	/**
	 * Show the given text as the progress message and advance the progress.
	 */
	public void updateLabel(String key) throws ProgressCancel,Exception {

	    try {
	        // update progress messages
	        String msg = key;
	        // The key is shown as the text itself, with no bundle lookup.
	        updateMsgProgress(msg);

	        // update progress
	        updateProgress();
	        setCurrent(getCurrent() + 1);
	    } catch (MissingResourceException kex) {
	        setMessage("Status error: unknown key <" + kex.getKey() + ">");
	    } catch (NumberFormatException nex) {
	        setMessage(new StringBuffer("Status error: bad value for <").append(key).append("TASK>").toString());
	    }
	}
	
	/**
		* Update the status messages based on the provided key.
		*/
	public void updateStatus(String key) throws ProgressCancel,Exception {

	    try {
	        // update progress messages
	        boolean desc = false;

	        String msg = null;
            // Only "COMPLETE" also updates the progress line and marks the list entry as a
            // description. Every key is looked up in xMessages. A missing key is reported through
            // setMessage instead of being thrown, and the bar is then not advanced.
            if(key.equals("COMPLETE")) {
                desc = true;
                msg  = xMessages.getString(key);
                updateMsgProgress(msg);
            } 
            
						msg  = xMessages.getString(key);
	        updateMsgList(new GeneralMessage(0,msg),desc);

	        // update progress
	        updateProgress();
	        setCurrent(getCurrent() + 1);
	    } catch (MissingResourceException kex) {
	        setMessage("Status error: unknown key <" + kex.getKey() + ">");
	    } catch (NumberFormatException nex) {
	        setMessage(new StringBuffer("Status error: bad value for <").append(key).append("TASK>").toString());
	    }
	}
	public boolean updateTest() {
		// getString throws MissingResourceException if the bundle has no UpdateTest entry.
		return (testResrc.getString("UpdateTest").toUpperCase().equals("TRUE") ? true : false);
	}

    
}
