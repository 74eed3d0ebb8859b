/*
 * Holds the text of both sides of a JNI bridge to a target adapter. The Java class loads the
 * native library in a static block, declares the C entry as a native method and adds a main driver
 * that passes one argument as the message. The C side declares and defines that entry and a helper
 * that throws java.lang.Exception.
 */
package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

/**
 * The Java class and the JNI entry of a target adapter. JavaWrapperWithDriver: <0> class, <1>
 * library, <2> C function, <3> "package." or "", <4> application. JNIDecl: <0> JNI name.
 * JNIFunctionDef: <0> JNI name, <1> C function, which takes the message text.
 */
public class JavaWrapperTemplate extends ListResourceBundle implements GenerateCLanguageAdapterGenConstants {
   /**
    * The JNI entry returns 0 with an Exception pending when the message is null, and 0 when
    * GetStringUTFChars gives NULL; otherwise it calls <1> on the UTF text, releases it and returns
    * 1. In the driver, <3> "com.x." and <0> "Adapter" give the usage text "java com.x.Adapter
    * message".
    */
   static final Object[][] contents = {
      { "JavaWrapperWithDriver",
         "public class <0> {" + LS + LS
         + "   static {" + LS + "      System.loadLibrary(\"<1>\");" + LS + "   }" + LS + LS
         + "   /** Run the adapter on a message */" + LS
         + "   public native int <2>(String message) throws Exception;" + LS + LS
         + "   /** Driver: java <3><0> message */" + LS
         + "   public static void main(String[] args) throws Exception {" + LS
         + "      if (args.length != 1) {" + LS
         + "         System.err.println(\"usage: java <3><0> message\");" + LS
         + "         return;" + LS + "      }" + LS
         + "      System.out.println(\"<4>: \" + new <0>().<2>(args[0]));" + LS
         + "   }" + LS + "}" + LS },
      { "JNIDecl", "JNIEXPORT jint JNICALL <0>(JNIEnv * env, jobject obj, jstring message)" },
      { "JNIFunctionDef",
         "JNIEXPORT jint JNICALL <0>(JNIEnv * env, jobject obj, jstring message) {" + LS + LS
         + "   const char * text = NULL;" + LS + LS
         + "   if (message == NULL) {" + LS
         + "      AQMThrowException(env, \"no message\");" + LS
         + "      return 0;" + LS + "   }" + LS
         + "   text = (*env)->GetStringUTFChars(env, message, NULL);" + LS
         + "   if (text == NULL)" + LS + "      return 0;" + LS
         + "   <1>((char *) text);" + LS
         + "   (*env)->ReleaseStringUTFChars(env, message, text);" + LS
         + "   return 1;" + LS + "}" + LS + LS },
      { "ThrowExceptionDecl", "void AQMThrowException(JNIEnv * env, const char * text)" },
      { "ThrowExceptionDef",
         "void AQMThrowException(JNIEnv * env, const char * text) {" + LS + LS
         + "   jclass cls = (*env)->FindClass(env, \"java/lang/Exception\");" + LS + LS
         + "   if (cls != NULL)" + LS
         + "      (*env)->ThrowNew(env, cls, text);" + LS + "}" + LS }
   };
/**
 * Returns the shared static array itself.
 */
public Object[][] getContents() {
   return contents;
}
}
