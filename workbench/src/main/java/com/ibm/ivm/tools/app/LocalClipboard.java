package com.ibm.ivm.tools.app;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.w3c.dom.Element;

/**
 * The application's own clipboard of XML elements. It holds a detached deep copy, so a later
 * change of the model does not change what is pasted.
 */
public class LocalClipboard implements ClipboardOwner
{
	static final private String copyright = Copyright.copyrightSourceCode;

	public static final DataFlavor ELEMENT_FLAVOR = new DataFlavor(Element.class, ToolkitApplication.CLIPBOARD_NAME);

	protected Clipboard m_Clipboard = new Clipboard(ToolkitApplication.CLIPBOARD_NAME);

	public LocalClipboard(DefaultController controller)
	{
	}

	/** Puts a copy of the element on the clipboard. */
	public void setContents(Element elem)
	{
		final Element copy = (Element) elem.cloneNode(true);
		m_Clipboard.setContents(new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors()
			{
				return new DataFlavor[] {ELEMENT_FLAVOR};
			}

			public boolean isDataFlavorSupported(DataFlavor f)
			{
				return ELEMENT_FLAVOR.equals(f);
			}

			public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException
			{
				if (!isDataFlavorSupported(f))
					throw new UnsupportedFlavorException(f);
				return copy;
			}
		}, this);
	}

	/** The element on the clipboard (a detached copy, not to be inserted as is), or null. */
	public Element getContents()
	{
		Transferable t = m_Clipboard.getContents(this);
		if (t == null || !t.isDataFlavorSupported(ELEMENT_FLAVOR))
			return null;
		try
		{
			return (Element) t.getTransferData(ELEMENT_FLAVOR);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}
}
