/*
 * Writes a workspace and the development repository files it refers to into one zip archive,
 * reporting progress through the ProgressInd base class. initialize must run first: it opens the
 * archive, computes the repository root path and prepares the progress display. process then adds
 * the workspace file, every flow reachable from the model's collections, and every message project
 * collected along the way, and closes the archive on every path. A shared Hashtable of flow hrefs
 * keeps a flow from being written twice, and msgSetList gathers message projects before
 * resolveProjects writes them. Archive entry names are file paths with the repository root prefix
 * cut off.
 */
package com.ibm.mqao.mqab.appextensions;

import com.ibm.ivm.tools.app.ToolkitApplication;
import com.ibm.ivm.tools.model.BaseModel;
import com.ibm.ivm.tools.model.ElementVector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Exports all development flows and project information of a workspace
 * into a zip file.
 */

class ExportToZip extends ProgressInd
{

  /**
   * Workspace model that supplies the collection and reference elements and resolves references to
   * their target elements.
   */
  private BaseModel exp = null;
  private File wksFile = null;
  private FileOutputStream file = null;
  private ZipOutputStream zip = null;
  /**
   * Holds a failure from opening the archive until process rethrows it, because initialize reports
   * no error itself.
   */
  private IOException openError = null;
  /**
   * Absolute repository root ending in a separator. Every path passed to resolveFile must start
   * with it, since its length is cut off to form entry names.
   */
  private String relPath = null;
  /**
   * Message project references keyed by their href. Keying by href lets each project be written
   * once in resolveProjects, however many messages point to it.
   */
  private Hashtable msgSetList = new Hashtable();
  protected static ExportToZip xInstance = null;
  private static String EXPORT_MESSAGE_BUNDLE = "com.ibm.mqao.mqab.ExportMessages";

  /**
   * Constructor.
   */
  public ExportToZip() {

  }

  public void addFileToZip(File toAdd, String address, String comment)
    throws FileNotFoundException, Exception, ProgressCancel {
    // Cancellation is checked and the progress count advanced before any work, so a cancel stops
    // the export at the next file or folder.
    byte[] buf = new byte[1024];

    if (isCancelled()) throw new ProgressCancel();
    setCurrent(getCurrent()+1);
    updateProgress();
    String filename = toAdd.getPath();
    if (toAdd.isDirectory()) {
      // A directory makes no entry of its own. Its children are added through resolveFile, which
      // raises the task length by the number of children. The comment is not passed down to them.
      updateMsgList(new GeneralMessage(address), false);
      resolveFile(filename, null);   /* recurse again */
    } else {
      // Only the last name part, with its leading separator, is shown in the progress message.
      filename = filename.substring(filename.lastIndexOf(File.separatorChar));
      updateMsgProgress(filename);
      ZipEntry zEntry = new ZipEntry(address);
      FileInputStream in = new FileInputStream(toAdd);
      BufferedInputStream bIn = new BufferedInputStream(in);
      try {
        int len;
        if (comment!=null) zEntry.setComment(comment);
        zip.putNextEntry(zEntry);
        // read returns -1 at end of stream, which ends the copy. Closing the buffered stream also
        // closes the FileInputStream under it.
        while ((len = bIn.read(buf)) >= 0)      // while we are not at the end
          zip.write(buf, 0, len);
      } finally {
        bIn.close();                              // get rid of the buffer
      }
      zip.closeEntry();
    }
  }

  /**
   * Closing the zip stream writes the archive's central directory. Any failure while closing is
   * reported as an error.
   */
  public void closeZip() {
    try {
      try {
        // If opening failed, both streams can be null, so each close is guarded.
        // ZipOutputStream.close also closes the file stream, so the later file.close only matters
        // when zip.close fails first.
        close();
        if (zip != null) zip.close();
      } finally {
        if (file != null) file.close();
      }
    }
    catch (Exception e) {
      setError();
      setMessage(PROGRESS_EXCEPTION);
      updateMsgList(e);
    }
  }

  public int getMaxLength() {
    // A length of -1 means not yet computed. The length is then taken from the "COMPLETETASK"
    // message value, with -1 there giving 0.
    if (getLengthOfTask() == -1) {
      exp.getElementsByTagName("MRProjectRef");
      int completeTask = getMessage("COMPLETETASK");
      if (completeTask == -1)
        setLengthOfTask(0);
      else
        setLengthOfTask(completeTask);
    }
    return getLengthOfTask();
  }

  public int getMinLength() { return 0; }

