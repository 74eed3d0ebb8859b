package com.ibm.ivm.tools.app;

import com.ibm.ivm.tools.common.IUIConstants;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Shows an error or information message. Short messages use a plain option pane, while long or
 * many-line messages use a scrollable text area.
 */
public class RunnableMessageBox implements Runnable, IUIConstants {
    
	private static final String copyright =
        Copyright.copyrightSourceCode;
	
	private Component m_parent;
	private String    m_messageText;
	private int       m_messageType;
	
	public RunnableMessageBox(Component parent, String messageText, int messageType) {
		m_parent = parent;
		m_messageText = messageText;
		m_messageType = messageType;
	}
	
	public void run() {
	    try {
		    String traceData = m_messageText + " : " + (new Integer(m_messageType)).toString();
		    Trace.getTraceObject().logNamedEntryData(this, "run", traceData);
		    
			ToolkitApplication toolApp = ToolkitApplication.getToolkitApplication();
			// A null parent falls back to the application frame.
			if (m_parent == null) {
				m_parent = toolApp.getFrame();
			}
		    
		    // Message types other than error and information get an empty title and no icon.
		    String dialogTitle = new String();
		    Icon   dialogIcon = null;
		    if (m_messageType == JOptionPane.ERROR_MESSAGE) {
		        dialogTitle = toolApp.getApplication().getString("c3ml.dlg.ErrorTitle");
                dialogIcon = UIManager.getIcon("OptionPane.errorIcon");
		    } else if (m_messageType == JOptionPane.INFORMATION_MESSAGE) {
		        dialogTitle = toolApp.getApplication().getString("c3ml.dlg.InfoTitle");
                dialogIcon = UIManager.getIcon("OptionPane.informationIcon");
		    }
		    
		    // Logic to detect which type of dialog we need: JOptionPane
		    // or if we need a JDialog with scroll pane support. For JDialog we need
		    // to add a textarea with scrollbar functionality
		    // For JDialogs we need a more elaborate handling of the Ok button
		    // and buttons themselves must be centered
		    // To determine long messages or messages with a large number of line feeds
		    // we need some numbers for criteria:
		    int optionPaneMaxLines = 13;  // criteria for large number of lines
		    int optionPaneMaxColumns = 80;  // criteria for long lines
		    int nTotalLines;
		    boolean bUseOptionPane;

		    // here we count the number of lines  (linefeed or formfeed)
		    StringTokenizer linefeedTokenizer = new StringTokenizer(m_messageText, "\n\f");

		    // countTokens does not advance the tokenizer. Empty lines are not counted, so "a\n\nb"
		    // gives 2. A lone "\r" is no separator.
		    nTotalLines = linefeedTokenizer.countTokens();
		    // 12 counted lines or fewer keep the option pane. 13 or more switch to the text area.
		    bUseOptionPane = (nTotalLines < optionPaneMaxLines);

		    if (bUseOptionPane) {
		        // find the length of the longest line
		        int maxColumns = 0;	// observed maximum
		        // Any line longer than 80 characters also forces the text area. For example, one
		        // 81-character line does.
		        while (linefeedTokenizer.hasMoreTokens()) {
					maxColumns = Math.max(maxColumns, linefeedTokenizer.nextToken().length());
		        }
				if (maxColumns > optionPaneMaxColumns) {
					bUseOptionPane = false;
				}
		    }
		    
		    // Dialog for information/error to be shown to the user
		    JDialog infoDialog = null;
		    if (bUseOptionPane) {
			    Object[] OkObj = {toolApp.getApplication().getString("c3ml.dlg.OkButton")}; 
			    JOptionPane pane = new JOptionPane(
			                          m_messageText, 
			                          m_messageType, 
			                          JOptionPane.DEFAULT_OPTION, 
			                          dialogIcon, 
			                          OkObj, 
			                          OkObj[0]
			                          );
			                          
		        infoDialog = pane.createDialog(m_parent, dialogTitle);
		        // The dialog is opened by the timer in show(), so run() returns before it appears.
		        show(infoDialog);
		    } else {

                JTextArea msgTextArea;
                
                // Trick to make JOptionPane and message box have similar appearance
                // JOptionpane has a listlabel, but creating a JTextArea on the basis
                // of a regular label leads to too large a datafield
                // The size to be used was determined empirically
                if (m_parent instanceof Frame) {
                    // Under a Frame the fixed 500x250 dialog size bounds the area. Otherwise it
                    // asks for 13 rows by 40 columns.
                    msgTextArea = new JTextArea(m_messageText);
                } else {
                    msgTextArea = new JTextArea(m_messageText, optionPaneMaxLines, 40);
                }
                msgTextArea.setLineWrap(true);
                msgTextArea.setWrapStyleWord(true);
                msgTextArea.setEditable(false);

                // The location of the message in the dialog and the use of a JTextArea
                // means that changing system colors won't have the immediate effect
                // similar as MessageBox. So set color explicitly
                msgTextArea.setForeground(UIManager.getColor("OptionPane.foreground"));
                msgTextArea.setBackground(UIManager.getColor("OptionPane.background"));
                msgTextArea.setFont(UIManager.getFont("OptionPane.font"));
                
                // Remove the Enter binding of the text area so that
                // Enter reaches the default button of the dialog
                KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
                msgTextArea.getKeymap().removeKeyStrokeBinding(key);

                JScrollPane msgScrollPane = new JScrollPane(msgTextArea);
                
                // OK buttons
            	JButton OKbutton = new JButton(toolApp.getApplication().getString("c3ml.dlg.OkButton"));

                // Layout parent panel + add elements to it
                JPanel dialogPanel = new JPanel(new GridBagLayout());
			    // GridBagLayout copies the constraints on each add, so one object is reused. Icon
			    // at (0,0), OK button spanning two columns on row 1, text area at (1,0) taking all
			    // spare space.
			    GridBagConstraints gridBagConstraints = new GridBagConstraints();
			    gridBagConstraints.anchor=GridBagConstraints.NORTH;
			    gridBagConstraints.insets= new Insets(10,10,0,5);
                dialogPanel.add(new JLabel(dialogIcon), gridBagConstraints);
			    gridBagConstraints.gridy = 1;
			    gridBagConstraints.gridwidth = 2;
			    gridBagConstraints.insets= new Insets(10,10,10,10);
                dialogPanel.add(OKbutton, gridBagConstraints);
			    gridBagConstraints.fill = GridBagConstraints.BOTH;
			    gridBagConstraints.gridx = 1;
			    gridBagConstraints.gridy = 0;
			    gridBagConstraints.gridwidth = 1;
			    gridBagConstraints.weightx = 1;
			    gridBagConstraints.weighty = 1;
			    gridBagConstraints.insets= new Insets(10,10,0,10);
                dialogPanel.add(msgScrollPane, gridBagConstraints);


	    		if (m_parent instanceof Frame) {

                    // Create the dialog
                    final JDialog dlg = new JDialog((Frame)m_parent, dialogTitle, true);
                    dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					OKbutton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							dlg.dispose();
						}});
					
			    	dlg.getContentPane().add(dialogPanel);
				    dlg.setSize(500, 250);
				    dlg.setLocationRelativeTo(m_parent);
				    
					// initial focus should be set on OK button
					dlg.getRootPane().setDefaultButton(OKbutton);
					show(dlg);
	    		} else {
	    		    
		            // The panel is the only option, so the pane shows no text or buttons of its own.
		            JOptionPane pane = new JOptionPane(
		                                  "", 
		                                  JOptionPane.PLAIN_MESSAGE, 
		                                  JOptionPane.DEFAULT_OPTION, 
		                                  null, 
		                                  new Object[] {dialogPanel}
		                                 );
		    	    final JDialog dialog = pane.createDialog(m_parent, dialogTitle);
		    	    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					OKbutton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {
							dialog.dispose();
						}});
		    	    
					// initial focus should be set on OK button
					dialog.getRootPane().setDefaultButton(OKbutton);
				    show(dialog);
	    		}
		    }
	    } finally {
		    // The exit is traced even on an exception, and always before the dialog is shown.
		    Trace.getTraceObject().logNamedExit(this, "run");
	    }
	}
	
	// Shows the dialog shortly afterwards from a one-shot timer
	private void show(final JDialog infoDialog) {
        // One-shot 20 ms timer. The modal dialog opens later on the event thread instead of
        // blocking the code that ran this Runnable.
        Timer timer = new Timer(20, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                infoDialog.setVisible(true);
            }
        });
        timer.setRepeats(false);
        timer.start();
	}
}
