package com.ibm.mqao.mqab.generators.model.java;

/**
 * A component of a flow as the Java generator writes it: one class per component type.
 */
public interface JavaAdapterComponentInterface {
   /** Name of the class written for the component type */
   public String getJavaClassName();
   /** The line that opens the class: "public class X extends ... {" */
   public String getJavaClassDeclaration();
}
