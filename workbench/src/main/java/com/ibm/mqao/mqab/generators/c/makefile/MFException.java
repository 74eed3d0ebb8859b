package com.ibm.mqao.mqab.generators.c.makefile;

/**
 * A makefile could not be built.
 */
public class MFException extends Exception {
public MFException(String message) {
   super(message);
}
}
