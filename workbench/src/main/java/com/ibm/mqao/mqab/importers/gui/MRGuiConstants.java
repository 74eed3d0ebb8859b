package com.ibm.mqao.mqab.importers.gui;

/**
 * Constants shared by the import dialogs and the importers.
 */
public interface MRGuiConstants
{
}
