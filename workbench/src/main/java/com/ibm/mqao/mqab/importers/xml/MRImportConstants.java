package com.ibm.mqao.mqab.importers.xml;

/**
 * Constants shared by the DTD importers.
 */
public interface MRImportConstants
{
}
