package com.ibm.mqao.mqab.messages;

/**
 * Message set tags of the messages view.
 */
public interface MRConstants
{
	String MR_WKS_PROJECT = "MRWksProject";
	String MR_PROJECT_REF = "MRProjectRef";
	String MR_MESSAGE_REF = "MRMessageRef";
	String MR_ELEMENT_REF = "MRElementRef";
	String MR_COMPOUND_REF = "MRCompoundRef";
	String MR_TYPE_MEMBER = "MRTypeMember";
}
