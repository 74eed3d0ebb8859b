package com.ibm.mqao.mqab.generators;

/**
 * Constants shared by every adapter generator.
 */
public interface GenerateAdapterGenConstants {
  /** Line separator written into all generated files */
  public static final String LS = System.getProperty("line.separator");
}