  public void initialize(File zipFile, File wksFile, BaseModel exp) {
    // The progress messages come from the export resource bundle, so it must be set before prepare
    // and before any setCurrent key lookups.
    setMessages(ResourceBundle.getBundle(EXPORT_MESSAGE_BUNDLE));
    this.exp = exp;
    this.wksFile = wksFile;
    // Path of the development repository, <doc.root>/repository/development/
    relPath = new File(com.ibm.webdav.ResourceFactory.properties.getProperty("doc.root"), "repository" + File.separator + "development").getPath() + File.separator;
    try {
      file = new FileOutputStream(zipFile);
      zip = new ZipOutputStream(file);
      zip.setLevel(Deflater.BEST_COMPRESSION);
    } catch (IOException e) {
      // reported by process, which cannot go on without the zip
      openError = e;
    }
    // prepare runs even when opening failed, so process can still show the failure through the
    // progress display.
    prepare(PROGRESS__DESC, PROGRESS_NODISPLAY);
  }

  public void process() {
    ToolkitApplication.getToolkitApplication();
    try {
      // The deferred open failure is thrown here and lands in the IOException handler below.
      if (openError != null) throw openError;
      Element model = null;
      // Projects already listed in the model are recorded first, so resolveMessages only creates
      // references for projects missing from this list.
      ElementVector msgsets = exp.getElementsByTagName("MRProjectRef");
      for(int i=0; i < msgsets.getLength(); i++) {
        model = (Element)msgsets.item(i);
        msgSetList.put(model.getAttribute("href"), model);
      }
      String workspaceFile = wksFile.getPath();
      // Only the bare file name is kept, so the workspace file sits at the root of the zip.
      // Without a separator, the index is -1 + 1 = 0 and the whole path is kept.
      workspaceFile = workspaceFile.substring(workspaceFile.lastIndexOf(File.separatorChar)+1);
      // setCurrent selects the progress message key, and getMessage returns its text for the
      // message list.
      setCurrent("WORKSPACE");
      updateMsgList(new GeneralMessage(getMessage()), false);
      this.addFileToZip(wksFile, workspaceFile, "WorkSpace");
      updateMsgList(new GeneralMessage(workspaceFile), false);
      // Flows must be resolved before projects, because resolveMessages fills msgSetList while
      // flows are walked.
      resolveFlows();
      setCurrent("MRProject");
      updateMsgList(new GeneralMessage(getMessage()), false);
      resolveProjects();
      closeZip();
    } catch (ProgressCancel e) {
      closeZip();
    } catch (FileNotFoundException fnf) {
      setError();
      setMessage(PROGRESS_EXCEPTION);
      updateMsgList(fnf);
      closeZip();
    } catch (IOException ioe) {
      setError();
      setMessage(PROGRESS_EXCEPTION);
      updateMsgList(ioe);
      closeZip();
    } catch (Exception ex) {
      setError();
      setMessage(PROGRESS_EXCEPTION);
      updateMsgList(ex);
      closeZip();
    }
  }

  public int resolveAdapterFlows(String collection, Hashtable flows)
    throws FileNotFoundException, IOException, ProgressCancel, Exception {
    int cnt = 0;
    // "MQTargetAdapterCollection" gives prefix "MQTargetAdapter", so the refs looked up are
    // "MQTargetAdapterRef" elements, and only in the first collection element.
    String prefix = collection.substring(0, collection.lastIndexOf("Collection"));
    ElementVector adapters = exp.getElementsByTagName(collection);
    if (adapters.getLength() > 0) {
      Element adCol = (Element)adapters.item(0);
      NodeList adNodes = adCol.getElementsByTagName((prefix+"Ref"));
      cnt = adNodes.getLength();
      if (cnt>0) {
        setCurrent(prefix);
        updateMsgList(new GeneralMessage(getMessage()), false);
      }
      for (int i=0; i<adNodes.getLength(); i++) {
        Element adRef = (Element)adNodes.item(i);
        // Each adapter is written as a non-navigator flow, so only its own files and messages are
        // added.
        resolveNestedFlows(adRef, flows, false);
        Element navRef = null;
        navRef = exp.resolveReference(adRef);
        if (navRef!=null) {
          NodeList navRefs = navRef.getElementsByTagName("NavigatorTypeRef");
          if (navRefs.getLength() > 0) {
            Element navElem = (Element)navRefs.item(0);
            // Only the adapter's first navigator is followed, and only if no earlier walk has
            // recorded it in flows.
            String navigator = (String)flows.get(navElem.getAttribute("href"));
            if (navigator==null)
              resolveNestedFlows(navElem, flows, true);
          }
        }
      }
    }
    // The count is the number of adapter refs found, including ones whose navigator was already
    // exported.
    return cnt;
  }

