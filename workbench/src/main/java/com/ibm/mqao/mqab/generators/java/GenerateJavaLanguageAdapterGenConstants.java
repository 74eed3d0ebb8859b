package com.ibm.mqao.mqab.generators.java;

import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;

/**
 * Constants of the Java generator. LS is inherited, not declared again, so that classes that
 * also reach GenerateAdapterGenConstants through their superclass see a single LS.
 */
public interface GenerateJavaLanguageAdapterGenConstants extends GenerateAdapterGenConstants {
}
