package com.ibm.mqao.mqab.appextensions;

/**
 * Thrown when the user cancels a long running task.
 */
public class ProgressCancel extends Exception {
public ProgressCancel() {
   super("Cancelled");
}
}
