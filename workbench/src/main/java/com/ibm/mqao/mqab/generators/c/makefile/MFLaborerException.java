package com.ibm.mqao.mqab.generators.c.makefile;

/**
 * A laborer could not prepare its platform directory.
 */
public class MFLaborerException extends MFException {
public MFLaborerException(String message) {
   super(message);
}
}
