/*
 * Keeps an ordered list of search paths (JAR files and directories) in listModel, shown by a JList
 * and edited with Add, Remove, Move Up and Move Down buttons whose events actionPerformed routes
 * through the connEtoC helpers. When the panel is entered, forwardMove shows any error pending on
 * the shared xParent object, derives a search entry from the selected source path, and stores the
 * operations of the source class's transaction category on xParent. When the panel is left,
 * processNext hands the list to xParent as search directories and runs initializeImport, showing a
 * class-not-found message in the result label. Controls are built lazily by their getters; only
 * the no-argument constructor lays them out and wires the listeners.
 */
package com.ibm.mqao.mqab.importers.gui.bean;

import com.ibm.mqao.mqab.importers.bean.BeanLoader;
import com.ibm.mqao.mqab.importers.bean.MRBeanImportAction;
import com.ibm.mqao.mqab.importers.gui.ImportDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;

import org.w3c.dom.Element;

/**
 * Acts as its own ActionListener, so one actionPerformed receives the events of all four buttons.
 */
public class BeanEnvironmentPanel extends BeanImportPanel implements
        ActionListener {
        
    private static final String copyright =

    "Licensed Material - Property of Northwind \n" +
            "Northwind MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
            "(C) Copyright Northwind Corp. 2000 - All Rights Reserved. \n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
            "restricted by GSA ADP Schedule Contract with Northwind Corp.";

    /**
     * Each ivj field stays null until its getter first runs; code should go through the getters
     * rather than read these fields directly.
     */
    private JButton ivjAddButton = null;
    private JFileChooser ivjFileChooser = null;
    private JLabel ivjIncludeLabel = null;
    private JButton ivjMoveDownButton = null;
    private JButton ivjMoveUpButton = null;
    private JButton ivjRemoveButton = null;
    /**
     * Loaded once when the class initializes; every button and label text, and the panel name, is
     * looked up here by key.
     */
    private static ResourceBundle resXMLImport = ResourceBundle.getBundle("com.ibm.mqao.mqab.importers.bean.BeanImport");
    /** A list model of name strings. */
    private DefaultListModel listModel = new DefaultListModel();
    /**
     * Built by getIncludeList over listModel, so the model is the single store of the path
     * strings.
     */
    private JList ivjIncludeList = null;
    private JLabel ivjResultLabel = null;

    /** Creates and lays out the panel. */
    public BeanEnvironmentPanel() {
        super();
        // Only this constructor calls initialize, so only panels made this way have their controls
        // laid out and their buttons wired to this listener.
        initialize();
    }

    /**
     * Creates the panel without laying it out.
     * 
     * @param layout java.awt.LayoutManager
     */
    public BeanEnvironmentPanel(LayoutManager layout) {
        // Leaves the panel empty: no controls are added and no listeners are registered.
        super(layout);
    }

    /**
     * Creates the panel without laying it out.
     * 
     * @param layout java.awt.LayoutManager
     * @param isDoubleBuffered boolean
     */
    public BeanEnvironmentPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * Creates the panel without laying it out.
     * 
     * @param isDoubleBuffered boolean
     */
    public BeanEnvironmentPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * actionPerformed method.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Sources are matched by reference against the lazily created buttons; each if is checked
        // separately, but one event source can match at most one button.
        if (evt.getSource() == getAddButton())
            connEtoC1(evt);
        if (evt.getSource() == getRemoveButton())
            connEtoC2(evt);
        if (evt.getSource() == getMoveUpButton())
            connEtoC3(evt);
        if (evt.getSource() == getMoveDownButton())
            connEtoC4(evt);

        return;
    }

    /**
     * The "add" method to fill the search path list
     */
    public void addDirectory() {
        // The chooser allows several files and directories at once; any answer other than
        // approval, such as cancel, leaves the list unchanged.
        int returnVal = getFileChooser().showDialog(this,"Select");
        
        if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            File[] selections = getFileChooser().getSelectedFiles();
            for ( int i=0; i < selections.length; i++ ) {
                // Duplicates are found by exact string equality of absolute paths, so two
                // spellings of the same folder that differ in case or separators are both kept.
                if ( selections[i] != null &&
                        !listModel.contains(selections[i]
                            .getAbsolutePath())) {
                    listModel.addElement(selections[i].getAbsolutePath());
                }
            }
        }  // end if       
    }

    private void addToList(File[] selections) {

    }

    /**
     * connEtoC1: (AddButton.action.actionPerformed(java.awt.event.ActionEvent) ->
     * BeanEnvironmentPanel.addDirectory()V)
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // Any Throwable from the action goes to handleException, whose body is empty, so a failure
        // leaves no trace; the other three connEtoC helpers behave the same way.
        try {
            this.addDirectory();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2: (RemoveButton.action.actionPerformed(java.awt.event.ActionEvent) ->
     * BeanEnvironmentPanel.removeDirectory()V)
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.removeDirectory();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC3: (MoveUpButton.action.actionPerformed(java.awt.event.ActionEvent) ->
     * BeanEnvironmentPanel.moveUp()V)
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        try {
            this.moveUp();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC4: (MoveDownButton.action.actionPerformed(java.awt.event.ActionEvent) ->
     * BeanEnvironmentPanel.moveDown()V)
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1) {
        try {
            this.moveDown();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Adds the folder of the selected source to the search path and loads
     * the operations of its transaction category.
     */
    protected void forwardMove(ImportDialog importer) {
        // The superclass step runs first, before the error state of xParent is read.
        super.forwardMove(importer);
        // An error left on xParent by an earlier step is shown once in the result label and then
        // cleared, so it does not reappear on the next visit.
        if (!xParent.getErrors()) {
            getResultLabel().setText("");
            getResultLabel().setIcon(null);
        } else {
            getResultLabel().setText(xParent.getMessage());
            getResultLabel().setIcon(new ImageIcon(BeanEnvironmentPanel.class.getResource("/images/error.gif")));
            xParent.setErrors(false);
        }
        String fQPStr = null;
        String pathInCaps = null;
        BeanLoader beanLoader = null;

        fQPStr = xParent.getSource();
        // The upper-case copy is used only for the extension test, so ".jar", ".Jar" and ".JAR"
        // are all accepted.
        pathInCaps = fQPStr.toUpperCase();

        //  find the directory of the selection, add to search path
        if (pathInCaps.endsWith(".JAR")) {
            // A JAR is itself the search entry, added whole as the full path.
            String aDir = fQPStr;
            if (!listModel.contains(aDir))
                listModel.addElement(aDir);
        } else { // not a .JAR
            String theRoot = null;
            String searchDir = null; 
            beanLoader = new BeanLoader();
            // Unlike the JAR test this comparison is case-sensitive, so "Foo.CLASS" takes the
            // class-name branch below.
            if ( fQPStr.endsWith(".class")) {
                // The returned root, when not null, is used below as a dotted class name that must
                // appear, as a path, inside fQPStr.
                theRoot = beanLoader.getRootFor(fQPStr);
            } else {
                //  not a class file: the source is taken as the class name
                xParent.setSourceClass(fQPStr);
            }
            // theRoot stays null when the source was taken as a class name, so in that case no
            // directory is added to the list.
            if ( theRoot != null ) {            
                //  we have a root to locate the folder
                xParent.setSourceClass( theRoot );
                // A dot after the first character means the class has a package, whose folders
                // must be stripped to reach the search directory.
                if ( theRoot.lastIndexOf( "." ) > 0 ) {
                //select the top most folder of the bean package!
                int beginIx = 
                fQPStr.replace('\\','/').toLowerCase().lastIndexOf(theRoot.replace('.','/').toLowerCase());
                    // The package path is searched with either separator and without regard to
                    // case. Example:
                    // "C:\beans\pkg\Foo.class" with root "pkg.Foo" finds "pkg\foo" at index 9, and
                    // the search directory becomes "C:\beans", without the separator before the
                    // package.
                    if ( beginIx > 0 ) { // root of package found
                        // Subtracting one drops the separator just before the package folders.
                        searchDir = fQPStr.substring( 0, beginIx - 1 );
                    } else {
                    // the package path is not part of the selected file's path
                     ClassNotFoundException cnf = new ClassNotFoundException(theRoot);
                     // The missing class is reported through the parent and the result label, and
                     // the return skips the category lookup below.
                     xParent.setErrors(true);
                     xParent.setMessage(cnf.getMessage());
                     getResultLabel().setText(xParent.getMessage());
                     getResultLabel().setIcon(new ImageIcon(BeanEnvironmentPanel.class.getResource("/images/error.gif")));
                       return;
                    }
                } else {   // simple default package
                    // For a class in the default package, the class name is located without
                    // regard to case. The text before it, minus one separator, is the directory:
                    // "C:\beans\Foo.class" with root "Foo" gives "C:\beans".
                    int beginIx = fQPStr.toLowerCase().lastIndexOf( theRoot.toLowerCase() );
                    searchDir = fQPStr.substring( 0, beginIx - 1);
                }
                // The derived directory is added only once, however often the panel is entered.
                if ( !listModel.contains( searchDir ) ) {
                    listModel.addElement( searchDir );
                }
            }
        }
        // Runs for every branch that did not return early, using whatever source class was set on
        // xParent above.
        MRBeanImportAction iAction = xParent.getImportAction();
        Element theCat = iAction.getTransactionCategory(xParent.getSourceClass());
        // No category means no operations are stored on xParent; when one exists, getAvailableMsg
        // is consulted first.
        if ( theCat != null ) {
            String availErrMsg = iAction.getAvailableMsg( theCat );
            // A non-null message is treated as an error: it is shown and the return leaves the
            // operations of xParent unset.
            if ( availErrMsg != null ) {
                xParent.setErrors(true);
                xParent.setMessage(availErrMsg);
                getResultLabel().setText(xParent.getMessage());
                getResultLabel().setIcon(new ImageIcon(BeanEnvironmentPanel.class.getResource("/images/error.gif")));
                return;
            }
            // The operations are collected from the category under the "MRTransaction" key and
            // handed to xParent in one table.
            Hashtable ht = iAction.populateOperationHashtable(theCat,"MRTransaction");
            xParent.setOperations(ht);
        }
    }

    /**
     * Get the AddButton property value
     * 
     * @return JButton
     */
    private JButton getAddButton() {
        // If building the button throws, the exception is discarded and the partly built or null
        // button is returned; the other getters share this pattern.
        if (ivjAddButton == null) {
            try {
                ivjAddButton = new JButton();
                ivjAddButton.setName("AddButton");
                ivjAddButton.setText(
                resXMLImport.getString("Add..."));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAddButton;
    }

    /**
     * Get the fileChooser property value
     * 
     * @return JFileChooser
     */
    private JFileChooser getFileChooser() {
        if (ivjFileChooser == null) {
            // The chooser opens at "C:/" and is stored through setFileChooser before the lines
            // below configure it.
            setFileChooser(new JFileChooser("C:/"));
            // This sets the component name, which is not the title shown on the dialog;
            // addDirectory passes "Select" as the approve text instead.
            ivjFileChooser.setName("Choose a JAR file or directory");
            ivjFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            ivjFileChooser.setMultiSelectionEnabled(true);
            // The JAR filter is added as one more choice; the chooser's default accept-all filter
            // stays available.
            ivjFileChooser.addChoosableFileFilter(new com.ibm.mqao.mqab.importers.bean.JarFileFilter());
        }
        return ivjFileChooser;
    }

    /**
     * Get the IncludeLabel property value.
     * 
     * @return JLabel
     */
    private JLabel getIncludeLabel() {
        if (ivjIncludeLabel == null) {
            try {
                ivjIncludeLabel = new JLabel();
                ivjIncludeLabel.setName("IncludeLabel");
                ivjIncludeLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
                ivjIncludeLabel.setText(
                resXMLImport.getString("IncludeLabel"));
                ivjIncludeLabel.setForeground(java.awt.SystemColor.textText);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjIncludeLabel;
    }

    /**
     * Get the IncludeList property value.
     * 
     * @return JList The JList control containing the file includes
     */
    private JList getIncludeList() {
        if (ivjIncludeList == null) {
            try {
                ivjIncludeList = new JList();
                ivjIncludeList.setName("IncludeList");
                // The list view is bound to listModel, so every add, set or remove on the model is
                // shown without further calls.
                ivjIncludeList = new JList(listModel);
                ivjIncludeList.setName("IncludeList");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjIncludeList;
    }

    /**
     * Get the MoveDownButton property value
     * 
     * @return JButton
     */
    private JButton getMoveDownButton() {
        if (ivjMoveDownButton == null) {
            try {
                ivjMoveDownButton = new JButton();
                ivjMoveDownButton.setName("MoveDownButton");
                ivjMoveDownButton.setText(
                resXMLImport.getString("MoveDownButton"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMoveDownButton;
    }

    /**
     * Get the MoveUpButton property value
     * 
     * @return JButton
     */
    private JButton getMoveUpButton() {
        if (ivjMoveUpButton == null) {
            try {
                ivjMoveUpButton = new JButton();
                ivjMoveUpButton.setName("MoveUpButton");
                ivjMoveUpButton.setText(
                resXMLImport.getString("MoveUpButton"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMoveUpButton;
    }

    /**
     * Get the name for this panel.
     * 
     * @return java.lang.String
     */
    public String getName() {
        // Overrides the component name with bundle text, so the name given by setName in
        // initialize is never returned by this method.
        return resXMLImport.getString("SearchName");
    }

    /**
     * Get the RemoveButton property value
     * 
     * @return JButton
     */
    private JButton getRemoveButton() {
        if (ivjRemoveButton == null) {
            try {
                ivjRemoveButton = new JButton();
                ivjRemoveButton.setName("RemoveButton");
                ivjRemoveButton.setText(
                resXMLImport.getString("Remove"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRemoveButton;
    }

    /**
     * Get the Result Label property value.
     * 
     * @return JLabel
     */
    private JLabel getResultLabel() {
        if (ivjResultLabel == null) {
            try {
                ivjResultLabel = new JLabel();
                ivjResultLabel.setName("ResultLabel");
                ivjResultLabel.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
                ivjResultLabel.setText("");
                ivjResultLabel.setForeground(java.awt.SystemColor.textText);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjResultLabel;
    }

    /**
     * Exceptions are ignored.
     */
    private void handleException(java.lang.Throwable e) {
    }

    /**
     * initConnections
     * 
     * @exception java.lang.Exception
     */
    private void initConnections() throws java.lang.Exception {
        // Must run after the buttons exist; it is called last in initialize, after every control
        // has been added.
        getAddButton().addActionListener(this);
        getRemoveButton().addActionListener(this);
        getMoveUpButton().addActionListener(this);
        getMoveDownButton().addActionListener(this);
    }

    /**
     * initialize
     */
    private void initialize() {
        try {
            setName("BeanIncludePanel");
            // GridBag layout: column 0 holds the include label in row 0, the result label in row 1
            // and the list across rows 2 to 7; column 1 holds the four buttons in rows 2 to 5.
            setLayout(new GridBagLayout());
            setSize(590, 405);

            GridBagConstraints constraintsResultLabel = new GridBagConstraints();
            constraintsResultLabel.gridx = 0;
            constraintsResultLabel.gridy = 1;
            constraintsResultLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsResultLabel.insets = new Insets(4, 4, 4, 4);
            add(getResultLabel(), constraintsResultLabel);

            GridBagConstraints constraintsIncludeLabel = new GridBagConstraints();
            constraintsIncludeLabel.gridx = 0;
            constraintsIncludeLabel.gridy = 0;
            constraintsIncludeLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsIncludeLabel.insets = new Insets(4, 4, 4, 4);
            add(getIncludeLabel(), constraintsIncludeLabel);

            GridBagConstraints constraintsIncludeList = new GridBagConstraints();
            constraintsIncludeList.gridx = 0;
            constraintsIncludeList.gridy = 2;
            constraintsIncludeList.gridheight = 6;
            constraintsIncludeList.fill = GridBagConstraints.BOTH;
            constraintsIncludeList.weightx = 1.0;
            constraintsIncludeList.weighty = 1.0;
            constraintsIncludeList.insets = new Insets(4, 4, 4, 4);
            add(getIncludeList(), constraintsIncludeList);

            GridBagConstraints constraintsAddButton = new GridBagConstraints();
            constraintsAddButton.gridx = 1;
            constraintsAddButton.gridy = 2;
            constraintsAddButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsAddButton.anchor = GridBagConstraints.WEST;
            constraintsAddButton.insets = new Insets(4, 4, 4, 4);
            add(getAddButton(), constraintsAddButton);

            GridBagConstraints constraintsRemoveButton = new GridBagConstraints();
            constraintsRemoveButton.gridx = 1;
            constraintsRemoveButton.gridy = 3;
            constraintsRemoveButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsRemoveButton.anchor = GridBagConstraints.WEST;
            constraintsRemoveButton.insets = new Insets(4, 4, 4, 4);
            add(getRemoveButton(), constraintsRemoveButton);

            GridBagConstraints constraintsMoveUpButton = new GridBagConstraints();
            constraintsMoveUpButton.gridx = 1;
            constraintsMoveUpButton.gridy = 4;
            constraintsMoveUpButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsMoveUpButton.anchor = GridBagConstraints.WEST;
            constraintsMoveUpButton.insets = new Insets(4, 4, 4, 4);
            add(getMoveUpButton(), constraintsMoveUpButton);

            GridBagConstraints constraintsMoveDownButton = new GridBagConstraints();
            constraintsMoveDownButton.gridx = 1;
            constraintsMoveDownButton.gridy = 5;
            constraintsMoveDownButton.fill = GridBagConstraints.HORIZONTAL;
            constraintsMoveDownButton.anchor = GridBagConstraints.NORTHWEST;
            // Giving only this button vertical weight lets it absorb the spare height, so the
            // button column stays packed at the top.
            constraintsMoveDownButton.weighty = 1.0;
            constraintsMoveDownButton.insets = new Insets(4, 4, 4, 4);
            add(getMoveDownButton(), constraintsMoveDownButton);
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Check to see if the panel is in a valid state.
     * 
     * @return boolean
     */
    public boolean isComplete() {
        // No field is checked; the panel always reports itself complete.
        return true;
    }

    /**
     * Move an item down in the list display.
     */
    public void moveDown() {
        // JList returns selected indices in ascending order, which the loop below relies on.
        int[] selInd = getIncludeList().getSelectedIndices();
        int length = selInd.length;
        
        // When the last selected row is already at the bottom nothing moves, so a selected block
        // never splits or wraps.
        if (length == 0 || selInd[length - 1] == listModel.size() - 1)
            return;
                
        // Swapping from the bottom up moves each row into a slot the previous swap already
        // cleared. Example: size 4 with [1, 2] selected swaps rows 2 and 3, then rows 1 and 2; the
        // old row 3 ends at 1 and the selection becomes [2, 3].
        for (int i = length - 1; i >= 0; i--) {
            Object o = listModel.elementAt(selInd[i]);
            listModel.set(selInd[i], listModel
            .elementAt(selInd[i] + 1));
            listModel.set(selInd[i] + 1, o);
            selInd[i]++;
        }
            // Reselecting the shifted indices keeps the same items highlighted, so repeated
            // presses keep moving them.
            getIncludeList().setSelectedIndices(selInd);
    }

    /**
     * Move an item up in the list display.
     */
    public void moveUp() {
            int[] selInd = getIncludeList().getSelectedIndices();
            int length = selInd.length;
             // When the first selected row is already at the top nothing moves, which keeps the
             // block intact.
             if (length == 0 || selInd[0] == 0)
                    return;

            // Ascending order mirrors moveDown: with [1, 2] selected, rows 0 and 1 swap, then rows
            // 1 and 2, leaving the selection at [0, 1].
            for (int i = 0; i < length; i++) {
                Object o = listModel.elementAt(selInd[i]);
                listModel.set(selInd[i], listModel
                .elementAt(selInd[i] - 1));
                listModel.set(selInd[i] - 1, o);
                selInd[i]--;
            }
            getIncludeList().setSelectedIndices(selInd);
    }

    /**
     * processNext Returns true if the import could not be initialized
     * because a class was not found.
     */
    public boolean processNext() {
        // Returns true only for a ClassNotFoundException from initializeImport; every other
        // outcome returns false.
        boolean errState = false;
        getResultLabel().setText("");
        getResultLabel().setIcon(null);
        
        //  disregard the result from last pass
        xParent.setErrors(false);
        
        // The model's elements are copied into a new Vector, so later edits to the list do not
        // change what was handed to xParent.
        Vector v = new Vector();
        Enumeration en = listModel.elements();
        while (en.hasMoreElements()) {
            v.addElement( en.nextElement() );
        }
        xParent.setSearchDirectories(v);
        Hashtable finalSet = null;
        try {
            // setElements runs only when initializeImport returns normally; on either exception
            // the element table of xParent is left as it was.
            finalSet = xParent.initializeImport();
            xParent.setElements(finalSet);
        } catch (ClassNotFoundException cnf) {
                    // The exception message, which for a ClassNotFoundException is typically the
                    // class name, is shown in the result label.
                    getResultLabel().setText(cnf.getMessage());
                    getResultLabel().setIcon(new ImageIcon(BeanEnvironmentPanel.class.getResource("/images/error.gif")));
                    errState = true;
        } 
        catch (Throwable t) {
            // Any other failure is wrapped as an Exception built from its toString, passed to the
            // import action, and the parent is disposed, while errState stays false.
            xParent.getImportAction().handleException(new Exception(t.toString()));
            xParent.dispose();                 
        }      
        return errState;
    }

    /**
     * The 'Remove' method to remove a directory from the list of names when 'Remove'
     * button is pressed.
     */
    public void removeDirectory() {
        // Nothing is removed when no row is selected, since last is then -1.
        int[] selInd = getIncludeList().getSelectedIndices();
        int last = selInd.length - 1;
        if (last < 0) {
            return;
        }
        // Removing from the highest index down keeps the lower indices valid. Example: with [1, 3]
        // selected, row 3 goes first and row 1 is still row 1; ascending order would shift the old
        // row 3 to index 2.
        for (int i = last; i >= 0; i--) {
            listModel.removeElementAt(selInd[i]);
        }
    }

    /**
     * Set the fileChooser property value.
     * 
     * @param newfileChooser JFileChooser
     */
    private void setFileChooser(JFileChooser newfileChooser) {
        // Assigns only when the chooser differs from the stored one; getFileChooser relies on this
        // to fill the field before configuring it.
        if (ivjFileChooser != newfileChooser) {
            try {
                ivjFileChooser = newfileChooser;
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        };
    }
}
