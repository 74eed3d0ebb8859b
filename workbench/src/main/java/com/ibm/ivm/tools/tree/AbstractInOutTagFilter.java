package com.ibm.ivm.tools.tree;

import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * A filter driven by a list of tag names: with filter type INCLUDE only the listed tags are
 * shown, with any other type every tag but the listed ones.
 */
public abstract class AbstractInOutTagFilter implements TreeNodeFilter
{
	public static final int INCLUDE = 0;

	/**
	 * @return INCLUDE, or another value to exclude the listed tags
	 */
	public abstract int getFilterType();

	/**
	 * @return the tag names the filter type applies to
	 */
	public abstract String[] getFilterTags();

	public abstract boolean allowsChildren(IBaseModel model, Element el);

	public boolean isNodeIncluded(IBaseModel model, Element el)
	{
		String tag = el.getTagName();
		String[] tags = getFilterTags();
		boolean listed = false;
		for (int i = 0; !listed && i < tags.length; i++)
			listed = tags[i].equals(tag);
		return (getFilterType() == INCLUDE) ? listed : !listed;
	}
}
