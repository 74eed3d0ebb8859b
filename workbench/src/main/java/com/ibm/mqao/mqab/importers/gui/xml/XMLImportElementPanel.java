/*
 * Shows the dialog's scanned elements sorted by name and, on Finish, passes the selected ones to
 * the dialog's processMessages once. Its processNext always keeps the page, so the dialog never
 * advances past it or runs processFinish from it.
 */
package com.ibm.mqao.mqab.importers.gui.xml;

import com.ibm.mqao.mqab.importers.gui.ImportDialog;
import com.ibm.mqao.mqab.importers.gui.ImportPanel;
import com.ibm.mqao.mqab.importers.xml.metamodel.XMLType;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Second page: the elements of the DTD; the ones selected become messages. Finish starts the
 * import, and the dialog closes when it is done.
 */
public class XMLImportElementPanel extends ImportPanel
{
	protected XMLImportDialog xParent = null;
	protected DefaultListModel xListModel = new DefaultListModel();
	protected JList xList = new JList(xListModel);
	/**
	 * Set on the first accepted Finish; later presses do nothing.
	 */
	protected boolean xStarted = false;

	public XMLImportElementPanel(XMLImportDialog parent)
	{
		super(new BorderLayout());
		// The dialog is fixed here, so forwardMove and processNext use it without relying on the
		// importer argument.
		xParent = parent;
		add(new JLabel(ImportDialog.resScanner.getString("SelectRoots")), BorderLayout.NORTH);
		add(new JScrollPane(xList), BorderLayout.CENTER);
	}

	public String getName()
	{
		return ImportDialog.resScanner.getString("ElementPanel");
	}

	/**
	 * Lists the scanned elements by name.
	 */
	protected void forwardMove(ImportDialog importer)
	{
		Vector v = new Vector();
		for (Enumeration e = xParent.getElements(); e.hasMoreElements();)
		{
			XMLType t = (XMLType)e.nextElement();
			int i = 0;
			// Insertion sort by case-sensitive name: names b, a, c give [b], then [a, b], then [a,
			// b, c]; a name equal to a listed one goes before it.
			while (i < v.size() && ((XMLType)v.elementAt(i)).getName().compareTo(t.getName()) < 0)
				i++;
			v.insertElementAt(t, i);
		}
		xListModel.removeAllElements();
		for (int i = 0; i < v.size(); i++)
			xListModel.addElement(v.elementAt(i));
	}

	public boolean processNext()
	{
		Vector msgs = new Vector(xList.getSelectedValuesList());
		if (xStarted)
			return true;
		if (msgs.isEmpty())
		{
			JOptionPane.showMessageDialog(xParent, ImportDialog.resScanner.getString("NoRoots"),
				xParent.getTitle(), JOptionPane.ERROR_MESSAGE);
			return true;
		}
		xStarted = true;
		xParent.processMessages(msgs);
		return true;
	}
}
