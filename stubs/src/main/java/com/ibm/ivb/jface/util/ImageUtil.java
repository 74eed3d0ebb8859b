// Stands in for the outside UI framework's ImageUtil: loads images named relative to a class; a missing image gives null.
package com.ibm.ivb.jface.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageUtil
{
	public static ImageIcon loadIcon(Class base, String name)
	{
		URL url = (base != null) ? base.getResource(name) : ImageUtil.class.getClassLoader().getResource(name);
		if (url == null)
			return null;
		ImageIcon icon = new ImageIcon(url);
		return (icon.getIconWidth() > 0) ? icon : null;
	}

	public static Image loadImage(Class base, String name)
	{
		ImageIcon icon = loadIcon(base, name);
		return (icon != null) ? icon.getImage() : null;
	}
}
