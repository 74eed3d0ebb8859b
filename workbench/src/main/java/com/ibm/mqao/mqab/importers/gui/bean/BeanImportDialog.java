package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.mqao.mqab.importers.bean.MRBeanImportAction;
import com.ibm.mqao.mqab.importers.gui.ImportDialog;
import com.ibm.mqao.mqab.importers.gui.ImportPanel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class BeanImportDialog extends ImportDialog {
	private static final String copyright =
	"Licensed Material - Property of Example Vendor \n"
	+ "Example Adapter Builder Version 1.0 - 0000-X00 \n"
	+ "(C) Copyright Example Vendor 2000 - All Rights Reserved. \n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure \n"
	+ "restricted by Schedule Contract with Example Vendor.";

	public static final String MQAO_BEAN_IMPORT_PROPERTIES =
		"com.ibm.mqao.mqab.importers.bean.BeanImport";

	/**
	 * This starts empty rather than null because nextPanel and prevPanel call toUpperCase on it.
	 */
	private String sourceFile = "";
	private String sourceClass = "";
	private Vector searchDirectories = null;

	private Vector selectedMessages = new Vector();

	//The object (action) that built this dialog!
	protected MRBeanImportAction _ImportAction = null;

	protected Hashtable _elements = null;

	protected boolean errors = false;

	protected String message = null;
	/*
	 * Extra output that needs to pass from the Wizard to the dialog.
	 */
	public Hashtable operations;

	/**
	 * Constructor
	 */
	public BeanImportDialog() {
		super();
		initialize();
	}

	/**
	 * Constructor
	 */
	public BeanImportDialog(MRBeanImportAction action) {
		// The action must not be null here. Only this constructor sets the action that
		// initializeImport needs.
		super(action.getParent());
		_ImportAction = action;
		initialize();
	}

	/**
	 * Retrieves objects for import from this Wizard
	 */
	public Enumeration getElements() {
		if (_elements != null) {
			return _elements.elements();
		}
		else {
			return null;
		}
	}

	/**
	 * Returns whether errors were found in the source
	 */
	protected boolean getErrors() {
		return errors;
	}

	/**
	 * Returns the action that built this dialog.
	 */
	public MRBeanImportAction getImportAction() {
		return _ImportAction;
	}

	/**
	 * Retrieves the keys of the stored import elements. The key
	 * needs to contain enough information to identify the elements
	 * for import.
	 * @return A key for enumeration of objects to import
	 */
	public Enumeration getKeys() {
		// This needs setElements to have been called with a non-null table. getElements, by
		// contrast, returns null when none is set.
		return _elements.keys();
	}

	/**
	 * Returns the import element message. As each element is enumerated,
	 * programmer shoud pass back an identifying string for each object
	 * identified as available for import. 
	 * @return A string that describes the element that has been identified
	 * by the Import Wizard as available for import.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Returns the operations passed from the wizard.
	 * @return Hashtable
	 */
	public Hashtable getOperations() {
		return operations;
	}

	/**
	 * Retrieves the source file
	 */
	protected String getSource() {
		// This returns the same field as getSourceFile.
		return sourceFile;
	}

	/**
	 * Retrieves the source class (java class for BeanImportWizard)
	 */
	public String getSourceClass() {
		return sourceClass;
	}

	/**
	 * Retrieves the source file (.jar, or .java)
	 */
	public String getSourceFile() {
		return sourceFile;
	}

	/**
	 * Import the selected objects 
	 * @param messages Selected messages to import
	 */
	protected void importSelected(Enumeration messages, Hashtable operations) {
	}
	/**
	 * Initialize this component.
	 * Uses initialize from ImportDialog
	 */
	protected void initialize() {
		try {
			// The array order fixes panel indices 0 to 3, which nextPanel and prevPanel depend on.
			// Keep the order and those index checks in step.
			setPanels(
				new ImportPanel[] {
				new BeanImportSourcePanel(),
				new BeanJarListPanel(),
				new BeanEnvironmentPanel(),
				new BeanImportElementPanel()});

			super.initialize();
			setName("BeanImportDialog");
			setTitle(
				ResourceBundle
					.getBundle(MQAO_BEAN_IMPORT_PROPERTIES)
					.getString("BeanImportDialog"));
		} catch (Throwable ivjExc) {
			// Any failure here, such as a missing resource bundle or key, goes to handleException,
			// so the constructors do not throw it.
			handleException(ivjExc);
		}
	}
	public Hashtable initializeImport() throws ClassNotFoundException {
		// searchDirectories is passed on unchanged and stays null until setSearchDirectories is
		// called.
		return _ImportAction.initializeImport(getSourceClass(), searchDirectories);

	}
	/**
	 * Go to the next panel in the dialog. Sources that are not .jar files
	 * skip the class selection panel; on the last panel the import is finished.
	 */
	public void nextPanel() {
		// A true result from processNext means the current panel handled Next itself, so the
		// dialog stays where it is.
		if (panels[currPanel].processNext()) {
			return;
		}
		if (getErrors()) {
			//On errors, continue from the class selection panel to the environment panel
			currPanel = 1;
			showNextAsFinished(false);
		}
		if (currPanel == lastPanel) {
			processFinish();
			return;
		}
		/* Panel order for BeanImport:
		 * 0 - Location
		 * 1 - Java class (jar only)
		 * 2 - Environment
		 * 3 - Elements
		 */
		//Non-jar sources skip the class selection panel
		if (currPanel == 0 && !getSource().toUpperCase().endsWith(".JAR")) {
			// Index 1 here means showPanel opens panel 2, which skips the class selection panel.
			currPanel = 1;
		}
		showPanel(currPanel + 1, true);
		if (currPanel == lastPanel) {
			//last panel: show Next as Finish
			showNextAsFinished(true);
		}
	}
	/**
	 * Go to the previous panel in the dialog. 
	 */
	public void prevPanel() {
		//Backup along the panels
		if (currPanel == 0) {
			//if already at first panel, not much we can do here.
			return;
		}
		if (currPanel == lastPanel) {
			showNextAsFinished(false);
		}
		/* Panel order for BeanImport:
		 * 0 - Location
		 * 1 - Java class (jar only)
		 * 2 - Environment
		 * 3 - Elements
		 */
		//Non-jar sources skip the class selection panel
		if (currPanel == 2 && !getSource().toUpperCase().endsWith(".JAR")) {
			currPanel = currPanel - 1;
		}
		showPanel(currPanel - 1, false);
		if (currPanel == 0) {
			//if hit zero (first panel - disable)
			super.setBack(false);
		}
	}
	/**
	 * This method sets the objects for import from this Wizard.  Get call
	 * will then pull information from this store.
	 * @param elements - hashtable with element names as keys
	 */
	public void setElements(Hashtable elements) {
		_elements = elements;
	}

	/**
	 * This method sets the value for the errors
	 * @param hasErrors true - errors found in the source file false - no errors
	 *
	 */
	public void setErrors(boolean hasErrors) {
		errors = hasErrors;
	}

	/**
	 * Set the element information message (for the enumerator).
	 * @see #getMessage()
	 */
	public void setMessage(String messageString) {
		message = messageString;
	}

	/**
	 * Sets the operations passed from the wizard.
	 * @param hashtable
	 */
	public void setOperations(Hashtable hashtable) {
		operations = hashtable;
	}

	/**
	 * This method sets the directories searched when initializing the import
	 */
	protected void setSearchDirectories(Vector directories) {
		searchDirectories = directories;
	}
	/**
	 * This method sets the source class (java class for BeanImportWizard)
	 */
	public void setSourceClass(String file) {
		sourceClass = file;
	}
	/**
	 * This method sets the source file (.jar or .java file)
	 */
	protected void setSourceFile(String file) {
		sourceFile = file;
	}
	
}
