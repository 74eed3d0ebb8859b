/*
 * Gathers a makefile description module by module and hands it to a Laborer chosen by platform and
 * compiler. The call order is newSpec, then the set and add methods on that module, then addSpec
 * to close it; setPlatform and setCompiler precede build. The Laborer walks modules with firstMod,
 * notDone and nextMod and each module's sources with firstSrc, moreSrc and nextSrc; every getCurr
 * method reads the module at xMod and the source at xSrc. Calling a per-module setter while no
 * module is open fails with a NullPointerException.
 */
package com.ibm.mqao.mqab.generators.c.makefile;

import java.util.Vector;

/**
 * Collects the specification of a makefile (one module per spec: a lib or an exe with its
 * sources, headers, libraries and exports) and has the Laborer of the platform and compiler
 * write it. The Laborer reads the modules and sources back through the cursor methods.
 */
public class Contractor {
   /** The module being specified or, while building, the current one */
   protected static class Spec {
      /**
       * An empty entity is rejected by addSpec, so setEntityName is required for each module.
       */
      String type = "lib", entity = "", baseName = "";
      Vector sources = new Vector(), headers = new Vector(), libraries = new Vector(), exports = new Vector(),
             compileOptions = new Vector(), linkOptions = new Vector(), incPaths = new Vector(), libPaths = new Vector();
   }
   /**
    * Closed modules in the order of addSpec; xMod indexes this list.
    */
   protected Vector xSpecs = new Vector();
   /**
    * Null until newSpec and again after addSpec.
    */
   protected Spec xSpec = null;
   /**
    * Includes belong to the whole makefile, not to a module.
    */
   protected Vector xIncludes = new Vector();
   protected String xWrkDir = ".";
   protected String xPlatform = null;
   protected String xCompiler = null;
   /**
    * Taken from the first closed module after each setBaseName; a later module without its own
    * base name leaves it unchanged.
    */
   protected String xMFName = null;
   protected int xMod = 0;
   protected int xSrc = 0;

public Contractor() {
}
// ------------------------------------------------------------------ specification
public void newSpec() {
   xSpec = new Spec();
}
public void addCompileOption(String option) {
   xSpec.compileOptions.addElement(option);
}
public void addExport(String name) {
   xSpec.exports.addElement(name);
}
public void addHeader(String name) {
   xSpec.headers.addElement(name);
}
public void addInclude(String file) {
   xIncludes.addElement(file);
}
public void addLibrary(String name) {
   // Only libraries are kept free of duplicates; the other lists keep repeats.
   if (!xSpec.libraries.contains(name))
      xSpec.libraries.addElement(name);
}
public void addSource(String name) {
   xSpec.sources.addElement(name);
}
/**
 * Close the module being specified.
 */
public void addSpec() throws MFException {
   if (xSpec == null || xSpec.entity.length() == 0 || xSpec.sources.size() == 0)
      throw new MFException("A makefile module needs a name and a source");
   // Base name wins over entity: base "ord" and entity "ordsrc" give the makefile name "ord".
   if (xMFName == null)
      xMFName = xSpec.baseName.length() > 0 ? xSpec.baseName : xSpec.entity;
   xSpecs.addElement(xSpec);
   // Further add or set calls need a new newSpec first.
   xSpec = null;
}
/**
 * Write the makefile with the Laborer of the platform and compiler.
 */
public void build() throws MFException {
   // Concatenating a null gives "null", so the hp and solaris keys match only when no compiler was
   // set.
   String key = xPlatform + ":" + xCompiler;
   Laborer laborer = null;
   if (key.equals("nt:MSVC5"))
      laborer = new NTMSVC5Lbr(this);
   else if (key.equals("nt:MSVC6"))
      laborer = new NTMSVC6Lbr(this);
   else if (key.equals("aix:4.x"))
      laborer = new AIX4xLbr(this);
   else if (key.equals("as400:3.1"))
      laborer = new AS431Lbr(this);
   else if (key.equals("hp:null"))
      laborer = new HPLbr(this);
   else if (key.equals("solaris:null"))
      laborer = new Solaris42Lbr(this);
   else
      throw new MFException("No makefile laborer for <" + key + ">");
   laborer.buildMakefile();
}
public void setBaseName(String name) {
   xSpec.baseName = name;
   // Clearing the name lets the next addSpec take this module's base name.
   xMFName = null;
}
public void setCompiler(String compiler) {
   xCompiler = compiler;
}
public void setEntityName(String name) {
   xSpec.entity = name;
}
public void setPlatform(String platform) {
   xPlatform = platform;
}
public void setType(String type) {
   xSpec.type = type;
}
public void setWrkDir(String dir) {
   xWrkDir = dir;
}
// ------------------------------------------------------------------ read back by the Laborer
private Spec mod() {
   return (Spec) xSpecs.elementAt(xMod);
}
private String src() {
   return (String) mod().sources.elementAt(xSrc);
}
public String getCurrWrkDir() {
   return xWrkDir;
}
public String getMFName() {
   // Before any module is closed, the name falls back to the open module.
   if (xMFName == null && xSpec != null)
      return xSpec.baseName.length() > 0 ? xSpec.baseName : xSpec.entity;
   return xMFName;
}
public Vector getIncludeList() {
   return xIncludes;
}
public Vector getModList() {
   Vector v = new Vector();
   for (int i = 0; i < xSpecs.size(); i++)
      v.addElement(((Spec) xSpecs.elementAt(i)).entity);
   return v;
}
public Vector getTypeList() {
   Vector v = new Vector();
   for (int i = 0; i < xSpecs.size(); i++)
      v.addElement(((Spec) xSpecs.elementAt(i)).type);
   return v;
}
public void firstMod() {
   xMod = 0;
}
public boolean notDone() {
   return xMod < xSpecs.size();
}
public void nextMod() {
   xMod++;
}
public String getCurrType() {
   return mod().type;
}
public String getCurrEnt() {
   return mod().entity;
}
public String getCurrLinkName() {
   return mod().entity;
}
public Vector getCurrLinkOptions() {
   return mod().linkOptions;
}
public Vector getCurrLinkLibs() {
   return mod().libraries;
}
/** The object names: the sources without their extension */
public Vector getCurrLinkObjs() {
   // For example the source "adapter.c" gives the object "adapter".
   Vector v = new Vector();
   for (int i = 0; i < mod().sources.size(); i++)
      v.addElement(stripExtension((String) mod().sources.elementAt(i)));
   return v;
}
public Vector getCurrLibPaths() {
   return mod().libPaths;
}
public Vector getCurrExports() {
   return mod().exports;
}
public void firstSrc() {
   xSrc = 0;
}
public boolean moreSrc() {
   return xSrc < mod().sources.size();
}
public void nextSrc() {
   xSrc++;
}
public String getCurrSource() {
   return stripExtension(src());
}
public String getCurrSrcWExt() {
   return src();
}
public Vector getCurrCompileOptions() {
   return mod().compileOptions;
}
/** A source depends on itself and the module's headers */
public Vector getCurrSrcDeps() {
   // The source keeps its extension and comes first, followed by every header of the module.
   Vector v = new Vector();
   v.addElement(src());
   for (int i = 0; i < mod().headers.size(); i++)
      v.addElement(mod().headers.elementAt(i));
   return v;
}
public Vector getCurrIncPaths() {
   return mod().incPaths;
}
// AS/400: the objects live in the library of the module's base name, the sources in QCSRC
public String getCurrObjLib() {
   // The library name is upper-cased and cut to ten characters: base name "orderadapter1" gives
   // "ORDERADAPT".
   String lib = (mod().baseName.length() > 0 ? mod().baseName : getCurrEnt()).toUpperCase();
   return lib.length() > 10 ? lib.substring(0, 10) : lib;
}
public String getCurrSrcFile() {
   return "QCSRC";
}
public String getCurrCModSrcFileLib() {
   return getCurrObjLib();
}
public String getCurrSrvPgmSrcFileLib() {
   return getCurrObjLib();
}
public String getCurrSrvPgmSrcFile() {
   return "QSRVSRC";
}
public Vector getCurrCModsWLib() {
   Vector v = new Vector();
   Vector objs = getCurrLinkObjs();
   // Each object is qualified by the library, as in "ORDERADAPT/adapter".
   for (int i = 0; i < objs.size(); i++)
      v.addElement(getCurrObjLib() + "/" + objs.elementAt(i));
   return v;
}
public Vector getCurrLinkBNDDIRs() {
   return getCurrLinkLibs();
}
private static String stripExtension(String name) {
   // Only the last dot counts and a dot at the start is ignored: "a.b.c" gives "a.b", ".profile"
   // stays whole.
   int dot = name.lastIndexOf('.');
   return dot > 0 ? name.substring(0, dot) : name;
}
}
