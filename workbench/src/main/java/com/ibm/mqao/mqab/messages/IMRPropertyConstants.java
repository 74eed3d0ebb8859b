package com.ibm.mqao.mqab.messages;

/**
 * Labels (xmi.label) of the attribute groups that hold the properties of a message set entity.
 */
public interface IMRPropertyConstants
{
	String ATTRIBUTE_GROUP_TAG = "AttributeGroup";
	String ATTRIBUTE_TAG = "Attribute";

	String XML_WIRE_FORMAT_GROUP = "XML Wire Format";
	String ADAPTERS_GROUP = "Adapters";
	String JAVA_GROUP = "Java";
	String C_GROUP = "C";
	String HISTORY_GROUP = "History";
}
