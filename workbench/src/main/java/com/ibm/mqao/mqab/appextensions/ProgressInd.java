package com.ibm.mqao.mqab.appextensions;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A long running task (generation, import, export) with its progress dialog. process() does the
 * work; go() runs it on a worker thread and fires the "done" property when it ends. The task's
 * message bundle gives, per step key K, the texts KMSG and the progress positions KTASK.
 */
public abstract class ProgressInd {
   public static final int PROGRESS__DESC = 0;
   public static final int PROGRESS_NODISPLAY = 0;
   public static final int PROGRESS_DISPLAY = 1;
   public static final String PROGRESS_COMPLETE = "Complete";
   public static final String PROGRESS_EXCEPTION = "Failed";

   public ResourceBundle xMessages = null;
   protected ProgressDialog xProgressDialog = null;
   protected Vector xMsgList = new Vector();
   protected PropertyChangeSupport xChanges = new PropertyChangeSupport(this);
   protected int xCurrent = 0;
   protected int xLengthOfTask = -1;
   protected String xMessage = "";
   protected boolean xCancelled = false;
   protected boolean xError = false;

/**
 * The dialog that shows the progress bar, the current step and the message list.
 */
public class ProgressDialog extends JDialog {
   JProgressBar xBar = new JProgressBar();
   JLabel xStep = new JLabel(" ");
   DefaultListModel xList = new DefaultListModel();
   JButton xButton = new JButton("Cancel");
   boolean xDone = false;

   ProgressDialog(Frame f) {
      super(f, "Progress", false);
      JPanel top = new JPanel(new BorderLayout());
      top.add(xStep, BorderLayout.NORTH);
      top.add(xBar, BorderLayout.SOUTH);
      getContentPane().add(top, BorderLayout.NORTH);
      getContentPane().add(new JScrollPane(new JList(xList)), BorderLayout.CENTER);
      JPanel south = new JPanel();
      south.add(xButton);
      getContentPane().add(south, BorderLayout.SOUTH);
      xButton.addActionListener(e -> { if (xDone) setOkPressed(); else xCancelled = true; });
      setSize(480, 320);
      setLocationRelativeTo(f);
   }
   /** Close the dialog as if OK had been pressed */
   public void setOkPressed() {
      setVisible(false);
      dispose();
   }
   void finished() {
      xDone = true;
      xButton.setText("OK");
   }
}

public abstract int getMaxLength();
public abstract int getMinLength();
public abstract void process();

public void addPropertyChangeListener(String property, PropertyChangeListener l) {
   xChanges.addPropertyChangeListener(property, l);
}
/**
 * End of the task: the dialog keeps its messages and offers OK.
 */
public void close() throws Exception {
   runOnDialog(() -> {
      xProgressDialog.xBar.setValue(xProgressDialog.xBar.getMaximum());
      xProgressDialog.finished();
   });
}
public int getCurrent() {
   return xCurrent;
}
public int getLengthOfTask() {
   return xLengthOfTask;
}
public String getMessage() {
   return xMessage;
}
/**
 * The integer value of a key in the task's bundle, -1 when absent or not a number.
 */
public int getMessage(String key) {
   try {
      return Integer.parseInt(xMessages.getString(key).trim());
   } catch (Exception e) {
      return -1;
   }
}
/** The message lines shown so far */
public Vector getMessageList() {
   return xMsgList;
}
/**
 * Report a failure or a cancel in the message list.
 */
public void handleException(Exception e) {
   if (!(e instanceof ProgressCancel))
      setError();
   setMessage(PROGRESS_EXCEPTION);
   try {
      updateMsgList(e);
   } catch (Exception ignore) {
   }
}
public boolean isCancelled() {
   return xCancelled;
}
public boolean isError() {
   return xError;
}
/**
 * Run process() on a worker thread and fire "done" when it ends.
 */
public void go() {
   Thread worker = new Thread(() -> {
      try {
         process();
      } finally {
         SwingUtilities.invokeLater(() -> xChanges.firePropertyChange("done", false, true));
      }
   }, "ProgressInd");
   worker.start();
}
public void prepare(int desc, int display) {
   prepare(desc, display, null);
}
/**
 * Set up the dialog over the frame; without a frame (or display) the task runs silently and only
 * keeps its message list.
 */
public void prepare(int desc, int display, Frame f) {
   xCancelled = false;
   xError = false;
   if (f != null && !GraphicsEnvironment.isHeadless()) {
      xProgressDialog = new ProgressDialog(f);
      xProgressDialog.xBar.setMinimum(getMinLength());
      xProgressDialog.xBar.setMaximum(Math.max(getMaxLength(), 1));
      if (display == PROGRESS_DISPLAY)
         runOnDialog(() -> xProgressDialog.setVisible(true));
   }
}
private void runOnDialog(Runnable r) {
   if (xProgressDialog != null)
      SwingUtilities.invokeLater(r);
}
public void setCurrent(int current) {
   xCurrent = current;
}
/**
 * Move to the step of the key: its TASK position and its MSG text.
 */
public void setCurrent(String key) {
   int task = getMessage(key + "TASK");
   if (task >= 0)
      setCurrent(task);
   try {
      setMessage(xMessages.getString(key + "MSG"));
   } catch (MissingResourceException e) {
      setMessage(key);
   }
}
public void setError() {
   xError = true;
}
public void setLengthOfTask(int length) {
   xLengthOfTask = length;
}
public void setMessage(String message) {
   xMessage = message;
}
public void setMessages(ResourceBundle messages) {
   xMessages = messages;
}
/**
 * Add an exception's text to the message list.
 */
public void updateMsgList(Exception e) {
   String text = e.getMessage();
   updateMsgList(new GeneralMessage(0, text != null ? text : e.toString()), false);
}
/**
 * Add a line to the message list; done marks the end of the task.
 */
public void updateMsgList(GeneralMessage msg, boolean done) {
   final String text = msg.toString();
   xMsgList.addElement(text);
   runOnDialog(() -> {
      xProgressDialog.xList.addElement(text);
      if (!xProgressDialog.isVisible())
         xProgressDialog.setVisible(true);
      if (done)
         xProgressDialog.finished();
   });
}
/**
 * Show the text of the current step.
 */
public void updateMsgProgress(String text) throws ProgressCancel {
   if (isCancelled())
      throw new ProgressCancel();
   runOnDialog(() -> xProgressDialog.xStep.setText(text));
}
/**
 * Show the current position; a cancel request stops the task here.
 */
public void updateProgress() throws ProgressCancel, Exception {
   if (isCancelled())
      throw new ProgressCancel();
   final int current = getCurrent();
   runOnDialog(() -> {
      xProgressDialog.xBar.setMaximum(Math.max(getMaxLength(), current));
      xProgressDialog.xBar.setValue(current);
   });
}
}
