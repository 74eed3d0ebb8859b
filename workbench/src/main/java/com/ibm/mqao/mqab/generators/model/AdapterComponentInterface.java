package com.ibm.mqao.mqab.generators.model;

/**
 * What the navigator and the generators ask of every component of a flow.
 */
public interface AdapterComponentInterface {
   public String getName();
   public String getInstanceUuid();
   public String getBodyGeneration() throws Exception;
   public String getInlineGeneration(ComponentConnection term) throws Exception;
   public Terminal[] getInputTerminals();
   public Terminal[] getOutputTerminals();
}