  public void resolveFile(String targetPath, String comment)
    throws FileNotFoundException, IOException, ProgressCancel, Exception {
    File toAdd = new File(targetPath);
    String address;
    if (toAdd.exists()) {
      if (toAdd.isDirectory()) {
        File[] children = toAdd.listFiles();
        // Each child adds one unit to the task length, which matches the one step addFileToZip
        // counts per child.
        int delta = children.length;
        setLengthOfTask(getLengthOfTask() + delta);
        for (int i=0; i<children.length; i++) {
          address = children[i].getPath();
          /* Our target addresses are always prefixed with the relative path so remove it */
          address = address.substring(relPath.length());
          addFileToZip(children[i], address, comment);
        }
      } else {
        address = toAdd.getPath();
        /* Our target addresses are always prefixed with the relative path so remove it */
        address = address.substring(relPath.length());
        addFileToZip(toAdd, address, comment);
      }
    } else {
      // A missing file or folder is listed as a message and the export goes on.
      updateMsgList(new GeneralMessage(1, targetPath), false);
    }
   }

  public void resolveFlows()
    throws FileNotFoundException, IOException, ProgressCancel, Exception {
    /* We need to chase down the references first and then the includes if any */
    /* Keep track of all the flows found so we don't process them more than */
    /* once.  They will show up multiple times. */
    /* Following the reference drills down to the components */
    Hashtable flows = new Hashtable();
    // The four primitive collections come first, so their flows are already in flows when
    // navigators are drilled into, and are skipped there.
    resolvePrimitiveCollection("IterationFCTypeCollection", flows);
    resolvePrimitiveCollection("DecisionFCTypeCollection", flows);
    resolvePrimitiveCollection("DataContextFCTypeCollection", flows);
    resolvePrimitiveCollection("CommandFCTypeCollection", flows);
    ElementVector navCols = exp.getElementsByTagName("NavigatorTypeCollection");
    if (navCols.getLength() > 0) {
      Element navCol = (Element)navCols.item(0);
      NodeList navRefs = navCol.getElementsByTagName("NavigatorTypeRef");
      if (navRefs.getLength() > 0) {
        setCurrent("NavigatorType");
        updateMsgList(new GeneralMessage(getMessage()), false);
      }
      for (int i=0; i<navRefs.getLength(); i++) {
        Element navRef = (Element)navRefs.item(i);
        resolveNestedFlows(navRef, flows, true);
      }
    }
    // Adapters come last, so a navigator already exported above is not written again.
    resolveAdapterFlows("MQTargetAdapterCollection", flows);
    resolveAdapterFlows("MQSourceAdapterCollection", flows);
    resolveAdapterFlows("MQCICSAdapterCollection",   flows);
  }

  public void resolveMessages(Element targetElem)
    throws Exception, FileNotFoundException, IOException, ProgressCancel {
    NodeList msgRefs = targetElem.getElementsByTagName("MRMessageRef");
    Element msgRef;
    for (int i=0; i<msgRefs.getLength(); i++) {
      msgRef = ((Element)msgRefs.item(i));
      String address = msgRef.getAttribute("href");
      // For href "MRM/S1/MRMessage/M1" the cut keeps "/S1", and the project key becomes
      // "MRM/MRProject/S1". An href without "/MRMessage" makes substring throw, and process
      // reports that as an error.
      address = address.substring(address.indexOf("/"),
                                  address.indexOf("/MRMessage"));
      address = "MRM/MRProject"+address;
      Element msgSetRef = (Element)msgSetList.get(address);
      if (msgSetRef==null) {
        msgSetRef = exp.createReference("MRProject", "images/MRProject.gif",
                                        "MRProject", "MRProject");
        msgSetRef.setAttribute("href", address);
        // The new reference is resolved against the model, and a reference to the resolved element
        // is what gets stored for resolveProjects.
        msgSetRef = exp.createReference(exp.resolveReference(msgSetRef));
        msgSetList.put(address, msgSetRef);
      }
    }
  }

