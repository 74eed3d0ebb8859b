/*
 * Runs a multi-page wizard: subclasses hand it an array of pages, initialize lays them out as
 * cards keyed by index, and Back, Next and Cancel move through them. currPanel and lastPanel are
 * the shared state; each page decides through isComplete and processNext whether Next may leave
 * it, and is told through forwardMove when it is entered going forward.
 */
package com.ibm.mqao.mqab.importers.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard: the pages (ImportPanel) one after the other, with Back, Next (Finish on the last
 * page) and Cancel. Subclasses set the pages with setPanels and then call initialize().
 */
public abstract class ImportDialog extends JDialog implements PropertyChangeListener
{
	public static ResourceBundle resScanner =
		ResourceBundle.getBundle("com.ibm.mqao.mqab.importers.gui.resScanner");

	protected ImportPanel[] panels = new ImportPanel[0];
	protected int currPanel = 0;
	protected int lastPanel = 0;

	private JPanel xCards = null;
	private JLabel xTitle = null;
	private JButton xBack = null;
	private JButton xNext = null;

	public ImportDialog()
	{
		super();
	}

	public ImportDialog(Frame owner)
	{
		super(owner);
	}

	/**
	 * Must come before initialize, which adds the cards from this array.
	 */
	public void setPanels(ImportPanel[] newPanels)
	{
		panels = newPanels;
		lastPanel = panels.length - 1;
	}

	/**
	 * Builds the wizard around the pages and shows the first one.
	 */
	protected void initialize()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		xTitle = new JLabel(" ");
		xTitle.setFont(xTitle.getFont().deriveFont(Font.BOLD));
		xTitle.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		xCards = new JPanel(new CardLayout());
		xCards.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
		for (int i = 0; i < panels.length; i++)
			xCards.add(panels[i], String.valueOf(i));

		xBack = new JButton(resScanner.getString("Back"));
		xBack.addActionListener(e -> prevPanel());
		xNext = new JButton(resScanner.getString("Next"));
		xNext.addActionListener(e -> nextPanel());
		JButton cancel = new JButton(resScanner.getString("Cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(xBack);
		buttons.add(xNext);
		buttons.add(cancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(xTitle, BorderLayout.NORTH);
		getContentPane().add(xCards, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(520, 400);
		setLocationRelativeTo(getOwner());
		// The first page is shown without forwardMove; a single-page wizard shows Finish at once.
		showPanel(0, false);
		showNextAsFinished(lastPanel == 0);
	}

	public void handleException(Throwable exception)
	{
		exception.printStackTrace(System.err);
	}

	/**
	 * The frame the dialog belongs to (the shared hidden frame when made without one).
	 */
	public Frame getFrame()
	{
		return (Frame)getOwner();
	}

	/**
	 * forwardMove runs before the title is read, so a page can prepare itself first; the card name
	 * is the index as a string, matching the names initialize used.
	 */
	public void showPanel(int panel, boolean forward)
	{
		currPanel = panel;
		if (forward)
			panels[panel].forwardMove(this);
		xTitle.setText(panels[panel].getName());
		((CardLayout)xCards.getLayout()).show(xCards, String.valueOf(panel));
		setBack(panel > 0);
	}

	public void showNextAsFinished(boolean finished)
	{
		xNext.setText(resScanner.getString(finished ? "Finish" : "Next"));
	}

	public void setBack(boolean enabled)
	{
		xBack.setEnabled(enabled);
	}

	/**
	 * After Finish on the last page.
	 */
	public void processFinish()
	{
		dispose();
	}

	public void nextPanel()
	{
		// processNext is not called on an incomplete page, and a true result from it keeps the
		// current page.
		if (!panels[currPanel].isComplete() || panels[currPanel].processNext())
			return;
		if (currPanel == lastPanel)
		{
			processFinish();
			return;
		}
		// With three pages, Next from page 1 shows page 2 and the button turns to Finish; Next
		// again then calls processFinish.
		showPanel(currPanel + 1, true);
		showNextAsFinished(currPanel == lastPanel);
	}

	public void prevPanel()
	{
		if (currPanel == 0)
			return;
		showPanel(currPanel - 1, false);
		// A page with another after it is never the last one, so the button reads Next.
		showNextAsFinished(false);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
	}
}
