/*
 * Holds the shared string constants of the application: resource keys, relative image paths, help
 * file and window names, a directory prefix and file extensions. It extends IUIConstants, so
 * implementers get those constants as well. Interface fields are implicitly public static final,
 * and any class that implements the interface, such as DevelopmentViewToolbarData, can use them
 * unqualified. That class passes TOOLTIP_UPDATE_FROM_SHARED straight to app.getString, so for keys
 * of that kind the string value is what gets looked up, not the constant name. All values are
 * compile-time constants, so they are inlined into the classes that use them, and a changed value
 * takes effect only after those classes are recompiled.
 */
package com.ibm.mqao.mqab.app;

import com.ibm.ivm.tools.common.IUIConstants;

/**
 * Common UI constants class
 */
public interface IAppConstants extends IUIConstants
{
	// Copyright notice
	String copyright = 
	   "Licensed Material - Property of IBM \n" +
	   "IBM MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	   "(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	   "US Government Users Restricted Rights - Use, duplication or disclosure \n" + 
	   "restricted by GSA ADP Schedule Contract with IBM Corp.";
	   
	/*
	 * Icon image locations
	 */
      String MQAO_ICON_GREEN = "images/Green.gif";
      /**
       * These icon paths are relative and have no leading slash, unlike the absolute
       * class-resource path that DevelopmentViewToolbarData passes to getResource, so they resolve
       * against whatever base the loading code supplies.
       */
      String MQAO_ICON_DOWN_ARROW = "images/DownArrow.gif";
      String MQAO_ICON_UP_ARROW = "images/UpArrow.gif";
		
	/*
	 * Explorer tool title shared string ids
	 */
	String WBK_TITLE = "MQAdapter";

    /*
	 * Menu descriptions
	 */
	String MENU_DESC_FILE_CHECKIN_LIST = "Menu.Desc.File.CheckIn.List";
	/**
	 * The menu description keys use a dotted Menu.Desc.<menu>.<item> form, while many keys further
	 * down are single camel-case words, so the two styles must not be normalised without changing
	 * the lookups.
	 */
	String MENU_DESC_FILE_CHECKIN_ALLINWKSP = "Menu.Desc.File.CheckIn.AllInWorkspace";
	String MENU_DESC_FILE_CHECKIN_ALL = "Menu.Desc.File.CheckIn.All";
	String MENU_DESC_ADAPTER_GENERATE_C = "Menu.Desc.Adapter.Generate.C";
	/**
	 * This value and the next end in a dot, so each forms a full key only with a suffix appended;
	 * for example, "Menu.Desc.Message.ImportToMsgSet." + "X" gives
	 * "Menu.Desc.Message.ImportToMsgSet.X".
	 */
	String MENU_DESC_MESSAGE_IMP_NEW_MSG_SET_TAG = "Menu.Desc.Message.ImportToNewMsgSet.";
	String MENU_DESC_MESSAGE_IMP_MSG_SET_TAG = "Menu.Desc.Message.ImportToMsgSet.";
	/*
	 * Preference Dlg
	 */
	String PREF_CC_TITLE = "Preference.CC.title";
	/**
	 * Preference keys share the "Preference." prefix; PREF_CC_TITLE and PREF_CC_DESC above are a
	 * title and description pair, like the role and import/export pairs below.
	 */
	String PREF_CC_DESC = "Preference.CC.desc";
	String PREF_SHOW_LOG = "Preference.showLog";
	String PREF_ROLE_TITLE = "Preference.userRole.title";
	String PREF_ROLE_DESC = "Preference.userRole.desc";
	String PREF_ROLE = "Preference.userRole";
	String PREF_IMP_EXP_TITLE = "Preference.importExport.title";
	String PREF_IMP_EXP_DESC = "Preference.importExport.desc";
	String PREF_LIST_IMPORTED = "Preference.listImportedItems";
	String PREF_LIST_EXPORTED = "Preference.listExportedItems";
	String PREF_EXP_GROUP_TITLE = "Preference.expGroupLabel";
	String PREF_EXP_DEF_DIR = "Preference.expDefaultDir";
	String PREF_EXP_DIR_BROWSE = "Preference.expDirBrowse";
	String PREF_BROWSE_TITLE = "Preference.expBrowseTitle";
	String PREF_BROWSE_SELECT = "Preference.expBrowseSelect";
	
    /*
     * Revert to shared prompt
     */
    String PROMPT_REVERTTOSHARED = "PromptRevertToShared";

	/*
	 * Repository connection
	 */
	String REPO_HOST = "RepoHost";
	/**
	 * Only key names are held here; no host name, port number or queue name is stored in these
	 * constants.
	 */
	String REPO_PORT = "RepoPort";
	String REPO_QUEUE = "RepoQueue";
	/*
	 * Host prompt strings
	 */
	String HOST_PROMPT_TITLE = "HostPromptTitle";
	/**
	 * The two retry keys split one prompt into two separately looked-up texts.
	 */
	String HOST_RESET_BUTTON = "HostPromptResetButton";
	String HOST_RETRY_BUTTON = "HostPromptRetryButton";
	String HOST_EXIT_BUTTON = "HostPromptExitButton";
	String HOST_PROMPT_RETRY1 = "HostPromptRetry1";
	String HOST_PROMPT_RETRY2 = "HostPromptRetry2";

    /*
	 * Checkin strings
	 */
	String CHECKIN_TITLE = "CheckinTitle";
	String CHECKIN_BUTTON = "CheckinButton";
	
	/*
	 * Import strings
	 */
	String IMPORT_BUTTON = "ImportButton";
	/**
	 * Import keys are plain camel-case words with no dotted prefix, so each must stay unique
	 * across the whole shared string set.
	 */
	String IMPORT_TITLE = "ImportTitle";
	String IMPORT_TOPOLOGY = "ImportTopology";
	String IMPORT_TOPICS = "ImportTopics";
	String IMPORT_MSGFLOWS = "ImportMsgFlows";
	String IMPORT_REPLACE_MSGFLOWS = "ImportReplaceMsgFlows";
	String IMPORT_ADAPTERS = "ImportAdapters";
	String IMPORT_FILENAME = "ImportFilename";
	String IMPORT_BROWSE = "ImportBrowse";
	String IMPORT_BROWSE_TITLE = "ImportBrowseTitle";
	String IMPORT_BROWSE_SELECT = "ImportBrowseSelect";
	String IMPORT_RESULT_TITLE = "ImportResultTitle";
	String IMPORT_RESOURCE_MSG1 = "ImportResourceMsg1";
	String IMPORT_RESOURCE_MSG2 = "ImportResourceMsg2";
	String IMPORT_DUP_BROKER = "ImportDupBroker";
	
	/*
	 * Export strings
	 */
	String EXPORT_BROWSE_TITLE = "ExportBrowseTitle";
	String EXPORT_SELECTED_BROWSE_TITLE = "ExportSelectedBrowseTitle";
	String EXPORT_BROWSE_SELECT = "ExportBrowseSelect";
	String EXPORT_RESULT_TITLE = "ExportResultTitle";
	
	/*
	 * Import/export result table
	 */
	String RESULT_TABLE_COL_NAME = "ResultTableColName";
	/**
	 * The import-file and export-file column keys are separate, so import and export result tables
	 * can label the file column differently.
	 */
	String RESULT_TABLE_COL_TYPE = "ResultTableColType";
	String RESULT_TABLE_COL_IMPFILE = "ResultTableColImportFile";
	String RESULT_TABLE_COL_EXPFILE = "ResultTableColExportFile";
	String RESULT_TABLE_COL_REPLACED = "ResultTableColReplaced";
	String RESULT_SHOW_IMPORTED = "ResultShowImported";
	String RESULT_SHOW_EXPORTED = "ResultShowExported";
	String EXPORT_RESOURCE_MSG = "ExportResourceMsg";
	
	
	/*
	 * Export/import defaults
	 */
	String ExecutionGroupDefaultName = "ExecutionGroup.defaultName";
	
	
	/*
	 * LogView Page
	 */
	String LogViewPage = "LogViewPage";

	/*
	 * Subscription viewer strings - columns, labels, fields, defaults
	 */
	String TOPIC_COLUMN_LABEL = "Subscription.TopicColumn";
	/**
	 * Subscription viewer keys use the "Subscription." prefix, except SUBSCRIPTION_EXPIRED, whose
	 * value begins with "Subscriptions.".
	 */
	String CLIENT_COLUMN_LABEL = "Subscription.ClientColumn";
	String BROKER_COLUMN_LABEL = "Subscription.BrokerColumn";
	String SUBPT_COLUMN_LABEL = "Subscription.PointColumn";
	String REGDATE_COLUMN_LABEL = "Subscription.DateColumn";
	String FILTER_COLUMN_LABEL = "Subscription.ContentFilterColumn";
	String USER_COLUMN_LABEL = "Subscription.UserColumn";
	String SUBSCRIPTION_EXPIRED = "Subscriptions.expired";
	String TOPICS_LABEL = "Subscription.TopicsLabel";
	String BROKERS_LABEL = "Subscription.BrokersLabel";
	String USERS_LABEL = "Subscription.UsersLabel";
	String SUBPOINT_LABEL = "Subscription.PointsLabel";
	String REGDATE_LABEL = "Subscription.DatesLabel";
	String REGDATE_START_LABEL = "Subscription.StartLabel";
	String REGDATE_END_LABEL = "Subscription.EndLabel";
	String REGDATE_EXAMPLE = "Subscription.DateExampleLabel";
	String QUERY = "Subscription.QueryLabel";
	String DELETE_SUBSCRIPTION = "Subscription.Delete";
	String ALL_TOPICS = "Subscription.AllTopics";
	String ALL_BROKERS = "Subscription.AllBrokers";
	String ALL_USERS = "Subscription.AllUsers";
	String ALL_SUBPOINT = "Subscription.AllPoints";
	String ALL_DATES = "Subscription.AllDates";

	/*
	 * Topic Editing Access Control Editor
	 */
	String POPUP_EDITACL = "POPUP_EDITACL";
	/**
	 * These access-control keys have values identical to their constant names, while the three
	 * POLICY_ keys below use the dotted "TopicsUsers." prefix instead.
	 */
	String PRINCIPAL = "PRINCIPAL";
	String TOPIC = "TOPIC";
	String AVAILABLE_PRINCIPALS = "AVAILABLE_PRINCIPALS";
	String WARNING = "WARNING";
	String ALL_INHERIT = "ALL_INHERIT";
	String ALLOW = "ALLOW";
	String DENY = "DENY";
	String YES = "YES";
	String NO = "NO";
	String INHERIT = "INHERIT";
	String INHERIT_TWIDDLE = "INHERIT_TWIDDLE";
	String POLICY_PUBLISH = "TopicsUsers.Publish";
	String POLICY_SUBSCRIBE = "TopicsUsers.Subscribe";
	String POLICY_PERSISTENT = "TopicsUsers.Persistent";
	
	/* 
	 * Topics Viewer
	 */
	String DELETE_TOPIC_PROMPT = "Topics.DeletePrompt";
		
	/*
	 * Common strings for tooltips
	 */
	String TOOLTIP_UPDATE_FROM_SHARED = "TooltipUpdateFromShared";
	/**
	 * TOOLTIP_UPDATE_FROM_SHARED, just above, supplies the tooltip text of the refresh toolbar
	 * button built in DevelopmentViewToolbarData.
	 */
	String TOOLTIP_SUBSCRIPTIONS_REFRESH = "TooltipSubscriptionsRefresh";
	String TOOLTIP_SUBSCRIPTIONS_CLEAR = "TooltipSubscriptionsClear";
	String TOOLTIP_LOG_REFRESH = "TooltipLogRefresh";
	
	/**
	 * This key and IMPORT_PRIMITIVE_TITLE share the "MessageFlowDesigner." prefix, unlike the
	 * import keys declared earlier.
	 */
	String MESSAGEFLOWS_DUP_CONNECT = "MessageFlowDesigner.MESSAGEFLOWS_DUP_CONNECT";
	
	String IMPORT_PRIMITIVE_TITLE = "MessageFlowDesigner.importTitle";
	
	 /*
     * Logview constants
     */	
	 // MessageTable Column Labels
     String LV_MESSAGE_COLUMN_LABEL = "LogView.MessageColumn";
     String LV_SOURCE_COLUMN_LABEL = "LogView.SourceColumn";	
     String LV_TIMESTAMP_COLUMN_LABEL = "LogView.TimeStampColumn";
     
     // MessageTable Properties
     String LV_PRINT_TIMESTAMP = "Log.PrintTimestamp";
	 /**
	  * The constant name is spelled DEMIMITER, so code must refer to it by that exact spelling.
	  */
	 String LV_MESSAGE_DEMIMITER = "Log.MessageDelimiter";
	 
	 // Log View Text Messages
	 String LV_CLEAR_LOG_PROMPT = "Log.ClearLogPrompt";
	 String LV_REFRESH_AFTER_FILTER = "Log.RefreshAfterFilter";
		
	 // Filter Dialog strings
	 String LV_FILTER_DIALOG_TITLE = "Log.Filter_Dialog_Title";
	 String LV_SEVERITY_CHECK_BOX_LABEL = "Log.SeverityCheckBoxLabel";
	 String LV_WARNING_CHECK_BOX_LABEL = "Log.WarningCheckBoxLabel";
	 String LV_INFO_CHECK_BOX_LABEL = "Log.InfoCheckBoxLabel";
	 String LV_ERROR_CHECK_BOX_LABEL = "Log.ErrorCheckBoxLabel";
	 String LV_SOURCE_COMBO_BOX_LABEL = "Log.SourceComboBoxLabel";
	 /**
	  * This default source value uses the "LogFilter." prefix rather than "Log.", unlike the other
	  * filter dialog keys.
	  */
	 String LV_SOURCE_CB_DEFAULT_VALUE = "LogFilter.AllSource";
	 
	 /*
	  * Help
	  */
	 String HELP_CHM_FILE = "AQMHLPAW.chm";
	 /**
	  * MQAOHelpHandler returns the same three literals from getChmFile, getDefaultHtmInChm and
	  * getWindowName without referring to these constants, so editing one of these values alone
	  * does not change what the handler returns.
	  */
	 String HELP_DEFAULT_HTML_FILE_IN_CHM = "MQSIHlpA.htm";
	 String HELP_CHM_WINDOW_NAME = "MQAOHelp";
     /**
      * Unlike the three file and window names above, these two values are resource keys rather
      * than literal names.
      */
     String HELP_TUTORIAL_WINDOW_TITLE = "Help.HELP_TUTORIAL_WINDOW_TITLE";
     String HELP_CREATE_SMARTGUIDE_DIALOG = "CreateSmartGuideDialog";

      /*
	  * CONNECTORFLOW_MENU_ITEMS
	  */

      String CONNECTORFLOW_DECISIONBRANCH = "ConnectorFlow.DecisionBranch";
      /**
       * Connector flow menu item keys all use the "ConnectorFlow." prefix.
       */
      String CONNECTORFLOW_ADDDECISIONARM = "ConnectorFlow.AddDecisionArm";
      String CONNECTORFLOW_RENAME = "ConnectorFlow.Rename";
      String CONNECTORFLOW_DECISIONFCDEFAULT = "ConnectorFlow.DecisionFCDefault";
      String CONNECTORFLOW_DEFAULTINTERMINAL = "ConnectorFlow.DefaultInTerminal";
      String CONNECTORFLOW_ITERATIONFCDEFAULT = "ConnectorFlow.IterationFCDefault";
      String CONNECTORFLOW_OUTTERMINALLABEL = "ConnectorFlow.NewOutTerminalLabel";

        /*
          * CONNECTORFLOW_DIALOG
         */
      String CONNECTORFLOW_DECISIONBRANCHBANNER = "ConnectorFlow.DecisionBranchBanner";
      String CONNECTORFLOW_INTERMINALRENAME = "ConnectorFlow.InTerminalReName";
      String CONNECTORFLOW_INTERMINALCURRENTNAME = "ConnectorFlow.InTerminalCurrentName";
      String CONNECTORFLOW_INTERMINALTAB = "ConnectorFlow.InTerminalTab";
      String CONNECTORFLOW_OUTTERMINALTAB = "ConnectorFlow.OutTerminalTab";
      String CONNECTORFLOW_DEFAULTOUTTERMINAL = "ConnectorFlow.DefaultOutTerminal";
      String CONNECTORFLOW_TRANSACTIONLABEL = "ConnectorFlow.TransactionLabel";
      String CONNECTORFLOW_MESSAGELABEL = "ConnectorFlow.MessageLabel";
      String CONNECTORFLOW_PROJECTLABEL = "ConnectorFlow.ProjectLabel";
      String CONNECTORFLOW_RESPONSE = "ConnectorFlow.Response";
      String CONNECTORFLOW_REQUEST = "ConnectorFlow.Request";
      String CONNECTORFLOW_NAVIGATORLABEL = "ConnectorFlow.NavigatorLabel";
      String CONNECTORFLOW_COMPOUNDLISTTAB = "ConnectorFlow.CompoundListTab";
      String CONNECTORFLOW_COMPOUNDLISTLABEL = "ConnectorFlow.CompoundListLabel";
      String CONNECTORFLOW_CONNECTORRESOURCETAB = "ConnectorFlow.ConnectorResourceTab";
      /**
       * This value and CONNECTORFLOW_INTERACTIONSPEC are spaced words rather than dotted
       * "ConnectorFlow." keys, so passing them to a string lookup would use the words themselves
       * as the key.
       */
      String CONNECTORFLOW_CONNECTORRESOURCE = "Connector Resource";
      String CONNECTORFLOW_CONNECTORLABEL = "ConnectorFlow.ConnectorLabel";
      String CONNECTORFLOW_INTERACTIONSPECTAB = "ConnectorFlow.InteractionSpecTab";
      String CONNECTORFLOW_INTERACTIONLABEL = "ConnectorFlow.InteractionLabel";
      String CONNECTORFLOW_INTERACTIONSPEC = "Interaction Specification";
      String CONNECTORFLOW_UNKNOWNLABEL = "ConnectorFlow.UnknownLabel";
      String CONNECTORFLOW_CICSCONNECTORLABEL = "ConnectorFlow.CICSConnectorLabel";
      String CONNECTORFLOW_CICSINTERACTIONLABEL = "ConnectorFlow.CICSInteractionLabel";
      String CONNECTORFLOW_COMMANDFCLABEL = "ConnectorFlow.CommandFCLabel";
      String CONNECTORFLOW_UPDATEBUTTONLABEL = "ConnectorFlow.UpdateButtonLabel";
      String CONNECTORFLOW_UPDATETEXTLABEL = "ConnectorFlow.UpdateTextLabel";

      /*
       * Connector flow generation and resource files
       */
     String CONNECTORFLOW_GENERATE = "ConnectorFlow.Generate";
	 /**
	  * The generate and C-generation keys carry the "ConnectorFlow." prefix, while
	  * TYPEERRORMESSAGE and CONNECTORFLOW_NOTTYPED below are keys mixed in with path and extension
	  * values.
	  */
	 String CONNECTORFLOW_CGENERATION = "ConnectorFlow.CGeneration";
     /**
      * The trailing slash lets a file name be appended directly; for example, "cics/" + "A" +
      * ".rsc" gives "cics/A.rsc".
      */
     String CICSFILEDIRECTORY = "cics/";
	 String TYPEERRORMESSAGE = "ConnectorFlow.TypeErrorMessage";
     /**
      * Both extensions include the leading dot, so callers append them to a base name without
      * adding a separator.
      */
     String CONNECTORFILEEXTENSION = ".rsc";
     String INTERACTIONFILEEXTENSION = ".ispec";
     String CONNECTORFLOW_NOTTYPED = "ConnectorFlow.NotTyped";


}
