package com.ibm.mqao.mqab.messages;

/**
 * Tags and preference keys of the messages view.
 */
public interface MRConstants
{
	/*
	 * Layer preference keys (user profile and menu labels)
	 */
	String XML_LAYER = "Messages.Preference.XMLLayer";
	String ADAPTERS_LAYER = "Messages.Preference.AdaptersLayer";
	String LANGUAGE_LAYER = "Messages.Preference.LanguageLayer";
	String HISTORY_LAYER = "Messages.Preference.HistoryLayer";

	/*
	 * Message set tags
	 */
	String MR_PROJECT_COLLECTION = "MRProjectCollection";
	String MR_WKS_PROJECT = "MRWksProject";
	String MR_PROJECT_REF = "MRProjectRef";
	String MR_MESSAGE_REF = "MRMessageRef";
	String MR_ELEMENT_REF = "MRElementRef";
	String MR_COMPOUND_REF = "MRCompoundRef";
	String MR_TYPE_MEMBER = "MRTypeMember";
}
