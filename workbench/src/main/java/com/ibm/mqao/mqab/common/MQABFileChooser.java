/*
 * Sets the Swing file chooser up for multiple selection of files and directories under the
 * accept-all filter. It reads the selection straight from the first list in its own component
 * tree, and it shows or hides the approve and cancel buttons after finding them by their text.
 * Both lookups walk the child components depth-first. The buttons are cached in fields once found,
 * and later show or hide calls reuse them.
 */
package com.ibm.mqao.mqab.common;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.UIManager;

public class MQABFileChooser extends javax.swing.JFileChooser {

    /**
     * Both stay null until obtainButtons meets a button whose text matches, and once set they are
     * kept for every later call.
     */
    private JButton openButton, cancelButton;

    public MQABFileChooser() {
        super();
        this.setMultiSelectionEnabled(true);
        this.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Both constructors apply the same setup, so the chooser starts with every file and
        // directory listed whichever one is used.
        this.setFileFilter(this.getAcceptAllFileFilter());
    }

    public MQABFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
        this.setMultiSelectionEnabled(true);
        this.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        this.setFileFilter(this.getAcceptAllFileFilter());
    }

    public File[] getSelectedFiles() {
        // read the selection straight from the chooser's file list
        // search for the JList
        JList jlist = findList(this);
        if (jlist == null) {
            // With no list in the tree, the chooser's own stored selection is returned instead.
            return super.getSelectedFiles();
        }
        Object[] objList = jlist.getSelectedValues();
        // There is one slot per selected list entry, and an entry that is not a File leaves its
        // slot null.
        File[] selectedFiles = new File[objList.length];
        for (int i = 0; i < objList.length; i++) {
            if(objList[i] instanceof File) {
                selectedFiles[i] = (File) objList[i];
            }
        }
        return selectedFiles;
    }

    private JList findList(Container c) {
        Component[] components = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            // The first JList met depth-first wins, so among several lists the one under the
            // earliest child is returned.
            if (components[i] instanceof JList) {
                return (JList) components[i];
            } else if (components[i] instanceof Container) {
                JList found = findList((Container) components[i]);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search of the component tree, matching the approve and cancel button text ignoring
     * case.
     */
    private void obtainButtons(Container c) {
        Component[] components = c.getComponents();
        // The loop ends once both fields are set, and outer recursive calls test the same fields,
        // so the whole search stops there.
        for (int i=0; (openButton==null || cancelButton==null) && i<components.length; i++) {
            if (components[i] instanceof JButton) {
                JButton b = (JButton) components[i];
                // The approve text comes from the chooser's UI and the cancel text from the
                // look-and-feel defaults for the current locale, so matching follows the installed
                // language.
                String approveText = getUI().getApproveButtonText(this);
                String cancelText = UIManager.getString("FileChooser.cancelButtonText", getLocale());
                if (b.getText() != null && b.getText().equalsIgnoreCase(approveText)) {
                    openButton = b;
                } else if (b.getText() != null && b.getText().equalsIgnoreCase(cancelText)) {
                    cancelButton = b;
                }
            } else if (components[i] instanceof Container) {
                obtainButtons((Container)components[i]);
            }
        }
    }

    /**
     * Toggles the buttons found by text instead of calling the superclass; the search runs only
     * while either field is still null.
     */
    public void setControlButtonsAreShown(final boolean bIsShown) {
        // show or hide buttons
        if (bIsShown) {
            // find the buttons
            if (openButton==null || cancelButton==null) {
                obtainButtons(this);
            }

            // make them visible
            openButton.setVisible(true);
            cancelButton.setVisible(true);
        } else {
            if (openButton==null || cancelButton==null) {
                obtainButtons(this);
            }

            // hide them
            openButton.setVisible(false);
            cancelButton.setVisible(false);
        }
    }
}
