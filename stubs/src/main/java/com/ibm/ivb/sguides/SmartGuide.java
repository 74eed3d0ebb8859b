// Stands in for the outside UI framework's SmartGuide: a dialog leading through pages with Back, Next,
// Finish, Cancel and Help.
package com.ibm.ivb.sguides;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class SmartGuide extends Dialog
{
	private Vector m_Pages = new Vector();
	private int m_Current = -1;
	private CardLayout m_Cards = new CardLayout();
	private JPanel m_PageArea = new JPanel(m_Cards);
	private JButton m_Back, m_Next, m_Finish;

	/** A guide over the application's showing frame. */
	public SmartGuide()
	{
		super(findFrame(), "", true);
		setLayout(new BorderLayout());
		m_PageArea.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(m_PageArea, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		m_Back = createButton("Back", buttons);
		m_Next = createButton("Next", buttons);
		m_Finish = createButton("Finish", buttons);
		createButton("Cancel", buttons);
		createButton("Help", buttons);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
	}

	private static Frame findFrame()
	{
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i].isShowing())
				return frames[i];
		}
		return null;
	}

	private JButton createButton(final String name, JPanel panel)
	{
		SmartGuideManager mgr = SmartGuideManager.getManager();
		JButton b = new JButton(String.valueOf(mgr.getProperty(name + "ButtonText")));
		Object m = mgr.getProperty(name + "ButtonM");
		if (m instanceof Character)
			b.setMnemonic(Character.toUpperCase(((Character) m).charValue()));
		b.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonPressed(name);
			}
		});
		panel.add(b);
		return b;
	}

	private void buttonPressed(String name)
	{
		if (name.equals("Back"))
			showPage(m_Current - 1);
		else if (name.equals("Next"))
			showPage(m_Current + 1);
		else if (name.equals("Finish"))
			finish();
		else if (name.equals("Cancel"))
			cancel();
		else if (getCurrentPage() != null)
			getCurrentPage().displayHelp();
	}

	public void addPage(SmartGuidePage page)
	{
		m_Pages.addElement(page);
		m_PageArea.add(page.getClient() != null ? page.getClient() : new JPanel(), String.valueOf(m_Pages.size() - 1));
		if (m_Current < 0)
			m_Current = 0;
		updateButtons();
	}

	private SmartGuidePage getCurrentPage()
	{
		return (m_Current >= 0 && m_Current < m_Pages.size()) ? (SmartGuidePage) m_Pages.elementAt(m_Current) : null;
	}

	private void showPage(int index)
	{
		if (index < 0 || index >= m_Pages.size())
			return;
		m_Current = index;
		m_Cards.show(m_PageArea, String.valueOf(index));
		updateButtons();
	}

	/** Back on any page but the first; Next while the page is complete; Finish once all pages are. */
	void updateButtons()
	{
		SmartGuidePage page = getCurrentPage();
		boolean complete = page != null && page.isPageComplete();
		boolean all = !m_Pages.isEmpty();
		for (int i = 0; i < m_Pages.size(); i++)
			all = all && ((SmartGuidePage) m_Pages.elementAt(i)).isPageComplete();
		m_Back.setEnabled(m_Current > 0);
		m_Next.setEnabled(complete && m_Current < m_Pages.size() - 1);
		m_Finish.setEnabled(all);
	}

	/** Packs the guide and shows it in the middle of its owner (or the screen). */
	public void showCentered()
	{
		showPage(Math.max(m_Current, 0));
		pack();
		Dimension d = getSize();
		setSize(Math.max(d.width, 420), Math.max(d.height, 200));
		Rectangle r = (getOwner() != null && getOwner().isShowing()) ? getOwner().getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		setLocation(r.x + (r.width - getWidth()) / 2, r.y + (r.height - getHeight()) / 2);
		setVisible(true);
	}

	private void finish()
	{
		if (done())
		{
			setVisible(false);
			dispose();
		}
	}

	/** Hook: the work of Finish; by default every page's done() in turn. False keeps the guide open. */
	protected boolean done()
	{
		for (int i = 0; i < m_Pages.size(); i++)
		{
			if (!((SmartGuidePage) m_Pages.elementAt(i)).done())
				return false;
		}
		return true;
	}

	/** Cancel and closing the window close the guide. */
	private void cancel()
	{
		setVisible(false);
		dispose();
	}
}
