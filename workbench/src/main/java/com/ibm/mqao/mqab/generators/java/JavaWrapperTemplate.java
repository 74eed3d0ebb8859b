package com.ibm.mqao.mqab.generators.java;

import java.util.ListResourceBundle;

/**
 * Template of the Java wrapper of a target adapter (MQAOFormat: <0>, <1> file name, <2> function,
 * <3> package prefix "p." or "", <4> application). The wrapper runs a generated navigator adapter,
 * named at run time, on one input terminal; main() drives it from the command line.
 */
public class JavaWrapperTemplate extends ListResourceBundle implements GenerateJavaLanguageAdapterGenConstants {
   private static final Object[][] contents = {
      { "JavaWrapperWithDriver",
        "/**" + LS
      + " * Wrapper <0> of the target adapter of application <4>." + LS
      + " */" + LS
      + "public class <1> {" + LS + LS
      + "   /**" + LS
      + "    * Run the navigator adapter class adapterClass with data on its input terminal inTerminal" + LS
      + "    * and return its output." + LS
      + "    */" + LS
      + "   public static Object <2>(String adapterClass, String inTerminal, String data) throws Exception {" + LS
      + "      Object adapter = Class.forName(adapterClass).newInstance();" + LS
      + "      Class cls = adapter.getClass();" + LS
      + "      cls.getMethod(\"set\" + inTerminal, new Class[] { String.class }).invoke(adapter, new Object[] { data });" + LS
      + "      cls.getMethod(\"execute\", new Class[0]).invoke(adapter, new Object[0]);" + LS
      + "      return cls.getMethod(\"getOutput\", new Class[0]).invoke(adapter, new Object[0]);" + LS
      + "   }" + LS + LS
      + "   public static void main(String[] args) throws Exception {" + LS
      + "      if (args.length < 3) {" + LS
      + "         System.out.println(\"usage: <3><1> adapterclass interminal data\");" + LS
      + "         return;" + LS
      + "      }" + LS
      + "      System.out.println(<2>(args[0], args[1], args[2]));" + LS
      + "   }" + LS
      + "}" + LS }
   };

protected Object[][] getContents() {
   return contents;
}
}
