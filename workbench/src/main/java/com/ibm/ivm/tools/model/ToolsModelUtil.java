package com.ibm.ivm.tools.model;

import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Helpers on model elements, attribute text and message bundles.
 */
public class ToolsModelUtil {

	private ToolsModelUtil() {
	}

	/**
	 * Is this element a reference: a "<Tag>Ref" element with an href?
	 */
	public static boolean isReference(Element e) {
		return e != null && e.getTagName().endsWith("Ref") && e.hasAttribute("href"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The tag of the entity a reference stands for: "MRProjectRef" gives "MRProject".
	 */
	public static String getEntityFromReference(Element ref) {
		String tag = ref.getTagName();
		return tag.endsWith("Ref") ? tag.substring(0, tag.length() - 3) : tag; //$NON-NLS-1$
	}

	/**
	 * Parse XML text into a document; text that is not XML gives a document without a root.
	 */
	public static Document parseXMLStream(String name, Reader reader) {
		return new Parser(name).readStream(reader);
	}

	/**
	 * The text of a key in a bundle; the bundle name is a class path name, e.g. "ESQLMessages".
	 * A missing bundle or key gives the key itself.
	 */
	public static String getTranslatedString(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Turn the character references and entities of an attribute text (&lt; &gt; &amp; &quot;
	 * &apos; &#nn; &#xhh;) back into characters.
	 */
	public static String decodeAttribute(String s) {
		if (s == null || s.indexOf('&') < 0)
			return s;
		StringBuffer sb = new StringBuffer(s.length());
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int semi = (c == '&') ? s.indexOf(';', i) : -1;
			String rep = null;
			if (semi > i + 1) {
				String ent = s.substring(i + 1, semi);
				if (ent.equals("lt")) rep = "<"; //$NON-NLS-1$ //$NON-NLS-2$
				else if (ent.equals("gt")) rep = ">"; //$NON-NLS-1$ //$NON-NLS-2$
				else if (ent.equals("amp")) rep = "&"; //$NON-NLS-1$ //$NON-NLS-2$
				else if (ent.equals("quot")) rep = "\""; //$NON-NLS-1$ //$NON-NLS-2$
				else if (ent.equals("apos")) rep = "'"; //$NON-NLS-1$ //$NON-NLS-2$
				else if (ent.startsWith("#")) { //$NON-NLS-1$
					try {
						int code = (ent.startsWith("#x") || ent.startsWith("#X")) //$NON-NLS-1$ //$NON-NLS-2$
							? Integer.parseInt(ent.substring(2), 16) : Integer.parseInt(ent.substring(1));
						rep = new String(Character.toChars(code));
					} catch (IllegalArgumentException e) {
						rep = null;
					}
				}
			}
			if (rep != null) {
				sb.append(rep);
				i = semi + 1;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * Read an XML file into a document. A missing or unreadable file, or one that is not XML,
	 * gives a ToolsModelException (C3ML0031).
	 */
	public static TXDocument readDocument(File f) {
		ModelMessages messages = ModelMessages.getInstance();
		Parser parser = new Parser(f.getPath());
		TXDocument doc = null;
		try {
			InputStream in = new FileInputStream(f);
			try {
				doc = parser.readStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ToolsModelException(messages.getString("C3ML0031", f.getPath(), e.getMessage())); //$NON-NLS-1$
		}
		if (doc.getDocumentElement() == null)
			throw new ToolsModelException(messages.getString("C3ML0031", f.getPath(), //$NON-NLS-1$
					String.valueOf(parser.getErrorMessage())));
		return doc;
	}

	/**
	 * Write a document to a file as indented UTF-8 XML, creating its folder; failures give a
	 * ToolsModelException (C3ML0032).
	 */
	public static void writeDocument(Document doc, File f) {
		try {
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			try {
				Transformer t = TransformerFactory.newInstance().newTransformer();
				t.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
				t.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
				t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
				t.transform(new DOMSource(doc), new StreamResult(out));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			throw new ToolsModelException(ModelMessages.getInstance().getString("C3ML0032", //$NON-NLS-1$
					f.getPath(), e.getMessage()));
		}
	}
}
