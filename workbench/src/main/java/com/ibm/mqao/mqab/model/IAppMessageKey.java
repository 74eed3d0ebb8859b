/*
 * Declares string constants that pair a symbolic name with a message identifier of the form
 * BIP06nn, used as keys for retrieving application messages. Every field is implicitly public,
 * static and final, so callers read them as IAppMessageKey.NAME or inherit them by implementing
 * the interface. The identifiers run from BIP0600 to BIP0641 with no gaps or repeats.
 */
package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.IMessageKey;

/**
 * Contains keys for retrieving application messages.
 */
public interface IAppMessageKey extends IMessageKey
{
   /**
    * Holds a notice string joined at compile time from literals separated by newline characters;
    * it is a constant like the keys below but not a message key itself.
    */
   String copyright = "Licensed Material - Property of IBM " +
                      "\nIBM MQSeries Adapter Builder Version 1.0 - 5639-L40 " +
                      "\n(C) Copyright IBM Corp. 2000 - All Rights Reserved. " +
                      "\nUS Government Users Restricted Rights - Use, duplication or disclosure " +
                      "\nrestricted by GSA ADP Schedule Contract with IBM Corp.";
   //
   // MRAdd manual tree model errors
   //
   String MRADD_ERROR1 = "BIP0600";
   String MRADD_ERROR2 = "BIP0601";
   String MRADD_ERROR3 = "BIP0602";
   String MRADD_ERROR4 = "BIP0603";
   String MRADD_ERROR5 = "BIP0604";
   
   String MRBASEPROJECT_ERROR1 = "BIP0605";
   String MRVALIDVALUE_ERROR1 = "BIP0606";
   String MRVALIDVALUE_ERROR2 = "BIP0607";
   String MRVALIDVALUE_ERROR3 = "BIP0608";
   String MRLENGTH_ERROR1 = "BIP0609";
   String MRMSGPATHMEMBER_ERROR1 = "BIP0610";
   String MRFINALIZE_ERROR1 = "BIP0611";
   String MRFREEZE_ERROR1 = "BIP0612";
   String MRFREEZE_ERROR2 = "BIP0613";
   String MRADDTRANS_ERROR1 = "BIP0614";
   
   /**
    * The extra spacing in this group only aligns the declarations and does not change any value.
    */
   String  DELETE_LAST_EG_ERROR    = "BIP0615";
   String  ERROR_ALLREADY_ADDED    = "BIP0616";
   String  ERROR_CYCLE             = "BIP0617";
   String  PUBSUB_NOT_IN           = "BIP0618";
   String  INVALID_DATE_FORMAT     = "BIP0619";
   String  INVALID_DATE            = "BIP0620";
   String  LV_PROBLEM_RETRIEVE_MSGS= "BIP0621";
   String  EXECGRP_NOT_REMOVABLE   = "BIP0622";
   String  DELETE_EG_BROKER_UNLOCKED_ERROR="BIP0623";
   String  TOPIC_NOT_REMOVABLE	     = "BIP0624";
   String  TOPIC_REMOVE_FAILED	     = "BIP0625";
   String  IMPORT_DUP_BROKER       = "BIP0626";
   String  IMPORT_DUP_BROKERS      = "BIP0627";
   String  IMPORT_TOPOLOGY_OUT     = "BIP0628";
   /**
    * Naming and spacing styles vary from here on, but the identifiers keep counting up by one.
    */
   String MRREORDER_ERROR1 = "BIP0629";
   String  MRPASTE_ERROR1          = "BIP0630";
   String  MRRECURSION_ERROR        = "BIP0631";
   String MSGFLOW_RECURSION_ERROR = "BIP0632";
   String  BROKER_NAME_ERROR        = "BIP0633";
   String   TYPE_COMPOSITION_EMPTY_ERROR = "BIP0634";
   String   TYPE_COMPOSITION_DUPLICATE_ERROR = "BIP0635";
   String     IMPORT_NO_RESOURCE_MSG = "BIP0636";
   String     EXPORT_NO_RESOURCE_MSG = "BIP0637";

   String     TYPE_COMPOSITION_SIMPLEUNORDERED_NONCONFORM_ERROR = "BIP0638";   
   String     TYPE_COMPOSITION_EMPTY_NONCONFORM_ERROR = "BIP0639";   

   /**
    * A key added after this one would take BIP0642 to keep identifiers unique and consecutive.
    */
   String MRPASTE_FAIL = "BIP0640";
   String MRRECURSION_DETECTED = "BIP0641";  
}