  public void resolveNestedFlows(Element targetElem, Hashtable flows, boolean navFlow)
    throws Exception, FileNotFoundException, IOException, ProgressCancel {
    Element fcTypeRef;
    String fullAddress = targetElem.getAttribute("href");
    String fcAddress;
    // The href is recorded before any recursion, so a cycle of flows referring to each other stops
    // instead of recursing without end.
    flows.put(fullAddress, fullAddress);
    fcAddress =fullAddress;
    resolveFile((relPath+fcAddress), null);
    /* get the WDP file that goes with it */
    fcAddress += ".wdp";
    // Each flow is written as two items: the flow itself and its companion with ".wdp" appended,
    // both under the repository root.
    resolveFile((relPath+fcAddress), null);
    /* Resolve the reference to the actual element */
    targetElem = exp.resolveReference(targetElem);
    Element msgRef = null;
    // Message projects are gathered for every flow, navigator or not.
    resolveMessages(targetElem);
    // Only navigator flows are drilled down further
    if (!navFlow) return;
    /* drill down if we are on a top level Navigator Flow */
    NodeList fcRefs = targetElem.getElementsByTagName("NavigatorTypeRef");
    for (int i=0; i<fcRefs.getLength(); i++) {
      fcTypeRef = (Element)fcRefs.item(i);
      fcAddress = fcTypeRef.getAttribute("href");
      String fcDone = (String)flows.get(fcAddress);
      if (fcDone == null) resolveNestedFlows(fcTypeRef, flows, true);
    }
    /* Now pick up the lower levels */
    fcRefs = targetElem.getElementsByTagName("CommandFCTypeRef");
    for (int i=0; i<fcRefs.getLength(); i++) {
      fcTypeRef = (Element)fcRefs.item(i);
      fcAddress = fcTypeRef.getAttribute("href");
      String fcDone = (String)flows.get(fcAddress);
      if (fcDone == null) resolveNestedFlows(fcTypeRef, flows, false);
    }
    fcRefs = targetElem.getElementsByTagName("IterationFCTypeRef");
    for (int i=0; i<fcRefs.getLength(); i++) {
      fcTypeRef = (Element)fcRefs.item(i);
      fcAddress = fcTypeRef.getAttribute("href");
      String fcDone = (String)flows.get(fcAddress);
      if (fcDone == null) resolveNestedFlows(fcTypeRef, flows, false);
    }
    fcRefs = targetElem.getElementsByTagName("DecisionFCTypeRef");
    for (int i=0; i<fcRefs.getLength(); i++) {
      fcTypeRef = (Element)fcRefs.item(i);
      fcAddress = fcTypeRef.getAttribute("href");
      String fcDone = (String)flows.get(fcAddress);
      if (fcDone == null) resolveNestedFlows(fcTypeRef, flows, false);
    }
    fcRefs = targetElem.getElementsByTagName("DataContextFCTypeRef");
    for (int i=0; i<fcRefs.getLength(); i++) {
      fcTypeRef = (Element)fcRefs.item(i);
      fcAddress = fcTypeRef.getAttribute("href");
      String fcDone = (String)flows.get(fcAddress);
      if (fcDone == null) resolveNestedFlows(fcTypeRef, flows, false);
    }
  }

  public int resolvePrimitiveCollection(String collection, Hashtable flows)
    throws Exception, FileNotFoundException, IOException, ProgressCancel {
    int cnt = 0;
    // "IterationFCTypeCollection" gives prefix "IterationFCType" and ref tag "IterationFCTypeRef".
    // Only the first collection element is read.
    String prefix = collection.substring(0, collection.lastIndexOf("Collection"));
    ElementVector dtfCols = exp.getElementsByTagName(collection);
    if (dtfCols.getLength() > 0) {
      Element dtfCol = (Element)dtfCols.item(0);
      NodeList dtfRefs = dtfCol.getElementsByTagName((prefix+"Ref"));
      cnt = dtfRefs.getLength();
      if (cnt>0) {
        setCurrent(prefix);
        updateMsgList(new GeneralMessage(getMessage()), false);
      }
      for (int i=0; i<dtfRefs.getLength(); i++) {
        Element dtfRef = (Element)dtfRefs.item(i);
        // Primitive refs are resolved without checking flows first, so a duplicate ref within one
        // collection is written again.
        resolveNestedFlows(dtfRef, flows, false);
      }
    }
    return cnt;
  }

  public void resolveProjects()
    throws FileNotFoundException, IOException, ProgressCancel, Exception {
    Element msgRef = null;
    for (Enumeration msgSets = msgSetList.elements(); msgSets.hasMoreElements() ;) {
      msgRef = (Element)msgSets.nextElement();
      // Two units are added for each project: its folder or file and its ".wdp" companion. Files
      // inside a folder add their own units in resolveFile.
      setLengthOfTask(getLengthOfTask() + 2);
      String title = msgRef.getAttribute("title");
      String sourceAddress = msgRef.getAttribute("href");
      String tValue = "/MRProject";
      String tmpAddress = sourceAddress;
      /* The source address is the href with its last "/MRProject" removed */
      int tInt = sourceAddress.lastIndexOf(tValue);
      // For href "MRM/MRProject/S1", lastIndexOf gives 3, so "MRM" is joined with "/S1" to form
      // the source path "MRM/S1".
      sourceAddress = sourceAddress.substring(0, tInt);
      sourceAddress += tmpAddress.substring(tInt+tValue.length());
      // Only the project item carries the title as its zip comment. When the project is a folder,
      // the comment still does not reach the files in it.
      resolveFile((relPath+tmpAddress), title);
      updateMsgList(new GeneralMessage(title), false);
      tmpAddress = tmpAddress+".wdp";
      resolveFile((relPath+tmpAddress), null);

      // Each project adds three items: the project, its ".wdp" companion, and the source path with
      // "/MRProject" cut out.
      resolveFile((relPath+sourceAddress), null);
    }

  }
}
