package com.ibm.mqao.mqab.common;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;

/**
 * File chooser that allows multiple selection of both files and directories, with the accept-all
 * filter active.
 */
public class MQABFileChooser extends javax.swing.JFileChooser {

    private JButton openButton, cancelButton;

    public MQABFileChooser() {
        super();
        this.setMultiSelectionEnabled(true);
        this.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // Both constructors apply the same three settings; keep them in step.
        this.setFileFilter(this.getAcceptAllFileFilter());
    }

    public MQABFileChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
        this.setMultiSelectionEnabled(true);
        this.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        this.setFileFilter(this.getAcceptAllFileFilter());
    }

    /**
     * Takes the selection from the chooser's list view instead of the superclass state; the result
     * has one slot per selected value.
     */
    public File[] getSelectedFiles() {
        // read the selection straight from the chooser's file list
        final int DIR_LIST_COMPONENT_NUMBER = 3;
        final int DIR_LIST_SUBCOMPONENT_NUMBER = 0;
        // search for the JList
        Container container = (Container) this.getComponent(DIR_LIST_COMPONENT_NUMBER);
        JList jlist = null;
        while (container != null) {
            Container tmpContainer = (Container) container.getComponent(DIR_LIST_SUBCOMPONENT_NUMBER);
            if (tmpContainer instanceof JList) {
                jlist = (JList) tmpContainer;
                break;
            } else {
                container = tmpContainer;
            }
        }
        Object[] objList = jlist.getSelectedValues();
        File[] selectedFiles = new File[objList.length];
        // A selected value that is not a File leaves its slot null.
        for (int i = 0; i < objList.length; i++) {
            if(objList[i] instanceof File) {
                selectedFiles[i] = (File) objList[i];
            }
        }
        return selectedFiles;
    }

    /**
     * Depth-first search of the component tree, matching button text "Open" and "Cancel" ignoring
     * case.
     */
    private void obtainButtons(Container c) {
        Component[] components = c.getComponents();
        // Stops scanning once both fields are set; the fields stay cached for later calls.
        for (int i=0; (openButton==null || cancelButton==null) && i<components.length; i++) {
            if (components[i] instanceof JButton) {
                JButton b = (JButton) components[i];
                if ("Open".equalsIgnoreCase(b.getText())) {
                    openButton = b;
                } else if ("Cancel".equalsIgnoreCase(b.getText())) {
                    cancelButton = b;
                }
            } else if (components[i] instanceof Container) {
                obtainButtons((Container)components[i]);
            }
        }
    }

    /**
     * Toggles the buttons found by text instead of calling the superclass; the search runs only
     * while both fields are still null.
     */
    public void setControlButtonsAreShown(final boolean bIsShown) {
        // show or hide buttons
        if (bIsShown) {
            boolean bStatus = true;

            if (bStatus) {
                // find the buttons
                if (openButton==null && cancelButton==null) {
                    obtainButtons((Container)this);
                }

                // make them visible
                openButton.setVisible(true);
                cancelButton.setVisible(true);
            }
        } else {
            if (openButton==null && cancelButton==null) {
                obtainButtons((Container)this);
            }

            // hide them
            openButton.setVisible(false);
            cancelButton.setVisible(false);
        }
    }
}
